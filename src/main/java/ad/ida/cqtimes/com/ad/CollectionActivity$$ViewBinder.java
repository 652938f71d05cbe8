/*
 * Binds the collection screen's two swipe lists, two tab labels and two tab cursor views to the
 * target's fields. The lists and labels are cast to their field types, while the cursors stay
 * plain Views. unbind nulls all six fields so the target releases them.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout that lacks any of these ids fails binding instead
        // of leaving a field null.
        view = finder.findRequiredView(source, R.id.product_listview, "field 'productListView'");
        target.productListView = finder.castView(view, R.id.product_listview, "field 'productListView'");
        view = finder.findRequiredView(source, R.id.custom_listview, "field 'customListView'");
        target.customListView = finder.castView(view, R.id.custom_listview, "field 'customListView'");
        view = finder.findRequiredView(source, R.id.system_message, "field 'productTextView'");
        target.productTextView = finder.castView(view, R.id.system_message, "field 'productTextView'");
        view = finder.findRequiredView(source, R.id.custom_message, "field 'customTextView'");
        target.customTextView = finder.castView(view, R.id.custom_message, "field 'customTextView'");
        view = finder.findRequiredView(source, R.id.system_cursor, "field 'prodcutCursor'");
        target.prodcutCursor = view;
        view = finder.findRequiredView(source, R.id.custom_cursor, "field 'customCursor'");
        target.customCursor = view;
    }

    @Override public void unbind(T target) {
      target.productListView = null;
      target.customListView = null;
      target.productTextView = null;
      target.customTextView = null;
      target.prodcutCursor = null;
      target.customCursor = null;
    }
}
