/*
 * Fills a static screen from resources: the app name string, and the current_version label
 * followed by the version name that StringUtils reads for this context. The back button is the
 * only active view and just finishes the activity.
 */
package ad.ida.cqtimes.com.ad;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvozo.network.StringUtils;

/**
 * Shows the app's name and its version.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.backbtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_name_text)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.version_text)).setText(getString(R.string.current_version)
                + StringUtils.getAppVersionName(this));
        // Both helpers look up top_fit, so they must run after setContentView; before it the
        // lookup would find nothing and the bar would be tinted instead.
        setSystemBarTintManager();
        setTopContainerHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
        }
    }
}
