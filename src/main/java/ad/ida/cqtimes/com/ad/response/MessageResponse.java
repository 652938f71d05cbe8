/*
 * Parses msg_list into either system messages or custom messages. The choice depends on the type
 * field, which must be set before parsing.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.CustomMessage;
import ad.ida.cqtimes.com.ad.data.SystemMessage;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class MessageResponse extends Response{
	/******
	 * {
	 * "msg_list": [
        {
                "title": "欢乐送好礼",
                "reputaion": "积分  悬赏",
                "url": "跳转地址",
                "dk": "md5()"
        },
        {
                "content": "欢乐送好礼",
                "create_time":"2014/2/1  10:02",
                "dk": "md5()"
        }
	   ]
	 *	}
	 */
	
	public List<SystemMessage> sList;
	public List<CustomMessage> cList;
    /**
     * type is not read from the JSON. The caller has to set it to 1 or 2 before jsonToObject runs.
     */
    public int type;//1为系统，2为自定义
	
	@Override
	protected void jsonToObject() throws JSONException {
		
		// Only the list for the chosen type is created, and the other list stays null.
		if(type == 1){
            sList = new ArrayList<SystemMessage>();
        }else if(type == 2){
            cList = new ArrayList<CustomMessage>();
        }
		
		JSONArray message_list = reposonJson.getJSONArray("msg_list");
		for (int i = 0; i < message_list.length(); i++) {
			JSONObject item = message_list.getJSONObject(i);
			// Each item is handed to the message class's own jsonToData. For a type other than 1
			// or 2, msg_list is still required but every item is skipped.
			if(type == 1){
                sList.add(SystemMessage.jsonToData(item));
            }else if(type == 2){
                cList.add(CustomMessage.jsonToData(item));
            }
		}
		
	}

}
