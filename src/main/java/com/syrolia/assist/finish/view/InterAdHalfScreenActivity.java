/*
 * Shows one interstitial ad in a half-screen layout, picked by the "from" and "self_first" intent
 * extras that doAfterCreate reads. initView binds the views and then calls initData, so initData
 * needs "from" already set; if it is still empty the activity finishes. initData maps the origin
 * to an ad code, loads the stored MobileAdConfigBean (and, on the self-first path, a
 * MobileSelfAdBean) from PrefsUtil, and either renders it through initNativeAd or asks
 * AggAdManager for a ready ad, which showAggAd binds to its SDK. Shows and clicks are reported per
 * origin through statisticAdShow and statisticAdClick, and recordAdDisplay keeps a stored display
 * counter. The back key is swallowed, so the activity ends through a close icon, an ad click or an
 * early finish.
 */
package com.syrolia.assist.finish.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements View.OnClickListener so that setupClickListeners can register this activity for the
 * three ad-area views; those clicks arrive in onClick, not in the SDK listeners.
 */
public class InterAdHalfScreenActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Fields below are injected by ButterKnife.bind in initView and released through unbinder in
     * onDestroy; they are null until initView runs.
     */
    @BindView(R.id.rlt_ad_foot_view)
    RelativeLayout rlt_ad_foot_view;
    /**
     * Container handed to the SDKs as the registered ad view; every SDK branch in showAggAd binds
     * to it.
     */
    @BindView(R.id.nac_ad_container)
    NativeAdContainer nac_ad_container;
    @BindView(R.id.img_ad_view)
    ImageView img_ad_view;
    @BindView(R.id.rlt_self_ad_view)
    RelativeLayout rlt_self_ad_view;
    @BindView(R.id.llt_ad_btn_view)
    LinearLayout llt_ad_btn_view;
    @BindView(R.id.img_ad_close)
    ImageView img_ad_close;
    @BindView(R.id.tv_ad_content)
    TextView tv_ad_content;
    @BindView(R.id.tv_ad_title)
    TextView tv_ad_title;
    /**
     * Label is set per ad type: in showAggAd, by updateDownloadButton, or from the config's button
     * name for ExitApp.
     */
    @BindView(R.id.btn_ad_view)
    Button btn_ad_view;
    @BindView(R.id.img_self_ad_view)
    ImageView img_self_ad_view;
    @BindView(R.id.img_self_ad_close)
    ImageView img_self_ad_close;
    /**
     * Shown for config and network ads; the self-ad branch hides it and uses rlt_self_ad_view
     * instead.
     */
    @BindView(R.id.rlt_ad_foot_parent_view)
    RelativeLayout rlt_ad_foot_parent_view;
    /**
     * Made visible only at the end of initNativeAd, after a branch has filled in the content.
     */
    @BindView(R.id.rlt_ad_root_container)
    RelativeLayout rlt_ad_root_container;

    /**
     * Set by whichever initNativeAd branch runs, then passed to the image loader only when it is
     * non-empty.
     */
    private String imageUrl;
    /**
     * Read from the "self_first" extra, which defaults to false; true takes the self-ad path in
     * initData.
     */
    private boolean selfFirst;
    /**
     * Key into PrefsUtil for the config; stays null when "from" matches none of the origins listed
     * in initData.
     */
    private String adCode;
    private Unbinder unbinder;
    /**
     * Loaded in initData, which finishes if it or its detail is null. onClick, recordAdDisplay and
     * the self-ad branch of initNativeAd all read its detail.
     */
    private MobileAdConfigBean adConfig;
    /**
     * Stored under adCode plus "_self"; it may be null, and initNativeAd then matches none of its
     * typed branches.
     */
    private MobileSelfAdBean selfAdConfig;
    /**
     * Assigned only in the NativeUnifiedADData branch of showAggAd, so onResume and onDestroy
     * forward to it only after that branch has run.
     */
    private NativeUnifiedADData nativeUnifiedAd; //广点通广告
    private String title;
    private String description;
    /**
     * List from the MobileSelfAdBean.DataBean whose adsSwitchId equals the config detail id; null
     * when no entry matches.
     */
    private List<MobileSelfAdBean.DataBean.ListBean> selfAdList;
    private String from;
    private MobileSelfAdBean.DataBean selfAdData;
    /**
     * Created in initPresenter; the feed-ad click callbacks use it to gate download-type clicks on
     * storage permission.
     */
    private Target26Helper target26Helper;

    @Override
    public int getLayoutId() {
        return R.layout.mobile_activity_interaction_ad_half_screen_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume to the unified ad so the SDK can restart its own work.
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the ButterKnife bindings; the field is nulled so a second call does
        // nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Releases the unified ad's SDK resources together with the activity.
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
    }

    @Override
    public void initPresenter() {
        target26Helper = new Target26Helper(this);
    }

    @Override
    public void initView() {
        // Binding must come before initData, because initNativeAd and showAggAd write to the bound
        // views.
        unbinder = ButterKnife.bind(this);
        initAdViews();
        initData();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // initData relies on this value; if initView runs while it is still unset,
        // TextUtils.isEmpty sees null and the activity finishes.
        from = getIntent().getStringExtra("from");
        selfFirst = getIntent().getBooleanExtra("self_first", false);
    }

    private void initData() {
        // Null or empty origin closes at once, before any config lookup or report.
        if (TextUtils.isEmpty(from)) {
            finish();
            return;
        }

        // The self-first path knows fewer origins than the other path. Any other origin leaves
        // adCode null, and the lookups then use a null key.
        if (selfFirst) {
            if ("homeTabPage".equalsIgnoreCase(from)) {
                adCode = "mobile_sq_ad_yxwd_tab_cp_code";
            } else if ("MobileNewsWebActivity".equalsIgnoreCase(from)) {
                adCode = "mobile_newxq_ad_chapin_code";
            } else if ("SmallGameFragment".equalsIgnoreCase(from)) {
                adCode = "mobile_smallgame_sy_ad_chapin_code";
            } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(from)) {
                // The two external-link origins share one ad code, so they also share one stored
                // config.
                adCode = "mobile_outurls_chapin_ad_code";
            } else if ("MobileOutUrlActivity".equalsIgnoreCase(from)) {
                adCode = "mobile_outurls_chapin_ad_code";
            }
            // The self config is read but not checked here; a null value is handled inside
            // initNativeAd.
            selfAdConfig = PrefsUtil.getInstance().getObject(adCode + "_self", MobileSelfAdBean.class);
            adConfig = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
            // Without a config detail neither path can render or report, so the activity closes.
            if (adConfig == null || adConfig.getDetail() == null) {
                finish();
                return;
            }
            initNativeAd(selfAdConfig);
            // On this path the show is reported right after rendering, not from an SDK exposure
            // callback.
            statisticAdShow(from);
        } else {
            // The non-self path adds FinishActivity, ExitApp, HotNewsActivity and
            // HotShortVideoActivity to the known origins.
            if ("homeTabPage".equalsIgnoreCase(from)) {
                adCode = "mobile_sq_ad_yxwd_tab_cp_code";
            } else if ("FinishActivity".equalsIgnoreCase(from)) {
                adCode = "mobile_finish_ad_chapin_code";
            } else if ("MobileNewsWebActivity".equalsIgnoreCase(from)) {
                adCode = "mobile_newxq_ad_chapin_code";
            } else if ("ExitApp".equalsIgnoreCase(from)) {
                adCode = "mobile_ziyou_ad_tc_chapin_code";
            } else if ("HotNewsActivity".equalsIgnoreCase(from)) {
                adCode = "mobile_redian_sy_ad_chapin_code";
            } else if ("HotShortVideoActivity".equalsIgnoreCase(from)) {
                adCode = "mobile_shipin_sy_ad_chapin_code";
            } else if ("SmallGameFragment".equalsIgnoreCase(from)) {
                adCode = "mobile_smallgame_sy_ad_chapin_code";
            } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(from)) {
                adCode = "mobile_outurls_chapin_ad_code";
            } else if ("MobileOutUrlActivity".equalsIgnoreCase(from)) {
                adCode = "mobile_outurls_chapin_ad_code";
            }
            adConfig = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
            ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initData ,000");
            if (adConfig == null || adConfig.getDetail() == null) {
                ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initData ,111");
                finish();
                return;
            }
            ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initData ,222");
            // Resource 1 renders the stored config itself and routes clicks to onClick. Resource 0
            // closes. Any other value asks AggAdManager for an ad that is already loaded.
            if (adConfig.getDetail().getResource() == 1) {
                initNativeAd(adConfig);
                setupClickListeners();
            } else if (adConfig.getDetail().getResource() == 0) {
                finish();
            } else {
                ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initData ,333");
                // A null return means no ad is ready, and the else branch then finishes the
                // activity.
                AggAd ad = AggAdManager.get().getAd(4, adCode, false, false);
                ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initData ,3.5" + adCode + ".....AggAd==" + ad);
                if (ad != null) {
                    ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initData ,444");
                    // MobileAdUtils copies the AggAd's title, description, image and source into a
                    // DataBean so that initNativeAd can render it the same way as other news ads.
                    MobileFinishNewsData.DataBean bean = new MobileFinishNewsData.DataBean();
                    MobileAdUtils.generateNewsAdBean(bean, ad);
                    // Order matters: initNativeAd fills the text and image first, then showAggAd
                    // sets the button label and registers the SDK listeners on the same views.
                    initNativeAd(bean);
                    showAggAd(ad);
                } else {
                    ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initData ,555");
                    finish();
                }
            }
        }
    }

    /**
     * Reports the show and registers this activity for the three foot views; they are fetched by
     * id but are the same views as the bound fields.
     */
    private void setupClickListeners() {
        statisticAdShow(from);
        findViewById(R.id.rlt_ad_foot_view).setOnClickListener(this);
        findViewById(R.id.llt_ad_btn_view).setOnClickListener(this);
        findViewById(R.id.btn_ad_view).setOnClickListener(this);
    }

    /**
     * 屏蔽返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so only the close icons, an ad click or an early finish end
        // the activity; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches on the SDK type returned by getOriginAd. NativeResponse, NativeUnifiedADData and
     * TTFeedAd each get their own registration, and any other type leaves the views without ad
     * listeners.
     */
    private void showAggAd(AggAd aggAd) {

        Object originAd = aggAd.getOriginAd();
        if (originAd instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) originAd;

            // 设置按钮文字
            if (nativeResponse.isNeedDownloadApp()) {
                // Download-type responses get the download label; all others get the details
                // label.
                btn_ad_view.setText("点击下载");
            } else {
                btn_ad_view.setText("查看详情");
            }

            // The show is counted only when the SDK calls onADExposed, not at registration time.
            nativeResponse.registerViewForInteraction(nac_ad_container, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    LogUtils.d("AggAd", "baidu onAdClick: " + nativeResponse.getTitle());
                }

                @Override
                public void onADExposed() {
                    AggAdManager.get().onAdShow(aggAd, false);
                    ReportUtil.reportAd(0, aggAd);

                    statisticAdShow(from);
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onAdUnionClick() {
                    LogUtils.d("AggAd", "baidu onAdUnionClick: " + nativeResponse.getTitle());
                }
            });

            // Click path for this SDK: forward the click through handleClick, report to
            // AggAdManager and ReportUtil, count it per origin, then close.
            rlt_ad_foot_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeResponse.handleClick(rlt_ad_foot_view, true);
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    statisticAdClick(from);
                    finish();
                }
            });

            btn_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button and its row delegate to the foot view with performClick, so all
                    // three share one click report.
                    rlt_ad_foot_view.performClick();
                }
            });

            llt_ad_btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlt_ad_foot_view.performClick();
                }
            });
        } else if (originAd instanceof NativeUnifiedADData) {
            // Kept in the field so that onResume and onDestroy can forward lifecycle calls to it.
            nativeUnifiedAd = (NativeUnifiedADData) originAd;

            // Clicks on any of these views are handled by the SDK after bindAdToView and come back
            // through onADClicked.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nac_ad_container);
            clickableViews.add(rlt_ad_foot_view);
            clickableViews.add(img_ad_view);
            clickableViews.add(tv_ad_title);
            clickableViews.add(tv_ad_content);
            clickableViews.add(llt_ad_btn_view);
            clickableViews.add(btn_ad_view);

            //广点通需要动态更新按钮状态
            updateDownloadButton(btn_ad_view, nativeUnifiedAd);
            // The label is set once before binding; the onADStatusChanged callback below does not
            // refresh it.
            nativeUnifiedAd.bindAdToView(mContext, nac_ad_container, null, clickableViews);

            // AggAdManager is told about the show at bind time, while ReportUtil and the origin
            // counters wait for onADExposed.
            AggAdManager.get().onAdShow(aggAd, false);
            // resume() runs here only when isIntoTransit() is true; otherwise the first call comes
            // from onResume.
            if (aggAd.isIntoTransit()) {
                nativeUnifiedAd.resume();
            }

            nativeUnifiedAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = onADExposed ," + nativeUnifiedAd.getTitle());
                    ReportUtil.reportAd(0, aggAd);
                    statisticAdShow(from);
                    // For the UninstallApp origin, the exposure time in epoch milliseconds is
                    // saved under its own key.
                    if ("UninstallApp".equalsIgnoreCase(from)) {
                        PrefsUtil.getInstance().putLong("mobile_uninstall_app_ad_last_show_time", System.currentTimeMillis());
                    }
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADError(AdError error) {
                    ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = onADError , error code :"
                            + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                    // An SDK error closes the half screen instead of leaving an empty ad.
                    finish();
                }

                @Override
                public void onADClicked() {
                    ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = onADClicked ," + nativeUnifiedAd.getTitle());
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    statisticAdClick(from);
                    // A click is reported once and then closes the activity; the SDK handles the
                    // landing page itself.
                    finish();
                }

            });
        }else if (originAd instanceof TTFeedAd) {
            //可点击的view
            List<View> clickViews = new ArrayList<>();
            // Only the container is a plain click view; the creative list repeats it and adds the
            // foot view and buttons, which trigger onAdCreativeClick.
            clickViews.add(nac_ad_container);
            //创意view
            List<View> creativeViews = new ArrayList<>();
            //点击触发下载
            creativeViews.add(nac_ad_container);
            creativeViews.add(rlt_ad_foot_view);
            creativeViews.add(btn_ad_view);
            creativeViews.add(llt_ad_btn_view);

            TTFeedAd ttFeedAd = (TTFeedAd) originAd;
            ttFeedAd.registerViewForInteraction(nac_ad_container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        // For download-type ads the click counts only if storage permission is
                        // held after checkStoragePermission; otherwise it returns early, so
                        // nothing is reported and the activity stays open.
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            target26Helper.checkStoragePermission();
                            if (target26Helper.hasStoragePermission()) {
                            } else {
                                return;
                            }
                        }
                        ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = onAdClicked ," + ad.getTitle() + "被点击");
                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        statisticAdClick(from);
                        finish();
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        // Same storage-permission gate as onAdClicked, applied to creative clicks.
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            target26Helper.checkStoragePermission();
                            if (target26Helper.hasStoragePermission()) {
                            } else {
                                return;
                            }
                        }
                        ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = onAdCreativeClick ," + ad.getTitle() + "被创意按钮被点击");

                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        statisticAdClick(from);
                        finish();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Show reporting for this SDK runs on its own onAdShow callback, including the
                    // AggAdManager show.
                    if (ad != null) {
                        ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = onAdShow ," + ad.getTitle() + "展示");
                        AggAdManager.get().onAdShow(aggAd, false);
                        ReportUtil.reportAd(0, aggAd);

                        statisticAdShow(from);
                    }
                }
            });
            // Download-type ads get this activity through setActivityForDownloadApp and the
            // download label; other types get the details label.
            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttFeedAd.setActivityForDownloadApp(this);
                btn_ad_view.setText("点击下载");// 设置按钮文字
            } else {
                btn_ad_view.setText("查看详情");// 设置按钮文字
            }
        }

    }

    /**
     * Non-app ads always get the details label. For app ads each getAppStatus code has its own
     * label, and unknown codes fall back to the details label. Example: status 4 with progress 37
     * shows "37%"; a negative progress leaves the current text unchanged.
     */
    private void updateDownloadButton(final Button btn, NativeUnifiedADData nativeUnifiedADData) {
        if (!nativeUnifiedADData.isAppAd()) {
            btn.setText("查看详情");
            return;
        }
        switch (nativeUnifiedADData.getAppStatus()) {
            case 0:
                btn.setText("点击下载");
                break;
            case 1:
                btn.setText("启动");
                break;
            case 2:
                btn.setText("更新");
                break;
            case 4:
                // Reading progress is wrapped so that an exception thrown inside the SDK leaves
                // the label as it was instead of crashing.
                try {
                    if (btn != null && nativeUnifiedADData != null) {
                        int progress = nativeUnifiedADData.getProgress();
                        if (progress >= 0) {
                            btn.setText(nativeUnifiedADData.getProgress() + "%");
                        }
                    }
                } catch (Throwable ignore) {

                }
                break;
            case 8:
                btn.setText("安装");
                break;
            case 16:
                btn.setText("下载失败，重新下载");
                break;
            default:
                btn.setText("查看详情");
        }
    }

    /**
     * Reached only for views registered in setupClickListeners, which runs on the resource 1 path
     * of initData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ad_view:
            case R.id.llt_ad_btn_view:
            case R.id.rlt_ad_foot_view:
                // A second tap within 600 ms is dropped, so one click is not reported or launched
                // twice.
                if (TimeUtils.isFastClick(600)) return;
                // Link type 5 opens a full-screen video activity chosen by resource (10 and 2 each
                // have a target). Any other resource leaves the intent without a component, and
                // the activity then finishes.
                if (adConfig.getDetail().getLinkType() == 5) {
                    // 点击广告，进入全屏视频页面
                    Intent intent = new Intent();
                    if (adConfig.getDetail().getResource() == 10) {
                        intent.setClass(mContext, TtFullVideoAdActivity.class);
                    } else if (adConfig.getDetail().getResource() == 2) {
                        intent.setClass(mContext, GdtFullVideoAdActivity.class);
                    } else if (adConfig.getDetail().getResource() == 0) {
                        finish();
                    }
                    if (intent.getComponent() != null) {
                        mContext.startActivity(intent);
                    } else {
                        finish();
                    }
                } else if (adConfig.getDetail().getLinkType() == 11) {
                    Intent intent = new Intent();
                    if (adConfig.getDetail().getResource() == 2) {
                        intent.setClass(mContext, GdtPlaqueFullVideoAdActivity.class);
                    } else if (adConfig.getDetail().getResource() == 0) {
                        finish();
                    }
                    if (intent.getComponent() != null) {
                        mContext.startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    // Browser type 2 opens the web URL in an external app via ACTION_VIEW. If that
                    // throws, for example because no app can handle the URI, it falls back to the
                    // in-app MobileNewsWebActivity.
                    if (adConfig.getDetail().getBrowserType() == 2) {
                        ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = onViewClicked ,111");
                        try {
                            //调用外部浏览器
                            Uri uri = Uri.parse(adConfig.getDetail().getWebUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                        } catch (Throwable t) {
                            Intent intent = new Intent(this, MobileNewsWebActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets the web page outlive this activity,
                            // which finishes right after.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("webUrl", adConfig.getDetail().getWebUrl());
                            intent.putExtra("killInteractionAd", true);
                            startActivity(intent);
                        }
                    } else {
                        ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = onViewClicked ,222");
                        Intent intent = new Intent(this, MobileNewsWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("webUrl", adConfig.getDetail().getWebUrl());
                        intent.putExtra("killInteractionAd", true);
                        startActivity(intent);
                    }
                }

                // Click reporting sits inside try so that a failure there still lets
                // statisticAdClick and finish run below.
                try {
                    //上报点击
                    MobileAdReportUtil.reportSelfAd(adConfig.getDetail().getAdName() + "", adConfig.getDetail().getWebUrl(), 5, adConfig.getDetail().getAdsCode(), adConfig.getDetail().getClassCode(), adConfig.getDetail().getId());
                    ReportUtil.reportAd(1, adConfig);
                } catch (Throwable t) {
                }

                statisticAdClick(from);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * ButterKnife binds both close icons here. A 1200 ms fast-click guard drops repeated taps, and
     * the fade-out replaces the default close animation.
     */
    @OnClick({R.id.img_ad_close, R.id.img_self_ad_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ad_close:
            case R.id.img_self_ad_close:
                if (TimeUtils.isFastClick(1200)) return;
                finish();
                // Called after finish so that the override applies to this activity's exit
                // transition.
                overridePendingTransition(0, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * 统计广告展示
     */
    private void statisticAdShow(String comeFrom) {
        // Maps the origin to an event name and sends it to both MobileAdReportUtil and
        // UMMobileAgentUtil. Origins with no branch, such as FinishActivity, and the three
        // commented-only branches send nothing.
        ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = statisticAdShow" + " ,comeFrom = " + comeFrom);
        if ("MobileNewsWebActivity".equalsIgnoreCase(comeFrom)) {
            //内页
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_news_xq_ad_chapin_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_news_xq_ad_chapin_show");
        } else if ("MobileOutUrlActivity".equalsIgnoreCase(comeFrom)) {
            // 外部链接-内页获取
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_outurls_ad_chaping_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outurls_ad_chaping_show");
        } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(comeFrom)) {
            // 外部链接-URL获取
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_outnews_ad_chaping_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outnews_ad_chaping_show");
        } else if ("UninstallApp".equalsIgnoreCase(comeFrom)) {
            //卸载app
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xiezai_ad_chapin_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xiezai_ad_chapin_show");
        } else if ("MobileHomeActivity".equalsIgnoreCase(comeFrom)) {
            // 首页
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sy_ad_no_kp_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_sy_ad_no_kp_show");
        } else if ("ExitApp".equalsIgnoreCase(comeFrom)) {
            // 自由动态广告页 - 退出app
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ziyou_ad_tc_chapin_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ziyou_ad_tc_chapin_show");
        } else if ("SmallGameFragment".equalsIgnoreCase(comeFrom)) {
            //小游戏
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_small_chaping_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_chaping_show");
        } else if ("HotNewsActivity".equalsIgnoreCase(comeFrom)) {
            //热点新闻

        } else if ("HotShortVideoActivity".equalsIgnoreCase(comeFrom)) {
            //小视频
        } else if ("HomeBackAd".equalsIgnoreCase(comeFrom)) {
            //首页后台下载
        }
    }

    /**
     * 统计广告点击
     */
    private void statisticAdClick(String comeFrom) {
        // Same origin mapping as statisticAdShow but with click event names; only the listed
        // origins report, and every branch passes 2 as the first argument.
        ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = statisticAdClick" + " ,comeFrom = " + comeFrom);
        if ("MobileNewsWebActivity".equalsIgnoreCase(comeFrom)) {
            //内页
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_news_xq_ad_chapin_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_news_xq_ad_chapin_click");
        } else if ("MobileOutUrlActivity".equalsIgnoreCase(comeFrom)) {
            //外部链接-内页获取
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_outurls_ad_chaping_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outurls_ad_chaping_click");
        } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(comeFrom)) {
            //外部链接-URL获取
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_outnews_ad_chaping_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outnews_ad_chaping_click");
        } else if ("UninstallApp".equalsIgnoreCase(comeFrom)) {
            //卸载app
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xiezai_ad_chapin_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xiezai_ad_chapin_click");
        } else if ("MobileHomeActivity".equalsIgnoreCase(comeFrom)) {
            //首页
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_ad_no_kp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_sy_ad_no_kp_click");
        } else if ("ExitApp".equalsIgnoreCase(comeFrom)) {
            //自由动态广告页 - 退出app
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ziyou_ad_tc_chapin_cilck");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ziyou_ad_tc_chapin_cilck");
        } else if ("SmallGameFragment".equalsIgnoreCase(comeFrom)) {
            //小游戏
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_small_chaping_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_chaping_click");
        }
    }

    private void initAdViews() {
    }

    /**
     * Renders one of three inputs: a stored config, a DataBean built from an AggAd, or a self-ad
     * bean. Unless a branch finishes early, it always ends by showing the root container and
     * calling recordAdDisplay. A null input matches no branch and goes straight to that ending.
     */
    private void initNativeAd(Object adObj) {
        ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initNativeAd" + " 111,");

        if (adObj instanceof MobileAdConfigBean) {
            rlt_ad_foot_parent_view.setVisibility(View.VISIBLE);
            rlt_self_ad_view.setVisibility(View.GONE);
            MobileAdConfigBean bean = (MobileAdConfigBean) adObj;
            imageUrl = bean.getDetail().getAdsImg();
            String webUrl = bean.getDetail().getWebUrl();
            title = bean.getDetail().getAdName() + "";
            description = bean.getDetail().getRemark() + "";

            // Only the ExitApp origin takes the button text from the config, and only when it is
            // non-empty.
            if ("ExitApp".equalsIgnoreCase(from)) {
                String btnName = bean.getDetail().getBtnName();
                if (!TextUtils.isEmpty(btnName)) {
                    btn_ad_view.setText(btnName);
                }
            }

            // An empty web URL closes the activity before any show is reported.
            if (TextUtils.isEmpty(webUrl)) {
                ALog.e("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initNativeAd" + " ,web url is null");
                finish();
                return;
            }

            //自有广告展示上报
            MobileAdReportUtil.reportSelfAd(bean.getDetail().getAdName(), bean.getDetail().getWebUrl(), 7, bean.getDetail().getAdsCode(), bean.getDetail().getClassCode(), bean.getDetail().getId());
            // The config ad's show goes to both MobileAdReportUtil and ReportUtil before the image
            // loads.
            ReportUtil.reportAd(0, adConfig);
            if (!TextUtils.isEmpty(imageUrl)) {
                // The same default drawable serves as placeholder and error image, so a failed
                // load still fills the slot.
                ImageLoaderUtils.displayGif(this,img_ad_view, imageUrl, R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);
            }
            tv_ad_title.setText(title);
            tv_ad_content.setText(description);
        } else if (adObj instanceof MobileFinishNewsData.DataBean) {
            rlt_ad_foot_parent_view.setVisibility(View.VISIBLE);
            rlt_self_ad_view.setVisibility(View.GONE);
            MobileFinishNewsData.DataBean bean = (MobileFinishNewsData.DataBean) adObj;
            imageUrl = bean.getImageUrl();
            title = bean.getTitle() + "";
            description = bean.getDescription() + "";
            // Source values 4, 10 and 2 each set a logo drawable, 12 hides the logo, and other
            // values keep the layout's default.
            switch (bean.getAdSource()) {
                case 4:
                    ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                    break;
                case 10:
                    ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                    break;
                case 2:
                    ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                    break;
                case 12:
                    findViewById(R.id.ad_logo_img).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderUtils.displayGif(MobileAppUtil.getContext(), img_ad_view, imageUrl, R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);
            }
            tv_ad_title.setText(title);
            tv_ad_content.setText(description);
        } else if (adObj instanceof MobileSelfAdBean) {
            // Scans every DataBean for the one whose adsSwitchId equals the config detail id; if
            // several match, the last one wins.
            MobileSelfAdBean bean = (MobileSelfAdBean) adObj;
            List<MobileSelfAdBean.DataBean> data = bean.getData();
            for (int i = 0; i < data.size(); i++) {
                if (adConfig.getDetail().getId() == data.get(i).getAdsSwitchId()) {
                    selfAdList = data.get(i).getList();
                    selfAdData = data.get(i);
                }
            }

            // No matching entry means there is nothing to rotate through, so the activity closes.
            if (selfAdList == null) {
                finish();
                return;
            }

            if (adConfig.getDetail().getResource() == 0) {
                finish();
                return;
            }

            // A single item is always shown. Otherwise the item at getLastShowCount is shown and
            // the next index is stored, wrapping at the end. Example: with 3 items and index 2,
            // item 2 is shown and 0 is stored; with index 0, item 0 is shown and 1 is stored.
            if (selfAdList.size() == 1) {
                imageUrl = selfAdList.get(0).getImages();
                title = selfAdList.get(0).getTitle();
                description = selfAdList.get(0).getDesc();
                bindSelfAdClick(selfAdList.get(0));
            } else {
                int lastShowCount = bean.getLastShowCount();
                imageUrl = selfAdList.get(lastShowCount).getImages();
                title = selfAdList.get(lastShowCount).getTitle();
                description = selfAdList.get(lastShowCount).getDesc();
                bindSelfAdClick(selfAdList.get(lastShowCount));
                if (bean.getLastShowCount() < (selfAdList.size() - 1)) {
                    bean.setShowCount(lastShowCount+1);
                } else if (bean.getLastShowCount() == (selfAdList.size() - 1)) {
                    bean.setShowCount(0);
                }
            }

            // Writing the bean back under the self key keeps the rotation index across launches.
            PrefsUtil.getInstance().putObject(adCode + "_self", bean);
            // The self view becomes visible only when Glide succeeds or fails, so an empty image
            // URL leaves it hidden.
            rlt_ad_foot_parent_view.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(imageUrl)) {
                // DiskCacheStrategy.SOURCE caches the downloaded source data, so a later rotation
                // back to this image can skip the network.
                Glide.with(this).load(imageUrl).error(R.drawable.img_video_discover_back_default_view).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(img_self_ad_view) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        rlt_self_ad_view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        LogUtils.logi("onLoadFailed...");
                        super.onLoadFailed(e, errorDrawable);
                        rlt_self_ad_view.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        ALog.i("Marlow:Class name = InterAdHalfScreenActivity ,methodname = initNativeAd" + " 444,");
        // The root container stays hidden until the branch above has filled it.
        rlt_ad_root_container.setVisibility(View.VISIBLE);
        recordAdDisplay(from);
    }

    /**
     * 记录广告的展示
     */
    private void recordAdDisplay(String comeFrom) {
        // Counts displays only in display mode 2. When this show makes the in-memory count reach
        // displayCount, the current time is stored as a string under an origin-specific key.
        // Example: displayCount 3 and hasDisplayCount 2 store the time, and the stored count
        // becomes 3.
        if(adConfig.getDetail().getDisplayMode() == 2) {
            if (adConfig.getDetail().getDisplayCount() == (adConfig.getDetail().getHasDisplayCount() + 1)) {
                //达到展示次数，把展示时间记录下
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if ("FinishActivity".equalsIgnoreCase(comeFrom)) {
                    //清理完成后弹出广告
                    PrefsUtil.getInstance().putString("mobile_finish_pop_interation_ad_last_time", currentTimeMillis + "");
                } else if ("MobileNewsWebActivity".equalsIgnoreCase(comeFrom)) {
                    PrefsUtil.getInstance().putString("mobile_news_detail_interation_ad_last_time", currentTimeMillis + "");
                } else if ("UninstallApp".equalsIgnoreCase(comeFrom)) {
                    PrefsUtil.getInstance().putString("mobile_uninstall_app_interation_ad_last_time", currentTimeMillis + "");
                } else if ("MobileHomeActivity".equalsIgnoreCase(comeFrom)) {
                    PrefsUtil.getInstance().putString("mobile_sy_no_interation_ad_last_time", currentTimeMillis + "");
                } else if ("ExitApp".equalsIgnoreCase(comeFrom)) {
                    PrefsUtil.getInstance().putString("mobile_exit_app_interation_ad_last_time", currentTimeMillis + "");
                } else if ("HotNewsActivity".equalsIgnoreCase(comeFrom)) {
                    //热点
                    PrefsUtil.getInstance().putString("mobile_hot_news_interation_ad_last_time", currentTimeMillis + "");
                } else if ("HotShortVideoActivity".equalsIgnoreCase(comeFrom)) {
                    //首页小视频
                    PrefsUtil.getInstance().putString("mobile_video_page_interation_ad_last_time", currentTimeMillis + "");
                } else if ("SmallGameFragment".equalsIgnoreCase(comeFrom)) {
                    // 小游戏
                    PrefsUtil.getInstance().putString("mobile_small_game_pop_interation_ad_last_time", currentTimeMillis + "");
                } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(comeFrom)) {
                    //外部链接-URL获取
                    PrefsUtil.getInstance().putString("mobile_out_web_pop_interation_ad_last_time", currentTimeMillis + "");
                } else if ("MobileNewsExternalActivity".equalsIgnoreCase(comeFrom)) {
                    // Origins without a branch store no timestamp, but the counter below is still
                    // increased.
                    PrefsUtil.getInstance().putString("mobile_out_news_pop_interation_ad_last_time", currentTimeMillis + "");
                }
            }

            //SP中的已展示次数加一
            MobileAdConfigBean spAdConfig = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
            // The increment uses a copy freshly read from PrefsUtil rather than adConfig, then
            // writes it back under the same ad code.
            spAdConfig.getDetail().setHasDisplayCount(spAdConfig.getDetail().getHasDisplayCount() + 1);
            PrefsUtil.getInstance().putObject(adCode, spAdConfig);
        }
    }

    /**
     * The pair of jump style and resource picks the click target. Four pairs are handled; any
     * other pair leaves rlt_self_ad_view without a click listener.
     */
    private void bindSelfAdClick(MobileSelfAdBean.DataBean.ListBean listBean) {
        //点击区域
        if (listBean.getJumpStyle() == 0 && listBean.getResource() == 2) {
            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MotiveVideoActivity receives the video ad code through the
                    // "key_video_ad_code" extra; the four branches differ only in that code or in
                    // the target activity.
                    startActivity(new Intent(InterAdHalfScreenActivity.this, MotiveVideoActivity.class)
                            .putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_gdt"));
                    statisticAdClick(from);
                    finish();
                }
            });
        } else if (listBean.getJumpStyle() == 0 && listBean.getResource() == 10) {
            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(InterAdHalfScreenActivity.this, MotiveVideoActivity.class)
                            .putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_toutiao"));
                    statisticAdClick(from);
                    finish();
                }
            });
        }else if (listBean.getJumpStyle() == 1 && listBean.getResource() == 10) {
            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(InterAdHalfScreenActivity.this, MotiveVideoActivity.class)
                            .putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao"));
                    statisticAdClick(from);
                    finish();
                }
            });
        } else if (listBean.getJumpStyle() == 1 && listBean.getResource() == 2) {
            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This pair opens the full-screen video activity directly, without an ad-code
                    // extra.
                    startActivity(new Intent(InterAdHalfScreenActivity.this, GdtFullVideoAdActivity.class));
                    statisticAdClick(from);
                    finish();
                }
            });
        }

        // The image forwards its taps to the container with performClick, so both share whichever
        // listener was set above.
        img_self_ad_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlt_self_ad_view.performClick();
            }
        });
    }
}
