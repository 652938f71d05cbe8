/*
 * Loads a message's page in a web view. The url comes from the "url" extra and has the stored
 * user's token appended, and the page loads with JavaScript on and caching off. The back button
 * closes the screen.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

public class MessageDetailWebActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.webview_message)
    WebView webView;
    @Bind(R.id.backbtn)
    ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_web);
        ButterKnife.bind(this);
        backBtn.setOnClickListener(this);
        setSystemBarTintManager();
        setTopContainerHeight();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each visit fetch the page from the network instead of using a stored
        // copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String url =getIntent().getStringExtra("url");
        // logged before the token is appended so the token stays out of the log
        Log.e("loading message detail",url);
        // The token is joined with "&", so the url is expected to carry a query already; for
        // example "page?id=3" becomes "page?id=3&token=" followed by the token.
        url=url+"&token="+UserInfo.getUserInfo(app.getDB()).token;
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbtn:
                finish();
                break;
        }
    }
}
