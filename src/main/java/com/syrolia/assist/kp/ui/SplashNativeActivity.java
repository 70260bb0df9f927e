/*
 * Shows a native ad in a splash-style screen and then opens MobileHomeActivity. initView picks the
 * layout from an intent flag, tries to load a cached ad for the primary code, and listens for
 * load-success and load-failure notices for the primary and backup codes. loadAd turns whatever
 * AggAd it gets into a title, description and image, then wires clicks and exposure for one of
 * three origin types: NativeResponse, NativeUnifiedADData or TTFeedAd. Leaving is driven by shared
 * state: a 3 s fallback timer (mGoMainDisposable), a 6-step skip countdown (mTimeOutDisposable),
 * the isClickAd flag read in onResume, and delayed runnables on mHandler, all cancelled in
 * onDestroy.
 */
package com.syrolia.assist.kp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.transition.TransitionManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every route out of this screen ends in startToMain, which starts the home screen and finishes;
 * the back and menu keys are consumed, so the skip view, the timers, the notices and the ad
 * callbacks decide when that happens.
 */
public class SplashNativeActivity extends BaseActivity {

    TextView mAdTitle;
    TextView mAdDesc;
    ImageView mAdImageView;

    NativeAdContainer mGdtAdContainer;
    TextView mAdButton;
    LinearLayout mAdContainer;
    ConstraintLayout mConstraintLayout;
    Group mAdGroup;
    View mPlaceholderImage;
    TextView mAdSkip;
    ImageView mAdLogo;
    /**
     * Holds a copy of mConstraintLayout taken in initView only when the splash ad had failed;
     * onApplyAdLayoutShow edits this copy and applies it back.
     */
    private final ConstraintSet mApplyConstraintSet = new ConstraintSet();
    /**
     * The skip countdown; it is set only after an ad has been bound in loadAd.
     */
    private Disposable mTimeOutDisposable;
    /**
     * The pending 3 s jump to home; it is disposed and replaced so that at most one is pending at
     * a time.
     */
    private Disposable mGoMainDisposable;
    /**
     * Set by every ad click handler; onResume uses it to go home when the user comes back from the
     * ad's target, and the countdown's completion skips its own jump while it is true.
     */
    private boolean isClickAd;
    private boolean isSplashAdSuccess;
    /**
     * Runs the delayed jump after an app-ad click; onDestroy and onADStatusChanged clear all its
     * callbacks.
     */
    private Handler mHandler;
    /**
     * Kept in a field, unlike the other origin types, because onResume and onDestroy must call
     * resume and destroy on it.
     */
    private NativeUnifiedADData mNativeUnifiedADData;
    /**
     * Assigned in loadAd on the worker thread; the success notice treats a non-null value as "an
     * ad is already being shown" and ignores further successes.
     */
    private AggAd mSplashAd;

