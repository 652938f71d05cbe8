/*
 * Runs the second step of sign-up: the user types a password twice and submits it with the number
 * and token passed from RegisterActivity. onClick checks both fields and sends Register3Action. On
 * the success reply, getResult stores the returned user data, opens TuiJianPeopleActivity, posts
 * CloseLoginMsg on EventBus, finishes RegisterActivity if it is still alive and then finishes
 * itself.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.Register3Action;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.message.CloseLoginMsg;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.Register3Response;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import de.greenrobot.event.EventBus;

public class RegisterActivity2 extends BaseActivity implements
		View.OnClickListener {

	@Bind(R.id.next_step)
	Button nextStep;
	@Bind(R.id.backbtn)
	ImageButton backBtn;
	@Bind(R.id.password)
	EditText passwordEdit;
	@Bind(R.id.password_ag)
	EditText passwordAgEdit;
	@Bind(R.id.delete_p1)
	ImageView deletePassword;
	@Bind(R.id.delete_p2)
	ImageView deletePasswordAg;
	public String token;
	public String account;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null while this screen exists.
	 */
	public static RegisterActivity2 instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_register2);
		// Must follow setContentView for the binder to find the views.
		ButterKnife.bind(this);
		// 获取参数
		token = getIntent().getStringExtra("token");
		account = getIntent().getStringExtra("account");
		backBtn.setOnClickListener(this);
		nextStep.setOnClickListener(this);
		deletePassword.setOnClickListener(this);
		deletePasswordAg.setOnClickListener(this);
		// Same clear-icon rule as in RegisterActivity: hidden when the field is empty, shown
		// otherwise.
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				String password = passwordEdit.getText().toString();
				if(password.length()==0){

					deletePassword.setVisibility(View.GONE);
				}
				else{
					deletePassword.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});


		passwordAgEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				String again = passwordAgEdit.getText().toString();
				if(again.length()==0){

					deletePasswordAg.setVisibility(View.GONE);
				}
				else{
					deletePasswordAg.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});
		setSystemBarTintManager();
		setTopContainerHeight();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 处理其它触摸事件
		return super.onTouchEvent(event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn: {
			finish();
			break;
		}
		// 下一步
		case R.id.next_step: {
			// Passwords are not trimmed, unlike the phone and code of the first step, so spaces
			// count and must match in both fields.
			String password = passwordEdit.getText().toString();
			String password2 = passwordAgEdit.getText().toString();
			if(password.length()==0)
			{
				Toast.makeText(this,"请输入密码",Toast.LENGTH_LONG).show();
				break;
			}
			if(password2.length()==0){
				Toast.makeText(this,"请输入确认密码",Toast.LENGTH_LONG).show();
				break;
			}
			// Exact, case-sensitive comparison; the first failing check shows its message and
			// stops.
			if(!password.equals(password2)){
				Toast.makeText(this,"两次输入密码不相同，请检查",Toast.LENGTH_LONG).show();
				break;
			}
			Register3Action action = new Register3Action(account, password
					, token);
			Register3Response response = new Register3Response();
			Request request = new Request(action, response, Const.REGISTER_SET_PASSWORD_ACTION);
			netManager.excute(request, this, this);
			break;
		}
		case R.id.delete_p1:
			passwordEdit.setText("");
			break;
		case R.id.delete_p2:
			passwordAgEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void getResult(Request request) {
		super.getResult(request);
		int type = request.getType();
		switch (type) {
		case Const.REGISTER_SET_PASSWORD_ACTION: {

			
			Register3Response response = (Register3Response) request
					.getResponse();
			// Hands the returned userInfo and the app database to UserInfo.create before the next
			// screen opens.
			UserInfo.create(response.userInfo,app.getDB());
			Intent intent = new Intent(this,TuiJianPeopleActivity.class);
			startActivity(intent);
			// Posted to any EventBus subscribers of CloseLoginMsg; together with the two finish
			// calls below, it takes the sign-up screens off the back stack.
			EventBus.getDefault().post(new CloseLoginMsg());
			// The null check covers the first step having been destroyed already.
			if(RegisterActivity.instance!=null){
				RegisterActivity.instance.finish();
		

			}
			finish();
			break;
		}
		default:
			break;
		}
	}


	
	/**
	 * Adds nothing to the base handling, so unlike the first step no toast with errorMsg is shown
	 * here.
	 */
	public void notifyError(int type, int errorCode, String errorMsg) {
		super.notifyError(type, errorCode, errorMsg);
		
	}
}
