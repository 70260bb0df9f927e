/*
 * Shows one interstitial ad inside an animated wrapper view and then sends the user on to the next
 * screen. The ad comes either as a self-run ad passed in the intent or from the ad cache read on
 * an io thread. Intent extras read in initData pick the ad code, the wrapper style and the exit
 * route, so initData must run before loadAd. showAd builds a BaseAssembleAdView and registers this
 * activity as its callback, so onAdShow, onAdClick, onAdClose and onAdDownload drive reporting and
 * exitToNext. The displayCountUpdated flag is shared by recordDisplayCount and reportAdShow, so
 * the stored display count rises at most once per instance.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.blankj.ALog;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanBaseAnimationActivity;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ad.AdGoodbyeHelper;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.finish.widget.DefaultAnimAdView;
import com.syrolia.assist.finish.widget.GiftAnimAdView;
import com.syrolia.assist.finish.widget.KuaiShouAnimAdView;
import com.syrolia.assist.finish.widget.NeonAnimAdView;
import com.syrolia.assist.finish.widget.NewStyleAnimAdView;
import com.syrolia.assist.finish.widget.RedpacketAnimAdView;
import com.syrolia.assist.finish.widget.SeaAnimAdView;
import com.syrolia.assist.finish.widget.SkyAnimAdView;
import com.syrolia.assist.finish.widget.TtExpressLargeSizeAnimAdView;
import com.syrolia.assist.finish.widget.TtPersonalizeTemplateAnimAdView;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.notch.NotchTools;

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
 * 完成页之前插屏含视频插屏
 */
public class FinishPreAdActivity extends BaseActivity implements BaseAssembleAdView.AdCallback {

    /**
     * Parent view that every wrapper ad view draws into. onDestroy empties it and sets it to null.
     */
    private NativeAdContainer adContainer;

    /**
     * Set right after a count update is queued on the thread pool, not when the update finishes,
     * so a second call is skipped even while the first task is still pending.
     */
    private boolean displayCountUpdated ;
    /**
     * Set at the start of showAd. The ad_success_notice listener checks it, so a later cache fill
     * cannot show a second ad on this page.
     */
    private boolean adShown;
    /**
     * Wrapper view created by showAd. It reports back through the AdCallback methods of this
     * activity.
     */
    private BaseAssembleAdView animAdView;
    private ActivityHandler handler;
    /**
     * When true, initData also reads the backFrom and from extras, and exitToNext routes through
     * exitByFromSource.
     */
    private boolean isFinishBackAd;//退出程序的广告
    /**
     * Ad code used for the cache lookup, the config lookup and pref keys. initData falls back to
     * mobile_ad_gn_dh_qp_code when the extra is missing or empty, so it is never null after
     * initData.
     */
    private String adCode;
    /**
     * The backFrom flags, fromFloat, fromWifiPop and fromSource are read only for finish back ads
     * and otherwise stay false or 0. The first matching flag picks the pref key, the report event
     * and, via exitByFromSource, the exit route.
     */
    private boolean backFromFinish;
    private boolean backFromPush;
    private boolean backFromWebNews;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean backFromUnlock;
    private boolean fromFloat;
    private boolean fromWifiPop;
    /**
     * Compared against PageType constants in exitByFromSource. It defaults to 0 when the extra is
     * absent.
     */
    private int fromSource;
    /**
     * When true, exitToNext returns result code 2 to the caller and finishes, and does not open a
     * finish page.
     */
    private boolean fromFinishStyle2;
    /**
     * Forces adCode to the backup code. It also skips the saved show time and the count update in
     * reportAdShow.
     */
    private boolean fullVideoAdBackup;//全屏广告备用
    /**
     * Only consulted together with fullVideoAdBackup. A backup ad with this flag set does not take
     * the plain finish branch and moves on to the later exitToNext branches.
     */
    private boolean fromFinishHelper;
    /**
     * Values 1 to 3 and any unlisted value open FinishActivity, 6 opens FinishGameActivity and 9
     * opens FinishNeonActivity. The default is 1.
     */
    private int finishType;//完成页类型
    /**
     * Set on click so that onResume, which runs when the user comes back from the ad's landing
     * page, leaves this page.
     */
    private boolean adClicked;
    /**
     * Values 7 to 13 pick a specific wrapper, and any other value uses DefaultAnimAdView. The
     * extra defaults to 6, which lands on the default wrapper. Only -1 asks showAd to pick a style
     * at random.
     */
    private int finishPreAdType;//广告动画样式
    private boolean isNotchScreen;
    /**
     * Passed on to the wrapper view. In exitToNext it takes the same plain finish branch as a
     * backup full-screen ad.
     */
    private boolean kaiPinBackAd;

