/*
 * Screen for creating a new delivery address or editing an existing one. onCreate reads the mode
 * extra; update mode fills the form and the province, city and district ids from intent extras,
 * while new mode may prefill the detail line from local data. The district picker reports a chosen
 * region back through addressOKnotifyInfo, which updates the area text and the ids. The submit
 * button validates the form and sends an EditAddressAction through netManager, and getResult sets
 * RESULT_OK and closes the screen when that request answers.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.EditAddressAction;
import ad.ida.cqtimes.com.ad.data.LocalData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.EditAddressResponse;
import ad.ida.cqtimes.com.ad.view.ChooseDistrictView;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends  BaseActivity implements View.OnClickListener, ChooseDistrictView.ChangeDirOKListener {

    /*
      address_id: 为空时 表示新增一个地址
     如果有 address_id  则说明是编辑地址

     */

    public static final String KEY_NAME = "mode";
    /**
     * Mode values passed in the KEY_NAME extra; any value other than UPDATE_ONE takes the
     * new-address path.
     */
    public static final int NEW_ONE = 402;
    public static final int UPDATE_ONE = 403;


    /**
     * Defaults to NEW_ONE, so a launch without the mode extra opens an empty form.
     */
    int type = NEW_ONE;



    @Bind(R.id.district_pick_container)
    View districtContainer;
    @Bind(R.id.backbtn)
    View backBtn;

    @Bind(R.id.name_edit) EditText nameEditText;
    @Bind(R.id.phone_edit) EditText phoneEditText;
    @Bind(R.id.area_edit) TextView areaTextView;
    @Bind(R.id.ok_address_edit) EditText okAddressEditText;
    @Bind(R.id.zipcode_edit) EditText zipCodeEditText;

    @Bind(R.id.agreen_checkbox)
    CheckBox isDefaultBtn;
    
    
