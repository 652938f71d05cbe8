/*
 * Shows the user's daily and newcomer task lists and lets the user claim the prize for a finished
 * task. onCreate sends a task-list request with the stored user token, and getResult builds one
 * row per task into each of the two containers. Clicking a claimable row sends a prize request.
 * When that result arrives, both containers are emptied and the list is fetched again, so the rows
 * show the server's latest statuses. Both requests go through netManager with this activity as the
 * callback, and getResult tells their results apart by the request type constant.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.TaskListAction;
import ad.ida.cqtimes.com.ad.action.TaskPrizeAction;
import ad.ida.cqtimes.com.ad.adapter.TaskListAdapter;
import ad.ida.cqtimes.com.ad.data.TaskData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.TaskListResponse;
import ad.ida.cqtimes.com.ad.response.TaskPrizeResponse;
import ad.ida.cqtimes.com.ad.utils.ConvertUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;

import java.util.List;

public class TaskListActivity extends BaseActivity implements
	View.OnClickListener {
	/**
	 * Filled by ButterKnife.bind in onCreate through the binder, which assigns the field directly,
	 * so the field must not be private.
	 */
	@Bind(R.id.backbtn)
	public ImageButton backBtn;
	@Bind(R.id.day_container)
	public LinearLayout dayContainer;
    @Bind(R.id.greenhand_container)
    public LinearLayout greenHanderContainer;
    TaskListAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo_list);
		// Must follow setContentView, because the views are looked up in the inflated layout.
		// Without that order, backBtn would still be null on the next line.
		ButterKnife.bind(this);
		backBtn.setOnClickListener(this);
		// Only sends the request. The rows are added later, when the result reaches getResult.
		getData();
		
		setSystemBarTintManager();
		setTopContainerHeight();
	}

	/**
	 * Reads the saved user from the app database and sends the task-list request tagged
	 * GET_TASK_LIST_ACTION. The response arrives asynchronously in getResult, and the code expects
	 * a saved user to exist.
	 */
	private void getData() {
		UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
		TaskListAction action = new TaskListAction(userInfo.token);
		TaskListResponse response = new TaskListResponse();
		Request r = new Request(action, response, Const.GET_TASK_LIST_ACTION);
		netManager.excute(r, this, this);
	}

	@Override
	public void getResult(Request r) {
		// BaseActivity handles the result first, and then this switch dispatches on the request
		// type.
		super.getResult(r);
		int type = r.getType();
		switch(type) {
		case Const.GET_TASK_LIST_ACTION:
			TaskListResponse response = (TaskListResponse) r.getResponse();
			// Both setters only append, so rows are cleared only in the prize branch below, before
			// the list is fetched again.
			setDayTask(response.dayTaskList);
			setGreenHandTask(response.newHandlerTaskList);
			break;
		case Const.GET_TASK_PRIZE_ACTION:
			// 领取奖品后刷新任务列表
			dayContainer.removeAllViews();
			// Emptying both containers before the refetch keeps the appended rows from doubling
			// when the new list arrives.
			greenHanderContainer.removeAllViews();
			getData();
			break;
		}
		
	}
	
	/**
	 * 设置日常任务
	 */
	public void setDayTask(List<TaskData> tList) {
		// Ten dp converted to pixels by ConvertUtils. It is reused for the row padding and the
		// text column's left margin, and it is halved for the status label's vertical padding.
		int padding = ConvertUtils.dip2px(TaskListActivity.this, 10);
		// Layout params one pixel high for the divider drawn after each row. A single instance is
		// shared by every divider.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		// Each task adds one row plus one divider, so n tasks add 2n children. An empty list adds
		// nothing.
		for (int i = 0; i < tList.size(); i++) {
			final TaskData taskData = tList.get(i);
			
			LinearLayout item = new LinearLayout(TaskListActivity.this);
			item.setGravity(Gravity.CENTER);
			item.setOrientation(LinearLayout.HORIZONTAL);
			item.setPadding(padding, padding, padding, padding);
			// 设置第一个view，根据任务类型选择图标
			int haveIcon = -1;
			if (taskData.type.equals("1")) {
				haveIcon = 1;
			} else if (taskData.type.equals("2")) {
				haveIcon = 2;
			} else if (taskData.type.equals("3")) {
				haveIcon = 2;
			} else if (taskData.type.equals("4")) {
				haveIcon = 2;
			} else if (taskData.type.equals("5")) {
				haveIcon = 2;
			} else if (taskData.type.equals("6")) {
				haveIcon = 3;
			} else if (taskData.type.equals("7")) {
				haveIcon = 3;
			} else if (taskData.type.equals("8")) {
				haveIcon = 4;
			} else if (taskData.type.equals("9")) {
				haveIcon = 4;
			} else if (taskData.type.equals("10")) {
				haveIcon = 4;
			} else if (taskData.type.equals("11")) {
				haveIcon = 5;
			} else if (taskData.type.equals("12")) {
				haveIcon = 5;
			} else if (taskData.type.equals("13")) {
				haveIcon = 5;
			}
			
			// The icon starts as the qiandao drawable. Group 1 keeps it, because none of the
			// branches below replaces it.
			ImageView imageView = new ImageView(TaskListActivity.this);
			imageView.setImageResource(R.drawable.qiandao);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			item.addView(imageView, lp);
			
			// INVISIBLE rather than GONE keeps the icon's space, so the text column of an
			// icon-less row stays aligned with the other rows.
			if(haveIcon == -1) {
				imageView.setVisibility(View.INVISIBLE);
			} else if(haveIcon == 2) {
				imageView.setImageResource(R.drawable.share_to_fri);
			} else if(haveIcon == 3) {
				imageView.setImageResource(R.drawable.comment_one);
			} else if(haveIcon == 4) {
				imageView.setImageResource(R.drawable.write_message);
			} else if(haveIcon == 5) {
				imageView.setImageResource(R.drawable.lewanicon);
			}

			// 设置第二个view
			LinearLayout secondLinearLayout = new LinearLayout(TaskListActivity.this);
			secondLinearLayout.setOrientation(LinearLayout.VERTICAL);
			TextView titleView = new TextView(TaskListActivity.this);
			titleView.setTextColor(Color.BLACK);
			titleView.setText(taskData.describe);

			secondLinearLayout.addView(titleView);

			TextView addValue = new TextView(TaskListActivity.this);
			addValue.setText(getResources().getString(R.string.reward) + taskData.prize_name);
			secondLinearLayout.addView(addValue);

			LinearLayout.LayoutParams sLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the text column take the row's spare width, which pushes the status
			// column to the right edge.
			sLp.weight = 1;
			sLp.leftMargin = padding;
			item.addView(secondLinearLayout, sLp);

			// 此任务是否已经完成
			if (taskData.status.equals("1")) {
				// false
				// 继续添加第三个item view
				LinearLayout lastLinearLayout = new LinearLayout(TaskListActivity.this);
				lastLinearLayout.setOrientation(LinearLayout.VERTICAL);
				lastLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				TextView numberTextView = new TextView(TaskListActivity.this);
				numberTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				numberTextView.setText(taskData.finish_value + "/"
						+ taskData.milestone);
				lastLinearLayout.addView(numberTextView);

				TextView button = new TextView(TaskListActivity.this);
				button.setPadding(padding, padding / 2, padding, padding / 2);
				button.setText(getResources().getString(R.string.incompleted));
				button.setTextColor(Color.WHITE);
				button.setBackgroundColor(getResources().getColor(
						R.color.mine_icon_color));
				lastLinearLayout.addView(button);

				item.addView(lastLinearLayout);
			} else if (taskData.status.equals("3")) {
				// true
				// 继续添加第三个item view，并且不可点击
				LinearLayout lastLinearLayout = new LinearLayout(TaskListActivity.this);
				lastLinearLayout.setOrientation(LinearLayout.VERTICAL);
				lastLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				TextView numberTextView = new TextView(TaskListActivity.this);
				numberTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				numberTextView.setText(taskData.finish_value + "/"
						+ taskData.milestone);
				lastLinearLayout.addView(numberTextView);

				TextView button = new TextView(TaskListActivity.this);
				button.setPadding(padding, padding / 2, padding, padding / 2);
				button.setText(getResources()
						.getString(R.string.completed));
				button.setTextColor(Color.BLACK);
				button.setBackgroundColor(getResources().getColor(R.color.white));
				lastLinearLayout.addView(button);

				item.addView(lastLinearLayout);
			} else if (taskData.status.equals("2")) {
				// true 已经完成，未领取奖品
				// 继续添加获取奖品按钮
				ImageView getGoods = new ImageView(TaskListActivity.this);
				// The listener sits on the whole row, so tapping anywhere in it claims the prize.
				// It captures this task's id and reads the token again at click time. The result
				// lands in the GET_TASK_PRIZE_ACTION branch, which reloads both lists.
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The loading dialog is shown before the prize request is sent.
						showProgressDialog(getString(R.string.loading));
						UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
						TaskPrizeAction tpA = new TaskPrizeAction(userInfo.token, taskData.id);
						TaskPrizeResponse response = new TaskPrizeResponse();
						Request request = new Request(tpA, response, Const.GET_TASK_PRIZE_ACTION);
						netManager.excute(request, TaskListActivity.this, TaskListActivity.this);
					}
				});

				getGoods.setImageResource(R.drawable.get_goods);
				item.addView(getGoods);
			}

			// A divider follows every row, including the last one.
			dayContainer.addView(item);
			View view = new View(TaskListActivity.this);
			view.setBackgroundColor(getResources().getColor(R.color.sp_color));
			dayContainer.addView(view, lineParams);
		}
	}
	
	/**
	 * 设置新手任务
	 */
	public void setGreenHandTask(List<TaskData> tList) {
		
		// Builds newcomer rows the same way as setDayTask, but without an icon column, and appends
		// them to greenHanderContainer.
		int padding = ConvertUtils.dip2px(TaskListActivity.this, 10);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		for(int i = 0; i < tList.size(); i++) {
			final TaskData taskData = tList.get(i);
			LinearLayout item = new LinearLayout(TaskListActivity.this);
			item.setGravity(Gravity.CENTER);
			item.setOrientation(LinearLayout.HORIZONTAL);
			item.setPadding(padding, padding, padding, padding);

			// 设置第二个view
			LinearLayout secondLinearLayout = new LinearLayout(TaskListActivity.this);
			secondLinearLayout.setOrientation(LinearLayout.VERTICAL);
			TextView titleView = new TextView(TaskListActivity.this);
			titleView.setTextColor(Color.BLACK);
			titleView.setText(taskData.describe);

			secondLinearLayout.addView(titleView);

			TextView addValue = new TextView(TaskListActivity.this);
			addValue.setText(getResources().getString(R.string.reward) + taskData.prize_name);
			secondLinearLayout.addView(addValue);

			LinearLayout.LayoutParams sLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			sLp.weight = 1;
			// There is no left margin here, because no icon precedes the text column.
			item.addView(secondLinearLayout, sLp);

			// 此任务是否已经完成
			if (taskData.status.equals("1")) {
				// false
				// 继续添加第三个item view
				LinearLayout lastLinearLayout = new LinearLayout(TaskListActivity.this);
				lastLinearLayout.setOrientation(LinearLayout.VERTICAL);
				lastLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				TextView numberTextView = new TextView(TaskListActivity.this);
				numberTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				numberTextView.setText(taskData.finish_value + "/"
						+ taskData.milestone);
				lastLinearLayout.addView(numberTextView);

				TextView button = new TextView(TaskListActivity.this);
				button.setPadding(padding, padding / 2, padding, padding / 2);
				button.setText(getResources().getString(R.string.incompleted));
				button.setTextColor(Color.WHITE);
				button.setBackgroundColor(getResources().getColor(
						R.color.mine_icon_color));
				lastLinearLayout.addView(button);

				item.addView(lastLinearLayout);
			} else if (taskData.status.equals("3")) {
				// true
				// 继续添加第三个item view，并且不可点击
				LinearLayout lastLinearLayout = new LinearLayout(TaskListActivity.this);
				lastLinearLayout.setOrientation(LinearLayout.VERTICAL);
				lastLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				TextView numberTextView = new TextView(TaskListActivity.this);
				numberTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				numberTextView.setText(taskData.finish_value + "/"
						+ taskData.milestone);
				lastLinearLayout.addView(numberTextView);

				TextView button = new TextView(TaskListActivity.this);
				button.setPadding(padding, padding / 2, padding, padding / 2);
				button.setText(getResources()
						.getString(R.string.completed));
				button.setTextColor(Color.BLACK);
				button.setBackgroundColor(getResources().getColor(R.color.white));
				lastLinearLayout.addView(button);

				item.addView(lastLinearLayout);
			} else if (taskData.status.equals("2")) {
				// true 已经完成，未领取奖品
				// 继续添加获取奖品按钮
				ImageView getGoods = new ImageView(TaskListActivity.this);
				// Same claim flow as the daily rows: the task id goes out with the current token,
				// and the result triggers a full reload.
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showProgressDialog(getString(R.string.loading));
						UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
						TaskPrizeAction tpA = new TaskPrizeAction(userInfo.token, taskData.id);
						TaskPrizeResponse response = new TaskPrizeResponse();
						Request request = new Request(tpA, response, Const.GET_TASK_PRIZE_ACTION);
						netManager.excute(request, TaskListActivity.this, TaskListActivity.this);
					}
				});

				getGoods.setImageResource(R.drawable.get_goods);
				item.addView(getGoods);
			}

			greenHanderContainer.addView(item);
			View view = new View(TaskListActivity.this);
			view.setBackgroundColor(getResources().getColor(R.color.sp_color));
			greenHanderContainer.addView(view, lineParams);

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		default:
			break;

		}

	}
	


}
