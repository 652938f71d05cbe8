/*
 * Fills PhotoActivity's gallery, type label and counter fields from its layout by view id, casting
 * each view to the field's type. unbind sets the same three fields back to null.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.view.MyGallery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.photogallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.photogallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.type_text_view, "field 'typeTextView'");
    target.typeTextView = finder.castView(view, R.id.type_text_view, "field 'typeTextView'");
    view = finder.findRequiredView(source, R.id.number_textview, "field 'numberTextView'");
    target.numberTextView = finder.castView(view, R.id.number_textview, "field 'numberTextView'");
  }

  @Override public void unbind(T target) {
    target.gallery = null;
    target.typeTextView = null;
    target.numberTextView = null;
  }
}
