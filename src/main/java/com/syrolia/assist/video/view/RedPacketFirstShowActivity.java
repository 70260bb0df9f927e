/*
 * Shows the first red-packet popup: a counter that flickers through random amounts before settling
 * on 3000, a pulsing button image, and two clickable areas. initView starts two delayed jobs: a
 * Handler message loop that drives the counter, and the pulse animation, which an Rx interval
 * bound to the lifecycle restarts every 3 seconds. Tapping the packet stops the counter, shows a
 * video ad, records the reward and shown flags in preferences, reports the click and posts a bus
 * event before finishing. Tapping close just finishes. The back key is swallowed.
 */
package com.syrolia.assist.video.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import static com.uber.autodispose.AutoDispose.autoDisposable;

public class RedPacketFirstShowActivity extends BaseActivity {
    /**
     * Message codes for the counter loop: a tick shows a random amount, and a reset shows the
     * final 3000 and starts a new cycle.
     */
    private static final int MSG_TICK = 1;
    private static final int MSG_RESET = 2;
    private Unbinder unbinder;
    TextView mTvTopTips;
    TextView mTvCount;
    TextView mTvTips;
    ImageView mImgClose;
    RelativeLayout mRlRedPacket;
    ImageView mIvGetDouble;
    /**
     * Time of the last accepted click in milliseconds; 0 means no click yet.
     */
    private long lastClickTime;
    /**
     * Number of random values shown in the current counter cycle, from 0 to 7.
     */
    private int tickCount = 0;
    /**
     * Read from the launching intent; when true, the 3000 is not added to the stored total on
     * collect.
     */
    private boolean fromHomeTab;
    private AnimatorSet animatorSet;
    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_red_packet;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Binding must come first, because the handler loop and the animation both use the bound
        // views.
        unbinder = ButterKnife.bind(this);
        fromHomeTab = getIntent().getBooleanExtra("from_home_tab",false);
        Message message = Message.obtain();
        message.what = MSG_TICK;
        // The counter and the animation both start 500 ms after the view is set up.
        handler.sendMessageDelayed(message,500);     //延迟启动跑马灯
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1 , "xbagg_ad_newmoney_show");
        handler.postDelayed(this::startAnimation,500);
    }

    private void startAnimation() {
        setupAnimation();
    }

    /**
     * Holds the counter state machine. Its callbacks reschedule through the handler field itself,
     * so each place here that nulls the field first removes all pending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TICK :
                    // Seven ticks 150 ms apart show random values. A reset 150 ms later then shows
                    // 3000 and waits 500 ms before the next cycle.
                    if(tickCount >= 7){
                        Message message = Message.obtain();
                        message.what = MSG_RESET;
                        handler.sendMessageDelayed(message,150);
                    }else {
                        int randomNumber = MathUtil.getRandomNumber(1000, 3000);
                        mTvCount.setText(""+randomNumber);
                        tickCount++;
                        Message message = Message.obtain();
                        message.what = MSG_TICK;
                        handler.sendMessageDelayed(message,150);
                    }
                    break;
                case MSG_RESET:
                    mTvCount.setText("3000");
                    tickCount = 0;
                    Message message = Message.obtain();
                    message.what = MSG_TICK;
                    handler.sendMessageDelayed(message,500);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user has to leave through close or the packet.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs early when the activity is finishing, so pending counter messages and the
        // interval stop before it is gone. Nulling the unbinder and the handler makes onDestroy
        // skip them.
        if (isFinishing()) {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (disposable != null) {
                disposable.dispose();
                if (animatorSet != null) {
                    animatorSet.end();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        if (animatorSet != null) {
            animatorSet.end();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Both buttons share one debounce clock, so a tap on close within 300 ms of a
                // packet tap is ignored too.
                if (isRapidClick()) return;
                finish();
                break;
            case R.id.rl_red_packet:
                if (isRapidClick()) return;
                // Stops the counter before leaving; after this the handler is null and the cleanup
                // paths skip it.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                MobileAdUtils.showVideoAd(this, "mobile_sq_ad_newmoney_code", "");
                // The 3000 reward is added to the stored total only when the popup was not opened
                // from the home tab; for example, a stored 6000 becomes 9000.
                if (!fromHomeTab) {
                    int videoMoneyTotal = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total");
                    PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", (videoMoneyTotal + 3000));
                }

                // Both flags are written before the bus event is posted.
                PrefsUtil.getInstance().putBoolean("mobile_red_packet_can_show_next", true);
                PrefsUtil.getInstance().putBoolean("mobile_first_red_packet_has_show", true);
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sd_newmoney_click");
                Bus.post("mobile_first_red_packet_has_show","");
                finish();
                break;
        }
    }

    private void setupAnimation() {
        // Each axis goes 1 → 1.06 → 1. A repeat count of 2 with REVERSE plays three runs, and the
        // set's 600 ms duration applies to each run, so one pulse lasts about 1.8 s.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvGetDouble, "scaleY", 1f, 1.06f, 1f);
        animatorY.setRepeatCount(2);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvGetDouble, "scaleX", 1f, 1.06f, 1f);
        animatorX.setRepeatCount(2);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(animatorY).with(animatorX);
        // The first start comes after 10 ms, then one every 3000 ms on the main thread.
        // autoDisposable ends the subscription with the lifecycle, and the stored Disposable lets
        // the cleanup paths end it earlier.
        disposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                animatorSet.start();
            }
        });

    }

    /**
     * 是否快速点击
     *
     * @return boolean
     */
    private boolean isRapidClick() {
        // The first click is always accepted and stamps the time.
        if (lastClickTime == 0L) {
            lastClickTime = System.currentTimeMillis();
            return false;
        } else if (System.currentTimeMillis() - lastClickTime > 300L) {
            lastClickTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }
}
