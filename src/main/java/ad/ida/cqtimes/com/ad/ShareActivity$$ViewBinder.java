/*
 * Binds ShareActivity's views. bind finds the required views with ids webview and backbtn and
 * casts them into webView and bachBtn, failing if either is absent; unbind sets both fields back
 * to null.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'bachBtn'");
    target.bachBtn = finder.castView(view, R.id.backbtn, "field 'bachBtn'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.bachBtn = null;
  }
}
