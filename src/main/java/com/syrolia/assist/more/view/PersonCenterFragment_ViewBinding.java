package com.syrolia.assist.more.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.MoreRowView;

/**
 * Binds PersonCenterFragment's rows, operation list, welfare block and game entry by id, and routes
 * the clickable ones to onViewClicked.
 */
public class PersonCenterFragment_ViewBinding implements Unbinder {
  private PersonCenterFragment target;

  private View moreSmallManagerView;
  private View moreSettingView;
  private View moreHotNewsView;
  private View moreHotVideoView;
  private View moreAboutView;
  private View llBaiduAdView;
  private View llMyGameView;
  private View rlWelfareView;
  private View ivGetMoreWelfareView;
  private View tvGetMoreWelfareView;

  public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    view = Utils.findRequiredView(source, R.id.more_small_mamaner, "field 'mSmallManager' and method 'onViewClicked'");
    target.mSmallManager = Utils.castView(view, R.id.more_small_mamaner, "field 'mSmallManager'", MoreRowView.class);
    moreSmallManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_setting, "field 'mSettingRow' and method 'onViewClicked'");
    target.mSettingRow = Utils.castView(view, R.id.more_setting, "field 'mSettingRow'", MoreRowView.class);
    moreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_hot_news, "field 'mHotNewRow' and method 'onViewClicked'");
    target.mHotNewRow = Utils.castView(view, R.id.more_hot_news, "field 'mHotNewRow'", MoreRowView.class);
    moreHotNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_hot_video, "field 'mHotVideoRow' and method 'onViewClicked'");
    target.mHotVideoRow = Utils.castView(view, R.id.more_hot_video, "field 'mHotVideoRow'", MoreRowView.class);
    moreHotVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_about, "method 'onViewClicked'");
    moreAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    target.mNewsLayout = Utils.findRequiredView(source, R.id.more_news_layout, "field 'mNewsLayout'");
    view = Utils.findRequiredView(source, R.id.ll_baidu_ad, "field 'mLlBaiduAd' and method 'onViewClicked'");
    target.mLlBaiduAd = Utils.castView(view, R.id.ll_baidu_ad, "field 'mLlBaiduAd'", LinearLayout.class);
    llBaiduAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVfBaiduAd = Utils.findRequiredViewAsType(source, R.id.vf_baidu_ad, "field 'mVfBaiduAd'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.ll_my_game, "field 'mLlMyGame' and method 'onViewClicked'");
    target.mLlMyGame = Utils.castView(view, R.id.ll_my_game, "field 'mLlMyGame'", LinearLayout.class);
    llMyGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'mIvGame'", ImageView.class);
    target.mTvGameNum = Utils.findRequiredViewAsType(source, R.id.tv_game_num, "field 'mTvGameNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_welfare, "field 'mRlWelfare' and method 'onViewClicked'");
    target.mRlWelfare = Utils.castView(view, R.id.rl_welfare, "field 'mRlWelfare'", RelativeLayout.class);
    rlWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutWelfareCenter = Utils.findRequiredViewAsType(source, R.id.layout_welfare_center, "field 'mLayoutWelfareCenter'", ConstraintLayout.class);
    target.mRlShow1 = Utils.findRequiredViewAsType(source, R.id.rl_show1, "field 'mRlShow1'", RelativeLayout.class);
    target.mIvRedPacketBg1 = Utils.findRequiredViewAsType(source, R.id.iv_red_packet_bg1, "field 'mIvRedPacketBg1'", ImageView.class);
    target.mTvRedPacketKind1 = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_kind1, "field 'mTvRedPacketKind1'", TextView.class);
    target.mTvVideoKind1 = Utils.findRequiredViewAsType(source, R.id.tv_video_kind1, "field 'mTvVideoKind1'", TextView.class);
    target.mProgressRedPacketKind1 = Utils.findRequiredViewAsType(source, R.id.progress_red_packet_kind1, "field 'mProgressRedPacketKind1'", ProgressBar.class);
    target.mRlShowRedPacketKind1 = Utils.findRequiredViewAsType(source, R.id.rl_show_red_packet_kind1, "field 'mRlShowRedPacketKind1'", RelativeLayout.class);
    target.mRlShow2 = Utils.findRequiredViewAsType(source, R.id.rl_show2, "field 'mRlShow2'", RelativeLayout.class);
    target.mIvRedPacketBg2 = Utils.findRequiredViewAsType(source, R.id.iv_red_packet_bg2, "field 'mIvRedPacketBg2'", ImageView.class);
    target.mTvRedPacketKind2 = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_kind2, "field 'mTvRedPacketKind2'", TextView.class);
    target.mTvVideoKind2 = Utils.findRequiredViewAsType(source, R.id.tv_video_kind2, "field 'mTvVideoKind2'", TextView.class);
    target.mProgressRedPacketKind2 = Utils.findRequiredViewAsType(source, R.id.progress_red_packet_kind2, "field 'mProgressRedPacketKind2'", ProgressBar.class);
    target.mRlShowRedPacketKind2 = Utils.findRequiredViewAsType(source, R.id.rl_show_red_packet_kind2, "field 'mRlShowRedPacketKind2'", RelativeLayout.class);
    target.mRlShow3 = Utils.findRequiredViewAsType(source, R.id.rl_show3, "field 'mRlShow3'", RelativeLayout.class);
    target.mIvRedPacketBg3 = Utils.findRequiredViewAsType(source, R.id.iv_red_packet_bg3, "field 'mIvRedPacketBg3'", ImageView.class);
    target.mTvRedPacketKind3 = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_kind3, "field 'mTvRedPacketKind3'", TextView.class);
    target.mTvVideoKind3 = Utils.findRequiredViewAsType(source, R.id.tv_video_kind3, "field 'mTvVideoKind3'", TextView.class);
    target.mProgressRedPacketKind3 = Utils.findRequiredViewAsType(source, R.id.progress_red_packet_kind3, "field 'mProgressRedPacketKind3'", ProgressBar.class);
    target.mRlShowRedPacketKind3 = Utils.findRequiredViewAsType(source, R.id.rl_show_red_packet_kind3, "field 'mRlShowRedPacketKind3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_get_more_welfare, "field 'mIvGetMoreWelfare' and method 'onViewClicked'");
    target.mIvGetMoreWelfare = Utils.castView(view, R.id.iv_get_more_welfare, "field 'mIvGetMoreWelfare'", ImageView.class);
    ivGetMoreWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_more_welfare, "field 'mTvGetMoreWelfare' and method 'onViewClicked'");
    target.mTvGetMoreWelfare = Utils.castView(view, R.id.tv_get_more_welfare, "field 'mTvGetMoreWelfare'", TextView.class);
    tvGetMoreWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mSmallManager = null;
    target.mSettingRow = null;
    target.mHotNewRow = null;
    target.mHotVideoRow = null;
    target.mListView = null;
    target.mNewsLayout = null;
    target.mLlBaiduAd = null;
    target.mVfBaiduAd = null;
    target.mLlMyGame = null;
    target.mIvGame = null;
    target.mTvGameNum = null;
    target.mRlWelfare = null;
    target.mLayoutWelfareCenter = null;
    target.mRlShow1 = null;
    target.mIvRedPacketBg1 = null;
    target.mTvRedPacketKind1 = null;
    target.mTvVideoKind1 = null;
    target.mProgressRedPacketKind1 = null;
    target.mRlShowRedPacketKind1 = null;
    target.mRlShow2 = null;
    target.mIvRedPacketBg2 = null;
    target.mTvRedPacketKind2 = null;
    target.mTvVideoKind2 = null;
    target.mProgressRedPacketKind2 = null;
    target.mRlShowRedPacketKind2 = null;
    target.mRlShow3 = null;
    target.mIvRedPacketBg3 = null;
    target.mTvRedPacketKind3 = null;
    target.mTvVideoKind3 = null;
    target.mProgressRedPacketKind3 = null;
    target.mRlShowRedPacketKind3 = null;
    target.mIvGetMoreWelfare = null;
    target.mTvGetMoreWelfare = null;

    moreSmallManagerView.setOnClickListener(null);
    moreSmallManagerView = null;
    moreSettingView.setOnClickListener(null);
    moreSettingView = null;
    moreHotNewsView.setOnClickListener(null);
    moreHotNewsView = null;
    moreHotVideoView.setOnClickListener(null);
    moreHotVideoView = null;
    moreAboutView.setOnClickListener(null);
    moreAboutView = null;
    llBaiduAdView.setOnClickListener(null);
    llBaiduAdView = null;
    llMyGameView.setOnClickListener(null);
    llMyGameView = null;
    rlWelfareView.setOnClickListener(null);
    rlWelfareView = null;
    ivGetMoreWelfareView.setOnClickListener(null);
    ivGetMoreWelfareView = null;
    tvGetMoreWelfareView.setOnClickListener(null);
    tvGetMoreWelfareView = null;
  }
}
