/*
 * Shows one game-list ad inside a recycled list row, handling both a template (express) ad that
 * renders its own view and a plain feed ad whose title, description, logo and image are bound into
 * an inflated layout. loadAd picks the path from the configured code ids and asks the matching
 * manager for the ad at a position, and the callback then binds it. Both paths share the row's
 * contentLayout and adContainer: the row stays collapsed through hideContainer until binding
 * succeeds, when showContainer restores its size. Show, click and dislike callbacks report events
 * through AdEventReporter and ConfigUtils, keyed by the code id of the path used.
 */
package com.cmcm.cmgame.ad2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.AdConfigHolder;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.AdEventReporter;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 兼容信息流和模板信息流广告
 */

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Outer row layout whose visibility and size collapse or restore the whole row; its context
     * also hosts the dislike dialog.
     */
    private ViewGroup contentLayout;
    private FrameLayout adContainer; // 广告挂载的容器

    // 信息流广告
    private ImageView imageView; // 广告图片
    private ImageView logoView;  // logo图标
    private TextView descView;   // desc
    private TextView titleView;   // title
    /**
     * Both code ids are read once when the holder is created, so they stay fixed for its lifetime
     * and label every log and report it sends.
     */
    private String feedId = AdConfigHolder.getFeedId();
    /**
     * Inflated feed-ad layout, created lazily on the first plain-feed bind and reused on later
     * binds of this holder; the image, logo, desc and title views point into it.
     */
    private View feedView;

    // 模板信息流广告
    private String expressFeedId = AdConfigHolder.getExpressFeedId();

    public NativeAdViewHolder(View itemView) {
        super(itemView);
        initViews();

    }

    /**
     * Starting hidden keeps an empty row from taking space in the list before any ad has been
     * bound.
     */
    private void initViews() {
        contentLayout = itemView.findViewById(R.id.cmgame_sdk_content_layout);
        adContainer = itemView.findViewById(R.id.cmgame_sdk_ad_container);
        //隐藏容器
        hideContainer();
    }

    /**
     * Returns early with the row collapsed when neither id is set. Otherwise the template path
     * wins whenever the config currently holds a non-empty express id, read fresh here rather than
     * from the field; only when it is empty does the plain feed path run. The bind methods called
     * from the callbacks also accept a null ad.
     */
    public void loadAd(final int position) {
        if (TextUtils.isEmpty(feedId) && TextUtils.isEmpty(expressFeedId)) {
            AdLogger.logError("gamesdk_listAd", "loadAndShowAd error codeId is empty");
            //代码位id为空隐藏容器
            hideContainer();
            return;
        }

        if (!TextUtils.isEmpty(AdConfigHolder.getExpressFeedId())) {
            // 模板信息流
            ExpressFeedAdManager.getInstance().showAd(position, new ExpressFeedAdManager.ExpressAdCallback() {
                @Override
                public void onAdReady(TTNativeExpressAd ad) {
                    bindExpressAd(ad, position);
                }
            });
        } else {
            // 信息流广告
            GameListFeedAd.getInstance().showAd(position, new GameListFeedAd.FeedAdCallback() {
                @Override
                public void onAdReady(TTFeedAd ad) {
                    bindNativeAd(ad, position);
                }
            });
        }

    }

    // 绑定模板信息流广告
    private void bindExpressAd(TTNativeExpressAd ad, final int position) {
        // A null ad means nothing filled this position, so the row is collapsed instead of showing
        // stale content.
        if (ad == null) {
            AdLogger.logWarn("gamesdk_listAd", "bindExpressFeedAd error ad is empty and mExpressFeedId: " + expressFeedId);
            //代码位填充广告为空隐藏容器
            hideContainer();
            return;
        }

        try {
            // The listener is set before render() so that onRenderSuccess, not this method,
            // attaches the rendered view and reveals the row; until then the row keeps whatever
            // state it had.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (DebugUtils.isDebug()) {
                        AdLogger.logDebug("gamesdk_listAd", "bindExpressFeedAd onAdClicked and position: " + position +
                                " mExpressFeedId: " + expressFeedId);
                    }
                    // 2: 点击
                    reportExpressEvent((byte) 2);
                    ConfigUtils.reportAdEvent("", 12, 2);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (DebugUtils.isDebug()) {
                        AdLogger.logDebug("gamesdk_listAd", "bindExpressFeedAd onAdShow and position: " + position +
                                " mExpressFeedId: " + expressFeedId);
                    }
                    // 1: 展示
                    reportExpressEvent((byte) 1);
                    ConfigUtils.reportAdEvent("", 12, 1);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (DebugUtils.isDebug()) {
                        AdLogger.logDebug("gamesdk_listAd", "bindExpressFeedAd onRenderSuccess and position: " + position +
                                " mExpressFeedId: " + expressFeedId);
                    }
                    // Clearing first drops the view from an earlier bind so the container holds
                    // only the freshly rendered ad.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                    adContainer.setVisibility(View.VISIBLE);
                    showContainer();
                }
            });

            // Always takes the custom dialog branch; if the ad has no filter words, no dislike
            // handling is attached at all.
            setDislikeHandler(ad, true);

            ad.render();
            if (DebugUtils.isDebug()) {
                String msg = "bindExpressFeedAd and position: " + position
                        + " type: " + ad.getInteractionType()
                        + " mExpressFeedId: " + expressFeedId;
                AdLogger.logDebug("gamesdk_listAd", msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the inner ad container is hidden on failure; contentLayout keeps its current
            // visibility and size.
            adContainer.setVisibility(View.GONE);
            AdLogger.logError("gamesdk_listAd", "bindExpressFeedAd error and mExpressFeedId: " + expressFeedId +
                    " message: " + e.getMessage());
        }
    }

    /**
     * With isDislikeDialog true, builds a DislikeDialog from the ad's filter words and returns
     * without changes when the list is null or empty; with false, registers the SDK's own dislike
     * callback, which needs the row's context to be an Activity or the cast throws
     * ClassCastException. In both branches a chosen reason clears the ad, reports a close event
     * carrying the reason's text, and collapses the row.
     */
    private void setDislikeHandler(TTNativeExpressAd ad, boolean isDislikeDialog) {
        if (isDislikeDialog) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(contentLayout.getContext(), words);
            dislikeDialog.setListener(new DislikeDialog.DislikeListener() {
                @Override
                public void onItemSelected(FilterWord filterWord) {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }

                    // A null selection still reports the close, with an empty item id.
                    String itemId = "";
                    if (filterWord != null) {
                        itemId = filterWord.getName();
                    }

                    // 10: 关闭
                    reportTemplateEvent((byte) 10, itemId);

                    // 隐藏广告容器
                    hideContainer();
                }
            });

            ad.setDislikeDialog(dislikeDialog);
        } else {
            ad.setDislikeCallback((Activity) contentLayout.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {

                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }

                    // 10: 关闭
                    reportTemplateEvent((byte) 10, value);

                    // 隐藏广告容器
                    hideContainer();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    // 绑定信息流广告
    public void bindNativeAd(TTFeedAd ad, final int position) {
        // Same null handling as the template path: nothing to bind, so the row collapses.
        if (ad == null) {
            AdLogger.logWarn("gamesdk_listAd", "bindNativeFeedAd error ad is empty and mFeedId: " + feedId);
            //代码位填充广告为空隐藏容器
            hideContainer();
            return;
        }

        // Inflating only once lets repeated binds on a recycled holder reuse the same views.
        if (feedView == null) {
            inflateFeedView();
        }

        try {
            // The image is loaded only when the first entry exists and has a non-empty URL; only
            // that first image is ever used.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()
                    && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                ImageLoader.loadImage(AppContextHolder.getAppContext(),
                        ad.getImageList().get(0).getImageUrl(), imageView);
            }

            descView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            logoView.setImageBitmap(ad.getAdLogo());

            // The same one-element list is passed as both the click and creative-click views, so a
            // tap on the image can reach either callback.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(imageView);

            //注册可以点击的View列表
            adContainer.removeAllViews();
            adContainer.addView(feedView);
            ad.registerViewForInteraction(contentLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    AdLogger.logDebug("gamesdk_listAd", "onAdClicked and position: " + position + " mFeedId: " + feedId);
                    reportFeedEvent((byte) 2);
                    ConfigUtils.reportAdEvent("", 9, 2);

                }

                // A creative click is reported exactly like a plain click.
                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    AdLogger.logDebug("gamesdk_listAd", "onAdCreativeClick and position: " + position + " mFeedId: " + feedId);
                    reportFeedEvent((byte) 2);
                    ConfigUtils.reportAdEvent("", 9, 2);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    AdLogger.logDebug("gamesdk_listAd", "onAdShow and position: " + position + " mFeedId: " + feedId);
                    reportFeedEvent((byte) 1);
                    ConfigUtils.reportAdEvent("", 9, 1);
                }
            });

            //显示容器
            showContainer();

            // The URL part repeats the list check so an empty image list logs null instead of
            // throwing.
            String msg = "bindAd and pos: " + position
                    + " type: " + ad.getInteractionType()
                    + " title: " + ad.getTitle()
                    + " desc: " + ad.getDescription()
                    + " url: " + (ad.getImageList() != null && !ad.getImageList().isEmpty()
                    ? ad.getImageList().get(0).getImageUrl() : null);
            AdLogger.logDebug("gamesdk_listAd", msg);

        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logError("gamesdk_listAd", "bindAd error and mFeedId: " + feedId +
                    " message: " + e.getMessage());
            //代码位填充广告异常隐藏容器
            hideContainer();
        }
    }

    /**
     * Resets the row to full width and content height; setLayoutParams is called again so the
     * changed params take effect in a new layout pass.
     */
    private void showContainer() {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setLayoutParams(params);
    }

    /**
     * Zero size plus GONE collapses the row so a recycled item with no ad leaves no gap in the
     * list.
     */
    private void hideContainer() {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = 0;
        params.height = 0;
        contentLayout.setVisibility(View.GONE);
        contentLayout.setLayoutParams(params);
    }

    private void inflateFeedView() {
        // Inflated with a null parent, so the layout's root attributes are dropped and
        // adContainer's default params apply when it is added.
        feedView = LayoutInflater.from(adContainer.getContext()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, null);
        imageView = feedView.findViewById(R.id.cmgame_sdk_flow_ad_image);
        logoView = feedView.findViewById(R.id.cmgame_sdk_ad_logo);
        descView = feedView.findViewById(R.id.cmgame_sdk_ad_desc);
        titleView = feedView.findViewById(R.id.cmgame_sdk_ad_title);
    }

    /**
     * Reports a plain-feed event under feedId; unlike template events it carries no ad item id.
     */
    private void reportFeedEvent(byte eventType) {
        new AdEventReporter().doReportEx("", feedId, "", eventType
                , "游戏列表信息流", "游戏列表信息流", "信息流", "穿山甲");
    }


    /**
     * Show and click events for template ads carry an empty item id; only a dislike passes a
     * reason text.
     */
    private void reportExpressEvent(byte eventType) {
        reportTemplateEvent(eventType, "");
    }

    /**
     * ads_id is the item id placed after expressFeedId, filled with the dislike reason text on
     * close events.
     */
    private void reportTemplateEvent(byte eventType, String ads_id) {
        AdEventReporter reporter = new AdEventReporter();
        reporter.doReportEx("", expressFeedId, ads_id, eventType, "游戏列表信息流", "游戏列表信息流",
                "模板信息流", "穿山甲");
    }
}
