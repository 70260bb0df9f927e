/*
 * Shows one native ad, fetched by key from AggAdManager, in a full-screen layout, and closes
 * itself when the user taps the ad, the speed area or the close area. onCreate inflates the layout
 * and lets ButterKnife fill the view fields. It then calls initView, which calls loadAd. loadAd
 * copies the ad's fields into a MobileFinishNewsData.DataBean through MobileAdUtils and passes the
 * bean to bindNewsData. bindNewsData fills the title, image and source logo, and when an ad exists
 * it calls bindAdView, which registers views with the SDK object the ad wraps, either a GDT
 * NativeUnifiedADData or a ByteDance TTFeedAd, whose callbacks record shows and clicks. onPause
 * releases the bindings and the GDT ad, but only when the activity is finishing.
 */
package com.syrolia.assist.ggao.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class NoUseHomeBackAdActivity extends Activity {


    /**
     * These view fields are set by NoUseHomeBackAdActivity_ViewBinding during ButterKnife.bind and
     * set back to null by its unbind, so they hold views only from onCreate until the finishing
     * onPause.
     */
    ImageView mIvWaring;
    TextView mTvHighDanger;
    TextView mTvSpeedNow;
    View mCenterView;
    TextView mTvMobileSpeed;
    TextView mTvSpeedFaster;
    ImageView mIvSpeed;
    TextView mBtnSpeed;
    ConstraintLayout mLayoutSpeed;
    TextView mNewsSummaryTitleTv;
    ImageView mAdPhotoBlurBg;
    MediaView mGdtMediaView;
    ImageView mNewsSummaryPhotoIv;
    ImageView mAdLogoImg;
    ImageView mAdImgPlay;
    FrameLayout mAdImgLayout;
    TextView mNewsSummaryAd;
    TextView mNewsLableTv;
    TextView mNewsSourceTv;
    TextView mNewsSummaryDigestTv;
    ImageView mAdLogo;
    LinearLayout mLayoutRoot;
    View mAdContainer;
    ImageView mIvClose;
    RelativeLayout mRlClose;

    /**
     * Holds the ad returned by AggAdManager in loadAd; it is null when no ad was available for the
     * key, and then no SDK registration happens.
     */
    private AggAd aggAd;
    /**
     * Child of mAdContainer found in initView; the TTFeedAd branch uses it as both the interaction
     * root and the click view.
     */
    private GdtAdContainer gdtAdContainer;
    /**
     * Set when the ad wraps a NativeUnifiedADData; onPause destroys it once the activity is
     * finishing.
     */
    private NativeUnifiedADData gdtNativeAd;
    private View placeholderView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cpc_ad_in_home_new);
        // Must run after setContentView so the bindings can find the inflated views; ButterKnife
        // looks up NoUseHomeBackAdActivity_ViewBinding for this class and keeps its instance as
        // the Unbinder.
        unbinder = ButterKnife.bind(this);

        initView();
    }

    public void initView() {
        LogUtils.i("DbgFuck mGdtAdContainer == null:" + (mAdContainer == null));
        // The cast assumes the gdt_ad_container child of native_ad_container is a GdtAdContainer;
        // any other view type throws ClassCastException here, in onCreate.
        gdtAdContainer = (GdtAdContainer) mAdContainer.findViewById(R.id.gdt_ad_container);
        mLayoutSpeed.requestFocus();
        loadAd("mobile_ad_nodo_sy_speed_chapin_code", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void configureWindow(){
        Window window = getWindow();

        window.setWindowAnimations(com.seldeno.next.R.style.dialogWindowAnim);

        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void loadAd(String adNo, Context context) {
        // Returns the ad stored under this key and category, or null; the category is passed as
        // the number given.
        aggAd = AggAdManager.get().getAd(4, adNo);
        LogUtils.i("DbgHomeShow mAggAd==null :" + (aggAd == null));
        // Records the GDT object early; bindAdView assigns the same object again when it binds.
        if (aggAd != null && aggAd.getOriginAd() instanceof NativeUnifiedADData) {
            LogUtils.i("DbgGdt mAggAd to translate NativeUnifiedADData");
            gdtNativeAd = (NativeUnifiedADData) aggAd.getOriginAd();
        }
        // A bean is built even when there is no ad, so bindNewsData never receives null; without
        // an ad it keeps whatever values its constructor set.
        MobileFinishNewsData.DataBean mConfigBean = new MobileFinishNewsData.DataBean();
        if (aggAd != null) {
            MobileAdUtils.generateNewsAdBean(mConfigBean, aggAd);
        }
        bindNewsData(mConfigBean);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void bindNewsData(MobileFinishNewsData.DataBean mConfigBean) {
        LogUtils.i("DbgHomeShow mConfigBean==null :" + (mConfigBean == null));
        // Title and image are replaced only when present; otherwise the texts and images from the
        // layout stay, and the same drawable serves as both loading and error placeholder.
        if (mConfigBean.getTitle() != null) {
            mNewsSummaryTitleTv.setText(mConfigBean.getTitle());
        }

        if (!TextUtils.isEmpty(mConfigBean.getImageUrl())) {
            ImageLoaderUtils.display(MobileAppUtil.getContext(), mNewsSummaryPhotoIv, mConfigBean.getImageUrl(), R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);
        }

        // Source 10 shows toutiao_logo and source 2 shows gdt_logo; any other value leaves the
        // logo image that the layout defines.
        switch (mConfigBean.getAdSource()) {
            case 10:
                mAdLogoImg.setImageResource(R.drawable.toutiao_logo);
                break;
            case 2:
                mAdLogoImg.setImageResource(R.drawable.gdt_logo);
                break;
            default:
                break;
        }

        // Reads the field that loadAd set, so when no ad was found the screen shows the bean
        // content with no SDK click or show tracking.
        if (aggAd != null) {
            bindAdView(aggAd, this);
        }

    }

    /**
     * Bound by the ViewBinding to layout_speed and rl_close. Each case returns early when
     * TimeUtils.isFastClick(500) reports a repeat. The speed area posts speed_btn_clicked on Bus
     * with an empty payload before finishing, so a subscriber can react after this screen closes.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layout_speed:
                if (TimeUtils.isFastClick(500)) {
                    return;
                }
                Bus.post("speed_btn_clicked", "");
                finish();
                break;
            case R.id.rl_close:
                if (TimeUtils.isFastClick(500)) {
                    return;
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定广告
     */
    private void bindAdView(final AggAd aggAd, Context context) {
        // Branches on the SDK type of the wrapped object; an object of any other type is left
        // unregistered.
        Object adItem = aggAd.getOriginAd();
        if (adItem instanceof NativeUnifiedADData) {
            // Looked up again from the activity's view tree and cast to the SDK's
            // NativeAdContainer, which is the type bindAdToView takes.
            NativeAdContainer adContainers = (NativeAdContainer) findViewById(R.id.gdt_ad_container);
            LogUtils.i("DbgGdt show clickableViews");
            gdtNativeAd = (NativeUnifiedADData) adItem;
            List<View> clickableViews = new ArrayList<>();
            // mLayoutRoot is the only view registered as clickable for the GDT ad.
            clickableViews.add(mLayoutRoot);
            gdtNativeAd.bindAdToView(this, adContainers, null, clickableViews);
            LogUtils.i("DbgGdt show bindAdToView");

            // The show is recorded with AggAdManager at bind time, while ReportUtil's exposure
            // report (code 0) waits for onADExposed.
            AggAdManager.get().onAdShow(aggAd, false);
            if (aggAd.isIntoTransit()) {
                gdtNativeAd.resume();
            }
            // Set after bindAdToView. A click records with AggAdManager, reports code 1 and closes
            // the activity, and errors are only logged.
            gdtNativeAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    LogUtils.i("DbgGdt show nativeUnifiedADData.onADExposed");
                    ReportUtil.reportAd(0, aggAd);
                }

                @Override
                public void onADClicked() {
                    LogUtils.i("DbgGdt show nativeUnifiedADData.onADClicked");
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    finish();
                }

                @Override
                public void onADError(AdError adError) {
                    LogUtils.i("DbgGdt show nativeUnifiedADData.onADError");
                }

                @Override
                public void onADStatusChanged() {

                }
            });
        } else if (adItem instanceof TTFeedAd) {
            // gdtAdContainer is both the root passed to registerViewForInteraction and the only
            // click view; the photo and logo are registered as creative views along with it.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(gdtAdContainer);
            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(gdtAdContainer);
            creativeViewList.add(mNewsSummaryPhotoIv);
            creativeViewList.add(mAdLogoImg);

            final TTFeedAd ttFeedAd = (TTFeedAd) adItem;
            ttFeedAd.registerViewForInteraction(gdtAdContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // Both click callbacks record the same way and close the activity; a null ad
                    // skips all of it, including finish.
                    if (ad != null) {
                        ALog.i("AdLog:Class name = MobileHomeActivity ,methodname = onAdClicked ," + ad.getTitle() + "被点击");
                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        finish();
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        ALog.i("AdLog:Class name = MobileHomeActivity ,methodname = onAdCreativeClick ," + ad.getTitle() + "被创意按钮被点击");
                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        finish();
                    }

                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        ALog.i("AdLog:Class name = MobileHomeActivity ,methodname = onAdShow ," + ad.getTitle() + "展示");
                        AggAdManager.get().onAdShow(aggAd, false);
                        ReportUtil.reportAd(0, aggAd);
                        PrefsUtil.getInstance().putBoolean("mobile_home_native_ad_isshow_value", false);
                    }
                }
            });
            // Download-type ads get the activity for the SDK's download flow; the cast holds
            // because bindNewsData passes this. The digest text gets one label for download ads
            // and another otherwise.
            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttFeedAd.setActivityForDownloadApp((Activity) context);
                mNewsSummaryDigestTv.setText("点击下载");
            } else {
                mNewsSummaryDigestTv.setText("查看详情");
            }
            // Only video-mode ads get a listener, and its only non-empty callback logs video error
            // codes.
            if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        LogUtils.i("toutiao", "onVideoError:  " + errorCode + "--" + extraCode);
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
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when finishing, so a pause while the activity stays alive keeps the ad
        // and the bound views.
        if (this.isFinishing()) {
            if (gdtAdContainer != null) {
                gdtAdContainer = null;
            }
            if (unbinder != null) {
                // unbind nulls the view fields and removes the click listeners; unbinder is then
                // nulled so a later pass cannot call unbind again, which would throw
                // IllegalStateException.
                unbinder.unbind();
                unbinder = null;
            }
            if (aggAd != null) {
                aggAd = null;
            }
            if (gdtNativeAd != null) {
                // Only the GDT object gets destroy(); the TTFeedAd is released only by nulling
                // aggAd.
                gdtNativeAd.destroy();
                gdtNativeAd = null;
            }
        }
    }
}
