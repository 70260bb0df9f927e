/*
 * Runs the page shown after a cleaning, speed-up or similar task. It plays a smile animation in
 * the header, then fades the header to a light colour and slides up a news or video feed fragment.
 * Along the way it shows a title-bar ad and, after a delay, may show an interstitial ad. Intent
 * extras set the page type (`from`), the cleaned size, the ad codes and the entry flags, which in
 * turn pick the title text, the Bus events and the analytics events. `parseIntent` must run before
 * `startSmileAnimation`, `reportPageShow` and `reportNotifyEntry`, because these read the fields
 * it sets. The exit animation starts either from the animation callback or from
 * `onActivityResult`.
 */
package com.syrolia.assist.finish.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.WxCleanDetailActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.finish.presenter.FinishHelper;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.main.view.MobileStrongAccelerationActivity;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.NotifyControlUtils;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * @desc : 清理完成页 资讯样式
 */
public class FinishNewsStyleActivity extends BaseFinishActivity implements View.OnClickListener {

    public static final int RESULT_NONE = 0;
    /**
     * `onActivityResult` starts the exit animation whenever a result arrives for this request
     * code. This is the second way into `playExitAnimation`, besides the branch of the smile
     * animation where no pre-finish ad is shown.
     */
    public static final int REQUEST_CODE_FINISH_AD = 1;

    /**
     * Entry-source flags. `reportNotifyEntry` sets most of them from intent extras, and the two
     * float flags are set by Bus events in `registerBusListeners`. `reportBackClick` checks each
     * flag on its own, so one back press can send several events. `isCleanFromLocalNotify` is read
     * in `parseIntent` and suppresses one extra show event in `reportPageShow`.
     */
    private boolean isFromAccNotify, isFromNormalNotify, isFromUmengNotify, isCleanFromLocalNotify, isFromLocalNotify, isFromWeChatNotify, isFromFloatAccelerate, isFromFloatClean;
    /**
     * Set from the "isFromNotifyClean" extra and read only by `reportBackClick`.
     */
    private boolean isFromNotifyClean;

    /**
     * Cleaned size as text with its unit, for example "12.5MB". It defaults to "0MB" when extras
     * exist but the key is missing. `showCleanTips` and `showErrorTip` treat "0MB" and "0.0MB" as
     * nothing cleaned.
     */
    private String totalSize;
    /**
     * Count of cleaned short videos, used only in the `VIDEO_CLEAN` toast.
     */
    private String totalNumber;
    /**
     * Ad code passed to `finishHelper.isToFinishPreAd`. `parseIntent` sets it for some page types
     * and ends with a general fallback, so it is non-empty by the time the animation callback
     * reads it.
     */
    private String adCode;

    /**
     * "type_jump" extra, default 0. For `FROM_CLEAN`, `reportPageShow` sends one extra event only
     * when this is 0.
     */
    private int jumpType;

    /**
     * Last title-bar ad returned with a non-empty icon list, kept so that `onResume` can show it
     * again.
     */
    private Mobile360InteractBean interactBean;
    /**
     * Replaced on each `showSelfAd` call. It stays null for page types whose branch calls no
     * `showSelfAd` (`KILL_VIRUS`), and then `onResume` shows no title ad. `onPause` sets it to
     * null when finishing.
     */
    private TitleAdHelper titleAdController;
    private FinishHelper finishHelper;
    /**
     * Subscription created by `requestInteractionAd`. It is disposed in `onPause` when finishing,
     * and AutoDispose also ties it to the lifecycle.
     */
    private Disposable adDisposable2;
    /**
     * Parcelable config from the "key_finish_config" extra, possibly null. It decides
     * `openBackSplashAd` and the usage count, and it is passed into the pre-ad decision.
     */
    private FinishConfigBean finishConfig;

    /**
     * Kept as fields so `onPause` can cancel them. `alphaAnimator` and `translationYAnimator` are
     * overwritten on each creation, so each field holds only the most recent animator.
     */
    private ObjectAnimator scaleXAnimator, scaleYAnimator, alphaAnimator, translationYAnimator;

    /**
     * Smile header pieces: the face scales in, and the hooks and stars fade in at staggered
     * delays. `playExitAnimation` hides every one of them.
     */
    @BindView(R.id.s2_top_smile_hook_l)
    ImageView iv_hook_l;
    @BindView(R.id.s2_top_smile_face)
    ImageView iv_smile_face;
    @BindView(R.id.s2_top_smile_hook_r_b)
    ImageView iv_hook_r_b;
    @BindView(R.id.s2_top_smile_star_l)
    ImageView iv_star_l;
    @BindView(R.id.s2_top_smile_hook_r_t)
    ImageView iv_hook_r_t;
    @BindView(R.id.s2_top_smile_star_r_b)
    ImageView iv_star_r_b;
    @BindView(R.id.s2_top_smile_star_r_t)
    ImageView iv_star_r_t;
    /**
     * Made visible when the face scale ends and hidden again by the exit animation.
     */
    @BindView(R.id.s2_top_smile_tv_temp)
    TextView tv_temp;

    /**
     * Panel that the exit animation slides up from below the screen.
     */
    @BindView(R.id.s2_bottom_fl)
    FrameLayout fl_loading;
    /**
     * Feed area; it is made fully opaque only when the slide-up ends.
     */
    @BindView(R.id.s2_bottom_container)
    FrameLayout container;

