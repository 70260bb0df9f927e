/*
 * Shows one aggregated native ad on a full-screen page, next to a speed tile and a close area.
 * onCreate inflates the layout, binds views through ButterKnife and calls initView, which finds
 * the inner ad container and calls loadAd. loadAd takes an ad from AggAdManager and copies its
 * fields into a news bean. fillNews then writes the title, image and source logo, and calls showAd
 * to register views with whichever SDK object the ad wraps. An ad click, the speed tile or the
 * close area finishes the activity, and onDestroy releases the shared fields adData, nativeAd and
 * gdtAdContainer.
 */
package com.syrolia.assist.ad.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.adlibrary.bean.AdInfoBean;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.blankj.ALog;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.AdConfigManager;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields annotated with BindView are filled by NoUseHomeBackAdActivity_ViewBinding when
 * ButterKnife.bind runs in onCreate, so they are null before that call.
 */
public class NoUseHomeBackAdActivity extends Activity {
    /**
     * Looked up inside mAdContainer in initView; the TTFeedAd branch of showAd registers it as
     * both the clickable and a creative view, so it must be set before loadAd runs.
     */
    private GdtAdContainer gdtAdContainer;
    private Unbinder unbinder;
    @BindView(R.id.iv_waring)
    ImageView mIvWaring;
    @BindView(R.id.tv_high_danger)
    TextView mTvHighDanger;
    @BindView(R.id.tv_speed_now)
    TextView mTvSpeedNow;
    @BindView(R.id.center_view)
    View mCenterView;
    @BindView(R.id.tv_mobile_speed)
    TextView mTvMobileSpeed;
    @BindView(R.id.tv_speed_faster)
    TextView mTvSpeedFaster;
    @BindView(R.id.iv_speed)
    ImageView mIvSpeed;
    @BindView(R.id.btn_speed)
    TextView mBtnSpeed;
    @BindView(R.id.layout_speed)
    ConstraintLayout mLayoutSpeed;
    @BindView(R.id.news_summary_title_tv)
    TextView mNewsSummaryTitleTv;
    @BindView(R.id.ad_photo_blur_bg)
    ImageView mAdPhotoBlurBg;
    @BindView(R.id.gdt_media_view)
    MediaView mGdtMediaView;
    @BindView(R.id.news_summary_photo_iv)
    ImageView mNewsSummaryPhotoIv;
    @BindView(R.id.ad_logo_img)
    ImageView mAdLogoImg;
    @BindView(R.id.ad_img_play)
    ImageView mAdImgPlay;
    @BindView(R.id.ad_img_layout)
    FrameLayout mAdImgLayout;
    @BindView(R.id.news_summary_ad)
    TextView mNewsSummaryAd;
    @BindView(R.id.news_lable_tv)
    TextView mNewsLableTv;
    @BindView(R.id.news_source_tv)
    TextView mNewsSourceTv;
    @BindView(R.id.news_summary_digest_tv)
    TextView mNewsSummaryDigestTv;
    @BindView(R.id.ad_logo)
    ImageView mAdLogo;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.native_ad_container)
    View mAdContainer;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.rl_close)
    RelativeLayout mRlClose;
    /**
     * Ad returned by AggAdManager in loadAd; when it is null, only a default bean is rendered and
     * showAd is skipped.
     */
    private AdInfoBean adData;
    private View adRootView;
    /**
     * Holds the wrapped ad only when it is a NativeUnifiedADData; it is destroyed and cleared in
     * onDestroy.
     */
    private NativeUnifiedADData nativeAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cpc_ad_in_home_new);
        // Binding must come before initView, which dereferences mAdContainer and mLayoutSpeed;
        // without it those fields are null and initView throws a NullPointerException.
        unbinder = ButterKnife.bind(this);
        this.initView();
    }

    public void initView() {
        LogUtils.i("DbgFuck mGdtAdContainer == null:" + (mAdContainer == null));
        // The search is limited to mAdContainer rather than the whole window, and the cast throws
        // ClassCastException if the view with this id is not a GdtAdContainer.
        gdtAdContainer = (GdtAdContainer) mAdContainer.findViewById(R.id.gdt_ad_container);

        mLayoutSpeed.requestFocus();

        // The ad slot key is fixed here and is passed on to AggAdManager.getAd.
        loadAd("mobile_ad_nodo_sy_speed_chapin_code", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void configureWindow() {
        Window window = getWindow();

        window.setWindowAnimations(com.seldeno.next.R.style.dialogWindowAnim); // 设置窗口弹出动画
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL); // 设置窗口类型
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Requests an ad for adsCode with first argument 4 and builds a DataBean for fillNews to
     * render. With no ad, the bean stays default-constructed, so fillNews sets no image and showAd
     * is not called. nativeAd is assigned here for the NativeUnifiedADData case, and showAd
     * assigns it again from the same object.
     */
    public void loadAd(final String adsCode, final Context mContext) {
        adData = AggAdManager.get().getAd(4, adsCode);

        LogUtils.i("DbgHomeShow mAggAd==null :" + (adData == null));
        if (adData != null) {//这三行代码为了判断聚合的广告平台是不是gdt
            if (adData.getOriginAd() instanceof NativeUnifiedADData) {
                LogUtils.i("DbgGdt mAggAd to translate NativeUnifiedADData");
                nativeAd = (NativeUnifiedADData) adData.getOriginAd();
            }
        }

        // The bean is created even without an ad so that fillNews receives a non-null value from
        // this caller; AdConfigManager fills it only when adData exists.
        MobileFinishNewsData.DataBean mConfigBean = new MobileFinishNewsData.DataBean(); //聚合广告类型
        if (adData != null) {
            AdConfigManager.generateNewsAdBean(mConfigBean, adData);
        }
        fillNews(mConfigBean);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The title is set only when non-null and the image only when its URL is non-empty, so
     * otherwise the layout keeps its defaults. The same placeholder drawable serves for both
     * loading and error. Any source value other than 2 or 10 leaves mAdLogoImg unchanged.
     */
    private void fillNews(MobileFinishNewsData.DataBean mConfigBean) {
        LogUtils.i("DbgHomeShow mConfigBean==null :" + (mConfigBean == null));

        if (mConfigBean.getTitle() != null) {
            mNewsSummaryTitleTv.setText(mConfigBean.getTitle());
        }
        if (!TextUtils.isEmpty(mConfigBean.getImageUrl())) {
            ImageLoaderUtils.display(MobileAppUtil.getContext(), mNewsSummaryPhotoIv, mConfigBean.getImageUrl(),
                    R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);
        }

        // 广告来源：2 广点通，10 穿山甲
        switch (mConfigBean.getAdSource()) {
            case 2:
                mAdLogoImg.setImageResource(R.drawable.gdt_logo);
                break;
            case 10:
                mAdLogoImg.setImageResource(R.drawable.toutiao_logo);
                break;
        }

        // Reads the adData field set in loadAd, not the bean; this check covers the case where no
        // ad was returned.
        if (adData != null)
            showAd(adData, this);
    }

    /**
     * Both targets return early when TimeUtils.isFastClick(500L) reports a click too soon after
     * the last one; otherwise they finish. The speed tile first posts the bus event and reports
     * the click to both analytics calls, so those run before the activity closes.
     */
    @OnClick({R.id.layout_speed, R.id.rl_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_speed:
                if (TimeUtils.isFastClick(500L)) {
                    return;
                }

                Bus.post("speed_btn_clicked", "");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_nodo_quit_speed_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_nodo_quit_speed_click");

                finish();

                break;
            case R.id.rl_close:
                if (TimeUtils.isFastClick(500L)) {
                    return;
                }
                finish();
                break;
        }
    }

    /**
     * Branches on the SDK type of the wrapped ad object; any other type registers no views. For
     * NativeUnifiedADData, mLayoutRoot is the only clickable view, and the show is recorded with
     * AggAdManager right after binding. For TTFeedAd, the show is recorded only in the SDK's
     * onAdShow callback.
     */
    private void showAd(final AdInfoBean adInfo, final Context context) {
        Object originAd = adInfo.getOriginAd();
        if (originAd instanceof NativeUnifiedADData) {
            NativeAdContainer nativeAdContainer = (NativeAdContainer) findViewById(R.id.gdt_ad_container);
            LogUtils.i("DbgGdt show clickableViews");
            nativeAd = (NativeUnifiedADData) originAd;

            List<View> clickableViews = new ArrayList<>();//可点击区域赋值
            clickableViews.add(mLayoutRoot);
            nativeAd.bindAdToView(this, nativeAdContainer,
                    null, clickableViews);

            LogUtils.i("DbgGdt show bindAdToView");

            AggAdManager.get().onAdShow(adInfo, false);

            if (adInfo.isIntoTransit()) {
                nativeAd.resume();
            }
            nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {// 广告曝光回调
                    LogUtils.i("DbgGdt show nativeUnifiedADData.onADExposed");
                    LogUtils.i("AggAd", "onADExposed:  " + nativeAd.getTitle());
                    // Exposure reports use code 0 and click reports use code 1, in both SDK
                    // branches.
                    ReportUtil.reportAd(0, adInfo);
                }

                @Override
                public void onADClicked() { // 广告点击回调
                    LogUtils.i("DbgGdt show nativeUnifiedADData.onADClicked");
                    LogUtils.i("AggAd", "onADClicked:  " + nativeAd.getTitle());
                    AggAdManager.get().onAdClick(adInfo);

                    ReportUtil.reportAd(1, adInfo);
                    // Finishing after the click is recorded closes this page, and onDestroy then
                    // destroys nativeAd.
                    finish();
                }

                @Override
                public void onADError(AdError error) {
                    LogUtils.i("DbgGdt show nativeUnifiedADData.onADError");
                }

                @Override
                public void onADStatusChanged() {
                }
            });
        } else if (originAd instanceof TTFeedAd) {
            //可点击的view
            List<View> clickViews = new ArrayList<>();
            clickViews.add(gdtAdContainer);
            //创意区域的view
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(gdtAdContainer);
            creativeViews.add(mNewsSummaryPhotoIv);
            creativeViews.add(mAdLogoImg);
            //注册倾体需要点击的view
            TTFeedAd mTTFeedAd = (TTFeedAd) originAd;
            mTTFeedAd.registerViewForInteraction(gdtAdContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // Both click callbacks do the same work and ignore a null ad, so a null ad
                    // neither reports the click nor closes the page.
                    if (ad != null) {
                        ALog.i("Trace:Class name = MobileHomeActivity ,methodname = onAdClicked ,广告" + ad.getTitle() + "被点击");
                        AggAdManager.get().onAdClick(adInfo);
                        ReportUtil.reportAd(1, adInfo);
                        finish();
                    }

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        ALog.i("Trace:Class name = MobileHomeActivity ,methodname = onAdCreativeClick ,广告" + ad.getTitle() + "被创意按钮被点击");
                        AggAdManager.get().onAdClick(adInfo);
                        ReportUtil.reportAd(1, adInfo);
                        finish();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        ALog.i("Trace:Class name = MobileHomeActivity ,methodname = onAdShow ,广告" + ad.getTitle() + "展示");
                        AggAdManager.get().onAdShow(adInfo, false);
                        ReportUtil.reportAd(0, adInfo);
                        // Writes false under this preference key each time the feed ad reports a
                        // show.
                        PrefsUtil.getInstance().putBoolean("mobile_home_native_ad_isshow_value", false);
                    }
                }
            });
            if (mTTFeedAd.getInteractionType() == 4) {
                // context is this activity, as passed by fillNews, so the cast holds; a caller
                // passing a non-Activity Context would get ClassCastException.
                mTTFeedAd.setActivityForDownloadApp((Activity) context);//App下载类广告
                mNewsSummaryDigestTv.setText("点击下载");
            } else {
                mNewsSummaryDigestTv.setText("查看详情");
            }
            // 视频广告
            if (mTTFeedAd.getImageMode() == 5) {
                // Only onVideoError acts, by logging both codes; the other video callbacks are
                // empty.
                mTTFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                    }

                    @Override
                    public void onVideoError(int errCode, int extraCode) {
                        LogUtils.i("toutiao", "onVideoError:  " + errCode + "--" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                    }

                    @Override
                    public void onProgressUpdate(long l, long l1) {
                    }
                });
            }

        }
    }

    /**
     * unbind clears the view fields bound in onCreate. nativeAd is destroyed and cleared so the
     * page keeps no reference to the SDK object.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gdtAdContainer != null) {
            gdtAdContainer = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (adData != null) {
            adData = null;
        }

        if (nativeAd != null) {
            // Only the NativeUnifiedADData object receives a destroy call; adData is just cleared.
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
