package com.syrolia.assist.lockScreen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.shadu.R;
import com.syrolia.assist.listener.UnlockListener;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.GdtFullVideoAdHelper;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.charge.view.FastChargeDetailActivity;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.finish.adapter.MobileFinishAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.FinishContract;
import com.syrolia.assist.finish.model.FinishModel;
import com.syrolia.assist.finish.presenter.FinishNewsPresenter;
import com.syrolia.assist.game.contract.MotiveVideoAdContract;
import com.syrolia.assist.game.model.MotiveVideoAdModel;
import com.syrolia.assist.game.presenter.MotiveVideoAdPresenter;
import com.syrolia.assist.lockScreen.bean.LockScreenConfigData;
import com.syrolia.assist.lockScreen.adapter.LockNewsAdapter;
import com.syrolia.assist.news.BaseNewsActivity;
import com.syrolia.assist.splash.view.SplashAdActivity;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.FinishPagePreloadUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.ExConstraintLayout;
import com.syrolia.assist.widget.LoadMoreListView;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The lock-screen page shows a charging panel over either the NativeCPUManager feed (isBaiduMode,
 * which nothing here ever changes from true) or the presenter-driven news list. The "page" extra
 * picks the screen-on header or the charging header.
 */
public class LockScreenNewsActivity extends BaseNewsActivity<FinishNewsPresenter, FinishModel> implements NativeCPUManager.CPUAdListener, BaseQuickAdapter.RequestLoadMoreListener, Mobile360InteractAdContract.View, FinishContract.NewsView  {

    @BindView(R.id.iv_battery_time)
    NoPaddingTextView mIvBatteryTime;//充电状态下-电池时间
    @BindView(R.id.iv_charge_state)
    ImageView mIvChargeState;//充电状态下-（普通充电）（极致快充）
    @BindView(R.id.tv_charge_state)
    TextView mTvChargeState;//充电状态下-文字说明
    @BindView(R.id.iv_battery_circle)
    ImageView mIvBatteryCircle;//充电状态下-电池图标
    @BindView(R.id.tv_btn_charge_faster)
    NoPaddingTextView mTvBtnChargeFaster;//充电状态下-按钮
    @BindView(R.id.to_protect_eye_lock_screen)
    TextView mToProtectEyeLockScreen;//充电状态下-艺术灯
    @BindView(R.id.to_charge_lock_screen)
    TextView mToImgLockScreen;//充电状态下-艺术图
    @BindView(R.id.pb_capacity)
    ProgressBar mPbCapacity;//普通充电动画进度
    @BindView(R.id.pb_capacity_speed)
    ProgressBar mPbCapacitySpeed;//极致快充时动画进度
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;//无数据加载出来时
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;//内容recyclerview列表
    @BindView(R.id.iv_circle_run)
    ImageView mIvCircleRun;//转动的圈
    @BindView(R.id.native_list_view)
    LoadMoreListView native_list_view;
    @BindView(R.id.layout_anim_cons)
    ConstraintLayout mLayoutAnimCons;//充电，电池部分需要动画的布局
    @BindView(R.id.layout_noanim_cons)
    ConstraintLayout mLayoutNoAnimCons;//充电过程中，有极致快充标识时，需要展示的布局（放开后，能有充电波浪效果的）
    @BindView(R.id.charge_speed)
    TextView mChargeSpeed;
    @BindView(R.id.rl_circle_rotate)
    RelativeLayout mRlCircleRotate;
    @BindView(com.seldeno.next.R.id.loading_view)
    ToutiaoLoadingView mLoadingView;

    @BindView(R.id.top_view)
    ConstraintLayout mTopView;
    @BindView(R.id.view)
    View view;

