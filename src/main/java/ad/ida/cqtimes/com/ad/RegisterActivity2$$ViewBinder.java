/*
 * Wires RegisterActivity2's six view fields to the views of its layout. bind finds each required
 * id in source, casts it to the field's type and assigns it directly, so those fields stay
 * package-private. unbind sets all six back to null.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

/**
 * RegisterActivity2的类注入ViewBinder
 */
public class RegisterActivity2$$ViewBinder<T extends RegisterActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of another type fails here, with the quoted field named in
   * ButterKnife's error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.password_ag, "field 'passwordAgEdit'");
    target.passwordAgEdit = finder.castView(view, R.id.password_ag, "field 'passwordAgEdit'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backbtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.delete_p1, "field 'deletePassword'");
    target.deletePassword = finder.castView(view, R.id.delete_p1, "field 'deletePassword'");
    view = finder.findRequiredView(source, R.id.delete_p2, "field 'deletePasswordAg'");
    target.deletePasswordAg = finder.castView(view, R.id.delete_p2, "field 'deletePasswordAg'");
  }

  /**
   * Must list the same fields as bind.
   */
  @Override public void unbind(T target) {
    target.nextStep = null;
    target.passwordEdit = null;
    target.passwordAgEdit = null;
    target.backBtn = null;
    target.deletePassword = null;
    target.deletePasswordAg = null;
  }
}
