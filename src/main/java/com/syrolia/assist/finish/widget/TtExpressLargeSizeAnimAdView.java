/*
 * Puts a ready-made express ad view into a large animated ad layout and wires its callbacks.
 * showAdInfo sets the skip and close controls and mounts the ad's own view into
 * express_ad_container. It then registers an AdListener that reports shows and clicks and forwards
 * them to adCallback. Its show callback also stores the ad in a field, which onDestroy later uses
 * to release the ad and drop it from AggAdManager. When the ad supplies dislike filter words, a
 * dialog is attached whose choice removes the ad and reports a close. The title, icon, image and
 * button hooks are left empty here.
 */
package com.syrolia.assist.finish.widget;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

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
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.utils.ReportUtil;

import java.util.List;

public class TtExpressLargeSizeAnimAdView extends BaseAssembleAdView {
    /**
     * Assigned only inside onAdShow, not when the ad is bound, so onDestroy releases only ads that
     * actually reported a show.
     */
    private TTNativeExpressAd expressAd;
    public TtExpressLargeSizeAnimAdView(AppCompatActivity activity, NativeAdContainer container) {
        super(activity,container);
    }

    @Override
    public int setLayoutId() {
        // The layout must hold the express_ad_bg and express_ad_container ids that showAdInfo
        // looks up.
        return R.layout.layout_anim_ad_tt_express_large_size;
    }

    @Override
    protected void setClickableViews(int buttonActionType, List<View> clickViews) {

    }

    @Override
    public void showAdInfo(AggAd aggAd) {

        // In kaiPinBackAd mode the skip text and its countdown replace the close view;
        // resetAdState checks the same flag and then leaves the close view hidden.
        if (kaiPinBackAd){
            skipText.setVisibility(View.VISIBLE);
            if (closeView != null){
                closeView.setVisibility(View.GONE);
            }
            startSkipCountdown();
        }

        // The background is hidden only when the ads code is available and its configured ad type
        // equals 12. INVISIBLE keeps its layout space.
        if (MobileAdUtils.isAdAvailable(aggAd.getAdParam().getAdsCode()) && MobileAdUtils.getMobileAdConfigBean(aggAd.getAdParam().getAdsCode()).getDetail().getAdType() == 12) {
            rootView.findViewById(R.id.express_ad_bg).setVisibility(View.INVISIBLE);
        }
        // Outside kaiPinBackAd mode this sets the close view's visibility from a stored
        // preference.
        resetAdState();
        // This local shadows the field; the listener below captures the local copy.
        TTNativeExpressAd expressAd = (TTNativeExpressAd) aggAd.getOriginAd();
        if (expressAd != null) {
            FrameLayout frameLayout = rootView.findViewById(R.id.express_ad_container);
            // Clears any earlier ad view, so the container only ever holds the current ad.
            frameLayout.removeAllViews();
            if (expressAd.getExpressAdView()!=null){
                // A view can have only one parent, so addView would throw if the ad view were
                // still attached elsewhere. Note that this clears every child of that old parent,
                // not just the ad view.
                ViewParent parent = expressAd.getExpressAdView().getParent();
                if (parent instanceof ViewGroup){
                    ((ViewGroup)parent).removeAllViews();
                }
                frameLayout.addView(expressAd.getExpressAdView());
            }
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    TtExpressLargeSizeAnimAdView.this.expressAd = expressAd;
                    AggAdManager.get().onAdShow(aggAd, false);
                    ReportUtil.reportAd(0, aggAd);
                    reportAdShow(aggAd);
                    if (adCallback != null){
                        adCallback.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    reportAdClick(aggAd);
                    // 4: download-type interaction
                    if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        target26Helper.checkStoragePermission();
                        if (!target26Helper.hasStoragePermission()){
                            return;
                        }
                    }

                    if (adCallback != null){
                        adCallback.onAdClick();
                    }

                    // A download ad that passed the permission gate gets onAdDownload after
                    // onAdClick.
                    if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

                        if (adCallback != null) {
                            adCallback.onAdDownload();
                        }
                    }
                }

            });
            // The listener is already set at this point, so returning here only skips the dislike
            // dialog.
            DislikeInfo dislikeInfo = expressAd.getDislikeInfo();
            if (dislikeInfo == null){
                return;
            }
            List<FilterWord> words = dislikeInfo.getFilterWords();
            // A null or empty word list only logs, and no dialog is attached.
            if (words ==null ||words.isEmpty()){
                LogUtils.i("chenjiang","bindDislike  words == null");
            }else {
                DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        LogUtils.i("chenjiang", "点击 " + filterWord.getName());
                        // Choosing a reason empties the container and then reports a close.
                        frameLayout.removeAllViews();
                        //用户选择不喜欢原因后，移除广告展示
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
    }

    @Override
    public void onDestroy() {
        // Null when the ad never reached onAdShow, in which case nothing is released.
        if (expressAd != null) {
            //释放资源
            expressAd.destroy();
            if (expressAd.getExpressAdView() != null) {
                // The AggAd is recovered from the express view's tag. If the tag is not an AggAd,
                // the manager keeps its entry.
                Object tag = expressAd.getExpressAdView().getTag();
                if (tag instanceof AggAd) {
                    AggAd aggAd = (AggAd) tag;
                    AggAdManager.get().removeAggAd(aggAd);

                    LogUtils.i("AggAd", "TTNativeExpressAd.destroy():  " + aggAd.toString());
                }
            }
        }
    }

    @Override
    protected void resetAdState() {
        // A preference value of 1 shows the close view and any other value hides it.
        if (!kaiPinBackAd){
            if (PrefsUtil.getInstance().getInt("mobile_show_full_tt_ad_close_switch")==1){
                closeView.setVisibility(View.VISIBLE);
            }else {
                closeView.setVisibility(View.GONE);
            }
        }
    }




}
