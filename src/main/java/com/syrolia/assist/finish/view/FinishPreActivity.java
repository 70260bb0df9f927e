/*
 * Shows an interstitial ad page reached from feature flows and from back-navigation exits, then
 * sends the user to the next page. initView reads intent extras into flags and loads an ad, either
 * from a Parcelable self ad extra or from the AggAdManager cache on an io thread. showAd then
 * picks a view class from the ad's origin type and finishPreAdType. The view reports show, click
 * and close through the AdCallback methods, which drive reporting and startToFinish, and
 * startToFinish routes by the flags readIntentExtras set, so those extras must be read before any
 * ad is loaded. The stored show count for adCode lives in PrefsUtil, and showCountUpdated keeps it
 * from being raised twice.
 */
package com.syrolia.assist.finish.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Visibility;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanBaseAnimationActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.widget.BigPic3dAnimAdView;
import com.syrolia.assist.finish.widget.DefaultAnimAdView;
import com.syrolia.assist.finish.widget.GiftAnimAdView;
import com.syrolia.assist.finish.widget.HalfVideoAnimAdView;
import com.syrolia.assist.finish.widget.KuaiShouAnimAdView;
import com.syrolia.assist.finish.widget.MallAnimAdView;
import com.syrolia.assist.finish.widget.MallTtTemplateAnimAdView;
import com.syrolia.assist.finish.widget.NeonAnimAdView;
import com.syrolia.assist.finish.widget.NewStyleAnimAdView;
import com.syrolia.assist.finish.widget.RedpacketAnimAdView;
import com.syrolia.assist.finish.widget.SeaAnimAdView;
import com.syrolia.assist.finish.widget.SkyAnimAdView;
import com.syrolia.assist.finish.widget.TtExpressLargeSizeAnimAdView;
import com.syrolia.assist.finish.widget.TtPersonalizeTemplateAnimAdView;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.notch.NotchTools;
import com.syrolia.assist.wifi.view.WifiOptimizeActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

/**
 * Description：动画前的插屏广告页面
 */
public class FinishPreActivity extends BaseActivity implements BaseAssembleAdView.AdCallback {


    /**
     * Host for the ad view. Every ad view class is built with it, and onPause empties it and drops
     * it once the page is finishing.
     */
    private NativeAdContainer adContainer;

    // 从桌面启动的标记
    private boolean fromLauncher;
    // 从完成页助手页面过来的标记
    private boolean fromFinishHelper;
    // 是否是返回进入完成页的插屏广告页面
    private boolean finishBackAd;

    // 详情页面返回退出功能页的插屏广告页面
    private boolean backFromFinish;
    // Push消息返回退出功能页的插屏广告页面
    private boolean backFromPush;
    // 新闻列表返回退出功能页的插屏广告页面
    private boolean backFromWebNews;
    // 网页新闻详情返回退出功能页的插屏广告页面
    private boolean backFromOutWebNews;
    // 外部短链返回退出功能页的插屏广告页面
    private boolean backFromExternalWebNews;
    // 从锁屏的默认解锁返回退出功能页的插屏广告页面
    private boolean backFromUnlock;
    // 从悬浮窗返回退出功能页的插屏广告页面
    private boolean fromFloat;
    // 从WiFi外部弹窗过来的标记
    private boolean fromWifiPop;

    /**
     * Source page code compared against PageType constants in handleBackNavigation. It is read
     * only when finishBackAd is set; otherwise it stays 0.
     */
    private int from;
    // 功能后完成扫描插屏广告
    private boolean funcScanFinishAd;

    // notice下拉或者外部弹窗的的标记
    private boolean fromNotify, fromOutDialog;
    // 功能后弹窗的标记
    private boolean fromFuncDialog;

    // 是否视频动画后的插屏广告
    private boolean fullVideoAdBackup;

    /**
     * When set, startToFinish hands result code 2 back to the caller instead of opening a finish
     * page.
     */
    private boolean fromFinishStyle2;

