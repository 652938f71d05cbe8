/*
 * Binds the feedback screen's contact field, clear button and content field to a FeedBackActivity,
 * casting both text fields to EditText, and unbind nulls those three fields again.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_edittext, "field 'contactWay'");
    target.contactWay = finder.castView(view, R.id.contact_edittext, "field 'contactWay'");
    view = finder.findRequiredView(source, R.id.x, "field 'deleteView'");
    target.deleteView = view;
    view = finder.findRequiredView(source, R.id.content, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.content, "field 'contentEdit'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.contactWay = null;
    target.deleteView = null;
    target.contentEdit = null;
  }
}