    /**
     * Checks for a notch first. Screens without one drop the title and go fullscreen, and
     * requestWindowFeature only has effect before the window content is set. Notch screens keep
     * the status bar, handled in initImmersionBar and by the close-button margin in showAd.
     */
    @Override
    public int getLayoutId() {
        isNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(getWindow());
        if (!isNotchScreen) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);  // 去标题
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);  // 全屏显示本Activity
        }
        return R.layout.activity_finish_pre_ad;
    }

    /**
     * Only notch screens, which kept their status bar, get light status-bar text on top of the
     * base immersion setup.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if(isNotchScreen) {
            mImmersionBar.statusBarDarkFont(false, 0.2f).init();
        }
    }

    /**
     * The handler holds the activity only weakly. It runs the delayed exits from onAdDownload and
     * exitToNext, and onDestroy drops anything still pending.
     */
    @Override
    public void initPresenter() {
        handler = new ActivityHandler(this);
    }

    /**
     * initData must fill adCode and the flags before loadAd uses them. The container must be found
     * first too, because loadAd can call showAd synchronously for a self-run ad. If the previous
     * activity is a CleanBaseAnimationActivity, it is finished so it leaves the back stack under
     * this ad.
     */
    @Override
    public void initView() {
        LogUtils.i("AggAd","FinishPreAdActivity;initView ");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setupEnterTransition();
        }
        initData();
        adContainer = (NativeAdContainer)findViewById(R.id.gdt_ad_container);
        loadAd(adCode);

        Activity activity = AppManager.getAppManager().preActivity();
        if(activity instanceof CleanBaseAnimationActivity){
            activity.finish();
        }
    }

    /**
     * Any error while setting the transition is printed and swallowed, so the page still opens
     * without the slide.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupEnterTransition() {
        try {
            Visibility enterTransition = createSlideTransition();
            getWindow().setEnterTransition(enterTransition);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Content slides in from the bottom edge over 500 ms.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Visibility createSlideTransition() {
        Slide slide = new Slide();
        slide.setDuration(500);
        slide.setSlideEdge(Gravity.BOTTOM);
        return slide;
    }

    /**
     * Chooses the wrapper, hooks up callbacks and the notch margin, shows the ad, then records the
     * show time, the last prefixed ad code and the display count.
     */
    private void showAd(AggAd adInfo) {
        LogUtils.i("AggAd","FinishPreAdActivity;showAdInfo : AdsCode " + adInfo.getAdParam().getAdsCode());
        adShown = true;

        // Express template ads get one of two template wrappers, chosen by AdParamFactory from the
        // ad's param. Every other ad uses the animation style in finishPreAdType.
        if(adInfo.getOriginAd() instanceof TTNativeExpressAd){
            if(AdParamFactory.isTtExpressLargeSize(adInfo.getAdParam())){
                animAdView = new TtExpressLargeSizeAnimAdView(this,adContainer);
            }else{
                animAdView = new TtPersonalizeTemplateAnimAdView(this,adContainer);
            }
        }else {
            // nextInt(8) + 6 yields 6 to 13. For example, nextInt returning 3 gives 9, which is
            // SeaAnimAdView, and 0 gives 6, which falls to DefaultAnimAdView. The picked value is
            // stored, so a second showAd reuses it.
            if (finishPreAdType == -1) {
                //随机选择一种动画样式
                finishPreAdType = new Random().nextInt(8) + 6;
            }
            switch (finishPreAdType) {
                case 7:
                    animAdView = new NewStyleAnimAdView(this, adContainer);
                    break;
                case 8:
                    animAdView = new RedpacketAnimAdView(this, adContainer);
                    break;
                case 9:
                    animAdView = new SeaAnimAdView(this, adContainer);
                    break;
                case 10:
                    animAdView = new SkyAnimAdView(this, adContainer);
                    break;
                case 11:
                    animAdView = new GiftAnimAdView(this, adContainer);
                    break;
                case 12:
                    animAdView = new NeonAnimAdView(this, adContainer);
                    break;
                case 13:
                    animAdView = new KuaiShouAnimAdView(this, adContainer);
                    break;
                default:
                    animAdView = new DefaultAnimAdView(this, adContainer);
                    break;
            }
        }
        // The callback is set before showAdInfo, so show and close events raised while the ad is
        // being shown reach this activity.
        animAdView.setKaiPinBackAd(kaiPinBackAd);
        animAdView.setAdCallBack(this);
        //解决全面屏手机广告和status重叠的问题
        if(isNotchScreen && animAdView != null && animAdView.getAdCloseView() != null) {
            // The cast assumes the close view sits in a ConstraintLayout. The margin pushes it
            // below the status bar that notch screens keep.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) animAdView.getAdCloseView().getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.anim_ad_close_margin);
            animAdView.getAdCloseView().setLayoutParams(lp);
        }
        if(animAdView != null){
            animAdView.showAdInfo(adInfo);
        }
        // The key is built from the field adCode. For example, code X is stored as X_show_time_key
        // with the current epoch milliseconds. Finish back ads and backup ads skip this.
        if (!isFinishBackAd && !fullVideoAdBackup) {
            //将广告展示时间保存起来
            PrefsUtil.getInstance().putLong(adCode + "_show_time_key", System.currentTimeMillis());
        }
        // Only ad codes starting with this prefix are remembered through
        // MobileAdUtils.setLastDHAdsCode.
        if(adInfo.getAdParam().getAdsCode().startsWith("mobile_sq_ad_dh_code_qp_code")){
            MobileAdUtils.setLastDHAdsCode(adInfo.getAdParam().getAdsCode());
        }

        // Counts against the field adCode, not the ad's own code, which can differ for a self-run
        // ad built from the intent.
        recordDisplayCount(adCode);
    }

    /**
     * adClicked is still false on the first resume, so this only acts when the user comes back
     * after clicking the ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(adClicked){
            exitToNext();
        }
    }

    /**
     * Marks the back layer list used for ads shown on leaving the finish page, each time this page
     * pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(backFromFinish){
            //标记返回层列表已使用
            LayerAdManager.setBackLayerListUsed();
        }
    }

    /**
     * Removing all callbacks drops the pending delayed finish and exit runnables, so they never
     * run against a destroyed page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if(adContainer != null){
            adContainer.removeAllViews();
            adContainer = null;
        }
        Bus.clear();
        if (animAdView != null) {
            animAdView = null;
        }
    }

    /**
     * Menu is swallowed. Back is swallowed entirely for mobile_sq_ad_quit_lastqp_code, so that ad
     * can only be left through its own close. Other back presses leave like a close, except that
     * push-launched ads open MobileHomeActivity with a fade.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_BACK:
                if(adCode.equals("mobile_sq_ad_quit_lastqp_code")){
                    return true;
                }

                if(backFromPush) {
                    //通知的插屏 返回时 需要跳转到前台
                    startActivity(new Intent(this, MobileHomeActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    this.finish();
                    return true;
                }

                exitToNext();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads every routing extra. A backup full-screen ad ignores the key_finish_pre_code extra and
     * always uses its fixed backup code.
     */
    private void initData() {
        if (null != getIntent()) {
            fromFinishStyle2 = getIntent().getBooleanExtra("key_from_finish_style2", false);
            fullVideoAdBackup = getIntent().getBooleanExtra("key_full_video_ad_backup", false);
            isFinishBackAd = getIntent().getBooleanExtra("key_is_finish_back_ad", false);
            finishType = getIntent().getIntExtra("key_finish_type",1);
            finishPreAdType = getIntent().getIntExtra("key_finish_pre_ad_type",6);
            fromFinishHelper = getIntent().getBooleanExtra("is_from_finish_helper",false);
            kaiPinBackAd = getIntent().getBooleanExtra("key_kaipin_ad_backup",false);
            if(fullVideoAdBackup) {
                adCode = "mobile_ad_gamespeed_qp_code_backup";
            }
            else {
                adCode = getIntent().getStringExtra("key_finish_pre_code");
            }

            // These extras only matter for finish back ads. For other ads they stay at their
            // defaults even if the intent carries them.
            if(isFinishBackAd) {
                backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
                backFromPush = getIntent().getBooleanExtra("backFromPush", false);
                backFromWebNews = getIntent().getBooleanExtra("backFromWebNews", false);
                backFromOutWebNews = getIntent().getBooleanExtra("backFromOutWebNews", false);
                backFromExternalWebNews = getIntent().getBooleanExtra("backFromExternalWebNews", false);
                backFromUnlock = getIntent().getBooleanExtra("backFromUnlock", false);
                fromFloat = getIntent().getBooleanExtra("key_from_float", false);
                fromWifiPop = getIntent().getBooleanExtra("key_from_wifi_pop", false);
                fromSource = getIntent().getIntExtra("from", 0);
            }
        }

        if(TextUtils.isEmpty(adCode)){
            adCode = "mobile_ad_gn_dh_qp_code";
        }

        // Covers an ad that reaches the cache after this page opened. The payload is compared with
        // MobileAdUtils.getAdId(adCode), and the ad is shown only if nothing has been shown yet.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.d("aggad","FinishPreAdActivity;accept 动画后全屏头条模板请求成功  mAdCode:"+adCode +"已经显示了广告了:"+adShown);
                if(MobileAdUtils.getAdId(adCode).equals(s) && !adShown){
                    AggAd adInfo = AggAdManager.get().getAd(4, adCode, false);
                    if (adInfo != null) {
                        showAd(adInfo);
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the field and holds the same value from initView. A self-run ad in the
     * intent is wrapped in an AggAd and shown at once on the main thread. Otherwise the cache is
     * read off the main thread.
     */
    private void loadAd(String adCode) {
        if(getIntent().hasExtra("key_finish_self_ad")) {
            MobileSelfAdBean.DataBean.ListBean selfAdBean = getIntent().getParcelableExtra("key_finish_self_ad");
            if (selfAdBean != null) {
                AggAd adInfo = new AggAd(AdParam.buildAdConfig(selfAdBean.getResource(),
                        4, 0, "", "", adCode,0));
                adInfo.setTitle(selfAdBean.getTitle());
                adInfo.setDescription(selfAdBean.getDesc());
                adInfo.setOriginAd(selfAdBean);
                showAd(adInfo);
            }
        }
        else {
            // The ad is fetched from the cache on an io thread and handed to the main thread. With
            // no cached ad the stream completes without an item and the page exits on the main
            // thread.
            mRxManager.add(Flowable.create(new FlowableOnSubscribe<AggAd>() {
                @Override
                public void subscribe(FlowableEmitter<AggAd> e) throws Exception {
                    AggAd adInfoBean = AggAdManager.get().getAd(4, adCode, false);
                    LogUtils.i("AggAd", "FinishPreAdActivity_getAd==" + adInfoBean);
                    if (adInfoBean != null) {
                        //加载数据
                        e.onNext(adInfoBean);
                    } else {
                        e.onComplete();
                        ALog.e("Jdoe:Class name = FinishPreAdActivity ,methodname = subscribe 广告为空，跳转到完成页");
                        runOnUiThread(() -> exitToNext());
                    }
                }

            }, BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<Object>(this, false) {
                        @Override
                        protected void _onNext(Object model) {
                            AggAd adInfoBean = (AggAd) model;
                            onAdLoaded(adInfoBean);
                        }

                        @Override
                        protected void _onError(String message) {
                            LogUtils.e("zhangsan", "FinishPre loadAd  " + message);
                            exitToNext();
                        }
                    }));
        }
    }


    /**
     * Called by the wrapper view when the ad is displayed.
     */
    @Override
    public void onAdShow() {
        reportAdShow();
    }

    /**
     * Exit is left to onResume, after the user returns from wherever the click led.
     */
    @Override
    public void onAdClick() {
        adClicked = true;
        reportAdClick();
    }

    /**
     * Leaves 200 ms later through the weak handler. onDestroy cancels this if the page dies first.
     */
    @Override
    public void onAdDownload() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitToNext();
            }
        }, 200);
    }

    @Override
    public void onAdClose() {
        exitToNext();
    }

    /**
     * Branch order matters: a lock video code wins, then mobile_grzx_ad_fanhuikp_code, backup or
     * splash-backup ads, style 2, finish back ads and the quit code, and finishType decides last.
     * For example, finishType 2 with none of those set opens FinishActivity with a copy of every
     * extra of this intent.
     */
    private void exitToNext(){
        String lockVideoAdCode = getIntent().getStringExtra("key_lock_video_ad_code");
        if(!TextUtils.isEmpty(lockVideoAdCode)){
            // Announces on RxBus that the lock video ad closed, carrying its code, then finishes
            // 300 ms later through the handler.
            RxBus.getInstance().post("action_lock_video_ad_close", lockVideoAdCode);
            handler.postDelayed(() -> finish(), 300);
        }else if(adCode.equals("mobile_grzx_ad_fanhuikp_code")) {
            finish();
        }else {
            LogUtils.i("AggAd","startToFinish==" + fullVideoAdBackup + "--mIsFormFinishHelper="+fromFinishHelper+"---mFinishType="+finishType+"----isFromFinishStyle2=="+fromFinishStyle2);
            if((fullVideoAdBackup&&!fromFinishHelper) || kaiPinBackAd){//全屏广告备用/开屏广告备选
                // Only backup ads launched with fromDeepSpeed show the success toast before
                // finishing.
                if(getIntent().getBooleanExtra("fromDeepSpeed",false)){
                    ToastUtils.showShort("深度加速成功！");
                }
                finish();
            }else if(fromFinishStyle2){//完成页2
                setResult(2,new Intent());
                finish();
            }else if(isFinishBackAd){
                exitByFromSource();
            }else if(adCode.equals("mobile_sq_ad_quit_lastqp_code")) {
                //退出插屏：显示告别页后关闭
                AdGoodbyeHelper.showGoodbye(this);
                finish();
            } else {
                Intent intent = new Intent();

                switch (finishType) {
                    case 1:
                    case 2:
                    case 3:
                        intent.setClass(FinishPreAdActivity.this, FinishActivity.class);
                        if(getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();

                        break;
                    case 6:
                        intent.setClass(FinishPreAdActivity.this, FinishGameActivity.class);
                        if(getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();

                        break;

                    case 9:
                        intent.setClass(FinishPreAdActivity.this, FinishNeonActivity.class);
                        if(getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        intent.setClass(FinishPreAdActivity.this, FinishActivity.class);
                        if(getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();
                }
            }
        }
    }

    /**
     * The listed PageType sources, and the wifi pop, float and web news flags, just finish. Any
     * other case, such as a finish back ad from source 0 without those flags, opens
     * MobileHomeActivity with a fade and then finishes.
     */
    private void exitByFromSource() {
        if (fromSource == PageType.WIFI_SPEED) {
            finish();
        } else if (fromSource == PageType.FROM_BATTERY_SAVING) {
            finish();
        } else if (fromSource == PageType.VIDEO_CLEAN) {
            finish();
        } else if (fromSource == PageType.UNLOCK_AD) {
            finish();
        } else if (fromSource == PageType.DYNAMIC_FUNC) {
            finish();
        } else if (fromSource == PageType.PAGE_CHECK){
            finish();
        } else if (fromSource == PageType.PAGE_NOTIFY_CLEAN){
            finish();
        } else if (fromWifiPop || fromFloat || backFromWebNews || backFromOutWebNews || backFromExternalWebNews) {
            finish();
        } else {
            startActivity(new Intent(FinishPreAdActivity.this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * Drops an ad that arrives after the page has begun finishing, so no views are built on a
     * dying page.
     */
    private void onAdLoaded(AggAd adInfo) {
        if (adInfo != null && !isFinishing()) {
            showAd(adInfo);
        }
    }

    /**
     * Receives messages delivered through ActivityHandler. Runnables posted to the handler run
     * directly and never pass through here.
     */
    private void onMessage(Message msg) {

    }

    /**
     * Does the same count update as recordDisplayCount but without the null checks. It is skipped
     * for backup ads and once the shared flag is set. The event reporting below runs on every
     * call.
     */
    private void reportAdShow() {
        if (!displayCountUpdated && !fullVideoAdBackup) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
                    // Display mode 2 is cumulative display. For example, with displayCount 5 and
                    // hasDisplayCount 4 this is the last display, so the time is stamped under the
                    // pref key picked by the first set back flag. The count then becomes 5 and the
                    // config is saved under adCode.
                    if(mobileAdConfigBean.getDetail().getDisplayMode() == 2){//累计显示
                        if(mobileAdConfigBean.getDetail().getDisplayCount() == mobileAdConfigBean.getDetail().getHasDisplayCount() + 1){//最后一次展示广告的时间点
                            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                            if(backFromFinish) {
                                PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }else if(backFromWebNews){
                                PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }else if(backFromOutWebNews){
                                PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }else if(backFromExternalWebNews){
                                PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }else if(backFromUnlock) {
                                PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }
                        }
                        mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount()+1);
                        PrefsUtil.getInstance().putObject(adCode, mobileAdConfigBean);
                        LogUtils.i("AggAd","广告显示次数加1:  "+mobileAdConfigBean.getDetail().getHasDisplayCount());
                    }
                    //新退出广告后记录当前广告id
                    if(backFromFinish){
                        MobileAdUtils.setLastAdsSwitchCode(mobileAdConfigBean.getDetail().getAdsCode());
                    }
                }
            });
            displayCountUpdated = true;
        }

        // The first matching flag picks the show event. backFromOutWebNews reports nothing. Show
        // events pass 1 to reportUserPvOrUv, and clicks pass 2.
        if (backFromFinish){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
        }
        else if (backFromWebNews){
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
        }
        else if (backFromOutWebNews){
            //外部网页新闻返回不上报
        }
        else if (backFromUnlock){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
            UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
        }else if (fromFloat){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_finish_fanhuikp_show");
            UMMobileAgentUtil.onEvent("xbagg_xfc_finish_fanhuikp_show");
        }else if (fromWifiPop){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_out_webspeed_finish_fanhuikp_show");
            UMMobileAgentUtil.onEvent("xbagg_out_webspeed_finish_fanhuikp_show");
        }else{
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_gn_dh_qp_show");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_show");
        }
    }

    /**
     * Checks backFromWebNews before backFromFinish and has no outside web news case. Those pages
     * fall through to later checks or to the default click event. The four source-specific events
     * go through onEventBySwitch, and the other two go through onEvent.
     */
    private void reportAdClick(){
        if (backFromWebNews){
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
        }
        else if (backFromFinish){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
        }
        else if (backFromUnlock){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdpb_openkp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_cdpb_openkp_click");
        }
        else if (fromFloat){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfc_finish_fanhuikp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xfc_finish_fanhuikp_click");
        }
        else if (fromWifiPop){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_out_webspeed_finish_fanhuikp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_out_webspeed_finish_fanhuikp_click");
        }
        else {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
        }
    }


    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a destroyed page
     * alive. Messages are forwarded only while the activity can still be reached.
     */
    static class ActivityHandler extends Handler {
        final WeakReference<FinishPreAdActivity> activityRef;

        private ActivityHandler(FinishPreAdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onMessage(msg);
            }
        }
    }

    /**
     * Called from showAd on every display and skipped once either counter path has run. Unlike
     * reportAdShow, it also counts backup ads and checks the config and its detail for null before
     * using them.
     */
    private void recordDisplayCount(String adCode) {
        if (displayCountUpdated || TextUtils.isEmpty(adCode)){
            return;
        }
        ThreadPool.executeNormalTask(() -> {
                    MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
                    if(mobileAdConfigBean != null && mobileAdConfigBean.getDetail()!=null && mobileAdConfigBean.getDetail().getDisplayMode() == 2){//累计显示
                        // Same last-display rule as in reportAdShow. When displayCount equals
                        // hasDisplayCount plus 1, the time stamp is written before the count is
                        // raised and the config is saved.
                        if(mobileAdConfigBean.getDetail().getDisplayCount() == mobileAdConfigBean.getDetail().getHasDisplayCount()+1){//最后一次加载广告的时间点
                            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                            if(backFromFinish) {
                                PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }else if(backFromWebNews){
                                PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }else if(backFromOutWebNews){
                                PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }else if(backFromExternalWebNews){
                                PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }else if(backFromUnlock) {
                                PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", "" + currentTimeMillis);
                            }
                        }
                        mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount()+1);
                        PrefsUtil.getInstance().putObject(adCode, mobileAdConfigBean);
                        LogUtils.i("AggAd","广告显示次数加1:  "+mobileAdConfigBean.getDetail().getHasDisplayCount());
                    }
                    //新退出广告后记录当前广告id
                    if(mobileAdConfigBean!=null && mobileAdConfigBean.getDetail()!=null) {
                        if (backFromFinish) {
                            MobileAdUtils.setLastAdsSwitchCode(mobileAdConfigBean.getDetail().getAdsCode());
                        }
                    }
        });
        displayCountUpdated = true;
    }
};
