/*
 * Builds an auto-rotating banner of native ad pages and reports their shows and clicks. The caller
 * picks a layout with setDisplayType or setBigDisplayType, can call setADReportInfo, and then
 * calls initBanner. initBanner inflates one view per ad item, binds each item's image, title and
 * description when the banner asks for that page, and wires the close, click and page-change
 * handlers. Report info is read only when a page is shown, selected or clicked, so setADReportInfo
 * must run before initBanner for the first-page report to go out. Closing or clicking a page stops
 * the rotation and hides the container.
 */
package com.syrolia.assist.ggao.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.util.AppUtil2;
import com.seldeno.next.util.UmengEventUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xinhu.shadu.R;
import com.syrolia.assist.utils.MobileAdReportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are stored as T but matched at run time against NativeResponse and NativeUnifiedADData. An
 * item of any other type gets no text or image binding, but its page still gets the label and
 * close handling.
 */
public class BannerAdAdapter<T> {
    private final Context context;
    /**
     * Holds one inflated page per ad item, at the same index as adItems. createView returns these
     * cached views instead of inflating new ones, and handleItemClick uses them too.
     */
    private final List<View> views = new ArrayList<>();
    private final CustomBanner<String> banner;
    private final ViewGroup container;
    /**
     * Fixed in the constructor from the size of the passed list; it sets how many pages initBanner
     * builds.
     */
    private int itemCount;
    /**
     * A copy of the caller's list, so adding or removing items on the caller's list later does not
     * change the pages.
     */
    private final List<T> adItems = new ArrayList<>();
    /**
     * Index strings passed to setPages together with the view creator; updateUI ignores them.
     */
    private final List<String> pageLabels = new ArrayList<>();
    private boolean showLabel;
    /**
     * Stays -1 until a display type is chosen, so one of the two setters must be called before
     * initBanner to give inflate a real layout.
     */
    private int layoutRes = -1;
    /**
     * advertType, advertId and adsCode must all be non-zero or non-empty for any show or click
     * report to be sent.
     */
    private int advertType;
    private int advertId;
    private String adsCode;

    public BannerAdAdapter(Context context, CustomBanner<String> banner, ViewGroup container, List<T> adItems, boolean showLabel) {
        this.context = context;
        this.container = container;
        this.banner = banner;
        this.showLabel = showLabel;
        this.itemCount = adItems.size();
        this.adItems.clear();
        this.adItems.addAll(adItems);
    }
    public BannerAdAdapter setDisplayType(){
        layoutRes = R.layout.mobile_banner_ad_news;
        return this;
    }
    public BannerAdAdapter setBigDisplayType(){
        layoutRes = R.layout.mobile_banner_layout;
        return this;
    }
    /**
     * Clears the cached views and labels first, so a second call rebuilds the pages instead of
     * appending to them.
     */
    public void initBanner() {

        views.clear();
        pageLabels.clear();
        for (int i = 0; i < itemCount; i++) {
            // Inflates with no parent; the banner attaches the returned view later.
            View view = LayoutInflater.from(context).inflate(layoutRes, null, false);
            views.add(view);

            // Each label is just the position, so three items give "0", "1" and "2".
            pageLabels.add("" + i);
        }

        banner.setPages(new CustomBanner.ViewCreator<String>() {

            @Override
            public View createView(Context context, int pos) {

                // Binding happens lazily when the banner requests a position, and pos indexes both
                // adItems and views.
                Object obj = adItems.get(pos);
                // A null item skips all binding, but its page still gets the label visibility and
                // the close handler below.
                if(obj!=null){
                    ImageView adPhotoImg =  views.get(pos).findViewById(R.id.ad_photo_img);
                    TextView adTitleTv =  views.get(pos).findViewById(R.id.ad_title_tv);
                    TextView adDescTv =  views.get(pos).findViewById(R.id.ad_desc_tv);
                    String title = null;
                    String desc = null;
                    String img = null;
                    if (obj instanceof NativeResponse) {
                        final NativeResponse response = (NativeResponse) obj;
                        // Falls back to the icon URL when the main image URL is null or empty.
                        img = TextUtils.isEmpty(response.getImageUrl()) ? response.getIconUrl() : response.getImageUrl();
                        title = response.getTitle();
                        desc = response.getDesc();
                        // Registers the whole page view, so the SDK reports clicks and exposure
                        // for it; the exposure callback also logs an analytics event.
                        response.registerViewForInteraction(views.get(pos), new NativeResponse.AdInteractionListener() {
                            @Override
                            public void onAdClick() {
                                LogUtils.d("AggAd", "baidu onAdClick: " + response.getTitle());
                            }
                            @Override
                            public void onAdUnionClick() {
                            }

                            @Override
                            public void onADExposed() {
                                UmengEventUtil.onEvent(AppUtil2.getContext(), "hotnews_ad_baidu_detail_display_success");
                            }

                            @Override
                            public void onADStatusChanged() {
                            }
                        });
                    }else if (obj instanceof NativeUnifiedADData) {
                        LogUtils.logd("BannerLog:Class name = CustomAdBannerAdapter ,methodname = createView" + " ,response = " + obj.toString());
                        // 广点通 bind data
                        NativeUnifiedADData response = (NativeUnifiedADData) obj;
                        // Uses the same icon fallback as the other ad type when the image URL is
                        // null or empty.
                        img = TextUtils.isEmpty(response.getImgUrl()) ? response.getIconUrl() : response.getImgUrl();
                        title = response.getTitle();
                        desc = response.getDesc();
                        // Marks this item as exposed as soon as its page is created, by passing
                        // the page view to onVideoADExposured.
                        response.onVideoADExposured(views.get(pos));
                    }
                    adTitleTv.setText(title);
                    adDescTv.setText(desc);
                    // The same gray rectangle is passed for both drawable arguments.
                    ImageLoaderUtils.display(BannerAdAdapter.this.context, adPhotoImg, img, R.drawable.default_gray_rectangle,
                            R.drawable.default_gray_rectangle);

                }

                // Applied to every page, including pages whose item was null.
                views.get(pos).findViewById(R.id.ad_lable_tv).setVisibility(showLabel?View.VISIBLE:View.GONE);

                // Closing stops the rotation, hides the container and empties it, which removes
                // the banner too if it is inside that container.
                views.get(pos).findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        banner.stopTurning();
                        container.setVisibility(View.GONE);
                        container.removeAllViews();
                    }
                });
                return views.get(pos);
            }

