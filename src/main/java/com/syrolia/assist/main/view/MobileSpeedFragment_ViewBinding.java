/*
 * Binds the speed fragment's layout views to 57 fields on the fragment and wires 14 of those views
 * so that a tap calls the fragment's single onViewClicked with the tapped view. All lookups run in
 * the constructor against the given root view. A missing id or a mismatched widget type therefore
 * throws before the fragment can touch any field. The 14 clickable views are also held in fields
 * of this binding. unbind detaches their listeners and nulls every bound field, and a second call
 * throws because target is cleared first.
 */
package com.syrolia.assist.main.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.xinhu.shadu.R;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.customview.NoPaddingTextView;

public class MobileSpeedFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its being null is how a repeated unbind is
   * detected.
   */
  private MobileSpeedFragment target;

  /**
   * Each of these 14 fields holds a view that received a click listener. unbind can then detach
   * the listeners without relying on the fragment's fields, which it nulls first.
   */
  private View viewMainGame;

  private View viewMainTemperature;

  private View viewSpeedSuccess;

  private View viewSpeedMemorySize;

  private View viewMainWechat;

  private View viewMainGarbage;

  private View viewWarning;

  private View viewMainWlan;

  private View viewMainVideo;

  private View viewAppUpdate;

  private View viewSpeedButton;

  private View viewTitleRightAd;

  private View viewMainNet;

  private View viewMainProtectEyes;

  /**
   * Only views inside source are searched, so every id below must exist in that subtree, or
   * construction throws IllegalStateException with the quoted field description.
   */
  public MobileSpeedFragment_ViewBinding(final MobileSpeedFragment target, View source) {
    this.target = target;

    View view;
    target.tv_activity_main_foot_date = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_foot_date, "field 'tv_activity_main_foot_date'", TextView.class);
    // Both animation views must be LottieAnimationView instances in the layout; a plain view with
    // this id fails the type check.
    target.lottie_scan = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'lottie_scan'", LottieAnimationView.class);
    target.lottie_clean = Utils.findRequiredViewAsType(source, R.id.lottie_clean, "field 'lottie_clean'", LottieAnimationView.class);
    target.top_block = Utils.findRequiredViewAsType(source, R.id.top_block, "field 'top_block'", RelativeLayout.class);
    // Clickable views are found untyped and then cast separately so that one reference can serve
    // the field, the tracking field and the listener.
    view = Utils.findRequiredView(source, R.id.rlt_main_game_view, "field 'rlt_main_game_view' and method 'onViewClicked'");
    target.rlt_main_game_view = Utils.castView(view, R.id.rlt_main_game_view, "field 'rlt_main_game_view'", RelativeLayout.class);
    viewMainGame = view;
    // The debouncing listener ignores a click that lands before the main thread has re-enabled
    // clicking. That gate is shared by all Butter Knife debouncing listeners, so taps on two cards
    // in the same frame produce only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked must branch on which view it receives to
        // serve all 14 sources.
        target.onViewClicked(p0);
      }
    });
    // Here the clickable view is an ImageView rather than a layout container, so a tap on just
    // this icon reaches the handler.
    view = Utils.findRequiredView(source, R.id.title_right_ad, "field 'title_right_ad' and method 'onViewClicked'");
    target.title_right_ad = Utils.castView(view, R.id.title_right_ad, "field 'title_right_ad'", ImageView.class);
    viewTitleRightAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_bubble_msg = Utils.findRequiredViewAsType(source, R.id.title_bubble_msg, "field 'title_bubble_msg'", TextView.class);
    // The description names the Java field mIvWarning, not the layout id, so an error message
    // points at the field to check.
    view = Utils.findRequiredView(source, R.id.iv_warning, "field 'mIvWarning' and method 'onViewClicked'");
    target.mIvWarning = Utils.castView(view, R.id.iv_warning, "field 'mIvWarning'", ImageView.class);
    viewWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWarningBubble = Utils.findRequiredViewAsType(source, R.id.tv_warning_bubble, "field 'mTvWarningBubble'", TextView.class);
    // A plain TextView is made clickable here; taps on it go to the same handler as the cards.
    view = Utils.findRequiredView(source, R.id.tv_app_update, "field 'tv_app_update' and method 'onViewClicked'");
    target.tv_app_update = Utils.castView(view, R.id.tv_app_update, "field 'tv_app_update'", TextView.class);
    viewAppUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.main_text = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'main_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_main_temperature_view, "field 'rlt_main_temperature_view' and method 'onViewClicked'");
    target.rlt_main_temperature_view = Utils.castView(view, R.id.rlt_main_temperature_view, "field 'rlt_main_temperature_view'", RelativeLayout.class);
    viewMainTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_main_temperature_view = Utils.findRequiredViewAsType(source, R.id.img_main_temperature_view, "field 'img_main_temperature_view'", ImageView.class);
    target.tv_main_temperature_badge_view = Utils.findRequiredViewAsType(source, R.id.tv_main_temperature_badge_view, "field 'tv_main_temperature_badge_view'", TextView.class);
    target.tv_main_temperature_name = Utils.findRequiredViewAsType(source, R.id.tv_main_temperature_name, "field 'tv_main_temperature_name'", TextView.class);
    target.tv_main_temperature_desc = Utils.findRequiredViewAsType(source, R.id.tv_main_temperature_desc, "field 'tv_main_temperature_desc'", TextView.class);
    // The cast is to the custom scroll view class, so a layout that uses a standard ScrollView
    // with this id fails the type check.
    target.main_scroll_view = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'main_scroll_view'", CustomMainHeadZoomScrollView.class);
    target.rl_speed_all_zoom_view = Utils.findRequiredViewAsType(source, R.id.rl_speed_all_zoom_view, "field 'rl_speed_all_zoom_view'", ConstraintLayout.class);
    // The success image, the memory-size text and the button below form three separate tap sources
    // in the same area. Each is tracked in its own field and detached separately in unbind.
    view = Utils.findRequiredView(source, R.id.img_speed_success_view, "field 'img_speed_success_view' and method 'onViewClicked'");
    target.img_speed_success_view = Utils.castView(view, R.id.img_speed_success_view, "field 'img_speed_success_view'", ImageView.class);
    viewSpeedSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView enforces NoPaddingTextView, so swapping in a standard TextView for this id throws
    // here.
    view = Utils.findRequiredView(source, R.id.tv_speed_memory_size, "field 'tv_speed_memory_size' and method 'onViewClicked'");
    target.tv_speed_memory_size = Utils.castView(view, R.id.tv_speed_memory_size, "field 'tv_speed_memory_size'", NoPaddingTextView.class);
    viewSpeedMemorySize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No type argument is given, so any view class is accepted for this field.
    target.guild_speed = Utils.findRequiredView(source, R.id.guild_speed, "field 'guild_speed'");
    target.tv_scan_finish_memory_unit = Utils.findRequiredViewAsType(source, R.id.tv_scan_finish_memory_unit, "field 'tv_scan_finish_memory_unit'", NoPaddingTextView.class);
    target.tv_scan_finish_memory_title = Utils.findRequiredViewAsType(source, R.id.tv_scan_finish_memory_title, "field 'tv_scan_finish_memory_title'", NoPaddingTextView.class);
    // The button must be an AppCompatButton; a framework Button fails the cast.
    view = Utils.findRequiredView(source, R.id.tv_speed_btn_view, "field 'tv_speed_btn_view' and method 'onViewClicked'");
    target.tv_speed_btn_view = Utils.castView(view, R.id.tv_speed_btn_view, "field 'tv_speed_btn_view'", AppCompatButton.class);
    viewSpeedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The network-related card is clickable as a whole container; the image, name, description and
    // badge views bound after it carry no listener of their own.
    view = Utils.findRequiredView(source, R.id.rlt_main_wlan_view, "field 'rlt_main_wlan_view' and method 'onViewClicked'");
    target.rlt_main_wlan_view = Utils.castView(view, R.id.rlt_main_wlan_view, "field 'rlt_main_wlan_view'", RelativeLayout.class);
    viewMainWlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_main_wlan_view = Utils.findRequiredViewAsType(source, R.id.img_main_wlan_view, "field 'img_main_wlan_view'", ImageView.class);
    target.tv_main_wlan_name = Utils.findRequiredViewAsType(source, R.id.tv_main_wlan_name, "field 'tv_main_wlan_name'", TextView.class);
    target.tv_main_wlan_desc = Utils.findRequiredViewAsType(source, R.id.tv_main_wlan_desc, "field 'tv_main_wlan_desc'", TextView.class);
    target.tv_main_wlan_badge_view = Utils.findRequiredViewAsType(source, R.id.tv_main_wlan_badge_view, "field 'tv_main_wlan_badge_view'", TextView.class);
    target.tv_main_video_name = Utils.findRequiredViewAsType(source, R.id.tv_main_video_name, "field 'tv_main_video_name'", TextView.class);
    target.tv_main_video_desc = Utils.findRequiredViewAsType(source, R.id.tv_main_video_desc, "field 'tv_main_video_desc'", TextView.class);
    target.img_main_video_view = Utils.findRequiredViewAsType(source, R.id.img_main_video_view, "field 'img_main_video_view'", ImageView.class);
    // The lookups do not depend on one another, so the video card's child views can be bound
    // before their container without any effect.
    view = Utils.findRequiredView(source, R.id.llt_main_video_view, "field 'llt_main_video_view' and method 'onViewClicked'");
    target.llt_main_video_view = Utils.castView(view, R.id.llt_main_video_view, "field 'llt_main_video_view'", ConstraintLayout.class);
    viewMainVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The garbage and wechat cards use ConstraintLayout as their container type, unlike the
    // RelativeLayout cards, and the cast checks this.
    view = Utils.findRequiredView(source, R.id.llt_main_garbage_view, "field 'llt_main_garbage_view' and method 'onViewClicked'");
    target.llt_main_garbage_view = Utils.castView(view, R.id.llt_main_garbage_view, "field 'llt_main_garbage_view'", ConstraintLayout.class);
    viewMainGarbage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_main_garbage_view = Utils.findRequiredViewAsType(source, R.id.img_main_garbage_view, "field 'img_main_garbage_view'", ImageView.class);
    target.tv_main_garbage_name = Utils.findRequiredViewAsType(source, R.id.tv_main_garbage_name, "field 'tv_main_garbage_name'", TextView.class);
    target.tv_main_garbage_desc = Utils.findRequiredViewAsType(source, R.id.tv_main_garbage_desc, "field 'tv_main_garbage_desc'", TextView.class);
    // The finger image is bound only as a field; it has no listener.
    target.iv_finger_garbage = Utils.findRequiredViewAsType(source, R.id.iv_finger_garbage, "field 'iv_finger_garbage'", ImageView.class);
    target.img_main_wechat_view = Utils.findRequiredViewAsType(source, R.id.img_main_wechat_view, "field 'img_main_wechat_view'", ImageView.class);
    target.tv_main_wechat_name = Utils.findRequiredViewAsType(source, R.id.tv_main_wechat_name, "field 'tv_main_wechat_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_main_wechat_view, "field 'llt_main_wechat_view' and method 'onViewClicked'");
    target.llt_main_wechat_view = Utils.castView(view, R.id.llt_main_wechat_view, "field 'llt_main_wechat_view'", ConstraintLayout.class);
    viewMainWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_main_wechat_desc = Utils.findRequiredViewAsType(source, R.id.tv_main_wechat_desc, "field 'tv_main_wechat_desc'", TextView.class);
    target.img_main_game_view = Utils.findRequiredViewAsType(source, R.id.img_main_game_view, "field 'img_main_game_view'", ImageView.class);
    target.tv_main_game_name = Utils.findRequiredViewAsType(source, R.id.tv_main_game_name, "field 'tv_main_game_name'", TextView.class);
    target.tv_main_game_desc = Utils.findRequiredViewAsType(source, R.id.tv_main_game_desc, "field 'tv_main_game_desc'", TextView.class);
    // Like the other cards, only the container receives the listener. Taps on the icon or labels
    // inside it reach the handler only if those children do not consume the click.
    view = Utils.findRequiredView(source, R.id.rlt_main_net_view, "field 'rlt_main_net_view' and method 'onViewClicked'");
    target.rlt_main_net_view = Utils.castView(view, R.id.rlt_main_net_view, "field 'rlt_main_net_view'", RelativeLayout.class);
    viewMainNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_main_net_view = Utils.findRequiredViewAsType(source, R.id.img_main_net_view, "field 'img_main_net_view'", ImageView.class);
    // The unlock icon is bound only as a field, with no listener.
    target.iv_wifi_speed_unlock = Utils.findRequiredViewAsType(source, R.id.iv_wifi_speed_unlock, "field 'iv_wifi_speed_unlock'", ImageView.class);
    target.tv_main_net_view = Utils.findRequiredViewAsType(source, R.id.tv_main_net_view, "field 'tv_main_net_view'", TextView.class);
    target.tv_net_label = Utils.findRequiredViewAsType(source, R.id.tv_net_label, "field 'tv_net_label'", TextView.class);
    target.tv_main_net_desc = Utils.findRequiredViewAsType(source, R.id.tv_main_net_desc, "field 'tv_main_net_desc'", TextView.class);
    target.tv_main_net_name = Utils.findRequiredViewAsType(source, R.id.tv_main_net_name, "field 'tv_main_net_name'", TextView.class);
    target.tv_main_protect_eyes_desc = Utils.findRequiredViewAsType(source, R.id.tv_main_protect_eyes_desc, "field 'tv_main_protect_eyes_desc'", TextView.class);
    target.tv_main_protect_eyes_name = Utils.findRequiredViewAsType(source, R.id.tv_main_protect_eyes_name, "field 'tv_main_protect_eyes_name'", TextView.class);
    target.tv_main_protect_eyes_badge_view = Utils.findRequiredViewAsType(source, R.id.tv_main_protect_eyes_badge_view, "field 'tv_main_protect_eyes_badge_view'", TextView.class);
    target.img_main_protect_eyes_view = Utils.findRequiredViewAsType(source, R.id.img_main_protect_eyes_view, "field 'img_main_protect_eyes_view'", ImageView.class);
    // This is the last of the 14 listener registrations; unbind clears each of them.
    view = Utils.findRequiredView(source, R.id.rlt_main_protect_eyes_view, "field 'rlt_main_protect_eyes_view' and method 'onViewClicked'");
    target.rlt_main_protect_eyes_view = Utils.castView(view, R.id.rlt_main_protect_eyes_view, "field 'rlt_main_protect_eyes_view'", RelativeLayout.class);
    viewMainProtectEyes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MobileSpeedFragment target = this.target;
    // Because the check comes before any clearing, a repeated call throws without touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 57 fields drops the fragment's references to the old layout, so any use of a
    // view after unbind fails with a null dereference.
    target.tv_activity_main_foot_date = null;
    target.lottie_scan = null;
    target.lottie_clean = null;
    target.top_block = null;
    target.rlt_main_game_view = null;
    target.title_right_ad = null;
    target.title_bubble_msg = null;
    target.mIvWarning = null;
    target.mTvWarningBubble = null;
    target.tv_app_update = null;
    target.main_text = null;
    target.rlt_main_temperature_view = null;
    target.img_main_temperature_view = null;
    target.tv_main_temperature_badge_view = null;
    target.tv_main_temperature_name = null;
    target.tv_main_temperature_desc = null;
    target.main_scroll_view = null;
    target.rl_speed_all_zoom_view = null;
    target.img_speed_success_view = null;
    target.tv_speed_memory_size = null;
    target.guild_speed = null;
    target.tv_scan_finish_memory_unit = null;
    target.tv_scan_finish_memory_title = null;
    target.tv_speed_btn_view = null;
    target.rlt_main_wlan_view = null;
    target.img_main_wlan_view = null;
    target.tv_main_wlan_name = null;
    target.tv_main_wlan_desc = null;
    target.tv_main_wlan_badge_view = null;
    target.tv_main_video_name = null;
    target.tv_main_video_desc = null;
    target.img_main_video_view = null;
    target.llt_main_video_view = null;
    target.llt_main_garbage_view = null;
    target.img_main_garbage_view = null;
    target.tv_main_garbage_name = null;
    target.tv_main_garbage_desc = null;
    target.iv_finger_garbage = null;
    target.img_main_wechat_view = null;
    target.tv_main_wechat_name = null;
    target.llt_main_wechat_view = null;
    target.tv_main_wechat_desc = null;
    target.img_main_game_view = null;
    target.tv_main_game_name = null;
    target.tv_main_game_desc = null;
    target.rlt_main_net_view = null;
    target.img_main_net_view = null;
    target.iv_wifi_speed_unlock = null;
    target.tv_main_net_view = null;
    target.tv_net_label = null;
    target.tv_main_net_desc = null;
    target.tv_main_net_name = null;
    target.tv_main_protect_eyes_desc = null;
    target.tv_main_protect_eyes_name = null;
    target.tv_main_protect_eyes_badge_view = null;
    target.img_main_protect_eyes_view = null;
    target.rlt_main_protect_eyes_view = null;

    // Each listener captured the fragment as target, so clearing them stops a view that outlives
    // this call from keeping the fragment reachable. The order of these pairs does not matter.
    viewMainGame.setOnClickListener(null);
    viewMainGame = null;
    viewTitleRightAd.setOnClickListener(null);
    viewTitleRightAd = null;
    viewWarning.setOnClickListener(null);
    viewWarning = null;
    viewAppUpdate.setOnClickListener(null);
    viewAppUpdate = null;
    viewMainTemperature.setOnClickListener(null);
    viewMainTemperature = null;
    viewSpeedSuccess.setOnClickListener(null);
    viewSpeedSuccess = null;
    viewSpeedMemorySize.setOnClickListener(null);
    viewSpeedMemorySize = null;
    viewSpeedButton.setOnClickListener(null);
    viewSpeedButton = null;
    viewMainWlan.setOnClickListener(null);
    viewMainWlan = null;
    viewMainVideo.setOnClickListener(null);
    viewMainVideo = null;
    viewMainGarbage.setOnClickListener(null);
    viewMainGarbage = null;
    viewMainWechat.setOnClickListener(null);
    viewMainWechat = null;
    viewMainNet.setOnClickListener(null);
    viewMainNet = null;
    // Only after this last pair are all references held by the binding released.
    viewMainProtectEyes.setOnClickListener(null);
    viewMainProtectEyes = null;
  }
}
