/*
 * Presents the news feed on a finish page. It fetches the list through the model, turns each
 * advert entry into an item the view can show, and passes the list to the view. Each advert entry
 * gets a placement key from getNewsAdCode, based on the page (subChannelId) and the entry's source
 * flag. An aggregated ad fills the entry when one is ready; otherwise the entry's own ad content
 * is used, and it may be kept in mSelfAdData. A NativeCPUManager is created once from remote
 * config and then reused; its loaded lists go out on the Bus as "baidu_cpu_ad", and
 * produceBaiduCpuNewsData converts such lists into DataBean items for the view.
 */
package com.syrolia.assist.finish.presenter;

import android.text.TextUtils;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.FinishContract;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on mModel, mView, mContext and mRxManage from the contract base. Requests are added to
 * mRxManage so they share its lifetime.
 */
public class FinishNewsPresenter extends FinishContract.NewsPresenter {

    /**
     * Collects the advert items that fell back to their own ad content, from both
     * handleForInsertAd and extractSelfAd. Nothing in this class clears it, so entries pile up
     * over successive requests. It is also written from the io thread inside handleForInsertAd.
     */
    private final List<MobileFinishNewsData.DataBean> mSelfAdData = new ArrayList<>();
    /**
     * Stays null until the first config fetch in requestBaiduCpuAdList succeeds with adType 13 and
     * resource 4. After that, later requests call loadAd on it directly and skip the config fetch.
     */
    private NativeCPUManager mCpuManager;

