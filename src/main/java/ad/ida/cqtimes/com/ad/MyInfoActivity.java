/*
 * Shows and edits the user's profile: onCreate binds the views, fills them from Intent extras and
 * wraps each picker container in a picker object whose listener is this activity. Name, QQ and
 * WeChat edits go through InfoChangeActivity and come back in onActivityResult, while the other
 * pickers call back with text to display. A new avatar goes from camera or album through a crop
 * request that writes to imageUri, then decodeUriAsBitmap, postPicToServer, onUploadDone and
 * uploadHandler, which sends a change request with the key the upload returned. username, qq,
 * wexin, photo and imageUri are the state these steps share.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.ChangeMyInfoAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ChangeMyInfoResponse;
import ad.ida.cqtimes.com.ad.utils.UploadUtil;
import ad.ida.cqtimes.com.ad.view.ChooseDay;
import ad.ida.cqtimes.com.ad.view.ChooseDistrictView;
import ad.ida.cqtimes.com.ad.view.IndustryView;
import ad.ida.cqtimes.com.ad.view.PicChooseView;
import ad.ida.cqtimes.com.ad.view.SalaryRangeView;
import ad.ida.cqtimes.com.ad.view.SexChooseContainer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, ChooseDay.ChangeBirthDayOKListener, SalaryRangeView.ChangeSalaryRangeOKListener, IndustryView.ChangeIndustryOKListener, SexChooseContainer.ChangeSexOKListener, ChooseDistrictView.ChangeDirOKListener, PicChooseView.PicChooseListener, UploadUtil.OnUploadProcessListener {

    @Bind(R.id.backbtn)
    View backBtn;

    @Bind(R.id.head_image)
    CircularImageView headImageView;

    @Bind(R.id.x)
    View notiCloseView;

    @Bind(R.id.noti_container)
    View notiContainer;

    @Bind(R.id.name)
    TextView nameTextView;

    @Bind(R.id.phone)
    TextView phoneTextView;

    @Bind(R.id.sex)
    TextView sexTextView;

    @Bind(R.id.birthday)
    TextView birthdayTextView;

    @Bind(R.id.industry)
    TextView industryTextView;

    @Bind(R.id.month_money)
    TextView monthMoneyTextView;

    @Bind(R.id.district)
    TextView districtTextView;

    @Bind(R.id.qq)
    TextView qqTextView;

    @Bind(R.id.wechat)
    TextView wechatTextView;

    @Bind(R.id.name_container)
    View nameContainer;

    @Bind(R.id.qq_container)
    View qqContainer;

    @Bind(R.id.wechat_container)
    View wechatContainer;

    @Bind(R.id.day_pick_container)
    View chooseContainer;

    /**
     * Built in onCreate around chooseContainer, so it is null before that; the same holds for the
     * other picker objects below.
     */
    ChooseDay chooseDay;

    @Bind(R.id.industry_pick_container)
    View chooseIndustryContainer;

    IndustryView industryView;

    @Bind(R.id.salary_pick_container)
    View salaryContainer;

    SalaryRangeView salaryRangeView;

    @Bind(R.id.sex_pick_container)
    View sexContainer;

    SexChooseContainer sexView;

    @Bind(R.id.district_pick_container)
    View districtContainer;

    @Bind(R.id.pic_pick_container)
    View picPickContainer;

    ChooseDistrictView districtChooseView;

    PicChooseView picChooseView;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the flows apart only by
     * these values, so they must stay distinct.
     */
    public static final int CHAGE_INFO_BACK = 4387;
    public static final int REQUEST_CODE_PICK_IMAGE = 4388;
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 4389;
    public static final int PHOTO_CODE = 4390;
    /**
     * Name of the file under the storage root that saveImage writes and postPicToServer uploads;
     * imageUri names a file with this same name.
     */
    public static final String fileName = "abcdefg.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_info);

        // Must come before the listener setup below, which dereferences the bound fields.
        ButterKnife.bind(this);

        headImageView.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        notiCloseView.setOnClickListener(this);
        nameContainer.setOnClickListener(this);
        qqContainer.setOnClickListener(this);
        wechatContainer.setOnClickListener(this);
        // These click rows have no bound fields, so they are looked up directly; their ids are the
        // ones onClick switches on.
        findViewById(R.id.salary_click).setOnClickListener(this);
        findViewById(R.id.birthdaycontainer).setOnClickListener(this);
        findViewById(R.id.hangye).setOnClickListener(this);
        findViewById(R.id.sex_click).setOnClickListener(this);
        findViewById(R.id.dclick).setOnClickListener(this);

        this.initData();

        // Each picker gets its container plus the inherited app and netManager, and this activity
        // as listener so a confirmed choice returns through the callback methods further down.
        chooseDay = new ChooseDay(chooseContainer, app, netManager);
        chooseDay.listener = this;

        industryView = new IndustryView(chooseIndustryContainer, app, netManager);
        industryView.listener = this;

        salaryRangeView = new SalaryRangeView(salaryContainer, app, netManager);
        salaryRangeView.listener = this;

        sexView = new SexChooseContainer(sexContainer, app, netManager);
        sexView.listener = this;

        districtChooseView = new ChooseDistrictView(districtContainer, app, netManager);
        districtChooseView.listener = this;

        // PicChooseView takes only its container; its choice arrives in notifyPicChoose.
        picChooseView = new PicChooseView(picPickContainer);
        picChooseView.listener = this;

        this.setSystemBarTintManager();
        this.setTopContainerHeight();
    }

    /**
     * Reads the profile from Intent extras. Every extra except header and tel is dereferenced with
     * equals, so the caller must supply all of them non-null or this throws a
     * NullPointerException.
     */
    private void initData() {
        String headerUrl = getIntent().getStringExtra("header");

        String gender = getIntent().getStringExtra("gender");

        // "0" shows the no-sex text, "1" male, and any other value, such as "2", female.
        if (gender.equals("0")) {
            sexTextView.setText(getString(R.string.non_sex));
        } else if (gender.equals("1")) {
            sexTextView.setText(getString(R.string.male));
        } else {
            sexTextView.setText(getString(R.string.female));
        }


        String name = getIntent().getStringExtra("name");

        // The raw value is kept before the hint is substituted, so the edit screen is handed an
        // empty string rather than the hint text when no name is set.
        username = name;

        if (name.equals("")) {
            name = getString(R.string.hint_name);
        }

        String birthday = getIntent().getStringExtra("birthday");
        if (birthday.equals("")) {
            birthday = getString(R.string.hint_birth);
        }


        String industry = getIntent().getStringExtra("industry");

        if (industry.equals("")) {
            industry = getString(R.string.hint_job);
        }

        String salary = getIntent().getStringExtra("salary");

        if (salary.equals("")) {
            salary = getString(R.string.hint_salary);
        }

        String district = getIntent().getStringExtra("district");

        if (district.equals("")) {
            district = getString(R.string.hint_district);
        }

        String qq = getIntent().getStringExtra("qq");

        // Same split as for the name: the field keeps the raw value and only the text view shows
        // the hint.
        this.qq = qq;

        if (qq.equals("")) {
            qq = getString(R.string.hint_qq);
        }

        String wechat = getIntent().getStringExtra("wechat");

        wexin = wechat;

        if (wechat.equals("")) {
            wechat = getString(R.string.hint_wechat);
        }

        nameTextView.setText(name);
        phoneTextView.setText(getIntent().getStringExtra("tel"));
        birthdayTextView.setText(birthday);
        industryTextView.setText(industry);
        monthMoneyTextView.setText(salary);
        districtTextView.setText(district);
        qqTextView.setText(qq);
        wechatTextView.setText(wechat);

        // The avatar is cached on disk but not in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true).build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(headerUrl, headImageView, options);
    }

    /**
     * Hides the soft keyboard on any touch the activity itself receives. When nothing has focus
     * getCurrentFocus returns null; the resulting exception is caught and printed, so the touch
     * still reaches super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity, x detaches the notification banner, the name, QQ and WeChat
        // rows open InfoChangeActivity with their raw value, and the other rows show their picker.
        switch (v.getId()) {
            case R.id.backbtn:
                this.finish();
                break;
            case R.id.x:
                ((ViewGroup) notiContainer.getParent()).removeView(notiContainer);
                break;
            case R.id.name_container: {
                // All three edit screens share CHAGE_INFO_BACK; the "type" extra in the result
                // tells onActivityResult which field changed.
                Intent intent = new Intent(this, InfoChangeActivity.class);
                intent.putExtra("type", InfoChangeActivity.CHANGE_NAME);
                intent.putExtra("content", username);
                startActivityForResult(intent, CHAGE_INFO_BACK);
                break;
            }
            case R.id.sex_click:
                sexView.show();
                break;
            case R.id.birthdaycontainer:
                chooseDay.show();
                break;
            case R.id.hangye:
                industryView.show();
                break;
            case R.id.salary_click:
                salaryRangeView.show();
                break;
            case R.id.dclick:
                this.districtChooseView.show();
                break;
            case R.id.qq_container: {
                Intent intent = new Intent(this, InfoChangeActivity.class);
                intent.putExtra("type", InfoChangeActivity.CHANGE_QQ);
                intent.putExtra("content", qq);
                startActivityForResult(intent, CHAGE_INFO_BACK);
                break;
            }
            case R.id.wechat_container: {
                Intent intent = new Intent(this, InfoChangeActivity.class);
                intent.putExtra("type", InfoChangeActivity.CHANGE_WECHAT);
                intent.putExtra("content", wexin);
                startActivityForResult(intent, CHAGE_INFO_BACK);
                break;
            }
            case R.id.head_image:
                this.picChooseView.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, which includes a cancelled pick, capture or
        // crop.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHAGE_INFO_BACK) {
                if (data != null) {
                    String type = data.getStringExtra("type");
                    String value = data.getStringExtra("value");
                    // Only "name", "qq" and "wechat" update anything; a result without a type
                    // extra would throw at this equals call.
                    if (type.equals("name")) {
                        nameTextView.setText(value);
                        username = value;
                    } else if (type.equals("qq")) {
                        qqTextView.setText(value);
                        qq = value;
                    } else if (type.equals("wechat")) {
                        wechatTextView.setText(value);
                        wexin = value;
                    }
                }
            } else if (requestCode == PHOTO_CODE) {
                if (imageUri != null) {
                    // The cropped image is read back from imageUri, where cropImage asked the crop
                    // activity to write it. The old bitmap is recycled before being replaced so
                    // its pixel memory is released.
                    Bitmap bitmap = decodeUriAsBitmap(imageUri);

                    if (photo != null && !photo.isRecycled()) {
                        photo.recycle();
                        photo = null;
                    }

                    photo = bitmap;

                    // Uploads the file at the storage-root path, not this decoded bitmap; the
                    // bitmap is used only for display.
                    postPicToServer();

                    headImageView.setImageBitmap(photo);
                }
            } else if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // An album pick is cropped with backData false; the crop result returns as
                        // PHOTO_CODE.
                        cropImage(uri, false);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                if (data != null) {
                    Uri uri = data.getData();
                    // With no data URI the capture result carries a bitmap in the "data" extra.
                    // That bitmap is saved to the storage-root file and shown, then imageUri is
                    // cropped. When a URI is returned it is cropped directly with backData true.
                    if (uri == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            if (photo != null && !photo.isRecycled()) {
                                photo.recycle();
                                photo = null;
                            }

                            photo = (Bitmap) bundle.get("data");

                            saveImage(photo, StringUtils.getSdRootDir() + "/" + MyInfoActivity.fileName);

                            this.cropImage(imageUri, false);

                            headImageView.setImageBitmap(photo);
                        } else {
                            Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        this.cropImage(uri, true);
                    }
                }
            }
        }
    }

    /**
     * Opens the URI through the content resolver and decodes the whole stream. It returns null on
     * an IOException or when the data cannot be decoded; try-with-resources closes the stream
     * either way.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 从Uri中解析图片
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        // Stays null if MediaStore fails for any reason, since every exception is caught here.
        Bitmap bitmap = null;
        try {
            // 读取uri所在的图片
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 裁剪图片方法实现
     */
    public void cropImage(Uri uri, boolean backData) {
        // Requests a square crop of uri. The output is written to imageUri rather than returned,
        // so the PHOTO_CODE branch has to read it from there. backData only sets the
        // noFaceDetection extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //这里设置的是正方形（裁剪框是正方形）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false the result Intent carries no bitmap; the image is written to the
        // EXTRA_OUTPUT location instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());// 图片格式
        intent.putExtra("noFaceDetection", backData);
        startActivityForResult(intent, PHOTO_CODE);
    }

    public void postPicToServer() {
        // Uploads the JPEG at the storage root with the field name "img", to upload_face on the
        // current API host, with a map holding the stored user's token. This activity is set as
        // the listener, so the outcome arrives in onUploadDone.
        UploadUtil uploadUtil = UploadUtil.getInstance();
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserInfo.getUserInfo(app.getDB()).token);
        uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
        String url = "http://" + App.instance.getApi().api_host + "/apis/upload_face";
        uploadUtil.uploadFile(StringUtils.getSdRootDir() + "/" + MyInfoActivity.fileName, "img", url, map);
    }

    /**
     * Writes photo as JPEG at quality 100 and overwrites spath, because append is false. Returns
     * true on success and false on any exception, including a null photo.
     */
    public static boolean saveImage(Bitmap photo, String spath) {
        try (BufferedOutputStream bos =
                    new BufferedOutputStream(new FileOutputStream(spath, false))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ChooseDay callback; the text is shown exactly as the picker passes it, and the next three
     * callbacks work the same way.
     */
    @Override
    public void notifyInfo(String value) {
        birthdayTextView.setText(value);
    }

    @Override
    public void salaryRangeOKnotifyInfo(String value) {
        monthMoneyTextView.setText(value);
    }

    @Override
    public void industrynotifyInfo(String value) {
        industryTextView.setText(value);
    }

    /**
     * Uses the same codes as initData, but only "1" and "2" change the text; any other value,
     * including "0", leaves it as it was.
     */
    @Override
    public void sexOKnotifyInfo(String value) {
        if (value.equals("1")) {
            sexTextView.setText(getString(R.string.male));
        } else if (value.equals("2")) {
            sexTextView.setText(getString(R.string.female));
        }
    }

    @Override
    public void addressOKnotifyInfo(String value) {
        districtTextView.setText(value);
    }

    /**
     * Bitmap currently shown as the avatar; it is recycled before each replacement, so no one
     * should keep using an earlier reference.
     */
    Bitmap photo;

    @Override
    public void notifyPicChoose(int type) {
        // 0 starts the camera and 1 the album; any other value does nothing.
        if (type == 0) {
            getImageFromCamera();
        } else if (type == 1) {
            getImageFromAlbum();
        }
    }

    void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        // Capture starts only when external storage is mounted, since the capture path later saves
        // to the storage root; otherwise a toast is shown.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.toast_non_sdcard), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Raw values of the editable text fields, kept apart from the shown text so edit screens
     * receive an empty string instead of a hint; onActivityResult updates them.
     */
    String username;
    String qq;
    String wexin;

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Hands the response body to uploadHandler, so the JSON, view and network work runs on the
        // thread that created the handler, the activity's thread. responseCode is not passed on.
        Message msg = new Message();
        msg.obj = message;

        uploadHandler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
    }

    @Override
    public void initUpload(int fileSize) {
        Log.v(TAG, "initUpload:");
    }

    /**
     * Fixed file URI that cropImage writes to and the PHOTO_CODE branch reads back.
     */
    Uri imageUri = Uri.parse("file:///sdcard/abcdefg.jpg");


    /**
     * Parses the upload response as JSON. When code is 5200 it sends a "face" change request
     * through netManager, with this activity as callback and data.key as the value. Any other code
     * shows the server's msg, and malformed JSON or a missing field shows the avatar-failed toast.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;

            try {
                JSONObject object = new JSONObject(message);
                if (object.getInt("code") == 5200) {
                    showProgressDialog(getString(R.string.load_upload_avatar));

                    UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
                    String url = object.getJSONObject("data").getString("key");
                    ChangeMyInfoAction action = new ChangeMyInfoAction(userInfo.token, "face", url);

                    ChangeMyInfoResponse response = new ChangeMyInfoResponse();
                    // The response is filled with the same type and key that the action sends.
                    response.type = "face";
                    response.value = url;

                    Request request = new Request(action, response, Const.CHANGE_FACE_ACTION);

                    netManager.excute(request, MyInfoActivity.this, getBaseContext());
                } else {
                    Toast.makeText(getBaseContext(), object.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                Toast.makeText(getBaseContext(), MyInfoActivity.this.getString(R.string.toast_avatar_failed), Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void getResult(Request r) {
        super.getResult(r);

        r.getType();
    }

}
