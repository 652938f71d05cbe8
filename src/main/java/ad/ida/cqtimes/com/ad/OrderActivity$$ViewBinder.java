/*
 * Copies fifteen views from an inflated layout into OrderActivity's bound fields, and clears them
 * again. bind takes each id in turn and asks the finder for the view. It casts the five tab labels
 * and the five list views to each field's declared type. The five cursor views are stored as plain
 * View without a cast. unbind reverses this by setting every one of those fields back to null.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderActivity$$ViewBinder<T extends ad.ida.cqtimes.com.ad.OrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the activity, whose content view must already be set.
   * Each lookup is required, so a layout missing any of these ids fails during bind instead of
   * leaving a null field. The quoted string only names the field in that failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_message, "field 'text1'");
    target.text1 = finder.castView(view, R.id.all_message, "field 'text1'");
    view = finder.findRequiredView(source, R.id.all_cursor, "field 'cursor1'");
    // Cursor fields are declared as View, so the found view is assigned directly with no cast.
    target.cursor1 = view;
    view = finder.findRequiredView(source, R.id.list1_message, "field 'text2'");
    target.text2 = finder.castView(view, R.id.list1_message, "field 'text2'");
    view = finder.findRequiredView(source, R.id.list1_cursor, "field 'cursor2'");
    target.cursor2 = view;
    view = finder.findRequiredView(source, R.id.list2_message, "field 'text3'");
    target.text3 = finder.castView(view, R.id.list2_message, "field 'text3'");
    view = finder.findRequiredView(source, R.id.list2_cursor, "field 'cursor3'");
    target.cursor3 = view;
    view = finder.findRequiredView(source, R.id.list3_message, "field 'text4'");
    target.text4 = finder.castView(view, R.id.list3_message, "field 'text4'");
    view = finder.findRequiredView(source, R.id.list3_cursor, "field 'cursor4'");
    target.cursor4 = view;
    view = finder.findRequiredView(source, R.id.list4_message, "field 'text5'");
    target.text5 = finder.castView(view, R.id.list4_message, "field 'text5'");
    view = finder.findRequiredView(source, R.id.list4_cursor, "field 'cursor5'");
    target.cursor5 = view;
    // Ids listview1 to listview5 map in order to orderList1 to orderList5.
    view = finder.findRequiredView(source, R.id.listview1, "field 'orderList1'");
    target.orderList1 = finder.castView(view, R.id.listview1, "field 'orderList1'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'orderList2'");
    target.orderList2 = finder.castView(view, R.id.listview2, "field 'orderList2'");
    view = finder.findRequiredView(source, R.id.listview3, "field 'orderList3'");
    target.orderList3 = finder.castView(view, R.id.listview3, "field 'orderList3'");
    view = finder.findRequiredView(source, R.id.listview4, "field 'orderList4'");
    target.orderList4 = finder.castView(view, R.id.listview4, "field 'orderList4'");
    view = finder.findRequiredView(source, R.id.listview5, "field 'orderList5'");
    target.orderList5 = finder.castView(view, R.id.listview5, "field 'orderList5'");
  }

  /**
   * Nulls all fifteen fields so the target stops holding the views; any use of them after this
   * meets null.
   */
  @Override public void unbind(T target) {
    target.text1 = null;
    target.cursor1 = null;
    target.text2 = null;
    target.cursor2 = null;
    target.text3 = null;
    target.cursor3 = null;
    target.text4 = null;
    target.cursor4 = null;
    target.text5 = null;
    target.cursor5 = null;
    target.orderList1 = null;
    target.orderList2 = null;
    target.orderList3 = null;
    target.orderList4 = null;
    target.orderList5 = null;
  }
}
