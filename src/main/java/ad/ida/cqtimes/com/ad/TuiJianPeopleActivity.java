/*
 * Lets the user enter an invitation code and sends it to the server with the stored token. When
 * launched with the extra "type" set to 1, the screen hides skip, shows back, and simply closes
 * after success. Otherwise, both skip and success open HomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.TuiJianAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.TuiJianResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;

/**
 * 推荐人
 */
public class TuiJianPeopleActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.jump)
	Button jumpBtn;
	@Bind(R.id.complet)
	Button completeBtn;
	@Bind(R.id.backbtn)
	ImageButton backBtn;
	@Bind(R.id.people)
	EditText tuijianPeople;

	/**
	 * Holds the live screen from onCreate until onDestroy, and is null at other times.
	 */
	public static TuiJianPeopleActivity instance = null;
	// 1: 隐藏跳过按钮，显示返回按钮，完成后直接关闭
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_tuijian);
		ButterKnife.bind(this);
		jumpBtn.setOnClickListener(this);
		completeBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		setTopContainerHeight();
		
		setSystemBarTintManager();

		// Defaults to 0 when the extra is absent, which keeps skip visible and sends a successful
		// submit on to HomeActivity.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			jumpBtn.setVisibility(View.GONE);
			backBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.jump:
			Intent intent = new Intent(TuiJianPeopleActivity.this,
					HomeActivity.class);
			// CLEAR_TOP closes any activities above an existing HomeActivity in the task and
			// brings that HomeActivity to the front.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.complet:
			String phonuNumber = tuijianPeople.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces counts as empty: it shows
			// the toast and sends no request.
			if (phonuNumber.length() == 0) {
				Toast.makeText(TuiJianPeopleActivity.this,
						"您还没有输入邀请码，请输入后操作", Toast.LENGTH_LONG).show();
			} else {
				TuiJianAction action = new TuiJianAction(phonuNumber,
						UserInfo.getUserInfo(app.getDB()).token);
				TuiJianResponse response = new TuiJianResponse();
				Request req = new Request(action, response,
						Const.POST_TUIJIAN_ACTION);
				netManager.excute(req, TuiJianPeopleActivity.this, this);
			}

			break;

		}

	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		super.notifyError(type, errorCode, errorMsg);
	}

	@Override
	public void getResult(Request r) {
		super.getResult(r);
		int type = r.getType();
		switch (type) {
		case Const.POST_TUIJIAN_ACTION:
			// this.type is the launch mode, because the local variable type holds the request
			// type.
			if (this.type == 1) {
				Toast.makeText(TuiJianPeopleActivity.this, "激活成功", Toast.LENGTH_LONG)
						.show();
				finish();
			} else {
				Toast.makeText(TuiJianPeopleActivity.this, "激活成功", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(TuiJianPeopleActivity.this,
						HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

			break;

		}

	}

}