    /**
     * description：请求
     */
    @Override
    public void requestHotNewsList(String listNews, int subChannelId, int mCurrentCounter) {
        // The fetch subscribes on io and the ad rewriting also runs on io. Only the finished list
        // is moved to the main thread, so AggAdManager lookups and item mutation stay off the UI
        // thread, while mView is touched only on the main thread.
        mRxManage.add(mModel.getHotNewsList(listNews, mCurrentCounter).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).map(new Function<List<MobileFinishNewsData.DataBean>, List<MobileFinishNewsData.DataBean>>() {
                    @Override
                    public List<MobileFinishNewsData.DataBean> apply(List<MobileFinishNewsData.DataBean> dataBeans) throws Exception {
                        // Mutates the fetched beans in place and returns the same list, so the
                        // view receives the rewritten items, not copies.
                        return handleForInsertAd(dataBeans, subChannelId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new RxSubscriber<List<MobileFinishNewsData.DataBean>>(mContext, false) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(List<MobileFinishNewsData.DataBean> mobileNewsListData) {
                        LogUtils.i("chenjiang", "requestHotNewsList: ------" + mobileNewsListData.size());
                        // The whole list is delivered, non-advert items unchanged. An empty list
                        // is passed on as is.
                        mView.returnNewsListData(mobileNewsListData);

                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.i("chenjiang", "requestHotNewsList _onError: ------" + message);
                        // Errors do not reach mView. Any listener for "netError" on the Bus has to
                        // react instead.
                        Bus.post("netError", "");
                    }

                }));

    }

    /**
     * 处理广告位
     */
    private List<MobileFinishNewsData.DataBean> handleForInsertAd(List<MobileFinishNewsData.DataBean> dataBeans, int subChannelId) {
        // Only items with isAdvert() true are touched. Each one ends up either filled by an
        // aggregated ad or converted into a self ad from getAdContent().
        for (MobileFinishNewsData.DataBean dataBean : dataBeans) {
            if (dataBean.isAdvert()) {
                // An empty code means the page or the type flag has no placement. For example,
                // type "360" on PageType.KILL_VIRUS gives "", as does an empty type.
                String newsAdCode = getNewsAdCode(subChannelId, dataBean.getType());
                // No placement, so there is no aggregated ad to ask for. The item becomes a self
                // ad with an empty adsCode and is not added to mSelfAdData.
                if (TextUtils.isEmpty(newsAdCode)) {
                    dataBean.setTitle(dataBean.getAdContent().getWebName());
                    dataBean.setDescription(dataBean.getAdContent().getDes());
                    dataBean.setSource(dataBean.getAdContent().getDes());
                    dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                    dataBean.setImageType(1);
                    dataBean.setAdsCode(newsAdCode);
                    dataBean.setIsAdvert(true);
                    dataBean.setSelfAd(true);
                } else {
                    // Asks the aggregator for a ready ad under this placement code. null means
                    // none is available right now.
                    AggAd ad = AggAdManager.get().getAd(2, newsAdCode);
                    if (null != ad) {
                        // The helper copies the aggregated ad into the existing bean, so its
                        // position in the feed is kept.
                        MobileAdUtils.generateNewsAdBean(dataBean, ad);
                    } else {
                        // Same conversion as the no-placement branch, but adsCode keeps the real
                        // code.
                        dataBean.setTitle(dataBean.getAdContent().getWebName());
                        dataBean.setDescription(dataBean.getAdContent().getDes());
                        dataBean.setSource(dataBean.getAdContent().getDes());
                        dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                        dataBean.setImageType(1);
                        dataBean.setAdsCode(newsAdCode);
                        dataBean.setIsAdvert(true);
                        dataBean.setSelfAd(true);
                        // Only this fallback is recorded; items filled by an aggregated ad and
                        // items with no placement are not.
                        mSelfAdData.add(dataBean);
                    }
                }

            }

        }
        // The same list object that came in, after in-place edits.
        return dataBeans;
    }

    /**
     * 提取自有广告位
     */
    public List<MobileFinishNewsData.DataBean> extractSelfAd(List<MobileFinishNewsData.DataBean> dataBeans, int subChannelId) {
        // Unlike handleForInsertAd, every advert item is converted to a self ad, with no
        // aggregator lookup.
        for (MobileFinishNewsData.DataBean dataBean : dataBeans) {
            if (dataBean.isAdvert()) {
                // The code is stored even when it is "". The item is still converted; only adsCode
                // is affected.
                String newsAdCode = getNewsAdCode(subChannelId, dataBean.getType());
                dataBean.setTitle(dataBean.getAdContent().getWebName());
                dataBean.setDescription(dataBean.getAdContent().getDes());
                dataBean.setSource(dataBean.getAdContent().getDes());
                dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                dataBean.setImageType(1);
                dataBean.setAdsCode(newsAdCode);
                dataBean.setIsAdvert(true);
                dataBean.setSelfAd(true);
                // Collects converted items only when the type is non-empty and not "local". Type
                // "local" or null is converted but left out of mSelfAdData.
                if (!TextUtils.isEmpty(dataBean.getType()) && !"local".equals(dataBean.getType())) {
                    mSelfAdData.add(dataBean);
                }
            }
        }

        // Returns the same list, mutated in place.
        return dataBeans;
    }

    /**
     * 处理百度广告位原生
     */
    public void produceBaiduCpuNewsData(List<IBasicCPUData> baiduData, String taskId) {
        // A fresh list that holds only converted native items; it does not merge into any earlier
        // feed list.
        List<MobileFinishNewsData.DataBean> dataBeanList = new ArrayList<>();

        for (IBasicCPUData ad : baiduData) {

            MobileFinishNewsData.DataBean dataBean = new MobileFinishNewsData.DataBean();
            // 获取多张图片
            List<String> imageUrls = ad.getImageUrls();
            // 获取小图
            List<String> smallImageUrls = ad.getSmallImageUrls();
            // More than two small images gives a multi-image item (type 2): three small URLs give
            // type 2 with the first as the lead image. Exactly two small plus one large image
            // falls through to the large-image branch.
            if (smallImageUrls != null && smallImageUrls.size() > 2) {
                dataBean.setImageType(2);
                dataBean.setImgRes(smallImageUrls.toArray(new String[0]));
                dataBean.setImageList(smallImageUrls.get(0));
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    dataBean.setAppIcon(ad.getIconUrl());
                }
            } else if (imageUrls != null && imageUrls.size() > 0) {
                dataBean.setImageType(1);
                dataBean.setImageUrl(imageUrls.get(0));
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    dataBean.setAppIcon(ad.getIconUrl());
                }
            } else {
                // With no usable images the item shows the thumbnail and is flagged as video. The
                // icon is still copied when present, as in the other branches.
                dataBean.setImageType(1);
                dataBean.setImageUrl(ad.getThumbUrl());
                dataBean.setHasVideo(true);
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    dataBean.setAppIcon(ad.getIconUrl());
                }
            }

