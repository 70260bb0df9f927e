/*
 * Keeps the title, id and channel of the last clicked article in PrefsUtil, plus an in-memory list
 * of up to ten recent article labels, which BaiduAdRequest reads as targeting extras.
 */
package com.seldeno.adlibrary;

import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录百度广告请求用的文章关键字
 */

public class ClickedArticle {
    private static final String ARTICLE_TITLE_KEY = "baidu_setting_article_title";

    /**
     * 设置当前点击的文章的标题
     */
    public static void setLastClickArticleTitle(String title) {
        PrefsUtil.getInstance().putString(ARTICLE_TITLE_KEY, title);
    }

    /**
     * 获取当前点击的文章标题
     *
     * @return 当前点击的文章标题
     */
    public static String getLastClickArticleTitle() {
        // Returns an empty string when no title has been stored.
        return PrefsUtil.getInstance().getString(ARTICLE_TITLE_KEY, "");
    }

    private static final String ARTICLE_ID_KEY = "baidu_setting_article_id";

    /**
     * 设置当前点击的文章的id
     */
    public static void setLastClickArticleId(String id) {
        PrefsUtil.getInstance().putString(ARTICLE_ID_KEY, id);
    }

    /**
     * 获取当前点击的文章id
     *
     * @return 当前点击的文章id
     */
    public static String getLastClickArticleId() {
        // Returns an empty string when no id has been stored.
        return PrefsUtil.getInstance().getString(ARTICLE_ID_KEY, "");
    }

    private static final String ARTICLE_CHANNEL_KEY = "baidu_setting_article_channel";

    /**
     * 设置当前点击的文章的频道id
     */
    public static void setLastClickArticleChannel(String channel_id) {
        PrefsUtil.getInstance().putString(ARTICLE_CHANNEL_KEY, channel_id);
    }


    /**
     * 获取当前点击的文章的频道id
     *
     * @return 当前点击的文章的频道id
     */
    public static String getLastClickArticleChannel() {
        // Returns an empty string when no channel has been stored.
        return PrefsUtil.getInstance().getString(ARTICLE_CHANNEL_KEY, "");
    }

    //存阅读过的文章的label 标签的地方，最多保留10个
    private static List<String> labelHistory = new ArrayList<String>();

    /**
     * Adds labels as given, including duplicates and null, and drops the oldest once the size
     * passes 10; the eleventh add, for example, removes the first. The list lives only in memory,
     * so unlike the stored values it is empty after the process restarts.
     */
    public static void addLabels(String news_labels) {
        try {
            labelHistory.add(news_labels);
            if (labelHistory.size() > 10) {
                labelHistory.remove(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getLabels() {
        try {
            // Joins the labels with "/" and cuts the trailing slash: ["a", "b"] builds "a/b/" and
            // returns "a/b". The empty check above returns "" first.
            if (labelHistory.isEmpty())
                return "";
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : labelHistory) {
                stringBuilder.append(s).append("/");
            }
            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
