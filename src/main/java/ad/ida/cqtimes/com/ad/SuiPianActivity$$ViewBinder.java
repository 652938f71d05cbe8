/*
 * Binds the nine views of SuiPianActivity by resource id for ButterKnife: the two containers stay
 * plain View, the other seven are cast to their field types, and unbind clears all nine.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class SuiPianActivity$$ViewBinder<T extends SuiPianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name
    // appears in that error; the containers need no cast because their fields are typed View.
    view = finder.findRequiredView(source, R.id.jiangpin_container, "field 'jiangpinContainer'");
    target.jiangpinContainer = view;
    view = finder.findRequiredView(source, R.id.jiangpin_suipian_container, "field 'suipianContainer'");
    target.suipianContainer = view;
    // castView checks the found view against the field's type, so changing the widget class in the
    // layout fails here at bind time rather than later at use.
    view = finder.findRequiredView(source, R.id.p_gridview, "field 'pGridView'");
    target.pGridView = finder.castView(view, R.id.p_gridview, "field 'pGridView'");
    view = finder.findRequiredView(source, R.id.img, "field 'detailImageView'");
    target.detailImageView = finder.castView(view, R.id.img, "field 'detailImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.qty, "field 'qtyTextView'");
    target.qtyTextView = finder.castView(view, R.id.qty, "field 'qtyTextView'");
    view = finder.findRequiredView(source, R.id.noti, "field 'notiTextView'");
    target.notiTextView = finder.castView(view, R.id.noti, "field 'notiTextView'");
    view = finder.findRequiredView(source, R.id.merchant_title, "field 'merchantTitleTextView'");
    target.merchantTitleTextView = finder.castView(view, R.id.merchant_title, "field 'merchantTitleTextView'");
  }

  /**
   * Nulling every field lets the activity drop its view references once unbound.
   */
  @Override public void unbind(T target) {
    target.jiangpinContainer = null;
    target.suipianContainer = null;
    target.pGridView = null;
    target.detailImageView = null;
    target.nameTextView = null;
    target.titleTextView = null;
    target.qtyTextView = null;
    target.notiTextView = null;
    target.merchantTitleTextView = null;
  }
}
