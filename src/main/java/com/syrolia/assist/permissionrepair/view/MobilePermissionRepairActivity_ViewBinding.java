package com.syrolia.assist.permissionrepair.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import com.syrolia.assist.widget.ShimmerLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

/**
 * Binds the MobilePermissionRepairActivity fields marked @BindView.
 */
public class MobilePermissionRepairActivity_ViewBinding implements Unbinder {
  private MobilePermissionRepairActivity target;

  public MobilePermissionRepairActivity_ViewBinding(MobilePermissionRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobilePermissionRepairActivity_ViewBinding(final MobilePermissionRepairActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNumberKey = Utils.findRequiredViewAsType(source, R.id.tv_number_key, "field 'mTvNumberKey'", TextView.class);
    target.mTvNumberUnit = Utils.findRequiredViewAsType(source, R.id.tv_number_units, "field 'mTvNumberUnit'", TextView.class);
    target.mTvTipsTwo = Utils.findRequiredViewAsType(source, R.id.tv_tips_two, "field 'mTvTipsTwo'", TextView.class);
    target.mTvTipsOne = Utils.findRequiredViewAsType(source, R.id.tv_tips_one, "field 'mTvTipsOne'", TextView.class);
    target.mImgRepairSuccess = Utils.findRequiredViewAsType(source, R.id.ImgTipsRight, "field 'mImgRepairSuccess'", ImageView.class);
    target.mRltBottomButton = Utils.findRequiredViewAsType(source, R.id.rlt_button, "field 'mRltBottomButton'", RelativeLayout.class);
    target.mRightTips = Utils.findRequiredViewAsType(source, R.id.fl_right_tips, "field 'mRightTips'", FrameLayout.class);
    target.mBtnBestState = Utils.findRequiredViewAsType(source, R.id.btn_best_state, "field 'mBtnBestState'", Button.class);
    target.mShimmerLaout = Utils.findRequiredViewAsType(source, R.id.shimmer_laout, "field 'mShimmerLaout'", ShimmerLayout.class);
    target.mRltRepair = Utils.findRequiredViewAsType(source, R.id.rlt_repair, "field 'mRltRepair'", RelativeLayout.class);
    target.mRltBack = Utils.findRequiredViewAsType(source, R.id.rlt_back, "field 'mRltBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MobilePermissionRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvNumberKey = null;
    target.mTvNumberUnit = null;
    target.mTvTipsTwo = null;
    target.mTvTipsOne = null;
    target.mImgRepairSuccess = null;
    target.mRltBottomButton = null;
    target.mRightTips = null;
    target.mBtnBestState = null;
    target.mShimmerLaout = null;
    target.mRltRepair = null;
    target.mRltBack = null;
  }
}
