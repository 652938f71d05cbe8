/*
 * Wires the skip button, complete button, back button and code input field of
 * TuiJianPeopleActivity to their fields. bind looks up each view by id, failing with the quoted
 * field description if the view is absent, and casts it to the field's type. unbind sets all four
 * fields back to null.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class TuiJianPeopleActivity$$ViewBinder<T extends TuiJianPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids and field names differ: jump fills jumpBtn, complet fills completeBtn, and people
    // fills tuijianPeople.
    view = finder.findRequiredView(source, R.id.jump, "field 'jumpBtn'");
    target.jumpBtn = finder.castView(view, R.id.jump, "field 'jumpBtn'");
    view = finder.findRequiredView(source, R.id.complet, "field 'completeBtn'");
    target.completeBtn = finder.castView(view, R.id.complet, "field 'completeBtn'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backbtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.people, "field 'tuijianPeople'");
    target.tuijianPeople = finder.castView(view, R.id.people, "field 'tuijianPeople'");
  }

  @Override public void unbind(T target) {
    target.jumpBtn = null;
    target.completeBtn = null;
    target.backBtn = null;
    target.tuijianPeople = null;
  }
}
