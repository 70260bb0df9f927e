/*
 * Shows a short battery-optimization animation: three images spin while a number climbs from the
 * intent's value in nine timed steps, then the page opens the finish page and closes itself.
 * onCreate reads the intent and starts ad preloading through a FinishPageLauncher. onResume starts
 * the spinners once and drives the count with a self-reposting Runnable on a Handler. When the
 * count ends, navigateToFinish hands a Bundle to the same launcher, and onDestroy removes pending
 * Handler work, cancels the animators and releases the bound views.
 */
package com.syrolia.assist.battery.page;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.clean.R;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.FinishPageLauncher;
import com.syrolia.assist.constants.Constants;

/**
 * 电池优化动画过渡页面
 */

public class BatteryAnimationActivity extends BaseActivity
{

	private Handler handler;
	private FinishPageLauncher adPreloader;
	private Unbinder unbinder;
	@BindView(R.id.pop_speed_big)
	 ImageView mPopSpeedBig;
	@BindView(R.id.pop_speed_middle)
	 ImageView mPopSpeedMiddle;
	@BindView(R.id.pop_speed_small)
	 ImageView mPopSpeedSmall;
	@BindView(R.id.tv_mark)
	 TextView mTvMark;
	@BindView(R.id.rl_center)
	 RelativeLayout mRlCenter;
	@BindView(com.seldeno.next.R.id.tv_tips)
	 TextView mTvTips;
	@BindView(R.id.tv_point_mark)
	 TextView mTvPointMark;
	/**
	 * Ticks done so far, from 0 to 9; a run that finds 9 ends the count instead of adding.
	 */
	private int tickCount;
	/**
	 * Random value drawn in onCreate, divided by 9 in onResume into the per-tick step, so nine
	 * ticks add about the value first drawn.
	 */
	private float increment;
	/**
	 * Set from the intent's backHomeFromNotify flag; it picks the preload call and adds
	 * key_from_push when leaving.
	 */
	private boolean fromNotify;
	/**
	 * Starting value from the intent extra "number", 85 when the extra is absent.
	 */
	private int targetNumber;
	private float displayNumber;
	private ObjectAnimator popBigAnimator;
	private ObjectAnimator popMiddleAnimator;
	private ObjectAnimator popSmallAnimator;
	private int tempCount;
	/**
	 * Keeps a later onResume from starting a second count, a second set of spinners and a second
	 * division of increment.
	 */
	private boolean animationStarted;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_battery_animation;
	}

	@Override
	public void initPresenter()
	{

	}

	@Override
	public void initView()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields; the returned Unbinder is released in onDestroy.
		unbinder = ButterKnife.bind(this);
		handler = new Handler();
		increment = MathUtil.getRandomNumber(9, 13);
		tickCount = 0;
		targetNumber = getIntent().getIntExtra("number", 85);
		/* Prepare preload ads. */
		adPreloader = new FinishPageLauncher(this);
		if (getIntent().getBooleanExtra("backHomeFromNotify", false))
		{
			fromNotify = true;
		}

		// A notification entry uses the three-argument preload with a push entrance type and an
		// empty string; other entries pass only the page type.
		if (fromNotify)
		{
			adPreloader.preloadNewsAndAd(PageType.BATTERY_OPTIMIZATION, PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE, "");
		} else
		{
			adPreloader.preloadNewsAndAd(PageType.BATTERY_OPTIMIZATION);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (animationStarted)
		{
			return;
		}
		animationStarted = true;
		startBigRotation(mPopSpeedBig);
		startMiddleRotation(mPopSpeedMiddle);
		startSmallRotation(mPopSpeedSmall);
		// Splits the random total into nine equal steps. Example: if 9 was drawn, each tick adds
		// 1, so 85 ends near 94.
		increment = increment / 9;
		displayNumber = targetNumber;
		// The first tick runs 100 ms after resume and each tick reposts itself 300 ms later; the
		// tenth run, at about 2.8 s, finds tickCount at 9, stops the spinners and leaves.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (tickCount < 9)
				{
					LogUtils.i("zwxnumber", "finalNumber:" + displayNumber);
					displayNumber = displayNumber + increment;
					// Splits the float's string at the dot. "86.22222" shows "86" and ".2", where
					// the digit is the first one after the dot.
					mTvMark.setText(String.valueOf(displayNumber).substring(0, String.valueOf(displayNumber).indexOf(".")));
					mTvPointMark.setText("." + String.valueOf(displayNumber).substring(String.valueOf(displayNumber).indexOf(".") + 1, String.valueOf(displayNumber).indexOf(".") + 2));
					LogUtils.i("zwxnumber", "the number before . :" + String.valueOf(displayNumber).substring(0, String.valueOf(displayNumber).indexOf(".")));
					LogUtils.i("zwxnumber", "the number behind . :" + String.valueOf(displayNumber).substring(String.valueOf(displayNumber).length() - 1, String.valueOf(displayNumber).length()));
					LogUtils.i("zwxnumber", "finalNumber:" + displayNumber);
					tickCount++;
					// The tips text changes on ticks 1, 5 and 9 only; the other ticks just update
					// the number.
					if (tickCount == 1)
					{
						mTvTips.setText("\u6b63\u5728\u9002\u914d\u5f53\u524d\u7535\u6c60\u914d\u7f6e");
					} else if (tickCount == 5)
					{
						mTvTips.setText("\u6b63\u5728\u4f18\u5316\u7535\u6c60");
					} else if (tickCount == 9)
					{
						mTvTips.setText("\u7535\u6c60\u4f18\u5316\u6210\u529f");
						// On the last tick the int cast drops the fraction, the decimal part is
						// fixed to .0, and the same whole number is stored under
						// mobile_battery_optimize_final_count.
						mTvMark.setText("" + (int) displayNumber);
						mTvPointMark.setText(".0");
						PrefsUtil.getInstance().putInt("mobile_battery_optimize_final_count", (int) displayNumber);
					}
					handler.postDelayed(this, 300);
				} else
				{
					stopBigRotation();
					stopMiddleRotation();
					stopSmallRotation();
					navigateToFinish();
				}
			}
		}, 100);

	}

	/**
	 * Turns the big image clockwise once every 3 s until cancelled. The middle image turns the
	 * other way at the same speed, and the small image turns at twice the speed.
	 */
	private void startBigRotation(ImageView target)
	{
		popBigAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 359f);
		popBigAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		popBigAnimator.setInterpolator(new LinearInterpolator());
		popBigAnimator.setDuration(3000);
		popBigAnimator.start();
	}

	/**
	 * The null check lets onDestroy call the stop methods even when onResume never created the
	 * animators.
	 */
	private void stopBigRotation()
	{
		if (popBigAnimator != null)
			popBigAnimator.cancel();
	}

	private void startMiddleRotation(ImageView target)
	{
		popMiddleAnimator = ObjectAnimator.ofFloat(target, "rotation", 359f, 0f);
		popMiddleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		popMiddleAnimator.setInterpolator(new LinearInterpolator());
		popMiddleAnimator.setDuration(3000);
		popMiddleAnimator.start();
	}

	private void stopMiddleRotation()
	{
		if (popMiddleAnimator != null)
			popMiddleAnimator.cancel();
	}

	private void startSmallRotation(ImageView target)
	{
		popSmallAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 359f);
		popSmallAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		popSmallAnimator.setInterpolator(new LinearInterpolator());
		popSmallAnimator.setDuration(1500);
		popSmallAnimator.start();
	}

	private void stopSmallRotation()
	{
		if (popSmallAnimator != null)
			popSmallAnimator.cancel();
	}

	/**
	 * The jump runs 500 ms later in mTvTips's queue, not in handler's. It stamps
	 * batteryFinishJumpTime and starts the finish page with a from page type and an optional push
	 * flag. Then finish() removes this page, so the user can't return to it.
	 */
	private void navigateToFinish()
	{
		if (adPreloader != null)
		{
			mTvTips.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					Bundle bundle = new Bundle();
					bundle.putInt("from", PageType.BATTERY_OPTIMIZATION);

					if (fromNotify)
					{
						bundle.putBoolean("key_from_push", true);
					}

					Constants.batteryFinishJumpTime = System.currentTimeMillis();
					adPreloader.startFinishActivity(bundle);

					finish();
				}
			}, 500);
		}
	}

	/**
	 * Back is consumed so the animation can't be left midway; every other key returns false
	 * without reaching the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removing queued ticks before unbind keeps the Runnable from touching views after unbind
		// has nulled them.
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		stopBigRotation();
		stopMiddleRotation();
		stopSmallRotation();
		if(unbinder!=null){
			unbinder.unbind();
		}

	}
}
