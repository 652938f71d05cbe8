/*
 * Finds each view that ScoreActivity uses by its resource id in the given source and assigns it to
 * the matching public field on the target, then sets those same fields back to null in unbind.
 * ButterKnife.bind(this), called in ScoreActivity.onCreate after setContentView, reaches bind
 * here. Each view is looked up before it is cast, and each call carries the field's description so
 * that any error names the field. Because the fields are written directly, they must stay
 * non-private in ScoreActivity.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The type bound accepts ScoreActivity or any subclass of it, so the field names used below must
 * exist on that class.
 */
public class ScoreActivity$$ViewBinder<T extends ad.ida.cqtimes.com.ad.ScoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views. In ButterKnife, findRequiredView fails when an id is
   * absent, and castView fails when the view does not match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.people_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.people_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.user_exchangeview, "field 'topUserTextView'");
    target.topUserTextView = finder.castView(view, R.id.user_exchangeview, "field 'topUserTextView'");
    view = finder.findRequiredView(source, R.id.user_exchange_image, "field 'topImageView'");
    target.topImageView = finder.castView(view, R.id.user_exchange_image, "field 'topImageView'");
    view = finder.findRequiredView(source, R.id.exchange_product_title, "field 'goodsTitle'");
    target.goodsTitle = finder.castView(view, R.id.exchange_product_title, "field 'goodsTitle'");
    view = finder.findRequiredView(source, R.id.exchange_product_price, "field 'topPriceTextView'");
    target.topPriceTextView = finder.castView(view, R.id.exchange_product_price, "field 'topPriceTextView'");
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.tab1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab3, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.tab3, "field 'tab3'");
    // bottom1 to bottom3 and the cursor fields are declared as plain View, so they take no cast.
    // Giving any of them a narrower type in ScoreActivity would need a castView call here.
    view = finder.findRequiredView(source, R.id.benzhou, "field 'bottom1'");
    target.bottom1 = view;
    view = finder.findRequiredView(source, R.id.benyue, "field 'bottom2'");
    target.bottom2 = view;
    view = finder.findRequiredView(source, R.id.suoyou, "field 'bottom3'");
    target.bottom3 = view;
    view = finder.findRequiredView(source, R.id.benzhou_item, "field 'benzhouTextView'");
    target.benzhouTextView = finder.castView(view, R.id.benzhou_item, "field 'benzhouTextView'");
    view = finder.findRequiredView(source, R.id.benzhou_cursor, "field 'benzhouCursor'");
    target.benzhouCursor = view;
    view = finder.findRequiredView(source, R.id.benyue_item, "field 'benyueTextView'");
    target.benyueTextView = finder.castView(view, R.id.benyue_item, "field 'benyueTextView'");
    view = finder.findRequiredView(source, R.id.benyue_cursor, "field 'benyueCursor'");
    target.benyueCursor = view;
    view = finder.findRequiredView(source, R.id.suoyou_item, "field 'suoYouTextView'");
    target.suoYouTextView = finder.castView(view, R.id.suoyou_item, "field 'suoYouTextView'");
    view = finder.findRequiredView(source, R.id.suoyou_cursor, "field 'suoYouCursor'");
    target.suoYouCursor = view;
    view = finder.findRequiredView(source, R.id.exchange_news_container, "field 'exchangeNewsContainer'");
    target.exchangeNewsContainer = finder.castView(view, R.id.exchange_news_container, "field 'exchangeNewsContainer'");
  }

  /**
   * Clears exactly the fields that bind filled. A field added to bind must also be added here, or
   * its view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.topUserTextView = null;
    target.topImageView = null;
    target.goodsTitle = null;
    target.topPriceTextView = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.bottom1 = null;
    target.bottom2 = null;
    target.bottom3 = null;
    target.benzhouTextView = null;
    target.benzhouCursor = null;
    target.benyueTextView = null;
    target.benyueCursor = null;
    target.suoYouTextView = null;
    target.suoYouCursor = null;
    target.exchangeNewsContainer = null;
  }
}
