/*
 * Second step of password recovery: the screen takes the token passed in by
 * ForgetPasswordActivity1 and collects a new password, typed twice, plus the SMS code. It sends
 * the password, code and token together in one modify request. The reply comes back through
 * getResult, and only a "5200" code closes the screen with a toast. The clear icons next to the
 * three inputs follow the same show-when-non-empty rule as the first step.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.ModifyPasswordAction;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ModifyPasswordResponse;

import android.content.Context;
import android.content.res.Resources;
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

public class ForgetPasswordActivity2 extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.password)
    public EditText passwordEdit;
    @Bind(R.id.password_confirm)
    public EditText pwdConfirmEdit;
    @Bind(R.id.identify)
    public EditText identifyEdit;
    @Bind(R.id.delete_password)
    public ImageView deletePassword;
    @Bind(R.id.delete_password_confirm)
    public ImageView deletePwdConfirm;
    @Bind(R.id.delete_identify)
    public ImageView deleteIdentify;
    @Bind(R.id.confirm_btn)
    public Button confirmBtn;
    @Bind(R.id.backbtn)
    public ImageButton backBtn;

    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password2);
        ButterKnife.bind(this);
        initView();
        // getStringExtra returns null when the intent carries no "token" extra, and confirm then
        // passes that null on. Nothing but confirm reads token, so reading it after initView is
        // harmless.
        token = getIntent().getStringExtra("token");
        setSystemBarTintManager();
        setTopContainerHeight();
    }

    private void initView(){
        // Five views share onClick, which dispatches on view id; the three watchers below only
        // toggle clear icons.
        confirmBtn.setOnClickListener(this);
        deletePassword.setOnClickListener(this);
        deleteIdentify.setOnClickListener(this);
        deletePwdConfirm.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String passwordText = passwordEdit.getText().toString();
                if(passwordText.length()==0){
                    deletePassword.setVisibility(View.GONE);
                }else{
                    deletePassword.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdConfirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String confirmText = pwdConfirmEdit.getText().toString();
                if(confirmText.length()==0){
                    deletePwdConfirm.setVisibility(View.GONE);
                }else{
                    deletePwdConfirm.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        identifyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String identifyText = identifyEdit.getText().toString();
                if(identifyText.length()==0){
                    deleteIdentify.setVisibility(View.GONE);
                }else{
                    deleteIdentify.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try{
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.delete_identify:
                identifyEdit.setText("");
                break;
            case R.id.confirm_btn:
                // Checks run in order and stop at the first failure with a single prompt: empty
                // password, empty repeat, differing entries, then an empty SMS code. Values are
                // trimmed first, so "abc " and "abc" count as the same password and "abc" is what
                // gets sent.
                String pwd = passwordEdit.getText().toString().trim();
                String pwdConfirm = pwdConfirmEdit.getText().toString().trim();
                String ivc = identifyEdit.getText().toString().trim();
                if(pwd.length()==0){
                    Toast.makeText(this,"请输密码",Toast.LENGTH_LONG).show();
                }else if(pwdConfirm.length()==0){
                    Toast.makeText(this,"请再次输密码",Toast.LENGTH_LONG).show();
                }else if(!pwd.equals(pwdConfirm)){
                    Toast.makeText(this,"两次输入密码不同",Toast.LENGTH_LONG).show();
                }else if(ivc.length()==0){
                    Toast.makeText(this,"请输入短信验证码",Toast.LENGTH_LONG).show();
                }else{
                    // Only the first entry is sent; the repeat serves only for the equality check.
                    confirm(pwd,ivc);
                }
                break;
            case R.id.delete_password:
                passwordEdit.setText("");
                break;
            case R.id.delete_password_confirm:
                pwdConfirmEdit.setText("");
                break;
        }
    }

    private void confirm(String pwd,String ivc){
        // Sends the token received from the first step together with the password and SMS code;
        // getResult recognises the reply by Const.MODIFY_PASSWORD.
        ModifyPasswordAction action = new ModifyPasswordAction(pwd,ivc,token);
        ModifyPasswordResponse response = new ModifyPasswordResponse();
        Request r = new Request(action,response, Const.MODIFY_PASSWORD);
        netManager.excute(r,this,this);
        showProgressDialog("正在加载");
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void getResult(Request r) {
        // The base handling runs for each reply before this screen checks the type.
        super.getResult(r);
        int type= r.getType();
        switch(type){
            case Const.MODIFY_PASSWORD:
                ModifyPasswordResponse response = (ModifyPasswordResponse) r.getResponse();
                // Only a "5200" code shows the confirmation toast and closes the screen; any other
                // code leaves the form as it is for another try.
                if("5200".equals(response.code)){
                    Toast.makeText(this,"修改成功",Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }
}
