/*
 * Runs the splash screen: a gallery shows the splash images stored in the database, or three
 * bundled asset images when none are stored, while a queued handler message fills the province,
 * city and district tables from asset JSON when they are empty. onCreate sends a settings request.
 * When that result reaches getResult, the settings are saved, the login button is shown and four
 * more requests are sent, and each of their results replaces a table. A stored UserInfo skips
 * straight to HomeActivity. The static instance field refers to the activity from onCreate until
 * onDestroy.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.HomeImageAction;
import ad.ida.cqtimes.com.ad.action.IndustryAction;
import ad.ida.cqtimes.com.ad.action.MallIndexOptionAction;
import ad.ida.cqtimes.com.ad.action.SalaryRangeAction;
import ad.ida.cqtimes.com.ad.action.SettingsAction;
import ad.ida.cqtimes.com.ad.data.ApiUpDateData;
import ad.ida.cqtimes.com.ad.data.BuyType;
import ad.ida.cqtimes.com.ad.data.City;
import ad.ida.cqtimes.com.ad.data.District;
import ad.ida.cqtimes.com.ad.data.HaveDisTrict;
import ad.ida.cqtimes.com.ad.data.HomeSplashImageData;
import ad.ida.cqtimes.com.ad.data.IndustryData;
import ad.ida.cqtimes.com.ad.data.PriceType;
import ad.ida.cqtimes.com.ad.data.Province;
import ad.ida.cqtimes.com.ad.data.SalaryRangeData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.HomeImagResponse;
import ad.ida.cqtimes.com.ad.response.IndustryResponse;
import ad.ida.cqtimes.com.ad.response.MallIndexOptionResponse;
import ad.ida.cqtimes.com.ad.response.SalaryRangeResponse;
import ad.ida.cqtimes.com.ad.response.SettingsResponse;
import ad.ida.cqtimes.com.ad.view.ImageGalleryWithPointView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this splash activity
     * exists, giving static access to the running instance.
     */
    public static SplashActivity instance=null;

    @Bind(R.id.gallery)
    ImageGalleryWithPointView galleryView;
    @Bind(R.id.login_btn)
    public Button loginBtn;
    boolean isNeedShowRecently=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        // Sent before setContentView and ButterKnife.bind; its GET_SETTING_ACTION result calls
        // loginBtn.setVisibility, which relies on the binding done two lines below.
        getSettingFile();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Reads the splash images saved by the last GET_HOME_IMAGE_ITEM_ACTION result; an empty
        // table means none have been saved yet.
        List<HomeSplashImageData> homeImageData=HomeSplashImageData.getAllList(app.getDB());

        // With no stored images, three bundled asset pictures are added to the returned list so
        // the gallery has something to show; they are not written to the database.
        if(homeImageData.size()==0){
            isNeedShowRecently=true;
            HomeSplashImageData data1=new HomeSplashImageData();
            data1.img_url="assets://splash1.jpg";
            HomeSplashImageData data2=new HomeSplashImageData();
            data2.img_url="assets://splash2.jpg";
            HomeSplashImageData data3=new HomeSplashImageData();
            data3.img_url="assets://splash3.jpg";
            homeImageData.add(data1);
            homeImageData.add(data2);
            homeImageData.add(data3);
        }

        galleryView.setIds(homeImageData);
        // Kept hidden until the settings result arrives and makes it visible.
        loginBtn.setVisibility(View.GONE);
        loginBtn.setOnClickListener(this);



        // The Handler was created on the main thread, so this queues the region import to run on
        // the main looper after onCreate returns; the message content is ignored.
        handler.sendEmptyMessage(0);

        // A stored UserInfo sends the user straight to HomeActivity and finishes this activity;
        // the settings request and the region import queued above have already been started by
        // then.
        UserInfo userInfo= UserInfo.getUserInfo(app.getDB());
        if(userInfo!=null){
            Intent intent=new Intent(this,HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        instance=null;
        super.onDestroy();
    }
    /**
     * Fills the region tables from three JSON arrays in assets, but only when the Province table
     * is empty; the check looks at Province alone, not at City or District.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<Province> list= Province.getAll(app.getDB());
            // Rows already exist; clearing only empties this local list, not the table.
            if(list.size()>0){
                list.clear();
            }
            else {
                // Import order is provinces, then cities carrying pid, then districts carrying pid
                // and cid, with each file in its own transaction so its rows commit together.
                try {
                    InputStream is = getAssets().open("province.txt");
                    String jsonText = StringUtils.convertStreamToString(is);
                    JSONArray jsonArray = new JSONArray(jsonText);
                    app.getDB().beginTransaction();
                    // Each element must have string fields id, name and fl; a missing key throws
                    // JSONException and stops the import at that point.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Province p = new Province();
                        p.id = item.getString("id");
                        p.name = item.getString("name");
                        p.fl = item.getString("fl");
                        Province.create(p, app.getDB());
                    }
                    app.getDB().setTransactionSuccess();
                    app.getDB().endTransaction();
                    is.close();


                    InputStream iStream = getAssets().open("city.txt");
                    jsonText = StringUtils.convertStreamToString(iStream);
                    jsonArray = new JSONArray(jsonText);
                    app.getDB().beginTransaction();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        City c = new City();
                        c.id = item.getString("id");
                        c.pid = item.getString("pid");
                        c.name = item.getString("name");
                        c.fl = item.getString("fl");
                        City.create(c, app.getDB());
                    }
                    app.getDB().setTransactionSuccess();
                    app.getDB().endTransaction();
                    iStream.close();

                    iStream = getAssets().open("district.txt");
                    jsonText = StringUtils.convertStreamToString(iStream);
                    JSONArray dJson = new JSONArray(jsonText);
                    app.getDB().beginTransaction();
                    for (int i = 0; i < dJson.length(); i++) {
                        JSONObject item = dJson.getJSONObject(i);
                        District d = new District();
                        d.pid = item.getString("pid");
                        d.name = item.getString("name");
                        d.id = item.getString("id");
                        d.cid = item.getString("cid");
                        District.create(d, app.getDB());
                    }
                    app.getDB().setTransactionSuccess();
                    app.getDB().endTransaction();
                    iStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };
    /**
     * Result is stored by the MALL_INDEX_OPTION branch of getResult.
     */
    private void getData() {
        MallIndexOptionAction action=new MallIndexOptionAction();
        MallIndexOptionResponse response=new MallIndexOptionResponse();
        Request request=new Request(action,response, Const.MALL_INDEX_OPTION);
        netManager.excute(request, this, this);
    }

    //检查设置文件
    public void getSettingFile() {
        String versionName= StringUtils.getAppVersionName(this);
        SettingsAction action=new SettingsAction(versionName);
        SettingsResponse response=new SettingsResponse();
        Request request=new Request(action,response,Const.GET_SETTING_ACTION);
        netManager.excute(request, this, this);
    }
    /**
     * lastDk is passed unchanged to HomeImageAction; the only call here passes 0.
     */
    public void getSplashImageData(long lastDk){
        HomeImageAction action=new HomeImageAction(lastDk);
        HomeImagResponse response=new HomeImagResponse();
        Request request=new Request(action,response,Const.GET_HOME_IMAGE_ITEM_ACTION);
        netManager.excute(request, this, this);
    }

    @Override
    public void getResult(Request request) {
        super.getResult(request);
        int type=request.getType();
        switch (type){

            // The four follow-up requests are sent only from here, so they start after the
            // settings have been saved and passed to app.setApi.
            case Const.GET_SETTING_ACTION:
                SettingsResponse resp=(SettingsResponse)request.getResponse();
                ApiUpDateData.create(resp.data,app.getDB());
                app.setApi(resp.data);
                loginBtn.setVisibility(View.VISIBLE);
                getSplashImageData(0L);
                getData();
                getIndustry();
                getSalaryRange();
                break;
            case Const.GET_HOME_IMAGE_ITEM_ACTION:
                HomeImagResponse resp_img=(HomeImagResponse)request.getResponse();
                // Old rows are deleted first and the new list is inserted in one transaction, so
                // the next launch reads exactly this list; the gallery switches to it at once.
                HomeSplashImageData.deleteAll(app.getDB());
                app.getDB().beginTransaction();
                for(int i=0;i<resp_img.picList.size();i++){
                    HomeSplashImageData.create(resp_img.picList.get(i),app.getDB());
                }
                app.getDB().setTransactionSuccess();
                app.getDB().endTransaction();
                galleryView.setIds(resp_img.picList);
                break;
            case Const.MALL_INDEX_OPTION:
                MallIndexOptionResponse response=(MallIndexOptionResponse)request.getResponse();
                // Each list replaces its table only when it is non-empty, so an empty list keeps
                // the previous rows; these inserts run without a transaction, and haveInfo is
                // stored whatever the lists contain.
                if(response.buyTypeList.size()>0)
                {
                    BuyType.deleteAll(app.getDB());
                    for(int i=0;i<response.buyTypeList.size();i++){
                        BuyType bType=response.buyTypeList.get(i);
                        BuyType.create(bType, app.getDB());
                    }
                }
                if(response.priceTypeList.size()>0)
                {
                    PriceType.deleteAll(app.getDB());
                    for(int i=0;i<response.priceTypeList.size();i++){
                        PriceType.create(response.priceTypeList.get(i), app.getDB());
                    }
                }
                HaveDisTrict.setHave(getBaseContext(), response.haveInfo);
                break;
            case Const.LOGIN_ACTION:
                Intent intent=new Intent(this,HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case Const.INDUSTY_ACTION:
                IndustryResponse industryResponse = (IndustryResponse) request.getResponse();
                // Industry and salary tables are replaced even by an empty list, so a response
                // with zero items leaves the table empty.
                IndustryData.deleteAll(app.getDB());
                app.getDB().beginTransaction();
                for (int i = 0; i < industryResponse.dataList.size(); i++) {
                    IndustryData iduData = industryResponse.dataList.get(i);
                    IndustryData.create(iduData, app.getDB());
                }
                app.getDB().setTransactionSuccess();
                app.getDB().endTransaction();
                break;
            case Const.SALARY_LIST_ACTION:
                SalaryRangeResponse salaryResponse = (SalaryRangeResponse) request.getResponse();
                SalaryRangeData.deleteAll(app.getDB());
                app.getDB().beginTransaction();
                for (int i = 0; i < salaryResponse.dataList.size(); i++) {
                    SalaryRangeData sData = salaryResponse.dataList.get(i);
                    SalaryRangeData.create(sData, app.getDB());
                }
                app.getDB().setTransactionSuccess();
                app.getDB().endTransaction();
                break;
        }
    }
    /**
     * Result is stored by the INDUSTY_ACTION branch of getResult.
     */
    void  getIndustry(){
        IndustryAction action=new IndustryAction();
        IndustryResponse response=new IndustryResponse();
        Request request=new Request(action,response,Const.INDUSTY_ACTION);
        netManager.excute(request,this,this);
    }
    /**
     * Result is stored by the SALARY_LIST_ACTION branch of getResult.
     */
    void getSalaryRange(){
        SalaryRangeAction action=new SalaryRangeAction();
        SalaryRangeResponse response = new SalaryRangeResponse();
        Request request=new Request(action,response,Const.SALARY_LIST_ACTION);
        netManager.excute(request, this, this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.register_btn:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login_btn:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                break;
        }
    }
}
