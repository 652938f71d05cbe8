/*
 * Binds the gallery, back button, point indicator, count text and container of the ad layout to a
 * LookAdActivity's fields. It nulls the same five fields on unbind.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.view.MyGallery;
import ad.ida.cqtimes.com.ad.view.PointView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LookAdActivity$$ViewBinder<T extends LookAdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing, naming the field from the quoted text; castView
   * converts each view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.look_ad_gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.look_ad_gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backbtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.pointview, "field 'pointView'");
    target.pointView = finder.castView(view, R.id.pointview, "field 'pointView'");
    view = finder.findRequiredView(source, R.id.point_text, "field 'pointTextView'");
    target.pointTextView = finder.castView(view, R.id.point_text, "field 'pointTextView'");
    view = finder.findRequiredView(source, R.id.ad_container, "field 'container'");
    target.container = finder.castView(view, R.id.ad_container, "field 'container'");
  }

  /**
   * Each field set in bind must be cleared here, or the activity keeps its views.
   */
  @Override public void unbind(T target) {
    target.gallery = null;
    target.backBtn = null;
    target.pointView = null;
    target.pointTextView = null;
    target.container = null;
  }
}
