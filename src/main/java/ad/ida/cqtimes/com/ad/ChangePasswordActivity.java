/*
 * Lets the user change their password using three text fields, each with a clear button that
 * appears only while that field holds text. On the submit click the inputs are checked in order,
 * the stored user token is read from the app database, and a change request is sent through
 * netManager. When the reply for that request type arrives, the settings and home screens are
 * closed if they are open. The login screen is then started and this one finishes, so the user has
 * to sign in again.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.ChangePasswordAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ChangePasswordResponse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each clear button is shown only while its matching field holds text; a click on it
	 * clears that field.
	 */
	@Bind(R.id.delete_p1)
	View clearOldPassword;
	@Bind(R.id.delete_p2)
	View clearNewPassword;
	@Bind(R.id.delete_p3)
	View clearNewPasswordAgain;

	@Bind(R.id.old_password)
	EditText oldPassword;
	@Bind(R.id.new_password)
	EditText newPassword;
	@Bind(R.id.new_password_again)
	EditText newPasswordAgain;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password_layout);
		// Binding must follow setContentView, because the bound views are looked up in the layout
		// it inflates.
		ButterKnife.bind(this);
		findViewById(R.id.next_step).setOnClickListener(this);
		findViewById(R.id.backbtn).setOnClickListener(this);
		clearOldPassword.setOnClickListener(this);
		clearNewPassword.setOnClickListener(this);
		clearNewPasswordAgain.setOnClickListener(this);

		// Reads the field's own text rather than s; an empty field hides its clear button, and any
		// text shows it.
		oldPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = oldPassword.getText().toString();
				if (text.length() == 0) {
					clearOldPassword.setVisibility(View.GONE);
				} else {
					clearOldPassword.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		newPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = newPassword.getText().toString();
				if (text.length() == 0) {
					clearNewPassword.setVisibility(View.GONE);
				} else {
					clearNewPassword.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		newPasswordAgain.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = newPasswordAgain.getText().toString();
				if (text.length() == 0) {
					clearNewPasswordAgain.setVisibility(View.GONE);
				} else {
					clearNewPasswordAgain.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		setSystemBarTintManager();
		setTopContainerHeight();

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_step:
				// Checks run in field order and stop at the first empty field, so each click shows
				// at most one hint toast.
				String oldPasswordString = oldPassword.getText().toString();
				if(oldPasswordString.length()==0){
					Toast.makeText(this,getString(R.string.hint_old_password),Toast.LENGTH_LONG).show();
					return;
				}
				String newPasswordString = newPassword.getText().toString();
				if(newPasswordString.length()==0){
					Toast.makeText(this,getString(R.string.hint_new_password),Toast.LENGTH_LONG).show();
					return;
				}
				String newPasswordStringAg = newPasswordAgain.getText().toString();
				if(newPasswordStringAg.length()==0){
					Toast.makeText(this,getString(R.string.hint_repeat_new_password),Toast.LENGTH_LONG).show();
					return;
				}

				// Example: entering abc and then abd shows the mismatch toast and sends nothing;
				// the old password is never compared with the new one here.
				if(!newPasswordString.equals(newPasswordStringAg)){
					Toast.makeText(this,"两次输入密码不一致，请检查",Toast.LENGTH_LONG).show();
					return;
				}

				UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
				ChangePasswordAction changeAction = new ChangePasswordAction(userInfo.token,oldPasswordString,newPasswordString);
				ChangePasswordResponse changeResponse = new ChangePasswordResponse();
				Request request = new Request(changeAction, changeResponse, Const.CHANGE_PASSWORD_ACTION);
				// The reply is handled in getResult below, where it is matched by
				// CHANGE_PASSWORD_ACTION.
				netManager.excute(request,this,this);

				// The progress dialog is shown only after the request has been handed to
				// netManager.
				showProgressDialog("正在修改密码，请稍等!");
				break;
			case R.id.delete_p1:
				// Setting empty text fires this field's watcher, which then hides the clear button
				// that was just tapped.
				oldPassword.setText("");
				break;
			case R.id.delete_p2:
				newPassword.setText("");
				break;

			case R.id.delete_p3:
				newPasswordAgain.setText("");
				break;
			case R.id.backbtn:
				finish();
				break;
		}

	}

	@Override
	public void getResult(Request request) {
		// The base class handles the result first; the switch adds only this screen's follow-up.
		super.getResult(request);
		int type = request.getType();
		switch (type){
			case Const.CHANGE_PASSWORD_ACTION:
				Toast.makeText(this,"修改密码成功",Toast.LENGTH_LONG).show();
				// Each static instance reference may be null when that screen is not open, so it
				// is checked before finish is called.
				if (SettingsActivity.instance != null){
					SettingsActivity.instance.finish();
				}
				if(HomeActivity.instance!=null){
					HomeActivity.instance.finish();
				}
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
				finish();
				break;
		}
	}

	@Override
	public void notifyError(int type, int errorCode, String message) {
		// Only the base class's error handling runs; a failed change adds no action of its own.
		super.notifyError(type, errorCode, message);
	}


}