    /**
     * Picks the ad view layout in showAd. It defaults to 6 when the extra is absent, and -1 means
     * pick at random. 43 selects a mall view for both template and non-template ads, and 40 and 41
     * also switch the status bar font to dark.
     */
    private int finishPreAdType;
    /**
     * Chooses the completion activity in openFinishPage; it defaults to 1 when the extra is
     * absent.
     */
    private int finishType;


    /**
     * Passed to the ad view through setKaiPinBackAd. It also picks the label of the skip report on
     * close and sends startToFinish into the backup exit branch.
     */
    private boolean kaipinAdBackup;

    /**
     * Set as soon as showAd starts. The ad_success_notice listener checks it so that a late-loaded
     * ad is not put over one already on screen.
     */
    private boolean adShown;
    /**
     * Keeps the stored show count from being raised more than once per page. updateShowCountAsync
     * and reportAdShow both read and set it.
     */
    private boolean showCountUpdated;
    /**
     * When set, startToFinish only finishes with a fade and skips every other routing branch.
     */
    private boolean videoAdBackup;
    /**
     * When set, closing posts action_splash_backup_ad_close and finishes without opening another
     * page.
     */
    private boolean fromGdtKpBackupAd;

    /**
     * Decided in getLayoutId. It controls the full-screen flags, the status bar font and the top
     * margin of the close button.
     */
    private boolean notchScreen; // 是否是刘海屏手机

    /**
     * The ad last passed to showAd; onAdClose reports the skip against it.
     */
    private AggAd adInfo;

    private BaseAssembleAdView adView;
    /**
     * Used only to delay finishing after a lock video ad close. onPause removes its pending work
     * when the page is finishing.
     */
    private MessageHandler handler;

    /**
     * Set on click, so that onResume continues the exit flow when the user comes back from the
     * ad's target.
     */
    private boolean adClicked;
    /**
     * Ad slot code used for the cache lookup, the show-time key and the count key. Once
     * readIntentExtras has run, it is never empty.
     */
    private String adCode;

    @Override
    public int getLayoutId() {
        // requestWindowFeature only takes effect before the content view is set, so the notch
        // check and the full-screen flags are applied here. Notch screens keep the status bar and
        // style it through the immersion bar instead.
        notchScreen = NotchTools.getFullScreenTools().isNotchScreen(getWindow());
        if (!notchScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        }

        return R.layout.activity_finish_pre_ad;
    }

    @Override
    protected void initImmersionBar() {
        // On notch screens the status bar stays visible, so its font is set light with a 0.2
        // alpha.
        super.initImmersionBar();
        if (notchScreen) {
            mImmersionBar.statusBarDarkFont(false, 0.2f).init();
        }
    }

    @Override
    public void initPresenter() {
        // The handler holds the activity weakly, so a delayed finish posted on it does not keep a
        // closed page alive.
        handler = new MessageHandler(this);
    }


    @Override
    public void initView() {


        LogUtils.i("AggAd", "FinishPreAdActivity;initView ");
        // Slide transitions need API 21, so older devices open the page without the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyEnterTransition();
        }

        // Must run before loadAd, because it resolves adCode and the routing flags that showAd and
        // startToFinish read.
        readIntentExtras();

        adContainer = (NativeAdContainer) findViewById(R.id.gdt_ad_container);

        // Self ads are shown during this call. Cached ads are shown later, once the lookup result
        // reaches the main thread.
        loadAd(adCode);


