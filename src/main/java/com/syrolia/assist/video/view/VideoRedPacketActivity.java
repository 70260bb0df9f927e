/*
 * Shows a reward popup whose gold amount and cash equivalent come from RewardCalculator, keyed by
 * the intent action and a per-action show counter kept in PrefsUtil. initView binds the views,
 * reads the intent, wires the three buttons and starts a repeating pulse on the double button.
 * Each button writes the shared double-reward flag, bumps the stored counter and finishes the
 * activity. The double button hands off to a reward video ad, the normal button credits the gold
 * to the stored total 600 ms later, and close posts a zero amount through MobileAppUtil. Back is
 * swallowed, so only these buttons leave the screen.
 */
package com.syrolia.assist.video.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.blankj.utilcode.util.LogUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.video.reward.RewardCalculator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VideoRedPacketActivity extends BaseActivity {
    ImageView img_close;
    TextView tv_count;
    TextView tv_tips;
    TextView tv_top_tips;
    ImageView iv_video_get_double; // 视频领取双倍
    TextView tv_video_get_normal; // 普通领取
    private String action;
    /**
     * Show count used for the displayed reward. It is the stored count for the action plus one, so
     * the popup previews the reward for the count that a click then stores. It stays 0 for
     * VIDEO_MANAGE and unknown actions.
     */
    private int showTimes;
    private String fromWhere;
    private AnimatorSet animatorSet;
    private boolean adPending;
    private boolean isFromVideoClean;//是否是视频垃圾清理的激励视频
    private Disposable timerDisposable;
    private Unbinder unbinder;
    private static final int requestCode = 22;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_red_packet;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed, so the popup can only be left through its buttons; other
        // keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // Also turns off swipe-back, so with back swallowed the buttons are the only way out.
        setSwipeBackEnable(false);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // ButterKnife assigns the six view fields here; the steps below read them, so binding must
        // come first.
        unbinder = ButterKnife.bind(this);
        mRxManager = new RxManager();
        initIntentData();
        bindClickListeners();
        startAnimations();
    }

    private void initIntentData() {
        tv_video_get_normal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Clears the shared double-reward flag on every open; only the double button later sets it
        // to true.
        PrefsUtil.getInstance().putBoolean("mobile_fragment_video_clean_money_double", false);
        // from_where is kept only when present, otherwise it stays null; it is later passed to the
        // bus post and to the ad call.
        if(getIntent() != null && getIntent().getStringExtra("from_where") != null){
            fromWhere = getIntent().getStringExtra("from_where");
        }

        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_money_open_show");
        if (getIntent() != null && getIntent().getAction() != null) {
            action = getIntent().getAction();
            LogUtils.i("DbgAction :" + action);
            switch (action) {
                case "RED_RAIN"://红包雨
                    //更新模块 -> 绘制UI（奖励显示）
                    showTimes = PrefsUtil.getInstance().getInt("mobile_red_packet_rain_show_times");
                    showTimes++;
                    int rainGold = RewardCalculator.getBaseGold(showTimes, action);
                    tv_count.setText(rainGold + "");
                    float rainMoney = RewardCalculator.getMoney(showTimes, action);
                    tv_tips.setText("相当于" + rainMoney + "元，可用于兑换");

                    break;
                // VIDEO_MANAGE leaves the layout's default texts and leaves showTimes at 0.
                case "VIDEO_MANAGE"://视频垃圾

                    break;
                case "VIDEO_WATCH"://视频功能
                    // 更新模块 -> 绘制UI（奖励显示）
                    tv_top_tips.setText("观看完毕，恭喜获得");
                    showTimes = PrefsUtil.getInstance().getInt("mobile_video_watch_over_show_times");
                    showTimes++;
                    int rec = RewardCalculator.getBaseGold(showTimes, "VIDEO_WATCH");
                    tv_count.setText(rec + "");
                    float money = RewardCalculator.getMoney(showTimes, "VIDEO_WATCH");
                    tv_tips.setText("相当于" + money + "元，可用于兑换");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Adds one to the stored show counter of the given action, which is the value initIntentData
     * previewed as showTimes. Null, VIDEO_MANAGE and unknown actions store nothing.
     */
    private void addShowTimes(String action) {
        if (action == null) {
            return;
        }
        LogUtils.i("DbgAction showTimeAdd:" + action);
        switch (action) {
            case "RED_RAIN"://红包雨
                int rainShowTimes = PrefsUtil.getInstance().getInt("mobile_red_packet_rain_show_times");
                PrefsUtil.getInstance().putInt("mobile_red_packet_rain_show_times", rainShowTimes + 1);
                break;
            case "VIDEO_MANAGE"://视频垃圾
                break;
            case "VIDEO_WATCH"://视频功能-> 计算累加;
                int watchShowTimes = PrefsUtil.getInstance().getInt("mobile_video_watch_over_show_times");
                PrefsUtil.getInstance().putInt("mobile_video_watch_over_show_times", watchShowTimes + 1);
                break;

            default:
                break;
        }

    }


    private void bindClickListeners() {
        iv_video_get_double.setOnClickListener(view -> {
            // When TimeUtils.isFastClick(800) reports a repeat, the click does nothing; the same
            // guard sits on the other two buttons.
            if (TimeUtils.isFastClick(800))
                return;

            LogUtils.i("Tracer:Class name = VideoRedPacketActivity ,methodname = onClick ,视频翻倍");
            // The double path stores true and credits no gold itself; it passes the previewed
            // showTimes and the action on to showRewardAd.
            PrefsUtil.getInstance().putBoolean("mobile_fragment_video_clean_money_double", true);
            addShowTimes(action);
            ToastUtils.showShort("翻倍金币领取成功");
            // showRewardAd finishes the activity as well.
            showRewardAd(showTimes, action);
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_money_open_double_collection");
            finish();
        });

        tv_video_get_normal.setOnClickListener(view -> {
            LogUtils.i("Tracer:Class name = VideoRedPacketActivity ,methodname = onClick ,普通领取");
            if (TimeUtils.isFastClick(800))
                return;
            {
                PrefsUtil.getInstance().putBoolean("mobile_fragment_video_clean_money_double", false);
                addShowTimes(action);
                ToastUtils.showShort("金币领取成功");

                // The stored total is read now, and rec is computed from the same showTimes that
                // produced tv_count, so the credit equals the figure shown.
                int originMoney = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total");
                int rec = RewardCalculator.getBaseGold(showTimes, action);
                MobileAppUtil.BusPostSthBymFromWhere(fromWhere, rec);
                // Runs 600 ms later, after finish(); addGoldTotal uses only the captured values,
                // so a total of 1200 and rec of 50 store 1250.
                tv_video_get_normal.postDelayed(() -> addGoldTotal(rec, originMoney), 600);
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_money_open_collection");
                finish();
            }

        });

        img_close.setOnClickListener(v -> {
            if (TimeUtils.isFastClick(800))
                return;

            PrefsUtil.getInstance().putBoolean("mobile_fragment_video_clean_money_double", false);
            addShowTimes(action);
            // Close posts a zero amount but still advances the counter, so the next popup for this
            // action previews the following count's reward.
            MobileAppUtil.BusPostSthBymFromWhere(fromWhere, 0 );
            finish();
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_money_open_collection");


        });
    }

    /**
     * Saves the new total first and then posts the two bus events, so listeners that re-read the
     * total see the saved value.
     */
    private static void addGoldTotal(int rec, int originMoney) {
        {
            PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", rec + originMoney);
            Bus.post("refresh_gold", "");
            Bus.post("gold_get_success", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bus.clear();
        if (unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
        showTimes = 0;

        // animatorSet is ended only when the pulse timer exists; startAnimations creates both
        // together in initView.
        if (timerDisposable != null){
            timerDisposable.dispose();
            if (animatorSet != null){
                animatorSet.end();
            }
        }
    }

    /**
     * A null this.action is handled like an unknown action.
     */
    private void showRewardAd(int showTimes, String action) {

        if (getIntent() != null && getIntent().getStringExtra("comeFrom") != null) {
            // True when the comeFrom extra contains "VideoClean". Without the extra it keeps its
            // previous value, which is false on a fresh activity.
            isFromVideoClean = getIntent().getStringExtra("comeFrom").contains("VideoClean");
        }
        String whichCodeClick = isFromVideoClean ? "mobile_sq_ad_videomoney_code" : "mobile_ad_gamespeed_video_code";
        // The switch reads the field this.action, not the parameter. For example, RED_RAIN picks
        // the up-down code whatever comeFrom says, while VIDEO_MANAGE and other actions keep the
        // comeFrom-based code.
        switch (this.action == null ? "" : this.action) {
            case "RED_RAIN"://红包雨
                whichCodeClick = "mobile_sq_ad_updown_videomoney_code";
                break;
            case "VIDEO_MANAGE"://视频垃圾
                break;
            case "VIDEO_WATCH"://视频功能
                whichCodeClick = "mobile_sq_ad_look_videomoney_code";
                break;

            default:
                break;

        }
        adPending = false;

        // The ad is requested only when the global ad switch is on; the activity finishes either
        // way.
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            MobileAdUtils.showRedPacketVideoAd(this, whichCodeClick, showTimes, action, fromWhere);
        }
        finish();
    }

    private void startAnimations() {
        // Each axis scales 1 → 1.06 → 1 and, with two reverse repeats, plays three times. At the
        // set's 600 ms per run that is about 1800 ms, which fits within each 3000 ms tick.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv_video_get_double, "scaleY", 1, 1.06f, 1);
        animatorY.setRepeatCount(2);
        animatorY.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv_video_get_double, "scaleX", 1, 1.06f, 1);
        animatorX.setRepeatCount(2);
        animatorX.setRepeatMode(ObjectAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(animatorY).with(animatorX);

        // The first pulse comes after 10 ms, then one every 3000 ms on the main thread.
        // AutoDispose ends the subscription with the activity lifecycle, and the handle is kept
        // for onDestroy.
        timerDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        animatorSet.start();
                    }
                });
    }

}
