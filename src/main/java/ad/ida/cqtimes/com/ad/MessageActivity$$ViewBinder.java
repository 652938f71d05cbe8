/*
 * Binds nine views of the message screen to MessageActivity's fields: the back button, the two tab
 * headers, their labels, their cursor markers and their two lists. Each lookup fails if its id is
 * missing from the layout. Fields typed as plain View take the found view directly, while the
 * TextView and ListView fields go through castView. unbind sets all nine fields back to null, so
 * the activity keeps no views afterwards.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each third argument names the field, so a failed lookup reports which field had no matching
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.system_item, "field 'systemItem'");
    target.systemItem = view;
    view = finder.findRequiredView(source, R.id.custom_item, "field 'customItem'");
    target.customItem = view;
    view = finder.findRequiredView(source, R.id.system_message, "field 'systemTextView'");
    target.systemTextView = finder.castView(view, R.id.system_message, "field 'systemTextView'");
    view = finder.findRequiredView(source, R.id.custom_message, "field 'customTextView'");
    target.customTextView = finder.castView(view, R.id.custom_message, "field 'customTextView'");
    view = finder.findRequiredView(source, R.id.system_cursor, "field 'systemCursor'");
    target.systemCursor = view;
    view = finder.findRequiredView(source, R.id.custom_cursor, "field 'customCursor'");
    target.customCursor = view;
    view = finder.findRequiredView(source, R.id.system_listview, "field 'systemMessageListView'");
    target.systemMessageListView = finder.castView(view, R.id.system_listview, "field 'systemMessageListView'");
    view = finder.findRequiredView(source, R.id.custom_listview, "field 'customMessageListView'");
    target.customMessageListView = finder.castView(view, R.id.custom_listview, "field 'customMessageListView'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.systemItem = null;
    target.customItem = null;
    target.systemTextView = null;
    target.customTextView = null;
    target.systemCursor = null;
    target.customCursor = null;
    target.systemMessageListView = null;
    target.customMessageListView = null;
  }
}
