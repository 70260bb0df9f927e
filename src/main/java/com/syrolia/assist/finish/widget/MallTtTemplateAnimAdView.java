/*
 * Shows a template express ad from the ad SDK inside a finish-screen layout that also carries a
 * mall entry fed by a network request. showAdInfo acts only on an AggAd whose origin ad is a
 * TTNativeExpressAd. It moves that ad's own view into adContainer2, sets up the optional close
 * button, binds show and click listeners that report to AggAdManager, ReportUtil and adCallback,
 * and attaches a dislike dialog. Tapping the mall entry opens a web page and sets pendingReturnAd
 * for the next onResume. onDestroy disposes the request and destroys the express ad if it was
 * shown.
 */
package com.syrolia.assist.finish.widget;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.cache.AdListener;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MallTtTemplateAnimAdView extends BaseAssembleAdView {

    /**
     * Holds the express ad's view; null until resetAdState runs, which showAdInfo uses to tell
     * whether the views still need looking up.
     */
    private FrameLayout adContainer2;
    /**
     * Set only when the ad reports a show, so onDestroy destroys an ad that actually displayed;
     * stays null otherwise.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Close button whose visibility follows a preference switch; left untouched when kaiPinBackAd
     * is set.
     */
    private ImageView closeButton;

    private String webUrl;
    private TextView integralTextView;
    private TextView personTextView;
    /**
     * Set on a mall tap and cleared by the next onResume, so one return ad is launched per visit
     * to the web page.
     */
    private boolean pendingReturnAd;
    private Disposable interactDisposable;

    public MallTtTemplateAnimAdView(AppCompatActivity activity, NativeAdContainer ad) {
        super(activity, ad);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before launching so the resume after the ad activity closes does not launch it
        // again; ad type 1 opens the splash-style activity, any other type the video activity.
        if (pendingReturnAd){
            pendingReturnAd = false;
            if (MobileAdUtils.isAdAvailable("mobile_finish_ad_fanhuih5_code")) {
                MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_finish_ad_fanhuih5_code");
                Intent intent = new Intent();
                if (mobileAdConfigBean !=null &&mobileAdConfigBean.getDetail()!=null){
                    if (mobileAdConfigBean.getDetail().getAdType() == 1) {
                        intent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class).putExtra("splash_ad_code", "mobile_finish_ad_fanhuih5_code").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_finish_ad_fanhuih5_code");
                    }
                }
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Looks up the container, close button and mall views, starts the mall request and wires the
     * mall button; showAdInfo also calls it when the container is still null.
     */
    @Override
    protected void resetAdState() {
        adContainer2 = (FrameLayout) rootView.findViewById(R.id.finish_new_ad_layout);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_tt_close);

        integralTextView = rootView.findViewById(R.id.tv_integral);
        personTextView = rootView.findViewById(R.id.tv_person);
        ImageView backIntegral = rootView.findViewById(R.id.iv_integral);

        initViews();
        backIntegral.setOnClickListener(this::onIntegralClick);
    }

    /**
     * The web page intent is first in the array and the optional entry ad last, so the ad activity
     * lands on top and the web page is reached when it closes; pendingReturnAd is set first so the
     * return ad follows.
     */
    private void onIntegralClick(View v) {
        pendingReturnAd = true;
        Intent intentNew = new Intent(activity, MobileNewsWebActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentNew.putExtra("from_page", "FinishIntegralMallActivity");
        intentNew.putExtra("webUrl", webUrl);
        intentNew.putExtra("killInteractionAd", true);
        if (MobileAdUtils.isAdAvailable("mobile_finish_ad_jinruh5_code")) {
            MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_finish_ad_jinruh5_code");
            Intent interActionIntent = null;
            if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail()!=null){
                if (mobileAdConfigBean.getDetail().getAdType() == 1) {
                    interActionIntent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class).putExtra("splash_ad_code", "mobile_finish_ad_jinruh5_code").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    interActionIntent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_finish_ad_jinruh5_code");
                }
            }
            activity.startActivities(new Intent[]{intentNew, interActionIntent});
        } else {
            activity.startActivity(intentNew);
        }
    }
    /**
     * Left empty: this layout shows the express ad's own view rather than separate source, title,
     * image or icon views.
     */
    @Override
    protected void setAdSourceType(int imageSource) {
    }

    @Override
    protected void setAdTitle(String title) {

    }


    /**
     * Only the container holding the express view is registered as clickable.
     */
    @Override
    protected void setClickableViews(int imageSource, List<View> clickViews) {
        clickViews.add(adContainer2);
    }


    /**
     * 显示广告信息
     */
    @Override
    public void showAdInfo(AggAd ad) {
        // Any other origin ad type is ignored, leaving the layout as it was.
        Object originAd = ad.getOriginAd();
        if (originAd instanceof TTNativeExpressAd) {
            if (kaiPinBackAd){
                skipText.setVisibility(View.VISIBLE);
                if (closeView!=null){
                    closeView.setVisibility(View.GONE);
                }
                startSkipCountdown();
            }
            final TTNativeExpressAd ttAd = (TTNativeExpressAd) originAd;
            // A null container means resetAdState has not run yet, so it is called to look up
            // views; otherwise the previous ad's view is cleared before the new one is added.
            if (adContainer2 == null) {
                resetAdState();
            } else {
                adContainer2.removeAllViews();
            }
            // 将广告视图从原父布局中移除后再添加
            if (ttAd.getExpressAdView() != null) {
                // A View can have only one parent and addView throws if it already has one, so the
                // old parent is emptied first.
                ViewParent viewParent = ttAd.getExpressAdView().getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeAllViews();
                }
                adContainer2.addView(ttAd.getExpressAdView());
            }
            // With kaiPinBackAd the close view is already hidden and the countdown running, so the
            // switch is not read; otherwise a value of 1 shows a close button that calls
            // onAdClose, and any other value hides it.
            if (!kaiPinBackAd){
                // 开关控制是否显示关闭按钮
                if (PrefsUtil.getInstance().getInt("mobile_show_full_tt_ad_close_switch")
                        == 1) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adCallback != null) {
                                adCallback.onAdClose();
                            }
                        }
                    });
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            }
            // 设置广告与AggAd绑定
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    // 聚合广告统计
                    expressAd = ttAd;
                    AggAdManager.get().onAdShow(ad, false);
                    ReportUtil.reportAd(0, ad);
                    if (adCallback != null) {
                        adCallback.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    // 进行聚合广告点击
                    AggAdManager.get().onAdClick(ad);
                    ReportUtil.reportAd(1, ad);
                    // 交互类型4为下载类广告
                    if (((TTNativeExpressAd) ad.getOriginAd()).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        target26Helper.checkStoragePermission();
                    }
                    // 通知接入页面
                    if (adCallback != null) {
                        adCallback.onAdClick();
                    }
                    if (ttAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD && adCallback != null) {
                        adCallback.onAdDownload();
                    }

                }
            });
            // Without dislike info or filter words no dialog is attached; the return skips only
            // that step, as the listeners are already set.
            DislikeInfo dislikeInfo = ttAd.getDislikeInfo();
            if (dislikeInfo == null) {
                return;
            }
            // 获取广告的过滤词
            List<FilterWord> words = dislikeInfo.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
            // Picking a reason empties the container and reports a close to the host, so the ad
            // disappears at once.
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    LogUtils.i("xiaoming", "点击 " + filterWord.getName());
                    adContainer2.removeAllViews();
                    if (adCallback != null) {
                        adCallback.onAdClose();
                    }
                }
            });
            ttAd.setDislikeDialog(dislikeDialog);
        }
    }


    @Override
    protected void setButtonAction(int buttonAction) {

        // Action codes 0, 1 and 2 choose the details, download and open labels; other codes keep
        // the current text.
        switch (buttonAction) {
            case 0:
                adButton.setText("查看详情");
                break;
            case 1:
                adButton.setText("点击下载");
                break;
            case 2:
                adButton.setText("点击打开");
                break;

        }
    }


    /**
     * Empty for the same reason as the other content setters; the express view carries its own
     * image and icon.
     */
    @Override
    public void loadAdImage(String url, boolean isGif) {

    }

    @Override
    public void loadAdIcon(String url, boolean isGif) {

    }

    @Override
    public void loadAdImage(String url) {

    }

    @Override
    public void loadAdIcon(String url) {

    }

    /**
     * 销毁广告
     */
    @Override
    public void onDestroy() {
        // Disposes the mall request first, then destroys the express ad only if it was shown; if
        // its view's tag is an AggAd, that entry is also removed from AggAdManager.
        if (interactDisposable != null) {
            interactDisposable.dispose();
        }
        if (expressAd != null) {
            expressAd.destroy();
            View expressAdView = expressAd.getExpressAdView();
            if (expressAdView != null) {
                Object tag = expressAdView.getTag();
                if (tag instanceof AggAd) {
                    AggAd ttAggAd = (AggAd) tag;
                    AggAdManager.get().removeAggAd(ttAggAd);
                    LogUtils.i("AggAd", "TTNativeExpressAd.destroy():  " + ttAggAd.toString());
                }
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_anim_mall_ad_tt_personalize_template;
    }


    /**
     * Subscribed on IO and observed on the main thread so applyInteractBean can set TextViews;
     * errors are only logged, leaving the mall texts and webUrl as they were.
     */
    private void initViews() {
        interactDisposable = MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .requestFor360InteractAd(MobileApi.getCacheControl(), "mobile_dian_shang_link_url", MobileBaseHttpParamUtils.getUserLabel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(mobile360InteractBean -> applyInteractBean(mobile360InteractBean),
                        throwable -> LogUtils.i("MallTtTemplateAnimAdView", "requestFor360InteractAd failed: " + throwable));
    }

    /**
     * Returns early for a non-200 status or an empty icon list; otherwise the first entry supplies
     * the link used by onIntegralClick and both mall texts.
     */
    private void applyInteractBean(Mobile360InteractBean mobile360InteractBean) throws Exception {
        if (mobile360InteractBean.getStatus()!= 200){
            return;
        }
        if (mobile360InteractBean == null || mobile360InteractBean.getIconList().size() == 0) {
            return;
        }
        webUrl = mobile360InteractBean.getIconList().get(0).getWebUrl();
        integralTextView.setText(mobile360InteractBean.getIconList().get(0).getIconName());
        personTextView.setText(mobile360InteractBean.getIconList().get(0).getAdDesc());
    }
}
