/*
 * Shows an express ad inside a personalized template layout and forwards its events to adCallback.
 * resetAdState only looks up the container and the close button. showAdInfo calls it the first
 * time, so later calls reuse and clear the same container. After mounting the ad view, showAdInfo
 * sets the close button from a preference, registers an AdListener and, when filter words exist,
 * attaches a dislike dialog. The show callback stores the ad so onDestroy can release it and
 * remove its AggAd from the manager. setButtonAction maps an action type to the button's label.
 */
package com.syrolia.assist.finish.widget;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.utils.ReportUtil;

import java.util.List;

public class TtPersonalizeTemplateAnimAdView extends BaseAssembleAdView {
    /**
     * Filled by resetAdState; setClickableViews adds this container to the click list.
     */
    private FrameLayout frameLayout;
    private ImageView closeButton;
    /**
     * Assigned only in onAdShow, so onDestroy releases only ads that were shown.
     */
    private TTNativeExpressAd expressAd;
    public TtPersonalizeTemplateAnimAdView(AppCompatActivity activity, NativeAdContainer container) {
        super(activity,container);
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_anim_ad_tt_personalize_template;
    }

    @Override
    protected void resetAdState() {
        // Only finds the views; close-button visibility is decided later in showAdInfo.
        frameLayout = rootView.findViewById(R.id.finish_new_ad_layout);
        closeButton = rootView.findViewById(R.id.iv_tt_close);
    }

    @Override
    protected void setClickableViews(int buttonActionType, List<View> clickViews) {
        // The whole ad container counts as one clickable area.
        clickViews.add(frameLayout);
    }

    @Override
    public void showAdInfo(AggAd aggAd) {

        // Any other kind of origin ad is ignored, leaving the layout and listeners untouched.
        if (aggAd.getOriginAd() instanceof TTNativeExpressAd){
            if (kaiPinBackAd){
                skipText.setVisibility(View.VISIBLE);
                if (closeView != null){
                    closeView.setVisibility(View.GONE);
                }
                startSkipCountdown();
            }
            TTNativeExpressAd expressAd = (TTNativeExpressAd) aggAd.getOriginAd();
            // On the first call resetAdState finds the views and the container is still empty. On
            // later calls the previous ad's view is cleared instead.
            if (frameLayout == null){
                resetAdState();
            } else {
                frameLayout.removeAllViews();
            }
            if (expressAd.getExpressAdView()!=null){
                // The ad view must leave its old parent before addView; every child of that parent
                // is removed, not just the ad view.
                ViewParent parent = expressAd.getExpressAdView().getParent();
                if (parent!=null && parent instanceof ViewGroup){
                    ((ViewGroup)parent).removeAllViews();
                }
                frameLayout.addView(expressAd.getExpressAdView());
            }

            // In kaiPinBackAd mode the close button is left as it is. Otherwise a preference value
            // of 1 shows it, and tapping it reports onAdClose. Any other value hides it and sets
            // no click listener.
            if (!kaiPinBackAd) {
                if (PrefsUtil.getInstance().getInt("mobile_show_full_tt_ad_close_switch") == 1) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (adCallback != null) {
                                adCallback.onAdClose();
                            }
                        }
                    });
                }else {
                    closeButton.setVisibility(View.GONE);
                }
            }
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    TtPersonalizeTemplateAnimAdView.this.expressAd = expressAd;
                    AggAdManager.get().onAdShow(aggAd, false);
                    ReportUtil.reportAd(0, aggAd);
                    if (adCallback != null){
                        adCallback.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    // The ad is read again from aggAd here, while the download check further down
                    // uses the captured local copy.
                    TTNativeExpressAd ad = (TTNativeExpressAd) aggAd.getOriginAd();
                    // 4: download-type interaction
                    if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        target26Helper.checkStoragePermission();
                    }
                    if (adCallback != null){
                        adCallback.onAdClick();
                    }

                    if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

                        if (adCallback != null) {
                            adCallback.onAdDownload();
                        }
                    }
                }

            });
            // The listener is already registered, so with no dislike info only the dialog is
            // skipped.
            DislikeInfo dislikeInfo = expressAd.getDislikeInfo();
            if (dislikeInfo == null){
                return;
            }
            List<FilterWord> words = dislikeInfo.getFilterWords();
            // With null or empty words no dialog is attached.
            if (words !=null && !words.isEmpty()) {
                DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        // Choosing a reason empties the container and then reports a close.
                        LogUtils.i("chenjiang", "点击 " + filterWord.getName());
                        //用户选择不喜欢原因后，移除广告展示
                        frameLayout.removeAllViews();
                        if (adCallback != null) {
                            adCallback.onAdClose();
                        }
                    }
                });
                expressAd.setDislikeDialog(dislikeDialog);
            }
        }


    }

    @Override
    protected void setAdTitle(String title) {

    }

    @Override
    public void loadAdIcon(String iconPath) {

    }

    @Override
    public void loadAdIcon(String iconPath, boolean isCircle) {

    }

    @Override
    public void loadAdImage(String imagePath) {

    }

    @Override
    public void loadAdImage(String url, boolean isRoundCorners) {

    }

    @Override
    protected void setAdSourceType(int adSourceType) {

    }

    @Override
    protected void setButtonAction(int buttonActionType) {
        // 0 reads "view details", 1 "click to download" and 2 "click to open". Any other value
        // leaves the current text unchanged.
        switch (buttonActionType) {
            case 0:
                adButton.setText("查看详情");
                break;
            case 1:
                adButton.setText("点击下载");
                break;
            case 2:
                adButton.setText("点击打开");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Null until the ad reports a show. The AggAd to drop is taken from the express view's
        // tag, and only when that tag is an AggAd.
        if (expressAd != null) {
            //释放资源
            expressAd.destroy();
            if (expressAd.getExpressAdView() != null) {
                Object tag = expressAd.getExpressAdView().getTag();
                if (tag instanceof AggAd) {
                    AggAd aggAd = (AggAd) tag;
                    AggAdManager.get().removeAggAd(aggAd);

                    LogUtils.i("AggAd", "TTNativeExpressAd.destroy():  " + aggAd.toString());
                }
            }
        }
    }
}
