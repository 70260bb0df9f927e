package com.syrolia.assist.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.syrolia.assist.widget.MoreRowView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

/**
 * Binds the SettingActivity fields marked @BindView and sends clicks on the @OnClick views to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;
  private View viewBackRl;
  private View viewMoreSecretAgreement;
  private View viewSettingBattery;
  private View viewSettingFloat;
  private View viewSettingNotification;
  private View viewSettingSpeed;
  private View viewSettingHotnews;
  private View viewSettingFeedback;
  private View viewSettingDesktopFloat;
  private View viewSettingWifiProtect;
  private View viewSettingHotRecommend;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBatteryStatus = Utils.findRequiredViewAsType(source, R.id.battery_status, "field 'mBatteryStatus'", ImageView.class);
    target.mNotificationStatus = Utils.findRequiredViewAsType(source, R.id.notification_status, "field 'mNotificationStatus'", ImageView.class);
    target.mSpeedStatus = Utils.findRequiredViewAsType(source, R.id.setting_speed_status, "field 'mSpeedStatus'", ImageView.class);
    target.mHotnewsStatus = Utils.findRequiredViewAsType(source, R.id.hotnews_status, "field 'mHotnewsStatus'", ImageView.class);
    target.mFloatStatus = Utils.findRequiredViewAsType(source, R.id.float_status, "field 'mFloatStatus'", ImageView.class);
    target.mFeedbackRow = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'mFeedbackRow'", MoreRowView.class);
    target.mSpeedDivider = Utils.findRequiredView(source, R.id.speed_divider, "field 'mSpeedDivider'");
    target.mSpeedLayout = Utils.findRequiredView(source, R.id.speed_layout, "field 'mSpeedLayout'");
    target.mHotnewsLayout = Utils.findRequiredView(source, R.id.hotnews_layout, "field 'mHotnewsLayout'");
    view = Utils.findRequiredView(source, R.id.more_secret_agreement, "field 'mSecretAgreement' and method 'onViewClicked'");
    target.mSecretAgreement = Utils.castView(view, R.id.more_secret_agreement, "field 'mSecretAgreement'", MoreRowView.class);
    viewMoreSecretAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_desktop_float, "field 'settingDesktopFloat' and method 'onViewClicked'");
    target.settingDesktopFloat = Utils.castView(view, R.id.setting_desktop_float, "field 'settingDesktopFloat'", MoreRowView.class);
    viewSettingDesktopFloat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.notificationShowMsg = Utils.findRequiredViewAsType(source, R.id.notification_show_msg, "field 'notificationShowMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_battery, "field 'settingBattery' and method 'onViewClicked'");
    target.settingBattery = Utils.castView(view, R.id.setting_battery, "field 'settingBattery'", LinearLayout.class);
    viewSettingBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_notification, "field 'settingNotification' and method 'onViewClicked'");
    target.settingNotification = Utils.castView(view, R.id.setting_notification, "field 'settingNotification'", LinearLayout.class);
    viewSettingNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_float, "field 'settingFloat' and method 'onViewClicked'");
    target.settingFloat = Utils.castView(view, R.id.setting_float, "field 'settingFloat'", LinearLayout.class);
    viewSettingFloat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_wifi_protect, "field 'settingWifiProtect' and method 'onViewClicked'");
    target.settingWifiProtect = Utils.castView(view, R.id.setting_wifi_protect, "field 'settingWifiProtect'", LinearLayout.class);
    viewSettingWifiProtect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingWifiProtectStatus = Utils.findRequiredViewAsType(source, R.id.setting_wifi_protect_status, "field 'settingWifiProtectStatus'", ImageView.class);
    target.settingNewsRecStatus = Utils.findRequiredViewAsType(source, R.id.setting_news_rec_status, "field 'settingNewsRecStatus'", ImageView.class);
    target.settingNewsRec = Utils.findRequiredViewAsType(source, R.id.setting_news_rec, "field 'settingNewsRec'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_speed, "method 'onViewClicked'");
    viewSettingSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_hotnews, "method 'onViewClicked'");
    viewSettingHotnews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback, "method 'onViewClicked'");
    viewSettingFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_hot_recommend, "method 'onViewClicked'");
    viewSettingHotRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mBatteryStatus = null;
    target.mNotificationStatus = null;
    target.mSpeedStatus = null;
    target.mHotnewsStatus = null;
    target.mFloatStatus = null;
    target.mFeedbackRow = null;
    target.mSpeedDivider = null;
    target.mSpeedLayout = null;
    target.mHotnewsLayout = null;
    target.mSecretAgreement = null;
    target.settingDesktopFloat = null;
    target.notificationShowMsg = null;
    target.settingBattery = null;
    target.settingNotification = null;
    target.settingFloat = null;
    target.settingWifiProtect = null;
    target.settingWifiProtectStatus = null;
    target.settingNewsRecStatus = null;
    target.settingNewsRec = null;

    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewMoreSecretAgreement.setOnClickListener(null);
    viewMoreSecretAgreement = null;
    viewSettingBattery.setOnClickListener(null);
    viewSettingBattery = null;
    viewSettingFloat.setOnClickListener(null);
    viewSettingFloat = null;
    viewSettingNotification.setOnClickListener(null);
    viewSettingNotification = null;
    viewSettingSpeed.setOnClickListener(null);
    viewSettingSpeed = null;
    viewSettingHotnews.setOnClickListener(null);
    viewSettingHotnews = null;
    viewSettingFeedback.setOnClickListener(null);
    viewSettingFeedback = null;
    viewSettingDesktopFloat.setOnClickListener(null);
    viewSettingDesktopFloat = null;
    viewSettingWifiProtect.setOnClickListener(null);
    viewSettingWifiProtect = null;
    viewSettingHotRecommend.setOnClickListener(null);
    viewSettingHotRecommend = null;
  }
}
