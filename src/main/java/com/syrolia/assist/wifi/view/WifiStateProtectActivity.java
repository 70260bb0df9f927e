/*
 * Shows a popup with the current Wi-Fi state, the network name and one cached news item, and sends
 * analytics for each state shown and each click. onCreate draws the state from intent extras and
 * builds the request-signing values. It then renders the cached news and refreshes that cache in
 * the background, so a later popup can show newer content. Two event-bus subscriptions redraw the
 * state while the popup is in the foreground, and wifiEnabled mirrors the last state drawn. The
 * connect button opens a speed screen, or routes through an ad page within ten minutes of the last
 * speed run; the news card opens a web page, and every button path finishes this activity.
 */
package com.syrolia.assist.wifi.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.ad.AdManager;
import com.seldeno.next.api.Api;
import com.seldeno.next.api.ApiConstants;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.IpUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.web.ui.WebSearchActivity;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.suopin.bean.LockScreenConfigData;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.widget.ShimmerLayout;
import com.syrolia.assist.wifi.WifiInfoManager;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Views are injected by ButterKnife in onCreate; the plain fields hold request-signing values, the
 * cached news read for display and the state last drawn.
 */
public class WifiStateProtectActivity extends AppCompatActivity{
    /**
     * These bound views are usable from the bind in onCreate until the unbind in onPause while
     * finishing; the Bus callbacks write to three of them.
     */
    @BindView(R.id.iv_wifi_protect_close)
    ImageView mIvWifiProtectClose;
    @BindView(R.id.iv_wifi_state_bg)
    ImageView mIvWifiState;
    @BindView(R.id.tv_wifi_state)
    TextView mTvWifiState;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.iv_wifi_protect_state)
    ImageView mIvWifiProtectState;
    @BindView(R.id.rl_connect_immediately)
    RelativeLayout mRlConnectImmediately;
    @BindView(R.id.rl_transprant_zoom)
    RelativeLayout mRlTransprantZoom;
    @BindView(R.id.shimmer_view)
    ShimmerLayout mShimmerView;
    @BindView(R.id.ll_show_msg)
    LinearLayout mLlShowMsg;
    private Unbinder unbinder;
    /**
     * Created lazily on the first ad route and reused on later clicks.
     */
    private FinishRouter adLauncher;

    /**
     * nonce, signature and time are assigned together by initRequestParams and reused by both the
     * show and the click statistics reports.
     */
    private String nonce;
    private String signature;
    private String time;
    private ImmersionBar immersionBar;
    /**
     * Cached news list read at creation; only its first item is rendered and reported, and the
     * news click handler reads that item again.
     */
    private NewsMixedListBean newsBean;
    /**
     * Set by initWifiState and by both Bus callbacks to match the text and icons currently drawn.
     */
    private boolean wifiEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is set, so this call must stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wifi_state_popup);
        // Binding must follow setContentView so the annotated views exist; every init step below
        // uses them.
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initWifiState();
        // Must run before initNewsView, which passes nonce, signature and time to the show
        // statistics report.
        initRequestParams();
        initNewsView();
        recordConfigExecution(); // 记录执行次数
        subscribeWifiEvents();//注册事件
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_popup_show");
        UMMobileAgentUtil.onEvent("xbagg_wifi_popup_show");
        // The shimmer runs until onPause stops it while finishing.
        mShimmerView.startShimmerAnimation();
    }

    /**
     * Subscribes to two string-keyed Bus events. Each handler redraws only when the foreground
     * check passes for this class name, so an event that arrives while the popup is hidden changes
     * neither the views nor wifiEnabled and reports nothing.
     */
    private void subscribeWifiEvents() {
        Bus.subscribe("wifi_disabled", new Consumer <String>() {
            @Override
            public void accept(String s) throws Exception {
                if(MobileAppUtil.isForeground(MobileManagerApplication.getInstance().getApplicationContext(), "com.syrolia.assist.wifi.view.WifiStateProtectActivity")){
                    mTvWifiState.setText("当前WiFi已断开");
                    mIvWifiProtectState.setImageResource(R.drawable.wifi_state_protect_off);
                    mIvWifiState.setImageResource(R.drawable.iv_wifi_state_connect_off);
                    wifiEnabled = false;
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_popup_wifioff");
                    UMMobileAgentUtil.onEvent("xbagg_wifi_popup_wifioff");
                }
            }
        });
        // Mirrors the disconnect handler, using the same text, icons and report keys as the
        // connected branch of initWifiState.
        Bus.subscribe("wifi_abled", new Consumer <String>() {
            @Override
            public void accept(String s) throws Exception {
                if(MobileAppUtil.isForeground(MobileManagerApplication.getInstance().getApplicationContext(), "com.syrolia.assist.wifi.view.WifiStateProtectActivity")){
                    mTvWifiState.setText("已连接成功(网络保护中)");
                    mIvWifiProtectState.setImageResource(R.drawable.wifi_state_protect_on);
                    mIvWifiState.setImageResource(R.drawable.iv_wifi_state_connect_on);
                    wifiEnabled = true;
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_popup_wifion");
                    UMMobileAgentUtil.onEvent("xbagg_wifi_popup_wifion");
                }
            }
        });
    }

    /**
     * Initializes the status-bar helper, then applies it again with the placeholder status bar
     * view and dark status icons; the instance is kept so onPause can destroy it.
     */
    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        View statusBarView = findViewById(R.id.status_bar_view);
        immersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0f).init();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and menu presses are consumed by returning true, so they never reach the default
        // handling; every other key falls through to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 记录配置执行次数
     */
    private void recordConfigExecution() {
        // Loads the stored config object for this popup; when none is stored, nothing is counted.
        LockScreenConfigData.ConfigListBean configValue = Sp.getObj("mobile_wifi_protect_config_value", LockScreenConfigData.ConfigListBean.class);
        if(configValue == null) return;
        ALog.i("Alder:Class name = LockScreenImgActivity ,methodname = saveShowTime ,");
        // Increments the count and stamps the current epoch milliseconds, then writes the object
        // back under the same key; for example, executedTimes 3 is saved as 4.
        configValue.setExecutedTimes(configValue.getExecutedTimes() + 1);
        configValue.setLastExecutedTime(System.currentTimeMillis());
        Sp.put("mobile_wifi_protect_config_value", configValue);
    }

    /**
     * The wifi_name extra only decides whether a name is shown; the text comes from
     * WifiInfoManager, not from the extra's value.
     */
    private void initWifiState() {
        if(getIntent().getStringExtra("wifi_name")!=null){
            String wifiName = WifiInfoManager.getInstance().getWifiName();
            mTvWifiName.setText(wifiName);
        }
        // A missing wifi_enabled extra defaults to false, so the disconnected text and icons are
        // drawn and the off event is reported.
        if(getIntent().getBooleanExtra("wifi_enabled",false)){
            mTvWifiState.setText("已连接成功(网络保护中)");
            mIvWifiProtectState.setImageResource(R.drawable.wifi_state_protect_on);
            mIvWifiState.setImageResource(R.drawable.iv_wifi_state_connect_on);
            wifiEnabled = true;
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_popup_wifion");
            UMMobileAgentUtil.onEvent("xbagg_wifi_popup_wifion");
        }else{
            mTvWifiState.setText("当前WiFi已断开");
            mIvWifiProtectState.setImageResource(R.drawable.wifi_state_protect_off);
            mIvWifiState.setImageResource(R.drawable.iv_wifi_state_connect_off);
            wifiEnabled = false;
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_popup_wifioff");
            UMMobileAgentUtil.onEvent("xbagg_wifi_popup_wifioff");
        }
    }


    /**
     * 展示最近一条数据
     */
    private void initNewsView() {
        // Reads the list stored by an earlier fetchAndCacheNews call; when nothing is stored under
        // this key, no card is added, but the fetch below still runs.
        newsBean = PrefsUtil.getInstance().getObject("mobile_wifi_protect_news_info", NewsMixedListBean.class);
        LogUtils.i("Birch wifi get wifi load news mNewsBean!=null:"+(newsBean!=null));
        View mNewsView =null;
        if (newsBean != null&&newsBean.getData()!=null) {
            // Clears the show flag on the bean just read, while fetchAndCacheNews stores new lists
            // with the flag set to true.
            newsBean.setShowState(false);
            LogUtils.i("Birch wifi getBeanType():"+newsBean.getData().get(0).getBeanType());
            // Title, source and type fall back to empty strings, so the text views and the
            // comparisons below never receive null.
            String title = newsBean.getData().get(0).getTitle() != null ? newsBean.getData().get(0).getTitle().trim() : "";
            String des = newsBean.getData().get(0).getSource() != null ? newsBean.getData().get(0).getSource().trim() : "";
            String type = newsBean.getData().get(0).getType() != null ? newsBean.getData().get(0).getType().trim() : "";
            // Two type keys, compared case-insensitively, are replaced by a prefixed source label
            // that also depends on isHasVideo; any other type is displayed trimmed, as received.
            if ("baidu".equals(type.toLowerCase())) {//如果type为baidu 显示百度新闻或百度视频
                if (newsBean.getData().get(0).isHasVideo()) {
                    type = "来源:百度视频";
                } else {
                    type = "来源:百度新闻";
                }
            } else if ("toutiao".equals(type.toLowerCase())) {
                if (newsBean.getData().get(0).isHasVideo()) {
                    type = "来源:头条视频";
                } else {
                    type = "来源:头条新闻";
                }
            }
            // beanType chooses the layout: 1 single image, 2 three images, 3 video, 4 large image
            // reusing the video layout with the play icon hidden, and any other value the
            // text-only layout; every branch hides the item's divider and close icon.
            switch (newsBean.getData().get(0).getBeanType()) {
                /* 单图*/
                case 1 :
                    // Inflated with a null parent and then added, so the root's XML layout params
                    // are not resolved against mLlShowMsg.
                    mNewsView = LayoutInflater.from(this).inflate(R.layout.item_single_wifi_news, null);
                    mLlShowMsg.addView(mNewsView);
                    String imgUrl = newsBean.getData().get(0).getImageUrl();
                    // Uses the first imgRes entry only when imageUrl is empty and imgRes has at
                    // least one entry; for example, imageUrl "" with imgRes [a, b] yields a, while
                    // a non-empty imageUrl is kept.
                    imgUrl = TextUtils.isEmpty(imgUrl) && newsBean.getData().get(0).getImgRes() != null &&
                             newsBean.getData().get(0).getImgRes().length > 0 ? newsBean.getData().get(0).getImgRes()[0] : imgUrl;
                    // Lookups go through mLlShowMsg, which now holds the inflated item; the gray
                    // rectangle is passed as both the placeholder and the error image.
                    ImageLoaderUtils.display(MobileAppUtil.getContext(), (ImageView)mLlShowMsg.findViewById(R.id.news_photo_img), imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    mNewsView.findViewById(R.id.ll_last_news_data_divider_container).setVisibility(View.GONE);
                    mNewsView.findViewById(R.id.new_close_iv).setVisibility(View.GONE);
                    break;
                /* 三图*/
                case 2 :
                    mNewsView = LayoutInflater.from(this).inflate(R.layout.item_news_photo, null);
                    mLlShowMsg.addView(mNewsView);
                    // Each of the three slots gets imgRes at its index, or an empty string when
                    // the array is shorter; for example, with two entries the right slot is passed
                    // "".
                    ImageLoaderUtils.display(MobileAppUtil.getContext(), (ImageView)mLlShowMsg.findViewById(R.id.news_photo_img_left), newsBean.getData().get(0).getImgRes().length > 0 ?
                            newsBean.getData().get(0).getImgRes()[0] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                    ImageLoaderUtils.display(MobileAppUtil.getContext(), (ImageView)mLlShowMsg.findViewById(R.id.news_photo_img_middle), newsBean.getData().get(0).getImgRes().length > 1 ?
                            newsBean.getData().get(0).getImgRes()[1] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                    ImageLoaderUtils.display(MobileAppUtil.getContext(), (ImageView)mLlShowMsg.findViewById(R.id.news_photo_img_right), newsBean.getData().get(0).getImgRes().length > 2 ?
                            newsBean.getData().get(0).getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    mNewsView.findViewById(R.id.ll_last_news_data_divider_container).setVisibility(View.GONE);
                    mNewsView.findViewById(R.id.new_close_iv).setVisibility(View.GONE);
                    break;
                /* 视频*/
                case 3:
                    mNewsView = LayoutInflater.from(this).inflate(R.layout.item_news_video, null);
                    mLlShowMsg.addView(mNewsView);
                    String videoImgUrl = newsBean.getData().get(0).getImageUrl();
                    videoImgUrl = TextUtils.isEmpty(videoImgUrl) && newsBean.getData().get(0).getImgRes() != null &&
                            newsBean.getData().get(0).getImgRes().length > 0 ? newsBean.getData().get(0).getImgRes()[0] : videoImgUrl;
                    // The play overlay is made visible here, and the large-image branch hides it
                    // in the same layout.
                    mLlShowMsg.findViewById(R.id.news_video_play).setVisibility(View.VISIBLE);
                    ImageLoaderUtils.display(MobileAppUtil.getContext(), (ImageView)mLlShowMsg.findViewById(R.id.news_photo_img), videoImgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    mNewsView.findViewById(R.id.ll_last_news_data_divider_container).setVisibility(View.GONE);
                    mNewsView.findViewById(R.id.new_close_iv).setVisibility(View.GONE);
                    break;
                /* 纯文字*/
                default:
                    mNewsView = LayoutInflater.from(this).inflate(R.layout.item_news_article, null);
                    mLlShowMsg.addView(mNewsView);
                    mNewsView.findViewById(R.id.ll_last_news_data_divider_container).setVisibility(View.GONE);
                    mNewsView.findViewById(R.id.new_close_iv).setVisibility(View.GONE);
                    break;
                /* 大图*/
                case 4:
                    mNewsView = LayoutInflater.from(this).inflate(R.layout.item_news_video, null);
                    mLlShowMsg.addView(mNewsView);
                    String imgUrl3 = newsBean.getData().get(0).getImageUrl();
                    imgUrl3 = TextUtils.isEmpty(imgUrl3) && newsBean.getData().get(0).getImgRes() != null &&
                            newsBean.getData().get(0).getImgRes().length > 0 ? newsBean.getData().get(0).getImgRes()[0] : imgUrl3;
                    // Same image fallback as the single-image branch, but with the play overlay
                    // hidden.
                    mLlShowMsg.findViewById(R.id.news_video_play).setVisibility(View.GONE);
                    ImageLoaderUtils.display(MobileAppUtil.getContext(), (ImageView)mLlShowMsg.findViewById(R.id.news_photo_img), imgUrl3, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    mNewsView.findViewById(R.id.ll_last_news_data_divider_container).setVisibility(View.GONE);
                    mNewsView.findViewById(R.id.new_close_iv).setVisibility(View.GONE);
                    break;
            }
            // Every layout is searched for the same three text view IDs, which get the trimmed
            // title, the source, and the type label built above.
            TextView newsTitleTv = (TextView) mLlShowMsg.findViewById(R.id.news_title_tv);
            TextView newsCommentsTv = (TextView) mLlShowMsg.findViewById(R.id.news_comments_tv);
            TextView newsSourceTv = (TextView) mLlShowMsg.findViewById(R.id.news_source_tv);
            newsTitleTv.setText(title);
            newsCommentsTv.setText(des);
            newsSourceTv.setText(type);

            //视频类新闻显示播放次数
            if (newsBean.getData().get(0).isHasVideo()) {
                TextView clickCount = (TextView) mLlShowMsg.findViewById(R.id.tv_count);
                // Guarded because the lookup can find no view with this ID in the inflated layout.
                if (clickCount != null) {
                    clickCount.setText(newsBean.getData().get(0).getClickCount());
                }
            }
        }
        // Runs whether or not a card was shown; its result only updates storage and never changes
        // the card on screen.
        fetchAndCacheNews();//静默拉取 接口 更新数据
        // Without a rendered item there is nothing to report, so both report calls below are
        // skipped.
        if (newsBean == null || newsBean.getData() == null) {
            return; // no news shown, none to report
        }
        NewsMixedListBean.NewsMixedBean bean = newsBean.getData().get(0);
        // Exposure statistics report, using the signing values that onCreate prepared through
        // initRequestParams before this method ran.
        MobileAdReportUtil.reportAppDetailNewsStatistics(bean.getCallbackExtra(), bean.getType(), nonce, signature, time, MobileBaseHttpParamUtils.getAppVersionName(), "show", MobileBaseHttpParamUtils.getUserAgent());

        // Recomputes the source label for the report without the display prefix used on screen.
        String type = bean.getType() != null ? bean.getType().trim() : "";
        String typeSrc = type;
        if ("baidu".equals(type.toLowerCase())) {//如果type为baidu 显示百度新闻或百度视频
            if (bean.isHasVideo()) {
                typeSrc = "百度视频";
            } else {
                typeSrc = "百度新闻";
            }
        } else if ("toutiao".equals(type.toLowerCase())) {
            if (bean.isHasVideo()) {
                typeSrc ="头条视频";
            } else {
                typeSrc ="头条新闻";
            }
        }
        // Maps beanType to a report label; values outside 0 to 4 leave it empty.
        String beanType = "";
        switch (bean.getBeanType()) {
            case 4:
                beanType = "大图新闻";
                break;
            case 3:
                beanType = "视频新闻";
                break;
            case 0:
                beanType = "纯文本";
                break;
            case 2:
                beanType = "3图新闻";
                break;
            case 1:
                beanType = "单图新闻";
                break;
        }

        //曝光上报
        AdReporter.reportNewsShowClick(0,
                bean.getNid(),
                bean.getTitle(),
                bean.getSource(),
                typeSrc,
                "举荐",
                "wifi框保护",
                bean.getPublistTime(),
                bean.getDetailUrl(),
                bean.isHasVideo()?"短视频":"新闻",
                bean.getTags(),
                beanType,
                bean.getClickNum(),bean.isHasVideo());
    }

    /**
     * 初始化请求参数
     */
    private void initRequestParams() {
        // Generates one nonce and one time and signs them with the device identifiers; the locals
        // shadow the fields and are copied in at the end, so the three fields change together.
        String nonce = MobileBaseHttpParamUtils.getNonce();
        String time = MobileBaseHttpParamUtils.getTime();
        String signature = MobileBaseHttpParamUtils.getSignature(MobileBaseHttpParamUtils.getCoid(),
                MobileBaseHttpParamUtils.getNcoid(),
                MobileBaseHttpParamUtils.getImei(),
                nonce,
                time);
        this.nonce = nonce;
        this.signature = signature;
        this.time = time;
    }


    // 静默拉取数据, 更新缓存
    private void fetchAndCacheNews() {
        // Requests one list of the youlike category on the IO scheduler; with no observeOn, both
        // callbacks run off the main thread and touch only storage and logs.
        Api.getDefault(ApiConstants.NEWS_HOST).getMixedNewsOneList(Api.getCacheControl(), "gzip","youlike", "", 0, IpUtils.GetHostIp(), 1, 1, 2)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Consumer <NewsMixedListBean>() {
                                    @Override
                                    public void accept(NewsMixedListBean mixedListBean) throws Exception {
                                        LogUtils.i("Birch get hot msg from Background");
                                        // Only a non-empty list replaces the cache, so an empty
                                        // response or an error keeps the previous news for the
                                        // next popup.
                                        if (mixedListBean.getData() != null && mixedListBean.getData().size() > 0) {
                                            LogUtils.i("Birch get hot msg from Background save data");
                                            mixedListBean.setShowState(true);
                                            PrefsUtil.getInstance().putObject("mobile_wifi_protect_news_info", mixedListBean);
                                        }
                                    }
                                }, new Consumer <Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Failures are only logged; the popup has already rendered
                                        // from the cache.
                                        LogUtils.i("Birch get hot msg from Background failed:" + throwable);
                                    }
                                });
    }

    /**
     * A single handler for the close button, the connect button and the news card, dispatched on
     * the clicked view's ID.
     */
    @OnClick({ R.id.iv_wifi_protect_close, R.id.rl_connect_immediately, R.id.ll_show_msg })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wifi_protect_close:
                finish();
                break;
            case  R.id.rl_connect_immediately:
                // Opens the speed screen only when more than 600000 ms, ten minutes, have passed
                // since the stored time; a click five minutes after the last run gives 300000 and
                // takes the ad path instead. The time is restamped only on the speed path.
                if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("key_wifi_speed_time")>600000L){
                    Intent toSpeedUp = new Intent(WifiStateProtectActivity.this,WifiSpeedAnimActivity.class);
                    toSpeedUp.putExtra("key_from_wifi_pop",true);
                    startActivity(toSpeedUp);
                    PrefsUtil.getInstance().putLong("key_wifi_speed_time",System.currentTimeMillis());
                }else {
                    //展示广告后结束
                    showAdThenFinish();
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wifi_popup_ljsw_click");
                UMMobileAgentUtil.onEvent("xbagg_wifi_popup_ljsw_click");
                // Both branches share the click report, the slide transition and the finish below.
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                finish();
                break;
            case R.id.ll_show_msg:
                Intent intent = new Intent(this, MobileNewsWebActivity.class);
                // finish only schedules teardown, so the reports after it still run in this call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webBack", "hotpoint");
                intent.putExtra("webUrl", newsBean.getData().get(0).getDetailUrl());
                intent.putExtra("isShowComplaint", true);
                intent.putExtra("from_out_news", true);
                startActivity(intent);
                finish();
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wifi_popup_news_click");
                UMMobileAgentUtil.onEvent("xbagg_wifi_popup_news_click");
                // The click statistics call is skipped when any of the three signing values is
                // empty.
                if (!TextUtils.isEmpty(signature) && !TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(time)) {
                    MobileAdReportUtil.reportAppDetailNewsStatistics(newsBean.getData().get(0).getCallbackExtra(), newsBean.getData().get(0).getType(), nonce, signature, time, MobileBaseHttpParamUtils.getAppVersionName(), "click", MobileBaseHttpParamUtils.getUserAgent());
                }
                NewsMixedListBean.NewsMixedBean bean = newsBean.getData().get(0);
                AdManager.setBaiduRequestSettingInfo(bean, "");
                // Same source label and beanType mapping as the show report, so show and click
                // events carry matching labels.
                String type = bean.getType() != null ? bean.getType().trim() : "";
                String sourceName = type;
                if ("baidu".equals(type.toLowerCase())) {//如果type为baidu 显示百度新闻或百度视频
                    if (bean.isHasVideo()) {
                        sourceName = "百度视频";
                    } else {
                        sourceName = "百度新闻";
                    }
                } else if ("toutiao".equals(type.toLowerCase())) {
                    if (bean.isHasVideo()) {
                        sourceName ="头条视频";
                    } else {
                        sourceName ="头条新闻";
                    }
                }
                String beanType = "";
                switch (bean.getBeanType()) {
                    case 4:
                        beanType = "大图新闻";
                        break;
                    case 3:
                        beanType = "视频新闻";
                        break;
                    case 0:
                        beanType = "纯文本";
                        break;
                    case 2:
                        beanType = "3图新闻";
                        break;
                    case 1:
                        beanType = "单图新闻";
                        break;
                }

                //点击上报
                AdReporter.reportNewsShowClick(1,
                        bean.getNid(),
                        bean.getTitle(),
                        bean.getSource(),
                        sourceName,
                        "举荐",
                        "wifi框保护",
                        bean.getPublistTime(),
                        bean.getDetailUrl(),
                        bean.isHasVideo()?"短视频":"新闻",
                        bean.getTags(),
                        beanType,
                        bean.getClickNum(),bean.isHasVideo());
                break;
        }
    }

    /**
     * Creates the router once and preloads news and an ad for the speed page type with the given
     * config key. It then stores the jump time in a shared static field and launches the finish
     * page with extras marking the popup as the origin.
     */
    private void showAdThenFinish() {
        if(adLauncher == null) {
            adLauncher = new FinishRouter(this);
        }
        adLauncher.preloadNewsAndAd(PageType.WIFI_SPEED, "mobile_out_webspeed_ad_fanhuikp_code");
        Bundle extras = new Bundle();
        extras.putInt("from", PageType.WIFI_SPEED);
        extras.putBoolean("key_from_wifi_pop",true);
        Constants.finishPageJumpTime = System.currentTimeMillis();
        adLauncher.startFinishActivity(extras);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing, so a pause caused by another window
        // keeps the views bound for the Bus callbacks; nulling unbinder prevents a second unbind.
        if(isFinishing()){
            if(unbinder != null){
                unbinder.unbind();
                unbinder = null;
            }
            if(mShimmerView != null){
                mShimmerView.stopShimmerAnimation();
            }
            if(immersionBar != null) {
                immersionBar.destroy();
            }
        }
    }
    /**
     * 跳转新闻详情页
     */
    private void startNewsDetail(Context context, NewsMixedListBean.NewsMixedBean data, boolean FromHomeNews) {

        // Builds a detail intent for the given item: the URL and flags go into a bundle that is
        // merged into the extras, and FromHomeNews selects which of two origin flags is set.
        Intent intent = new Intent(context, WebSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", data.getDetailUrl());
        if (data.isHasVideo()) {
            bundle.putBoolean("isVideo", true);
        }
        if("_360".equals(data.getType())){
            bundle.putBoolean("from360",true);
        }
        if (FromHomeNews) {
            bundle.putBoolean("FromHomeNews", true);
        } else {
            bundle.putBoolean("FromHotWords", true);
        }
        // The source toast is shown only when the stored switch equals 1, and only for the two
        // type keys handled above.
        if (PrefsUtil.getInstance().getInt("mobile_toast_news_source_switch") == 1) {
            if ("baidu".equals(data.getType().toLowerCase())) {
                ToastUitl.showShort("当前内容来自百度新闻");
            } else if ("toutiao".equals(data.getType().toLowerCase())) {
                ToastUitl.showShort("当前内容来自头条新闻");
            }
        }
        intent.putExtra("to_detail_description", data.getDescription());
        intent.putExtra("to_detail_icon_url", data.getImageUrl());
        intent.putExtra("to_detail_category", "youlike");
        intent.putExtra("to_detail_news_bean", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Returns true only when an active network exists and its type is Wi-Fi; with no active
     * network the result is false.
     */
    private boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

}
