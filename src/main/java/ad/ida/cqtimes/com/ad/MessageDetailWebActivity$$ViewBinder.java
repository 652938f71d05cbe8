/*
 * Binds the message web view and the back button from the web message layout to
 * MessageDetailWebActivity's fields; both must exist and are cast to their field types, and unbind
 * sets both back to null.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class MessageDetailWebActivity$$ViewBinder<T extends MessageDetailWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_message, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_message, "field 'webView'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backbtn, "field 'backBtn'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.backBtn = null;
  }
}
