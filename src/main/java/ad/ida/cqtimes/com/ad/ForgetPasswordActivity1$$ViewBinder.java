/*
 * Looks up each view that ForgetPasswordActivity1 needs by its resource id and stores it in the
 * matching public field, then clears those fields again on unbind. Every lookup is required, so
 * bind must run after the layout holding these ids is in place.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class ForgetPasswordActivity1$$ViewBinder<T extends ad.ida.cqtimes.com.ad.ForgetPasswordActivity1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view under one id in source and casts it to the field's declared
   * type. The quoted field name only labels the error raised when the id is absent or the cast
   * fails, so a layout lacking any of the eight ids stops binding at that view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phonenumber, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phonenumber, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.identify, "field 'identifyEdit'");
    target.identifyEdit = finder.castView(view, R.id.identify, "field 'identifyEdit'");
    view = finder.findRequiredView(source, R.id.delete_account, "field 'deletePhone'");
    target.deletePhone = finder.castView(view, R.id.delete_account, "field 'deletePhone'");
    view = finder.findRequiredView(source, R.id.delete_identify, "field 'deleteIdentify'");
    target.deleteIdentify = finder.castView(view, R.id.delete_identify, "field 'deleteIdentify'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backbtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.change_identify_textview, "field 'changeIdentifyTextView'");
    target.changeIdentifyTextView = finder.castView(view, R.id.change_identify_textview, "field 'changeIdentifyTextView'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.confirm_btn, "field 'confirmButton'");
    view = finder.findRequiredView(source, R.id.identify_imageview, "field 'identifyImageView'");
    target.identifyImageView = finder.castView(view, R.id.identify_imageview, "field 'identifyImageView'");
  }

  /**
   * Nulls all eight fields set in bind, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.phoneEdit = null;
    target.identifyEdit = null;
    target.deletePhone = null;
    target.deleteIdentify = null;
    target.backBtn = null;
    target.changeIdentifyTextView = null;
    target.confirmButton = null;
    target.identifyImageView = null;
  }
}
