package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.view.MyProgressDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.NetObserver;
import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base of every screen: the app, a network manager, image options, the progress dialog and the
 * shared handling of replies and errors.
 */
public class BaseActivity extends Activity implements NetObserver {
    /**
     * getClass runs on the actual instance, so the tag names the concrete screen.
     */
    protected String TAG = getClass().getSimpleName();
    protected App app;
    protected NetManager netManager;
    protected DisplayImageOptions options;
    protected MyProgressDialog dialog;
    /**
     * True between onResume and onPause, and read by isCurrentActivity.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        netManager = NetManager.getManager();
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public void showProgressDialog(String text) {
        // A dialog still shown is dismissed first, so a second call replaces the dialog instead of
        // stacking another.
        dismissDialog();
        dialog = new MyProgressDialog(this, text);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void getResult(Request r) {
        // Subclasses call super first, so every reply takes the loading dialog away.
        dismissDialog();
    }

    @Override
    public void rePost(Request r) {
    }

    /**
     * Shows the error text; a request that needs a logged-in user clears the stored user and
     * opens the login screen.
     */
    @Override
    public void notifyError(int type, int code, String errorMsg) {
        dismissDialog();
        if (!StringUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
        if (code == Const.NET_ERROR_CODE_NEED_LOGIN) {
            UserInfo.clear(app.getDB());
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK drops every screen of the task, so Back from login
            // cannot return to a screen that needs the user.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    boolean isCurrentActivity() {
        return resumed;
    }

    /**
     * Tints the status bar in the title colour; a screen with top_fit draws under a translucent
     * bar instead, and top_fit gives it the colour.
     */
    void setSystemBarTintManager() {
        // The translucent flag applies only to layouts with top_fit. Other layouts get a colour
        // only on Lollipop (API 21) or later, where setStatusBarColor exists.
        if (findViewById(R.id.top_fit) != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mine_icon_color));
        }
    }

    void setTopContainerHeight() {
        View fit = findViewById(R.id.top_fit);
        if (fit != null) {
            // top_fit takes the height of the status bar, so the content starts below the
            // translucent bar.
            fit.getLayoutParams().height = StringUtils.getStatusHeight(this);
            fit.requestLayout();
        }
    }
}
