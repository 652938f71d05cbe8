/*
 * Shows the page named by the intent's url extra in a WebView with JavaScript on and caching off.
 * Both the hardware back key and the on-screen back button step back through the page history
 * first. Once no history remains, the button finishes with RESULT_OK, while the key falls through
 * to the superclass handling.
 */
package ad.ida.cqtimes.com.ad;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class OutWebActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.webview)
    public WebView webView;
    @Bind(R.id.backbtn)
    public View backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outwebview);
        ButterKnife.bind(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        backBtn.setOnClickListener(this);

        String url=getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbtn:
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    setResult(RESULT_OK);
                    finish();
                }

                break;
        }
    }
}