    /**
     * Flips oldView away around the X axis (0→90°). When that ends, it hides oldView and flips
     * newView in from -90° with overshoot, so the whole swap takes 2 × time.
     */
    public void FlipAnimatorXViewShow(final View oldView, final View newView, long time) {
        final ObjectAnimator animatorHide = ObjectAnimator.ofFloat(oldView, "rotationX", 0.0F, 90.0F);
        final ObjectAnimator animatorHideBack = ObjectAnimator.ofFloat(oldView, "rotationX", 90.0F, 0.0F);
        final ObjectAnimator animatorShow = ObjectAnimator.ofFloat(newView, "rotationX", -90.0F, 0.0F);
        animatorShow.setInterpolator(new OvershootInterpolator(2f));
        animatorHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                oldView.setVisibility(View.GONE);
                animatorShow.setDuration(time).start();
                newView.setVisibility(View.VISIBLE);
                // Turns oldView back from 90° to 0 while it is GONE. If a later disconnect makes
                // it VISIBLE again, it is not left edge-on and invisible.
                animatorHideBack.setDuration(time).start();
                // Reported once per completed flip, not per click.
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_super_charging_newpb_on_numbers");
                UMMobileAgentUtil.onEvent("xbagg_super_charging_newpb_on_numbers");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorHide.setDuration(time).start();
    }
    //是否已拔掉充电线
    private boolean isDischarging;
    private int batteryPct;//当前的电池电量
    private boolean speedChargeStarted;//极致快充动画是否开启
    private ObjectAnimator rotationAnimator;
    private AnimatorSet circleAnimator;
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();//原ページ：白底（加深字体颜色）
    }

    /**
     * Spins twice (repeatCount 1) at 500 ms each, 1000 ms in all. It stops at 359 so the seam
     * between the two runs does not show the same angle twice.
     */
    private void startRotateAnim(ImageView imageView) {
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 359);
        rotationAnimator.setRepeatCount(1);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(500);
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotationAnimator != null) {
                    rotationAnimator.cancel();
                }
                mIvCircleRun.clearAnimation();
                mIvCircleRun.setVisibility(View.GONE);
                // The flip to the static panel takes 2 s (1000 ms per half). The video ad is
                // posted 1500 ms after the end of the spin. isFinishing is checked when posting
                // and again when the runnable runs.
                FlipAnimatorXViewShow(mLayoutAnimCons, mLayoutNoAnimCons, 1000L);
                mIvBatteryTime.setText("已开启极致快充模式");
                if (!isFinishing()) {
                    mIvBatteryTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                MobileAdUtils.showVideoAdSingleInstance(LockScreenNewsActivity.this, "mobile_ad_newpb_super_charging_qp_code", "isBackFromNewsCharge");
                            }
                        }
                    }, 1500);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rotationAnimator.start();
    }

    /**
     * Pulses the circle 1 → 1.06 → 1 on both axes. setDuration on the set overrides both children,
     * so each run is 600 ms, repeated twice in reverse (1800 ms). The end listener restarts the
     * set with a 1000 ms delay, so it loops until its listeners are removed. The first start has
     * no delay.
     */
    protected void startCircleBreath() {
        ObjectAnimator bigAnimation = ObjectAnimator.ofFloat(mRlCircleRotate, "scaleY", 1f, 1.06f, 1f);
        bigAnimation.setRepeatCount(2);
        bigAnimation.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator bigAnimation2 = ObjectAnimator.ofFloat(mRlCircleRotate, "scaleX", 1f, 1.06f, 1f);
        bigAnimation2.setRepeatCount(2);
        bigAnimation2.setRepeatMode(ValueAnimator.REVERSE);

        //加在一起
        circleAnimator = new AnimatorSet();
        circleAnimator.setDuration(600);
        circleAnimator.setInterpolator(new AccelerateInterpolator());
        circleAnimator.play(bigAnimation).with(bigAnimation2);
        circleAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A null check is needed because onDestroy and the speed-charge click null the
                // field. Cancelling with the listener still attached would land here and restart
                // the set.
                if (circleAnimator != null) {
                    circleAnimator.setStartDelay(1000);
                    circleAnimator.start();
                }
            }
        });
        circleAnimator.start();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_screen_news;
    }

    /**
     * Shows the page over the keyguard, wakes the screen and keeps it on. Swipe-back is off, so
     * the unlock gesture on moveLayout is the way out.
     */
    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        selfAdPresenter = new TitleAdHelper(this);
        motiveVideoPresenter = new MotiveVideoAdPresenter();
        motiveVideoPresenter.setVM(new MotiveVideoAdContract.View() {
            @Override
            public void showVideoAd() {

            }

            @Override
            public void onVideoAdClose() {

            }

            @Override
            public void onVideoComplete() {

            }
        }, new MotiveVideoAdModel());
        motiveVideoPresenter.mContext = this;
    }

    /**
     * Views must be bound before anything here touches them. The receiver registered here is
     * unregistered both in onPause (when finishing) and in onDestroy, and the second call's
     * exception is caught.
     */
    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        showLoading("");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(powerReceiver, filter);
        initNewsOrAd();
        registerBusEvents();
        // The page flag and the config counter are updated before showUnlockAd, which may start an
        // ad page and finish itself. The zero transition after finish suppresses the exit
        // animation.
        moveLayout.setUnlockListener(new UnlockListener() {
            @Override
            public void onUnlock() {
                ALog.i("Zhaoliu:Class name = LockScreenNewsActivity ,methodname = onUnlock ,");
                MobileManagerApplication.isLockScreenShowing = false;
                recordLockConfigExecution();
                showUnlockAd();
                finish();
                overridePendingTransition(0, 0);
            }
        });
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_pb_xinwen_show");
        UMMobileAgentUtil.onEvent("xbagg_pb_xinwen_show");
        Bus.subscribe("dismissBubble", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                bubble.setVisibility(View.GONE);
            }
        });
        // Once the flag is true it stays true here, because this block only ever writes true.
        if (AdConfigUtils.isTimeToGetData("whether_show_red_point_to_go_hot_news_lock_page")
                || PrefsUtil.getInstance().getBoolean("whether_show_red_point_to_go_hot_news_lock_page")) {
            PrefsUtil.getInstance().putBoolean("whether_show_red_point_to_go_hot_news_lock_page", true);
        }
        initChargeView();
        // The breathing pulse only starts if the animated (normal-charge) panel is still visible
        // after 300 ms.
        mIvBatteryTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && mLayoutAnimCons != null && mLayoutAnimCons.getVisibility() == View.VISIBLE) {
                    startCircleBreath();
                }
            }
        }, 300);
    }

    /**
     * 初始化充电区域的电量、充电速度和充满时间
     */
    private void initChargeView() {
        userCapacity = BatteryUtils.getUserCapacity();
        float pct = BatteryUtils.getBatteryPct(this) * 100;
        batteryProgress.setProgress((int) pct);
        chargeSpeed = Sp.getFloat("chargeSpeed", 53.3F);
        extraChargeSpeed = chargeSpeed * 0.2;
        batteryPct = (int) (BatteryUtils.getBatteryPct(this) * 100);
        if (batteryPct == 100) {
            mChargeSpeed.setText(highlightTail("充电速度:每分钟0mA+0mA", "#2fbe6c"));
        } else {
            String speedText = "充电速度:每分钟" + String.format("%.1f", chargeSpeed) + "mA+"
                    + String.format("%.1f", extraChargeSpeed * 1.2) + "mA";
            // The highlighted part is formatted by the same String.format call as the full text,
            // so the match holds in any default locale.
            mChargeSpeed.setText(HighlightUtils.highlight(speedText, String.format("%.1f", extraChargeSpeed * 1.2) + "mA", "#2fbe6c"));
        }
        // An empty residue-time string is treated as fully charged.
        if (BatteryUtils.getChargeResidueTime(this).equals("")) {
            time.setText("电量已满");
        } else {
            // Minutes left = (capacity − user capacity) / speed, truncated. For example, (4000 −
            // 1800) / 53.3 = 41, which is passed on as 2460 seconds.
            remainingMinutes = (int) ((BatteryUtils.getCapacity(this) - userCapacity) / chargeSpeed);
            time.setText("充满时间:" + TimeUtils.secondToTime2(remainingMinutes * 60));
        }
        date.setText(TimeUtil.getChineseDate() + "周" + TimeUtil.getCurrentWeekstring());
        LogUtils.e("zhangsan", "hasOpenSpeedCharge= " + Sp.getBoolean("hasOpenSpeedCharge"));
        // The persisted speed-charge flag picks the static panel. Otherwise the animated panel
        // shows, and the breathing set started in initView depends on it being VISIBLE.
        if (Sp.getBoolean("hasOpenSpeedCharge")) {
            mIvChargeState.setImageResource(R.drawable.icon_charge_faster);
            mTvChargeState.setText("极致快充");
            mChargeSpeed.setVisibility(View.VISIBLE);
            mLayoutAnimCons.setVisibility(View.GONE);
            mLayoutNoAnimCons.setVisibility(View.VISIBLE);
        } else {
            mIvChargeState.setImageResource(R.drawable.icon_charge_normal);
            mTvChargeState.setText("普通充电");
            mChargeSpeed.setVisibility(View.GONE);
            mLayoutAnimCons.setVisibility(View.VISIBLE);
            mLayoutNoAnimCons.setVisibility(View.GONE);
            batteryPercent.setText((int) pct + "%");
        }
        if (getSpeedChargeSavedMinutes() == 0) {
            mIvBatteryTime.setVisibility(View.GONE);
        } else {
            mIvBatteryTime.setText("节约" + getSpeedChargeSavedMinutes() + "分钟充电时间");
        }
        // Progress loops start 500 ms later, once batteryPct holds the value from the sticky
        // battery broadcast.
        time.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    refreshChargeProgress();
                }
            }
        }, 500);
    }

    /**
     * 将文字最后三个字符着色
     */
    private static SpannableString highlightTail(String text, String color) {
        SpannableString string = new SpannableString(text);
        string.setSpan(new ForegroundColorSpan(Color.parseColor(color)), text.length() - 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private Unbinder unbinder;
    private MobileFinishAdapter finishAdapter;
    private List<MobileFinishNewsData.DataBean> finishNewsList;
    private MotiveVideoAdPresenter motiveVideoPresenter;
    private TitleAdHelper selfAdPresenter;
    private boolean newsAdRequested;

    /**
     * 通过全屏通知拉起锁屏页
     */
    public static class NotificationFixer {

        private static final String NOTIFY_TAG = "FixAndroid10Notification";
        private static final int NOTIFY_ID = 888889;
        private static final long HIDE_DELAY_MS = TimeUnit.SECONDS.toMillis(1);
        /**
         * Created during class initialization with the no-argument Handler constructor. The first
         * use of this class must happen on a thread with a Looper, or that constructor throws.
         */
        private static final Handler dismissHandler = new DismissHandler();
        private static final String CHANNEL_ID = "fixlockscreen";

        private static class DismissHandler extends Handler {
            public static final int DISMISS_WHAT = 11111;

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == DISMISS_WHAT) {
                    NotificationFixer.cancel(MobileManagerApplication.getInstance());
                }
            }
        }

        public static void cancel(@NonNull NotificationManager notificationManager) {
            notificationManager.cancel(NOTIFY_TAG, NOTIFY_ID);
        }

        /**
         * This overload only cancels the current notification and posts nothing.
         */
        public static void toNotify(@NonNull Context context) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            cancel(notificationManager);
        }

        public static void cancel(Context context) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            cancel(notificationManager);
        }

        /**
         * From API 26 the channel is created once and reused. After creation, the platform keeps
         * the user's copy of importance, sound and vibration, so later edits here have no effect
         * unless CHANNEL_ID changes.
         */
        public static void toNotify(@NonNull Context context, @NonNull NotificationManager notificationManager) {
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
                if (notificationChannel == null) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    notificationChannel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.agg_app_name), importance);
                    notificationChannel.setDescription(context.getString(R.string.agg_app_name));
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setSound(null, null);
                    notificationChannel.setBypassDnd(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }

        public static void toNotify(@NonNull Context context, @NonNull PendingIntent fullScreenPendingIntent) {
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            toNotify(context, notificationManager);
            // 先取消，然后发出新的通知
            notificationManager.cancel(NOTIFY_TAG, NOTIFY_ID);
            // Build the notification
            final Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.close)
                    .setFullScreenIntent(fullScreenPendingIntent, true)
                    .setCustomHeadsUpContentView(new RemoteViews(context.getPackageName(), R.layout.layout_notify))
                    .build();
            notificationManager.notify(NOTIFY_TAG, NOTIFY_ID, notification);
            // 发出以后延迟隐藏
            dismissHandler.removeMessages(DismissHandler.DISMISS_WHAT);
            dismissHandler.sendEmptyMessageDelayed(DismissHandler.DISMISS_WHAT, HIDE_DELAY_MS);
        }
    }

    public static final int DEFAULT_PAGE = 1;

    private int newsPage = DEFAULT_PAGE;

    private List<MobileFinishNewsData.DataBean> newsData = new ArrayList<>();
    private NativeCPUManager nativeCpuManager;

    private LockNewsAdapter newsAdapter;
    private List<IBasicCPUData> cpuDataList = new ArrayList<>();
    private int cpuPageIndex = 1;

    private boolean isBaiduMode = true;

    private boolean adLoaded;
    private AdStatView adStatView;
    private boolean isScreenOnPage;

    /**
     * Returning early also skips the 360 request, the charge drawable and the unlock-ad config
     * below. backSplashAdEnabled then stays false and showUnlockAd does nothing.
     */
    private void initNewsOrAd() {
        if (isBaiduMode) {
            if (!MobileAdUtils.isAdAvailable("mobile_adnews_baidu_code")) {
                LogUtils.e("aggad", "大兄弟 广告位置配错啦 = mobile_adnews_baidu_code");
                return;
            }
            isScreenOnPage = (getIntent().getIntExtra("page", 0) == 1);
            if (isScreenOnPage) {
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_Lockingpb_bdnews_show");
                mTopView.setVisibility(View.GONE);
                top_view_screen_on.setVisibility(View.VISIBLE);
                // Re-anchors the list under the screen-on header, since the charging header is
                // GONE.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) native_list_view.getLayoutParams();
                params.topToBottom = R.id.top_view_screen_on;
                native_list_view.setLayoutParams(params);
                //屏幕点亮点默认刷新一次
                if (!BaseHttpParamUtils.getPhoneModel().contains("PBBM00")) {
                    if (!adLoaded) {
                        showLockBrightSplashAd();
                    }
                }
                // Reloads only after one load has succeeded. For matching models allowRefresh is
                // cleared first, so the next onResume does not reload page 1 as well.
                Bus.subscribe("ACTION_USER_PRESENT", s -> {
                    if (adLoaded) {
                        if (BaseHttpParamUtils.getPhoneModel().contains("PBBM00")) {
                            allowRefresh = false;

                        }
                        showLockBrightSplashAd();
                    }
                });
            } else {
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_chargingpb_bdnews_show");
                top_view_screen_on.setVisibility(View.GONE);
                mTopView.setVisibility(View.VISIBLE);
            }
            MobileAdConfigBean configBean = MobileAdUtils.getMobileAdConfigBean("mobile_adnews_baidu_code");
            // The config needs at least one common-switch entry, or get(0) throws.
            String appId = configBean.getDetail().getCommonSwitch().get(0).getAppId();
            nativeCpuManager = new NativeCPUManager(this, appId, this);
            newsAdapter = new LockNewsAdapter(this, cpuDataList);
            native_list_view.setAdapter(newsAdapter);
            native_list_view.setOnLoadMoreListener(() -> {
                ++cpuPageIndex;
                loadAd(cpuPageIndex);
            });
            // A retry reloads the current page index, which after a failed load-more is the page
            // that failed.
            mTvEmpty.setOnClickListener(view -> {
                mLoadingView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLoadingView.start();
                loadAd(cpuPageIndex);
            });
            native_list_view.setOnItemClickListener((adapterView, view, i, l) -> {
                if (cpuDataList.size() > 0) {
                    // Cleared so that returning from the clicked item does not reload page 1 in
                    // onResume.
                    allowRefresh = false;
                    if (isScreenOnPage) {
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_Lockingpb_bdnews_all_click");
                    } else {
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_chargingpb_bdnews_all_click");
                    }
                    IBasicCPUData cpuData = cpuDataList.get(i);
                    cpuData.handleClick(view);
                    if ("ad".equalsIgnoreCase(cpuData.getType())) {
                        ReportUtil.reportAd(1, i + "", "mobile_adnews_baidu_code", cpuData.getTitle(), cpuData.getDesc(), "");
                    } else {
                        SingleInstanceSplashAdActivity.goSplashAdActivity(this, "mobile_sq_ad_news_videos_xq_in_kp_code");
                    }
                }
            });
            loadAd(cpuPageIndex);
            mRecyclerView.setVisibility(View.GONE);
            native_list_view.setVisibility(View.VISIBLE);
        } else {
            finishNewsList = new ArrayList<>();
            finishNewsList.clear();
            finishAdapter = new MobileFinishAdapter(this, finishNewsList, PageType.LOCK_SCREEN_NEWS, target26Helper);
            finishAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(finishAdapter);
            finishAdapter.setPreLoadNumber(2);
            finishAdapter.setOnLoadMoreListener(this, mRecyclerView);
            LinearLayoutManager mManager = new LinearLayoutManager(MobileAppUtil.getContext());
            mRecyclerView.setLayoutManager(mManager);
            if (AdConfig.adStatEnabled) {
                adStatView = new AdStatView(this);
                adStatView.loadData(MobileAdUtils.getPageAdsId(PageType.LOCK_SCREEN_NEWS));
                adStatView.show();
            }
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (mPresenter != null && mPresenter.getSelfAdData().size() > 0 && finishAdapter != null) {
                        LogUtils.i("AggAd", "onScrollStateChanged:  handleReplaceSelfAd");
                        handleReplaceSelfAd(true);
                    }
                }

                /**
                 * 开始请求新闻页的信息流广告
                 * */
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The feed ad is requested once per page, on the first downward scroll.
                    if (dy > 0 && !newsAdRequested) {
                        MobileAdUtils.requestNewsAd(PageType.LOCK_SCREEN_NEWS);
                        newsAdRequested = true;
                    }
                }
            });
        }

        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                // This local shadows the activity's mPresenter field and is only used for the 360
                // request.
                Mobile360InteractAdPresenter mPresenter = new Mobile360InteractAdPresenter();
                mPresenter.setVM(LockScreenNewsActivity.this, new Mobile360InteractModel());
                mPresenter.mContext = LockScreenNewsActivity.this;
                mPresenter.requestFor360InteractAd("mobile_news_protect_page_ad_code");
            }
        }, 1000);
        //锁屏页第一次充电时候默认(没有超过20、50时)设置为快充状态
        if (BatteryUtils.getChargeStatus(this))
            mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));
        backSplashAdConfig = PrefsUtil.getInstance().getObject("mobile_out_pingbao_ad_jiesuokp_code", MobileAdConfigBean.class);
        backSplashAdEnabled = shouldShowBackSplashAd(backSplashAdConfig);
        // Types 3 and 6 are preloaded here because showUnlockAd checks for a ready ad for them
        // instead of loading one.
        if (backSplashAdEnabled && (backSplashAdConfig.getDetail().getAdType() == 3 || backSplashAdConfig.getDetail().getAdType() == 6)) {
            MobileAdUtils.requestAssembleAd("mobile_out_pingbao_ad_jiesuokp_code");
        }
    }

    /**
     * Resource 0 never shows. Display mode 0 always shows, and mode 2 shows while the shown count
     * is below the limit. When the limit is reached and a day has passed, the count resets and is
     * saved under the detail's adsCode. For example, limit 2 with 2 shown becomes 0 the next day,
     * so it shows. Other modes return false, and nothing here raises the count.
     */
    private boolean shouldShowBackSplashAd(MobileAdConfigBean bean) {
        boolean show = false;
        if (bean != null && bean.getDetail() != null) {
            ALog.i("Zhaoliu:Class name = FinishActivity ,methodname = handleBackSplashAd ,");
            MobileAdConfigBean.DetailBean detail = bean.getDetail();
            if (detail.getResource() != 0) {
                if (detail.getDisplayMode() == 0) { //展示方式0：直接显示
                    ALog.i("Zhaoliu:Class name = FinishActivity ,methodname = handleBackSplashAd ,111");
                    show = true;
                } else if (detail.getDisplayMode() == 2) { //展示方式2：隔天显示
                    ALog.i("Zhaoliu:Class name = FinishActivity ,methodname = handleBackSplashAd ,222");
                    //判断 本天是否显示或 再判断时间是否跨天了
                    if (detail.getDisplayCount() == detail.getHasDisplayCount()) {
                        //判断 时间是否跨天
                        if (TimeUtils.isAfterADay("mobile_unlock_pop_splash_ad_last_time")) {
                            detail.setHasDisplayCount(0);
                            PrefsUtil.getInstance().putObject(detail.getAdsCode(), bean);
                        }
                    }
                    show = detail.getHasDisplayCount() < detail.getDisplayCount();
                    if (show) {
                        ALog.i("Zhaoliu:Class name = NewSplashActivity ,methodname = processDisplayCount ,");
                    }
                }
            }
        }
        return show;
    }

    /**
     * 解锁后按配置的广告类型展示解锁广告
     */
    private void showUnlockAd() {
        LogUtils.logi("backSplashAdConfigBean=" + backSplashAdConfig);
        if (backSplashAdEnabled) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            int adType = backSplashAdConfig.getDetail().getAdType();
            if (adType != 3 && adType != 6) {
                if (adType == 5) {
                    Intent intent = new Intent();
                    if (backSplashAdConfig.getDetail().getResource() == 10) {
                        TTFullVideoAdUtil.preloadToutiaoFullVideoAd(backSplashAdConfig.getDetail().getAdsCode());
                        intent.setClass(this, TtFullVideoAdActivity.class);
                    } else if (backSplashAdConfig.getDetail().getResource() == 2) {
                        intent.setClass(this, GdtFullVideoAdActivity.class);
                    }
                    intent.putExtra("key_is_common_ttfull_videoad", false);
                    intent.putExtra("key_finish_pre_code", backSplashAdConfig.getDetail().getAdsCode());
                    intent.putExtra("key_is_finish_back_ad", true);
                    intent.putExtra("backFromUnlock", true);
                    intent.putExtra("from", PageType.UNLOCK_AD);
                    if (intent.getComponent() != null) {
                        startActivity(intent);
                    }
                } else if (adType == 11) {
                    Intent intent = new Intent();
                    if (backSplashAdConfig.getDetail().getResource() == 2) {
                        GdtFullVideoAdHelper.preloadGdtFullVideoAd(this, backSplashAdConfig.getDetail().getAdsCode());
                        intent.setClass(this, GdtPlaqueFullVideoAdActivity.class);
                    }
                    intent.putExtra("key_is_common_ttfull_videoad", false);
                    intent.putExtra("key_finish_pre_code", backSplashAdConfig.getDetail().getAdsCode());
                    intent.putExtra("key_is_finish_back_ad", true);
                    intent.putExtra("backFromUnlock", true);
                    intent.putExtra("from", PageType.UNLOCK_AD);
                    if (intent.getComponent() != null) {
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(MobileAppUtil.getContext(), SingleInstanceSplashAdActivity.class)
                            .putExtra("backFromUnlock", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if (backSplashAdConfig.getDetail().getBdStyle() == 6 && adType != 6) {
                startActivity(new Intent(MobileAppUtil.getContext(), SingleInstanceInterAdFullScreenActivity.class)
                        .putExtra("backFromUnlock", true).putExtra("from", PageType.UNLOCK_AD).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (AggAdManager.get().isHaveAd(4, backSplashAdConfig.getDetail().getAdsCode())) {
                Intent intent = new Intent();
                intent.setClass(this, SingleInstanceFinishPreAdActivity.class);
                intent.putExtra("key_finish_pre_code", backSplashAdConfig.getDetail().getAdsCode());
                intent.putExtra("key_finish_pre_ad_type", backSplashAdConfig.getDetail().getBdStyle());
                intent.putExtra("key_is_finish_back_ad", true);
                intent.putExtra("backFromUnlock", true);
                intent.putExtra("from", PageType.UNLOCK_AD);
                startActivity(intent);
            } else {
                MobileSelfAdBean.DataBean.ListBean turnSelfData = SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4");
                if (turnSelfData != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, SingleInstanceFinishPreAdActivity.class);
                    intent.putExtra("key_finish_pre_code", backSplashAdConfig.getDetail().getAdsCode());
                    intent.putExtra("key_finish_pre_ad_type", backSplashAdConfig.getDetail().getBdStyle());
                    intent.putExtra("key_is_finish_back_ad", true);
                    intent.putExtra("key_finish_self_ad", turnSelfData);
                    intent.putExtra("backFromUnlock", true);
                    intent.putExtra("from", PageType.UNLOCK_AD);
                    startActivity(intent);
                }
            }
            finish();
        }
    }

    private MobileAdConfigBean backSplashAdConfig;
    private boolean backSplashAdEnabled = false;

    private void showLockBrightSplashAd() {
        SingleInstanceSplashAdActivity.goSplashAdActivity(this, "mobile_sq_lock_bright_kp_code");
    }

    /**
     * 记录锁屏配置的执行次数和最后执行时间
     */
    private void recordLockConfigExecution() {
        String configKey;
        if (isScreenOnPage) {
            configKey = "mobile_lock_func_config_value";
        } else {
            configKey = "mobile_lock_screen_news_config_value";
        }
        LockScreenConfigData.ConfigListBean config = Sp.getObj(configKey, LockScreenConfigData.ConfigListBean.class);
        if (config != null) {
            config.setExecutedTimes(config.getExecutedTimes() + 1);
            config.setLastExecutedTime(System.currentTimeMillis());
            Sp.put(configKey, config);
        }
    }

    private void registerBusEvents() {
        if (isBaiduMode) {
            Bus.subscribe("ACTION_USER_PRESENT", new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    userPresent = true;
                }
            });
        } else {
            // A fresh preload replaces the adapter data, then the next preload is requested at
            // once, so one list is always kept ready.
            Bus.subscribe("preloadNews", new Consumer<List<MobileFinishNewsData.DataBean>>() {
                @Override
                public void accept(List<MobileFinishNewsData.DataBean> dataBeans) throws Exception {
                    LogUtils.i("lisi", "preloadNews: dataBeans.size() = [" + dataBeans.size() + "]"
                            + dataBeans.get(0).getTitle() + dataBeans.get(3).getTitle());
                    if (finishAdapter != null) {
                        finishAdapter.getData().clear();
                    }
                    AggAdManager.get().restoreTransitAd();
                    newsData = dataBeans;
                    refreshNews();
                    FinishPagePreloadUtils.preloadLockNews(PageType.LOCK_SCREEN_NEWS, true);
                }
            });
            Bus.subscribe("preloadNewsError", new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    LogUtils.i("wangwu", "preloadNewsError() called with: s = [" + s + "]");
                    FinishPagePreloadUtils.preloadLockNews(PageType.LOCK_SCREEN_NEWS, true);
                }
            });
            Bus.subscribe("netError", new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    handleNetError();
                }
            });
            if (AdConfig.adStatEnabled) {
                mRxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean && adStatView != null) {
                            adStatView.loadData();
                        }
                    }
                });
            }
        }
    }

    private boolean userPresent;

    /**
     * Requests one feed page with a 10 s timeout. Page 1 replaces the list in onAdLoaded, and
     * later pages append.
     */
    public void loadAd(int index) {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);

        nativeCpuManager.setRequestParameter(builder.build());
        nativeCpuManager.setRequestTimeoutMillis(10000);
        nativeCpuManager.loadAd(index, 1022, true);
    }

    /**
     * Cleanup runs here when finishing because onDestroy may come much later. Resetting
     * userPresent limits the onAdLoaded skip to loads after a new unlock event.
     */
    @Override
    protected void onPause() {
        super.onPause();
        userPresent = false;
        if (isFinishing()) {
            try {
                unregisterReceiver(powerReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mPresenter != null)
                mPresenter.onDestroy();
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bus.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (!CollectionUtils.isNullOrEmpty(MobileAdUtils.getPageAdsId(PageType.LOCK_SCREEN_NEWS))) {
                AggAdManager.get().onDestroy(MobileAdUtils.getPageAdsId(PageType.LOCK_SCREEN_NEWS));
            }
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(powerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (circleAnimator != null) {
            // 先移除监听，避免取消时在结束回调里重新启动
            circleAnimator.removeAllListeners();
            if (circleAnimator.isRunning()) {
                circleAnimator.cancel();
            }
            circleAnimator = null;
        }
    }

    /**
     * A null or empty list only stops the spinner.
     */
    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> listBeans) {
        stopLoading();
        if (listBeans != null && !isFinishing()) {
            if (listBeans.size() > 0) {
                finishAdapter.loadMoreComplete();
                finishAdapter.addData(listBeans);
            } else {
                //没有数据
                finishAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * The spinner stops by itself after 5 s if no load result arrives.
     */
    @Override
    public void showLoading(String msg) {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.start();
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    stopLoading();
                }
            }
        }, 5000);
    }

    @Override
    public void stopLoading() {
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.stop();
    }

    @Override
    public void showErrorTip(String msg) {
        LogUtils.i("lisi", "showErrorTip:  " + msg);
        if (!isBaiduMode) {
            finishAdapter.loadMoreComplete();
            stopLoading();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.i("lisi", "onLoadMoreRequested--");
        if (!isBaiduMode) {
            if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                loadMoreNews();
            } else {
                ToastUitl.showLong(R.string.connect_error);
                finishAdapter.loadMoreFail();
            }
        }
    }

    private void loadMoreNews() {
        if (mRecyclerView != null) {
            if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                finishAdapter.setReportParameter();
                // newsPage is advanced before the request, and handleNetError steps it back on a
                // network error.
                mPresenter.requestHotNewsList("mobile_xinwen_pinbao", PageType.LOCK_SCREEN_NEWS, ++newsPage);
            } else {
                finishAdapter.loadMoreEnd();
            }
        }
    }

    private void refreshNews() {
        finishAdapter.setReportParameter();
        List<MobileFinishNewsData.DataBean> listBeans = filterNewsList(newsData, PageType.LOCK_SCREEN_NEWS);
        returnNewsListData(listBeans);
    }

    private List<MobileFinishNewsData.DataBean> filterNewsList(List<MobileFinishNewsData.DataBean> dataBeans, int pageId) {
        return dataBeans;
    }

    private void handleNetError() {
        LogUtils.i("lisi", "netTimeOut:  ");
        if (finishAdapter != null) {
            newsPage--;
            finishAdapter.loadMoreComplete();
        }
    }

    /**
     * Back and Menu are consumed, so keys cannot close the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU://Menu键，用户点击handset上的menu键
            case KeyEvent.KEYCODE_BACK:
                r = true;
                break;
        }

        if (r) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobileManagerApplication.isLockScreenShowing = true;
        batteryPercent.setText((int) (BatteryUtils.getBatteryPct(this) * 100) + "%");
        float batteryPct = BatteryUtils.getBatteryPct(this) * 100;
        battery_progress_screen_on.setProgress((int) batteryPct);
        battery_percent_screen_on.setText((int) batteryPct + "%");
        time_screen_on.setText("电池充满还需" + BatteryUtils.getChargeResidueTime(this));
        String chineseDate = TimeUtil.getChineseDate() + "周" + TimeUtil.getCurrentWeekstring();
        date_screen_on.setText(chineseDate);
        // Page 1 is reloaded only on the screen-on page after a first successful load.
        // allowRefresh is reset right after, so a suppression lasts for one resume.
        if (isScreenOnPage && allowRefresh && adLoaded) {
            cpuPageIndex = 1;
            loadAd(cpuPageIndex);
        }
        allowRefresh = true;

    }

    private boolean allowRefresh = true;

    @OnClick({R.id.bubble, R.id.to_protect_eye_lock_screen, R.id.to_charge_lock_screen, R.id.iv_battery_circle, R.id.top_view, R.id.config,R.id.layout_noanim_cons})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bubble:
                // Toggles the stored lock-screen switch and closes the page.
                Sp.put("lockScreen_switch", !Sp.getBoolean("lockScreen_switch"));
                bubble.setVisibility(View.GONE);
                finish();
                break;
            case R.id.to_protect_eye_lock_screen:// 左图
                Bus.post("ACTION_POWER_CONNECTED", "");
                UMMobileAgentUtil.onEvent("xbagg_pb_xinwen_tohuyan_click");
                MobileAdUtils.requestHeadAd(PageType.LOCK_SCREEN_PROTECT_EYE);
                Intent intent = new Intent(this, LockScreenProtectEyeActivity.class);
                startActivity(intent);
                Sp.put("lock_screen_type", 10010);
                finish();
                break;
            case R.id.top_view://充电图（点击事件跳转到充电屏）
                // This debounce compares against the other button's last click time, not its
                // own. A tap here is dropped only within 600 ms of a click on the other control.
                lastTapTime = System.currentTimeMillis();
                if (Math.abs(lastChargeClickTime - lastTapTime) >= 600) {//防止重复点击事件叠加,防止两次跳转
                    if (MobileAdUtils.isAdAvailable("start_sq_splash_ads")) {
                        Intent intent1 = new Intent(this, SplashAdActivity.class);
                        intent1.putExtra("KEY_SPLASH_AD_CODE", "start_sq_splash_ads");
                        intent1.putExtra("backFromChargeTab", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    } else {
                        startActivity(new Intent(this, FastChargeDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
                break;
            case R.id.config://配置
                if (bubble.getVisibility() == View.VISIBLE) {
                    bubble.setVisibility(View.GONE);
                } else {
                    bubble.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.to_charge_lock_screen:
                Intent imgIntent = new Intent(this, LockScreenChargeActivity.class);
                startActivity(imgIntent);
                Sp.put("lock_screen_type", 10008);
                finish();
                break;
            case R.id.iv_battery_circle:// 点击极致快充
                // While not charging, it shows a toast and still reports the click, then stops.
                if (!BatteryUtils.getChargeStatus(this)) {
                    ToastUtils.showShort("充电下才能开启极致快充");
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_super_charging_newpb_on_click");
                    UMMobileAgentUtil.onEvent("xbagg_super_charging_newpb_on_click");
                    return;
                }
                long previousChargeClickTime = lastChargeClickTime;
                lastChargeClickTime = System.currentTimeMillis();
                if (Math.abs(lastChargeClickTime - previousChargeClickTime) >= 600) {//防止重复点击事件叠加
                    if (mLayoutAnimCons.getVisibility() == View.VISIBLE) {

                        // Listeners are removed before cancel. Otherwise cancel fires
                        // onAnimationEnd, which would restart the breathing.
                        if (circleAnimator != null) {
                            circleAnimator.removeAllListeners();
                            circleAnimator.cancel();
                            circleAnimator = null;
                        }

                        // Scale is reset by hand because a cancelled pulse can stop mid-way at up
                        // to 1.06.
                        mRlCircleRotate.setScaleY(1f);
                        mRlCircleRotate.setScaleX(1f);
                        mIvCircleRun.setVisibility(View.VISIBLE);
                        startRotateAnim(mIvCircleRun);
                        Sp.put("hasOpenSpeedCharge", true);
                        speedChargeStarted = true;
                        mIvChargeState.setImageResource(R.drawable.icon_charge_faster);//锁屏上方充电文字说明，极致快充时
                        mTvChargeState.setText("极致快充");
                        mChargeSpeed.setVisibility(View.VISIBLE);//充电速度 显示

                        if (BatteryUtils.getChargeResidueTime(this).equals("")) {
                            time.setText("电量已满");
                        } else {
                            // With the boost, the divisor is chargeSpeed × 1.2. With the default
                            // 53.3 and 2200 mA left, 2200 / 63.96 = 34 minutes against 41 without
                            // it.
                            remainingMinutes = (int) ((BatteryUtils.getCapacity(this) - userCapacity) / (chargeSpeed + extraChargeSpeed));
                            time.setText("充满时间:" + TimeUtils.secondToTime2(remainingMinutes * 60));
                        }
                    }

                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_super_charging_newpb_on_click");
                    UMMobileAgentUtil.onEvent("xbagg_super_charging_newpb_on_click");
                }
                break;
            case R.id.layout_noanim_cons://点击之后新的充电板块
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_super_charging_newpb_on_click");
                UMMobileAgentUtil.onEvent("xbagg_super_charging_newpb_on_click");
                break;
            default:
                break;
        }
    }

    private double userCapacity;//实际充电的电量
    private float chargeSpeed;// 充电速度
    private double extraChargeSpeed;// 额外的充电速度
    private int remainingMinutes;

    @BindView(com.seldeno.next.R.id.time)
    NoPaddingTextView time;
    @BindView(R.id.date)
    NoPaddingTextView date;
    @BindView(R.id.bubble)
    LinearLayout bubble;
    @BindView(R.id.battery_progress)
    ProgressBar batteryProgress;
    @BindView(R.id.battery_percent)
    NoPaddingTextView batteryPercent;
    @BindView(R.id.rl_float_ad)
    RelativeLayout rl_float_ad;
    @BindView(R.id.float_ad_img)
    ImageView float_ad_img;
    @BindView(R.id.float_ad_close)
    ImageView float_ad_close;
    @BindView(R.id.move_layout)
    ExConstraintLayout moveLayout;
    // 锁屏页面
    @BindView(R.id.time_screen_on)
    NoPaddingTextView time_screen_on;
    @BindView(R.id.date_screen_on)
    NoPaddingTextView date_screen_on;
    @BindView(R.id.config_icon_screen_on)
    ImageView config_icon_screen_on;
    @BindView(R.id.battery_progress_screen_on)
    ProgressBar battery_progress_screen_on;
    @BindView(R.id.battery_percent_screen_on)
    NoPaddingTextView battery_percent_screen_on;
    @BindView(R.id.top_view_screen_on)
    ConstraintLayout top_view_screen_on;


    @Override
    public void show360InteractAd(Mobile360InteractBean bean) {
        if (bean.getIconList() != null && bean.getIconList().size() > 0 && bean.getIconList().get(0).getPageKey().equals("mobile_news_protect_page_ad_code")) {
            selfAdPresenter.showSelfAd(bean,float_ad_img,15);
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdbh_xinwen_title_ad_show");
            UMMobileAgentUtil.onEvent("xbagg_cdbh_xinwen_title_ad_show");
        }
    }


    private boolean hasDisconnected;// 是否充过电
    private long lastTapTime, lastChargeClickTime;

    /**
     * Runs on the main thread because it is registered without a handler. Registering for the
     * sticky ACTION_BATTERY_CHANGED delivers the last battery intent at once, so batteryPct is set
     * right after initView registers this receiver.
     */
    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_POWER_CONNECTED:// 正在充电
                    mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_bg));
                    isDischarging = false;
                    LogUtils.d("zhangsan", "LockScreenNewsActivity;accept SCREEN_POWER_CONNECTED:");
                    // A connect event only redraws the panel after a disconnect has been seen on
                    // this page. Until then the panel state set by initChargeView stands.
                    if (hasDisconnected) {// 插上充电线时触发
                        if (BatteryUtils.getChargeResidueTime(LockScreenNewsActivity.this).equals("")) {
                            time.setText("电量已满");
                        } else {
                            remainingMinutes = (int) ((BatteryUtils.getCapacity(LockScreenNewsActivity.this) - userCapacity) / chargeSpeed);
                            time.setText("充满时间:" + TimeUtils.secondToTime2(remainingMinutes * 60));
                        }
                        //判断是否已经开启极致快充
                        if (Sp.getBoolean("hasOpenSpeedCharge")) {//正在充电，极致快充状态
                            mIvChargeState.setImageResource(R.drawable.icon_charge_faster);//静态：极速充电页
                            mTvChargeState.setText("极致快充");//极速充电,文字说明
                            mChargeSpeed.setVisibility(View.VISIBLE);//充电速度 显示
                            batteryPercent.setText(batteryPct + "%");//充电方式下进度比例
                        } else {
                            mIvChargeState.setImageResource(R.drawable.icon_charge_normal);//静态：普通充电页
                            mTvChargeState.setText("普通充电");//普通充电，文字说明
                            mChargeSpeed.setVisibility(View.GONE);
                            batteryPercent.setText(batteryPct + "%");
                        }
                        moveLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    refreshChargeProgress();//充电动画，动态：动画中的圆点波动情况
                                }
                            }
                        }, 500);
                    }
                    break;

                case Intent.ACTION_POWER_DISCONNECTED:// 拔了充电线
                    // Setting this flag stops both progress loops at their next iteration. It is
                    // also why a reconnect redraws the panel above.
                    isDischarging = true;
                    LogUtils.d("zhangsan", "LockScreenNewsActivity;accept SCREEN_POWER_DISCONNECTED:");
                    mPbCapacity.setProgress(batteryPct);
                    mPbCapacitySpeed.setVisibility(View.GONE);

                    mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));
                    mLayoutNoAnimCons.setVisibility(View.GONE);
                    mLayoutAnimCons.setVisibility(View.VISIBLE);
                    mPbCapacity.setSecondaryProgress(0);
                    mPbCapacity.setProgress(batteryPct);
                    mPbCapacity.setVisibility(View.VISIBLE);
                    hasDisconnected = true;
                    mIvChargeState.setImageResource(R.drawable.icon_charge_normal);
                    mTvChargeState.setText("电池耗电中");

                    float consumeSpeed = Sp.getFloat("consumeSpeed", 1.8F);
                    // The usable time is the user capacity over the stored drain rate, shown as
                    // that many minutes times 72 seconds. For example, 1800 / 1.8 = 1000, which is
                    // shown as 72000 s.
                    int leftMinutes = (int) (BatteryUtils.getUserCapacity() / consumeSpeed);
                    LogUtils.d("zhangsan", "FastChargeDetailActivity;updateUI 可用时长:" + leftMinutes + "分钟");
                    time.setText("可用时长:" + TimeUtils.secondToTime2(leftMinutes * 72));
                    mChargeSpeed.setVisibility(View.GONE);
                    batteryPercent.setText(batteryPct + "%");

                    //充电动画，动态：电池动画效果
                    mIvBatteryTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && mLayoutAnimCons != null && mLayoutAnimCons.getVisibility() == View.VISIBLE) {
                                startCircleBreath();
                            }
                        }
                    }, 300);

                    if (getSpeedChargeSavedMinutes() == 0) {
                        mIvBatteryTime.setVisibility(View.GONE);
                    } else {
                        mIvBatteryTime.setText("节约" + getSpeedChargeSavedMinutes() + "分钟充电时间");
                    }

                    updateProgressDrawable();
                    // Disconnecting always drops the persisted speed-charge flag, so the next
                    // charge starts in normal mode.
                    Sp.put("hasOpenSpeedCharge", false);
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    LogUtils.i("batteryPercent action changed !");
                    batteryPct = (int) (BatteryUtils.getBatteryPct(MobileAppUtil.getContext()) * 100);
                    batteryPercent.setText(batteryPct + "%");
                    break;
            }
        }
    };

    /**
     * Both values are minutes. For example, 2200 / 53.3 = 41 and 2200 / 63.96
     * = 34, which returns 7. It is 0 when little is left to charge, and then the savings label is
     * hidden.
     */
    private int getSpeedChargeSavedMinutes() {
        double useCapacity = BatteryUtils.getUserCapacity();
        double chargeSpeed = Sp.getFloat("chargeSpeed", 53.3F);
        int normalMinutes = (int) ((BatteryUtils.getCapacity(LockScreenNewsActivity.this) - useCapacity) / chargeSpeed);
        int speedChargeMinutes = (int) ((BatteryUtils.getCapacity(LockScreenNewsActivity.this) - useCapacity) / (chargeSpeed + chargeSpeed * 0.2));
        return normalMinutes - speedChargeMinutes;
    }

    private boolean speedChargeEnabled;

    /**
     * The PendingIntent is sent directly, and the same intent also goes out as the notification's
     * full-screen intent. If sending throws CanceledException, it falls back to a plain start,
     * which needs NEW_TASK from the application context.
     */
    public static void start() {
        // Prepare intent which is triggered if the
        // notification is selected

        Intent intent = new Intent(MobileManagerApplication.getInstance(), LockScreenNewsActivity.class);
        // page 1 selects the screen-on layout in initNewsOrAd. FLAG_UPDATE_CURRENT refreshes this
        // extra in an existing PendingIntent.
        intent.putExtra("page", 1);
        PendingIntent pendingIntent = PendingIntent.getActivity(MobileManagerApplication.getInstance(),
                10102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
            NotificationFixer.toNotify(MobileManagerApplication.getInstance(), pendingIntent);

        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            MobileManagerApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * 普通充电时的进度动画
     */
    private void startNormalProgress() {
        ThreadPool.executeNormalTask(() -> {

            for (int i = 1; i < 101; i++) {
                if (isFinishing() || isDischarging)
                    break;
                try {
                    // While not charging, a tick skips both the post and the sleep. The loop then
                    // runs out at once and no restart is posted.
                    if (BatteryUtils.getChargeStatus(LockScreenNewsActivity.this)) {
                        int cur = i;
                        runOnUiThread(() -> {
                            if (!isFinishing()) {
                                // The follow-up loop is started on the UI thread before this
                                // tick's progress is applied. speedChargeStarted is only read and
                                // cleared here, so the click's hand-over happens at most once.
                                if (cur == 100) {
                                    //刷新开启新一轮轮训——普通充电
                                    if (speedChargeStarted) {
                                        mPbCapacitySpeed.setVisibility(View.VISIBLE);
                                        mPbCapacity.setVisibility(View.GONE);
                                        mPbCapacitySpeed.setProgress(0);
                                        mPbCapacitySpeed.setSecondaryProgress(0);
                                        speedChargeStarted = false;
                                        startFillAnimation();
                                    } else {
                                        startNormalProgress();
                                    }
                                }
                                mPbCapacity.setSecondaryProgress(cur);
                                mPbCapacity.setProgress(0);
                            }
                        });
                        Thread.sleep(40);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 快充动画
     */
    private void startFillAnimation() {
        ThreadPool.executeNormalTask(() -> {
            double rate = 0;
            for (int i = 1; i < 73; i++) {
                if (isFinishing() || isDischarging)
                    break;
                if (rate < 30) {
                    rate += 0.5;
                }
                try {
                    if (BatteryUtils.getChargeStatus(LockScreenNewsActivity.this)) {
                        int cur = i;
                        double speed = rate;
                        runOnUiThread(() -> {
                            if (!isFinishing()) {
                                if (cur == 72) {
                                    //刷新 开启新一轮轮训——极速充电
                                    if (speedChargeStarted) {
                                        mPbCapacity.setVisibility(View.VISIBLE);
                                        mPbCapacitySpeed.setVisibility(View.GONE);
                                        speedChargeStarted = false;
                                        startNormalProgress();
                                    } else {
                                        startFillAnimation();
                                    }

                                }
                                mPbCapacitySpeed.setSecondaryProgress(cur);
                                mPbCapacitySpeed.setProgress((int) (cur + speed));
                            }
                        });
                        Thread.sleep(25);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * At 100% no loop is started and the bar shows the level drawable only. Below 100% the
     * persisted flag picks the fill loop or the normal loop, and only the picked bar is visible.
     */
    private void refreshChargeProgress() {
        mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));

        speedChargeEnabled = Sp.getBoolean("hasOpenSpeedCharge");
        LogUtils.d("zhangsan", "FastChargeDetailActivity;initData hasOpenSpeedCharge:" + speedChargeEnabled);
        LogUtils.i("DevCharge mBatteryPct:" + batteryPct);
        LogUtils.i("DevCharge hasOpenSpeedCharge:" + speedChargeEnabled);

        if (batteryPct == 100) {
            updateProgressDrawable();
            mPbCapacity.setProgress(batteryPct);

            LogUtils.i("DevCharge (mPbCapacity.getVisibility()==View.VISIBLE):" + (mPbCapacity.getVisibility() == View.VISIBLE));
            LogUtils.i("DevCharge (mPbCapacitySpeed.getVisibility()==View.VISIBLE):" + (mPbCapacitySpeed.getVisibility() == View.VISIBLE));

            if (mPbCapacitySpeed.getVisibility() == View.VISIBLE) mPbCapacitySpeed.setVisibility(View.GONE);

            LogUtils.i("DevCharge2 (mPbCapacitySpeed.getVisibility()==View.VISIBLE):" + (mPbCapacitySpeed.getVisibility() == View.VISIBLE));
        } else {
            mPbCapacitySpeed.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));
            if (speedChargeEnabled) {
                mPbCapacitySpeed.setVisibility(View.VISIBLE);
                mPbCapacity.setVisibility(View.GONE);
                startFillAnimation();
            } else {
                startNormalProgress();
                mPbCapacity.setVisibility(View.VISIBLE);
                mPbCapacitySpeed.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Thresholds: below 20 uses the danger drawable, 20..49 the low drawable, and 50 and up the
     * normal one.
     */
    private void updateProgressDrawable() {
        mPbCapacity.setSecondaryProgress(batteryPct);
        if (batteryPct < 20) {
            mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_low_dangerous_battery_screen_bg));
        } else if (batteryPct > 49) {
            mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));
        } else {
            mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_low_battery_screen_bg));
        }
    }

    /**
     * A failed or empty result leaves the list as is. The 5 s timeout from showLoading clears the
     * spinner.
     */
    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        if (userPresent && isScreenOnPage && adLoaded && cpuPageIndex == 1) {
            //屏亮页的新闻在每次亮屏的时候刷新一次, 这里处理解锁密码进入新闻页的情况
            return;
        }
        if (list != null && list.size() > 0) {
            adLoaded = true;
            if (cpuPageIndex == 1) {
                cpuDataList.clear();
                stopLoading();
            }
            cpuDataList.addAll(list);
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdError(String message, int code) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.stop();
        }
        // The empty view only shows when nothing was ever loaded. Tapping it retries.
        if (cpuDataList.size() == 0 && mTvEmpty != null) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoAd(String message, int code) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.stop();
        }
        if (cpuDataList.size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onAdStatusChanged(String status) {

    }

    private synchronized void handleReplaceSelfAd(boolean isFirstReplace) {
    }
}
