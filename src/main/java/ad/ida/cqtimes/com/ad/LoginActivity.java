/*
 * Login screen where the user enters a phone number and password, with a delete icon to clear each
 * field. A login request goes out through netManager. A LOGIN_ACTION result comes back in
 * getResult, which stores the user info and credentials in the app database and opens
 * HomeActivity. When a saved account exists, onCreate fills both fields and the handler sends the
 * same request one second later. A CloseLoginMsg on the EventBus finishes the screen. onDestroy
 * unregisters from the bus and drops pending handler work, so the delayed auto-login cannot run
 * afterwards.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.LoginAction;
import ad.ida.cqtimes.com.ad.data.UserAccountInfo;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.message.CloseLoginMsg;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.LoginResponse;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import de.greenrobot.event.EventBus;

/**
 * One click listener serves both buttons, both delete icons and the forgot-password text; onClick
 * picks the action by view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.phonenumber)
	public EditText phoneEdit;
	@Bind(R.id.password)
	public EditText passwordEdit;
	@Bind(R.id.register_btn)
	public Button registerButton;
	@Bind(R.id.login_btn)
	public Button loginButton;
	@Bind(R.id.delete_account)
	public ImageView deleteImage;
	@Bind(R.id.delete_password)
	public ImageView deletePassword;
	@Bind(R.id.forgetPwd_tv)
	public TextView forgetPwdTextView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must follow setContentView, because the binder looks the views up in the inflated
		// layout; until then every @Bind field is null.
		ButterKnife.bind(this);
		// Registration is paired with unregister in onDestroy; while registered, CloseLoginMsg
		// posts reach onEventMainThread.
		EventBus.getDefault().register(this);
		// Gives the top_fit view full width and the height returned by
		// StringUtils.getStatusHeight.
		View fitTopView=findViewById(R.id.top_fit);
		int height=StringUtils.getStatusHeight(this);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
		fitTopView.setLayoutParams(lp);

		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		deletePassword.setOnClickListener(this);

		// Shows the delete icon only while the phone field holds text, for example hidden again
		// after the last character is erased.
		phoneEdit.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
                String number = phoneEdit.getText().toString();  
                if (number.length() == 0) {  
                    deleteImage.setVisibility(View.GONE);  
                } else {  
                    deleteImage.setVisibility(View.VISIBLE);  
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
		
		// Same rule for the password field and its delete icon.
		passwordEdit.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
                String password = passwordEdit.getText().toString();  
                if (password.length() == 0) {  
                    deletePassword.setVisibility(View.GONE);  
                } else {  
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
		
		// With a saved account, the fields are prefilled and message 0 is posted after 1000 ms;
		// handleMessage ignores the message content.
		UserAccountInfo account=UserAccountInfo.getAccount(app.getDB());
		if(account!=null){
			phoneEdit.setText(account.phone);
			passwordEdit.setText(account.pwd);
			handler.postDelayed(new Runnable(){

				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
				
			}, 1000);
		}
		
		// setFlags replaces the paint's whole flag set with just the underline flag.
		forgetPwdTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		forgetPwdTextView.setOnClickListener(this);
		setSystemBarTintManager();
		setTopContainerHeight();
	}
	
	/**
	 * EventBus calls this on the main thread when a CloseLoginMsg is posted, and the login screen
	 * closes.
	 */
	public void onEventMainThread(CloseLoginMsg msg){
		
		Log.e("onEventMainThread","关闭login");
		finish();
	}
	
	// Logs in automatically with the saved account
	Handler handler=new Handler(){
		// Reads the saved account from the database again rather than reusing the one from
		// onCreate. It sends the stored phone and password untrimmed.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			UserAccountInfo account=UserAccountInfo.getAccount(app.getDB());
			showProgressDialog("正在自动登录，请稍等");
			LoginAction action=new LoginAction(account.phone, account.pwd,StringUtils.getDidNumber(LoginActivity.this));
			LoginResponse response=new LoginResponse();
			// Credentials ride along in the response so getResult can save them once the login
			// succeeds.
			response.phoneNumber=account.phone;
			response.password=account.pwd;
			Request r=new Request(action,response,Const.LOGIN_ACTION);
			netManager.excute(r, LoginActivity.this, LoginActivity.this);
		}
	};
	/**
	 * A touch that reaches the activity hides the soft keyboard. The try also absorbs the failure
	 * when no view has focus, because getCurrentFocus then returns null.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		try{
			InputMethodManager im=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		Intent intent;
		String phoneNumber,password;
		switch(id){
		case R.id.delete_account:
			phoneEdit.setText("");
			break;
		case R.id.delete_password:
			passwordEdit.setText("");
			break;
		case R.id.forgetPwd_tv:
			 intent=new Intent(this,ForgetPasswordActivity1.class);
			startActivity(intent);
			break;
		case R.id.register_btn:
			intent=new Intent(this,RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_btn:
			// Checks run in order: empty phone, empty password, then phone format via
			// StringUtils.checkPhoneNumberValid. Only the first failing check shows a toast; for
			// example, an input of "  " trims to "" and stops at the first check.
			phoneNumber=phoneEdit.getText().toString().trim();
			password=passwordEdit.getText().toString().trim();
			if(phoneNumber.length()==0){
				Toast.makeText(this, "请输入电话号码", Toast.LENGTH_LONG).show();
			}else if(password.length()==0){
				Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
			}else if(!StringUtils.checkPhoneNumberValid(phoneNumber)){
				Toast.makeText(this, "您输入的电话号码有误，请检查", Toast.LENGTH_LONG).show();
			}else{
				
				showProgressDialog("正在登录，请稍等");
				LoginAction action=new LoginAction(phoneNumber, password,StringUtils.getDidNumber(LoginActivity.this));
				LoginResponse response=new LoginResponse();
				// The trimmed values are the ones getResult later writes to the database.
				response.password=password;
				response.phoneNumber=phoneNumber;
				Request r=new Request(action,response,Const.LOGIN_ACTION);
				netManager.excute(r, this, this);
			}
			break;
		}
	}
	
	/**
	 * Calls the base handling first. Only LOGIN_ACTION is handled here; other request types fall
	 * through the switch untouched.
	 */
	public void getResult(Request r){
		super.getResult(r);
		int type=r.getType();
		switch(type){
		case Const.LOGIN_ACTION:
			LoginResponse response=(LoginResponse)r.getResponse();
			
			UserInfo.create(response.userInfo,app.getDB());
			UserAccountInfo account=new UserAccountInfo();
			account.pwd=response.password;
			account.phone=response.phoneNumber;
			UserAccountInfo.create(account, app.getDB());
			
			Intent intent=new Intent(LoginActivity.this,HomeActivity.class);
			// CLEAR_TOP closes any activities above an existing HomeActivity in the task instead
			// of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			// The static SplashActivity.instance may be null, so it is finished only when set.
			if (SplashActivity.instance != null) {
				SplashActivity.instance.finish();
			}
			break;
		}
	}
	
	protected void onDestroy() {

        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // A null token removes every pending callback and message, including the one-second
        // auto-login.
        handler.removeCallbacksAndMessages(null);

    }
}
