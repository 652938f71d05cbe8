/*
 * Fills six ProductDetailWebActivity fields from the layout by id, and unbind clears all six.
 * backBtn, collectBtn and shareBtn are plain View fields. The other three are cast to WebView,
 * Button and LinearLayout.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class ProductDetailWebActivity$$ViewBinder<T extends ProductDetailWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    // No castView is needed, since the field's type is View.
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.imdalety, "field 'goExchange'");
    target.goExchange = finder.castView(view, R.id.imdalety, "field 'goExchange'");
    view = finder.findRequiredView(source, R.id.frame_container_view, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.frame_container_view, "field 'containerLayout'");
    view = finder.findRequiredView(source, R.id.collect_btn, "field 'collectBtn'");
    target.collectBtn = view;
    view = finder.findRequiredView(source, R.id.sharebtn, "field 'shareBtn'");
    target.shareBtn = view;
  }

  /**
   * Clearing the fields stops the activity from holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.backBtn = null;
    target.goExchange = null;
    target.containerLayout = null;
    target.collectBtn = null;
    target.shareBtn = null;
  }
}
