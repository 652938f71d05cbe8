/*
 * Finds each of the eight views ForgetPasswordActivity2 uses by resource id and assigns it to that
 * activity's public field; unbind later clears them. Every lookup is required, so bind fails on
 * the first id the layout lacks.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class ForgetPasswordActivity2$$ViewBinder<T extends ad.ida.cqtimes.com.ad.ForgetPasswordActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find-then-cast pair checks that the id exists under source and that the view fits the
    // field's type; the quoted field name only labels the failure. The identify, delete_identify,
    // confirm_btn and backbtn ids share names with the first screen's binder but are looked up in
    // this activity's own views.
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'pwdConfirmEdit'");
    target.pwdConfirmEdit = finder.castView(view, R.id.password_confirm, "field 'pwdConfirmEdit'");
    view = finder.findRequiredView(source, R.id.identify, "field 'identifyEdit'");
    target.identifyEdit = finder.castView(view, R.id.identify, "field 'identifyEdit'");
    view = finder.findRequiredView(source, R.id.delete_password, "field 'deletePassword'");
    target.deletePassword = finder.castView(view, R.id.delete_password, "field 'deletePassword'");
    view = finder.findRequiredView(source, R.id.delete_password_confirm, "field 'deletePwdConfirm'");
    target.deletePwdConfirm = finder.castView(view, R.id.delete_password_confirm, "field 'deletePwdConfirm'");
    view = finder.findRequiredView(source, R.id.delete_identify, "field 'deleteIdentify'");
    target.deleteIdentify = finder.castView(view, R.id.delete_identify, "field 'deleteIdentify'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backbtn, "field 'backBtn'");
  }

  /**
   * Drops the references to all eight views held by the target.
   */
  @Override public void unbind(T target) {
    target.passwordEdit = null;
    target.pwdConfirmEdit = null;
    target.identifyEdit = null;
    target.deletePassword = null;
    target.deletePwdConfirm = null;
    target.deleteIdentify = null;
    target.confirmBtn = null;
    target.backBtn = null;
  }
}
