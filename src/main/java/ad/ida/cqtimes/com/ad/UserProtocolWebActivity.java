/*
 * Shows the usage agreement as a web page: onCreate sets up the layout, the back button and the
 * bars, then loads the agreement path of the api host into the WebView.
 */
package ad.ida.cqtimes.com.ad;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The usage agreement page, served by the api host.
 */
public class UserProtocolWebActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        findViewById(R.id.backbtn).setOnClickListener(this);
        setSystemBarTintManager();
        setTopContainerHeight();
        WebView webView = (WebView) findViewById(R.id.protocol_webview);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://" + App.instance.getApi().api_host + "/page/agreement");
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
