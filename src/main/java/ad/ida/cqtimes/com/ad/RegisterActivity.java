/*
 * Runs the first step of sign-up: the user types a phone number, asks for a verification code,
 * types the code and goes on. onClick checks the input and sends Register1Action or
 * Register2Action through netManager, each tagged with a Const type; getResult and notifyError
 * take the reply by that type. A successful code request stores the token and starts a 60-second
 * countdown, driven by secondHandler and run(), during which isGoing makes the send button ignore
 * taps. A successful code check opens RegisterActivity2 with the token and number, and that screen
 * later finishes this one through the static instance.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.Register1Action;
import ad.ida.cqtimes.com.ad.action.Register2Action;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.Register1Response;
import ad.ida.cqtimes.com.ad.response.Register2Response;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,Runnable {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null while this screen exists;
	 * RegisterActivity2 reads it to close this screen once sign-up ends.
	 */
	public static RegisterActivity instance = null;
	@Bind(R.id.phonenumber)
	public EditText phoneEdit;
	@Bind(R.id.vcode)
	public EditText vcodeEdit;
	@Bind(R.id.get_v_code)
	public Button getVCode;
	@Bind(R.id.agreen_checkbox)
	public CheckBox  okBox;
	@Bind(R.id.how_to_use)
	public TextView howToUse;
	@Bind(R.id.next_step)
	public Button nextStep;
	@Bind(R.id.backbtn)
	public ImageButton backBtn;
	@Bind(R.id.delete_account)
	public ImageView deletePhone;
	@Bind(R.id.deletevcode)
	public ImageView deleteVcode;
	public String token;
	/**
	 * True from a successful code request until the countdown runs out; while true, taps on
	 * getVCode do nothing.
	 */
	boolean isGoing;
	/**
	 * The number the last code request was sent for, set before the reply arrives; the code check
	 * sends this value, not the field's current text.
	 */
	public String useRegisterString;
	/**
	 * 
	 * onCreate:初始化界面
	 * 
	 * @see ad.ida.cqtimes.com.ad.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置界面为activity_register1
		setContentView(R.layout.activity_register1);
		//静态注册
		instance = this;
		isGoing= false;
		// Must follow setContentView, since the binder looks views up in the layout just set, and
		// must come before the listener calls below, which would hit null fields otherwise.
		ButterKnife.bind(this);
	    //添加点击监听事件
		nextStep.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		getVCode.setOnClickListener(this);
		deletePhone.setOnClickListener(this);
		deleteVcode.setOnClickListener(this);
		howToUse.setOnClickListener(this);
		// The clear icon follows the field: hidden when empty, shown otherwise; the layout's
		// initial visibility holds until the first edit.
		vcodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				String vcode =  vcodeEdit.getText().toString();
				if(vcode.length()==0){

					deleteVcode.setVisibility(View.GONE);
				}
				else{
					deleteVcode.setVisibility(View.VISIBLE);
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

		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				String phoneNumber =  phoneEdit.getText().toString();
				if(phoneNumber.length()==0){

					deletePhone.setVisibility(View.GONE);
				}
				else{
					deletePhone.setVisibility(View.VISIBLE);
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
	/**
	 * 
	 * onDestroy:销毁界面
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 将静态界面设置为空
		instance = null;
		// Removes the pending run() and any queued tick so the countdown cannot touch the views of
		// a destroyed screen.
		secondHandler.removeCallbacksAndMessages(null);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the NullPointerException that
			// follows is caught and printed, and the touch is still passed on.
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 处理其它触摸事件
		return super.onTouchEvent(event);
	}
	
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.backbtn:{
				finish();
				break;
			}
			//下一步
			case R.id.next_step:{
				String phone = phoneEdit.getText().toString().trim();
				String vCode = vcodeEdit.getText().toString().trim();
				if (vCode.length() == 0) {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
					break;
				}
				// token is set only by a successful 276 reply (and dropped by a failed one), so a
				// code typed before requesting one is rejected.
				if (token == null) {
					Toast.makeText(this, "验证码非法，请重新填写", Toast.LENGTH_LONG)
							.show();
					break;
				}
				//注册
				Register2Action action = new Register2Action(useRegisterString, vCode, token);
				Register2Response response = new Register2Response();
				Request request = new Request(action, response, Const.CHECK_VCODE_ACTION);
				netManager.excute(request, this, this);
				break;
			}
			case R.id.delete_account:
			{
				phoneEdit.setText("");
				break;
			}
			case R.id.deletevcode:
			{
				vcodeEdit.setText("");
				break;
			}
			//获取验证码
			case R.id.get_v_code:
				if(!isGoing){
					String phone = phoneEdit.getText().toString().trim();
					if (phone.length() == 0) {
						Toast.makeText(this, getString(R.string.full_infor_string),
								Toast.LENGTH_LONG).show();
						break;
					}
					// An empty and an invalid number get the same message.
					if (!StringUtils.checkPhoneNumberValid(phone)) {
						Toast.makeText(this, getString(R.string.full_infor_string),
								Toast.LENGTH_LONG).show();
						break;
					}
					// Stored before the request is sent, so it changes even if this request then
					// fails, in which case notifyError leaves token null.
					useRegisterString = phone;
					// 请求接口数据
					Register1Action action = new Register1Action(phone);
					Register1Response response = new Register1Response();
					Request request = new Request(action, response, Const.CHECK_ACCOUNT_ACTION);
					netManager.excute(request, this, this);
				}

				break;
			//查看使用协议
			case R.id.how_to_use:
			{
				Intent intent = new Intent(RegisterActivity.this, UserProtocolWebActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
	
	/**
	 * 处理接口返回结果
	 */
	@Override
	public void getResult(Request request) {
		super.getResult(request);
		int type = request.getType();
		switch (type) {
		case Const.CHECK_ACCOUNT_ACTION: {
			// 获取response
			Register1Response response = (Register1Response) request
					.getResponse();
			// 保存获取的token
			token = response.token;
			Toast.makeText(this, getString(R.string.v_code_sended),
					Toast.LENGTH_LONG).show();
			// isGoing is only set once the reply arrives; from here until the countdown ends,
			// getVCode taps are ignored.
			isGoing = true;
			goSecond();
			break;
		}
		case Const.CHECK_VCODE_ACTION: {
			// 进入输入密码界面
			Intent intent = new Intent(RegisterActivity.this,
					RegisterActivity2.class);
			// The keys "token" and "account" must match the ones RegisterActivity2 reads in its
			// onCreate.
			intent.putExtra("token", token);
			intent.putExtra("account", useRegisterString);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 开始计时
	 */
	int currentSecond = 60;

	/**
	 * Each message updates the button text and schedules the next run() one second later, so the
	 * countdown is a chain of one message per second started by goSecond.
	 */
	Handler secondHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			getVCode.setText(currentSecond + "秒后重发");
			currentSecond--;
			// Drops any run() still queued on this handler so that, after the post below, at most
			// one tick is pending.
			removeCallbacks(RegisterActivity.this);
			// With 60 to start, goSecond shows 60 and each tick shows 59 down to 1; the tick after
			// the one that shows 1 makes the button usable again, 60 seconds after the code was sent.
			if (currentSecond < 0) {
				currentSecond = 60;
				isGoing= false;
				getVCode.setText(getString(R.string.get_v_code));
			} else {
				secondHandler.postDelayed(RegisterActivity.this, 1000);
			}
		};
	};
	/**
	 * 开始重发倒计时
	 */
	public void goSecond() {
		secondHandler.postDelayed(RegisterActivity.this, 1000);
		getVCode.setText(currentSecond + "秒后重发");
		currentSecond--;

	}
	public void notifyError(int type, int errorCode, String errorMsg) {
		super.notifyError(type, errorCode, errorMsg);
		// A failed code request drops the token of an earlier number.
		if (type == Const.CHECK_ACCOUNT_ACTION) {
			token = null;
		}
		Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
	}
	@Override
	public void run() {
		secondHandler.sendEmptyMessage(0);
	}
}
