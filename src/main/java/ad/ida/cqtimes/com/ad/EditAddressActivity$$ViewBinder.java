/*
 * Connects the edit-address layout's views to the fields of an EditAddressActivity and clears them
 * again. bind looks up each view by id in the source through the ButterKnife finder, which throws
 * when a required view is missing, and casts the form fields to their declared widget types.
 * unbind nulls the same eight fields so the activity stops holding the views.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The district container and back button stay plain Views, so they are assigned without a
    // cast; the quoted field name only feeds the finder's error message.
    view = finder.findRequiredView(source, R.id.district_pick_container, "field 'districtContainer'");
    target.districtContainer = view;
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.name_edit, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.name_edit, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEditText'");
    target.phoneEditText = finder.castView(view, R.id.phone_edit, "field 'phoneEditText'");
    view = finder.findRequiredView(source, R.id.area_edit, "field 'areaTextView'");
    target.areaTextView = finder.castView(view, R.id.area_edit, "field 'areaTextView'");
    view = finder.findRequiredView(source, R.id.ok_address_edit, "field 'okAddressEditText'");
    target.okAddressEditText = finder.castView(view, R.id.ok_address_edit, "field 'okAddressEditText'");
    view = finder.findRequiredView(source, R.id.zipcode_edit, "field 'zipCodeEditText'");
    target.zipCodeEditText = finder.castView(view, R.id.zipcode_edit, "field 'zipCodeEditText'");
    view = finder.findRequiredView(source, R.id.agreen_checkbox, "field 'isDefaultBtn'");
    target.isDefaultBtn = finder.castView(view, R.id.agreen_checkbox, "field 'isDefaultBtn'");
  }

  /**
   * Must clear exactly the fields bind set; a field added to bind but not here keeps its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.districtContainer = null;
    target.backBtn = null;
    target.nameEditText = null;
    target.phoneEditText = null;
    target.areaTextView = null;
    target.okAddressEditText = null;
    target.zipCodeEditText = null;
    target.isDefaultBtn = null;
  }
}
