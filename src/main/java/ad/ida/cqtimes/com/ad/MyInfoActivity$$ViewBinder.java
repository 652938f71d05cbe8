/*
 * Looks up each view that MyInfoActivity's annotated fields need in the given source and assigns
 * it to the matching field of the target. unbind later clears those same fields. bind must run
 * before the activity touches any of these fields. findRequiredView fails at bind time when an id
 * is missing instead of leaving the field null, and castView narrows the found View to the field's
 * declared type. Both methods cover the same twenty-two fields, so adding or removing a binding
 * means editing both.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Type parameter T lets the same binder fill a MyInfoActivity or any subclass of it.
 */
public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view by id in source and stores it on target. The quoted field name is
   * passed along only so that a failed lookup can say which field it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backBtn'");
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImageView'");
    // castView is used only where the field is narrower than View, here CircularImageView and
    // below TextView; container fields take the found View unchanged.
    target.headImageView = finder.castView(view, R.id.head_image, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.x, "field 'notiCloseView'");
    target.notiCloseView = view;
    view = finder.findRequiredView(source, R.id.noti_container, "field 'notiContainer'");
    target.notiContainer = view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneTextView'");
    target.phoneTextView = finder.castView(view, R.id.phone, "field 'phoneTextView'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sexTextView'");
    target.sexTextView = finder.castView(view, R.id.sex, "field 'sexTextView'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthdayTextView'");
    target.birthdayTextView = finder.castView(view, R.id.birthday, "field 'birthdayTextView'");
    view = finder.findRequiredView(source, R.id.industry, "field 'industryTextView'");
    target.industryTextView = finder.castView(view, R.id.industry, "field 'industryTextView'");
    view = finder.findRequiredView(source, R.id.month_money, "field 'monthMoneyTextView'");
    target.monthMoneyTextView = finder.castView(view, R.id.month_money, "field 'monthMoneyTextView'");
    view = finder.findRequiredView(source, R.id.district, "field 'districtTextView'");
    target.districtTextView = finder.castView(view, R.id.district, "field 'districtTextView'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qqTextView'");
    target.qqTextView = finder.castView(view, R.id.qq, "field 'qqTextView'");
    view = finder.findRequiredView(source, R.id.wechat, "field 'wechatTextView'");
    target.wechatTextView = finder.castView(view, R.id.wechat, "field 'wechatTextView'");
    view = finder.findRequiredView(source, R.id.name_container, "field 'nameContainer'");
    target.nameContainer = view;
    view = finder.findRequiredView(source, R.id.qq_container, "field 'qqContainer'");
    target.qqContainer = view;
    view = finder.findRequiredView(source, R.id.wechat_container, "field 'wechatContainer'");
    target.wechatContainer = view;
    // These picker containers are stored as plain Views; the activity wraps each one in its own
    // picker object after binding.
    view = finder.findRequiredView(source, R.id.day_pick_container, "field 'chooseContainer'");
    target.chooseContainer = view;
    view = finder.findRequiredView(source, R.id.industry_pick_container, "field 'chooseIndustryContainer'");
    target.chooseIndustryContainer = view;
    view = finder.findRequiredView(source, R.id.salary_pick_container, "field 'salaryContainer'");
    target.salaryContainer = view;
    view = finder.findRequiredView(source, R.id.sex_pick_container, "field 'sexContainer'");
    target.sexContainer = view;
    view = finder.findRequiredView(source, R.id.district_pick_container, "field 'districtContainer'");
    target.districtContainer = view;
    view = finder.findRequiredView(source, R.id.pic_pick_container, "field 'picPickContainer'");
    target.picPickContainer = view;
  }

  /**
   * Nulls every field that bind set, so the target no longer holds these views after unbinding;
   * click listeners the activity attached are not touched here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.headImageView = null;
    target.notiCloseView = null;
    target.notiContainer = null;
    target.nameTextView = null;
    target.phoneTextView = null;
    target.sexTextView = null;
    target.birthdayTextView = null;
    target.industryTextView = null;
    target.monthMoneyTextView = null;
    target.districtTextView = null;
    target.qqTextView = null;
    target.wechatTextView = null;
    target.nameContainer = null;
    target.qqContainer = null;
    target.wechatContainer = null;
    target.chooseContainer = null;
    target.chooseIndustryContainer = null;
    target.salaryContainer = null;
    target.sexContainer = null;
    target.districtContainer = null;
    target.picPickContainer = null;
  }
}
