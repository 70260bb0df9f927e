/*
 * Looks up each of the animation page's bound views in a root view and writes it into the matching
 * field; unbind later nulls those fields. The activity holds an instance as the Unbinder returned
 * by ButterKnife.bind and calls unbind in onDestroy.
 */
package com.syrolia.assist.battery.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class BatteryAnimationActivity_ViewBinding implements Unbinder
{
	private BatteryAnimationActivity target;

	@UiThread
	public BatteryAnimationActivity_ViewBinding(BatteryAnimationActivity target)
	{
		// Searches the window's decor view, so views anywhere in the activity's layout can be
		// found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BatteryAnimationActivity_ViewBinding(BatteryAnimationActivity target, View source)
	{
		this.target = target;
		// Each lookup throws an exception that names the field when the id is missing or the view
		// has a different type.
		target.mPopSpeedBig = Utils.findRequiredViewAsType(source, R.id.pop_speed_big, "field 'mPopSpeedBig'", ImageView.class);
		target.mPopSpeedMiddle = Utils.findRequiredViewAsType(source, R.id.pop_speed_middle, "field 'mPopSpeedMiddle'",
				ImageView.class);
		target.mPopSpeedSmall = Utils.findRequiredViewAsType(source, R.id.pop_speed_small, "field 'mPopSpeedSmall'",
				ImageView.class);
		target.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
		target.mRlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'mRlCenter'", RelativeLayout.class);
		// This id comes from com.seldeno.next.R, not the app's own R, so the layout must use that id.
		target.mTvTips = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.tv_tips, "field 'mTvTips'", TextView.class);
		target.mTvPointMark = Utils.findRequiredViewAsType(source, R.id.tv_point_mark, "field 'mTvPointMark'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		BatteryAnimationActivity target = this.target;
		// A second unbind throws instead of nulling the fields again; target is cleared before the
		// fields so that this check holds.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mPopSpeedBig = null;
		target.mPopSpeedMiddle = null;
		target.mPopSpeedSmall = null;
		target.mTvMark = null;
		target.mRlCenter = null;
		target.mTvTips = null;
		target.mTvPointMark = null;
	}
}
