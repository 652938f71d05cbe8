/*
 * Binds SettingsActivity's push-switch image. bind looks up the required view with id tuisong_img
 * and casts it into tuisongImageView, and unbind sets that field back to null.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tuisong_img, "field 'tuisongImageView'");
    target.tuisongImageView = finder.castView(view, R.id.tuisong_img, "field 'tuisongImageView'");
  }

  @Override public void unbind(T target) {
    target.tuisongImageView = null;
  }
}
