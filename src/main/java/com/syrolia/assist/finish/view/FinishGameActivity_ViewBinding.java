/*
 * Connects a FinishGameActivity to the views of its layout and routes taps on the back area to the
 * activity's onViewClicked. The constructor looks up each required id under the given root, casts
 * it to the field's declared type and writes it into the activity's field. It also attaches a
 * debounced click listener to the back view and keeps that view in backView. unbind reverses this:
 * it nulls each field the constructor set and detaches that listener. It must follow construction
 * and can run once, since a second call throws.
 */
package com.syrolia.assist.finish.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.next.R;
import com.cmcm.cmgame.GameView;

public class FinishGameActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value means the bindings have already been
   * cleared.
   */
  private FinishGameActivity target;

  /**
   * Kept separately because unbind nulls target.mRlBack before it detaches the listener, and it
   * still needs this view to do so.
   */
  private View backView;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, or the first required lookup throws.
   */
  public FinishGameActivity_ViewBinding(FinishGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinishGameActivity_ViewBinding(final FinishGameActivity target, View source) {
    this.target = target;

    View view;
    // tv_title resolves through com.seldeno.next.R, while the other ids use com.xinhu.shadu.R. Either
    // way, the id must be present under source.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Looks up the view without a type so the same instance can both receive a listener and be
    // stored as a typed field. The description string names both uses, so a missing id reports the
    // field and the method.
    view = Utils.findRequiredView(source, com.xinhu.shadu.R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    // castView throws if the view found for rl_back is not a RelativeLayout, naming mRlBack in the
    // message.
    target.mRlBack = Utils.castView(view, com.xinhu.shadu.R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced listener
    // until it re-enables itself on the next main-thread pass. This keeps a quick double tap from
    // calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view through, so onViewClicked receives the back view itself.
        target.onViewClicked(v);
      }
    });
    target.mLlCleanTitle = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.ll_clean_title, "field 'mLlCleanTitle'", LinearLayout.class);
    target.mIvFinishDoneStar = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.iv_finish_done_star, "field 'mIvFinishDoneStar'", ImageView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.clean_finish_garbage_tv, "field 'mHeadTitle'", TextView.class);
    target.mHeadDesc = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.tv_clean_finish_top_desc, "field 'mHeadDesc'", TextView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mRltFinishDoneTitle = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.rlt_finish_done_title, "field 'mRltFinishDoneTitle'", RelativeLayout.class);
    target.mTitleRightAd = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.img_ad, "field 'mTitleRightAd'", ImageView.class);
    target.mTitleBubble = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.title_bubble_msg, "field 'mTitleBubble'", TextView.class);
    target.mHeadAdContainer = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.head_ad_container, "field 'mHeadAdContainer'", FrameLayout.class);
    // The layout's gameView element must be a com.cmcm.cmgame GameView, or the typed lookup
    // throws.
    target.mGameView = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.gameView, "field 'mGameView'", GameView.class);
    target.mIvErrorCenter = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.iv_error_center, "field 'mIvErrorCenter'", ImageView.class);
    target.mTvErrorTipsCenter = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.tv_error_tips_center, "field 'mTvErrorTipsCenter'", TextView.class);
    target.mLlErrorCenter = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.ll_error_center, "field 'mLlErrorCenter'", LinearLayout.class);
    target.mIvErrorSecondtitle = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.iv_error_secondtitle, "field 'mIvErrorSecondtitle'", ImageView.class);
    target.mTvSecondtitleTop = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.tv_secondtitle_top, "field 'mTvSecondtitleTop'", TextView.class);
    target.mTvSecondtitleBottom = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.tv_secondtitle_bottom, "field 'mTvSecondtitleBottom'", TextView.class);
    target.mTvSecondtitleRight = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.tv_secondtitle_right, "field 'mTvSecondtitleRight'", TextView.class);
    target.mIvErrorThridtitle = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.iv_error_thridtitle, "field 'mIvErrorThridtitle'", ImageView.class);
    target.mTvThirdtitleTop = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.tv_thirdtitle_top, "field 'mTvThirdtitleTop'", TextView.class);
    target.mTvThirdtitleBottom = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.tv_thirdtitle_bottom, "field 'mTvThirdtitleBottom'", TextView.class);
    target.mTvThirdtitleRight = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.tv_thirdtitle_right, "field 'mTvThirdtitleRight'", TextView.class);
    target.mNetErrorButton = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.net_error_button, "field 'mNetErrorButton'", TextView.class);
    target.mMobileNetErrorLayout = Utils.findRequiredViewAsType(source, com.xinhu.shadu.R.id.mobile_net_error_layout, "field 'mMobileNetErrorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied and then cleared before any other work, so a repeated call finds null
    // and throws instead of clearing twice.
    FinishGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped here. The views stay in their hierarchy.
    target.mTvTitle = null;
    target.mRlBack = null;
    target.mLlCleanTitle = null;
    target.mIvFinishDoneStar = null;
    target.mHeadTitle = null;
    target.mHeadDesc = null;
    target.mArrowIv = null;
    target.mRltFinishDoneTitle = null;
    target.mTitleRightAd = null;
    target.mTitleBubble = null;
    target.mHeadAdContainer = null;
    target.mGameView = null;
    target.mIvErrorCenter = null;
    target.mTvErrorTipsCenter = null;
    target.mLlErrorCenter = null;
    target.mIvErrorSecondtitle = null;
    target.mTvSecondtitleTop = null;
    target.mTvSecondtitleBottom = null;
    target.mTvSecondtitleRight = null;
    target.mIvErrorThridtitle = null;
    target.mTvThirdtitleTop = null;
    target.mTvThirdtitleBottom = null;
    target.mTvThirdtitleRight = null;
    target.mNetErrorButton = null;
    target.mMobileNetErrorLayout = null;

    // The anonymous listener captures the activity, so leaving it on the view would keep the
    // activity reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
