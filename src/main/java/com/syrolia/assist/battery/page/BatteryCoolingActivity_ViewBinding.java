/*
 * Finds each of the cooling page's bound views in a root view, writes it into the matching field,
 * and nulls all of them in unbind. BatteryCoolingActivity holds this object as the Unbinder
 * returned by ButterKnife.bind and calls unbind in onDestroy, so the fields stay set for the
 * page's whole lifetime until then.
 */
package com.syrolia.assist.battery.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;
import com.syrolia.assist.battery.view.FallingView;
import com.syrolia.assist.battery.view.TickJumpView;

public class BatteryCoolingActivity_ViewBinding implements Unbinder
{
	private BatteryCoolingActivity target;

	@UiThread
	public BatteryCoolingActivity_ViewBinding(BatteryCoolingActivity target)
	{
		// Without a given root, the decor view is searched, which covers the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BatteryCoolingActivity_ViewBinding(BatteryCoolingActivity target, View source)
	{
		this.target = target;
		// Each typed lookup throws, naming the field, when the id is absent or the view is of
		// another class, so the layout must hold all eleven views with these types.
		target.mRlBatteryFinish = Utils.findRequiredViewAsType(source, R.id.rl_battery_finish, "field 'mRlBatteryFinish'",
				RelativeLayout.class);
		target.mRadarCicleView = Utils.findRequiredViewAsType(source, R.id.radarCicleView, "field 'mRadarCicleView'",
				ImageView.class);
		target.mImgCenterState = Utils.findRequiredViewAsType(source, R.id.img_center_state, "field 'mImgCenterState'",
				ImageView.class);
		// mLineScan is declared as a plain View, so the untyped lookup is enough and no cast check
		// is made.
		target.mLineScan = Utils.findRequiredView(source, R.id.line_scan, "field 'mLineScan'");
		target.mRlBatteryProperty = Utils.findRequiredViewAsType(source, R.id.rl_battery_property, "field 'mRlBatteryProperty'",
				RelativeLayout.class);
		target.mTvLlMiddlePercent = Utils.findRequiredViewAsType(source, R.id.tv_ll_middle_percent, "field 'mTvLlMiddlePercent'",
				TextView.class);
		target.mTvMiddleTips = Utils.findRequiredViewAsType(source, R.id.tv_middle_tips, "field 'mTvMiddleTips'",
				TextView.class);
		target.mBatteryProgressBar = Utils.findRequiredViewAsType(source, R.id.battery_progressBar, "field 'mBatteryProgressBar'",
				ProgressBar.class);
		// FallingView and TickJumpView are custom view classes; the layout's views with these ids
		// must be of those classes or their subclasses.
		target.mFallingView = Utils.findRequiredViewAsType(source, R.id.fallingView, "field 'mFallingView'", FallingView.class);
		target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mIvAnim'", TickJumpView.class);
		target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		BatteryCoolingActivity target = this.target;
		// Clearing target before the fields makes a second unbind throw rather than run twice.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mRlBatteryFinish = null;
		target.mRadarCicleView = null;
		target.mImgCenterState = null;
		target.mLineScan = null;
		target.mRlBatteryProperty = null;
		target.mTvLlMiddlePercent = null;
		target.mTvMiddleTips = null;
		target.mBatteryProgressBar = null;
		target.mFallingView = null;
		target.mIvAnim = null;
		target.mIvRight = null;
	}
}
