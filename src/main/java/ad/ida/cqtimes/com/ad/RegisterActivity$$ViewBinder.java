/*
 * Wires RegisterActivity's nine view fields to the views of its layout and clears them again. bind
 * looks up each id in source with findRequiredView, casts the view with castView to the field's
 * declared type and assigns it straight to the target field, which is why those fields cannot be
 * private. unbind sets the same nine fields back to null.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * RegisterActivity的类注入ViewBinder
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field description goes into the error ButterKnife raises when an id is absent from
   * source or its view has another type. So a layout lacking any of these nine ids fails here
   * instead of later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backbtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.phonenumber, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phonenumber, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.vcode, "field 'vcodeEdit'");
    target.vcodeEdit = finder.castView(view, R.id.vcode, "field 'vcodeEdit'");
    view = finder.findRequiredView(source, R.id.get_v_code, "field 'getVCode'");
    target.getVCode = finder.castView(view, R.id.get_v_code, "field 'getVCode'");
    view = finder.findRequiredView(source, R.id.agreen_checkbox, "field 'okBox'");
    target.okBox = finder.castView(view, R.id.agreen_checkbox, "field 'okBox'");
    view = finder.findRequiredView(source, R.id.how_to_use, "field 'howToUse'");
    target.howToUse = finder.castView(view, R.id.how_to_use, "field 'howToUse'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view = finder.findRequiredView(source, R.id.delete_account, "field 'deletePhone'");
    target.deletePhone = finder.castView(view, R.id.delete_account, "field 'deletePhone'");
    view = finder.findRequiredView(source, R.id.deletevcode, "field 'deleteVcode'");
    target.deleteVcode = finder.castView(view, R.id.deletevcode, "field 'deleteVcode'");
  }

  /**
   * Must cover the same fields that bind sets; a field left out here would keep its view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.phoneEdit = null;
    target.vcodeEdit = null;
    target.getVCode = null;
    target.okBox = null;
    target.howToUse = null;
    target.nextStep = null;
    target.deletePhone = null;
    target.deleteVcode = null;
  }
}
