/*
 * Shows the follow-up red-packet popup with a pulsing double-reward image and an underlined plain
 * option. initView reports the impression, underlines the plain option and starts the pulse 500 ms
 * later; an Rx interval bound to the lifecycle then restarts the pulse every 3 seconds. Collecting
 * through the packet or the double image adds 3000 to the stored total, shows a video ad, reports
 * and finishes; only the packet also sets the first-shown flag. Close, the bottom tips and the
 * plain option finish without a reward, and the back key is swallowed.
 */
package com.syrolia.assist.video.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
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

public class RedPacketNextShowActivity extends BaseActivity {

    private Unbinder unbinder;
    TextView mTvTopTips;
    TextView mTvCount;
    TextView mTvTips;
    ImageView mImgClose;
    RelativeLayout mRlRedPacket;
    ImageView mIvGetDouble;
    TextView mTvVideoGetNormal;
    /**
     * Time of the last accepted click in milliseconds; 0 means no click yet.
     */
    private long lastClickTime;
    private AnimatorSet animatorSet;
    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_next_red_packet;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);

        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2,"xbagg_sd_newmoney_open_show");
        // setFlags replaces the paint's whole flag set, so underline is the only flag left on this
        // text.
        mTvVideoGetNormal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The animation starts 500 ms after setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupAnimation();
            }
        },500);
    }

    /**
     * Has no message handling of its own; it is kept as a field so onDestroy can cancel the
     * delayed post.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the popup closes only through its own controls.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // These releases run after super.onDestroy. The unbinder is nulled because a second unbind
        // throws.
        super.onDestroy();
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

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both dismiss the popup without touching the stored total.
            case R.id.img_close: case R.id.tv_bottom_tips:
                if (isRapidClick()) return;
                finish();
                break;
            case R.id.rl_red_packet:
                if (isRapidClick()) return;
                // The reward is stored before the ad is shown; for example, a stored 3000 becomes
                // 6000.
                int videoMoneyTotal = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total");
                PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total",(videoMoneyTotal+3000));
                MobileAdUtils.showVideoAd(this, "mobile_sq_ad_newmoney_code", "");
                PrefsUtil.getInstance().putBoolean("mobile_first_red_packet_has_show", true);
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2,"xbagg_ad_newmoney_double_collection");
                finish();
                break;
            // Same reward and report as the packet, but the first-shown flag is left unchanged.
            case R.id.iv_get_double:
                if (isRapidClick()) return;
                videoMoneyTotal = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total");
                PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total",(videoMoneyTotal+3000));
                MobileAdUtils.showVideoAd(this, "mobile_sq_ad_newmoney_code", "");
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2,"xbagg_ad_newmoney_double_collection");
                finish();
                break;
            // This branch has no debounce check, unlike the others.
            case R.id.tv_video_get_normal:
                finish();
                break;
        }
    }

    private void setupAnimation(){
        // A pulse of 1 → 1.06 → 1 on both axes, with three runs of 600 ms each per start.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvGetDouble, "scaleY", 1f, 1.06f,1f);
        animatorY .setRepeatCount(2);
        animatorY .setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvGetDouble, "scaleX", 1f, 1.06f,1f);
        animatorX.setRepeatCount(2);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(animatorY).with(animatorX);
        // The first start comes after 10 ms, then one every 3000 ms on the main thread, until the
        // subscription is disposed or the lifecycle ends.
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
        // The first click is always accepted and stamps the time. Later clicks pass only if more
        // than 300 ms have passed since the last accepted click, and a rejected click leaves the
        // stamp unchanged.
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