    /**
     * Header whose background colour is stepped from blue toward light grey by the exit
     * animation's background thread.
     */
    @BindView(R.id.finish_style2_top)
    View finish_style2_top;

    /**
     * Title ad image and bubble, both passed to `TitleAdHelper.showTitleAd`.
     */
    @BindView(R.id.iv_right_ad)
    ImageView mTitleRightAd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_nav_bubble)
    TextView mTitleBubble;
    /**
     * Error-state views, looked up with `findViewById` in `initView` rather than bound by
     * ButterKnife. `showErrorTip` and the tip helpers below fill them.
     */
    private TextView errorTipsText;
    private ImageView errorIcon;
    private ImageView secondTitleIcon;
    private TextView secondTitleTop;
    private TextView secondTitleBottom;
    private TextView secondTitleRight;
    private ImageView thirdTitleIcon;
    private TextView thirdTitleTop;
    private TextView thirdTitleBottom;
    private TextView thirdTitleRight;

    @Override
    public void initPresenter() {
        // `finishHelper` must exist before the smile animation's delayed callback calls
        // `isToFinishPreAd`.
        finishHelper = new FinishHelper(this);
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_news_style;
    }

    @Override
    public void initView() {
        // Binding must come first, because `parseIntent` writes `mTvTitle` and the animation
        // drives the bound views.
        ButterKnife.bind(this);
        errorIcon = findViewById(R.id.iv_error_center);
        errorTipsText = findViewById(R.id.tv_error_tips_center);

        secondTitleIcon = findViewById(R.id.iv_error_secondtitle);
        secondTitleTop = findViewById(R.id.tv_secondtitle_top);
        secondTitleBottom = findViewById(R.id.tv_secondtitle_bottom);
        secondTitleRight = findViewById(R.id.tv_secondtitle_right);

        thirdTitleIcon = findViewById(R.id.iv_error_thridtitle);
        thirdTitleTop = findViewById(R.id.tv_thirdtitle_top);
        thirdTitleBottom = findViewById(R.id.tv_thirdtitle_bottom);
        thirdTitleRight = findViewById(R.id.tv_thirdtitle_right);

        // The back click listener and the Bus listeners are in place before the page content and
        // reports start.
        registerBusListeners();
        showInterAdFullScreen();
    }

    /**
     * Sets up the whole page in a fixed order. The fragment is created first. Then `parseIntent`
     * fills `from`, `adCode`, `finishConfig` and the title before `startSmileAnimation` schedules
     * the ad decision and before the reports read those fields.
     */
    private void showInterAdFullScreen() {
        showMainFragment();
        parseIntent(getIntent());
        startSmileAnimation();

        // `openBackSplashAd` (from `BaseFinishActivity`) is true only when a config arrived and
        // its `backAd` equals 1.
        openBackSplashAd = finishConfig != null && finishConfig.getBackAd() == 1;

        reportPageShow();
        reportNotifyEntry();

        if(finishConfig != null) {
            // Usage is counted once per page creation, and only when a config arrived.
            FinishConfigManager.updateFinishUsageCount(finishConfig);
        }
        showCleanTips();
    }

    /**
     * 弹吐司告知已清理的大小。
     */
    private void showCleanTips() {
        // Skips empty sizes and both zero spellings; the comparison ignores case, so "0mb" is
        // skipped too. Each page type then uses its own `TimeUtils.isAfterADay` key, so the toast
        // gate for one type is separate from the others.
        if(!TextUtils.isEmpty(totalSize) && !"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
            if (PageType.FROM_ACCELERATE == from) {
                if (TimeUtils.isAfterADay("mobile_speed_clean_tips_every_day")) {
                    ToastUtils.ShowToastNoAppName("已优化内存"+totalSize);
                }
            } else if (PageType.VIDEO_CLEAN == from) {
                if (TimeUtils.isAfterADay("mobile_video_clean_tips_every_day")) {
                    ToastUtils.ShowToastNoAppName(totalNumber + "个看过的短视频已清理，节省" + totalSize + "空间");
                }
            } else if (PageType.FROM_WX_CLEAN == from) {
                if (TimeUtils.isAfterADay("mobile_wechat_clean_tips_every_day")) {
                    ToastUtils.ShowToastNoAppName("微信多余垃圾已清理" + totalSize);
                }
            } else {
                // This else branch covers `FROM_CLEAN` and every page type not matched above.
                if (TimeUtils.isAfterADay("mobile_garbage_clean_tips_every_day")) {
                    ToastUtils.ShowToastNoAppName("已清理" + totalSize + "应用垃圾");
                }
            }
        }
    }

    /**
     * The "page" extra equal to 1 selects the video fragment; any other value, including a missing
     * extra (0), selects the news fragment. The arguments hide the fragment's back and add icons.
     */
    private void showMainFragment() {
        Fragment mainFragment = null;
        Intent mainIntent = getIntent();
        int seHotChannel = mainIntent.getIntExtra("page", 0);
        if (seHotChannel == 1) {
            mainFragment = new VideoMainFragment();
        } else {
            mainFragment = new NewsMainFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("key_show_back_icon", false);
        bundle.putBoolean("key_show_add_icon", false);
        mainFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The container id comes from com.seldeno.next.R, so the layout must use that same id.
        transaction.replace(com.seldeno.next.R.id.container, mainFragment, null);
        // `commit()` schedules the transaction, so the fragment attaches on a later main-thread
        // pass, not inside this call.
        transaction.commit();
    }

    /**
     * Each Bus event reports a show event and sets its float flag, so `reportBackClick` later
     * sends the matching back event. `onPause` calls `Bus.clear()` once the page is finishing.
     */
    private void registerBusListeners() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        Bus.subscribe("floataccelerate", new Consumer<String>() {
            @Override
            public void accept(String action) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfc");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfc");
                isFromFloatAccelerate = true;
            }
        });
        Bus.subscribe("floatclean", new Consumer<String>() {
            @Override
            public void accept(String action) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfqp");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfqp");
                isFromFloatClean = true;
            }
        });
    }

    /**
     * The face scales from 0.3 to 1 over 1000 ms. When the scale ends, `tv_temp` appears, and 200
     * ms later `finishHelper` decides whether a pre-finish ad is used. When it returns false, the
     * exit plays over 500 ms. When it returns true, this callback does nothing more and the exit
     * is left to `onActivityResult`.
     */
    private void startSmileAnimation() {
        scaleXAnimator = ObjectAnimator.ofFloat(iv_smile_face, "scaleX", 0.3f, 1f);
        scaleYAnimator = ObjectAnimator.ofFloat(iv_smile_face, "scaleY", 0.3f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(1000);
        animatorSet.start();
        // The listener is added after `start()`. The set begins on a later frame, so
        // `onAnimationEnd` still reaches it. The Y scaler ends together with the X scaler because
        // the set gives both 1000 ms.
        scaleYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Skips the follow-up steps when the user has already left during the animation.
                if (isFinishing()) {
                    return;
                }

                tv_temp.setVisibility(View.VISIBLE);
                tv_temp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        // This runs about 1200 ms after the animation starts, using the `from`,
                        // `adCode` and `finishConfig` values set by `parseIntent`.
                        boolean showSplashAd = finishHelper.isToFinishPreAd(finishConfig, adCode, from);
                        if (!showSplashAd){
                            playExitAnimation(500);
                        }
                    }
                }, 200);
            }
        });

        // The fades last 300 ms each, starting at delays of 500 to 1200 ms, so the last one ends
        // at about 1500 ms, after the face scale.
        startFadeInAnimation(iv_hook_l, 500);
        startFadeInAnimation(iv_smile_face, 500);
        startFadeInAnimation(iv_hook_r_b, 900);
        startFadeInAnimation(iv_star_l, 1000);
        startFadeInAnimation(iv_hook_r_t, 1100);
        startFadeInAnimation(iv_star_r_b, 1200);
        startFadeInAnimation(iv_star_r_t, 1200);
    }

    /**
     * Each call creates a new animator and stores it in `alphaAnimator`. After
     * `startSmileAnimation`, the field holds only the `iv_star_r_t` fade.
     */
    private void startFadeInAnimation(View view, int delay) {
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaAnimator.setDuration(300);
        alphaAnimator.setStartDelay(delay);
        alphaAnimator.start();
    }

    /**
     * Runs two things in parallel. A background thread steps the header colour 100 times with a 10
     * ms sleep between steps, posting each colour to the UI thread. 100 ms after the call, the UI
     * hides the smile views and slides `fl_loading` from screen height to 0 over
     * `animationDuration`. When the slide ends, the feed becomes opaque and a new thread checks
     * the interaction-ad switch.
     */
    private void playExitAnimation(final int animationDuration) {
        if (isFinishing()) {
            return;
        }

        Thread thread = new Thread() {
            // A one-element array written inside the loop. Each pass copies the value into the
            // final local `fraction`, which the posted `Runnable` can capture.
            float[] colorFraction = new float[]{0f};

            @Override
            public void run() {
                super.run();
                for (int i = 0; i < 100; i++) {
                    // `i / 100f` runs from 0.00 to 0.99, so the last posted colour is the blend at
                    // 0.99. For example, at i = 50 the ratio is 0.5 and the colour is 0xFF98C0F9.
                    colorFraction[0] = i / 100f;
                    final float fraction = colorFraction[0];
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish_style2_top.setBackgroundColor(blendColor(0xFF3887F9, 0xFFF9F9F9, fraction));
                            }
                        });
                        // The 10 ms sleep paces the 100 steps to roughly one second. An interrupt
                        // only prints the trace, and the loop carries on.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
        // Posting through a view runs this block on the UI thread, 100 ms after the colour thread
        // starts.
        iv_hook_r_b.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_hook_l.setVisibility(View.GONE);
                iv_hook_r_b.setVisibility(View.GONE);
                iv_hook_r_t.setVisibility(View.GONE);
                iv_star_r_b.setVisibility(View.GONE);
                iv_star_r_t.setVisibility(View.GONE);
                iv_star_l.setVisibility(View.GONE);
                iv_smile_face.setVisibility(View.GONE);
                tv_temp.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);

                // The title switches to black text and the grey back icon as the header turns
                // light.
                mTvTitle.setTextColor(getResources().getColor(com.seldeno.next.R.color.black));
                mTvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mobile_app_icon_back_gay,0,0,0);
                // Starting at the full screen height makes the panel enter from just below the
                // visible area.
                translationYAnimator = ObjectAnimator.ofFloat(fl_loading, "translationY", AppUtil.getScreenHeight(FinishNewsStyleActivity.this), 0);
                translationYAnimator.setDuration(animationDuration);
                translationYAnimator.start();
                translationYAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        container.setAlpha(1f);

                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                // The interstitial request starts only when the stored switch
                                // equals 1. Any other value skips it.
                                boolean interactionAdSwitch = PrefsUtil.getInstance().getInt("mobile_finish_interaction_ad_switch") == 1;
                                if(interactionAdSwitch){
                                    requestInteractionAd();
                                }
                            }
                        }.start();
                    }
                });
            }
        }, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The presenter callback sets `interactBean` asynchronously. An `onResume` that comes
        // earlier finds it null, and in that case the callback shows the ad itself.
        if(titleAdController != null && interactBean != null) {
            titleAdController.showTitleAd(interactBean, mTitleRightAd, mTitleBubble, 2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleanup runs only when the activity is really finishing. A pause for another activity,
        // such as an ad screen, leaves the animations and the ad subscription running.
        if(isFinishing()) {
            Bus.clear();
            cancelAnimator(scaleXAnimator);
            cancelAnimator(scaleYAnimator);
            cancelAnimator(alphaAnimator);
            cancelAnimator(translationYAnimator);

            if(adDisposable2 != null && !adDisposable2.isDisposed()) {
                adDisposable2.dispose();
            }

            if(titleAdController != null) {
                titleAdController = null;
            }
        }
    }

    private void cancelAnimator(ObjectAnimator animator) {
        if(animator != null) {
            animator.cancel();
        }
    }

    /**
     * Interpolates linearly between two ARGB colours, channel by channel. The early returns clamp
     * the ratio to 0..1. Each channel is extracted with a shift and `& 0xFF`, moved toward its
     * target by (difference × ratio) truncated toward zero, then reassembled. Example from
     * 0xFF3887F9 to 0xFFF9F9F9 at 0.5: R = 56 + (int)(193 × 0.5) = 152 (0x98), G = 135 + (int)(114
     * × 0.5) = 192 (0xC0), A and B unchanged, giving 0xFF98C0F9.
     */
    private static int blendColor(int from, int to, float ratio) {
        if (ratio <= 0)
            return from;
        if (ratio >= 1)
            return to;
        int fromA = from >> 24 & 0xFF;
        int fromR = from >> 16 & 0xFF;
        int fromG = from >> 8 & 0xFF;
        int fromB = from & 0xFF;
        int a = fromA + (int) (((to >> 24 & 0xFF) - fromA) * ratio);
        int r = fromR + (int) (((to >> 16 & 0xFF) - fromR) * ratio);
        int g = fromG + (int) (((to >> 8 & 0xFF) - fromG) * ratio);
        int b = fromB + (int) (ratio * ((to & 0xFF) - fromB));
        // An alpha of 255 shifted into the top byte gives a negative int, which is the usual form
        // of an opaque Android colour int.
        return a << 24 | r << 16 | g << 8 | b;
    }

    @Override
    public void onClick(View v) {
        // When `TimeUtils.isFastClick(1000)` returns true, the click is dropped.
        if (TimeUtils.isFastClick(1000)) {
            return;
        }

        if (v.getId() == R.id.rl_back) {
            onBackPressed();
            // The report is sent after `onBackPressed` has begun finishing the page. The flags are
            // still in memory at this point.
            reportBackClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only `REQUEST_CODE_FINISH_AD` is handled, and the result code and data are ignored. Any
        // result for it, including a cancel, starts the exit animation.
        switch (requestCode) {
            case REQUEST_CODE_FINISH_AD:
                playExitAnimation(500);
                break;
        }
    }

    /**
     * 解析意图
     */
    private void parseIntent(Intent intent) {
        // Without extras, nothing in this block runs: `from` keeps its existing value,
        // `finishConfig` stays null and no title ad is requested. Only the bubble flag and the
        // ad-code fallback below still apply.
        if (intent.getExtras() != null) {
            // A missing "from" defaults to `FROM_ACCELERATE`.
            from = intent.getExtras().getInt("from", PageType.FROM_ACCELERATE);
            totalSize = intent.getExtras().getString("totalSize", "0MB");
            totalNumber = intent.getExtras().getString("totalNumber", "0MB");
            jumpType = intent.getIntExtra("type_jump", 0);
            isCleanFromLocalNotify = intent.getBooleanExtra("isCleanFromLocalNotify", false);
            finishConfig = intent.getParcelableExtra("key_finish_config");

            // For each page type this sets the title text, for some types an `adCode`, the title
            // ad post id through `showSelfAd`, and the Bus events for other listeners.
            // `KILL_VIRUS` calls no `showSelfAd`, so that page gets no title ad.
            switch (from) {
                case PageType.FROM_ACCELERATE:
                    mTvTitle.setText("加速完成");
                    adCode = MobileAdUtils.getSpeedAnimBackAdCode();
                    showSelfAd("aggspeedfinish");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("speed_finished", "");
                    break;
                case PageType.VIDEO_CLEAN:
                    mTvTitle.setText("清理完成");
                    showSelfAd("mobile_title_ad_video_clean_code");
                    Bus.post("video_clear_finished", "");
                    break;
                case PageType.FROM_CLEAN:
                    mTvTitle.setText("清理完成");
                    adCode = "mobile_ad_clean_dh_qp_code";
                    showSelfAd("aggaggfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");

                    // Reads `getIntent()` again instead of the parameter. When called from
                    // `showInterAdFullScreen`, both are the same intent.
                    Bundle extras = getIntent().getExtras();
                    boolean fromFuncDialog = false;
                    if (extras != null) {
                        fromFuncDialog = extras.getBoolean("key_from_func_dialog", false);
                    }
                    // The garbage-finished event is withheld when the page came from the function
                    // dialog. The other two `FROM_CLEAN` events are still posted.
                    if (!fromFuncDialog) {
                        Bus.post("garbadge_clear_finished", "");
                    }
                    break;
                case PageType.FROM_WX_CLEAN:
                    mTvTitle.setText("清理完成");
                    adCode = "mobile_ad_wxclean_dh_qp_code";
                    showSelfAd("aggwechatfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("wx_clear_finished", "");
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    mTvTitle.setText("开启省电");
                    showSelfAd("mobile_title_ad_saving_finish_code");
                    break;
                case PageType.FROM_BATTERY_COOLING:
                    mTvTitle.setText("降温完成");
                    adCode = "mobile_ad_cooling_dh_qp_code";
                    showSelfAd("mobile_title_ad_cooling_finish_code");
                    break;
                case PageType.STRONG_ACCELERATION:
                    mTvTitle.setText("加速完成");
                    showSelfAd("mobile_title_ad_consume_finish_code");
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    mTvTitle.setText("优化完成");
                    adCode = "mobile_ad_cell_dh_qp_code";
                    showSelfAd("mobile_title_ad_consume_finish_code");
                    break;
                case PageType.PAGE_CHECK:
                    mTvTitle.setText("体检完成");
                    adCode = "mobile_ad_check_dh_qp_code";
                    showSelfAd("mobile_title_ad_check_finish_code");
                    Sp.put("mobile_show_score_finish_page", true);
                    break;
                case PageType.KILL_VIRUS:
                    mTvTitle.setText("杀毒完成");
                    adCode = "mobile_ad_antivirus_dh_qp_code";
                    Bus.post("antivirus_finished", "");
                    break;
                case PageType.WIFI_SPEED:
                    mTvTitle.setText("加速成功");
                    showSelfAd("mobile_title_ad_webspeed_finish_code");
                    break;
                case PageType.DYNAMIC_FUNC:
                    mTvTitle.setText("优化成功");
                    showSelfAd("mobile_title_ad_move_finish_code");
                    break;
                case PageType.PAGE_NOTIFY_CLEAN:
                    mTvTitle.setText("清理完成");
                    adCode = "mobile_ad_pushclean_dh_qp_code";
                    showSelfAd("mobile_title_ad_pushclean_finish_code");
                    break;
                // Unknown page types keep the layout's title text, request the garbage-clean title
                // ad, and get the general `adCode` fallback.
                default:
                    showSelfAd("aggaggfinish");
                    break;
            }
        }

        // Read outside the extras check. `getBooleanExtra` returns the default `false` when there
        // are no extras.
        if (getIntent().getBooleanExtra("isFromBubble", false)) {
            fromBubble = true;
        }

        // Page types that set no `adCode` (video clean, battery saving, strong acceleration,
        // Wi-Fi, dynamic, default) end up with this general code.
        if (TextUtils.isEmpty(adCode)) {
            adCode = "mobile_ad_gn_dh_qp_code";
        }
    }

    /**
     * Creates a new helper and presenter for the given post id. The view callback keeps the ad
     * only when its icon list is non-empty, then shows it in the title image and bubble.
     * `mContext` is set before the request.
     */
    private void showSelfAd(String postId) {
        titleAdController = new TitleAdHelper(this);

        Mobile360InteractAdPresenter presenter = new Mobile360InteractAdPresenter();
        presenter.setVM(new Mobile360InteractAdContract.View() {
            @Override
            public void show360InteractAd(Mobile360InteractBean ad) {
                if (ad != null && ad.getIconList() != null && ad.getIconList().size() > 0) {
                    interactBean = ad;
                    titleAdController.showTitleAd(ad, mTitleRightAd, mTitleBubble, 2);
                }
            }
        }, new Mobile360InteractModel());

        presenter.mContext = this;
        presenter.requestFor360InteractAd(postId);
    }

    /**
     * 请求互动广告处理逻辑
     */
    private void requestInteractionAd() {
        // Emits `true`, then sets `cpAdFastCancel`. The delay moves delivery about 2000 ms later,
        // onto an io thread, and AutoDispose drops it if the lifecycle ends first. So `accept`
        // runs on a background thread roughly 2 s after the slide-up finishes.
        adDisposable2 = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                ALog.i("Pengphy:Class name = FinishActivity ,methodname = subscribe ,initInteractionAd onNext");
                e.onNext(true);
                // Set after emission and before the delayed `accept`. `showFinishPreAd` resets it
                // to false, so it stays true only when no interstitial is chosen.
                cpAdFastCancel = true;
            }
        })
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // By Java precedence this reads `(!backPressHandled && !pendingBackAd) ||
                        // splashShown`. It proceeds when no back handling is pending, or when the
                        // splash has been shown regardless of the other two flags.
                        if (!backPressHandled && !pendingBackAd || splashShown) {
                            final MobileAdConfigBean adConfig = PrefsUtil.getInstance().getObject("mobile_finish_ad_chapin_code", MobileAdConfigBean.class);
                            // `interstitialShown` limits this page instance to one interstitial
                            // attempt. A null config or detail skips the attempt.
                            if (!interstitialShown && adConfig != null && adConfig.getDetail() != null) {
                                MobileAdConfigBean.DetailBean adConfigDetail = adConfig.getDetail();
                                // Display mode 0 shows on every eligible visit, mode 2 is capped
                                // by `displayCount` with a daily reset, and any other mode shows
                                // nothing.
                                if (adConfigDetail.getDisplayMode() == 0) {
                                    showFinishPreAd(adConfig);
                                    interstitialShown = true;
                                } else if (adConfigDetail.getDisplayMode() == 2) {
                                    // Daily reset: when the cap has been reached and a day has
                                    // passed since the stored last-show time, the count returns to
                                    // 0 and is saved. Example: `displayCount` 3 and
                                    // `hasDisplayCount` 3 with a day passed resets to 0, then 0 <
                                    // 3 shows the ad. Without a day passed, 3 < 3 fails and
                                    // nothing shows.
                                    if (adConfigDetail.getDisplayCount() == adConfigDetail.getHasDisplayCount() && TimeUtils.isAfterADay("mobile_finish_pop_interation_ad_last_time")) {
                                        adConfigDetail.setHasDisplayCount(0);
                                        PrefsUtil.getInstance().putObject("mobile_finish_ad_chapin_code", adConfig);
                                    }
                                    if (adConfigDetail.getHasDisplayCount() < adConfigDetail.getDisplayCount()) {
                                        showFinishPreAd(adConfig);
                                        // The flag is set as soon as `showFinishPreAd` returns,
                                        // even for ad types that display nothing there.
                                        interstitialShown = true;
                                    }

                                }

                            }
                        }
                    }
                });
    }

    /**
     * 弹出互动广告
     */
    private void showFinishPreAd(final MobileAdConfigBean adConfig) {
        // Clears `cpAdFastCancel`, then branches on the ad type. Type 3 opens the half-screen ad
        // activity in a new task with a fade. Type 2 loads an interstitial through
        // `AdConfigManager`, whose listener logs each event and reports presents and clicks. This
        // runs on the io thread from `requestInteractionAd`.
        cpAdFastCancel = false;
        int adType = adConfig.getDetail().getAdType();
        if (adType == 3) {
            Intent intent = new Intent(FinishNewsStyleActivity.this, InterAdHalfScreenActivity.class);
            intent.putExtra("from", "FinishActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else if (adType == 2) {
            AdConfigManager.getInstance().getInterteristalAdConfig(adConfig, null, FinishNewsStyleActivity.this, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADDismissed() {
                    ALog.i("Pengphy:Class name = FinishActivity ,methodname =" + "requestInteractionAd onADDismissed" + " ,");
                }

                @Override
                public void onNoAD() {
                    ALog.i("Pengphy:Class name = FinishActivity ,methodname =" + "requestInteractionAd onNoAD" + " ,");
                }

                @Override
                public void onADPresent() {
                    ALog.i("Pengphy:Class name = FinishActivity ,methodname =" + "requestInteractionAd onADPresent" + " ,");
                    // The count changes only in mode 2, and only when an ad is actually presented.
                    // When this show reaches the cap (`displayCount` 3, `hasDisplayCount` 2, so 3
                    // == 2 + 1), the current time is saved so the next reset waits a day. The
                    // increment applies to the copy re-read from prefs, not to `adConfig`.
                    if (adConfig.getDetail().getDisplayMode() == 2) {
                        int displayCount = adConfig.getDetail().getDisplayCount();
                        int hasDisplayCount = adConfig.getDetail().getHasDisplayCount();
                        if (displayCount == (hasDisplayCount + 1)) {
                            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                            PrefsUtil.getInstance().putString("mobile_finish_pop_interation_ad_last_time", currentTimeMillis + "");
                        }

                        MobileAdConfigBean configBean = PrefsUtil.getInstance().getObject("mobile_finish_ad_chapin_code", MobileAdConfigBean.class);
                        configBean.getDetail().setHasDisplayCount(configBean.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject("mobile_finish_ad_chapin_code", configBean);
                    }
                    // 上报广告显示
                    ReportUtil.reportAd(0, adConfig);
                }

                @Override
                public void onADClicked() {
                    ALog.i("Pengphy:Class name = FinishActivity ,methodname =" + "requestInteractionAd onADClicked" + " ,");
                    // 上报广告点击
                    ReportUtil.reportAd(1, adConfig);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets the error icon and the two suggestion rows for the current page type, then sets the tip
     * text. A zero size gives a per-type message; a non-zero size gives a formatted string styled
     * around the size. Page types missing from a switch leave those views as they were.
     */
    public void showErrorTip(String postId) {
        switch (from) {
            case PageType.FROM_ACCELERATE:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_accelerate);
                showBatteryAndAccelTips();
                break;
            case PageType.FROM_CLEAN:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_clean);
                showBatteryAndAccelTips();
                break;
            case PageType.VIDEO_CLEAN:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_video_clean);
                showBatteryAndAccelTips();
                break;
            case PageType.FROM_WX_CLEAN:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_wechat);
                showBatteryAndAccelTips();
                break;
            case PageType.PAGE_CHECK:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_accelerate);
                showBatteryAndAccelTips();
                // The zero-size switch below has no case for check or dynamic pages, so this text
                // stays for them unless the size is non-zero. In that case the styled size message
                // replaces it.
                errorTipsText.setText(" 已优化!");
                break;
            case PageType.DYNAMIC_FUNC:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_accelerate);
                showBatteryAndAccelTips();
                errorTipsText.setText(" 已优化!");
                break;
            case PageType.FROM_BATTERY_SAVING:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_battery_saving);
                showBatteryAndWechatTips();
                break;
            case PageType.FROM_BATTERY_COOLING:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_battery_temp);
                showBatteryAndWechatTips();
                break;
            case PageType.BATTERY_OPTIMIZATION:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_battery_saving);
                showBatteryAndAccelTips();
                break;
            case PageType.STRONG_ACCELERATION:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_acc_powerful);
                errorTipsText.setText("当前已是最佳状态!");
                showBatteryAndWechatTips();
                break;
            case PageType.KILL_VIRUS:
                errorIcon.setImageResource(R.drawable.icon_finish_net_error_kill_virus_saving);
                errorTipsText.setText(" 全盘杀毒已完成!");
                showBatteryAndWechatTips();
                break;
        }

        // An empty `totalSize` keeps whatever text the first switch set.
        if (!TextUtils.isEmpty(totalSize)) {
            if ("0MB".equalsIgnoreCase(totalSize) || "0.0MB".equalsIgnoreCase(totalSize)) {
                switch (from) {
                    case PageType.FROM_ACCELERATE:
                        errorTipsText.setText("当前已是最佳状态!");
                        break;
                    case PageType.FROM_CLEAN:
                        errorTipsText.setText("手机已经很干净了!");
                        break;
                    case PageType.VIDEO_CLEAN:
                        errorTipsText.setText("短视频已清理干净!");
                        break;
                    case PageType.FROM_WX_CLEAN:
                        errorTipsText.setText("手机已经很干净了!");
                        break;
                    case PageType.FROM_BATTERY_SAVING:
                        errorTipsText.setText("已开启省电模式!");
                        break;
                    case PageType.FROM_BATTERY_COOLING:
                        errorTipsText.setText("当前温度已是最佳状态!");
                        break;
                    case PageType.STRONG_ACCELERATION:
                        errorTipsText.setText("当前已是最佳状态!");
                        break;
                    case PageType.BATTERY_OPTIMIZATION:
                        errorTipsText.setText("当前电池已优化成功！");
                        break;
                }
            } else {
                // Styles characters 7 to 5 + size length in colour and at 22 dp. With "12.5MB"
                // (length 6) the range is [7, 11). When the range does not fit the text, `setSpan`
                // throws, and the catch leaves the unstyled text in place.
                String tips = getString(R.string.net_error_finish_content, totalSize);
                SpannableString orangeSpan = new SpannableString(tips);
                try {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f73e05));
                    orangeSpan.setSpan(colorSpan, 7, 5 + totalSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22, true);
                    orangeSpan.setSpan(sizeSpan, 7, 5 + totalSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                errorTipsText.setText(orangeSpan);
            }

        }
    }

    /**
     * Fills the second row with cooling (button runs `onCoolTipClick`) and the third with strong
     * acceleration. Each call replaces the earlier click listeners.
     */
    private void showBatteryAndAccelTips() {
        secondTitleIcon.setImageResource(R.drawable.icon_small_battery_temp);
        secondTitleTop.setText("手机降温");
        secondTitleBottom.setText("清凉一下更凉爽");
        thirdTitleIcon.setImageResource(R.drawable.icon_small_accelerate);
        thirdTitleTop.setText("强力加速");
        thirdTitleBottom.setText("优化应用更流畅");

        secondTitleRight.setText("立即降温");
        secondTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCoolTipClick();

            }
        });

        thirdTitleRight.setText("立即优化");
        thirdTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStrongAcceleration();
            }
        });
    }

    /**
     * Same cooling row with a different subtitle and button text. The third row's button runs
     * `startWechatClean` instead of strong acceleration.
     */
    private void showBatteryAndWechatTips() {
        secondTitleIcon.setImageResource(R.drawable.icon_small_battery_temp);
        secondTitleTop.setText("手机降温");
        secondTitleBottom.setText("手机续航更持久");
        thirdTitleIcon.setImageResource(R.drawable.icon_small_wechat);
        thirdTitleTop.setText("微信专清");
        thirdTitleBottom.setText("聊天会更加顺畅");

        secondTitleRight.setText("立即优化");
        secondTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCoolTipClick();
            }
        });

        thirdTitleRight.setText("立即清理");
        thirdTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWechatClean();
            }
        });
    }

    /**
     * 降温按钮点击，当前无操作
     */
    private void onCoolTipClick() {
    }

    private void onTipPlaceholder() {
    }

    /**
     * 3 * 60 * 1000 is 180000 ms. If more than that has passed since the stored last-click time,
     * the acceleration page opens and this page finishes. Otherwise the page switches to the
     * already-optimal state and the cooling/chat-clean rows. Example: a stored time 100000 ms ago
     * is not over 180000, so the page stays. This method never writes the stored time.
     */
    private void startStrongAcceleration() {
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long lastClickTime = PrefsUtil.getInstance().getLong("mobile_strong_acceleration_last_click_time");
        if (currentTime - lastClickTime > 3 * 60 * 1000) {
            startActivity(MobileStrongAccelerationActivity.class);
            finish();
        } else {
            mTvTitle.setText("强力加速");
            errorTipsText.setText("当前已是最佳状态!");
            errorIcon.setImageResource(R.drawable.icon_finish_net_error_acc_powerful);
            showBatteryAndWechatTips();
        }
    }

    /**
     * Same 180000 ms window as above, measured from the stored garbage-clean time. Past the window
     * it opens `CleanDetailActivity` with an empty `Bundle` and finishes; otherwise it shows the
     * clean state with the acceleration rows.
     */
    private void startGarbageClean() {
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        long cleanTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time");
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - cleanTime > 3 * 60 * 1000) {
            startActivity(CleanDetailActivity.class, new Bundle());
            finish();
        } else {
            errorIcon.setImageResource(R.drawable.icon_finish_net_error_clean);
            errorTipsText.setText("手机已经很干净了!");
            mTvTitle.setText("清理完成");
            showBatteryAndAccelTips();
        }
    }

    private void startWechatClean() {
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        long cleanTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time");
        long currentTimeMillis = System.currentTimeMillis();
        //到微信清理页的时间要大于最后清理时间180S && 安装微信
        if (currentTimeMillis - cleanTime > 3 * 60 * 1000 && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            startActivity(WxCleanDetailActivity.class);
            finish();
        } else {
            showBatteryAndAccelTips();
            mTvTitle.setText("清理完成");
            errorTipsText.setText("手机已经很干净了!");
            errorIcon.setImageResource(R.drawable.icon_finish_net_error_wechat);
        }
    }

    /**
     * Checks each flag on its own, so every flag that is set adds its own back-click event to both
     * reporters.
     */
    private void reportBackClick() {
        if (isFromAccNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_cztzl");
        }
        if (isFromNormalNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_bdtzl");
        }
        if (isFromUmengNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_umeng");
        }
        if (isFromFloatAccelerate) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfc");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfc");
        }
        if (isFromFloatClean) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfqp");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfqp");
        }
        if (isFromNotifyClean) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_cztzl");
        }
        if (isFromLocalNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_bdtzl");
        }
        if (isFromWeChatNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wxql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_back_click_from_bdtzl");
        }
    }

    /**
     * Each flag is written both ways from its extra, so running this again reflects the current
     * intent. "isCleanFromWeChat" reports a show event but sets no flag, and "isFromNotifyClean"
     * only sets a flag.
     */
    private void reportNotifyEntry() {
        if (getIntent().getBooleanExtra("accfromnotify", false)) {
            isFromAccNotify = true;
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_cztzl");
        } else {
            isFromAccNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromNormalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_bdtzl");
            isFromNormalNotify = true;
        } else {
            isFromNormalNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromUmengNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_umeng");
            isFromUmengNotify = true;
        } else {
            isFromUmengNotify = false;
        }
        if (getIntent().getBooleanExtra("isCleanFromLocalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_bdtzl");
            isFromLocalNotify = true;
        } else {
            isFromLocalNotify = false;
        }
        if (getIntent().getBooleanExtra("isCleanFromWeChat", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_sy");
        }
        if (getIntent().getBooleanExtra("isCleanWeChatFromNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_bdtzl");
            isFromWeChatNotify = true;
        } else {
            isFromWeChatNotify = false;
        }
        if (getIntent().getBooleanExtra("isFromNotifyClean", false)) {
            isFromNotifyClean = true;
        } else {
            isFromNotifyClean = false;
        }
    }

    /**
     * Sends per-type show events; three types also record operation statistics under
     * `FinishActivity`'s simple name and set static `NotifyControlUtils` flags. `VIDEO_CLEAN` and
     * `WIFI_SPEED` log the time elapsed since `Constants.finishPageJumpTime`. The `FROM_CLEAN`
     * extra event depends on `jumpType` and `isCleanFromLocalNotify`, which `parseIntent` has
     * already set.
     */
    private void reportPageShow() {
        switch (from) {
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_Accelerate_Bottom", 0);
                NotifyControlUtils.isEnterSpeedFinish = true;
                break;
            case PageType.FROM_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_ljql_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_Garbage_Clean_Bottom", 0);
                NotifyControlUtils.isEnterCleanFinish = true;
                if (jumpType == 0 && !isCleanFromLocalNotify) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_lajixq");
                    UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_lajixq");
                }
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_WeChat_Clean_Bottom", 0);
                NotifyControlUtils.isEnterWechatFinish = true;
                break;
            case PageType.PAGE_NOTIFY_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_push_clean_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_push_clean_finish_show");
                break;
            case PageType.PAGE_CHECK:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_check_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_check_finish_show");
                break;
            case PageType.VIDEO_CLEAN:
                LogUtils.e("performance--短视频清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_finish_show");
                break;
            case PageType.WIFI_SPEED:
                LogUtils.e("performance--WiFI加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_wifi_finish_show");
                break;
            case PageType.KILL_VIRUS:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_qbsd_finish_show");
                break;
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_show");
                break;
        }

        if (getIntent() != null) {
            // Each string in this optional list is reported as an event name to both reporters. A
            // null or empty list sends nothing.
            ArrayList<String> transformation = getIntent().getStringArrayListExtra("key_finish_transformation");
            if (transformation != null && transformation.size() > 0) {
                for (String s : transformation) {
                    MobileAdReportUtil.reportUserPvOrUv(1, s);
                    UMMobileAgentUtil.onEvent(s);
                }
            }
        }

    }
}