            // Only a type of "ad", in any letter case, marks the item as an advert; content
            // entries keep the default.
            if ("ad".equalsIgnoreCase(ad.getType())) {
                dataBean.setIsAdvert(true);
            }
            dataBean.setContentType(1);
            dataBean.setClickCount(ad.getPlayCounts());
            dataBean.setTitle(ad.getTitle());
            // The author fills both description and source, since source is read back from the
            // description just set.
            dataBean.setDescription(ad.getAuthor());
            dataBean.setSource(dataBean.getDescription());
            dataBean.setAdSource(413);
            // Keeps the original native object on the bean, so later handling can reach it beside
            // the copied fields.
            dataBean.setBasicCPUData(ad);
            // getTitle() must not be null here. SId takes at most the first 20 characters of the
            // title. A 30-character title yields its first 20, and "abc" yields "abc", giving
            // {"type":13,"extra":{"SId":"abc","infokey":"<taskId>"}}. Backslashes and double quotes
            // in the title are escaped; taskId is inserted as-is.
            dataBean.setCallbackExtra("{\"type\":13,\"extra\":{\"SId\":\""+dataBean.getTitle().substring(0,Math.min(dataBean.getTitle().length(),20)).replace("\\", "\\\\").replace("\"", "\\\"")+"\",\"infokey\":\"" + taskId + "\"}}");
            dataBeanList.add(dataBean);
        }

        // Delivered straight to the view from the calling thread. An empty input list yields an
        // empty list.
        mView.returnNewsListData(dataBeanList);
    }

    /**
     * Maps page id and source flag to a config key string. Matching is exact and case-sensitive,
     * as String switch uses equals. For example, (PageType.FROM_CLEAN, "gdt") gives
     * "mobile_news_ad_clean_finish_code_gdt", while "Gdt" gives "".
     */
    public String getNewsAdCode(int subChannelId, String adFlag) {
        // Returns early for null or empty flags, so the String switch below never sees null.
        if (TextUtils.isEmpty(adFlag))
            return "";
        // Each page case ends with return "", so an unknown flag never falls through into the next
        // page's block.
        switch (subChannelId) {
            case PageType.FROM_ACCELERATE:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_speed_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_speed_finish_code_gdt";
                    case "360":
                        return "mobile_news_ad_speed_finish_code_360";
                    case "toutiao":
                        return "mobile_news_ad_speed_finish_code_toutiao";
                }
                return "";
            case PageType.FROM_CLEAN:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_clean_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_clean_finish_code_gdt";
                    case "360":
                        return "mobile_news_ad_clean_finish_code_360";
                    case "toutiao":
                        return "mobile_news_ad_clean_finish_code_toutiao";
                }
                return "";
            case PageType.FROM_WX_CLEAN:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_weixin_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_weixin_finish_code_gdt";
                    case "360":
                        return "mobile_news_ad_weixin_finish_code_360";
                    case "toutiao":
                        return "mobile_news_ad_weixin_finish_code_toutiao";
                }
                return "";
            case PageType.FROM_BATTERY_COOLING:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_dcgl_sjjw_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_dcgl_sjjw_finish_code_gdt";
                    case "360":
                        return "mobile_news_ad_dcgl_sjjw_finish_code_360";
                    case "toutiao":
                        return "mobile_news_ad_dcgl_sjjw_finish_code_toutiao";
                }
                return "";
            case PageType.FROM_BATTERY_SAVING:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_dcgl_sdms_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_dcgl_sdms_finish_code_gdt";
                    case "360":
                        return "mobile_news_ad_dcgl_sdms_finish_code_360";
                    case "toutiao":
                        return "mobile_news_ad_dcgl_sdms_finish_code_toutiao";
                }
                return "";
            case PageType.LOCK_SCREEN_NEWS:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_xinwen_pinbao_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_xinwen_pinbao_code_gdt";
                    case "360":
                        return "mobile_news_ad_xinwen_pinbao_code_360";
                    case "toutiao":
                        return "mobile_news_ad_xinwen_pinbao_code_toutiao";
                }
                return "";
            case PageType.STRONG_ACCELERATION:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_sygj_qljs_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_sygj_qljs_finish_code_gdt";
                    case "360":
                        return "mobile_news_ad_sygj_qljs_finish_code_360";
                    case "toutiao":
                        return "mobile_news_ad_sygj_qljs_finish_code_toutiao";
                }
                return "";
            case PageType.BATTERY_OPTIMIZATION:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_sy_dcyh_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_sy_dcyh_finish_code_gdt";
                    case "360":
                        return "mobile_news_ad_sy_dcyh_finish_code_360";
                    case "toutiao":
                        return "mobile_news_ad_sy_dcyh_finish_code_toutiao";
                }
                return "";
            // From here on the page cases have no "360" entry, so that flag returns "" for them.
            case PageType.KILL_VIRUS:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_sjgj_qpsd_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_sjgj_qpsd_code_gdt";
                    case "toutiao":
                        return "mobile_news_ad_sjgj_qpsd_code_toutiao";
                }
                return "";
            case PageType.WIFI_SPEED:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_wifispeed_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_wifispeed_finish_code_gdt";
                    case "toutiao":
                        return "mobile_news_ad_wifispeed_finish_code_toutiao";
                }
                return "";
            case PageType.VIDEO_CLEAN:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_hotvideo_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_hotvideo_finish_code_gdt";
                    case "toutiao":
                        return "mobile_news_ad_hotvideo_finish_code_toutiao";
                }
                return "";
            case PageType.DYNAMIC_FUNC:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_move_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_move_finish_code_gdt";
                    case "toutiao":
                        return "mobile_news_ad_move_finish_code_toutiao";
                }
                return "";
            case PageType.PAGE_CHECK:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_check_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_check_finish_code_gdt";
                    case "toutiao":
                        return "mobile_news_ad_check_finish_code_toutiao";
                }
                return "";
            case PageType.PAGE_NOTIFY_CLEAN:
                switch (adFlag) {
                    case "baidu":
                        return "mobile_news_ad_push_clean_finish_code_baidu";
                    case "gdt":
                        return "mobile_news_ad_push_clean_finish_code_gdt";
                    case "toutiao":
                        return "mobile_news_ad_push_clean_finish_code_toutiao";
                }
                return "";
        }
        // Page ids not listed return "", the same as no placement.
        return "";
    }

    /**
     * Returns the live field, not a copy, so callers see later additions and any change they make
     * affects the presenter's list.
     */
    public List<MobileFinishNewsData.DataBean> getSelfAdData() {
        return mSelfAdData;
    }


    /**
     * 百度原生广告位请求
     */
    @Override
    public void requestBaiduCpuAdList(String newsType, int mCurrentCounter) {
        // Reuses the manager built earlier with the same load arguments, so no further config
        // fetch is made.
        if (null != mCpuManager) {
            mCpuManager.loadAd(mCurrentCounter, 1022, true);
            return;
        }
        // The config fetch is not moved to io here; only delivery is forced onto the main thread,
        // where the manager is built and loaded.
        mRxManage.add(mModel.getForAdConfig("mobile_sq_baidu_bdnews_finish_ad_code").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MobileAdConfigBean>() {
            @Override
            public void accept(MobileAdConfigBean mobileAdConfigBean) throws Exception {
                // The availability check runs by key after the config arrives. A failed check is
                // reported like a network error.
                if (!MobileAdUtils.isAdAvailable("mobile_sq_baidu_bdnews_finish_ad_code")) {
                    Bus.post("netError", "");
                    LogUtils.e("AggAd", "requestBaiduCpuAdList 配置错误");
                    return;
                }
                // Reads the app id for the manager from the "Baidu_Switch" entry of the fetched
                // detail.
                MobileAdConfigBean.DetailBean.CommonSwitchBean baiduSwitch = AdConfigUtils.getCommonSwitchBeanByConfigBean(mobileAdConfigBean.getDetail(), "Baidu_Switch");
                int adType = mobileAdConfigBean.getDetail().getAdType();
                int resource = mobileAdConfigBean.getDetail().getResource();
                // Any other adType or resource pair leaves mCpuManager null and posts nothing, so
                // no callback or error reaches listeners.
                if (adType == 13 && resource == 4) {
                    mCpuManager = new NativeCPUManager(BaseApplication.getAppContext(), baiduSwitch.getAppId(), new NativeCPUManager.CPUAdListener() {
                        @Override
                        public void onAdLoaded(List<IBasicCPUData> list) {
                            // A null or empty load is dropped silently. Only non-empty lists are
                            // posted.
                            if (null != list && list.size() > 0) {
                                LogUtils.i("AggAd", "NativeCPUManager " + " 内容+加载成功");
                                // Loaded data goes out on the Bus, not to mView, so it reaches the
                                // view only through a Bus listener.
                                Bus.post("baidu_cpu_ad", list);
                            }
                        }

                        @Override
                        public void onAdError(String errMsg, int code) {
                            // Load errors are only logged; unlike the config failure path, no
                            // "netError" is posted.
                            LogUtils.e("AggAd", "NativeCPUManager " + " onAdError" + errMsg + "--" + code);
                        }

                        @Override
                        public void onAdClick() {
                            LogUtils.i("AggAd", "NativeCPUManager " + " onAdClick");

                        }

                        @Override
                        public void onContentClick() {

                        }

                        @Override
                        public void onContentImpression() {

                        }

                        @Override
                        public void onAdImpression() {

                        }

                        @Override
                        public void onVideoDownloadSuccess() {
                            LogUtils.i("AggAd", "NativeCPUManager " + " onVideoDownloadSuccess");

                        }

                        @Override
                        public void onVideoDownloadFailed() {
                            LogUtils.i("AggAd", "NativeCPUManager " + " onVideoDownloadFailed");

                        }

                        @Override
                        public void onAdStatusChanged(String status) {
                            LogUtils.i("AggAd", "NativeCPUManager " + " onAdStatusChanged--" + status);

                        }

                        @Override
                        public void onDisLikeAdClick(int position, String msg){

                        }

                    });
                    CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
                    builder.setDownloadAppConfirmPolicy(1);
                    mCpuManager.setRequestParameter(builder.build());
                    // Caps each native request at 10000 ms, that is 10 seconds.
                    mCpuManager.setRequestTimeoutMillis(10000);
                    // The first load uses the same arguments as the reuse path above, so both
                    // paths request the same kind of page.
                    mCpuManager.loadAd(mCurrentCounter, 1022, true);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed config fetch leaves mCpuManager null, so the next call tries the fetch
                // again.
                LogUtils.e("AggAd", "requestBaiduCpuAdList onError " + throwable.getMessage());
                Bus.post("netError", "");
            }
        }));

    }

    @Override
    public void requestGdtContentAdList(String newsType, int mCurrentCounter) {

    }

}
