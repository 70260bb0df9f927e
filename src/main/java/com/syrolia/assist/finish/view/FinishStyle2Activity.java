package com.syrolia.assist.finish.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.cache.AdListener;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.AppUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.battery.view.BatteryCoolingActivity;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.clear.WxCleanDetailActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.presenter.FinishHelper;
import com.syrolia.assist.finish.widget.CleanCircleBtnRippleView;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.NotifyControlUtils;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.notch.NotchTools;
import com.syrolia.assist.widget.ShimmerLayout;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FinishStyle2Activity extends BaseFinishActivity implements View.OnClickListener {
    View mBackView;
    ImageView finish_style2_close;
    TextView mTvTitle;
    TextView mTopText;
    ShimmerLayout mShimmerView;
    NativeAdContainer mGdtAdContainer;
    LinearLayout mAdContainer;
    ImageView mAdImage;
    MediaView mMediaView;
    ImageView mAdIcon;
    ImageView mAdIcon2;
    ImageView mAdLogo;
    TextView mAdTitle;
    TextView tv_temp;
    TextView mAdDesc;
    TextView mAdButton;
    TextView mAdButton2;
    RelativeLayout fl_blue_btn;
    ScrollView scrollView;
    ImageView bg_tt_native_top;
    TextView tv_native_top;
    CleanCircleBtnRippleView fl_btn;
    View mLargeTtExpressParent;
    FrameLayout mFlTtNativeArea;
    FrameLayout mLargeTtExpressAdContainer;
    FrameLayout fl_tt_video;
    FrameLayout fl_ad;
    private String adCode;
    private String backAdCode;
    private AggAd adData;
    private boolean animationEnded;
    private boolean adShowReady;
    private boolean videoCompleted;
    private String totalSize;
    private String totalNumber;
    private NativeUnifiedADData nativeAd;
    private boolean clickReload, needRefreshAd;
    private View includeView;
    private ImageView errorImage;
    private TextView errorTipText;
    private TextView secondTitleTop;
    private TextView secondTitleBottom;
    private TextView thirdTitleTop;
    private TextView thirdTitleBottom;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    private TextView secondRightButton;
    private TextView thirdRightButton;
    private boolean fromNormalNotify;
    private boolean fromLocalNotify;
    private boolean fromAccNotify;
    private boolean fromUmengNotify;
    private boolean fromLocalCleanNotify;
    private boolean fromNotifyClean;
    private boolean fromWechatCleanNotify;
    private Handler handler;
    private boolean floatAccelerateShown;
    private boolean floatCleanShown;
    private TitleAdHelper titleAdView;
    ImageView mTitleRightAd;
    TextView mTitleBubble;
    ConstraintLayout mBgFinishStyle2;
    ImageView iv_bg, iv_smile_face, iv_star_l, iv_star_r_b, iv_star_r_t, iv_hook_l, iv_hook_r_b, iv_hook_r_t;

    View finish_style2_top;

    ConstraintLayout mCltTtBg;//蒙版背景
    View mCloseContainer;
    ShimmerLayout mCloseShimmerLayout;
    ImageView iv_close;


    private Mobile360InteractBean interactBean;
    private FinishConfigBean finishConfig;


    private int jumpType;//通用跳转类型
    private boolean isLargeExpress = true;
    private TTNativeExpressAd expressAd;
    private boolean isSelfAd;
    private Target26Helper target26Helper;
    private FinishHelper finishHelper;
    private boolean splashShown2;
    private boolean isSpecialAdType;

    private ObjectAnimator scaleXAnimator, scaleYAnimator, alphaAnimator, topTextAnimator, adContainerAnimator;


    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_style2;
    }

    @Override
    public void initPresenter() {
        handler = new Handler();
        target26Helper = new Target26Helper(this);
        finishHelper = new FinishHelper(this);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void initView() {
        LogUtils.i("AggAd", "initView--loadAd==" + adData);
        ButterKnife.bind(this);
        mBackView.setOnClickListener(this);
        includeView = findViewById(R.id.include);
        errorImage = findViewById(R.id.iv_error_center);
        errorTipText = findViewById(R.id.tv_error_tips_center);
        secondIcon = findViewById(R.id.iv_error_secondtitle);
        secondTitleTop = findViewById(R.id.tv_secondtitle_top);
        secondTitleBottom = findViewById(R.id.tv_secondtitle_bottom);
        secondRightButton = findViewById(R.id.tv_secondtitle_right);
        thirdIcon = findViewById(R.id.iv_error_thridtitle);
        thirdTitleTop = findViewById(R.id.tv_thirdtitle_top);
        thirdTitleBottom = findViewById(R.id.tv_thirdtitle_bottom);
        thirdRightButton = findViewById(R.id.tv_thirdtitle_right);
        findViewById(R.id.net_error_button).setOnClickListener(this);
        iv_close.setOnClickListener(this);
        finish_style2_close.setOnClickListener(this);
        mCloseShimmerLayout.setOnClickListener(this);
        parseIntent(getIntent());
        startEntranceAnimations();
        if (NetWorkUtils.hasNetwork(this) && CommonSwitchUtils.getAllAdSwitchStatues()) {
            MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
            if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null && mobileAdConfigBean.getDetail().getResource() == 0) {
                showErrorTip("");
            } else {
                if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                    //3D自渲染样式需要处理UI显示
                    boolean isCustomStyle = mobileAdConfigBean.getDetail().getBdStyle() == 41;
                    LogUtils.d("aggad", "FinishStyle2Activity;initView 3D自组装:" + isCustomStyle);
                    if (isCustomStyle) {
                        mShimmerView.setVisibility(View.GONE);
                        mAdIcon2.setVisibility(View.GONE);
                        fl_btn.setVisibility(View.VISIBLE);
                        iv_bg.setVisibility(View.VISIBLE);
                        mAdIcon.setVisibility(View.VISIBLE);
                        mAdContainer.setPadding(0, DisplayUtil.dip2px(76), 0, 0);
                        mAdTitle.setPadding(0, DisplayUtil.dip2px(0), 0, 0);
                    }
                    clickReload = mobileAdConfigBean.getDetail().getClickReload() == 1;
                    isLargeExpress = (mobileAdConfigBean.getDetail().getBdStyle() == 19);
                    isSelfAd = mobileAdConfigBean.getDetail().getIsSelfAd() == 1;
                    isSpecialAdType = mobileAdConfigBean.getDetail().getAdType() == 12;
                }
                LogUtils.i("ZwxStyle2 load1");
                //请求广告
                requestAd(adCode, false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //广告请求超时
                        if (adData == null && !AggAdManager.get().isHaveAd(4, adCode)) {
                            showErrorTip("");
                        }
                    }
                }, 3 * 1000);

                LinearLayout.LayoutParams fl_adParams = (LinearLayout.LayoutParams) fl_ad.getLayoutParams();
                fl_adParams.width = DisplayUtil.getScreenWidth(this);
                fl_adParams.height = (int) (DisplayUtil.getScreenWidth(this) * 0.56);

                fl_btn.startAnimation();
                mShimmerView.startShimmerAnimation();
            }
        } else {
            showErrorTip("");
        }

        subscribeEvents();
        openBackSplashAd = finishConfig != null && finishConfig.getBackAd() == 1;
        reportPageShow();
        reportNotifyShow();
        if (finishConfig != null) {
            LogUtils.i("tester", "initView: " + finishConfig.toString());
            FinishConfigManager.updateFinishUsageCount(finishConfig);
        }
        //显示toast提示
        if (TextUtils.isEmpty(totalSize)
                || "0MB".equalsIgnoreCase(totalSize)
                || "0.0MB".equalsIgnoreCase(totalSize)) {

        } else if (PageType.FROM_ACCELERATE == from) {
            if (TimeUtils.isAfterADay("mobile_speed_clean_tips_every_day")) {
                ToastUtils.ShowToastNoAppName("已优化内存" + totalSize);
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
            if (TimeUtils.isAfterADay("mobile_garbage_clean_tips_every_day")) {
                ToastUtils.ShowToastNoAppName("已清理" + totalSize + "应用垃圾");
            }
        }
        if (NotchTools.getFullScreenTools().isNotchScreen(getWindow())) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) iv_close.
                    getLayoutParams();
            //处理全面屏手机（刘海屏等），顶部的间距
            constraintLayoutParams.setMargins(DisplayUtil.dip2px(20), DisplayUtil.dip2px(45), 0, 0);
        }
    }

    private boolean showInterAdFullScreen() {
        LogUtils.i("AggAd", "showTtExpressAd--showTtExpressAd==" + adData + ",isTtExpressLargeSize:" + isLargeExpress);
        final TTNativeExpressAd ttExpressAd = (TTNativeExpressAd) adData.getOriginAd();
        final ViewGroup expressAdContainer = isLargeExpress ? mLargeTtExpressAdContainer : mFlTtNativeArea;
        if (ttExpressAd != null && ttExpressAd.getExpressAdView() != null) {
            if (expressAdContainer.getChildCount() > 0 && expressAdContainer.getChildAt(0) == ttExpressAd.getExpressAdView()) {
                return true;
            }
            if (expressAdContainer.getChildCount() > 0)
                expressAdContainer.removeAllViews();

            if (ttExpressAd.getExpressAdView().getParent() != null) {
                ((ViewGroup) ttExpressAd.getExpressAdView().getParent()).removeView(ttExpressAd.getExpressAdView());
            }
            expressAdContainer.addView(ttExpressAd.getExpressAdView());
            if (isSpecialAdType) {
                //混投广告(ad_type 12)显示顶部标识
                bg_tt_native_top.setVisibility(View.INVISIBLE);
                tv_native_top.setVisibility(View.VISIBLE);
            }
            if (adShowReady) {
                if (isLargeExpress) {
                    if (PrefsUtil.getInstance().getInt("mobile_show_full_tt_ad_close_switch") == 1) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    mLargeTtExpressParent.setVisibility(View.VISIBLE);
                    mBackView.setVisibility(View.GONE);
                } else {
                    mCltTtBg.setVisibility(View.VISIBLE);
                }
                mGdtAdContainer.setVisibility(View.GONE);
                mAdLogo.setVisibility(View.GONE);
                mTopText.setVisibility(View.GONE);
                mAdImage.setVisibility(View.GONE);
            }
            adData.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    expressAd = ttExpressAd;
                    //更新统计展示
                    AggAdManager.get().onAdShow(adData, false);
                    ReportUtil.reportAd(0, adData);
                }

                @Override
                public void onAdClick() {
                    //更新统计点击
                    AggAdManager.get().onAdClick(adData);
                    ReportUtil.reportAd(1, adData);

                    if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        target26Helper.checkStoragePermission();
                    }
                }
            });

            //dislike设置
            DislikeInfo dislikeInfo = ttExpressAd.getDislikeInfo();
            if (dislikeInfo == null) return true;
            final List<FilterWord> words = dislikeInfo.getFilterWords();
            if (words == null || words.isEmpty()) {
                LogUtils.i("tester", "bindDislike  words == null");
                return true;
            }

            //dislike弹窗
            DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                @Override
                public void onItemClick(final FilterWord filterWord) {
                    finish();
                }
            });
            ttExpressAd.setDislikeDialog(dislikeDialog);
        }
        return false;
    }

    private void startEntranceAnimations() {
        scaleXAnimator = ObjectAnimator.ofFloat(iv_smile_face, "scaleX", 0.3f, 1f);
        scaleYAnimator = ObjectAnimator.ofFloat(iv_smile_face, "scaleY", 0.3f, 1f);
        AnimatorSet envelopeScaleSet = new AnimatorSet();
        envelopeScaleSet.play(scaleXAnimator).with(scaleYAnimator);
        envelopeScaleSet.setDuration(1000);
        envelopeScaleSet.start();

        iv_hook_l.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                tv_temp.setVisibility(View.VISIBLE);
            }
        }, 500);

        scaleYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFinishing())
                    return;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing())
                            return;
                        boolean toFinishPreAd = finishHelper.isToFinishPreAd(finishConfig, backAdCode, from);
                        if (!toFinishPreAd) {
                            showResultAnimation(500);
                        }
                    }
                }, 200);
            }
        });

        fadeInView(iv_hook_l, 500);
        fadeInView(iv_smile_face, 500);
        fadeInView(iv_hook_r_b, 900);
        fadeInView(iv_star_l, 1000);
        fadeInView(iv_hook_r_t, 1100);
        fadeInView(iv_star_r_b, 1200);
        fadeInView(iv_star_r_t, 1200);
    }

    private void fadeInView(View view, int startDelay) {
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaAnimator.setDuration(300);
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.start();
    }

    private void showResultAnimation(int duration) {
        reportFinishShow();
        mShimmerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                iv_hook_l.setVisibility(View.GONE);
                iv_hook_r_b.setVisibility(View.GONE);
                iv_hook_r_t.setVisibility(View.GONE);
                iv_star_r_b.setVisibility(View.GONE);
                iv_star_r_t.setVisibility(View.GONE);
                iv_star_l.setVisibility(View.GONE);
                iv_smile_face.setVisibility(View.GONE);
                tv_temp.setVisibility(View.GONE);
                mTopText.setVisibility(View.VISIBLE);
                topTextAnimator = ObjectAnimator.ofFloat(mTopText, "translationY", (AppUtil.getScreenHeight(FinishStyle2Activity.this) / 2.0f - DisplayUtil.dip2px(35)), 0f);
                topTextAnimator.setDuration(duration);
                topTextAnimator.start();
                adContainerAnimator = ObjectAnimator.ofFloat(mGdtAdContainer, "translationY", AppUtil.getScreenHeight(FinishStyle2Activity.this), 0f);
                adContainerAnimator.setDuration(duration);
                adContainerAnimator.start();
                topTextAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animationEnded = true;
                        adShowReady = true;
                        LogUtils.i("AggAd", "onAnimationEnd--");
                        if (isFinishing())
                            return;
                        if (adData == null) {
                            mGdtAdContainer.setVisibility(View.GONE);
                            showAdFailure();
                        } else {
                            Log.i("aggad", "mAggAd.getOriginAd()= " + adData.getOriginAd());
                            if (adData.getOriginAd() instanceof TTNativeExpressAd) {
                                mGdtAdContainer.setVisibility(View.GONE);
                                includeView.setVisibility(View.GONE);
                                mAdLogo.setVisibility(View.GONE);
                                mTopText.setVisibility(View.GONE);
                                tv_temp.setVisibility(View.GONE);
                                finish_style2_top.setVisibility(View.INVISIBLE);
                                if (isLargeExpress) {
                                    if (PrefsUtil.getInstance().getInt("mobile_show_full_tt_ad_close_switch") == 1) {
                                        iv_close.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_close.setVisibility(View.GONE);
                                    }
                                    mLargeTtExpressParent.setVisibility(View.VISIBLE);
                                    mBackView.setVisibility(View.GONE);
                                } else {
                                    mCltTtBg.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mGdtAdContainer.setVisibility(View.VISIBLE);
                                mAdLogo.setVisibility(View.VISIBLE);
                            }
                            if (adData.getOriginAd() instanceof TTFeedAd || adData.getOriginAd() instanceof NativeUnifiedADData) {
                                //新模板上增加的关闭按钮
                                finish_style2_close.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

            }
        }, 230 + 50);
    }

    private void showAdFailure() {
        mGdtAdContainer.setVisibility(View.GONE);
        includeView.setVisibility(View.VISIBLE);
        showErrorTip("");
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (finishHelper.isToAnimBackSplash() && !splashShown2) {
            splashShown2 = true;
            //回到启动页展示广告
            NormalSplashActivity.goSplashAdActivity("mobile_ad_dh_2nd_kp_code", "ad_code_from_extra");
            showResultAnimation(500);
        }
        if (titleAdView != null && interactBean != null)
            titleAdView.showTitleAd(interactBean, mTitleRightAd, mTitleBubble, 2);
        if (needRefreshAd) {
            LogUtils.i("ZwxStyle2 refreshAd1");
            loadAd(adCode, true);
        }
        if (needRefreshAd && adData != null && adData.getOriginAd() instanceof NativeUnifiedADData) {
            if (nativeAd != null)
                nativeAd.resume();
            needRefreshAd = false;
            if (videoCompleted) {
                mMediaView.setVisibility(View.INVISIBLE);
                mAdImage.setVisibility(View.VISIBLE);
            }
        }
        if (!clickReload && nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isFinishing()) {
            //移除所有事件，防止内存泄漏
            Bus.clear();
            if (tv_native_top != null) {
                tv_native_top.setVisibility(View.GONE);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            //回收广告占用内存
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            if (expressAd != null) {
                expressAd.destroy();
            }
            if (fl_btn != null) {
                fl_btn.cancelAnimation();
            }
            if (mShimmerView != null) {
                mShimmerView.stopShimmerAnimation();
            }
            cancelAnimator(scaleXAnimator);
            cancelAnimator(scaleYAnimator);
            cancelAnimator(alphaAnimator);
            cancelAnimator(topTextAnimator);
            cancelAnimator(adContainerAnimator);
        }
    }

    private void cancelAnimator(ObjectAnimator animator) {
        if (animator != null)
            animator.cancel();
    }


    private void subscribeEvents() {
        Bus.subscribe("floataccelerate", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfc");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfc");
                floatAccelerateShown = true;
            }
        });
        Bus.subscribe("floatclean", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfqp");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfqp");
                floatCleanShown = true;
            }
        });

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + s + ",mAggAd=" + String.valueOf(adData));
                if (adData == null && MobileAdUtils.getAdId(adCode).equals(s)) {
                    LogUtils.i("ZwxStyle2 load2");
                    Log.i("logMaster", "s= " + s);
                    requestAd(adCode, false);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.rl_back:
            case R.id.close_shimmer_view_container:
                if (animationEnded) {
                    onBackPressed();
                    reportBackClick();
                }
                break;
            case R.id.net_error_button:
                if (!AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) {
                    MobileHomeActivity.goHome();
                } else {
                    finish();
                }
                break;
            case R.id.finish_style2_close:
                mCloseContainer.setVisibility(View.VISIBLE);
                mGdtAdContainer.setVisibility(View.GONE);
                finish_style2_close.setVisibility(View.GONE);
                mCloseShimmerLayout.startShimmerAnimation();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (!splashShown2) {
                splashShown2 = true;
                NormalSplashActivity.goSplashAdActivity("mobile_ad_dh_2nd_kp_code", "ad_code_from_extra");
            }
            showResultAnimation(500);
        }
    }

    private void loadAd(String adCode, boolean refresh) {
        if (clickReload) {
            LogUtils.i("AggAd", "ZwxStyle2 load3");
            if (AggAdManager.get().getRequest(adCode) == null) {
                MobileAdUtils.request(adCode, 4);
            } else {
                requestAd(adCode, refresh);
            }
        }
    }


    private void requestAd(final String adCode, final boolean refresh) {
        mRxManager.add(Flowable.create(new FlowableOnSubscribe<AggAd>() {
            @Override
            public void subscribe(FlowableEmitter<AggAd> emitter) throws Exception {
                if (isSelfAd) {
                    //自有广告
                    MobileSelfAdBean.DataBean.ListBean selfAdData = SelfAdManager.getTurnSelfData(adCode, 4);
                    if (selfAdData != null) {
                        adData = new AggAd(AdParam.buildAdConfig(selfAdData.getResource(), 4, 0, "", "", adCode, 0));
                        adData.setTitle(selfAdData.getTitle());
                        adData.setDescription(selfAdData.getDesc());
                        adData.setOriginAd(selfAdData);
                        MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(FinishStyle2Activity.this.adCode);
                        if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                            isSelfAd = mobileAdConfigBean.getDetail().getIsSelfAd() == 1;
                        }
                    }
                } else {
                    adData = AggAdManager.get().getAd(4, adCode, refresh, false);
                    LogUtils.i("AggAd", "onAnimationEnd--loadAd==" + String.valueOf(adData));
                }
                // 没有获取到广告时尝试备用自有广告
                if (adData != null) {
                    emitter.onNext(adData);
                } else {
                    MobileSelfAdBean.DataBean.ListBean selfAdData = SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
                    if (selfAdData != null) {
                        adData = new AggAd(AdParam.buildAdConfig(selfAdData.getResource(), 4, 0, "", "", adCode, 0));
                        adData.setTitle(selfAdData.getTitle());
                        adData.setDescription(selfAdData.getDesc());
                        adData.setOriginAd(selfAdData);
                        emitter.onNext(adData);
                    } else {
                        if (nativeAd != null) {
                            nativeAd.resume();
                            // This runs on the io thread; the views are changed on the main one.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (videoCompleted) {
                                        mAdImage.setVisibility(View.VISIBLE);
                                    } else {
                                        mMediaView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                        emitter.onComplete();
                    }
                }
            }
        }, BackpressureStrategy.LATEST).compose(RxSchedulers.<AggAd>io_main()).subscribeWith(new RxSubscriber<AggAd>(this, false) {
            @Override
            protected void _onNext(AggAd aggAd) {
                onAdLoaded(aggAd);
            }

            @Override
            protected void _onError(String message) {

            }

            protected void onAdLoaded(final AggAd aggAd) {
                if (aggAd == null || isFinishing())
                    return;
                LogUtils.i("AggAd", "onAnimationEnd--_onNext==" + animationEnded);
                if (animationEnded) {
                    //显示底部广告
                    mGdtAdContainer.setVisibility(View.VISIBLE);
                    mAdLogo.setVisibility(View.VISIBLE);
                    mAdImage.setVisibility(View.VISIBLE);
                    includeView.setVisibility(View.GONE);
                    mMediaView.setVisibility(View.GONE);
                }
                final MobileFinishNewsData.DataBean newsAdBean = new MobileFinishNewsData.DataBean();
                MobileAdUtils.generateNewsAdBean(newsAdBean, aggAd);
                if (aggAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {//自身广告的图片加载
                    ImageLoaderUtils.displayGif(FinishStyle2Activity.this, mAdImage, newsAdBean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    if (TextUtils.isEmpty(newsAdBean.getAppIcon())) {
                        mAdIcon.setImageResource(R.drawable.selfad_default_logo);
                        mAdIcon2.setImageResource(R.drawable.selfad_default_logo);
                    } else {
                        Glide.with(FinishStyle2Activity.this).load(newsAdBean.getAppIcon()).
                                asBitmap().format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.mobile_interaction_ad_head_default_view).error(R.drawable.mobile_interaction_ad_head_default_view).into(new BitmapImageViewTarget(mAdIcon) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                mAdIcon.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    }
                } else if (newsAdBean.getImageUrl() != null && newsAdBean.getAppIcon() != null) {//第三方广告图片加载
                    ImageLoaderUtils.display(FinishStyle2Activity.this, mAdImage, newsAdBean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoaderUtils.displayCircle(FinishStyle2Activity.this, mAdIcon, newsAdBean.getAppIcon(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoaderUtils.displayCircle(FinishStyle2Activity.this, mAdIcon2, newsAdBean.getAppIcon(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                } else {
                    showErrorTip("");
                }

                if (aggAd.getOriginAd() instanceof NativeResponse) {
                    mAdTitle.setText(newsAdBean.getTitle());
                    mAdDesc.setText(newsAdBean.getDescription());
                    final NativeResponse originAd = (NativeResponse) aggAd.getOriginAd();
                    setDownloadButtonText(originAd.isNeedDownloadApp());
                    mAdLogo.setImageResource(R.drawable.baidu_logo);
                    originAd.registerViewForInteraction(mGdtAdContainer, new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onAdClick() {
                            LogUtils.d("AggAd", "baidu onAdClick: " + originAd.getTitle());
                        }

                        @Override
                        public void onADExposed() {
                            AggAdManager.get().onAdShow(aggAd, false);
                            ReportUtil.reportAd(0, aggAd);
                            reportAdShow(aggAd);
                        }

                        @Override
                        public void onADStatusChanged() {

                        }

                        @Override
                        public void onAdUnionClick() {
                            LogUtils.d("AggAd", "baidu onAdUnionClick: " + originAd.getTitle());
                        }
                    });
                    if (MobileAdUtils.isAdClickBlankAreaResponse(4) && MobileAdUtils.isAdBlankClickableRatio(aggAd) && scrollView != null)
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    mAdIcon.performClick();
                                }
                                return false;
                            }
                        });
                    mAdIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleBaiduAdClick(originAd, aggAd);
                        }
                    });
                    mAdTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleBaiduAdClick(originAd, aggAd);
                        }
                    });
                    mAdDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleBaiduAdClick(originAd, aggAd);
                        }
                    });
                    mAdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleBaiduAdClick(originAd, aggAd);
                        }
                    });
                    mAdButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleBaiduAdClick(originAd, aggAd);
                        }
                    });
                    fl_blue_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleBaiduAdClick(originAd, aggAd);
                        }
                    });
                    mAdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleBaiduAdClick(originAd, aggAd);
                        }
                    });
                } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                    mAdTitle.setText(newsAdBean.getTitle());
                    mAdDesc.setText(newsAdBean.getDescription());
                    if (nativeAd != null) {
                        LogUtils.e("AggAd", "获取到新，销毁之前的= " + nativeAd.getTitle());
                        nativeAd.resumeVideo();
                        nativeAd.destroy();
                    }
                    nativeAd = (NativeUnifiedADData) aggAd.getOriginAd();
                    LogUtils.e("AggAd", "获取到的= " + nativeAd.getTitle());
                    setDownloadButtonText(nativeAd.isAppAd());
                    mAdLogo.setImageResource(R.drawable.gdt_logo);
                    final List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(mAdImage);
                    if (MobileAdUtils.isAdClickBlankAreaResponse(2) && MobileAdUtils.isAdBlankClickableRatio(aggAd)) {
                        if (scrollView != null) {
                            clickableViews.add(scrollView);
                            scrollView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        mAdContainer.performClick();
                                    }
                                    return false;
                                }
                            });
                        }
                        clickableViews.add(mAdContainer);
                    } else {
                        clickableViews.add(mAdTitle);
                        clickableViews.add(mAdDesc);
                    }
                    clickableViews.add(mAdIcon);
                    mAdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdIcon.performClick();
                        }
                    });
                    mAdButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdIcon.performClick();
                        }
                    });
                    fl_blue_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdIcon.performClick();
                        }
                    });
                    mAdImage.setVisibility(View.GONE);
                    nativeAd.bindAdToView(FinishStyle2Activity.this, mGdtAdContainer, null, clickableViews);
                    AggAdManager.get().onAdShow(aggAd, false);
                    nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            LogUtils.d("AggAd", "onADExposed: " + nativeAd.getTitle());
                            ReportUtil.reportAd(0, aggAd);
                            reportAdShow(aggAd);
                        }

                        @Override
                        public void onADClicked() {
                            LogUtils.d("AggAd", "onADClicked: " + nativeAd.getTitle());
                            AggAdManager.get().onAdClick(aggAd);
                            ReportUtil.reportAd(1, aggAd);
                            reportAdClick(aggAd);
                            if (nativeAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                needRefreshAd = true;
                                if (videoCompleted) {
                                    videoCompleted = false;
                                    mMediaView.setVisibility(View.VISIBLE);
                                    mAdImage.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.i("ZwxStyle2 refreshAd2");
                                        loadAd(FinishStyle2Activity.this.adCode, true);
                                    }
                                }, 500);
                            }
                        }

                        @Override
                        public void onADError(AdError error) {
                            LogUtils.d("AggAd", "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                        }

                        @Override
                        public void onADStatusChanged() {
                            // 当广告的下载状态发生变化时被回调
                            LogUtils.d("AggAd", "onADStatusChanged: " + nativeAd.getAppStatus());
                        }
                    });
                    if (nativeAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {// 视频广告，需绑定 MediaView
                        mMediaView.setVisibility(View.VISIBLE);
                        videoCompleted = false;
                        nativeAd.bindMediaView(mMediaView, AdUtils.getVideoOption(), new NativeADMediaListener() {

                            @Override
                            public void onVideoInit() {
                                LogUtils.e("AggAd", "onVideoInit: ");
                                mAdImage.setVisibility(View.INVISIBLE);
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
                            public void onVideoStart() {
                                LogUtils.e("AggAd", "onVideoStart: ");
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
                                mMediaView.setVisibility(View.INVISIBLE);
                                mAdImage.setVisibility(View.VISIBLE);
                                videoCompleted = true;
                            }

                            @Override
                            public void onVideoError(AdError error) {
                                LogUtils.e("AggAd", "onVideoError: ");
                                mMediaView.setVisibility(View.INVISIBLE);
                                mAdImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                LogUtils.e("AggAd", "onVideoLoaded: ");
                            }

                            @Override
                            public void onVideoClicked() {
                            }

                            @Override
                            public void onVideoStop() {
                            }
                        });
                    } else {// 图文广告
                        mMediaView.setVisibility(View.INVISIBLE);
                        mAdImage.setVisibility(View.VISIBLE);
                    }
                } else if (aggAd.getOriginAd() instanceof TTFeedAd) {
                    if (nativeAd != null) {
                        LogUtils.e("AggAd", "获取到头条，销毁广点通= " + nativeAd.getTitle());
                        nativeAd.resumeVideo();
                        nativeAd.destroy();
                    }
                    mAdLogo.setImageResource(R.drawable.toutiao_logo);
                    mAdTitle.setText(newsAdBean.getDescription());
                    mAdDesc.setText(newsAdBean.getTitle());
                    final List<View> clickableViews = new ArrayList<>();
                    if (scrollView != null)
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    mAdContainer.performClick();
                                }
                                return false;
                            }
                        });
                    if (MobileAdUtils.isAdClickBlankAreaResponse(10)&&MobileAdUtils.isAdBlankClickableRatio(aggAd)) {
                        clickableViews.add(mAdContainer);
                    } else {
                        clickableViews.add(mAdIcon);
                        clickableViews.add(mAdTitle);
                        clickableViews.add(mAdDesc);
                        clickableViews.add(fl_tt_video);
                    }
                    clickableViews.add(mAdImage);
                    clickableViews.add(mAdButton);
                    clickableViews.add(mAdButton2);
                    clickableViews.add(fl_blue_btn);
                    final TTFeedAd originAd = (TTFeedAd) aggAd.getOriginAd();
                    originAd.registerViewForInteraction(mGdtAdContainer, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                if (originAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                    target26Helper.checkStoragePermission();
                                    if (!target26Helper.hasStoragePermission()) {
                                        return;
                                    }
                                }
                                LogUtils.i("tester", ad.getTitle() + "被点击");
                                AggAdManager.get().onAdClick(aggAd);
                                ReportUtil.reportAd(1, aggAd);
                                reportAdClick(aggAd);
                                mAdImage.setVisibility(View.VISIBLE);
                                fl_tt_video.setVisibility(View.GONE);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.i("ZwxStyle2 refreshAd3");
                                        loadAd(FinishStyle2Activity.this.adCode, true);
                                    }
                                }, 500);
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                if (originAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                    target26Helper.checkStoragePermission();
                                    if (!target26Helper.hasStoragePermission()) {
                                        return;
                                    }
                                }
                                LogUtils.i("tester", ad.getTitle() + "被创意按钮被点击");
                                AggAdManager.get().onAdClick(aggAd);
                                ReportUtil.reportAd(1, aggAd);
                                reportAdClick(aggAd);
                                mAdImage.setVisibility(View.VISIBLE);
                                fl_tt_video.setVisibility(View.GONE);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.i("ZwxStyle2 refreshAd5");
                                        loadAd(FinishStyle2Activity.this.adCode, true);
                                    }
                                }, 500);
                            }

                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (ad != null) {
                                LogUtils.i("tester", ad.getTitle() + "展示");
                                AggAdManager.get().onAdShow(aggAd, false);
                                ReportUtil.reportAd(0, aggAd);
                                reportAdShow(aggAd);
                            }
                        }
                    });

                    if (originAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        originAd.setActivityForDownloadApp(FinishStyle2Activity.this);
                        setDownloadButtonText(true);
                    } else {
                        setDownloadButtonText(false);
                    }

                    if (originAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {//显示视频流广告
                        fl_tt_video.setVisibility(View.VISIBLE);
                        originAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                mAdImage.setVisibility(View.GONE);
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                mAdImage.setVisibility(View.VISIBLE);
                                fl_tt_video.setVisibility(View.GONE);
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {

                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {

                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {

                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {

                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {

                            }
                        });
                        if (fl_tt_video != null) {
                            View adView = originAd.getAdView();
                            if (adView != null) {
                                if (adView.getParent() == null) {
                                    fl_tt_video.removeAllViews();
                                    fl_tt_video.addView(adView);
                                }
                            }
                        }
                    } else if (aggAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {
                        mAdTitle.setText(newsAdBean.getTitle());
                        mAdDesc.setText(newsAdBean.getDescription());
                        mAdLogo.setImageResource(android.R.color.transparent);
                        if (nativeAd != null) {
                            LogUtils.e("AggAd", "获取到新，销毁之前的= " + nativeAd.getTitle());
                            nativeAd.resumeVideo();
                            nativeAd.destroy();
                        }
                        final MobileSelfAdBean.DataBean.ListBean selfAd = (MobileSelfAdBean.DataBean.ListBean) aggAd.getOriginAd();
                        setDownloadButtonText(false);
                        mGdtAdContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelfAdManager.onSelfAdClick(FinishStyle2Activity.this, selfAd);
                            }
                        });
                    }
                } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {//头条模板广告
                    isLargeExpress = AdParamFactory.isTtExpressLargeSize(aggAd.getAdParam());
                    showInterAdFullScreen();
                } else if (aggAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {//自身广告
                    mAdTitle.setText(newsAdBean.getTitle());
                    mAdDesc.setText(newsAdBean.getDescription());
                    mAdLogo.setImageResource(android.R.color.transparent);
                    if (nativeAd != null) {
                        LogUtils.e("AggAd", "获取到新，销毁之前的= " + nativeAd.getTitle());
                        nativeAd.resumeVideo();
                        nativeAd.destroy();
                    }
                    final MobileSelfAdBean.DataBean.ListBean originAd = (MobileSelfAdBean.DataBean.ListBean) aggAd.getOriginAd();
                    if (!TextUtils.isEmpty(originAd.getLeadProdDownUrl())) {
                        setDownloadButtonText(true);
                    } else {
                        setDownloadButtonText(false);
                    }
                    if (PrefsUtil.getInstance().getInt("mobile_ad_click_area_switch") == 1) {
                        if (scrollView != null) {
                            scrollView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        mGdtAdContainer.performClick();
                                    }
                                    return false;
                                }
                            });
                        }
                        mGdtAdContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelfAdManager.onSelfAdClick(FinishStyle2Activity.this, originAd);
                            }
                        });
                    } else {
                        View.OnClickListener selfAdClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelfAdManager.onSelfAdClick(FinishStyle2Activity.this, originAd);
                            }
                        };
                        mAdImage.setOnClickListener(selfAdClickListener);
                        mAdTitle.setOnClickListener(selfAdClickListener);
                        mAdDesc.setOnClickListener(selfAdClickListener);
                        mAdIcon.setOnClickListener(selfAdClickListener);
                        mAdButton.setOnClickListener(selfAdClickListener);
                        mAdButton2.setOnClickListener(selfAdClickListener);
                        fl_blue_btn.setOnClickListener(selfAdClickListener);
                    }
                }
            }
        }));
    }

    private void handleBaiduAdClick(NativeResponse originAd, AggAd aggAd) {
        originAd.handleClick(mGdtAdContainer, true);
        AggAdManager.get().onAdClick(aggAd);
        ReportUtil.reportAd(1, aggAd);
        reportAdClick(aggAd);
        LogUtils.i("ZwxStyle2 refreshAd6");
        loadAd(adCode, true);
    }

    private void setDownloadButtonText(boolean isNeedDownloadApp) {
        if (isNeedDownloadApp) {
            mAdButton.setText("点击下载");
            mAdButton2.setText("点击下载");
        } else {
            mAdButton.setText("查看详情");
            mAdButton2.setText("查看详情");
        }
    }

    private void parseIntent(Intent intent) {
        if (intent.getExtras() != null) {
            from = intent.getExtras().getInt("from", PageType.FROM_ACCELERATE);
            totalSize = intent.getExtras().getString("totalSize", "0MB");
            totalNumber = intent.getExtras().getString("totalNumber", "0MB");
            jumpType = intent.getIntExtra("type_jump", 0);
            fromLocalNotify = intent.getBooleanExtra("isCleanFromLocalNotify", false);
            finishConfig = (FinishConfigBean) intent.getParcelableExtra("key_finish_config");
            boolean isFinishIntervalPage = intent.getBooleanExtra("key_is_interval_finish", false);
            if (isFinishIntervalPage) {
                mTopText.setText("已优化至最佳");
                tv_temp.setText("已优化至最佳");
            } else {
                mTopText.setText("已优化");
                tv_temp.setText("已优化");
            }
            LogUtils.d("logMaster", "FinishStyle2Activity;initHeadData mPageType:" + from);
            switch (from) {
                case PageType.FROM_ACCELERATE: //手机加速
                    mTvTitle.setText("加速完成");
                    adCode = "mobile_ad_speed_finish_head2_code";
                    backAdCode = MobileAdUtils.getSpeedAnimBackAdCode();
                    showSelfAd("aggspeedfinish");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("speed_finished", "");
                    break;
                case PageType.FROM_CLEAN: //垃圾清理
                    mTvTitle.setText("清理完成");
                    adCode = "mobile_ad_clean_finish_head2_code";
                    backAdCode = "mobile_ad_clean_dh_qp_code";
                    showSelfAd("aggaggfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        fromFuncDialog = extras.getBoolean("key_from_func_dialog", false);
                    }
                    if (!fromFuncDialog) { //不是从功能界面跳转过来
                        Bus.post("garbadge_clear_finished", "");
                    }
                    break;
                case PageType.FROM_WX_CLEAN: //微信专清
                    mTvTitle.setText("清理完成");
                    adCode = "mobile_ad_wxclean_finish_head2_code";
                    backAdCode = "mobile_ad_wxclean_dh_qp_code";
                    showSelfAd("aggwechatfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("wx_clear_finished", "");
                    break;
                case PageType.KILL_VIRUS: //全盘杀毒
                    mTvTitle.setText("杀毒完成");
                    adCode = "mobile_ad_antivirus_finish_head2_code";
                    backAdCode = "mobile_ad_antivirus_dh_qp_code";
                    showSelfAd("mobile_title_ad_sjsd_finish_code");
                    Bus.post("antivirus_finished", "");
                    LogUtils.e("performance--在全盘杀毒页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.PAGE_NOTIFY_CLEAN:
                    mTvTitle.setText("清理完成");
                    adCode = "mobile_ad_pushclean_finish_head2_code";
                    backAdCode = "mobile_ad_pushclean_dh_qp_code";
                    showSelfAd("mobile_title_ad_pushclean_finish_code");
                    break;

                case PageType.FROM_BATTERY_COOLING: //手机降温
                    mTvTitle.setText("手机降温");
                    adCode = "mobile_ad_cooling_finish_head2_code";
                    backAdCode = "mobile_ad_cooling_dh_qp_code";
                    showSelfAd("mobile_title_ad_cooling_finish_code");
                    LogUtils.e("performance--在电池管理页面点击手机降温跳转至手机降温完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.FROM_BATTERY_SAVING: //手机省电
                    mTvTitle.setText("开启省电");
                    showSelfAd("mobile_title_ad_saving_finish_code");
                    LogUtils.e("performance--在电池管理页面点击手机省电跳转至手机省电完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.VIDEO_CLEAN: //短视频清理
                    mTvTitle.setText("清理完成");
                    showSelfAd("mobile_title_ad_video_clean_code");
                    Bus.post("video_clear_finished", "");
                    break;
                case PageType.WIFI_SPEED: //网络加速
                    mTvTitle.setText("网络加速成功");
                    showSelfAd("mobile_title_ad_webspeed_finish_code");
                    break;
                case PageType.STRONG_ACCELERATION: //强力加速
                    mTvTitle.setText("强力加速");
                    showSelfAd("mobile_title_ad_consume_finish_code");
                    LogUtils.e("performance--在强力加速页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    mTvTitle.setText("优化完成");
                    adCode = "mobile_ad_cell_finish_head2_code";
                    backAdCode = "mobile_ad_cell_dh_qp_code";
                    showSelfAd("mobile_title_ad_consume_finish_code");
                    LogUtils.e("performance--在强力加速页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.DYNAMIC_FUNC:
                    mTvTitle.setText("优化成功");
                    showSelfAd("mobile_title_ad_move_finish_code");
                    break;
                case PageType.PAGE_CHECK: //体检
                    mTvTitle.setText("体检完成");
                    adCode = "mobile_ad_check_finish_head2_code";
                    backAdCode = "mobile_ad_check_dh_qp_code";
                    showSelfAd("mobile_title_ad_check_finish_code");
                    Sp.put("mobile_show_score_finish_page", true);
                    break;
                default:
                    mTvTitle.setText("加速完成");
                    showSelfAd("aggaggfinish");
                    break;
            }
        }

        if (TextUtils.isEmpty(adCode)) {
            adCode = "mobile_ad_finish_head2_code";
        }
        if (TextUtils.isEmpty(backAdCode)) {
            backAdCode = "mobile_ad_gn_dh_qp_code";
        }
    }

    private void showSelfAd(String selfAdCode) {
        titleAdView = new TitleAdHelper(FinishStyle2Activity.this);
        Mobile360InteractAdPresenter mobile360InteractAdPresenter = new Mobile360InteractAdPresenter();
        mobile360InteractAdPresenter.setVM(new Mobile360InteractAdContract.View() {
            @Override
            public void show360InteractAd(Mobile360InteractBean data) {
                if (data != null && data.getIconList() != null && data.getIconList().size() > 0) {
                    interactBean = data;
                    titleAdView.showTitleAd(data, mTitleRightAd, mTitleBubble, 2);
                }
            }
        }, new Mobile360InteractModel());
        mobile360InteractAdPresenter.mContext = FinishStyle2Activity.this;
        mobile360InteractAdPresenter.requestFor360InteractAd(selfAdCode);

    }

    @Override
    public void onBackPressed() {
        if (animationEnded)
            super.onBackPressed();
    }


    public void showErrorTip(String tip) {
        //设置图片
        switch (from) {
            case PageType.FROM_CLEAN:
                errorImage.setImageResource(R.drawable.icon_finish_net_error_clean);
                showBatteryAndNetworkTips();
                break;
            case PageType.FROM_WX_CLEAN:
                errorImage.setImageResource(R.drawable.icon_finish_net_error_wechat);
                showBatteryAndNetworkTips();
                break;
            case PageType.FROM_BATTERY_COOLING://手机降温
                errorImage.setImageResource(R.drawable.icon_finish_net_error_battery_temp);
                showBatteryAndWechatTips();
                break;
            case PageType.FROM_BATTERY_SAVING://手机省电
                errorImage.setImageResource(R.drawable.icon_finish_net_error_battery_saving);
                showBatteryAndWechatTips();
                break;
            case PageType.STRONG_ACCELERATION:
                errorImage.setImageResource(R.drawable.icon_finish_net_error_acc_powerful);
                errorTipText.setText("当前已是最佳状态!");
                showBatteryAndWechatTips();
                break;
            case PageType.BATTERY_OPTIMIZATION:
                errorImage.setImageResource(R.drawable.icon_finish_net_error_battery_saving);
                showBatteryAndNetworkTips();
                break;
            case PageType.KILL_VIRUS:
                errorImage.setImageResource(R.drawable.icon_finish_net_error_kill_virus_saving);
                errorTipText.setText(" 全盘杀毒已完成!");
                showBatteryAndWechatTips();
                break;
            case PageType.VIDEO_CLEAN:
                errorImage.setImageResource(R.drawable.icon_finish_net_error_video_clean);
                showBatteryAndNetworkTips();
                break;
            case PageType.DYNAMIC_FUNC:
                errorImage.setImageResource(R.drawable.icon_finish_net_error_accelerate);
                showBatteryAndNetworkTips();
                errorTipText.setText(" 已优化!");
                break;
            case PageType.PAGE_CHECK:
                errorImage.setImageResource(R.drawable.icon_finish_net_error_accelerate);
                showBatteryAndNetworkTips();
                errorTipText.setText(" 已优化!");
                break;
            default:
                errorImage.setImageResource(R.drawable.icon_finish_net_error_accelerate);
                showBatteryAndNetworkTips();
                break;
        }

        if (!TextUtils.isEmpty(totalSize)) {
            //设置文字内容
            if ("0MB".equalsIgnoreCase(totalSize)
                    || "0.0MB".equalsIgnoreCase(totalSize)) {
                switch (from) {
                    case PageType.FROM_ACCELERATE://手机加速
                        errorTipText.setText("当前已是最佳状态!");
                        break;
                    case PageType.FROM_CLEAN:
                    case PageType.FROM_WX_CLEAN:
                        errorTipText.setText("手机已经很干净了!");
                        break;
                    case PageType.FROM_BATTERY_COOLING://手机降温
                        errorTipText.setText("当前温度已是最佳状态!");
                        break;
                    case PageType.FROM_BATTERY_SAVING://手机省电
                        errorTipText.setText("已开启省电模式!");
                        break;
                    case PageType.STRONG_ACCELERATION:
                        errorTipText.setText("当前已是最佳状态!");
                        break;
                    case PageType.BATTERY_OPTIMIZATION:
                        errorTipText.setText("当前电池已优化成功！");
                        break;
                    case PageType.VIDEO_CLEAN:
                        errorTipText.setText("短视频已清理干净!");
                        break;
                    default:
                        break;
                }
            } else {
                String tips = PageType.VIDEO_CLEAN == from ?
                        getString(R.string.net_error_finish_content2, totalNumber) :
                        getString(R.string.net_error_finish_content, totalSize);
                SpannableString span = new SpannableString(tips);
                try {
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f73e05)), 7, totalSize.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(22, true), 7, totalSize.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                errorTipText.setText(span);
            }
        }
    }

    private void showBatteryAndNetworkTips() {
        secondIcon.setImageResource(R.drawable.icon_small_battery_temp);
        secondTitleTop.setText("手机降温");
        secondTitleBottom.setText("清凉一下更凉爽");
        thirdIcon.setImageResource(R.drawable.icon_small_accelerate);
        thirdTitleTop.setText("网络加速");
        thirdTitleBottom.setText("上网更流畅");
        secondRightButton.setText("立即降温");
        secondRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBatteryCooling();
            }
        });
        thirdRightButton.setText("立即优化");
        thirdRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAccelerateClick();
            }
        });
    }

    private void showBatteryAndWechatTips() {
        secondIcon.setImageResource(R.drawable.icon_small_battery_temp);
        secondTitleTop.setText("手机降温");
        secondTitleBottom.setText("手机续航更持久");
        thirdIcon.setImageResource(R.drawable.icon_small_wechat);
        thirdTitleTop.setText("微信专清");
        thirdTitleBottom.setText("聊天会更加顺畅");
        secondRightButton.setText("立即优化");
        secondRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBatteryCooling();
            }
        });
        thirdRightButton.setText("立即清理");
        thirdRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWechatCleanClick();
            }
        });
    }


    private void goBatteryCooling() {
        startActivity(new Intent(this, BatteryCoolingActivity.class));
        finish();
    }


    private void onAccelerateClick() {
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        long netSpeedTime = PrefsUtil.getInstance().getLong("key_net_speed_time");
        if (System.currentTimeMillis() - netSpeedTime > 3 * 60 * 1000) {
            startActivity(WifiSpeedAnimActivity.class);
            finish();
        } else {
            mTvTitle.setText("强力加速");
            errorTipText.setText("当前已是最佳状态!");
            errorImage.setImageResource(R.drawable.icon_finish_net_error_acc_powerful);
            showBatteryAndWechatTips();
        }
    }


    private void onWechatCleanClick() {
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        //微信清理时间间隔
        long wxTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time");
        if (System.currentTimeMillis() - wxTime > 3 * 60 * 1000 && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {

            startActivity(WxCleanDetailActivity.class);
            finish();
        } else {
            showBatteryAndNetworkTips();
            mTvTitle.setText("清理完成");
            errorTipText.setText("手机已经很干净了!");
            errorImage.setImageResource(R.drawable.icon_finish_net_error_wechat);
        }
    }

    private void reportAdShow(AggAd aggAd) {
        MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_finish_head2_show");
        UMMobileAgentUtil.onEvent("mobile_ad_finish_head2_show");
        if (aggAd.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
        } else if (aggAd.getAdParam().getSource() == 2 || aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
        }
    }

    private void reportAdClick(AggAd aggAd) {
        MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_finish_head2_click");
        UMMobileAgentUtil.onEvent("mobile_ad_finish_head2_click");
        if (aggAd.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
        } else if (aggAd.getAdParam().getSource() == 2 || aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
        }
    }

    private void reportBackClick() {
        if (fromAccNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_cztzl");
        }
        if (fromNormalNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_bdtzl");
        }
        if (fromUmengNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_umeng");
        }
        if (floatAccelerateShown) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfc");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfc");
        }
        if (floatCleanShown) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfqp");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfqp");
        }
        if (fromNotifyClean) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_cztzl");
        }
        if (fromLocalCleanNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_bdtzl");
        }
        if (fromWechatCleanNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wxql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_back_click_from_bdtzl");
        }
    }


    private void reportNotifyShow() {
        if (getIntent().getBooleanExtra("accfromnotify", false)) {
            fromAccNotify = true;
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_cztzl");
        } else {
            fromAccNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromNormalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_bdtzl");
            fromNormalNotify = true;
        } else {
            fromNormalNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromUmengNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_umeng");
            fromUmengNotify = true;
        } else {
            fromUmengNotify = false;
        }
        if (getIntent().getBooleanExtra("isCleanFromLocalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_bdtzl");
            fromLocalCleanNotify = true;
        } else {
            fromLocalCleanNotify = false;
        }

        if (getIntent().getBooleanExtra("isCleanFromWeChat", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_sy");
        }
        if (getIntent().getBooleanExtra("isCleanWeChatFromNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_bdtzl");
            fromWechatCleanNotify = true;
        } else {
            fromWechatCleanNotify = false;
        }

        if (getIntent().getBooleanExtra("isFromNotifyClean", false)) {
            fromNotifyClean = true;
        } else {
            fromNotifyClean = false;
        }
    }

    private void reportPageShow() {
        switch (FinishStyle2Activity.this.from) {
            case PageType.FROM_ACCELERATE: //手机加速
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_Accelerate_Bottom", 0);
                NotifyControlUtils.isEnterSpeedFinish = true;
                LogUtils.e("performance--手机加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;
            case PageType.FROM_CLEAN: //垃圾清理
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_ljql_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_Garbage_Clean_Bottom", 0);
                NotifyControlUtils.isEnterCleanFinish = true;
                if (jumpType == 0) {
                    if (!fromLocalNotify) {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_lajixq");
                        UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_lajixq");
                    }
                }
                LogUtils.e("performance--垃圾清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;
            case PageType.FROM_WX_CLEAN: //微信专清
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_WeChat_Clean_Bottom", 0);
                NotifyControlUtils.isEnterWechatFinish = true;
                break;
            case PageType.VIDEO_CLEAN://短视频清理
                LogUtils.e("performance--短视频清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_finish_show");
                break;
            case PageType.WIFI_SPEED://WIFI加速
                LogUtils.e("performance--WiFI加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_wifi_finish_show");
                if (WifiSpeedAnimActivity.fromNotify) {
                    UMMobileAgentUtil.onEvent("xbagg_wljs_finish_show_from_cztzl");
                    WifiSpeedAnimActivity.fromNotify = false;
                }
                break;
            case PageType.PAGE_NOTIFY_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_push_clean_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_push_clean_finish_show");
                break;
            case PageType.FROM_BATTERY_COOLING://手机降温
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_show");
                LogUtils.e("performance--电池降温完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;
            case PageType.KILL_VIRUS://全盘杀毒
                LogUtils.e("performance--杀毒完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_qbsd_finish_show");
                break;
            case PageType.PAGE_CHECK:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_check_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_check_finish_show");
                break;
            default:
                break;
        }

        if (getIntent() != null) {
            ArrayList<String> list = getIntent().getStringArrayListExtra("key_finish_transformation");
            if (list != null && list.size() > 0) {
                for (String key : list) {
                    MobileAdReportUtil.reportUserPvOrUv(1, key);
                    UMMobileAgentUtil.onEvent(key);
                }
            }
        }
    }


    private void reportFinishShow() {
        switch (FinishStyle2Activity.this.from) {
            case PageType.FROM_ACCELERATE: //手机加速
                UMMobileAgentUtil.onEvent("xbagg_js_finish_show");
                break;
            case PageType.FROM_CLEAN: //垃圾清理
                UMMobileAgentUtil.onEvent("xbagg_lj_finish_show");
                break;
            case PageType.FROM_WX_CLEAN: //微信专清
                UMMobileAgentUtil.onEvent("xbagg_wx_finish_show");
                break;
            case PageType.VIDEO_CLEAN://短视频清理
                UMMobileAgentUtil.onEvent("xbagg_dsp_finish_show");
                break;
            case PageType.WIFI_SPEED://WIFI加速
                UMMobileAgentUtil.onEvent("xbagg_wljs_finish_show");
                break;
            case PageType.KILL_VIRUS://全盘查毒
                UMMobileAgentUtil.onEvent("xbagg_sd_finish_show");
                break;
            case PageType.FROM_BATTERY_COOLING://手机降温
                UMMobileAgentUtil.onEvent("xbagg_jw_finish_show");
                break;
            default:
                break;
        }
    }

}
