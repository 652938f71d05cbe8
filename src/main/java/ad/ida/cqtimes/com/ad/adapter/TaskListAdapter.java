/*
 * Supplies rows for a task list view backed by a TaskData list. The first time a row is needed,
 * getView inflates tasklist_item and looks up the category and type labels, the button and the
 * content layout. It keeps them in a TaskListItemTag on the row's tag, so recycled rows skip the
 * lookups.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.TaskData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    List<TaskData> taskDataList;
    Context context;

    public TaskListAdapter(List<TaskData> dataList, Context context) {

        this.taskDataList = dataList;
        this.context = context;

    }

    /**
     * Returns the position, not the TaskData at it.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return taskDataList.size();
    }

    /**
     * Inner, non-static holder, so each instance keeps a reference to its adapter.
     */
    public class TaskListItemTag {
        public TextView  categoryTextView;
        public TextView taskTypeTextView;
        public LinearLayout content_layout;
        public Button isOverButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is expected to carry the tag set below; a view from another
        // layout would fail the cast.
        TaskListItemTag tag = null;
        if (convertView == null) {
            tag = new TaskListItemTag();
            convertView = LayoutInflater.from(context).inflate(R.layout.tasklist_item, null);
            tag.categoryTextView = (TextView) convertView.findViewById(R.id.category);
            tag.taskTypeTextView = (TextView) convertView.findViewById(R.id.task_type_name);
            tag.isOverButton = (Button) convertView.findViewById(R.id.isOverBtn);
            tag.content_layout = (LinearLayout)convertView.findViewById(R.id.content_layout);
            convertView.setTag(tag);
        } else {
            tag = (TaskListItemTag) convertView.getTag();
        }
        TaskData data = taskDataList.get(position);

        return convertView;
    }

}