        // If the activity AppManager reports as the previous one is an animation page, it is
        // finished so it does not stay behind this ad.
        Activity activity = AppManager.getAppManager().preActivity();
        // 销毁上一个入栈的动画页面
        if (activity instanceof CleanBaseAnimationActivity) {
            activity.finish();
        }
    }

    /**
     * Records the ad and builds the matching view into adContainer. It then wires the callbacks
     * and the close button margin, shows the ad, stores the show time and queues the count update.
     * Ads whose origin is TTNativeExpressAd get template views; every other origin goes through
     * the finishPreAdType switch.
     */
    private void showAd(AggAd ad) {

        adInfo = ad;

        LogUtils.i("AggAd", "FinishPreAdActivity;showAdInfo : AdsCode " + ad.getAdParam().getAdsCode());
        adShown = true;

        if (ad.getOriginAd() instanceof TTNativeExpressAd) {

            // For template ads, type 43 takes priority over the slot config's ad type.
            if (finishPreAdType == 43) {
                adView = new MallTtTemplateAnimAdView(this, adContainer);
            } else {
                MobileAdConfigBean adBean = MobileAdUtils.getMobileAdConfigBean(ad.getAdParam().getAdsCode());

                // The large-size template view is used when the ad param asks for it or the slot
                // config's ad type is 12; otherwise the personalised template view is used.
                if (AdParamFactory.isTtExpressLargeSize(ad.getAdParam())
                        || adBean.getDetail().getAdType() == 12) {
                    adView = new TtExpressLargeSizeAnimAdView(this, adContainer);
                } else {
                    adView = new TtPersonalizeTemplateAnimAdView(this, adContainer);
                }
            }

        } else {
            if (finishPreAdType == -1) {
                // nextInt(8) yields 0 to 7, so the random type falls between 6 and 13. Types 7 to
                // 13 map to named views and 6 falls to the default view; 40, 41 and 43 are never
                // picked at random.
                finishPreAdType = new Random().nextInt(8) + 6;
            }

            switch (finishPreAdType) {
                case 7:
                    adView = new NewStyleAnimAdView(this, adContainer);
                    break;
                case 8:
                    adView = new RedpacketAnimAdView(this, adContainer);
                    break;
                case 9:
                    adView = new SeaAnimAdView(this, adContainer);
                    break;
                case 10:
                    adView = new SkyAnimAdView(this, adContainer);
                    break;
                case 11:
                    adView = new GiftAnimAdView(this, adContainer);
                    break;
                case 12:
                    adView = new NeonAnimAdView(this, adContainer);
                    break;
                case 41:
                    adView = new BigPic3dAnimAdView(this, adContainer);
                    // This view switches the status bar font to dark, but only when the immersion
                    // bar exists.
                    if (mImmersionBar != null) {
                        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                    }
                    break;
                case 13:
                    adView = new KuaiShouAnimAdView(this, adContainer);
                    break;
                case 40:
                    adView = new HalfVideoAnimAdView(this, adContainer);
                    if (mImmersionBar != null) {
                        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                    }
                    break;
                case 43:
                    adView = new MallAnimAdView(this, adContainer);
                    break;
                default:
                    adView = new DefaultAnimAdView(this, adContainer);
                    break;
            }
        }


        Log.i("logMaster", "isKaiPinBackAd= " + kaipinAdBackup);
        Log.i("logMaster", "mFinishAdStyle= " + finishPreAdType);

        // Scan-finish ads and type 40 always get the backup close behaviour; every other page
        // passes kaipinAdBackup through.
        if (funcScanFinishAd || finishPreAdType == 40) {
            adView.setKaiPinBackAd(true);
        } else {
            adView.setKaiPinBackAd(kaipinAdBackup);
        }

        // The view's show, click and close events come back to onAdShow, onAdClick and onAdClose.
        adView.setAdCallBack(this);

        // On notch screens the close view is pushed down by anim_ad_close_margin. The cast
        // requires the close view's parent to be a ConstraintLayout.
        if (notchScreen) {
            if (adView != null && adView.getAdCloseView() != null) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) adView.getAdCloseView().getLayoutParams();
                lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.anim_ad_close_margin);
                adView.getAdCloseView().setLayoutParams(lp);
            }
        }

        if (adView != null) {
            adView.showAdInfo(ad);
        }


        // Only regular pages stamp the key adCode plus "_show_time_key". For the default slot that
        // key is mobile_ad_gn_dh_qp_code_show_time_key. Back-exit and full-video backup pages
        // leave it untouched.
        if (!finishBackAd && !fullVideoAdBackup) {
            PrefsUtil.getInstance().putLong(adCode + "_show_time_key", System.currentTimeMillis());
        }


        // The count is updated only once per page. showCountUpdated is shared with reportAdShow,
        // so whichever runs first does the counting and the other skips it. Dialog, scan-finish
        // and full-video backup ads are not counted, as in reportAdShow.
        if (!fromFuncDialog && !funcScanFinishAd && !fullVideoAdBackup) {
            updateShowCountAsync(adCode);
        }
    }


    /**
     * Any failure while setting the transition is printed and ignored, so the page still opens
     * without it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyEnterTransition() {
        try {
            Visibility slideTransition = createSlideTransition();
            getWindow().setEnterTransition(slideTransition);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private Visibility createSlideTransition() {
        // A 500 ms slide in from the bottom edge.
        Slide slide = new Slide();
        slide.setDuration(500);
        slide.setSlideEdge(Gravity.BOTTOM);
        return slide;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 广告被点击后回到本页时继续后续流程
        if (adClicked) {
            startToFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This runs on every pause, not only when the page finishes, so leaving for an ad's target
        // also triggers it.
        if (backFromFinish) {
            LayerAdManager.setBackLayerListUsed();
        }

        // Cleanup happens only when the page is really closing, not on the pause caused by an ad
        // click. Pending handler work is dropped, the container is emptied and the view references
        // are released.
        if (isFinishing()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer = null;
            }
            Bus.clear();
            if (adView != null) {
                adView = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. Push exits and first-run sessions go to the home page with a
        // fade; every other case goes through the same exit routing as closing the ad.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backFromPush || MobileManagerApplication.isFirstRun){
                startActivity(new Intent(this, MobileHomeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }else {
                startToFinish();
            }
            return true;
        }

        // The menu key is swallowed, so it does nothing on this page.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the intent extras into the flags. The defaults are finishType 1, finishPreAdType 6
     * and false for every boolean. It also subscribes to ad_success_notice, so an ad that finishes
     * loading after the cache lookup can still be shown.
     */
    private void readIntentExtras() {

        if (getIntent() != null) {
            fromFinishStyle2 = getIntent().getBooleanExtra("key_from_finish_style2", false);
            fullVideoAdBackup = getIntent().getBooleanExtra("key_full_video_ad_backup", false);
            finishBackAd = getIntent().getBooleanExtra("key_is_finish_back_ad", false);
            finishType = getIntent().getIntExtra("key_finish_type", 1);
            finishPreAdType = getIntent().getIntExtra("key_finish_pre_ad_type", 6);
            fromFinishHelper = getIntent().getBooleanExtra("is_from_finish_helper", false);
            kaipinAdBackup = getIntent().getBooleanExtra("key_kaipin_ad_backup", false);
            fromLauncher = getIntent().getBooleanExtra("key_from_launcher", false);
            funcScanFinishAd = getIntent().getBooleanExtra("key_func_scan_finish_ad", false);
            fromFuncDialog = getIntent().getBooleanExtra("key_from_func_dialog", false);
            fromNotify = getIntent().getBooleanExtra("key_from_notify", false);
            fromOutDialog = getIntent().getBooleanExtra("key_from_out_dialog", false);
            videoAdBackup = getIntent().getBooleanExtra("key_video_ad_backup", false);
            fromGdtKpBackupAd = getIntent().getBooleanExtra("from_gdt_kp_backup_ad", false);

            // Full-video backup pages always use the fixed backup slot and ignore
            // key_finish_pre_code.
            if (fullVideoAdBackup) {
                adCode = "mobile_all_head_ad_code_backup";
            } else {
                adCode = getIntent().getStringExtra("key_finish_pre_code");
            }
            // A pending back-ad request turns this page into a back-exit page. The global flag is
            // cleared at the same time, so only one page consumes it.
            if(Constants.pendingFinishBackAd&&!finishBackAd){
                finishBackAd=true;
                Constants.pendingFinishBackAd=false;
            }
            // Back-source extras are read only for back-exit pages. Other pages keep them false
            // and leave from at 0.
            if (finishBackAd) {
                backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
                backFromPush = getIntent().getBooleanExtra("backFromPush", false);
                backFromWebNews = getIntent().getBooleanExtra("backFromWebNews", false);
                backFromOutWebNews = getIntent().getBooleanExtra("backFromOutWebNews", false);
                backFromExternalWebNews = getIntent().getBooleanExtra("backFromExternalWebNews", false);
                backFromUnlock = getIntent().getBooleanExtra("backFromUnlock", false);
                fromFloat = getIntent().getBooleanExtra("key_from_float", false);
                fromWifiPop = getIntent().getBooleanExtra("key_from_wifi_pop", false);
                from = getIntent().getIntExtra("from", 0);
            }
        }

        // A missing or empty code falls back to the default slot.
        if (TextUtils.isEmpty(adCode)) {
            adCode = "mobile_ad_gn_dh_qp_code";
        }

        // Fires with an ad id whenever the ad_success_notice event is posted; it is registered on
        // mRxManager.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) {
                LogUtils.d("aggad", "FinishPreAdActivity;accept 动画后头条模板请求成功  mAdCode:" + adCode + "已经显示了了:" + adShown);
                // Acts only when the posted id matches this page's slot and no ad has been shown
                // yet. It then repeats the same type-4 cache lookup that loadAd uses.
                if (MobileAdUtils.getAdId(adCode).equals(adId) && !adShown) {
                    AggAd frontFinishAd = AggAdManager.get().getAd(4, adCode, false);
                    if (frontFinishAd != null) {
                        showAd(frontFinishAd);
                    }
                }
            }
        });

    }


    /**
     * There are two sources. A self ad passed as a Parcelable extra is shown at once on the
     * calling thread; otherwise a cached AggAd is looked up off the main thread. If the extra is
     * present but null, nothing is shown from it, and the page waits for the notice listener or
     * for user input.
     */
    private void loadAd(String adCode) {
        if (getIntent().hasExtra("key_finish_self_ad")) {
            MobileSelfAdBean.DataBean.ListBean listBean = (MobileSelfAdBean.DataBean.ListBean) getIntent().getParcelableExtra("key_finish_self_ad");
            if (listBean != null) {
                // Wraps the self ad as type 4 with the page's adCode, so it takes the same showAd
                // path as network ads. Because the bean is kept as the origin ad, it goes to the
                // non-template branch.
                AggAd frontFinishAd = new AggAd(AdParam.buildAdConfig(listBean.getResource(), 4, 0, "", "", adCode, 0));
                frontFinishAd.setTitle(listBean.getTitle());
                frontFinishAd.setDescription(listBean.getDesc());
                frontFinishAd.setOriginAd(listBean);

                showAd(frontFinishAd);

            }
        } else {

            // The lookup runs on the io scheduler and the result is shown on the main thread. When
            // no ad is cached, the stream completes without emitting and the exit flow starts at
            // once, on the main thread.
            mRxManager.add(Flowable.create(new FlowableOnSubscribe<AggAd>() {
                @Override
                public void subscribe(FlowableEmitter<AggAd> e) throws Exception {
                    AggAd frontFinishAd = AggAdManager.get().getAd(4, adCode, false);
                    LogUtils.i("AggAd", "FinishPreAdActivity_getAd==" + frontFinishAd);
                    if (frontFinishAd != null) {
                        e.onNext(frontFinishAd);
                    } else {
                        e.onComplete();
                        ALog.e("Fenwick:Class name = FinishPreAdActivity ,methodname = subscribe 为空，跳转到完成页");
                        runOnUiThread(() -> startToFinish());
                    }
                }
            }, BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<Object>(FinishPreActivity.this, false) {
                        @Override
                        protected void _onNext(Object frontFinishAd) {
                            onAdLoaded((AggAd) frontFinishAd);
                        }

                        protected void onAdLoaded(AggAd frontFinishAd) {
                            // Skips showing when the page is already finishing by the time the
                            // result reaches the main thread, for example after Back was pressed
                            // during the lookup.
                            if (frontFinishAd != null && !FinishPreActivity.this.isFinishing()) {
                                showAd(frontFinishAd);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            LogUtils.e("dolan", "FinishPre loadAd  " + message);
                            // Any error in the lookup goes straight to the exit flow, so the user
                            // is not left on an empty page.
                            startToFinish();
                        }
                    }));
        }
    }


    /**
     * Called by the ad view once the ad is displayed. Pages entered from a notification or an
     * outside dialog also post to RxBus that the splash backup ad showed.
     */
    @Override
    public void onAdShow() {
        reportAdShow();
        if (fromNotify || fromOutDialog) {
            RxBus.getInstance().post("action_notify_splash_backup_ad_show", "");
        }

    }

    @Override
    public void onAdDownload() {

    }

    @Override
    public void onAdClick() {
        // With this flag set, onResume runs the exit flow when the user returns.
        adClicked = true;
        reportAdClick();
    }

    /**
     * Routing starts before the skip report is sent. The report is labelled "skip" for kaipin
     * backup pages and "close" for all others.
     */
    @Override
    public void onAdClose() {
        startToFinish();
        if (adView != null) {
            AdReporter.reportAdSkip(adInfo, kaipinAdBackup ? "跳过" : "关闭");
        }
    }


    /**
     * Decides where the user goes after the ad by checking cases in a fixed priority; the first
     * match ends the method. Order matters: a page with both fromNotify and kaipinAdBackup goes
     * home through the notify branch and never reaches the backup branch. The method can run more
     * than once, from a click followed by onResume and from onAdClose.
     */
    private void startToFinish() {
        if (videoAdBackup) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        // A one-shot global flag, reset here so that only the first exit after it was set takes
        // this path.
        if (MobileManagerApplication.permissionGranted) {
            MobileManagerApplication.permissionGranted = false;

            RxBus.getInstance().post("action_lock_video_ad_close", "");
            finish();
            return;
        }
        LogUtils.d("logMaster", "FinishPreActivity;startToFinish  backFromFinish:" + backFromFinish);
        if (backFromFinish) {
            // When the home page is not open, goHome handles the navigation and this method
            // returns without finishing the page.
            if (!AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) {
                MobileHomeActivity.goHome();
                return;
            }
        }

        LogUtils.d("logMaster", "FinishPreActivity;startToFinish  Constants.isGoHomePage:" + Constants.isGoHomePage);
        // Notification and outside-dialog entries, and back-from-finish pages while isGoHomePage
        // is set, announce the close and open home.
        if (fromNotify || fromOutDialog || (Constants.isGoHomePage && backFromFinish)) {
            RxBus.getInstance().post("action_notify_splash_backup_ad_close", "");
            startActivity(MobileHomeActivity.class);
            finish();
            return;
        }

        if (fromGdtKpBackupAd) {
            RxBus.getInstance().post("action_splash_backup_ad_close", "");
            finish();
            return;
        }

        if (fromFuncDialog) {
            finish();
            return;
        }

        // A lock video ad code means this ad followed a lock-screen video. The close is posted
        // with that code, and the page finishes 300 ms later through the handler.
        String code = getIntent().getStringExtra("key_lock_video_ad_code");

        if (!TextUtils.isEmpty(code)) {
            Log.i("logMaster", "ACTION_LOCK_VIDEO_AD_CLOSE111= ");
            RxBus.getInstance().post("action_lock_video_ad_close", code);
            handler.postDelayed(() -> finishActivity(), 300);
            return;
        }

        // 个人中心返回广告，直接关闭本页
        if (adCode.equals("mobile_grzx_ad_fanhuikp_code")) {
            finish();
            return;
        }
        LogUtils.i("AggAd", "startToFinish==" + fullVideoAdBackup + "--mIsFormFinishHelper=" + fromFinishHelper + "---mFinishType=" + finishType + "----isFromFinishStyle2==" + fromFinishStyle2);
        // Full-video backups not started by the finish helper, and every kaipin backup, close back
        // to the page below. Home opens only when the page was launched from the launcher, and the
        // finish page only for kaipin backups that came from the helper.
        if ((fullVideoAdBackup && !fromFinishHelper) || kaipinAdBackup) {

            if (getIntent().getBooleanExtra("fromDeepSpeed", false)) {
                // The toast confirms that the deep speed-up finished.
                ToastUtils.showShort("深度加速成功！");
            }

            if (fromLauncher) {
                startActivity(MobileHomeActivity.class);
            }

            if (fromFinishHelper) {
                openFinishPage();
            }

            finish();

            return;
        }

        if (fromFinishStyle2) {
            // The caller receives result code 2 with an empty intent.
            setResult(2, new Intent());
            finish();
            return;
        }

        // Back-exit pages route by source unless the WiFi ad flag is set; in that case they fall
        // through to the finish page.
        if (finishBackAd && !WifiOptimizeActivity.isFromWifiAd) {
            handleBackNavigation();
            return;
        }

        // This is the default path to the completion page; openFinishPage may already call finish
        // itself.
        openFinishPage();
        finish();

    }


    /**
     * The delayed action posted on the handler after a lock video ad close.
     */
    private void finishActivity() {
        finish();
    }

    /**
     * Sends this page's own intent, retargeted, to the completion activity chosen by finishType.
     * Types 1 to 3 open FinishActivity, 9 opens FinishNeonActivity, 6 opens FinishGameActivity,
     * and any other value opens FinishActivity. Nothing happens when a finish page is already
     * open. It returns true only for the listed types.
     */
    private boolean openFinishPage() {
        if (!MobileAppUtil.isHasOpenFinishPage()) {
            Intent intent;
            // The incoming intent is reused, so every extra, including the routing flags, reaches
            // the finish page.
            if (getIntent() != null) {
                intent = getIntent();
            } else {
                intent = new Intent();
            }
            switch (finishType) {

                case 1:
                case 2:
                case 3:
                    intent.setClass(this, FinishActivity.class);
                    if (getIntent().getExtras() != null)
                        intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    finish();
                    return true;

                case 9:
                    intent.setClass(this, FinishNeonActivity.class);
                    if (getIntent().getExtras() != null)
                        intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    finish();
                    return true;

                case 6:
                    intent.setClass(this, FinishGameActivity.class);
                    if (getIntent().getExtras() != null)
                        intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    finish();
                    return true;

                default:
                    break;
            }

            // 其他类型也进入默认完成页
            intent.setClass(this, FinishActivity.class);
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish();
        }
        return false;
    }

    /**
     * Used for back-exit pages. The listed source pages and any web-news source simply close and
     * reveal the page below. Every other source goes home with a fade.
     */
    private void handleBackNavigation() {
        if (from == PageType.WIFI_SPEED) {
            finish();
            return;
        }

        if (from == PageType.FROM_BATTERY_SAVING) {
            finish();
            return;
        }

        if (from == PageType.VIDEO_CLEAN) {
            finish();
            return;
        }

        if (from == PageType.UNLOCK_AD) {
            finish();
            return;
        }

        if (from == PageType.DYNAMIC_FUNC) {
            finish();
            return;
        }


        if (from == PageType.PAGE_CHECK) {
            finish();
            return;
        }


        if (from == PageType.PAGE_NOTIFY_CLEAN) {
            finish();
            return;
        }

        if (backFromWebNews || backFromOutWebNews || backFromExternalWebNews) {
            finish();
            return;
        }

        startActivity(new Intent(this, MobileHomeActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Raises the stored show count unless updateShowCountAsync already did, then sends a PV event
     * and an analytics event named after the entry source. In display mode 2, when this show
     * reaches the configured count (count 3 with 2 already shown, since 3 == 2 + 1), the current
     * time is saved under the source's last-time key before the counter moves to 3.
     */
    private void reportAdShow() {
        if (!fromFuncDialog && !funcScanFinishAd) {
            if (!showCountUpdated && !fullVideoAdBackup) {
                ThreadPool.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
                        if (mobileAdConfigBean.getDetail().getDisplayMode() == 2) {
                            if (mobileAdConfigBean.getDetail().getDisplayCount() == mobileAdConfigBean.getDetail().getHasDisplayCount() + 1) {
                                long millis = Calendar.getInstance().getTimeInMillis();
                                if (backFromFinish) {
                                    PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", "" + millis);
                                } else if (backFromWebNews) {
                                    PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", "" + millis);
                                } else if (backFromOutWebNews) {
                                    PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", "" + millis);
                                } else if (backFromExternalWebNews) {
                                    PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", "" + millis);
                                } else if (backFromUnlock) {
                                    PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", "" + millis);
                                }

                            }
                            mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount() + 1);
                            PrefsUtil.getInstance().putObject(adCode, mobileAdConfigBean);
                            LogUtils.i("AggAd", "显示次数加1:  " + mobileAdConfigBean.getDetail().getHasDisplayCount());
                        }
                        if (backFromFinish) {
                            MobileAdUtils.setLastAdsSwitchCode(mobileAdConfigBean.getDetail().getAdsCode());
                        }
                    }
                });
                // The flag is set on the calling thread before the pooled task runs, so a later
                // call does not queue a second increment.
                showCountUpdated = true;
            }

            // Show events are chosen by source. Out-web-news back pages send no show event, and
            // external-news pages fall through to the inner checks.
            if (backFromFinish) {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
                UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
            } else if (backFromWebNews) {
                MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
                UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
            } else if (!backFromOutWebNews) {
                if (backFromUnlock) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
                    UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
                } else if (fromFloat) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_finish_fanhuikp_show");
                    UMMobileAgentUtil.onEvent("xbagg_xfc_finish_fanhuikp_show");
                } else if (fromWifiPop) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_out_webspeed_finish_fanhuikp_show");
                    UMMobileAgentUtil.onEvent("xbagg_out_webspeed_finish_fanhuikp_show");
                } else {
                    MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_gn_dh_qp_show");
                    UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_show");
                }
            }
        }
    }

    /**
     * Click events mirror the show events with type 2 instead of 1. The source checks run in a
     * different order, web news first, and here no source is left without an event.
     */
    private void reportAdClick() {
        if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
        } else if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
        } else if (backFromUnlock) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdpb_openkp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_cdpb_openkp_click");
        } else if (fromFloat) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfc_finish_fanhuikp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xfc_finish_fanhuikp_click");
        } else if (fromWifiPop) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_out_webspeed_finish_fanhuikp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_out_webspeed_finish_fanhuikp_click");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
        }
    }


    /**
     * The work runs on the thread pool. The flag is set at once on the calling thread, so a
     * reportAdShow that follows does not queue a second update.
     */
    private void updateShowCountAsync(String code) {
        if (!showCountUpdated && !TextUtils.isEmpty(code)) {
            ThreadPool.executeNormalTask(() -> updateAdShowCount(code));
            showCountUpdated = true;
        }
    }

    /**
     * Applies the same mode-2 counting and last-time stamping as reportAdShow, with null checks on
     * the bean and its detail. MobileAdUtils.updateAdShowCount is called first.
     */
    private void updateAdShowCount(String code) {
        MobileAdConfigBean bean = MobileAdUtils.getMobileAdConfigBean(code);
        MobileAdUtils.updateAdShowCount(bean);

        if (bean != null && bean.getDetail() != null && bean.getDetail().getDisplayMode() == 2) {
            if (bean.getDetail().getDisplayCount() == bean.getDetail().getHasDisplayCount() + 1) {
                long millis = Calendar.getInstance().getTimeInMillis();
                if (backFromFinish) {
                    PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", "" + millis);
                } else if (backFromWebNews) {
                    PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", "" + millis);
                } else if (backFromOutWebNews) {
                    PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", "" + millis);
                } else if (backFromExternalWebNews) {
                    PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", "" + millis);
                } else if (backFromUnlock) {
                    PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", "" + millis);
                }

            }
            bean.getDetail().setHasDisplayCount(bean.getDetail().getHasDisplayCount() + 1);
            PrefsUtil.getInstance().putObject(code, bean);
            LogUtils.i("AggAd", "显示次数加1:  " + bean.getDetail().getHasDisplayCount());
        }
        // The last switch code is recorded for back-from-finish pages in every display mode, not
        // only in mode 2.
        if (bean != null && bean.getDetail() != null) {
            if (backFromFinish) {
                MobileAdUtils.setLastAdsSwitchCode(bean.getDetail().getAdsCode());
            }
        }
    }

    private void handleAdMessage(Message msg) {

    }

    /**
     * The weak reference keeps a queued message from holding a finished activity in memory. Once
     * the activity has been collected, messages are dropped.
     */
    static class MessageHandler extends Handler {
        final WeakReference<FinishPreActivity> activityRef;

        private MessageHandler(FinishPreActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleAdMessage(msg);
            }
        }
    }
}
