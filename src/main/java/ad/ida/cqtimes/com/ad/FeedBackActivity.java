/*
 * Feedback form with an optional contact field and a required content field. A clear button next
 * to the contact field appears only while that field holds non-blank text, and touches that reach
 * the activity hide the keyboard. Submit sends a FeedBackAction with the stored user token through
 * netManager, and getResult thanks the user and closes the screen once the SEND_FEED_BACK_ACTION
 * answer arrives.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.FeedBackAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.FeedBackResponse;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.contact_edittext) EditText contactWay;
    @Bind(R.id.x) View  deleteView;
    @Bind(R.id.content) EditText  contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        findViewById(R.id.backbtn).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // The clear button's visibility follows every edit of the contact field; before the first
        // edit it keeps whatever the layout sets.
        contactWay.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is trimmed first, so a value of only spaces such as "  " hides the button.
                String contactWayString = contactWay.getText().toString().trim();
                if (contactWayString.length() == 0) {
                    deleteView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setSystemBarTintManager();
        setTopContainerHeight();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches that no view consumed and hides the keyboard; the catch covers cases
        // such as no focused view.
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch ( Exception e ){
            e.printStackTrace();
        }


        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id =v.getId();
        switch (id){
            case R.id.backbtn:
                finish();
                break;
            case R.id.x:
                // Emptying the field fires the watcher, which then hides this button.
                contactWay.setText("");
                break;
            case R.id.submit:
                // The contact value is sent untrimmed and may be empty; content must be non-empty
                // but is not trimmed, so a single space passes.
                String cotactString = contactWay.getText().toString();
                String content = contentEdit.getText().toString();

                if ( content.length() == 0 ){
                    Toast.makeText(this, "请输入提交内容", Toast.LENGTH_LONG).show();
                    return;
                }

                UserInfo userInfo =  UserInfo.getUserInfo( app.getDB() );
                FeedBackAction fba = new FeedBackAction(userInfo.token, cotactString, content);
                FeedBackResponse fbr = new FeedBackResponse();
                // Tagged with SEND_FEED_BACK_ACTION so getResult can pick out this answer.
                Request feedBackRequest = new Request(fba, fbr, Const.SEND_FEED_BACK_ACTION);
                netManager.excute(feedBackRequest, this, this);
                showProgressDialog("正在提交请稍等");

                break;

        }
    }

    @Override
    public void getResult(Request request) {
        super.getResult(request);
        int type = request.getType();

        switch ( type ){
            // Only the feedback answer closes the screen; other request types are ignored here.
            case Const.SEND_FEED_BACK_ACTION:
                Toast.makeText(this, "提交成功，感谢您的支持", Toast.LENGTH_LONG).show();
                finish();
                break;
        }


    }
}
