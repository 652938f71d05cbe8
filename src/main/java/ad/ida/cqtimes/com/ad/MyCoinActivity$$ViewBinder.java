/*
 * Connects the views of the MyCoinActivity coin layout to its fields and clears them again. bind
 * looks up each of six ids in source through the finder, which requires every view to be present,
 * and casts the ones kept in typed fields. unbind sets the same six fields back to null.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class MyCoinActivity$$ViewBinder<T extends MyCoinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description that the finder can use when reporting a missing or
   * wrongly typed view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.use_container, "field 'useContainer'");
    target.useContainer = finder.castView(view, R.id.use_container, "field 'useContainer'");
    view = finder.findRequiredView(source, R.id.get_container, "field 'getContainer'");
    target.getContainer = finder.castView(view, R.id.get_container, "field 'getContainer'");
    view = finder.findRequiredView(source, R.id.get_from, "field 'getFromTitle'");
    target.getFromTitle = view;
    view = finder.findRequiredView(source, R.id.use_to, "field 'useToTitle'");
    target.useToTitle = view;
    view = finder.findRequiredView(source, R.id.bid, "field 'balanceTextView'");
    target.balanceTextView = finder.castView(view, R.id.bid, "field 'balanceTextView'");
  }

  /**
   * This must clear exactly the fields that bind fills, so the activity keeps no views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.useContainer = null;
    target.getContainer = null;
    target.getFromTitle = null;
    target.useToTitle = null;
    target.balanceTextView = null;
  }
}
