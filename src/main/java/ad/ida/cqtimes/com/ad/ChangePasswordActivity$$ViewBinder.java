/*
 * Binds the password-change screen's views to its fields. bind looks up each required view by id
 * in the source and stores it on the target, casting the three text fields to EditText. unbind
 * nulls every field so the target no longer holds the views.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the layout must contain all six ids for
        // binding to succeed.
        view = finder.findRequiredView(source, R.id.delete_p1, "field 'clearOldPassword'");
        target.clearOldPassword = view;
        view = finder.findRequiredView(source, R.id.delete_p2, "field 'clearNewPassword'");
        target.clearNewPassword = view;
        view = finder.findRequiredView(source, R.id.delete_p3, "field 'clearNewPasswordAgain'");
        target.clearNewPasswordAgain = view;
        view = finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'");
        // castView converts the found View to the field's declared type and uses the id and
        // description when the view cannot be cast.
        target.oldPassword = finder.castView(view, R.id.old_password, "field 'oldPassword'");
        view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
        target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
        view = finder.findRequiredView(source, R.id.new_password_again, "field 'newPasswordAgain'");
        target.newPasswordAgain = finder.castView(view, R.id.new_password_again, "field 'newPasswordAgain'");
    }

    @Override public void unbind(T target) {
      target.clearOldPassword = null;
      target.clearNewPassword = null;
      target.clearNewPasswordAgain = null;
      target.oldPassword = null;
      target.newPassword = null;
      target.newPasswordAgain = null;
    }
}
