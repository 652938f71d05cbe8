package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.IdentifyAction;
import ad.ida.cqtimes.com.ad.action.SMSIdentifyAction;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.IdentifyResponse;
import ad.ida.cqtimes.com.ad.response.SMSIdentifyResponse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ForgetPasswordActivity1 extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.phonenumber)
    public EditText phoneEdit;
    @Bind(R.id.identify)
    public EditText identifyEdit;
    @Bind(R.id.delete_account)
    public ImageView deletePhone;
    @Bind(R.id.delete_identify)
    public ImageView deleteIdentify;
    @Bind(R.id.backbtn)
    public ImageButton backBtn;
    @Bind(R.id.change_identify_textview)
    public TextView  changeIdentifyTextView;
    @Bind(R.id.confirm_btn)
    public Button confirmButton;
    @Bind(R.id.identify_imageview)
    public ImageView identifyImageView;

    /**
     * Set from each image-code reply and sent with the SMS request; it keeps its empty starting
     * value until the first such reply is handled, and each refresh of the image replaces it.
     */
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password1);
        // Binding has to follow setContentView so the ids exist, and it has to precede initView,
        // which uses the bound fields straight away.
        ButterKnife.bind(this);
        initView();
        // Requests the first image code during creation, so the token is asked for before the user
        // can confirm.
        getIdentify();
        setSystemBarTintManager();
        setTopContainerHeight();

    }

    private void initView(){
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phoneText = phoneEdit.getText().toString();
                if(phoneText.length()==0){
                    deletePhone.setVisibility(View.GONE);
                }else{
                    deletePhone.setVisibility(View.VISIBLE);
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

        // Draws the refresh link underlined; setFlags sets the paint's whole flag set to this one
        // value.
        changeIdentifyTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // All five clickable views share this activity's onClick, which tells them apart by view
        // id.
        deletePhone.setOnClickListener(this);
        deleteIdentify.setOnClickListener(this);
        changeIdentifyTextView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backBtn.setOnClickListener(this);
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
            case R.id.delete_account:
                phoneEdit.setText("");
                break;
            case R.id.delete_identify:
                identifyEdit.setText("");
                break;
            case R.id.change_identify_textview:
                // Requests a new image, and with it a new token that replaces the old one.
                getIdentify();
                break;
            case R.id.confirm_btn:
                // Both inputs are trimmed, so spaces around them are dropped before checking. The
                // checks run in order and stop at the first failure with a single prompt: empty
                // phone, then a phone rejected by StringUtils, then an empty code. confirm is
                // called only when all of them pass.
                String phoneNumber = phoneEdit.getText().toString().trim();
                String ivc = identifyEdit.getText().toString().trim();
                if(phoneNumber.length()==0){
                    Toast.makeText(this,"请输入电话号码",Toast.LENGTH_LONG).show();
                }else if(!StringUtils.checkPhoneNumberValid(phoneNumber)){
                    Toast.makeText(this,"您输入的电话号码有误，请检查",Toast.LENGTH_LONG).show();
                }else if(ivc.length()==0){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_LONG).show();
                }else{
                    confirm(phoneNumber,ivc);
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getIdentify(){
        IdentifyAction action = new IdentifyAction();
        IdentifyResponse response = new IdentifyResponse();
        Request r = new Request(action,response, Const.GET_IDENTIFY_IMAGE);
        netManager.excute(r,this,this);
    }

    /**
     * 发送短信验证，进入下一步
     * @param phoneNumber
     * @param ivc
     */
    private void sendSms(String phoneNumber,String ivc){
        SMSIdentifyAction action = new SMSIdentifyAction(phoneNumber,ivc,token);
        SMSIdentifyResponse response = new SMSIdentifyResponse();
        Request r = new Request(action,response,Const.GET_SMSIDENTIFY_IMAGE);
        netManager.excute(r,this,this);
        showProgressDialog("正在加载");
    }

    private void confirm(String phoneNumber,String ivc){
        sendSms(phoneNumber,ivc);
    }

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        int type = r.getType();
        switch (type){
            case Const.GET_IDENTIFY_IMAGE:
                IdentifyResponse response = (IdentifyResponse) r.getResponse();
                // The token and the image url come from the same reply, so the SMS request carries
                // the token that belongs to the code currently shown.
                token = response.token;
                ImageLoader.getInstance().displayImage(response.url,identifyImageView,options);
                break;
            case Const.GET_SMSIDENTIFY_IMAGE:
                SMSIdentifyResponse smsResponse = (SMSIdentifyResponse) r.getResponse();
                // Only a code of "5200" moves on: the token goes to ForgetPasswordActivity2 as the
                // "token" extra, the reply's msg is shown, and this screen finishes, so Back does
                // not return to it. Any other code leaves the screen as it is.
                if("5200".equals(smsResponse.code)){
                    Intent intent = new Intent(this,ForgetPasswordActivity2.class);
                    intent.putExtra("token",token);
                    startActivity(intent);
                    Toast.makeText(this,smsResponse.msg,Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }
}
