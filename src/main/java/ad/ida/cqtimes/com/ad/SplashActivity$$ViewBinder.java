/*
 * Binds SplashActivity's gallery and login button by resource id for ButterKnife, casts each to
 * its field type, and clears both fields on unbind.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.view.ImageGalleryWithPointView;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, and the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.gallery, "field 'galleryView'");
    target.galleryView = finder.castView(view, R.id.gallery, "field 'galleryView'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
  }

  @Override public void unbind(T target) {
    target.galleryView = null;
    target.loginBtn = null;
  }
}
