/*
 * Fills OutWebActivity's webView and backBtn from the layout by id, and nulls both on unbind. The
 * web view is cast to WebView, while the back button stays a plain View. Both lookups are
 * required, so a missing id fails at bind time.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class OutWebActivity$$ViewBinder<T extends ad.ida.cqtimes.com.ad.OutWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = view;
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.backBtn = null;
  }
}
