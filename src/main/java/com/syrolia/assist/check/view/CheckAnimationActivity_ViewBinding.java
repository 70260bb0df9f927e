package com.syrolia.assist.check.view;

import android.view.View;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

/**
 * Binds the CheckAnimationActivity fields marked @BindView.
 */
public class CheckAnimationActivity_ViewBinding implements Unbinder {
  private CheckAnimationActivity target;

  public CheckAnimationActivity_ViewBinding(CheckAnimationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckAnimationActivity_ViewBinding(final CheckAnimationActivity target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'mStatusBar'", LinearLayout.class);
    target.mCheckColumn = Utils.findRequiredViewAsType(source, R.id.check_column, "field 'mCheckColumn'", CheckScanView.class);
    target.mTvShowingTips = Utils.findRequiredViewAsType(source, R.id.tv_showing_tips, "field 'mTvShowingTips'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvTitleOfCount = Utils.findRequiredViewAsType(source, R.id.tv_title_of_count, "field 'mTvTitleOfCount'", TextView.class);
    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", ConstraintLayout.class);
    target.mLikeView = Utils.findRequiredViewAsType(source, R.id.layout_center_like, "field 'mLikeView'", RelativeLayout.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.mStar1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'mStar1'", ImageView.class);
    target.mStar2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'mStar2'", ImageView.class);
    target.mStar3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'mStar3'", ImageView.class);
    target.mStar4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'mStar4'", ImageView.class);
    target.mRippleView = Utils.findRequiredViewAsType(source, R.id.rippleView, "field 'mRippleView'", CleanLikeCircleRippleView.class);
    target.mTvCheckFinished = Utils.findRequiredViewAsType(source, R.id.tv_check_finished, "field 'mTvCheckFinished'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckAnimationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mCheckColumn = null;
    target.mTvShowingTips = null;
    target.mTvResult = null;
    target.mTvTitleOfCount = null;
    target.mIvResult = null;
    target.mLayoutResult = null;
    target.mLikeView = null;
    target.iv_like = null;
    target.mStar1 = null;
    target.mStar2 = null;
    target.mStar3 = null;
    target.mStar4 = null;
    target.mRippleView = null;
    target.mTvCheckFinished = null;
  }
}
