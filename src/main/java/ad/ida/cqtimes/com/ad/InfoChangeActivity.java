/*
 * Screen for editing one profile field (name, QQ or WeChat), chosen by the intent's type extra and
 * pre-filled from its content extra. The ok button validates the trimmed text and sends a change
 * request with the user's token. getResult then returns the field key and the new value to the
 * caller as extras with RESULT_OK and finishes. The back button returns RESULT_CANCELED without
 * sending anything.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.ChangeMyInfoAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ChangeMyInfoResponse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfoChangeActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Values expected in the intent's type extra. Any other value gets no title, no hint and an
     * empty request key.
     */
    public static final int CHANGE_NAME = 481;
    public static final int CHANGE_QQ = 482;
    public static final int CHANGE_WECHAT = 483;

    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.x)
    View deleteView;
    @Bind(R.id.input)
    EditText inputEditText;
    @Bind(R.id.ok_btn)
    View okButton;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);

        ButterKnife.bind(this);

        // Defaults to CHANGE_NAME when the caller gives no type.
        type = getIntent().getIntExtra("type", CHANGE_NAME);
        final String content = getIntent().getStringExtra("content");

        // type must be set before initTitle and initEdit, because both switch on it.
        initTitle();

        initEdit(content);

        deleteView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        findViewById(R.id.backbtn).setOnClickListener(this);

        inputEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                // Shows the clear icon only while the field holds text, so it hides as soon as the
                // text is emptied.
                final String text = inputEditText.getText().toString();

                if (text.length() == 0)
                {
                    deleteView.setVisibility(View.GONE);
                } else
                {
                    deleteView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        setSystemBarTintManager();
        setTopContainerHeight();
    }

    private void initEdit(String content)
    {

        // Null or empty content leaves the field empty so that the hint is visible.
        if (StringUtils.isEmpty(content))
        {
            inputEditText.setText("");
        } else
        {
            inputEditText.setText(content);
        }

        switch (type)
        {
            case CHANGE_NAME:
                inputEditText.setHint("请输入姓名");
                break;
            case CHANGE_QQ:
                inputEditText.setHint("请输入QQ号");
                break;
            case CHANGE_WECHAT:
                inputEditText.setHint("请输入微信号");
                break;
        }
    }

    private void initTitle()
    {
        switch (type)
        {
            case CHANGE_NAME:
                titleView.setText("姓名修改");
                break;

            case CHANGE_QQ:
                titleView.setText("QQ号修改");
                titleView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;

            case CHANGE_WECHAT:
                titleView.setText("微信号修改");
                break;
        }
    }

    /**
     * Accepts 1 to 20 characters, each a CJK ideograph in the range 4E00 to 9FA5, a Latin letter
     * or an underscore. matches() requires the whole string to fit, so "Li_Ming" passes, "Li Ming"
     * fails on the space, and 21 letters fail on length.
     */
    private boolean isName(String str)
    {
        String regex = "[\\u4e00-\\u9fa5_a-zA-Z]{1,20}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.backbtn:
                this.setResult(Activity.RESULT_CANCELED);
                finish();
                break;

            case R.id.x:
                inputEditText.setText("");
                break;

            case R.id.ok_btn:
                // Input is trimmed before every check, so surrounding spaces neither count nor
                // reach the server.
                final String inputString = inputEditText.getText().toString().trim();

                // The original value from the caller, used below to reject a submission that
                // changes nothing.
                final String content = getIntent().getStringExtra("content");

                //姓名须为1-20位中英文
                if(type == CHANGE_NAME)
                {
                    // For names the pattern check runs first, so an empty name shows the format
                    // message rather than the empty-input one.
                    if(!isName(inputString))
                    {
                        Toast.makeText(this,"姓名必须是1-20位中英文",Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                if (inputString.length() == 0)
                {
                    Toast.makeText(this, "您还没有输入任何内容，请重试", Toast.LENGTH_SHORT).show();
                    break;
                }

                //其次判断是否有修改内容
                if(inputString.equals(content))
                {
                    Toast.makeText(this, "请修改内容再提交", Toast.LENGTH_SHORT).show();
                    break;
                }

                final UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
                String key = "";

                // Maps the field type to the request key; an unknown type leaves the key empty.
                switch (type)
                {
                    case CHANGE_NAME:
                        key = "name";
                        break;
                    case CHANGE_QQ:
                        key = "qq";
                        break;
                    case CHANGE_WECHAT:
                        key = "wechat";
                        break;
                }

                showProgressDialog(getString(R.string.loading));

                final ChangeMyInfoAction action = new ChangeMyInfoAction(userInfo.token, key, inputString);
                final ChangeMyInfoResponse response = new ChangeMyInfoResponse();

                // Stores the key and the new value on the response object passed with the request;
                // getResult reads type and value from r.getResponse() to build the result intent.
                response.type = key;
                response.value = inputString;

                final Request request = new Request(action, response, Const.CHANGE_MY_INFO_ACTION);
                netManager.excute(request, this, this);

                break;
        }
    }

    @Override
    public void getResult(Request r)
    {
        super.getResult(r);

        // This local type shadows the field and holds the request type, not the edited field.
        final int type = r.getType();

        switch (type)
        {
            case Const.CHANGE_MY_INFO_ACTION:

                final ChangeMyInfoResponse response = (ChangeMyInfoResponse) r.getResponse();

                // The caller receives type as the key string (name, qq or wechat) and value as the
                // trimmed input.
                final Intent intent = new Intent();
                intent.putExtra("type", response.type);
                intent.putExtra("value", response.value);

                // setResult must come before finish so that the caller receives these extras.
                setResult(Activity.RESULT_OK, intent);

                finish();
                break;

            default:
                break;
        }
    }
}
