/*
 * Copies the view with id grid_view from the layout into the activity's photoGridView field when
 * binding, failing if the layout lacks it, and sets the field back to null when unbinding.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class MerchantActivity$$ViewBinder<T extends MerchantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'photoGridView'");
    target.photoGridView = finder.castView(view, R.id.grid_view, "field 'photoGridView'");
  }

  @Override public void unbind(T target) {
    target.photoGridView = null;
  }
}
