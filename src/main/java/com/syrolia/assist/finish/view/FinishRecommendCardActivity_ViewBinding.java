/*
 * Binds FinishRecommendCardActivity's title, header, ad and pager views by id, and wires the back
 * area's click to the activity's onViewClicked. The back view is also kept in its own field, so
 * unbind can detach its listener after nulling every bound field. The constructor runs first and
 * unbind is expected once; a second unbind throws.
 */
package com.syrolia.assist.finish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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

public class FinishRecommendCardActivity_ViewBinding implements Unbinder {
  private FinishRecommendCardActivity target;

  /**
   * Kept only so unbind can remove the click listener after the activity's own mRlBack has been
   * nulled.
   */
  private View rlBackView;

  @UiThread
  public FinishRecommendCardActivity_ViewBinding(FinishRecommendCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishRecommendCardActivity_ViewBinding(final FinishRecommendCardActivity target, View source) {
    this.target = target;

    View view;
    // This id comes from com.seldeno.next.R, while every later lookup uses com.xinhu.clean.R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Fetched as a plain View first, so one reference can be cast into mRlBack, stored for unbind
    // and given the listener.
    view = Utils.findRequiredView(source, com.xinhu.clean.R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, com.xinhu.clean.R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // Rapid repeated taps are collapsed into one onViewClicked call by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          // Passes the tapped view through, so onViewClicked can tell which view fired.
          target.onViewClicked(p0);
      }
    });
    target.mLlCleanTitle = Utils.findRequiredViewAsType(source, com.xinhu.clean.R.id.ll_clean_title, "field 'mLlCleanTitle'", LinearLayout.class);
    target.mIvFinishDoneStar = Utils.findRequiredViewAsType(source, com.xinhu.clean.R.id.iv_finish_done_star, "field 'mIvFinishDoneStar'", ImageView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, com.xinhu.clean.R.id.clean_finish_garbage_tv, "field 'mHeadTitle'", TextView.class);
    target.mHeadDesc = Utils.findRequiredViewAsType(source, com.xinhu.clean.R.id.tv_clean_finish_top_desc, "field 'mHeadDesc'", TextView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, com.xinhu.clean.R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mTitleRightAd = Utils.findRequiredViewAsType(source, com.xinhu.clean.R.id.img_ad, "field 'mTitleRightAd'", ImageView.class);
    target.mTitleBubble = Utils.findRequiredViewAsType(source, com.xinhu.clean.R.id.title_bubble_msg, "field 'mTitleBubble'", TextView.class);
    target.mHeadAdContainer = Utils.findRequiredViewAsType(source, com.xinhu.clean.R.id.head_ad_container, "field 'mHeadAdContainer'", FrameLayout.class);
    target.vp_recommend_card = Utils.findRequiredViewAsType(source, com.xinhu.clean.R.id.vp_recommend_card, "field 'vp_recommend_card'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishRecommendCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlBack = null;
    target.mLlCleanTitle = null;
    target.mIvFinishDoneStar = null;
    target.mHeadTitle = null;
    target.mHeadDesc = null;
    target.mArrowIv = null;
    target.mTitleRightAd = null;
    target.mTitleBubble = null;
    target.mHeadAdContainer = null;
    target.vp_recommend_card = null;

    // The anonymous listener holds the activity, so removing it drops the view's link back to the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
