/*
 * Wires the back button and the two task-list containers of TaskListActivity to their fields. bind
 * looks up each view by id in the source, which fails with the quoted field description if the
 * view is absent, and then casts it to the field's type. unbind sets the same three fields back to
 * null, so the activity no longer references the views.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backbtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.day_container, "field 'dayContainer'");
    target.dayContainer = finder.castView(view, R.id.day_container, "field 'dayContainer'");
    view = finder.findRequiredView(source, R.id.greenhand_container, "field 'greenHanderContainer'");
    target.greenHanderContainer = finder.castView(view, R.id.greenhand_container, "field 'greenHanderContainer'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.dayContainer = null;
    target.greenHanderContainer = null;
  }
}
