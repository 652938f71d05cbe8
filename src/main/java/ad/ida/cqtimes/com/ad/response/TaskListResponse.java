/*
 * Splits the reply's task groups into a daily list and a newcomer list. The top-level "data" array
 * holds groups, and each has a "type_name" label and its own "data" array of tasks. The label
 * decides which list gets the group's tasks, and groups with any other label are skipped. Both
 * branches map a task the same way, flattening the nested "prize" object into three fields.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.TaskData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskListResponse extends Response {

	/**
	 * Filled from every group labelled 每日任务, so tasks from several such groups end up together.
	 */
	public List<TaskData> dayTaskList;
	public List<TaskData> newHandlerTaskList;

	@Override
	protected void jsonToObject() throws JSONException {

		// Both lists are created first, so a reply with no matching group still leaves them empty,
		// not null.
		dayTaskList = new ArrayList<TaskData>();
		newHandlerTaskList = new ArrayList<TaskData>();

		JSONArray data = reposonJson.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject itemObject = data.getJSONObject(i);
			String type_name = itemObject.getString("type_name");
			// Labels must match exactly. For example, a 每日任务 group with two tasks and a 新手任务 group
			// with one task give list sizes of 2 and 1.
			if (type_name.equals("每日任务")) {
				JSONArray taskArray = itemObject.getJSONArray("data");
				for (int j = 0; j < taskArray.length(); j++) {
					JSONObject jObject = taskArray.getJSONObject(j);
					TaskData task = new TaskData();
					task.id = jObject.getString("id");
					task.status = jObject.getString("status");
					task.task = jObject.getString("task");
					task.level = jObject.getString("level");
					task.group = jObject.getString("group");
					task.type = jObject.getString("type");
					task.action = jObject.getString("action");
					task.finish_value = jObject.getString("finish_value");
					task.milestone = jObject.getString("milestone");
					task.describe = jObject.getString("describe");
					// Each task must carry a "prize" object with value, type and name, or
					// JSONException stops parsing.
					JSONObject pJson = jObject.getJSONObject("prize");
					task.prize_value = pJson.getString("value");
					task.prize_type = pJson.getString("type");
					task.prize_name = pJson.getString("name");
					task.create_time = jObject.getString("create_time");
					dayTaskList.add(task);
				}
			} else if (type_name.equals("新手任务")) {
				JSONArray taskArray = itemObject.getJSONArray("data");
				for (int j = 0; j < taskArray.length(); j++) {
					JSONObject jObject = taskArray.getJSONObject(j);
					TaskData task = new TaskData();
					task.id = jObject.getString("id");
					task.status = jObject.getString("status");
					task.task = jObject.getString("task");
					task.level = jObject.getString("level");
					task.group = jObject.getString("group");
					task.type = jObject.getString("type");
					task.action = jObject.getString("action");
					task.finish_value = jObject.getString("finish_value");
					task.milestone = jObject.getString("milestone");
					task.describe = jObject.getString("describe");
					JSONObject pJson = jObject.getJSONObject("prize");
					task.prize_value = pJson.getString("value");
					task.prize_type = pJson.getString("type");
					task.prize_name = pJson.getString("name");
					task.create_time = jObject.getString("create_time");
					newHandlerTaskList.add(task);
				}
			}
		}
	}

}
