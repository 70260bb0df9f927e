/*
 * Shows a full-screen dialog holding one native news-style ad, with a close icon and a speed
 * button. After construction the caller runs loadAd, which fetches an AggAd for a strategy name,
 * turns it into a news data bean, and fills the title, photo and source logo. It then binds the
 * ad's SDK object to the content views. Two SDK ad types are handled, a unified native ad and a
 * feed ad, and each reports shows and clicks to AggAdManager and ReportUtil. The child views are
 * looked up during filling, so binding depends on that step running first.
 */
package com.syrolia.assist.ggao.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.R;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import java.util.ArrayList;
import java.util.List;

public class CpcAdNewsDialog extends Dialog {
    private TextView titleView;
    private TextView summaryView;
    private Button actionButton;
    /**
     * Holds the last ad returned by loadAd. It is null before loadAd runs or when no ad was
     * available, and the container tap handler checks for that.
     */
    private AggAd aggAd;
    private ConstraintLayout contentLayout;
    /**
     * Holds the unified native ad currently bound, so that a later bind can destroy it before
     * taking a new one.
     */
    private NativeUnifiedADData nativeAdData;
    private TextView newsTitleView;
    private ImageView newsPhotoView;
    private ImageView adLogoView;
    /**
     * Looked up in fillNewsContent rather than the constructor, so it stays null until loadAd has
     * run. Both SDK branches bind into it.
     */
    private GdtAdContainer gdtAdContainer;
    private TextView newsDigestView;
    private final TextView speedButton;
    private ImageView closeView;
    /**
     * Root of the ad content block. The child views used for filling and binding are all found
     * inside it.
     */
    private final View nativeAdContainer;
    public interface NewsAdButtonsListener {
        void onCancelClick(View view);
        void onConfirmClick(View view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    public CpcAdNewsDialog(final Context context) {
        super(context, R.style.dialogStyle);
        setContentView(com.xinhu.shadu.R.layout.dialog_cpc_ad_in_home_new );
        // Outside touches are ignored, so the dialog closes only through its own controls, back
        // press, or a unified-ad click.
        setCanceledOnTouchOutside(false);

        speedButton = (TextView) findViewById(com.xinhu.shadu.R.id.btn_speed);
        closeView = (ImageView) findViewById(com.xinhu.shadu.R.id.iv_close);
        initWindow();
        nativeAdContainer = findViewById(com.xinhu.shadu.R.id.native_ad_container);


        // This default close handler dismisses without notifying anyone, until
        // setOnDialogButtonsClickListener replaces it.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
                // setOnDialogButtonsClickListener replaces this handler with one that also posts
                // this event.
                Bus.post("speed_btn_clicked","");
            }
        });

