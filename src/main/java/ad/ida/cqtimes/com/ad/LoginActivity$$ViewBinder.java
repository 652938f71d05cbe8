/*
 * Binds seven views of the login layout to the matching public fields of a LoginActivity, and
 * clears them again on unbind. The two methods mirror each other: every field set in bind is
 * nulled in unbind.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is absent from source, and the quoted text names the
   * field in that failure. castView then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phonenumber, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phonenumber, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerButton'");
    target.registerButton = finder.castView(view, R.id.register_btn, "field 'registerButton'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.login_btn, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.delete_account, "field 'deleteImage'");
    target.deleteImage = finder.castView(view, R.id.delete_account, "field 'deleteImage'");
    view = finder.findRequiredView(source, R.id.delete_password, "field 'deletePassword'");
    target.deletePassword = finder.castView(view, R.id.delete_password, "field 'deletePassword'");
    view = finder.findRequiredView(source, R.id.forgetPwd_tv, "field 'forgetPwdTextView'");
    target.forgetPwdTextView = finder.castView(view, R.id.forgetPwd_tv, "field 'forgetPwdTextView'");
  }

  /**
   * Nulls every bound field so the activity stops holding its views. A field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.phoneEdit = null;
    target.passwordEdit = null;
    target.registerButton = null;
    target.loginButton = null;
    target.deleteImage = null;
    target.deletePassword = null;
    target.forgetPwdTextView = null;
  }
}