            @Override
            public void updateUI(Context context, View view, int i, String s) {

            }
        }, pageLabels).setIndicatorInterval(20).setScrollDuration(1000).startTurning(15000);

        banner.setOnPageClickListener(new CustomBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position, Object o) {
                // Passes a null view; handleItemClick looks up the cached page view by position
                // instead.
                handleItemClick(position, null);
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.logd("BannerLog:Class name = CustomAdBannerAdapter ,methodname = onPageScrolled" + " ,1");
            }
            @Override
            public void onPageSelected(int i) {
                LogUtils.logd("BannerLog:Class name = CustomAdBannerAdapter ,methodname = onPageScrolled" + " ,2");
                // The message ends with the selected index, so selecting page 2 sends
                // "market_ad_config_show.2".
                if (advertType != 0 && advertId != 0 && !TextUtils.isEmpty(adsCode)) {
                    String msg = "market_ad_config_show" + "." + i;
                    MobileAdReportUtil.reportAdvertStatistics(advertType, msg, advertId, adsCode, 0, null, null, null, "",null);
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtils.logd("BannerLog:Class name = CustomAdBannerAdapter ,methodname = onPageScrolled" + " ,3");
            }
        });
        // The first page shows without a page selection, so its show is reported here.
        if (advertType != 0 && advertId != 0 && !TextUtils.isEmpty(adsCode)) {
            MobileAdReportUtil.reportAdvertStatistics(advertType, "market_ad_config_show.0", advertId, adsCode, 0, null, null, null, "",null);
        }

    }

    /**
     * Returns early when the item or its view is null. Only a NativeResponse gets a forwarded
     * click, using the cached page view. The click report uses the bare position as its message,
     * for example "1". Unlike the close button, this hides the container but leaves its views in
     * place.
     */
    private void handleItemClick(int position, View v) {
        LogUtils.logi("当前点击了第个 " + position + " 位置的");
        if (adItems.get(position) == null || views.get(position) == null) return;
        Object obj = adItems.get(position);
        // 根据平台区分不同的绑定事件，广点通和百度的事件绑定不太一样
        if (obj instanceof NativeResponse) {
            ((NativeResponse) obj).handleClick(views.get(position));
        }
        if (advertType != 0 && advertId != 0 && !TextUtils.isEmpty(adsCode)) {
            MobileAdReportUtil.reportAdvertStatistics(advertType, String.valueOf(position),  advertId, adsCode, 1);
        }
        banner.stopTurning();
        container.setVisibility(View.GONE);

    }
    /**
     * 上报广告
     */
    public void setADReportInfo(int advertType, int advertId, String adsCode) {
        // Stores the report values. A zero id or type, or an empty code, turns off every report
        // this adapter would send.
        this.advertType = advertType;
        this.advertId = advertId;
        this.adsCode = adsCode;
    }
}
