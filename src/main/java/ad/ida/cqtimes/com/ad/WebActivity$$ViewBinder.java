/*
 * Binds WebActivity's four view fields to their layout views and clears them again. bind looks up
 * each id as a required view and casts the web view and the favorite button to their field types,
 * while the back and share buttons stay plain views.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.sharebtn, "field 'shareBtn'");
    target.shareBtn = view;
    view = finder.findRequiredView(source, R.id.collect_btn, "field 'collectionBtn'");
    target.collectionBtn = finder.castView(view, R.id.collect_btn, "field 'collectionBtn'");
  }

  /**
   * Nulls every bound field so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.backBtn = null;
    target.shareBtn = null;
    target.collectionBtn = null;
  }
}
