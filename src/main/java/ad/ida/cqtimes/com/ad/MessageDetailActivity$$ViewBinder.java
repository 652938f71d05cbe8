/*
 * Binds the title, time and content TextViews of the message detail layout to
 * MessageDetailActivity's fields. Each view must exist in the layout and is cast to TextView.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_detail_title, "field 'title_textview'");
    target.title_textview = finder.castView(view, R.id.message_detail_title, "field 'title_textview'");
    view = finder.findRequiredView(source, R.id.message_detail_time, "field 'time_textview'");
    target.time_textview = finder.castView(view, R.id.message_detail_time, "field 'time_textview'");
    view = finder.findRequiredView(source, R.id.message_detail_content, "field 'content_textview'");
    target.content_textview = finder.castView(view, R.id.message_detail_content, "field 'content_textview'");
  }

  /**
   * Nulls all three fields so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title_textview = null;
    target.time_textview = null;
    target.content_textview = null;
  }
}
