// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// each page of the content feed answers on the main thread with plain news items named after
// the channel and page asked for; a tapped item opens its article, a page of the stand-in server.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mobads.AppActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.PlainAds;

public class NativeCPUManager {
    private static final int ITEMS_PER_PAGE = 10;
    private final CPUAdListener listener;
    private CPUAdRequest request;
    private int timeoutMillis;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        PlainAds.init(context);
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void loadAd(int page, int channelId, boolean isShowAd) {
        String time = Item.now();
        final List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 1; i <= ITEMS_PER_PAGE; i++) {
            items.add(new Item(channelId, page, i, time, listener::onContentImpression, listener::onContentClick));
        }
        PlainAds.answer(() -> listener.onAdLoaded(items));
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);

        void onAdClick();

        void onAdImpression();

        void onContentClick();

        void onContentImpression();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdStatusChanged(String status);

        void onDisLikeAdClick(int position, String reason);
    }

    /** A plain news item: its texts name the channel, page and place on the page. */
    public static class Item implements IBasicCPUData {
        private final Runnable impression;
        private final Runnable click;
        private final String channel;
        private final String title;
        private final String url;
        private final int playCounts;
        private final String time;

        public Item(int channelId, int page, int number, String time, Runnable impression, Runnable click) {
            this.impression = impression;
            this.click = click;
            this.channel = String.valueOf(channelId);
            this.title = "Channel " + channelId + " page " + page + " item " + number;
            this.url = System.getProperty("app.server.url", "") + "news/article.html?channel=" + channelId + "&page=" + page + "&item=" + number;
            this.playCounts = page * 100 + number;
            this.time = time;
        }

        public static String now() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        }

        @Override
        public String getType() {
            return "news";
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return title;
        }

        @Override
        public String getAuthor() {
            return "Channel " + channel;
        }

        @Override
        public String getBrandName() {
            return "";
        }

        @Override
        public String getChannelName() {
            return channel;
        }

        @Override
        public String getIconUrl() {
            return PlainAds.imageUrl();
        }

        @Override
        public String getThumbUrl() {
            return PlainAds.imageUrl();
        }

        @Override
        public List<String> getImageUrls() {
            return Collections.singletonList(PlainAds.imageUrl());
        }

        @Override
        public List<String> getSmallImageUrls() {
            return Collections.singletonList(PlainAds.imageUrl());
        }

        @Override
        public int getPlayCounts() {
            return playCounts;
        }

        @Override
        public String getUpdateTime() {
            return time;
        }

        @Override
        public String getVUrl() {
            return "";
        }

        @Override
        public String getAdLogoUrl() {
            return "";
        }

        @Override
        public String getBaiduLogoUrl() {
            return "";
        }

        @Override
        public boolean isNeedDownloadApp() {
            return false;
        }

        @Override
        public String getAppPackageName() {
            return "";
        }

        @Override
        public void onImpression(View view) {
            impression.run();
        }

        @Override
        public void handleClick(View view) {
            click.run();
            Intent article = new Intent(view.getContext(), AppActivity.class).setData(Uri.parse(url));
            if (!(view.getContext() instanceof Activity)) {
                article.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            view.getContext().startActivity(article);
        }
    }
}