    @Override
    public void initPresenter() {
        // onDestroy calls removeCallbacksAndMessages on this handler without a null check, so
        // initPresenter must run before the activity can be destroyed.
        mHandler = new Handler();

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // The flag defaults to false when the extra is absent, which selects the placeholder
            // layout below.
            isSplashAdSuccess = getIntent().getBooleanExtra("key_splash_ad_success", false);
        }
        // With a successful splash ad the ad group is visible from the start; otherwise the
        // placeholder shows until an ad arrives.
        if (isSplashAdSuccess) {
            mAdGroup.setVisibility(View.VISIBLE);
            mPlaceholderImage.setVisibility(View.GONE);
        } else {
            mPlaceholderImage.setVisibility(View.VISIBLE);
            mAdGroup.setVisibility(View.GONE);
            // The clone is taken only on this branch, and onApplyAdLayoutShow is called only when
            // isSplashAdSuccess is false, so the set is always filled before it is applied.
            mApplyConstraintSet.clone(mConstraintLayout);
        }
        // If no ad is cached yet, loadAd starts the 3 s fallback timer, and a later success notice
        // can cancel it.
        loadAd("mobile_xieyi_ad_kp_code");
        // When the primary request has already failed before this screen opened, its fail notice
        // may never arrive here, so the backup is requested straight away.
        String adId = MobileAdUtils.getAdId("mobile_xieyi_ad_kp_code");
        if (!TextUtils.isEmpty(adId)) {
            AdLoader request = AggAdManager.get().getRequest(adId);
            if (request != null) {
                if (request.isFailed()) {
                    MobileAdUtils.requestUserAgreementAd("mobile_xieyi_ad_kp_code_backup");
                }
            }
        }
        // A load that finishes after the screen opened triggers another loadAd for whichever code
        // matches the notice's id.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + adId);
                // Only the first ad is used; once mSplashAd is set, later successes for either
                // code are ignored.
                if (mSplashAd == null) {
                    // Cancels the fallback so the screen does not leave while the newly loaded ad
                    // is being bound.
                    if (mGoMainDisposable != null) mGoMainDisposable.dispose();
                    // getAdId is dereferenced with equals, so it must not return null for these
                    // codes while the notices arrive.
                    if (MobileAdUtils.getAdId("mobile_xieyi_ad_kp_code").equals(adId)) {
                        loadAd("mobile_xieyi_ad_kp_code");
                    } else if (MobileAdUtils.getAdId("mobile_xieyi_ad_kp_code_backup").equals(adId)) {
                        loadAd("mobile_xieyi_ad_kp_code_backup");
                    }
                }

            }
        });
        // A failure of the primary code falls back to the backup code; a failure of the backup
        // ends the screen.
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + adId);
                if (MobileAdUtils.getAdId("mobile_xieyi_ad_kp_code").equals(adId)) {
                    LogUtils.i("AggAd", "AD_FAIL_NOTICE: goNext " + adId);
                    // The old fallback is replaced, so the backup gets a fresh 3 s window; for
                    // example, a failure at 2 s moves the jump from 3 s to 5 s.
                    if (mGoMainDisposable != null) mGoMainDisposable.dispose();
                    MobileAdUtils.requestUserAgreementAd("mobile_xieyi_ad_kp_code_backup");
                    startToMainTimer();
                } else if (MobileAdUtils.getAdId("mobile_xieyi_ad_kp_code_backup").equals(adId)) {
                    // No further code is tried after the backup fails, so home opens at once.
                    startToMain();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_native_ad;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A click handler set isClickAd before the ad opened its landing page or download, so
        // coming back to this screen goes home.
        if (isClickAd) {
            startToMain();
        }
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Timers and handler callbacks are stopped before the activity is torn down, so none of
        // them can start the home screen a second time after finish.
        MobileAdUtils.clearSplashAdDisposable();
        if (mTimeOutDisposable != null) mTimeOutDisposable.dispose();
        if (mGoMainDisposable != null) mGoMainDisposable.dispose();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.destroy();
        }
    }

    /**
     * Only the skip view is handled; a click on any other id does nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.splash_ad_skip) {
            startToMain();
        }
    }

    /**
     * 加载广告
     */
    private void loadAd(final String adsCode) {
        // The ad lookup runs on an io thread and the binding on the main thread, through
        // RxSchedulers.io_main; the subscription is added to mRxManager.
        mRxManager.add(Flowable.create(new FlowableOnSubscribe<AggAd>() {
            @Override
            public void subscribe(FlowableEmitter<AggAd> e) throws Exception {
                // A null result means nothing is cached for this code. The stream then completes
                // without onNext, so only the fallback timer can move the screen on, unless a
                // success notice arrives first.
                mSplashAd = AggAdManager.get().getAd(4, adsCode, false, false);
                if (mSplashAd != null) {
                    e.onNext(mSplashAd);
                } else {
                    startToMainTimer();
                    e.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST)
                .compose(RxSchedulers.<AggAd>io_main())
                .subscribeWith(new RxSubscriber<AggAd>(this, false) {
                    @Override
                    protected void _onNext(final AggAd aggAd) {
                        // The ad may arrive after a timer or a skip has already called finish, so
                        // binding is skipped in that case.
                        if (aggAd != null && !isFinishing()) {
                            if (!isSplashAdSuccess) {           //开屏请求失败  切换布局
                                onApplyAdLayoutShow();
                            }
                            // generateNewsAdBean puts the title, description and image URL into
                            // one bean for every origin type, so the shared views below are filled
                            // the same way.
                            MobileFinishNewsData.DataBean newsDataBean = new MobileFinishNewsData.DataBean();
                            MobileAdUtils.generateNewsAdBean(newsDataBean, aggAd);
                            // PREFER_RGB_565 decodes at 2 bytes per pixel instead of 4, and the
                            // gray rectangle shows both while loading and on error.
                            Glide.with(MobileAppUtil.getContext()).load(newsDataBean.getImageUrl()).asBitmap().format(DecodeFormat.PREFER_RGB_565)
                                    .placeholder(R.drawable.default_gray_rectangle).error(R.drawable.default_gray_rectangle).into(new BitmapImageViewTarget(mAdImageView) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    super.onResourceReady(resource, glideAnimation);
                                    // Replaces the plain bitmap set by super with a copy that has
                                    // 3 dp rounded corners; dp2px scales this to the device
                                    // density.
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(DensityUtils.dp2px(MobileAppUtil.getContext(), 3));
                                    mAdImageView.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                            mAdTitle.setText(newsDataBean.getTitle());
                            mAdDesc.setText(newsDataBean.getDescription());
                            // The countdown starts for any ad that reaches this point, including
                            // an origin type that matches none of the branches below, which gets
                            // text and image but no click handling.
                            startSplashTimeOutCount();

                            if (aggAd.getOriginAd() instanceof com.baidu.mobads.sdk.api.NativeResponse) {
                                final com.baidu.mobads.sdk.api.NativeResponse nativeResponse = (com.baidu.mobads.sdk.api.NativeResponse) aggAd.getOriginAd();
                                // isNeedDownloadApp chooses between the download label and the
                                // details label.
                                setAdButtonText(nativeResponse.isNeedDownloadApp());
                                // Show tracking for this type happens only when the SDK reports
                                // exposure, not at binding time.
                                nativeResponse.registerViewForInteraction(mAdContainer, new com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener() {
                                    @Override
                                    public void onADExposed() {
                                        AggAdManager.get().onAdShow(aggAd, false);
                                        ReportUtil.reportAd(0, aggAd);
                                        statisticAdShow(aggAd);
                                    }

                                    @Override
                                    public void onADStatusChanged() {

                                    }

                                    @Override
                                    public void onAdClick() {
                                        LogUtils.d("AggAd", "baidu onAdClick: " + nativeResponse.getTitle());
                                    }

                                    @Override
                                    public void onAdUnionClick() {
                                        LogUtils.d("AggAd", "baidu onAdUnionClick: " + nativeResponse.getTitle());
                                    }
                                });
                                // The container click goes through handleClick, and the click is
                                // then recorded through AggAdManager, ReportUtil and
                                // statisticAdClick, in that order.
                                mAdContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        nativeResponse.handleClick(mAdContainer, true);
                                        isClickAd = true;
                                        AggAdManager.get().onAdClick(aggAd);
                                        ReportUtil.reportAd(1, aggAd);
                                        statisticAdClick(aggAd);
                                    }
                                });

                            } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                                mNativeUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
                                // isAppAd picks the button label, and the same check decides below
                                // whether a click delays the jump home.
                                setAdButtonText(mNativeUnifiedADData.isAppAd());
                                mAdLogo.setImageResource(R.drawable.gdt_logo);
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(mAdContainer);
                                // mGdtAdContainer is passed as the ad container, and mAdContainer
                                // is the only view registered as clickable.
                                mNativeUnifiedADData.bindAdToView(SplashNativeActivity.this, mGdtAdContainer, null, clickableViews);
                                // For this type AggAdManager is told about the show as soon as the
                                // views are bound, while ReportUtil and the statistics wait for
                                // onADExposed.
                                AggAdManager.get().onAdShow(aggAd, false);
                                mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                                    @Override
                                    public void onADExposed() {
                                        LogUtils.d("AggAd", "onADExposed: " + mNativeUnifiedADData.getTitle());

                                        ReportUtil.reportAd(0, aggAd);
                                        statisticAdShow(aggAd);
                                    }

                                    @Override
                                    public void onADClicked() {
                                        LogUtils.d("AggAd", "onADClicked: " + mNativeUnifiedADData.getTitle());
                                        isClickAd = true;
                                        if (mNativeUnifiedADData.isAppAd()) {  //应用下载类广告，延迟跳转首页
                                            // Posted on mHandler rather than a timer so that
                                            // onADStatusChanged and onDestroy can cancel it; a
                                            // non-app ad sets no timer and goes home through
                                            // onResume instead.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startToMain();
                                                }
                                            }, 3000);

                                        }
                                        AggAdManager.get().onAdClick(aggAd);
                                        ReportUtil.reportAd(1, aggAd);
                                        statisticAdClick(aggAd);
                                    }

                                    @Override
                                    public void onADError(AdError error) {
                                        LogUtils.d("AggAd", "onADError error code :" + error.getErrorCode() +
                                                "  error msg: " + error.getErrorMsg());
                                    }

                                    @Override
                                    public void onADStatusChanged() {
                                        LogUtils.d("AggAd", "onADStatusChanged: " + mNativeUnifiedADData.getAppStatus());
                                        // A status change, such as a download starting, goes home
                                        // at once; the pending 3 s runnable is removed first so
                                        // startToMain does not run twice.
                                        if (!isFinishing()) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            startToMain();
                                        }
                                    }
                                });
                                // Only the video pattern gets the media view; other patterns keep
                                // just the static image.
                                int adPatternType = mNativeUnifiedADData.getAdPatternType();
                                if (adPatternType == AdPatternType.NATIVE_VIDEO) {
                                    final MediaView mediaView = (MediaView) findViewById(R.id.gdt_media_view);
                                    mediaView.setVisibility(View.VISIBLE);
                                    mNativeUnifiedADData.bindMediaView(mediaView, AdUtils.getVideoOption(), new NativeADMediaListener() {
                                        @Override
                                        public void onVideoInit() {
                                            LogUtils.e("AggAd", "onVideoInit: ");
                                        }

                                        @Override
                                        public void onVideoLoading() {
                                            LogUtils.e("AggAd", "onVideoLoading: ");
                                        }

                                        @Override
                                        public void onVideoReady() {
                                            LogUtils.e("AggAd", "onVideoReady: ");
                                        }

                                        @Override
                                        public void onVideoLoaded(int videoDuration) {
                                            LogUtils.e("AggAd", "onVideoLoaded: ");
                                        }

                                        @Override
                                        public void onVideoStart() {
                                            LogUtils.e("AggAd", "onVideoStart: ");
                                            // The static image is hidden while the video plays and
                                            // restored when it completes or fails, so one of the
                                            // two is always on show.
                                            mAdImageView.setVisibility(View.INVISIBLE);

                                        }

                                        @Override
                                        public void onVideoPause() {
                                            LogUtils.e("AggAd", "onVideoPause: ");
                                        }

                                        @Override
                                        public void onVideoResume() {
                                            LogUtils.e("AggAd", "onVideoResume: ");
                                        }

                                        @Override
                                        public void onVideoCompleted() {
                                            LogUtils.e("AggAd", "onVideoCompleted: ");
                                            mediaView.setVisibility(View.INVISIBLE);
                                            mAdImageView.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onVideoError(AdError error) {
                                            LogUtils.e("AggAd", "onVideoError: ");
                                            mediaView.setVisibility(View.INVISIBLE);
                                            mAdImageView.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onVideoClicked() {

                                        }

                                        @Override
                                        public void onVideoStop() {

                                        }
                                    });
                                }

                            } else if (aggAd.getOriginAd() instanceof TTFeedAd) {
                                mAdLogo.setImageResource(R.drawable.toutiao_logo);
                                List<View> clickViews = new ArrayList<>();
                                clickViews.add(mAdContainer);
                                List<View> creativeViews = new ArrayList<>();
                                creativeViews.add(mAdContainer);
                                final TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
                                // The container is registered as both the click view and the
                                // creative view, so either callback can fire for a tap on it.
                                ttFeedAd.registerViewForInteraction(mAdContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, TTNativeAd ad) {
                                        if (ad != null) {
                                            LogUtils.i("lisi", ad.getTitle() + "被点击");
                                            isClickAd = true;
                                            // Download ads go home straight away; for other
                                            // interaction types the jump happens in onResume when
                                            // the user returns, driven by isClickAd.
                                            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                                startToMain();
                                            }
                                            AggAdManager.get().onAdClick(aggAd);
                                            ReportUtil.reportAd(1, aggAd);
                                            statisticAdClick(aggAd);
                                        }
                                    }

                                    @Override
                                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                                        if (ad != null) {
                                            LogUtils.i("lisi", ad.getTitle() + "被创意按钮被点击");
                                            isClickAd = true;
                                            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                                startToMain();
                                            }
                                            AggAdManager.get().onAdClick(aggAd);
                                            ReportUtil.reportAd(1, aggAd);
                                            statisticAdClick(aggAd);
                                        }
                                    }

                                    @Override
                                    public void onAdShow(TTNativeAd ad) {
                                        if (ad != null) {
                                            LogUtils.i("lisi", ad.getTitle() + "展示");
                                            // Show tracking for this type runs from this callback,
                                            // with the same three calls as the NativeResponse
                                            // exposure.
                                            AggAdManager.get().onAdShow(aggAd, false);
                                            ReportUtil.reportAd(0, aggAd);
                                            statisticAdShow(aggAd);
                                        }
                                    }
                                });
                                // Only download ads get the activity for the download flow and the
                                // download listener, whose callbacks just log; all other types get
                                // the details label.
                                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                    ttFeedAd.setActivityForDownloadApp(SplashNativeActivity.this);
                                    setAdButtonText(true);
                                    ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                                        @Override
                                        public void onIdle() {
                                            LogUtils.i("AggAd", "onIdle: ");
                                        }

                                        @Override
                                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                            LogUtils.i("AggAd", "onDownloadActive: ");
                                        }

                                        @Override
                                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                            LogUtils.i("AggAd", "onDownloadPaused: ");
                                        }

                                        @Override
                                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                            LogUtils.i("AggAd", "onDownloadFailed: ");
                                        }

                                        @Override
                                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                            LogUtils.i("AggAd", "onDownloadFinished: ");
                                        }

                                        @Override
                                        public void onInstalled(String fileName, String appName) {
                                            LogUtils.i("AggAd", "onInstalled: ");
                                        }
                                    });
                                } else {
                                    setAdButtonText(false);
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    private void onApplyAdLayoutShow() {
        if (mApplyConstraintSet != null) {
            // The delayed transition animates the swap from placeholder to ad group instead of
            // switching at once.
            TransitionManager.beginDelayedTransition(mConstraintLayout);
            // Edits the clone from initView and applies it back, so the layout is otherwise left
            // as it was when cloned.
            mApplyConstraintSet.setVisibility(R.id.splash_ad_placeholder, View.GONE);
            mApplyConstraintSet.setVisibility(R.id.splash_ad_group, View.VISIBLE);
            mApplyConstraintSet.applyTo(mConstraintLayout);
        }
    }

    private void setAdButtonText(boolean isAppAd) {
        // The button animation starts whichever label is chosen.
        MobileAppUtil.setBtnAnim(mAdButton);
        if (isAppAd) {
            mAdButton.setText("点击下载");
        } else {
            mAdButton.setText("查看详情");
        }
    }

    /**
     * activity 切换
     */
    private void startToMain() {
        // finish follows so this screen is not left on the back stack behind the home screen.
        startActivity(new Intent(SplashNativeActivity.this, MobileHomeActivity.class));
        finish();
    }

    private void startSplashTimeOutCount() {
        // Emits 0 to 5 one second apart, starting at once, so the skip label counts "跳过 6" down to
        // "跳过 1", and completion follows the last tick at about 5 s.
        mTimeOutDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mAdSkip.setText("跳过 " + (6 - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // After a click, the countdown does not take the user away from the ad;
                        // onResume handles leaving instead.
                        if (!isClickAd) {
                            startToMain();
                        }
                    }
                })
                .subscribe();
    }

    private void startToMainTimer() {
        LogUtils.i("AggAd", "startToMainTimer:: ");
        // Disposing first keeps only one pending jump, so repeated calls restart the 3 s wait and
        // never stack.
        if (mGoMainDisposable != null) mGoMainDisposable.dispose();
        mGoMainDisposable = Flowable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                startToMain();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 监控/拦截/屏蔽返回键
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        /**
         * 监控/拦截/屏蔽菜单键
         */
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        // Keys other than back and menu get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the general show report and event first; the source value then selects at most one
     * extra event, and sources other than 4, 2 or 26 get none.
     */
    private void statisticAdShow(AggAd aggAd) {
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xyh_ad_kp_show");
        UMMobileAgentUtil.onEventBySwitch("xbagg_xyh_ad_kp_show");
        if (aggAd.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
        } else if (aggAd.getAdParam().getSource() == 2 || aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
        }
    }

    /**
     * Mirrors statisticAdShow for clicks, with the same source values choosing the extra event.
     */
    private void statisticAdClick(AggAd aggAd) {
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xyh_ad_kp_click");
        UMMobileAgentUtil.onEventBySwitch("xbagg_xyh_ad_kp_click");
        if (aggAd.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
        } else if (aggAd.getAdParam().getSource() == 2 || aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
        }
    }
}
