/*
 * Binds VideoManagerActivity's annotated view fields and its click handler to views in the layout,
 * in ButterKnife's generated form. The constructor looks up each required view by id and casts it
 * to the field's type. For the four clickable views it also installs a DebouncingOnClickListener
 * that calls onViewClicked. unbind reverses this: it nulls every field it set and removes the four
 * listeners, and it can run only once.
 */
package com.syrolia.assist.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class VideoManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private VideoManagerActivity target;

  /**
   * The four click targets are kept so unbind can detach their listeners after the activity's
   * fields have been nulled.
   */
  private View videoCleanTabView;

  private View videoVolcanoTabView;

  private View videoMineTabView;

  private View backTvView;

  @UiThread
  public VideoManagerActivity_ViewBinding(VideoManagerActivity target) {
    // The one-argument form searches the whole window from the decor view down, which is what
    // ButterKnife.bind(activity) in initView relies on.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoManagerActivity_ViewBinding(VideoManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout change fails at bind time.
    target.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    // Clickable views are found once, cast into the field, remembered for unbind and then wired to
    // onViewClicked; the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onViewClicked'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    backTvView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its guard is reset
    // on the main thread, in addition to the activity's own isFastClick checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title_right_ad = Utils.findRequiredViewAsType(source, R.id.title_right_ad, "field 'title_right_ad'", ImageView.class);
    // This id comes from the com.seldeno.next R class and must match the one on the title_container
    // field.
    target.title_container = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.title_container, "field 'title_container'", RelativeLayout.class);
    target.mTitleBubble = Utils.findRequiredViewAsType(source, R.id.title_bubble_msg, "field 'mTitleBubble'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_tab_video_clean, "field 'rlt_tab_video_clean' and method 'onViewClicked'");
    target.rlt_tab_video_clean = Utils.castView(view, R.id.rlt_tab_video_clean, "field 'rlt_tab_video_clean'", RelativeLayout.class);
    videoCleanTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_tab_video_clean = Utils.findRequiredViewAsType(source, R.id.img_tab_video_clean, "field 'img_tab_video_clean'", ImageView.class);
    target.tv_tab_video_clean_badge = Utils.findRequiredViewAsType(source, R.id.tv_tab_video_clean_badge, "field 'tv_tab_video_clean_badge'", TextView.class);
    target.tv_tab_video_clean = Utils.findRequiredViewAsType(source, R.id.tv_tab_video_clean, "field 'tv_tab_video_clean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_tab_video_volcano, "field 'rlt_tab_video_volcano' and method 'onViewClicked'");
    target.rlt_tab_video_volcano = Utils.castView(view, R.id.rlt_tab_video_volcano, "field 'rlt_tab_video_volcano'", RelativeLayout.class);
    videoVolcanoTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_tab_video_volcano = Utils.findRequiredViewAsType(source, R.id.img_tab_video_volcano, "field 'img_tab_video_volcano'", ImageView.class);
    target.tv_tab_video_volcano_badge = Utils.findRequiredViewAsType(source, R.id.tv_tab_video_volcano_badge, "field 'tv_tab_video_volcano_badge'", TextView.class);
    target.tv_tab_video_volcano = Utils.findRequiredViewAsType(source, R.id.tv_tab_video_volcano, "field 'tv_tab_video_volcano'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_tab_video_mine, "field 'rlt_tab_video_mine' and method 'onViewClicked'");
    target.rlt_tab_video_mine = Utils.castView(view, R.id.rlt_tab_video_mine, "field 'rlt_tab_video_mine'", RelativeLayout.class);
    videoMineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_tab_video_mine = Utils.findRequiredViewAsType(source, R.id.img_tab_video_mine, "field 'img_tab_video_mine'", ImageView.class);
    target.tv_tab_video_mine_badge = Utils.findRequiredViewAsType(source, R.id.tv_tab_video_mine_badge, "field 'tv_tab_video_mine_badge'", TextView.class);
    target.tv_tab_video_main = Utils.findRequiredViewAsType(source, R.id.tv_tab_video_main, "field 'tv_tab_video_main'", TextView.class);
    // The last lookup; by here every bound field is non-null, which initBadges and initPager
    // depend on.
    target.vp_video_manager_view = Utils.findRequiredViewAsType(source, R.id.vp_video_manager_view, "field 'vp_video_manager_view'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoManagerActivity target = this.target;
    // A second call throws instead of nulling fields twice; VideoManagerActivity calls it once,
    // from onDestroy, and only when its unbinder is set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, any later use of the activity's view fields throws
    // NullPointerException.
    target.back_rl = null;
    target.back_tv = null;
    target.title_right_ad = null;
    target.title_container = null;
    target.mTitleBubble = null;
    target.rlt_tab_video_clean = null;
    target.img_tab_video_clean = null;
    target.tv_tab_video_clean_badge = null;
    target.tv_tab_video_clean = null;
    target.rlt_tab_video_volcano = null;
    target.img_tab_video_volcano = null;
    target.tv_tab_video_volcano_badge = null;
    target.tv_tab_video_volcano = null;
    target.rlt_tab_video_mine = null;
    target.img_tab_video_mine = null;
    target.tv_tab_video_mine_badge = null;
    target.tv_tab_video_main = null;
    target.vp_video_manager_view = null;

    // Removing the listeners stops the views from holding this binding and its target.
    backTvView.setOnClickListener(null);
    backTvView = null;
    videoCleanTabView.setOnClickListener(null);
    videoCleanTabView = null;
    videoVolcanoTabView.setOnClickListener(null);
    videoVolcanoTabView = null;
    videoMineTabView.setOnClickListener(null);
    videoMineTabView = null;
  }
}
