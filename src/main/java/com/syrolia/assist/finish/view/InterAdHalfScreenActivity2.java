/*
 * Shows a half-screen interstitial ad whose slot is chosen from the launching intent's "from" and
 * "self_first" extras. initView binds the views and calls setupAd, which maps the source page to a
 * slot code and reads the cached slot config from PrefsUtil. It then shows one of three things: a
 * rotating self-ad list, a configured first-party ad handled by onClick, or an aggregated
 * third-party ad, either an express template or a native SDK object. Show and click events are
 * reported per source page, and most paths end by calling finish(). At the end of setupAd,
 * recordDisplayCount updates the slot's stored display count, even on paths that already called
 * finish(), because finish() does not stop the method.
 */
package com.syrolia.assist.finish.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.cache.AdListener;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 半屏插屏广告界面
 */

public class InterAdHalfScreenActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * App icon of a third-party native ad. It is also one of the views the NativeUnifiedADData
     * branch registers as clickable.
     */
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.tv_ad_title)
    TextView  tv_ad_title;
    @BindView(R.id.tv_ad_content)
    TextView  tv_ad_content;
    /**
     * Main creative image, filled for first-party and third-party native ads.
     */
    @BindView(R.id.img_ad_view)
    ImageView img_ad_view;
    /**
     * Bound as an ImageView and used as the call-to-action. Each ad type either forwards its
     * clicks or registers it with the SDK as an ad click.
     */
    @BindView(R.id.llt_ad_btn_view)
    ImageView llt_ad_btn_view;
    /**
     * Main clickable area of the native and first-party layout. The NativeResponse branch routes
     * every click through this view's listener.
     */
    @BindView(R.id.rlt_ad_foot_view)
    RelativeLayout rlt_ad_foot_view;
    /**
     * Holder for the self-ad image. It is made visible only after Glide has finished loading,
     * whether the load succeeded or failed.
     */
    @BindView(R.id.rlt_self_ad_view)
    RelativeLayout rlt_self_ad_view;
    @BindView(R.id.img_ad_close)
    ImageView      img_ad_close;
    @BindView(R.id.img_self_ad_close)
    ImageView      img_self_ad_close;
    @BindView(R.id.img_self_ad_view)
    ImageView      img_self_ad_view;
    /**
     * Root of the ad UI. It becomes visible at the end of bindAdData, unless that method returned
     * early.
     */
    @BindView(R.id.rlt_ad_root_container)
    RelativeLayout rlt_ad_root_container;
    /**
     * Root view handed to each native SDK when its interactions are registered.
     */
    @BindView(R.id.nac_ad_container)
    NativeAdContainer nac_ad_container;
    /**
     * Parent of the shared native or first-party layout. It is hidden when an express or self ad
     * is shown instead.
     */
    @BindView(R.id.rlt_ad_foot_parent_view)
    ConstraintLayout rlt_ad_foot_parent_view;
    /**
     * Its progress drawable is tinted once in setupAd.
     */
    @BindView(R.id.rb)
    RatingBar               rb;
    /**
     * Container that receives the express template view in bindExpressAd.
     */
    @BindView(R.id.m_fl_tt_native_area)
    FrameLayout             mFlTtNativeArea;
    /**
     * Wrapper around the express container. It is shown only when an express ad is bound.
     */
    @BindView(R.id.fl_tt)
    FrameLayout             fl_tt;
    private Unbinder  unbinder;
    /**
     * Set only when the ad is a NativeUnifiedADData, so that onResume and onDestroy can reach it.
     * It stays null for every other ad type.
     */
    private NativeUnifiedADData nativeAdData;
    /**
     * Filled by bindAdData from whichever source is being shown, then pushed into the title,
     * content and image views.
     */
    private String imageUrl, title, description;
    private String                      sourcePage;
    /**
     * Read from the "self_first" extra, defaulting to false. It chooses between the self-ad path
     * and the config-driven path in setupAd.
     */
    private boolean                     selfAdFirst;
    private Target26Helper              target26Helper;
    /**
     * Slot config loaded from prefs under adCode. onClick, the self-ad branch of bindAdData and
     * recordDisplayCount all read it.
     */
    private MobileAdConfigBean          adConfig;
    private MobileSelfAdBean            selfAdConfig;
    /**
     * Prefs key picked from sourcePage in setupAd. A page name that matches no branch leaves it at
     * its previous value.
     */
    private String                      adCode;
    /**
     * Set by bindAdData to the list of the last self-ad data entry whose switch id matches
     * adConfig's id.
     */
    private List<MobileSelfAdBean.DataBean.ListBean> selfAdList;
    private MobileSelfAdBean.DataBean                selfAdData;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the NativeUnifiedADData path sets nativeAdData, so other ad types skip this resume.
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the ButterKnife view references. Nulling the field keeps a second
        // call from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Releases the native ad object held by the SDK.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mobile_activity_interaction_ad_half_screen_view2;
    }

    @Override
    public void initPresenter() {
        // The helper is used later by download-type clicks to check storage permission.
        target26Helper = new Target26Helper(this);
    }



    @Override
    public void initView() {
        // Must run before setupAd, because setupAd immediately reads the bound fields, starting
        // with rb.
        unbinder = ButterKnife.bind(this);
        setupAd();

    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // setupAd needs sourcePage and selfAdFirst already read by the time it runs. With an empty
        // sourcePage the activity finishes at once.
        sourcePage = getIntent().getStringExtra("from");
        selfAdFirst = getIntent().getBooleanExtra("self_first",false);
    }

    private void setupAd() {
        // The cast requires a LayerDrawable with at least three layers. Only layer index 2 is
        // tinted, and SRC_ATOP keeps that layer's shape while filling it with the color.
        LayerDrawable layerDrawable = (LayerDrawable) rb.getProgressDrawable();
        Drawable    secondDrawable  = layerDrawable.getDrawable(2);
        secondDrawable.setColorFilter(Color.parseColor("#FFCA11"), PorterDuff.Mode.SRC_ATOP);
        // Without a source page there is no slot to look up, so the method returns before
        // recordDisplayCount.
        if (TextUtils.isEmpty(sourcePage)) {
            InterAdHalfScreenActivity2.this.finish();
            return;
        }
        // The self-first map covers five page names that map to four codes, because both
        // outside-link pages share one code.
        if (selfAdFirst) {
            //优先显示自有广告
            if("homeTabPage".equalsIgnoreCase(sourcePage)){
                adCode = "mobile_sq_ad_yxwd_tab_cp_code";
            }else if ("MobileNewsWebActivity".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_newxq_ad_chapin_code";

            } else if ("SmallGameFragment".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_smallgame_sy_ad_chapin_code";

            } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_outurls_chapin_ad_code";

            } else if ("MobileOutUrlActivity".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_outurls_chapin_ad_code";

            }
            // Both configs are loaded before bindAdData, because the self-ad branch matches list
            // entries against adConfig's id and finishes if adConfig is null.
            selfAdConfig = PrefsUtil.getInstance().getObject(adCode+"_self", MobileSelfAdBean.class);
            adConfig = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
            bindAdData(selfAdConfig);
            // The show event is reported as soon as bindAdData returns, even when bindAdData has
            // finished the activity.
            reportShowEvent(sourcePage);
        }else{
            //显示三方广告
            if("homeTabPage".equalsIgnoreCase(sourcePage)){
                adCode = "mobile_sq_ad_yxwd_tab_cp_code";
            }else if ("FinishActivity".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_finish_ad_chapin_code";
            } else if ("MobileNewsWebActivity".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_newxq_ad_chapin_code";

            } else if ("ExitApp".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_ziyou_ad_tc_chapin_code";
            } else if ("HotNewsActivity".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_redian_sy_ad_chapin_code";
            }else if("HotShortVideoActivity".equalsIgnoreCase(sourcePage)){
                adCode = "mobile_shipin_sy_ad_chapin_code";
            } else if ("SmallGameFragment".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_smallgame_sy_ad_chapin_code";

            }
            else if ("MobileNewsWebOutActivity".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_outurls_chapin_ad_code";

            } else if ("MobileOutUrlActivity".equalsIgnoreCase(sourcePage)) {
                adCode = "mobile_outurls_chapin_ad_code";

            }
            adConfig = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
            // A missing config or detail means the slot has nothing to show, so the activity
            // closes.
            if (null != adConfig && null != adConfig.getDetail()) {

                // Resource 1 means a first-party ad driven by the config, and resource 0 means no
                // ad. Any other value fetches an aggregated ad from AggAdManager.
                if (adConfig.getDetail().getResource() == 1) {
                    //二方配置
                    bindAdData(adConfig);
                    // Click listeners are wired only on this first-party path, which keeps
                    // onClick's reads of adConfig.getDetail() non-null.
                    bindClickListeners();

                } else if (adConfig.getDetail().getResource() == 0) {
                    //无广告直接结束
                    InterAdHalfScreenActivity2.this.finish();

                } else {
                    //三方配置 直接获取聚合广告
                    AggAd ad = AggAdManager.get().getAd(4, adCode, false, false);
                    if (ad != null) {
                        // Express ads render their own view. Every other SDK object is converted
                        // into a DataBean for the shared layout, and then bindNativeAd registers
                        // its interactions.
                        if (ad.getOriginAd() instanceof TTNativeExpressAd) {
                            bindExpressAd(ad);
                        } else {
                            MobileFinishNewsData.DataBean adData = new MobileFinishNewsData.DataBean();
                            MobileAdUtils.generateNewsAdBean(adData, ad);
                            bindAdData(adData);
                            bindNativeAd(ad);
                        }
                    } else {
                        //无广告直接结束
                        InterAdHalfScreenActivity2.this.finish();
                    }
                }
            } else {
                //无广告直接结束
                InterAdHalfScreenActivity2.this.finish();
            }
        }

        //记录本地显示次数
        recordDisplayCount(sourcePage);

    }

    /**
     * Places the express template view into the container and hooks its show, click and dislike
     * callbacks. It returns false when there is no view or a dislike dialog was attached, and true
     * otherwise.
     */
    private boolean bindExpressAd(AggAd aggAd) {
        TTNativeExpressAd expressAd =  (TTNativeExpressAd)aggAd.getOriginAd();
        ViewGroup mTTAdContainer = mFlTtNativeArea;
        if (expressAd == null || expressAd.getExpressAdView() == null) {
            return false;
        }
        // If the same view is already the first child, the method returns early and no listener is
        // set again.
        if (mTTAdContainer.getChildCount() > 0 && mTTAdContainer.getChildAt(0)
                == expressAd.getExpressAdView()) {
            return true;
        } else if (mTTAdContainer.getChildCount() > 0) {
            mTTAdContainer.removeAllViews();
        }

        // A View can have only one parent, so it is detached from any earlier parent first.
        // Otherwise addView would throw.
        if(expressAd.getExpressAdView().getParent()!=null){
            ((ViewGroup)expressAd.getExpressAdView().getParent()).removeView(expressAd.getExpressAdView());
        }

        mTTAdContainer.addView(expressAd.getExpressAdView());
        // The express wrapper replaces the shared native layout, which is hidden.
        fl_tt.setVisibility(View.VISIBLE);
        rlt_ad_foot_parent_view.setVisibility(View.GONE);

        // Exposure records the show with AggAdManager and reports code 0. A click records it,
        // reports code 1, checks storage permission for download ads and then closes the activity.
        aggAd.setAdListener(new AdListener() {
            @Override
            public void onAdShow() {
                AggAdManager.get().onAdShow(aggAd,false);
                ReportUtil.reportAd(0,aggAd);
            }

            @Override
            public void onAdClick() {

                AggAdManager.get().onAdClick(aggAd);
                ReportUtil.reportAd(1,aggAd);
                if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    target26Helper.checkStoragePermission();
                }
                InterAdHalfScreenActivity2.this.finish();

            }
        });

        // No dislike info means no dialog, so binding counts as successful.
        DislikeInfo dislikeInfo = expressAd.getDislikeInfo();
        if(dislikeInfo == null){
            return true;
        }
        List<FilterWord> words =dislikeInfo.getFilterWords();
        // A dialog is built only when there are filter words. Picking any item closes the
        // activity.
        if (words != null && !words.isEmpty()) {
            //需要设置监听器来提供用户选择弹出的native模板广告的原因
            DislikeDialog dialog = new DislikeDialog(this, words);
            dialog.setOnDislikeItemClick((FilterWord filterWord) -> {
                dismissOnDislike(filterWord);
            });
            expressAd.setDislikeDialog(dialog);
            return false;
        }else{
            LogUtils.i("chenjiang","bindDislike  words == null");
        }
        return true;
    }

    /**
     * The chosen word is ignored, because any dislike choice simply closes the ad.
     */
    private void dismissOnDislike(FilterWord filterWord) {
        InterAdHalfScreenActivity2.this.finish();
    }

    /**
     * 点击事件
     */
    private void bindClickListeners() {
        //广告展示事件
        reportShowEvent(sourcePage);
        // All three views route to this activity's onClick. btn_ad_view has no bound field, so it
        // is looked up by id.
        findViewById(R.id.rlt_ad_foot_view).setOnClickListener(this);
        findViewById(R.id.llt_ad_btn_view).setOnClickListener(this);
        findViewById(R.id.btn_ad_view).setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed, so the ad cannot be dismissed with Back. Only the close
        // buttons, ad clicks or the finish paths end it. Other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param aggAd 绑定三方广告 显示广告和点击
     */
    private void bindNativeAd(final AggAd aggAd) {
        // Dispatches on the concrete SDK type behind the AggAd. Only the three types below get
        // interaction handling.
        Object nativeData = aggAd.getOriginAd();
        if (nativeData instanceof NativeResponse) {
            //百度广告
            final NativeResponse nativeResponse = (NativeResponse) nativeData;
            // The SDK's exposure callback drives the show reporting. Its click callbacks only log,
            // because clicks are counted in the foot view's listener below.
            nativeResponse.registerViewForInteraction(nac_ad_container, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    LogUtils.d("AggAd", "baidu onAdClick: " + nativeResponse.getTitle());

                }

                @Override
                public void onADExposed() {
                    AggAdManager.get().onAdShow(aggAd,false);
                    ReportUtil.reportAd(0, aggAd);
                    reportShowEvent(sourcePage);

                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onAdUnionClick() {
                    LogUtils.d("AggAd", "baidu onAdUnionClick: " + nativeResponse.getTitle());

                }
            });
            rlt_ad_foot_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The SDK handles the click first, then the click is recorded and reported,
                    // and finally the ad closes.
                    nativeResponse.handleClick(rlt_ad_foot_view,true);
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    //广告点击事件
                    reportClickEvent(sourcePage);
                    InterAdHalfScreenActivity2.this.finish();
                }
            });
            // Forwarding through performClick gives the button the same click path as the foot
            // view.
            llt_ad_btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlt_ad_foot_view.performClick();
                }
            });

        } else if (nativeData instanceof NativeUnifiedADData) {

            // Kept in a field so that the lifecycle methods can resume and destroy it.
            nativeAdData = (NativeUnifiedADData) nativeData;
            // The SDK treats a click on any of these seven views as an ad click.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(nac_ad_container);
            clickViewList.add(rlt_ad_foot_view);
            clickViewList.add(img_ad_view);
            clickViewList.add(iv_ad);
            clickViewList.add(tv_ad_title);
            clickViewList.add(tv_ad_content);
            clickViewList.add(llt_ad_btn_view);

            // The third argument, layout params, is passed as null.
            nativeAdData.bindAdToView(mContext, nac_ad_container, null, clickViewList);

            // The show is recorded with AggAdManager at bind time. The report with code 0 waits
            // for the SDK's exposure callback.
            AggAdManager.get().onAdShow(aggAd,false);
            // When isIntoTransit is true the ad is resumed right away, in addition to the resume
            // in onResume.
            if (aggAd.isIntoTransit()){
                nativeAdData.resume();

            }

            nativeAdData.setNativeAdEventListener(new NativeADEventListener() {


                @Override
                public void onADExposed() {
                    ReportUtil.reportAd(0, aggAd);
                    reportShowEvent(sourcePage);
                    // For the uninstall source, the exposure time is also saved in epoch
                    // milliseconds.
                    if ("UninstallApp".equalsIgnoreCase(sourcePage)) {
                        PrefsUtil.getInstance().putLong("mobile_uninstall_app_ad_last_show_time",
                                System.currentTimeMillis());
                    }
                }

                @Override
                public void onADClicked() {
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    //广告点击事件
                    reportClickEvent(sourcePage);
                    InterAdHalfScreenActivity2.this.finish();
                }

                @Override
                public void onADError(AdError adError) {
                    // Any SDK error closes the ad instead of leaving an empty layout.
                    InterAdHalfScreenActivity2.this.finish();
                }

                @Override
                public void onADStatusChanged() {

                }
            });

        } else if (nativeData instanceof TTFeedAd) {

            // Only the container counts as a plain click view, while the container, the foot view
            // and the button are creative views. Both callbacks below handle clicks in the same
            // way.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(nac_ad_container);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(nac_ad_container);
            creativeViews.add(rlt_ad_foot_view);
            creativeViews.add(llt_ad_btn_view);
            final TTFeedAd ttFeedAd = (TTFeedAd) nativeData;
            ttFeedAd.registerViewForInteraction(nac_ad_container, clickViews, creativeViews,
                    new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (ad != null) {
                                AggAdManager.get().onAdShow(aggAd,false);
                                ReportUtil.reportAd(0, aggAd);
                                //广告展示事件
                                reportShowEvent(sourcePage);
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                //仅对下载类广告
                                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                    target26Helper.checkStoragePermission();
                                    if (!target26Helper.hasStoragePermission()) {
                                        return;
                                    }
                                }
                                AggAdManager.get().onAdClick(aggAd);
                                ReportUtil.reportAd(1, aggAd);
                                //广告点击事件
                                reportClickEvent(sourcePage);
                                InterAdHalfScreenActivity2.this.finish();
                            }
                        }

                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                //仅对下载类广告
                                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                    target26Helper.checkStoragePermission();
                                    if (!target26Helper.hasStoragePermission()) {
                                        return;
                                    }
                                }
                                AggAdManager.get().onAdClick(aggAd);
                                ReportUtil.reportAd(1, aggAd);
                                //广告点击事件
                                reportClickEvent(sourcePage);
                                InterAdHalfScreenActivity2.this.finish();
                            }
                        }
                    });
            // Download ads need an Activity to drive the app download flow.
            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttFeedAd.setActivityForDownloadApp(this);
            }

        }

    }

    /**
     * Maps the app status of a NativeUnifiedADData to a button label. Non-app ads and unknown
     * statuses get the "view details" text, 4 shows the percent progress, and 16 shows the failure
     * and retry text.
     */
    private void updateDownloadButton(Button downloadBtn, final NativeUnifiedADData nativeUnifiedADData) {
        if (!nativeUnifiedADData.isAppAd()) {
            downloadBtn.setText("查看详情");
            return;
        }
        int appStatus = nativeUnifiedADData.getAppStatus();
        switch (appStatus) {
            case 0:
                downloadBtn.setText("点击下载");
                break;
            case 1:
                downloadBtn.setText("启动");
                break;
            case 2:
                downloadBtn.setText("更新");
                break;
            case 4:
                try {
                    if (downloadBtn != null && nativeUnifiedADData != null) {
                        // A negative progress leaves the label unchanged. Any Throwable from the
                        // progress calls is printed and swallowed.
                        if (nativeUnifiedADData.getProgress() >= 0) {
                            downloadBtn.setText(nativeUnifiedADData.getProgress() + "%");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                downloadBtn.setText("安装");
                break;
            case 16:
                downloadBtn.setText("下载失败，重新下载");
                break;
            default:
                downloadBtn.setText("查看详情");
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the three first-party views wired in bindClickListeners.
        switch (v.getId()) {
            case R.id.btn_ad_view:
            case R.id.llt_ad_btn_view:
            case R.id.rlt_ad_foot_view:
                // Taps that TimeUtils.isFastClick(600) flags are ignored, so a double tap cannot
                // open two targets.
                if (TimeUtils.isFastClick(600)) return;

                // Link type 5 picks a full-screen video activity by resource: 10 and 2 each pick
                // one activity, and 0 closes. Link type 11 with resource 2 picks the plaque video
                // activity. Any other link type opens the config's web URL.
                if (adConfig.getDetail().getLinkType() == 5) {
                    Intent intent = new Intent();
                    if (adConfig.getDetail().getResource() == 10) {
                        intent.setClass(mContext, TtFullVideoAdActivity.class);
                    } else if (adConfig.getDetail().getResource() == 2) {
                        intent.setClass(mContext, GdtFullVideoAdActivity.class);
                    } else if (adConfig.getDetail().getResource() == 0) {
                        InterAdHalfScreenActivity2.this.finish();
                    }
                    // setClass is what fills in the component. With no class chosen the activity
                    // closes instead of starting an empty intent.
                    if (intent.getComponent() != null) {
                        mContext.startActivity(intent);
                    } else {
                        InterAdHalfScreenActivity2.this.finish();
                    }
                } else if (adConfig.getDetail().getLinkType() == 11) {
                    Intent intent = new Intent();
                    if (adConfig.getDetail().getResource() == 2) {
                        //优量汇插屏广告
                        intent.setClass(mContext, GdtPlaqueFullVideoAdActivity.class);
                    } else if (adConfig.getDetail().getResource() == 0) {
                        InterAdHalfScreenActivity2.this.finish();
                    }
                    if (intent.getComponent() != null) {
                        mContext.startActivity(intent);
                    } else {
                        InterAdHalfScreenActivity2.this.finish();
                    }
                } else {
                    // Browser type 2 opens the URL with ACTION_VIEW. If that throws, for example
                    // because no app handles the URI, the in-app web activity opens it instead.
                    if (adConfig.getDetail().getBrowserType() == 2) {
                        //系统浏览器
                        try {
                            Uri    uri         = Uri.parse(adConfig.getDetail().getWebUrl());
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(browserIntent);
                        } catch (Throwable ignore) {
                            Intent intent = new Intent(InterAdHalfScreenActivity2.this, MobileNewsWebActivity.class);
                            // The web activity gets the URL plus the killInteractionAd flag, and
                            // is started in a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("webUrl", adConfig.getDetail().getWebUrl());
                            intent.putExtra("killInteractionAd", true);
                            startActivity(intent);
                        }
                    } else {
                        //app内置浏览器
                        Intent intent = new Intent(InterAdHalfScreenActivity2.this, MobileNewsWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("webUrl", adConfig.getDetail().getWebUrl());
                        intent.putExtra("killInteractionAd", true);
                        startActivity(intent);
                    }
                }
                // The reports run after navigation and inside a try block, so a reporting failure
                // cannot stop the finish below. The self-ad report code here is 5, where
                // bindAdData uses 7 at show time.
                try {
                    MobileAdReportUtil.reportSelfAd(adConfig.getDetail().getAdName() + "", adConfig.getDetail().getWebUrl(), 5, adConfig.getDetail().getAdsCode(), adConfig.getDetail().getClassCode(), adConfig.getDetail().getId());
                    ReportUtil.reportAd(1, adConfig);
                } catch (Throwable ignored) {

                }
                //广告点击事件
                reportClickEvent(sourcePage);
                // finish() runs on every path, including branches that already called it.
                InterAdHalfScreenActivity2.this.finish();
                break;


        }
    }

    /**
     * Both close icons share one handler, debounced at 1200 ms.
     */
    @OnClick({R.id.img_ad_close, R.id.img_self_ad_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ad_close:
            case R.id.img_self_ad_close:
                if (TimeUtils.isFastClick(1200)) return;
                InterAdHalfScreenActivity2.this.finish();
                // Called after finish() so that the exit uses a fade-out instead of the default
                // transition.
                overridePendingTransition(0, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * 展示事件
     */
    private void reportShowEvent(String sourcePage) {
        if ("MobileNewsWebActivity".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_news_xq_ad_chapin_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_news_xq_ad_chapin_show");

        } else if ("MobileOutUrlActivity".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_outurls_ad_chaping_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outurls_ad_chaping_show");

        } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_outnews_ad_chaping_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outnews_ad_chaping_show");
        } else if ("UninstallApp".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xiezai_ad_chapin_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xiezai_ad_chapin_show");

        } else if ("MobileHomeActivity".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sy_ad_no_kp_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_sy_ad_no_kp_show");

        } else if ("ExitApp".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ziyou_ad_tc_chapin_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ziyou_ad_tc_chapin_show");

        }else if ("SmallGameFragment".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_small_chaping_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_chaping_show");

        }else if ("HotNewsActivity".equalsIgnoreCase(sourcePage)) {

        }else if ("HotShortVideoActivity".equalsIgnoreCase(sourcePage)) {

        }

        else if ("HomeBackAd".equalsIgnoreCase(sourcePage)) {

        }
    }


    /**
     * 点击事件
     */
    private void reportClickEvent(String sourcePage) {
        if ("MobileNewsWebActivity".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_news_xq_ad_chapin_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_news_xq_ad_chapin_click");

        } else if ("MobileOutUrlActivity".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_outurls_ad_chaping_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outurls_ad_chaping_click");
        } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_outnews_ad_chaping_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outnews_ad_chaping_click");
        } else if ("UninstallApp".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xiezai_ad_chapin_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xiezai_ad_chapin_click");
        } else if ("MobileHomeActivity".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_ad_no_kp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_sy_ad_no_kp_click");
        } else if ("ExitApp".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ziyou_ad_tc_chapin_cilck");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ziyou_ad_tc_chapin_cilck");
        }else if ("SmallGameFragment".equalsIgnoreCase(sourcePage)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_small_chaping_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_chaping_click");

        }

    }




    /**
     * 绑定广告显示数据
     */
    private void bindAdData(Object object) {
        if (object instanceof MobileAdConfigBean) {
            //二方配置
            rlt_ad_foot_parent_view.setVisibility(View.VISIBLE);
            rlt_self_ad_view.setVisibility(View.GONE);
            MobileAdConfigBean adConfig = (MobileAdConfigBean) object;


            imageUrl = adConfig.getDetail().getAdsImg();
            String webUrl = adConfig.getDetail().getWebUrl();
            title = adConfig.getDetail().getAdName() + "";
            description = adConfig.getDetail().getRemark() + "";
            String btn_name = adConfig.getDetail().getBtnName();
            if ("ExitApp".equalsIgnoreCase(sourcePage)) {
                if (TextUtils.isEmpty(btn_name)) {
                } else {
                }
            }
            // A first-party ad without a web URL has no click target, so the activity closes
            // before anything is reported or shown.
            if (TextUtils.isEmpty(webUrl)) {
                InterAdHalfScreenActivity2.this.finish();
                return;
            }
            // The show is reported with self-ad code 7, followed by reportAd with code 0.
            MobileAdReportUtil.reportSelfAd(adConfig.getDetail().getAdName(), adConfig.getDetail().getWebUrl(), 7,
                    adConfig.getDetail().getAdsCode(), adConfig.getDetail().getClassCode(), adConfig.getDetail().getId());
            //二方广告展示上报
            ReportUtil.reportAd(0, adConfig);

            // The default drawable serves as both the placeholder and the error image. Nothing is
            // loaded when the URL is empty.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderUtils.displayGif(this, img_ad_view, imageUrl, R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);
            }
            tv_ad_title.setText(title);
            tv_ad_content.setText(description);


        } else if (object instanceof MobileFinishNewsData.DataBean) {
            //三方配置
            rlt_ad_foot_parent_view.setVisibility(View.VISIBLE);
            rlt_self_ad_view.setVisibility(View.GONE);
            MobileFinishNewsData.DataBean newsAdBean = (MobileFinishNewsData.DataBean) object;
            imageUrl = newsAdBean.getImageUrl();
            title = newsAdBean.getTitle() + "";
            description = newsAdBean.getDescription() + "";
            int adSource = newsAdBean.getAdSource();
            // Each ad source sets its own logo drawable, and source 12 hides the logo. Other
            // values leave the layout's default.
            switch (adSource) {
                case 2:
                    ((ImageView) findViewById(R.id.ad_logo_img))
                            .setImageResource(R.drawable.gdt_logo);
                    break;
                case 4:
                    ((ImageView) findViewById(R.id.ad_logo_img))
                            .setImageResource(R.drawable.baidu_logo);
                    break;
                case 10:
                    ((ImageView) findViewById(R.id.ad_logo_img))
                            .setImageResource(R.drawable.toutiao_logo);
                    break;
                case 12:
                    findViewById(R.id.ad_logo_img).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Both images load with MobileAppUtil's context, using the same default drawable as
            // placeholder and error image.
            ImageLoaderUtils.displayGif(MobileAppUtil.getContext(), img_ad_view, imageUrl, R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);
            ImageLoaderUtils.displayGif(MobileAppUtil.getContext(), iv_ad, newsAdBean.getAppIcon(), R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);

            tv_ad_title.setText(title);
            tv_ad_content.setText(description);
        } else if (object instanceof MobileSelfAdBean) {
            //自有广告
            MobileSelfAdBean selfAdBean = (MobileSelfAdBean) object;
            List<MobileSelfAdBean.DataBean> dataBeanList = selfAdBean.getData();
            // The self list is matched against adConfig's id, so without a config there is nothing
            // to pick.
            if (adConfig == null) {
                InterAdHalfScreenActivity2.this.finish();
                return;
            }
            // The loop has no break, so when several entries share the id, the last one wins.
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (adConfig.getDetail().getId() == dataBeanList.get(i).getAdsSwitchId()) {
                    selfAdList = dataBeanList.get(i).getList();
                    selfAdData =dataBeanList.get(i);
                }
            }
            // No matching entry means nothing to show.
            if(selfAdList == null){
                InterAdHalfScreenActivity2.this.finish();
                return;
            }

            // A config with resource 0 disables the slot even when a self list was found.
            if(adConfig.getDetail().getResource() == 0){
                InterAdHalfScreenActivity2.this.finish();
                return;
            }
            //动态广告展示
            if (selfAdList.size() == 1) {
                imageUrl = selfAdList.get(0).getImages();
                title = selfAdList.get(0).getTitle();
                description = selfAdList.get(0).getDesc();
                bindSelfAdClick(selfAdList.get(0));
            } else {
                int showPosition = selfAdBean.getLastShowCount();
                imageUrl = selfAdList.get(showPosition).getImages();
                title = selfAdList.get(showPosition).getTitle();
                description = selfAdList.get(showPosition).getDesc();
                bindSelfAdClick(selfAdList.get(showPosition));
                if (selfAdBean.getLastShowCount() < selfAdList.size() - 1) {
                    selfAdBean.setShowCount(showPosition + 1);
                }else if(selfAdBean.getLastShowCount() == selfAdList.size() -1){
                    selfAdBean.setShowCount(0);
                }
            }
            // The advanced position is saved under adCode + "_self", so the next display shows the
            // next item.
            PrefsUtil.getInstance().putObject(adCode+"_self", selfAdBean);
            rlt_ad_foot_parent_view.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .load(imageUrl)
                        .error(R.drawable.img_video_discover_back_default_view)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new GlideDrawableImageViewTarget(img_self_ad_view) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                                super.onResourceReady(resource, transition);
                                // The holder is shown only once Glide has a result, so no empty
                                // frame appears while loading.
                                rlt_self_ad_view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                LogUtils.logi("onLoadFailed...");
                                super.onLoadFailed(e, errorDrawable);
                                // On failure the error drawable is shown, and the holder is made
                                // visible as well.
                                rlt_self_ad_view.setVisibility(View.VISIBLE);
                            }
                        });

            }

        }
        rlt_ad_root_container.setVisibility(View.VISIBLE);
    }


    /**
     * 次数广告本地记录当前已展示广告次数和最后一次展示时间
     */
    private void recordDisplayCount(String sourcePage) {
        if (adConfig == null || adConfig.getDetail() == null) {
            return;
        }

        if (adConfig.getDetail().getDisplayMode() == 2) {
            // Example: with a display count of 3 and a stored shown count of 2, 3 == 2 + 1, so
            // this show's time is written. Pages not listed write no time.
            if (adConfig.getDetail().getDisplayCount() == adConfig.getDetail().getHasDisplayCount() + 1) {
                //记录本次显示时间
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if ("FinishActivity".equalsIgnoreCase(sourcePage)) {
                    //结果页插屏广告
                    PrefsUtil.getInstance().putString("mobile_finish_pop_interation_ad_last_time", currentTime + "");//插屏广告本地记录上次展示的时间
                } else if ("MobileNewsWebActivity".equalsIgnoreCase(sourcePage)) {
                    //新闻详情插屏
                    PrefsUtil.getInstance().putString("mobile_news_detail_interation_ad_last_time", currentTime + "");//新闻详情插屏广告本地记录上次展示的时间
                } else if ("UninstallApp".equalsIgnoreCase(sourcePage)) {
                    //卸载App
                    PrefsUtil.getInstance().putString("mobile_uninstall_app_interation_ad_last_time", currentTime + "");//卸载应用插屏广告本地记录上次展示的时间

                } else if ("MobileHomeActivity".equalsIgnoreCase(sourcePage)) {
                    //首页无开屏广告插屏
                    PrefsUtil.getInstance().putString("mobile_sy_no_interation_ad_last_time", currentTime + ""); //首页无开屏广告插屏广告本地记录上次展示的时间

                } else if ("ExitApp".equalsIgnoreCase(sourcePage)) {
                    //退出应用插屏
                    PrefsUtil.getInstance().putString("mobile_exit_app_interation_ad_last_time", currentTime + "");//退出应用插屏广告本地记录上次展示的时间
                } else if ("HotNewsActivity".equalsIgnoreCase(sourcePage)) {
                    //首页热点页面插屏
                    PrefsUtil.getInstance().putString("mobile_hot_news_interation_ad_last_time", currentTime + "");

                }
                else if ("HotShortVideoActivity".equalsIgnoreCase(sourcePage)) {
                    //首页视频页面插屏
                    PrefsUtil.getInstance().putString("mobile_video_page_interation_ad_last_time", currentTime + "");

                }
                else if ("SmallGameFragment".equalsIgnoreCase(sourcePage)) {
                    //进入小游戏弹窗
                    PrefsUtil.getInstance().putString("mobile_small_game_pop_interation_ad_last_time", currentTime
                            + ""); //小游戏广告本地记录上次展示的时间
                } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(sourcePage)) {
                    //外链地址
                    PrefsUtil.getInstance().putString("mobile_out_web_pop_interation_ad_last_time", currentTime
                            + ""); //外链地址广告本地记录上次展示的时间
                } else if ("MobileNewsExternalActivity".equalsIgnoreCase(sourcePage)) {
                    //外链新闻
                    PrefsUtil.getInstance().putString("mobile_out_news_pop_interation_ad_last_time", currentTime
                            + ""); //外链新闻广告本地记录上次展示的时间
                }
            }
            //记录该广告位已展示的次数
            MobileAdConfigBean adConfigNew = PrefsUtil.getInstance().getObject(adCode,
                    MobileAdConfigBean.class);
            adConfigNew.getDetail()
                    .setHasDisplayCount(adConfigNew.getDetail().getHasDisplayCount() + 1);//实时更新广告已展示的次数
            PrefsUtil.getInstance().putObject(adCode, adConfigNew);
        }
    }


    /**
     * 按跳转方式和广告来源绑定自有广告点击
     */
    private void bindSelfAdClick(MobileSelfAdBean.DataBean.ListBean bean) {

        if (bean.getJumpStyle() == 0 && bean.getResource() == 2) {

            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //广点通激励视频
                    InterAdHalfScreenActivity2.this.startActivity(new Intent(InterAdHalfScreenActivity2.this, MotiveVideoActivity.class).putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_gdt"));
                    reportClickEvent(sourcePage);

                    InterAdHalfScreenActivity2.this.finish();
                }
            });
        } else if (bean.getJumpStyle() == 0 && bean.getResource() == 10) {

            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //头条激励视频
                    InterAdHalfScreenActivity2.this.startActivity(new Intent(InterAdHalfScreenActivity2.this, MotiveVideoActivity.class).putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_toutiao"));
                    reportClickEvent(sourcePage);
                    InterAdHalfScreenActivity2.this.finish();
                }
            });
        } else if (bean.getJumpStyle() == 1 && bean.getResource() == 10) {

            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //头条全屏视频广告
                    InterAdHalfScreenActivity2.this.startActivity(new Intent(InterAdHalfScreenActivity2.this, MotiveVideoActivity.class).putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao"));
                    reportClickEvent(sourcePage);
                    InterAdHalfScreenActivity2.this.finish();
                }
            });
        } else if (bean.getJumpStyle() == 1 && bean.getResource() == 2) {
            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //优量汇全屏视频广告
                    InterAdHalfScreenActivity2.this.startActivity(new Intent(InterAdHalfScreenActivity2.this, GdtFullVideoAdActivity.class));
                    reportClickEvent(sourcePage);

                    InterAdHalfScreenActivity2.this.finish();
                }
            });
        }
        // The image forwards its click to the holder, so both behave the same. It does nothing
        // when the holder has no listener.
        img_self_ad_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlt_self_ad_view.performClick();
            }
        });
    }
}
