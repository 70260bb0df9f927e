/*
 * Shows a half-screen interstitial ad picked by the caller's "from" extra, reports its display and
 * clicks, and closes itself. doAfterCreate reads the extras, and initView binds the views and runs
 * initData. initData maps the source to a preferences key (adCode) and picks one of three kinds of
 * content: a rotating self-run ad list, a configured link ad, or a third-party SDK ad from
 * AggAdManager. initNativeAd fills the shared views and records the display count, while
 * bindClickListeners, bindAdView or bindSelfAdClick wire the taps. Most click paths report through
 * reportAdClick and then finish; the back key is swallowed, so the close icons are the other way
 * out.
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
import com.syrolia.assist.game.view.MotiveVideoSingleInstanceActivity;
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
 * Also its own View.OnClickListener, so bindClickListeners can send the three footer views of a
 * configured ad to onClick.
 */
public class InterAdHalfScreenSingleInstanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root container that the SDK ads in bindAdView register for exposure and clicks. The unified
     * SDK ad also binds its content into it.
     */
    @BindView(R.id.nac_ad_container)
    NativeAdContainer nac_ad_container;
    @BindView(R.id.img_ad_view)
    ImageView img_ad_view;
    @BindView(R.id.tv_ad_title)
    TextView tv_ad_title;
    @BindView(R.id.tv_ad_content)
    TextView tv_ad_content;
    @BindView(R.id.btn_ad_view)
    Button btn_ad_view;
    @BindView(R.id.llt_ad_btn_view)
    LinearLayout llt_ad_btn_view;
    @BindView(R.id.rlt_ad_foot_view)
    RelativeLayout rlt_ad_foot_view;
    @BindView(R.id.rlt_ad_foot_parent_view)
    RelativeLayout rlt_ad_foot_parent_view;
    @BindView(R.id.rlt_self_ad_view)
    RelativeLayout rlt_self_ad_view;
    @BindView(R.id.img_self_ad_view)
    ImageView img_self_ad_view;
    @BindView(R.id.img_self_ad_close)
    ImageView img_self_ad_close;
    @BindView(R.id.img_ad_close)
    ImageView img_ad_close;
    @BindView(R.id.rlt_ad_root_container)
    RelativeLayout rlt_ad_root_container;
    private Unbinder unbinder;
    /**
     * Kept in a field only for the unified SDK ad, so onResume and onDestroy can pass the
     * lifecycle on to it. It stays null for the other ad kinds.
     */
    private NativeUnifiedADData nativeUnifiedAd;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Source key from the "from" extra. It selects adCode in initData, the event names in
     * reportAdShow and reportAdClick, and the timestamp key in recordDisplayCount.
     */
    private String comeFrom;
    /**
     * Preferences key that the ad config is stored under. The self-ad list is stored under the
     * same key plus "_self". It stays null when comeFrom matches no branch in initData.
     */
    private String adCode;
    /**
     * Config loaded from preferences in initData. initNativeAd, onClick and recordDisplayCount
     * read it later, so it must be loaded before any of them run.
     */
    private MobileAdConfigBean interactionAdConfig;
    private List<MobileSelfAdBean.DataBean.ListBean> selfAdList;
    private MobileSelfAdBean.DataBean selfAdDataBean;
    private MobileSelfAdBean selfAdBean;
    /**
     * Set from the "self_first" extra. When true, initData tries the rotating self-ad list instead
     * of the config or SDK ad.
     */
    private boolean selfFirst;
    /**
     * Created in initPresenter and used only by the TTFeedAd click callbacks to check storage
     * permission before a download-type click.
     */
    private Target26Helper target26Helper;

    @Override
    public int getLayoutId() {
        return R.layout.mobile_activity_interaction_ad_half_screen_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != nativeUnifiedAd){
            nativeUnifiedAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds ButterKnife and releases the unified SDK ad. Setting unbinder to null keeps a
        // second call from unbinding twice.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (null != nativeUnifiedAd) {
            nativeUnifiedAd.destroy();
        }
    }

    @Override
    public void initPresenter() {
        target26Helper = new Target26Helper(this);
    }

    @Override
    public void initView() {
        // Views must be bound before initData, because every branch there writes to the bound
        // views.
        unbinder = ButterKnife.bind(this);
        doNothing();
        // initData reads comeFrom and selfFirst, which only doAfterCreate sets. doAfterCreate must
        // therefore have run before this call, or comeFrom is null and the page closes at once.
        initData();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        comeFrom = getIntent().getStringExtra("from");
        selfFirst = getIntent().getBooleanExtra("self_first", false);
        LogUtils.i("Zwx InterAdHalfScreenActivity's comeFrom:"+comeFrom);
        LogUtils.i("Zwx InterAdHalfScreenActivity selfFirst:"+selfFirst);
        LogUtils.i("Zwx adtest selfFirst:"+selfFirst);
    }

    /**
     * Maps comeFrom to adCode and chooses the content. Self-first loads both the self list and the
     * config and hands the self list to initNativeAd. Otherwise, a config whose resource is 1 is
     * shown as a link ad with onClick handling taps, and any other resource takes an ad from
     * AggAdManager. Missing config, a missing detail or no SDK ad all finish the page.
     */
    private void initData() {
        LogUtils.i("Zwx InterAdHalfScreenActivity's comeFrom:"+comeFrom);
        LogUtils.i("Zwx InterAdHalfScreenActivity selfFirst:"+selfFirst);
        // With no source there is no ad code, so the page closes.
        if (TextUtils.isEmpty(comeFrom)) {
            finish();
            return;
        }
        // Only four sources map to a code here. FinishActivity, ExitApp and the hot-news and video
        // sources are handled only in the non-self branch.
        if(selfFirst){
            if ("MobileNewsWebActivity".equalsIgnoreCase(comeFrom)){
                adCode = "mobile_newxq_ad_chapin_code";
            }else if ("SmallGameFragment".equalsIgnoreCase(comeFrom)){
                adCode = "mobile_smallgame_sy_ad_chapin_code";
            }else if ("MobileNewsWebOutActivity".equalsIgnoreCase(comeFrom)){
                adCode = "mobile_outurls_chapin_ad_code";
            }else if ("MobileOutUrlActivity".equalsIgnoreCase(comeFrom)){
                adCode = "mobile_outurls_chapin_ad_code";
            }

            // The config is loaded too, because initNativeAd matches the self list against the
            // config's id and recordDisplayCount reads its display rules.
            selfAdBean = PrefsUtil.getInstance().getObject(adCode+"_self",MobileSelfAdBean.class);
            LogUtils.i("Zwx InterAdHalfScreenActivity is mSelfMobileAdBean null?:"+(selfAdBean==null));
            interactionAdConfig = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
            LogUtils.i("Zwx InterAdHalfScreenActivity is interactionAdConfigBean null?:"+(interactionAdConfig==null));
            initNativeAd(selfAdBean);
            // Reports a show as soon as the self-first path is taken, even if initNativeAd then
            // finishes for lack of a matching list.
            reportAdShow(comeFrom);
        }else {
            if ("FinishActivity".equalsIgnoreCase(comeFrom)) {
                adCode = "mobile_finish_ad_chapin_code";
            } else if ("MobileNewsWebActivity".equalsIgnoreCase(comeFrom)) {
                adCode = "mobile_newxq_ad_chapin_code";
            } else if ("ExitApp".equalsIgnoreCase(comeFrom)) {
                adCode = "mobile_ziyou_ad_tc_chapin_code";
            } else if ("HotNewsActivity".equalsIgnoreCase(comeFrom)) {
                adCode = "mobile_redian_sy_ad_chapin_code";
            } else if ("HotShortVideoActivity".equalsIgnoreCase(comeFrom)) {
                adCode = "mobile_shipin_sy_ad_chapin_code";
            } else if ("SmallGameFragment".equalsIgnoreCase(comeFrom)) {
                adCode = "mobile_smallgame_sy_ad_chapin_code";
            } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(comeFrom)) {
                adCode = "mobile_outurls_chapin_ad_code";
            } else if ("MobileOutUrlActivity".equalsIgnoreCase(comeFrom)) {
                adCode = "mobile_outurls_chapin_ad_code";
            }

            interactionAdConfig = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
            ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = initData ,000");
            // A config without detail cannot drive either path, so the page finishes without
            // showing anything.
            if (interactionAdConfig != null && interactionAdConfig.getDetail() != null) {
                ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = initData ,222");
                // Resource 1 is drawn from the config's own image and text. Only this path uses
                // onClick, through bindClickListeners.
                if (interactionAdConfig.getDetail().getResource() == 1) {
                    initNativeAd(interactionAdConfig);
                    bindClickListeners();
                } else {
                    ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = initData ,333");
                    // Asks AggAdManager for a ready SDK ad for this code. A null result means none
                    // is available, and the page finishes.
                    AggAd aggAd = AggAdManager.get().getAd(4, adCode, false, false);
                    ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = initData ,3.5"+adCode +".....AggAd=="+aggAd);
                    LogUtils.i("Zwx InterAdHalfScreenActivity ad:"+aggAd);
                    if (aggAd != null) {
                        aggAd.getOriginAd();
                        ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = initData ,444");
                        // The SDK ad is first converted into the news bean that initNativeAd
                        // understands, to fill the image, text and logo. bindAdView then hooks the
                        // SDK's own click and exposure tracking onto those views.
                        MobileFinishNewsData.DataBean bean = new MobileFinishNewsData.DataBean();
                        MobileAdUtils.generateNewsAdBean(bean, aggAd);
                        initNativeAd(bean);
                        bindAdView(aggAd);
                    } else {
                        ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = initData ,555");
                        finish();
                    }
                }
            } else {
                ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = initData ,111");
                finish();
            }
        }
    }


    /**
     * For configured link ads a show is reported right away, with no SDK exposure callback. The
     * three footer views all route to the same onClick case.
     */
    private void bindClickListeners() {
        reportAdShow(comeFrom);
        findViewById(R.id.rlt_ad_foot_view).setOnClickListener(this);
        findViewById(R.id.llt_ad_btn_view).setOnClickListener(this);
        findViewById(R.id.btn_ad_view).setOnClickListener(this);
    }

    /**
     * Wires one of three SDK ad types to the views already filled by initNativeAd. Any other type
     * of origin ad leaves the views with no click handling. Each branch reports to AggAdManager
     * and ReportUtil (0 for exposure, 1 for click) and uses reportAdShow or reportAdClick for the
     * source event. A click also closes the page.
     */
    private void bindAdView(final AggAd aggAd) {
        Object oriAd = aggAd.getOriginAd();
        if (oriAd instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) oriAd;
            // The button label depends on whether the ad needs an app download.
            if (nativeResponse.isNeedDownloadApp()) {
                btn_ad_view.setText("点击下载");
            } else {
                btn_ad_view.setText("查看详情");
            }
            // Exposure is reported only when the SDK calls onADExposed, not when the ad is bound.
            nativeResponse.registerViewForInteraction(nac_ad_container, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    LogUtils.d("AggAd", "baidu onAdClick: " + nativeResponse.getTitle());
                }

                @Override
                public void onADExposed() {
                    AggAdManager.get().onAdShow(aggAd, false);
                    ReportUtil.reportAd(0, aggAd);
                    reportAdShow(comeFrom);
                }

                @Override
                public void onAdUnionClick() {
                    LogUtils.d("AggAd", "baidu onAdUnionClick: " + nativeResponse.getTitle());
                }

                @Override
                public void onADStatusChanged() {

                }
            });
            // The footer handles the real click: it passes it to the SDK, reports it and finishes.
            // The button and the button layout forward to it with performClick, so a click is
            // reported once whichever view is tapped.
            rlt_ad_foot_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeResponse.handleClick(rlt_ad_foot_view, true);
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    reportAdClick(comeFrom);
                    finish();
                }
            });
            btn_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlt_ad_foot_view.performClick();
                }
            });
            llt_ad_btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlt_ad_foot_view.performClick();
                }
            });
        } else if (oriAd instanceof NativeUnifiedADData) {
            // Stored in the field so lifecycle calls reach it. The same list of seven views is
            // given to the SDK as clickable, so the SDK's onADClicked handles taps instead of
            // local listeners.
            nativeUnifiedAd = (NativeUnifiedADData) oriAd;
            List<View> clickViews = new ArrayList<>();
            clickViews.add(nac_ad_container);
            clickViews.add(rlt_ad_foot_view);
            clickViews.add(img_ad_view);
            clickViews.add(tv_ad_title);
            clickViews.add(tv_ad_content);
            clickViews.add(llt_ad_btn_view);
            clickViews.add(btn_ad_view);
            updateAdButtonText(btn_ad_view, nativeUnifiedAd);
            nativeUnifiedAd.bindAdToView(mContext, nac_ad_container, null, clickViews);
            // AggAdManager is told of the show at bind time, but ReportUtil and the source event
            // wait for the onADExposed callback.
            AggAdManager.get().onAdShow(aggAd, false);
            // An ad flagged as in transit is resumed right after binding, as onResume would do.
            if (aggAd.isIntoTransit()) {
                nativeUnifiedAd.resume();
            }
            nativeUnifiedAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = onADExposed ," + nativeUnifiedAd.getTitle());
                    LogUtils.i("Zwx InterAdHalfScreenActivity ad exposed");
                    ReportUtil.reportAd(0, aggAd);
                    reportAdShow(comeFrom);
                    // For the uninstall source the exposure time is saved under its own key, apart
                    // from recordDisplayCount's string timestamps.
                    if ("UninstallApp".equalsIgnoreCase(comeFrom)) {
                        PrefsUtil.getInstance().putLong("mobile_uninstall_app_ad_last_show_time", System.currentTimeMillis());
                    }
                }

                @Override
                public void onADClicked() {
                    ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = onADClicked ," + nativeUnifiedAd.getTitle());
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    reportAdClick(comeFrom);
                    finish();
                }

                // Any SDK error closes the page without reporting a click.
                @Override
                public void onADError(AdError error) {
                    ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = onADError , error code :" +
                            error.getErrorCode() + "  error msg: " + error.getErrorMsg
                                    ());
                    finish();
                }

                @Override
                public void onADStatusChanged() {

                }
            });


        } else if (oriAd instanceof TTFeedAd) {
            // Only the container counts as a plain click area. The container, footer, button and
            // button layout also count as creative (call-to-action) areas, so taps there go to
            // onAdCreativeClick.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(nac_ad_container);

            List<View> cTAViews = new ArrayList<>();
            cTAViews.add(nac_ad_container);
            cTAViews.add(rlt_ad_foot_view);
            cTAViews.add(btn_ad_view);
            cTAViews.add(llt_ad_btn_view);
            final TTFeedAd feedAd = (TTFeedAd) oriAd;
            feedAd.registerViewForInteraction(nac_ad_container, clickViews, cTAViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if ((ad != null)) {
                        // For download ads, storage permission is checked first. If it is still
                        // missing the callback returns without reporting or finishing, and the
                        // page stays open.
                        if (feedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            target26Helper.checkStoragePermission();
                            if (!target26Helper.hasStoragePermission())
                                return;
                        }
                        ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = onAdClicked ," + ad.getTitle() + "被点击");
                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        reportAdClick(comeFrom);
                        finish();
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if ((ad != null)) {
                        if (feedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            target26Helper.checkStoragePermission();
                            if (!target26Helper.hasStoragePermission())
                                return;
                        }
                        ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = onAdCreativeClick ," + ad.getTitle() + "被创意按钮被点击");
                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        reportAdClick(comeFrom);
                        finish();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if ((ad != null)) {
                        ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = onAdShow ," + ad.getTitle() + "展示");
                        AggAdManager.get().onAdShow(aggAd, false);
                        ReportUtil.reportAd(0, aggAd);
                        reportAdShow(comeFrom);
                    }
                }
            });
            // Download ads need the activity for the SDK's download handling, and they get the
            // download label instead of the details label.
            if (feedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                feedAd.setActivityForDownloadApp(this);
                btn_ad_view.setText("点击下载");
            } else {
                btn_ad_view.setText("查看详情");
            }
        }
    }

    /**
     * Sets the button label from the unified ad's app status. Non-app ads and unknown statuses get
     * the details label. For status 4 the label is the progress percent, so a progress of 37 shows
     * "37%"; a negative progress, or any throwable from reading it, leaves the previous label.
     */
    private void updateAdButtonText(Button button, NativeUnifiedADData nativeUnifiedAd) {
        if (!nativeUnifiedAd.isAppAd()) {
            button.setText("查看详情");
        } else {
            switch (nativeUnifiedAd.getAppStatus()) {
                case 0:
                    button.setText("点击下载");
                    break;
                case 1:
                    button.setText("启动");
                    break;
                case 2:
                    button.setText("更新");
                    break;
                case 4:
                    try {
                        if (button != null && nativeUnifiedAd != null) {
                            int progres = nativeUnifiedAd.getProgress();
                            if (progres >= 0) {
                                button.setText(progres + "%");
                            }
                        }
                    } catch (Throwable e) {
                    }
                    break;
                case 8:
                    button.setText("安装");
                    break;
                case 16:
                    button.setText("下载失败，重新下载");
                    break;
                default:
                    button.setText("查看详情");
                    break;
            }
        }
    }

    /**
     * Handles taps on configured (resource 1) ads only. bindClickListeners is the only caller that
     * sets this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ad_view:
            case R.id.llt_ad_btn_view:
            case R.id.rlt_ad_foot_view:
                // Taps within 600 ms of the previous one are ignored, so a double tap does not
                // open two pages or report twice.
                if (TimeUtils.isFastClick(600L)) return;
                // Link type 5 opens a full-screen video page: resource 10 opens
                // TtFullVideoAdActivity and resource 2 opens GdtFullVideoAdActivity. With any
                // other resource no component is set and the page finishes here.
                if (interactionAdConfig.getDetail().getLinkType() == 5) {
                    Intent intent = new Intent();
                    if (interactionAdConfig.getDetail().getResource() == 10) {
                        intent.setClass(mContext, TtFullVideoAdActivity.class);
                    } else if (interactionAdConfig.getDetail().getResource() == 2) {
                        intent.setClass(mContext, GdtFullVideoAdActivity.class);
                    }
                    if (intent.getComponent() != null) {
                        mContext.startActivity(intent);
                    } else {
                        finish();
                    }
                } else if (interactionAdConfig.getDetail().getLinkType() == 11) {
                    Intent intent = new Intent();
                    if (interactionAdConfig.getDetail().getResource() == 2) {
                        intent.setClass(mContext, GdtPlaqueFullVideoAdActivity.class);//gdt
                    }
                    if (intent.getComponent() != null) {
                        mContext.startActivity(intent);
                    } else {
                        finish();
                    }
                } else
                    if (interactionAdConfig.getDetail().getBrowserType() == 2) {
                    ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = onViewClicked ,111");
                    // Browser type 2 hands the URL to any app that handles ACTION_VIEW. If that
                    // throws, for example because no app matches, the same URL opens in
                    // MobileNewsWebActivity instead.
                    try {
                        Uri browseUri = Uri.parse(interactionAdConfig.getDetail().getWebUrl());
                        final Intent intent = new Intent(Intent.ACTION_VIEW, browseUri);
                        mContext.startActivity(intent);
                    } catch (Throwable e) {
                        Intent intent = new Intent(this, MobileNewsWebActivity.class);
                        // NEW_TASK is set because this activity finishes right after starting the
                        // web page.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("webUrl", interactionAdConfig.getDetail().getWebUrl());
                        intent.putExtra("killInteractionAd", true);
                        startActivity(intent);
                    }
                } else {
                    ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = onViewClicked ,222");
                    Intent intent = new Intent(this, MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", interactionAdConfig.getDetail().getWebUrl());
                    intent.putExtra("killInteractionAd", true);
                    startActivity(intent);
                }

                // Click reporting passes 5, where the display report in initNativeAd passes 7. Any
                // throwable is swallowed, so a reporting failure never stops the finish below.
                try {
                    MobileAdReportUtil.reportSelfAd("" + interactionAdConfig.getDetail().getAdName(),
                            interactionAdConfig.getDetail().getWebUrl(),
                            5,
                            interactionAdConfig.getDetail().getAdsCode(),
                            interactionAdConfig.getDetail().getClassCode(),
                            interactionAdConfig.getDetail().getId());
                    ReportUtil.reportAd(1, interactionAdConfig);
                } catch (Throwable throwable) {
                }
                reportAdClick(comeFrom);
                finish();
                break;
        }
    }

    /**
     * Both close icons share one handler. The 1200 ms debounce keeps a double tap from calling
     * finish and the transition twice.
     */
    @OnClick({R.id.img_ad_close, R.id.img_self_ad_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ad_close:
            case R.id.img_self_ad_close:
                if (TimeUtils.isFastClick(1200L)) return;
                finish();
                // Closes with no enter animation and a fade-out for this page.
                overridePendingTransition(0, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * 统计广告展示量和展示人数
     *
     * @param comeFrom module from，用来区分广告位
     */
    private void reportAdShow(String comeFrom) {
        // Sends both a PV/UV report (1 marks a show) and a UM event with the same name. Sources
        // with no branch here, such as FinishActivity and SmallGameFragment, report nothing, and
        // the hot-news and short-video branches are empty.
        ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = statisticAdShow ,comeFrom = " + comeFrom);
        if ("MobileNewsWebActivity".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_news_xq_ad_chapin_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_news_xq_ad_chapin_show");
        } else if ("MobileOutUrlActivity".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_outurls_ad_chaping_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outurls_ad_chaping_show");
        } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_outnews_ad_chaping_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outnews_ad_chaping_show");
        } else if ("UninstallApp".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xiezai_ad_chapin_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xiezai_ad_chapin_show");
        } else if ("MobileHomeActivity".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sy_ad_no_kp_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_sy_ad_no_kp_show");
        } else if ("ExitApp".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ziyou_ad_tc_chapin_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ziyou_ad_tc_chapin_show");
        } else if ("HotNewsActivity".equalsIgnoreCase(comeFrom)) {
        } else if ("HotShortVideoActivity".equalsIgnoreCase(comeFrom)) {
        }
    }

    private void reportAdClick(String comeFrom) {
        // The click counterpart of reportAdShow. It passes 2 to reportUserPvOrUv, and its event
        // names end in click (the ExitApp name is spelled cilck).
        ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = statisticAdClick ,comeFrom = " + comeFrom);
        if ("MobileNewsWebActivity".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_news_xq_ad_chapin_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_news_xq_ad_chapin_click");
        } else if ("MobileOutUrlActivity".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_outurls_ad_chaping_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outurls_ad_chaping_click");
        } else if ("MobileNewsWebOutActivity".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_outnews_ad_chaping_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_outnews_ad_chaping_click");
        } else if ("UninstallApp".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xiezai_ad_chapin_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xiezai_ad_chapin_click");
        } else if ("MobileHomeActivity".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_ad_no_kp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_sy_ad_no_kp_click");
        } else if ("ExitApp".equalsIgnoreCase(comeFrom)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ziyou_ad_tc_chapin_cilck");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ziyou_ad_tc_chapin_cilck");
        }
    }


    /**
     * Fills the shared ad views from one of three content kinds and then shows the root container
     * and records the display count. Early returns (empty URL, no config, no matching self list,
     * resource 1) finish the page and skip both steps. An argument that matches no branch,
     * including null, still reaches the final steps.
     */
    private void initNativeAd(Object mConfigBean) {
        ALog.i("Pengphy:" + "Class name = InterAdHalfScreenActivity ,"
                + "methodname = initNativeAd " + "111" + ",");
        if (mConfigBean instanceof MobileAdConfigBean) {
            rlt_ad_foot_parent_view.setVisibility(View.VISIBLE);
            rlt_self_ad_view.setVisibility(View.GONE);
            MobileAdConfigBean configBean = (MobileAdConfigBean) mConfigBean;
            // The config branch shows the footer layout and hides the self-ad panel. Its click
            // handling comes from onClick.
            imageUrl = configBean.getDetail().getAdsImg();
            String webUrl = configBean.getDetail().getWebUrl();
            title = "" + configBean.getDetail().getAdName();
            description = "" + configBean.getDetail().getRemark();
            // Only the ExitApp source takes the button label from the config, and only when that
            // label is not empty.
            if ("ExitApp".equalsIgnoreCase(comeFrom)) {
                String btnName = configBean.getDetail().getBtnName();
                if (!TextUtils.isEmpty(btnName)) {
                    btn_ad_view.setText(btnName);
                }
            }

            // Without a web URL a tap would have nowhere to go, so the page finishes before any
            // display report is sent.
            if (TextUtils.isEmpty(webUrl)) {
                ALog.e("Pengphy:" + "Class name = InterAdHalfScreenActivity ,"
                        + "methodname = initNativeAd " + ",web url is null");
                finish();
                return;
            }
            MobileAdReportUtil.reportSelfAd(configBean.getDetail().getAdName(), configBean.getDetail().getWebUrl(), 7,
                    configBean.getDetail().getAdsCode(), configBean.getDetail().getClassCode(), configBean.getDetail().getId());
            // Uses the interactionAdConfig field rather than the parameter. initData passes that
            // same field here, so both refer to one object.
            ReportUtil.reportAd(0, interactionAdConfig);
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderUtils.displayGif(this, img_ad_view, imageUrl,
                        R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);
            }
            tv_ad_title.setText(title);
            tv_ad_content.setText(description);
        } else if (mConfigBean instanceof MobileFinishNewsData.DataBean) {
            rlt_ad_foot_parent_view.setVisibility(View.VISIBLE);
            rlt_self_ad_view.setVisibility(View.GONE);
            MobileFinishNewsData.DataBean dataBean = (MobileFinishNewsData.DataBean) mConfigBean;
            imageUrl = dataBean.getImageUrl();
            title = "" + dataBean.getTitle();
            description = "" + dataBean.getDescription();
            // Picks the source logo from the bean's ad source. Source 12 hides the logo, and any
            // other value leaves whatever the layout shows.
            switch (dataBean.getAdSource()) {
                case 4:
                    ((ImageView) findViewById(R.id.ad_logo_img))
                            .setImageResource(R.drawable.baidu_logo);
                    break;
                case 10:
                    ((ImageView) findViewById(R.id.ad_logo_img))
                            .setImageResource(R.drawable.toutiao_logo);
                    break;
                case 2:
                    ((ImageView) findViewById(R.id.ad_logo_img))
                            .setImageResource(R.drawable.gdt_logo);
                    break;
                case 12:
                    findViewById(R.id.ad_logo_img).setVisibility(View.GONE);
                    break;
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderUtils.displayGif(MobileAppUtil.getContext(), img_ad_view, imageUrl,
                        R.drawable.img_video_clean_foot_view_default, R.drawable.img_video_clean_foot_view_default);
            }
            tv_ad_title.setText(title);
            tv_ad_content.setText(description);
        } else if (mConfigBean instanceof MobileSelfAdBean) {
            MobileSelfAdBean bean = (MobileSelfAdBean) mConfigBean;
            List<MobileSelfAdBean.DataBean> dataBeanList = bean.getData();
            // The self list is matched against the config's id, so a missing config ends the page.
            if (interactionAdConfig == null) {
                finish();
                return;
            }
            // Keeps the entry whose adsSwitchId equals the config id. If several match, the last
            // one wins, because the loop does not stop early.
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (interactionAdConfig.getDetail().getId() == dataBeanList.get(i).getAdsSwitchId()) {
                    selfAdList = dataBeanList.get(i).getList();
                    selfAdDataBean = dataBeanList.get(i);
                }
            }
            if (selfAdList == null) {
                finish();
                return;
            }
            // When the config's resource is 1 the self list is not used, and the page finishes.
            if (interactionAdConfig.getDetail().getResource() == 1) {
                finish();
                return;
            }
            // With one entry it is always shown. With more, the entry at the saved last-show index
            // is shown and the next index is stored, wrapping to 0 after the last. For example,
            // with 3 entries and a saved index of 2, entry 2 is shown and 0 is stored; with index
            // 0, entry 0 is shown and 1 is stored.
            if (selfAdList.size() == 1) {
                imageUrl = selfAdList.get(0).getImages();
                title = selfAdList.get(0).getTitle();
                description = selfAdList.get(0).getDesc();
                bindSelfAdClick(selfAdList.get(0));
            } else {
                int lastShowIndex = bean.getLastShowCount();
                imageUrl = selfAdList.get(lastShowIndex).getImages();
                title = selfAdList.get(lastShowIndex).getTitle();
                description = selfAdList.get(lastShowIndex).getDesc();
                bindSelfAdClick(selfAdList.get(lastShowIndex));
                if (bean.getLastShowCount() < (selfAdList.size() - 1)) {
                    bean.setShowCount((lastShowIndex + 1));
                } else if (bean.getLastShowCount() == (selfAdList.size() - 1)) {
                    bean.setShowCount(0);
                }
            }

            // The bean is saved back under the self key so the rotation index carries over to the
            // next show.
            PrefsUtil.getInstance().putObject(adCode+"_self", bean);

            // The footer is hidden for self ads. The self panel is shown only when Glide finishes
            // or fails (with the error image), so it never appears before its image has settled.
            // With an empty image URL the panel keeps the visibility the layout gives it.
            rlt_ad_foot_parent_view.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .load(imageUrl)
                        .error(R.drawable.img_video_discover_back_default_view)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new GlideDrawableImageViewTarget(img_self_ad_view) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                                super.onResourceReady(resource, transition);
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
        LogUtils.i("Zwx InterAdHalfScreenActivity mConfigBean instanceof MobileSelfAdBean:"+(mConfigBean instanceof MobileSelfAdBean));
        LogUtils.i("Zwx InterAdHalfScreenActivity mConfigBean instanceof MobileSelfAdBean:"+(mConfigBean instanceof MobileSelfAdBean.DataBean));
        ALog.i("Pengphy:" + "Class name = InterAdHalfScreenActivity ," +
                "methodname = initNativeAd " + "444" + ",");
        // Reached by every path that did not return early above, so the root container becomes
        // visible and the display is counted once per call.
        rlt_ad_root_container.setVisibility(View.VISIBLE);
        recordDisplayCount(comeFrom);
    }

    /**
     * 1.展示模式为2且本次为最后一次展示时，记录展示时间。
     * 2.给每个广告对应的存储hasDisplayCount的key加1
     */
    private void recordDisplayCount(String comFrom) {
        //起到更新时间和已展示次数的作用.
        LogUtils.i("Zwx webstest comeFrom:"+comFrom);

        // Only display mode 2 is tracked. Without a config nothing is recorded.
        if (interactionAdConfig == null) return;
        LogUtils.i("Zwx webstest interactionAdConfigBean.getDetail().getDisplayMode():"+interactionAdConfig.getDetail().getDisplayMode());

        if (interactionAdConfig.getDetail().getDisplayMode() == 2) {

            // A last-show timestamp is stored only when this show uses up the allowed count. For
            // example, with displayCount 3 and hasDisplayCount 2 this is the third and last show,
            // so the current millis are saved as a string under the source's key. Sources with no
            // key here still have their count increased below.
            if (interactionAdConfig.getDetail().getDisplayCount() == interactionAdConfig.getDetail().getHasDisplayCount() + 1) {
                //当次展示为最后一次展示，需要记录时间
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if ("FinishActivity".equalsIgnoreCase(comFrom)) {
                    PrefsUtil.getInstance().putString("mobile_finish_pop_interation_ad_last_time", "" + currentTime);
                } else if ("MobileNewsWebActivity".equalsIgnoreCase(comFrom)) {
                    PrefsUtil.getInstance().putString("mobile_news_detail_interation_ad_last_time", "" + currentTime);
                } else if ("UninstallApp".equalsIgnoreCase(comFrom)) {
                    PrefsUtil.getInstance().putString("mobile_uninstall_app_interation_ad_last_time", "" + currentTime);
                } else if ("MobileHomeActivity".equalsIgnoreCase(comFrom)) {
                    PrefsUtil.getInstance().putString("mobile_sy_no_interation_ad_last_time", "" + currentTime);
                } else if ("ExitApp".equalsIgnoreCase(comFrom)) {
                    PrefsUtil.getInstance().putString("mobile_exit_app_interation_ad_last_time", "" + currentTime);
                } else if ("HotNewsActivity".equalsIgnoreCase(comFrom)) {
                    PrefsUtil.getInstance().putString("mobile_hot_news_interation_ad_last_time", "" + currentTime);
                } else if ("HotShortVideoActivity".equalsIgnoreCase(comFrom)) {
                    PrefsUtil.getInstance().putString("mobile_video_page_interation_ad_last_time", "" + currentTime);
                } else if ("MobileNewsExternalActivity".equalsIgnoreCase(comFrom)) {
                    PrefsUtil.getInstance().putString("mobile_out_news_pop_interation_ad_last_time", "" + currentTime);
                }
            }
            //每次展示++已展示次数
            LogUtils.i("Zwx webtest adCode-------11111111---------:"+adCode);
            // The config is read again from preferences and incremented there. The
            // interactionAdConfig field is not changed, so the check above always uses the count
            // as loaded in initData.
            MobileAdConfigBean bean = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
            bean.getDetail().setHasDisplayCount(bean.getDetail().getHasDisplayCount() + 1);

            LogUtils.i("Zwx webtest getDisplayCount:"+bean.getDetail().getDisplayCount());
            LogUtils.i("Zwx webtest getHasDisplayCount:"+bean.getDetail().getHasDisplayCount());

            PrefsUtil.getInstance().putObject(adCode, bean);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses the self panel's click target from jump style and resource. Jump style 0 opens
     * MotiveVideoSingleInstanceActivity with an inspire-video code; jump style 1 opens it with a
     * plain video code for resource 10, or opens GdtFullVideoAdActivity for resource 2. Any other
     * pair sets no listener on the panel.
     */
    private void bindSelfAdClick(MobileSelfAdBean.DataBean.ListBean listBean) {
        if (listBean.getJumpStyle() == 0 && listBean.getResource() == 2) {
            //gdt
            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InterAdHalfScreenSingleInstanceActivity.this.startActivity(new Intent(InterAdHalfScreenSingleInstanceActivity.this,
                            MotiveVideoSingleInstanceActivity.class).
                            putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_gdt"));
                    reportAdClick(comeFrom);
                    finish();

                }
            });
        } else if (listBean.getJumpStyle() == 0 && listBean.getResource() == 10) {
            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InterAdHalfScreenSingleInstanceActivity.this.startActivity(new Intent(InterAdHalfScreenSingleInstanceActivity.this,
                            MotiveVideoSingleInstanceActivity.class).
                            putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_toutiao"));
                    reportAdClick(comeFrom);
                    finish();
                }
            });
        } else if (listBean.getJumpStyle() == 1 && listBean.getResource() == 10) {
            //tt
            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InterAdHalfScreenSingleInstanceActivity.this.startActivity(new Intent(InterAdHalfScreenSingleInstanceActivity.this,
                            MotiveVideoSingleInstanceActivity.class).
                            putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao"));
                    reportAdClick(comeFrom);
                    finish();
                }
            });
        } else if (listBean.getJumpStyle() == 1 && listBean.getResource() == 2) {
            //gdt
            rlt_self_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InterAdHalfScreenSingleInstanceActivity.this.startActivity(new Intent(InterAdHalfScreenSingleInstanceActivity.this,
                            GdtFullVideoAdActivity.class));
                    reportAdClick(comeFrom);
                    finish();
                }
            });
        }

        // The image forwards its taps to the panel, so both run the same handler. If no pair above
        // matched, the forwarded tap does nothing.
        img_self_ad_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlt_self_ad_view.performClick();
            }
        });
    }

    private void doNothing() {

    }
}
