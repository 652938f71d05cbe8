/*
 * Connects each @Bind field of ConfirmOrderActivity to its view in the inflated layout, and
 * disconnects them again. bind looks up each id in source through the Finder and then casts the
 * view to the field's declared type. unbind sets the same fields back to null. findRequiredView
 * fails with the quoted field name when an id is absent, so every id here must exist in the layout
 * set before ButterKnife.bind runs.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Generic over T so one binder also serves subclasses of ConfirmOrderActivity; ButterKnife locates
 * it by the $$ViewBinder suffix on the target class name.
 */
public class ConfirmOrderActivity$$ViewBinder<T extends ad.ida.cqtimes.com.ad.ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides whether lookups go through an Activity, a View or a Dialog; for
   * ConfirmOrderActivity.onCreate, source is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused by every pair, so each lookup must stay directly before its
    // own cast.
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn'");
    target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'");
    view = finder.findRequiredView(source, R.id.get_goods_person, "field 'goodsPersonTextView'");
    target.goodsPersonTextView = finder.castView(view, R.id.get_goods_person, "field 'goodsPersonTextView'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumberTextView'");
    target.phoneNumberTextView = finder.castView(view, R.id.phone_number, "field 'phoneNumberTextView'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.address, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.merchantname, "field 'merchantName'");
    target.merchantName = finder.castView(view, R.id.merchantname, "field 'merchantName'");
    view = finder.findRequiredView(source, R.id.product_cover, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.product_cover, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.idaicon, "field 'iconText'");
    target.iconText = finder.castView(view, R.id.idaicon, "field 'iconText'");
    view = finder.findRequiredView(source, R.id.send_way, "field 'sendWay'");
    target.sendWay = finder.castView(view, R.id.send_way, "field 'sendWay'");
    view = finder.findRequiredView(source, R.id.icon_balance, "field 'balanceView'");
    target.balanceView = finder.castView(view, R.id.icon_balance, "field 'balanceView'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.yunfei, "field 'yunFeiTextView'");
    target.yunFeiTextView = finder.castView(view, R.id.yunfei, "field 'yunFeiTextView'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tipsTextview'");
    target.tipsTextview = finder.castView(view, R.id.tips, "field 'tipsTextview'");
    view = finder.findRequiredView(source, R.id.send_message_to_merchant, "field 'merchantMessage'");
    target.merchantMessage = finder.castView(view, R.id.send_message_to_merchant, "field 'merchantMessage'");
    // container is declared as a plain View, so the found view is assigned as is, without
    // castView.
    view = finder.findRequiredView(source, R.id.address_container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.call_imagebtn, "field 'callBtn'");
    target.callBtn = finder.castView(view, R.id.call_imagebtn, "field 'callBtn'");
    view = finder.findRequiredView(source, R.id.merchant_addr, "field 'merchantAddr'");
    target.merchantAddr = finder.castView(view, R.id.merchant_addr, "field 'merchantAddr'");
    view = finder.findRequiredView(source, R.id.coin_cost, "field 'coinTextview'");
    target.coinTextview = finder.castView(view, R.id.coin_cost, "field 'coinTextview'");
    view = finder.findRequiredView(source, R.id.cash, "field 'cashTextview'");
    target.cashTextview = finder.castView(view, R.id.cash, "field 'cashTextview'");
    // These three layout ids are cast to RelativeLayout or LinearLayout, so changing a container's
    // type in the XML without changing the field makes castView fail at bind time.
    view = finder.findRequiredView(source, R.id.yunfei_container, "field 'yunfei_container'");
    target.yunfei_container = finder.castView(view, R.id.yunfei_container, "field 'yunfei_container'");
    view = finder.findRequiredView(source, R.id.online_tips_container, "field 'online_container_LinearLayout'");
    target.online_container_LinearLayout = finder.castView(view, R.id.online_tips_container, "field 'online_container_LinearLayout'");
    view = finder.findRequiredView(source, R.id.mail_tips_container, "field 'mail_container_LinearLayout'");
    target.mail_container_LinearLayout = finder.castView(view, R.id.mail_tips_container, "field 'mail_container_LinearLayout'");
    view = finder.findRequiredView(source, R.id.shop_tips_container, "field 'shop_container_LinearLayout'");
    target.shop_container_LinearLayout = finder.castView(view, R.id.shop_tips_container, "field 'shop_container_LinearLayout'");
  }

  /**
   * After this, the activity's view fields are all null, so any later click handler or network
   * callback that touches them would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.payBtn = null;
    target.goodsPersonTextView = null;
    target.phoneNumberTextView = null;
    target.addressTextView = null;
    target.merchantName = null;
    target.coverImage = null;
    target.contentView = null;
    target.iconText = null;
    target.sendWay = null;
    target.balanceView = null;
    target.total = null;
    target.totalPrice = null;
    target.yunFeiTextView = null;
    target.tipsTextview = null;
    target.merchantMessage = null;
    target.container = null;
    target.callBtn = null;
    target.merchantAddr = null;
    target.coinTextview = null;
    target.cashTextview = null;
    target.yunfei_container = null;
    target.online_container_LinearLayout = null;
    target.mail_container_LinearLayout = null;
    target.shop_container_LinearLayout = null;
  }
}