//    pid  省份id
//    cid  城市id
//    did  地区id
    
    ChooseDistrictView districtChooseView;
    /**
     * Set from intent extras in update mode or by the picker callback; submission needs pid and
     * cid non-empty and not "0", while did is never checked.
     */
    String pid;
    String cid;
    String did;
    //修改地址的id
    public String address_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to NEW_ONE.
        type =  this.getIntent().getIntExtra( EditAddressActivity.KEY_NAME, EditAddressActivity.NEW_ONE);


        switch ( type ){

            case UPDATE_ONE:
                // Both branches inflate the same layout and bind before any field is touched; the
                // bound fields are null until ButterKnife.bind runs.
                setContentView(R.layout.activity_edit_address_contact);
                ButterKnife.bind(this);
                address_id = getIntent().getStringExtra("addressid");
                nameEditText.setText(getIntent().getStringExtra("name"));
                // Puts the cursor after the prefilled name so typing continues at its end.
                nameEditText.setSelection(getIntent().getStringExtra("name").length());
                pid = getIntent().getStringExtra("pid");
                cid = getIntent().getStringExtra("cid");
                did = getIntent().getStringExtra("did");

                // Shows the three region names joined by single spaces, e.g. "P C D"; the ids
                // themselves go into pid, cid and did.
                areaTextView.setText(getIntent().getStringExtra("pname")+" "+ getIntent().getStringExtra("cname")+" "+ getIntent().getStringExtra("dname"));
                phoneEditText.setText(getIntent().getStringExtra("tel"));
                okAddressEditText.setText(getIntent().getStringExtra("addressinfo"));
                zipCodeEditText.setText(getIntent().getStringExtra("postcode"));
                // Only the exact string "0" leaves the default box unchecked; any other value
                // checks it.
                if( getIntent().getStringExtra("isdefault").equals("0")){
                    isDefaultBtn.setChecked(false);
                }else{
                    isDefaultBtn.setChecked(true);
                }
                break;
                default:
                    setContentView(R.layout.activity_edit_address_contact);
                    ButterKnife.bind(this);
                    break;
        }

        // Listeners are attached after the switch so that both modes have bound views here.
        findViewById(R.id.go_create).setOnClickListener(this);
        backBtn.setOnClickListener(this);
        findViewById(R.id.cccc_address).setOnClickListener(this);
        districtContainer.setOnClickListener(this);

        LocalData ld = app.getLocalData();
        if ( ld != null ){
            // The stored address is used only for a new entry so it never overwrites the address
            // being edited.
            if ( type != UPDATE_ONE ) {
                okAddressEditText.setText( ld.allAddressInfo);
            }
        }

        // The picker works inside districtContainer; setting this activity as listener routes its
        // choice to addressOKnotifyInfo.
        districtChooseView = new ChooseDistrictView(districtContainer, app, netManager);
        districtChooseView.type = 1;
        districtChooseView.listener = this;

        setSystemBarTintManager();
        setTopContainerHeight();

    }

    @Override
    public void onClick(View v) {
        int id =v.getId();
        switch (id){
            case R.id.backbtn:
                finish();
                break;
            case R.id.cccc_address:
                // Opens the picker, then hides the keyboard; the catch covers cases such as no
                // focused view, where getCurrentFocus returns null.
                districtChooseView.show();

                try {
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch ( Exception e ){
                    e.printStackTrace();
                }


                break;
            case R.id.go_create:

                // Checks run in order name, phone, detail, zip code, region; the first failure
                // shows a toast and returns before any request is built.
                String name = nameEditText.getText().toString().trim();
                if ( name.length() == 0 ){
                    Toast.makeText(this, "请您输入收货人姓名", Toast.LENGTH_LONG).show();
                    return;
                }
                String phone = phoneEditText.getText().toString().trim();
                if ( ! StringUtils.checkMobilePhone(phone)  ){
                    Toast.makeText(this, "请您输入正确的收货人电话", Toast.LENGTH_LONG).show();
                    return;
                }
                String addressInfo = okAddressEditText.getText().toString().trim();
                if ( addressInfo.length() == 0 ) {
                    Toast.makeText(this, "请您输入详细地址", Toast.LENGTH_LONG).show();
                    return;
                }
                String zipCode = zipCodeEditText.getText().toString().trim();
                if ( zipCode.length() == 0 ){
                    Toast.makeText(this, "请您输入邮编", Toast.LENGTH_LONG).show();
                    return;
                }
                if ( StringUtils.isEmpty(pid) || StringUtils.isEmpty(cid) || "0".equals(pid) || "0".equals(cid) ) {
                    Toast.makeText(this, "请选择所在区域", Toast.LENGTH_LONG).show();
                    return;
                }
                // The checkbox is sent as 1 when checked and 0 otherwise.
                boolean isDefault = isDefaultBtn.isChecked();
                int isDefaultInt = 0;
                if ( isDefault ){
                    isDefaultInt = 1;
                }


                UserInfo userInfo =  UserInfo.getUserInfo( app.getDB() );
                EditAddressAction eaa;
                // address_id is only set in update mode, so a null id selects the create
                // constructor and a present id is passed first to the edit constructor.
                if ( address_id == null ) {
                    eaa = new EditAddressAction(name, phone, pid, cid, did, addressInfo, zipCode, isDefaultInt, userInfo.token);
                }else{
                    eaa = new EditAddressAction(address_id, name, phone, pid, cid, did, addressInfo, zipCode, isDefaultInt, userInfo.token);
                }

                EditAddressResponse er = new EditAddressResponse();
                // The request type lets getResult recognise this answer when it comes back.
                Request request = new Request(eaa, er, Const.EDIT_ADDRESS_ACTION);
                netManager.excute(request, this, this);
                showProgressDialog("正在添加，请稍等");

                break;
            // Tapping the picker's container closes the picker.
            case R.id.district_pick_container:
                districtChooseView.hidden();
                break;
        }
    }


    /**
     * Only type 325 is handled here; RESULT_OK lets the caller reload its
     * address list.
     */
    @Override
    public void getResult(Request request) {
        super.getResult(request);
        // This local type is the request type and shadows the activity's mode field.
        int type = request.getType();

        switch ( type ){
            case Const.EDIT_ADDRESS_ACTION:
                Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show();
                // RESULT_OK lets the caller know an address was saved before this screen closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void addressOKnotifyInfo(String value) {
        String text = "";
        try {
            JSONObject json = new JSONObject(value);
            text += json.getString("ps");
            text += " ";
            text += json.getString("cs");
            text += " ";
            text += json.getString("ds");
            areaTextView.setText(text);
            pid = json.getString("pid");
            cid = json.getString("cid");
            did = json.getString("did");


        } catch (JSONException e) {
        }
    }
}