        // Binding happens in loadAd, not on a tap of the container.
        nativeAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aggAd == null) {
                    ToastUtils.showShort("aggAd is null");
                }
            }
        });
    }

    /**
     * Replaces the constructor's close and speed handlers. Close reports onCancelClick, and speed
     * reports onConfirmClick.
     */
    public void setOnDialogButtonsClickListener(final NewsAdButtonsListener ButtonsListener) {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                ButtonsListener.onCancelClick(view);
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonsListener.onConfirmClick(view);
                if (isShowing()) {
                    dismiss();
                }
                // The bus event is posted after dismiss in both this handler and the default one,
                // so subscribers get the same event whether or not a listener was set.
                Bus.post("speed_btn_clicked","");
            }
        });
    }

    /**
     * Makes the dialog a full-screen application panel whose window fills the parent in both
     * directions.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void loadAd(String adStrategyName,Context context) {
        // A null result is only logged. The content is still filled, and later taps on the
        // container toast instead of binding. A non-null ad is bound here.
        aggAd = AggAdManager.get().getAd(4,adStrategyName);
        LogUtils.i("DevHomeShow mAggAd==null :" + (aggAd == null));
        MobileFinishNewsData.DataBean configBean = new MobileFinishNewsData.DataBean();
        // The bean is filled from the ad before the null check below, so this step and the content
        // filling also run when no ad was returned.
        MobileAdUtils.generateNewsAdBean(configBean, aggAd);
        // This call must come before bindAdContent. It looks up gdtAdContainer, newsPhotoView,
        // adLogoView and newsDigestView, and binding uses all four.
        fillNewsContent(configBean);
        if (aggAd != null) {
            bindAdContent(aggAd, context);
        }
    }


    private void bindAdContent(final AggAd adBean, final Context context) {
        // The branch is chosen by the runtime type of the SDK object. Any other type leaves the
        // views filled but unbound.
        Object originAd = adBean.getOriginAd();
        if (originAd instanceof NativeUnifiedADData) {
            // A previously bound unified ad is destroyed before the new one replaces it, so
            // calling loadAd again releases the old object. The feed-ad branch keeps no such
            // reference.
            if (nativeAdData != null) {
                nativeAdData.destroy();
            }
            gdtAdContainer.setFocusable(true);
            nativeAdData = (NativeUnifiedADData) originAd;
            // These views become the ad's clickable parts: the whole content block, the photo and
            // the logo.
            List<View> nativeViewList = new ArrayList<>();
            nativeViewList.add(nativeAdContainer);
            nativeViewList.add(newsPhotoView);
            nativeViewList.add(adLogoView);
            nativeAdData.bindAdToView(context, gdtAdContainer, null, nativeViewList);
            // The show is recorded with AggAdManager at bind time. The exposure callback below
            // reports separately through ReportUtil.
            AggAdManager.get().onAdShow(adBean, false);
            // Resume is called only for ads flagged by isIntoTransit; others are left as binding
            // set them.
            if (adBean.isIntoTransit()) {
                nativeAdData.resume();
                LogUtils.i("AggAd", "resume:  " + nativeAdData.getTitle());
            }
            nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    LogUtils.i("AggAd", "onADExposed:  " + nativeAdData.getTitle());

                    // 广告展示上报
                    ReportUtil.reportAd(0, adBean);
                }

                @Override
                public void onADClicked() {
                    LogUtils.i("AggAd", "onADClicked:  " + nativeAdData.getTitle());

                    AggAdManager.get().onAdClick(adBean);
                    // SDK完成点击上报
                    ReportUtil.reportAd(1, adBean);
                    // A unified-ad click records and reports the click and then closes the dialog.
                    // The feed-ad click handlers below leave the dialog open.
                    if (isShowing()) {
                        dismiss();
                    }
                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADStatusChanged() {

                }
            });
        } else if (originAd instanceof TTFeedAd) {

            // Only the outer GDT container is a plain click view. The container, the content
            // block, the photo and the logo are all registered as creative views.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(gdtAdContainer);

            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(gdtAdContainer);
            creativeViews.add(nativeAdContainer);
            creativeViews.add(newsPhotoView);
            creativeViews.add(adLogoView);

            final TTFeedAd ttFeedAd = (TTFeedAd) originAd;
            ttFeedAd.registerViewForInteraction(gdtAdContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    // Both feed-ad click callbacks record and report the click in the same way.
                    // They skip all of it when the SDK passes a null ad.
                    if (ttNativeAd != null) {
                        ALog.i("Debug:Class name = MobileHomeActivity ,methodname = onAdClicked ," + ttNativeAd.getTitle() + "被点击");
                        AggAdManager.get().onAdClick(adBean);
                        // SDK完成点击上报
                        ReportUtil.reportAd(1, adBean);
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    if (ttNativeAd != null) {
                        ALog.i("Debug:Class name = MobileHomeActivity ,methodname = onAdCreativeClick ," + ttNativeAd.getTitle() + "被创意按钮被点击");
                        AggAdManager.get().onAdClick(adBean);
                        // SDK完成点击上报
                        ReportUtil.reportAd(1, adBean);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    if (ttNativeAd != null) {
                        ALog.i("Debug:Class name = MobileHomeActivity ,methodname = onAdShow ," + ttNativeAd.getTitle() + "展示");
                        AggAdManager.get().onAdShow(adBean, false);
                        ReportUtil.reportAd(0, adBean);
                        // Each feed-ad show stores false under this key, next to the page-view
                        // report and the analytics event that share the same event name.
                        PrefsUtil.getInstance().putBoolean("mobile_home_native_ad_isshow_value", false);
                        MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_sy_jsfh_head_show");
                        UMMobileAgentUtil.onEvent("mobile_ad_sy_jsfh_head_show");
                    }
                }
            });
            // 4: download-type interaction
            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                // The context is cast to Activity, so loadAd must receive an Activity whenever the
                // feed ad is a download type. The digest then reads "click to download"; otherwise
                // it reads "view details".
                ttFeedAd.setActivityForDownloadApp((Activity) context);
                newsDigestView.setText("点击下载");
            } else {
                newsDigestView.setText("查看详情");
            }

            // Video feed ads get a listener that only logs playback errors and ignores every other
            // event.
            if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        LogUtils.i("toutiao", "onVideoError:  " + errorCode + "--" + extraCode);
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
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                    }
                });
            }

        }
    }

    private void fillNewsContent(MobileFinishNewsData.DataBean configBean) {
        LogUtils.i("DevHomeShow mConfigBean==null :" + (configBean == null));

        // Child views are looked up again on each call, so the fields refer to the views of the
        // current content block.
        newsTitleView = (TextView) nativeAdContainer.findViewById(com.xinhu.shadu.R.id.news_summary_title_tv);
        newsPhotoView = (ImageView) nativeAdContainer.findViewById(com.xinhu.shadu.R.id.news_summary_photo_iv);
        adLogoView = (ImageView) nativeAdContainer.findViewById(com.xinhu.shadu.R.id.ad_logo_img);
        newsDigestView = (TextView) nativeAdContainer.findViewById(com.xinhu.shadu.R.id.news_summary_digest_tv);
        gdtAdContainer = (GdtAdContainer) nativeAdContainer.findViewById(com.xinhu.shadu.R.id.gdt_ad_container);
        // 标题
        if (configBean.getTitle() != null) {
            newsTitleView.setText(configBean.getTitle());
        }

        // 图片
        if (!TextUtils.isEmpty(configBean.getImageUrl())) {
            ImageLoaderUtils.display(MobileAppUtil.getContext(), newsPhotoView, configBean.getImageUrl(),
                    com.xinhu.shadu.R.drawable.img_video_clean_foot_view_default,
                    com.xinhu.shadu.R.drawable.img_video_clean_foot_view_default);
        }
        // Any source value other than the two cases below leaves the logo as the layout set it.
        switch (configBean.getAdSource()) {
            // 广点通
            case 2:
                adLogoView.setImageResource(com.xinhu.shadu.R.drawable.gdt_logo);
                break;
            // 头条
            case 10:
                adLogoView.setImageResource(com.xinhu.shadu.R.drawable.toutiao_logo);
                break;
            default:
                break;
        }
    }
}
