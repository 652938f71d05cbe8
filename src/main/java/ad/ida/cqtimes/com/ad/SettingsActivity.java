/*
 * Runs the settings screen. It shows the app version, keeps a push on/off switch in a private
 * preferences file, and opens the change-password and feedback screens. It also sends logout and
 * update-check requests through netManager; their replies arrive in getResult, keyed by request
 * type. A logout reply opens login and wipes the stored user data. An update reply shows either a
 * no-update dialog or an offer that hands the download to DownloadServices. The file also holds a
 * handler that redraws a download-progress notification, and a downFile → down → update chain that
 * saves an APK to external storage and opens the system installer on it.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.CheckUpdateAction;
import ad.ida.cqtimes.com.ad.action.LogoutAction;
import ad.ida.cqtimes.com.ad.data.UserAccountInfo;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.CheckUpdateResponse;
import ad.ida.cqtimes.com.ad.response.LogoutResponse;
import ad.ida.cqtimes.com.ad.services.DownloadServices;
import ad.ida.cqtimes.com.ad.view.ConfirmDialog;
import ad.ida.cqtimes.com.ad.view.LeftAndRightDialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key of the push flag inside the preferences file named by TUISONGKEY; only getIsTuiSong and
     * setTuiSong read or write it.
     */
    public static final String ISTUISONG = "istuisong";
    public static final String TUISONGKEY = "tuisongkey";
    /**
     * 更新中...
     */
    private final static int UPDATE_PROGRESS = 100;
    /**
     * 下载完成...
     */
    private final static int UPDATE_FINISHED = 101;
    /**
     * Notification manager and notification that the handler updates under notification id 0. Both
     * must be assigned before an UPDATE_PROGRESS or UPDATE_FINISHED message is handled, because
     * handleMessage uses them without null checks.
     */
    public NotificationManager downloadNM;
    public Notification downloadNotification;
    @Bind(R.id.tuisong_img)
    ImageView tuisongImageView;
    /**
     * User loaded once in onCreate; the logout request takes its token, while the update check
     * reloads the user from the database instead.
     */
    UserInfo userInfo;
    /**
     * Refers to the live settings screen from onCreate until onDestroy, and is null otherwise.
     */
    public static SettingsActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserInfo.getUserInfo(app.getDB());
        instance = this;
        setContentView(R.layout.activity_settings);
        // Binding has to follow setContentView so that tuisongImageView is found in the inflated
        // layout, since it is used a few lines below.
        ButterKnife.bind(this);
        findViewById(R.id.check_version).setOnClickListener(this);
        findViewById(R.id.tuisong_container).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.feed_back).setOnClickListener(this);
        findViewById(R.id.change_password).setOnClickListener(this);
        findViewById(R.id.backbtn).setOnClickListener(this);
        TextView versionName = (TextView) findViewById(R.id.version_name);
        versionName.setText(getString(R.string.current_version) + StringUtils.getAppVersionName(this));
        // The switch image follows the stored flag, which reads as on when nothing has been stored
        // yet.
        if (getIsTuiSong()) {
            tuisongImageView.setBackgroundResource(R.drawable.switch_on);
        } else {
            tuisongImageView.setBackgroundResource(R.drawable.switch_off);
        }
        setSystemBarTintManager();
        setTopContainerHeight();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the static field stops pointing at the destroyed activity.
        instance = null;
        super.onDestroy();
    }


    /**
     * Returns true when the key was never written, so push starts enabled on a fresh install.
     */
    boolean getIsTuiSong() {
        SharedPreferences sp = getSharedPreferences(TUISONGKEY, MODE_PRIVATE);
        return sp.getBoolean(ISTUISONG, true);
    }

    /**
     * commit writes synchronously, so a getIsTuiSong call right after this sees the new value.
     */
    void setTuiSong(boolean istuisong) {
        SharedPreferences sp = getSharedPreferences(TUISONGKEY, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(ISTUISONG, istuisong);
        edit.commit();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id not listed does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.change_password: {
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tuisong_container:
                // The branch is chosen from the stored flag, not from the image, and both the
                // image and the flag are flipped together.
                if (getIsTuiSong()) {
                    tuisongImageView.setBackgroundResource(R.drawable.switch_off);
                    setTuiSong(false);
                } else {
                    tuisongImageView.setBackgroundResource(R.drawable.switch_on);
                    setTuiSong(true);
                }
                break;
            case R.id.check_version: {
                // Sends the current version name and the token of the freshly loaded user; the
                // reply comes back to getResult as CHECK_UPDATE_ACTION.
                UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
                CheckUpdateAction action = new CheckUpdateAction(StringUtils.getAppVersionName(this), userInfo.token);
                CheckUpdateResponse response = new CheckUpdateResponse();
                Request checkUpdateRequest = new Request(action, response, Const.CHECK_UPDATE_ACTION);
                netManager.excute(checkUpdateRequest, this, this);
                showProgressDialog("正在检查最新版本，请稍等");
            }
            break;
            case R.id.feed_back: {
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.logout: {
                // The request uses the token of the user loaded in onCreate, so userInfo must be
                // non-null here; the reply comes back to getResult as LOGOUT_ACTION.
                showProgressDialog("正在注销登录，请稍等");
                LogoutAction action = new LogoutAction(userInfo.token);
                LogoutResponse response = new LogoutResponse();
                Request r = new Request(action, response, Const.LOGOUT_ACTION);
                netManager.excute(r, this, this);
            }
            break;
        }
    }

    /**
     * One file name serves both downFile's write under the external storage root and update's
     * install intent, so both point at the same file.
     */
    public final String apkName = "gggg.apk";

    /**
     * Created during construction on the main thread, so it handles messages and posted runnables
     * on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    Bundle data = msg.getData();
                    int progressCount = data.getInt("progressValue");
                    String apkName = data.getString("apkName");
                    // Example: a progressValue of 42 sets the bar to 42 of 100 and the text to
                    // "42%". Exactly 100 instead removes the progress layout and shows a
                    // completion entry whose tap reopens this activity with its starting intent.
                    if (progressCount != 100) {
                        downloadNotification.contentView.setProgressBar(R.id.pb, 100, progressCount, false);
                        downloadNotification.contentView.setTextViewText(R.id.down_rate, "" + progressCount + "%");
                    } else {
                        downloadNotification.contentView.removeAllViews(R.id.progress_lay);
                        PendingIntent contentIntent = PendingIntent.getActivity(SettingsActivity.this, 0, getIntent(), 0);
                        downloadNotification.setLatestEventInfo(SettingsActivity.this, apkName, "下载完成", contentIntent);
                    }
                    Log.e("", "" + progressCount);
                    // Each post under id 0 replaces the same notification rather than adding a new
                    // one; UPDATE_FINISHED cancels that same id.
                    downloadNM.notify(0, downloadNotification);
                    break;
                case UPDATE_FINISHED:
                    downloadNM.cancel(0);
                    break;
            }
        }
    };

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        int type = r.getType();
        switch (type) {
            case Const.LOGOUT_ACTION: {
                // Starts login, finishes this screen, deletes the stored user and account rows,
                // and then finishes the home screen if its static instance is set.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                UserInfo.clear(app.getDB());
                UserAccountInfo.deleteAll(app.getDB());
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.finish();
                }
            }
            break;
            case Const.CHECK_UPDATE_ACTION: {
                final CheckUpdateResponse response = (CheckUpdateResponse) r.getResponse();
                // A have_new of 0 means no update, and a single-button dialog just closes. Any
                // other value shows the server's description with update and cancel buttons.
                // Either dialog appears only while isCurrentActivity() is true, so a reply that
                // arrives after leaving the screen shows nothing.
                if (response.have_new == 0) {
                    if (isCurrentActivity()) {
                        final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.update_version), getString(R.string.non_update), getString(R.string.confirm_string), null);
                        dialog.leftButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    if (isCurrentActivity()) {
                        final LeftAndRightDialog dialog = new LeftAndRightDialog(this, getString(R.string.update_version), response.des, getString(R.string.update), getString(R.string.cancel_string), null, null);
                        dialog.leftButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Update passes the download URL and notification id 0 to
                                // DownloadServices, which does the download, then closes the
                                // dialog.
                                Intent i = new Intent(SettingsActivity.this, DownloadServices.class);
                                i.putExtra("url", response.download_url);
                                i.putExtra("notifyId", 0);
                                SettingsActivity.this.startService(i);
                                dialog.dismiss();
                            }
                        });
                        dialog.rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // When is_force is 1, cancelling ends the whole process; any other
                                // value only closes the dialog.
                                if (response.is_force == 1) {
                                    System.exit(0);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Downloads url on a new thread with a blocking HTTP GET and copies the body into apkName
     * under the external storage root. It then calls down to start the install. Protocol and I/O
     * exceptions are only printed, and in that case no install starts.
     */
    void downFile(final String url) {
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    entity.getContentLength();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {
                        File file = new File(
                                Environment.getExternalStorageDirectory(),
                                apkName);
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;
                        // read returns -1 at end of stream; each pass writes just the ch bytes
                        // actually read, since the last chunk is usually shorter than 1024.
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                        }
                        is.close();
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Posts update to the handler so that startActivity runs on the main thread, not on the
     * download thread.
     */
    void down() {
        handler.post(new Runnable() {
            public void run() {
                update();
            }
        });
    }

    /**
     * Opens the saved file with the package-archive MIME type, which hands it to the system
     * installer; the path must match the one downFile wrote.
     */
    void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(), apkName)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
