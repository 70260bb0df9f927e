/*
 * Runs the personal-centre tab of the main screen. It shows a header, a list of operating-position
 * links, a welfare-centre panel, a game entry with a badge, and a scrolling text ad. initView
 * wires the views, subscribes to Bus events, and loads cached or remote data. It also shows cached
 * welfare data first and then asks the server for fresh data. onResume and setUserVisibleHint
 * refresh the game badge and the text ads, and onResume also shows a return ad flagged earlier by
 * the "showVideoAd" event. Many counters and caches live in PrefsUtil under fixed keys, so the
 * same keys must be used wherever a value is read back.
 */
package com.syrolia.assist.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.util.AppUtil2;
import com.seldeno.next.util.ReportEventUtil;
import com.seldeno.next.util.UrlCipherUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.google.gson.reflect.TypeToken;
import com.xinhu.shadu.R;
import com.syrolia.assist.ChargeProtectActivity;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.download.DownloadHelper;
import com.syrolia.assist.download.bean.DownloadItem;
import com.syrolia.assist.download.view.DownloadManagerActivity;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.GdtWangzhuanManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.mine.adapter.HtmlListAdapter;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.bean.WelfareBean;
import com.syrolia.assist.mine.contract.MineContract;
import com.syrolia.assist.mine.model.MineModle;
import com.syrolia.assist.mine.presenter.MinePresenter;
import com.syrolia.assist.mine.view.AboutActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.mine.view.PersonalMessageActivity;
import com.syrolia.assist.mine.view.SettingActivity;
import com.syrolia.assist.mine.view.SmallManagerActivity;
import com.syrolia.assist.service.ServiceUtil;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.widget.MoreRowView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonCenterFragment extends BaseFragment<MinePresenter, MineModle> implements View.OnClickListener, MineContract.View {

    Toolbar mToolbar;
    AppBarLayout mAppBarLayout;
    /**
     * Container of the header; initView looks up every header view below from it, so it must be
     * bound before those lookups run.
     */
    View mTitleLayout;
    private ConstraintLayout clTopNoLogin;
    private CircleImageView headImage;
    private TextView tvName;
    private TextView tvGetCoins;

    private TextView tvLogin;
    private ConstraintLayout clTopLogin;
    private ProgressBar pbLogin;

    MoreRowView mSmallManager;
    MoreRowView mSoftManager;
    MoreRowView mSettingRow;
    MoreRowView mHotNewRow;
    MoreRowView mHotVideoRow;
    RecyclerView mListView;
    View mNewsLayout;
    private HtmlListAdapter htmlListAdapter;
    /**
     * Backing list of htmlListAdapter; it is filled in place and then notifyDataSetChanged is
     * called, so it must never be replaced by a new list.
     */
    private final List<HtmlData.HtmlInfo> htmlInfoList = new ArrayList<>();
    /**
     * Holds the cached operating-position entries; loadHtmlData may replace it with a deserialized
     * list, which is why it is not final and is null-checked.
     */
    private List<HtmlData.HtmlInfo> cachedHtmlInfoList = new ArrayList<>();
    /**
     * Passed unchanged through the "hotApkList" Bus event when the game entry is opened; nothing
     * in this class adds to it.
     */
    private final List<MobileFinishNewsData.DataBean> hotApkList = new ArrayList<>();
    LinearLayout mLlBaiduAd;
    ViewFlipper mVfBaiduAd;

    LinearLayout mLlMyGame;
    ImageView mIvGame;
    TextView mTvGameNum;



    /**
     * Handle several cases of permission acquisition
     */
    private Target26Helper target26Helper;
    /**
     * View id of the entry waiting for a permission answer; 0 means none is pending, and
     * onPermissionResult resets it to 0 after handling.
     */
    private int pendingPermissionViewId;
    /**
     * Config for the scrolling text ad, read from preferences in initView and passed to every
     * text-ad request and report.
     */
    private MobileAdConfigBean wordsAdConfig;
    /**
     * Number of finished in-animations of the text-ad flipper since the last ad batch; it caps how
     * many impressions are reported.
     */
    private int baiduAdFlipCount;

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter so that requestHtmlData can call back
        // returnHtmlData.
        mPresenter.setVM(this, mModel);
    }

    /**
     * Guard so that initGdtWangzhuan runs its setup at most once per fragment instance.
     */
    private boolean gdtWangzhuanInited;

    @Override
    protected void initView(View view) {

        // Binding must happen first, because the lookups that follow go through mTitleLayout.
        ButterKnife.bind(this, view);
        clTopNoLogin = (ConstraintLayout) mTitleLayout.findViewById(R.id.cl_top_no_login);
        headImage = (CircleImageView) mTitleLayout.findViewById(R.id.iv_head);
        tvName = (TextView)  mTitleLayout.findViewById(R.id.tv_name);
        tvGetCoins = (TextView) mTitleLayout.findViewById(R.id.tv_get_coins);
        tvLogin = (TextView) mTitleLayout.findViewById(R.id.tv_login);
        clTopLogin = (ConstraintLayout) mTitleLayout.findViewById(R.id.cl_top_login);
        pbLogin = (ProgressBar) mTitleLayout.findViewById(R.id.pb_login);
        clTopNoLogin.setOnClickListener(this);
        headImage.setOnClickListener(this);
        tvGetCoins.setOnClickListener(this);
        // May be null when nothing is stored; requestBaiduAd passes it on as is.
        wordsAdConfig = PrefsUtil.getInstance().getObject("mobile_grzx_words_ad_code", MobileAdConfigBean.class);


        // When the global ad switch is on, the news block is forced visible and the hot-news row
        // is hidden; this also decides whether that row's show event is reported below.
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            mNewsLayout.setVisibility(View.VISIBLE);
            mHotNewRow.setVisibility(View.GONE);
        }
        //清空运营位数据
        htmlInfoList.clear();
        // Both lists are emptied before the adapter is built, so a recreated view never shows
        // entries from a previous pass twice.
        if (cachedHtmlInfoList != null) {
            cachedHtmlInfoList.clear();
        }
        // The adapter shares htmlInfoList itself, so later adds to that list appear after
        // notifyDataSetChanged.
        htmlListAdapter = new HtmlListAdapter(getActivity(), htmlInfoList);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setHasFixedSize(true);
        mListView.setNestedScrollingEnabled(false);
        mListView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mListView.setAdapter(htmlListAdapter);
        //加载缓存或网络数据
        loadHtmlData();

        // Both the granted and the denied callback lead to onPermissionResult, so any answer
        // clears the pending entry.
        target26Helper = new Target26Helper(getActivity());
        target26Helper.setPermissionListener(new Target26Helper.PermissionListener() {
            @Override
            public void onGranted() {
                onPermissionResult();
            }

            @Override
            public void onDenied() {
                onPermissionResult();
            }

            @Override
            public void goSetting() {

            }

            @Override
            public void onAuthAgreement() {

            }
        });

        // A result coming back from the settings screen is treated like a permission answer.
        mRxManager.on("bus_setting_result", new Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                onPermissionResult();
            }
        });


        // 显示上报
        if (mHotNewRow.getVisibility() == View.VISIBLE) {
            // Show events are only reported for rows that are actually visible after the switch
            // check above.
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_jrrd_show");
            UMMobileAgentUtil.onEvent("xbagg2_gd_jrrd_show");
        }
        if (mHotVideoRow.getVisibility() == View.VISIBLE) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_dsp_show");
            UMMobileAgentUtil.onEvent("xbagg2_gd_dsp_show");
        }
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wode_show");
        UMMobileAgentUtil.onEvent("xbagg_wode_show");

        // Tells listeners that this page has been entered.
        Bus.post("backFromMoreActivity", "");
        // 每天重置一次设置入口的点击标记
        if (AdConfigUtils.isTimeToGetData("setting_point_one_day_save_key")){
            // When the daily check reports a new period, the setting-entry click mark is reset, so
            // the mark is cleared once a day.
            PrefsUtil.getInstance().putBoolean("setting_point_once_key", false);
        }

        // Fills the game badge once on creation; onResume and setUserVisibleHint refresh it later.
        refreshGameNum();

        // 关于游戏设置，内存小于3G或者存储空间小于16g，就不展示
        if (PrefsUtil.getInstance().getInt("mobile_hide_function_switch") == 1){
            // A RAM value of 0 is skipped, so an unknown size never hides the game entry.
            if (FileUtils.getRAM(getContext()) != 0){
                // Integer division by 1,073,741,824 rounds down, so 2.9 GiB of RAM becomes 2 and
                // the entry is hidden, while 3.5 GiB becomes 3 and it stays.
                if (FileUtils.getRAM(getContext()) / (1024*1024*1024) < 3) {
                    mLlMyGame.setVisibility(View.GONE);
                }
            }

            // Same rounding for external storage: 15.9 GiB gives 15, which is below 16, so the
            // entry is hidden.
            if (FileUtils.getTotalExternalMemorySize() / (1024*1024*1024)  < 16){
                mLlMyGame.setVisibility(View.GONE);
            }

        }

        // The event value only marks a pending video for the next onResume; here the config is
        // reloaded and, if showable, the assemble ad is preloaded.
        Bus.subscribe("showVideoAd", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Must run before showFanhuiAd, because it reloads fanhuikpAdConfig, which both ad
                // methods read.
                adShowable = checkFanhuiAdShowable();
                showVideoAdPending = aBoolean;

                showFanhuiAd();

            }
        });


        // 百度广告请求成功
        Bus.subscribe("baidu_ad_success_notice", new Consumer<List<NativeResponse>>() {
            @Override
            public void accept(List<NativeResponse> nativeResponses) throws Exception {
                // A new ad batch restarts impression counting, so each batch reports its
                // impressions anew.
                baiduAdFlipCount = 0;

                // Keeps baiduNativeResponses in the same order as the titles below, because the
                // flipper's child index is used to pick the matching response on show and click.
                baiduNativeResponses.clear();
                baiduNativeResponses.addAll(nativeResponses);

                List<String> strings = new ArrayList<>();
                for (NativeResponse item : nativeResponses) {
                    strings.add(item.getTitle());
                }

                // The text-ad row only becomes visible once a batch has arrived.
                mLlBaiduAd.setVisibility(View.VISIBLE);
                showBaiduAdFlipper(strings);

            }
        });

            //福利中心
            if((PrefsUtil.getInstance().getInt("mobile_welfare_center_show_switch"))==1
                    &&CommonSwitchUtils.getAllAdSwitchStatues())
            {
                //如果开关打开，可以根据本地缓存 先立即显示一次。
                    mLayoutWelfareCenter.setVisibility(View.VISIBLE);

                    // The cached bean is shown at once, so the panel is not empty while the
                    // request below is running.
                    if(PrefsUtil.getInstance().getObject("welfare_data_bean", WelfareBean. class)!=null){
                        showWelfareCenter(PrefsUtil.getInstance().getObject("welfare_data_bean", WelfareBean. class));
                    }
                //然后立即请求接口
                  requestWelfareCenter();



            }else
            {
                //关闭,不请求
                mLayoutWelfareCenter.setVisibility(View.GONE);
            }    }



    /**
     * Makes sure the two welfare video ad codes are prefetched at most once per fragment instance.
     */
    boolean welfareVideoRequested;

    /**
     *  请求福利中心接口数据
     */
    private void   requestWelfareCenter() {
        // Requested on the io scheduler and observed on the main thread, because the callback
        // updates views.
        MobileApi.getDefault(MobileHostType.JAVA_HOST)
                .getWelfareCenter( "max-age=0",
                MobileBaseHttpParamUtils.getCoid(),
                MobileBaseHttpParamUtils.getNcoid(),
                MobileBaseHttpParamUtils.getAppVersionCode(),
                        MobileBaseHttpParamUtils.getAppChannelID(),
                        MobileBaseHttpParamUtils.getUserLabel())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(welfareBean -> {
                    LogUtils.i("DevShowUrl getConfigList getData!");
                    LogUtils.i("DevWelfare DevShowUrl is it receive not null?:"+(welfareBean!=null&&welfareBean.getDetail()!=null));
                    // A null bean or null detail list is ignored, which leaves the cache and the
                    // panel as they were.
                    if (welfareBean != null&&welfareBean.getDetail()!=null) {
                        //没有缓存时立即显示
                        if(PrefsUtil.getInstance().getObject("welfare_data_bean", WelfareBean. class)==null){
                            showWelfareCenter(welfareBean);
                        }
                        // The fresh bean always replaces the cache, but it is only drawn right
                        // away when there was no cache; otherwise it is drawn on the next
                        // initView.
                        PrefsUtil.getInstance().putObject("welfare_data_bean", welfareBean);
                        // Scans for the first entry that offers a video reward; once found, both
                        // codes are prefetched and the loop stops, and the flag blocks any further
                        // prefetch.
                        for(int i = 0; i< welfareBean.getDetail().size(); i++){
                            if(welfareBean.getDetail().get(i).isIsVideoReceive()&&!welfareVideoRequested){
                                //预请求福利视频广告（可以请求2个，但展示算一个）
                                MobileAdUtils.getFinishAdSwitchData("mobile_sq_ad_welfare_videomoney_code_1", 4);
                                MobileAdUtils.getFinishAdSwitchData("mobile_sq_ad_welfare_videomoney_code_2", 4);
                                welfareVideoRequested=true;
                                break;
                            }
                        }




                    }
                });
    }


    /**
     * Fills up to three welfare slots from the detail list, with an icon, a name, the button text
     * and a progress bar each. It then sets slot visibility by entry count and reports a panel
     * show. A null, missing or empty list hides the whole panel instead.
     */
    private void showWelfareCenter(WelfareBean welfareBean) {
        if(welfareBean==null||welfareBean.getDetail()==null||welfareBean.getDetail().size()==0){
            mLayoutWelfareCenter.setVisibility(View.GONE);
            return;
        }


        // Each slot is filled only when that index exists and is non-null; a null entry leaves
        // that slot's old content and listeners in place.
        if(welfareBean.getDetail().size()>0&&welfareBean.getDetail().get(0)!=null){


            ImageLoaderUtils.display(AppUtil2.getContext(), mIvRedPacketBg1,welfareBean.getDetail().get(0).getIcon(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

        mTvRedPacketKind1.setText(welfareBean.getDetail().get(0).getName());

        mTvVideoKind1.setText(welfareBean.getDetail().get(0).getReceiveButtonText());

        updateRedPacketProgress(welfareBean.getDetail().get(0).getName(), mProgressRedPacketKind1);
            LogUtils.i("DevShowUrl 0 isIsVideoReceive:"+welfareBean.getDetail().get(0).isIsVideoReceive());
            try {
                LogUtils.i("DevShowUrl decrypt:"+UrlCipherUtil.decryptUrl(getActivity(), welfareBean.getDetail().get(0).getActionUrl()));

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // On click the stored action URL is decrypted and opened, and for video-reward entries
            // the alternating welfare video ad is shown as well; any failure is caught so a click
            // never crashes the page.
            mRlShow1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openWebUrl(UrlCipherUtil.decryptUrl(getActivity(), welfareBean.getDetail().get(0).getActionUrl()));
                        if(welfareBean.getDetail().get(0).isIsVideoReceive()) {
                            showWelfareVideoAd();
                        }
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wd_welfare_click");
                        UMMobileAgentUtil.onEvent("xbagg_wd_welfare_click");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });

            // The red-packet area just forwards to the slot's own listener, so both areas behave
            // the same way.
            mRlShowRedPacketKind1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mRlShow1.performClick();
                }
            });



        }

        if(welfareBean.getDetail().size()>1&&welfareBean.getDetail().get(1)!=null) {
            ImageLoaderUtils.display(AppUtil2.getContext(), mIvRedPacketBg2, welfareBean.getDetail().get(1).getIcon(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            mTvRedPacketKind2.setText(welfareBean.getDetail().get(1).getName());
            mTvVideoKind2.setText(welfareBean.getDetail().get(1).getReceiveButtonText());
            updateRedPacketProgress(welfareBean.getDetail().get(1).getName(), mProgressRedPacketKind2);
            LogUtils.i("DevShowUrl 1 isIsVideoReceive:"+welfareBean.getDetail().get(1).isIsVideoReceive());
            try {
                LogUtils.i("DevShowUrl decsome1:"+UrlCipherUtil.decryptUrl(getActivity(), welfareBean.getDetail().get(1).getActionUrl()));

            } catch (Throwable e) {
                e.printStackTrace();
            }
            mRlShow2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openWebUrl(UrlCipherUtil.decryptUrl(getActivity(),welfareBean.getDetail().get(1).getActionUrl()));
                        if(welfareBean.getDetail().get(1).isIsVideoReceive()) {
                            showWelfareVideoAd();
                        }
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wd_welfare_click");
                        UMMobileAgentUtil.onEvent("xbagg_wd_welfare_click");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                }
            });
            mRlShowRedPacketKind2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mRlShow2.performClick();
                }
            });
        }

        if(welfareBean.getDetail().size()>2&&welfareBean.getDetail().get(2)!=null) {

            ImageLoaderUtils.display(AppUtil2.getContext(), mIvRedPacketBg3, welfareBean.getDetail().get(2).getIcon(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            mTvRedPacketKind3.setText(welfareBean.getDetail().get(2).getName());

            mTvVideoKind3.setText(welfareBean.getDetail().get(2).getReceiveButtonText());

            updateRedPacketProgress(welfareBean.getDetail().get(2).getName(), mProgressRedPacketKind3);
            LogUtils.i("DevShowUrl 2 isIsVideoReceive:"+welfareBean.getDetail().get(2).isIsVideoReceive());
            try {
                LogUtils.i("DevShowUrl decsome2:"+UrlCipherUtil.decryptUrl(getActivity(), welfareBean.getDetail().get(2).getActionUrl()));

            } catch (Throwable e) {
                e.printStackTrace();
            }
            mRlShow3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openWebUrl(UrlCipherUtil.decryptUrl(getActivity(),welfareBean.getDetail().get(2).getActionUrl()));
                        if(welfareBean.getDetail().get(2).isIsVideoReceive()) {
                            showWelfareVideoAd();
                        }
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wd_welfare_click");
                        UMMobileAgentUtil.onEvent("xbagg_wd_welfare_click");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                }
            });
            mRlShowRedPacketKind3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mRlShow3.performClick();
                }
            });
        }

        // Visibility follows the entry count: 2 entries show slots 1 and 2 and hide slot 3, while
        // any other count, including more than 3, leaves visibility unchanged.
        switch (welfareBean.getDetail().size()){
            case 1:
                mRlShow1.setVisibility(View.VISIBLE);
                mRlShow2.setVisibility(View.GONE);
                mRlShow3.setVisibility(View.GONE);
                break;
            case 2:
                mRlShow1.setVisibility(View.VISIBLE);
                mRlShow2.setVisibility(View.VISIBLE);
                mRlShow3.setVisibility(View.GONE);
                break;
            case 3:
                mRlShow1.setVisibility(View.VISIBLE);
                mRlShow2.setVisibility(View.VISIBLE);
                mRlShow3.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }

        // The show event is reported every time the panel is drawn, whether from cache or from a
        // response.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wd_welfare_show");
        UMMobileAgentUtil.onEvent("xbagg_wd_welfare_show");
    }


    /**
     * 红包进度：每天生成一个随机上限，每过一小时减少3，同一小时内沿用已保存的进度
     */
    private void updateRedPacketProgress(String name,ProgressBar progressBar) {
        LogUtils.i("DevProgress name1:"+name);
        // Base value for the day from which the hourly drop is subtracted; it is stored per entry
        // name.
        int rightRandom = 0;
        // On the first call of a new day a fresh value is drawn, the saved hour is cleared and the
        // progress is zeroed; otherwise the stored value is reused. Keys are prefixed with the entry name,
        // so each welfare entry keeps its own progress.
        if(TimeUtils.isAfterADay(name+"_mobile_welfare_center_should_be_clear")){
            //进入一个新的一天了，刷新。
            rightRandom = MathUtil.getRandomNumber(98,100) - MathUtil.getRandomNumber(1,20);
            PrefsUtil.getInstance().putInt(name+"_random_count",rightRandom);
            // Resetting the stored hour to -1 ensures the hour check below never matches on the
            // first call of a new day, since real hours run from 0 to 23.
            PrefsUtil.getInstance().putInt(name+"_all_count",-1);
            PrefsUtil.getInstance().putInt(name+"_progress",0);
        }else {
            // Reuses the day's stored base, so every call on one day works from the same number.
            rightRandom = PrefsUtil.getInstance().getInt(name+"_random_count");
        }
        // The hour of day from 0 to 23; the string round trip returns the same int.
        int hour = Integer.valueOf(String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));

        // A match means progress was already computed this hour, so the saved value is shown again
        // rather than recomputed.
        if (hour==PrefsUtil.getInstance().getInt(name+"_all_count")){
            //同一小时内，获取已保存的进度，然后设置上
            progressBar.setProgress(PrefsUtil.getInstance().getInt(name+"_progress"));
        }else{
            //重新记录数据，更新UI

            PrefsUtil.getInstance().putInt(name+"_all_count",hour);

            //新的进度
            int currentProgress = rightRandom - 3*hour;
            // Worked example: a base of 90 at hour 14 gives 90 - 3 * 14 = 48; at hour 15 it gives
            // 45.
            progressBar.setProgress(currentProgress);
            PrefsUtil.getInstance().putInt(name+"_progress",currentProgress);

        }





    }

    /**
     * Mirrors setUserVisibleHint; onResume refreshes the badge and the text ad only while the tab
     * is visible to the user.
     */
    private boolean isUserVisible = true;
    /**
     * Result of the last checkFanhuiAdShowable call; both return-ad methods do nothing while it is
     * false.
     */
    private boolean adShowable = false;

    /**
     * Asks for a new text-ad batch; results come back through the "baidu_ad_success_notice" Bus
     * event handled in initView.
     */
    private void requestBaiduAd() {
        // Skips the request while the ad row is not bound, as can happen when the visibility hint
        // arrives before the view exists.
        if (mLlBaiduAd == null) {
            return;
        }

        MobileAdUtils.requestBaiduAd(getContext(), wordsAdConfig);
    }

    /**
     * Cleans up download records and counts the ones still waiting to be installed, then shows
     * that count as a red badge or, when it is 0, the icon of the latest game-speed entry.
     */
    private void refreshGameNum() {
        List<DownloadItem> itemList = new ArrayList<>();
        // distinct drops an emitted record list equal to the one just before it, so a repeated
        // list is not processed twice in a row.
        DownloadHelper.getRxDownLoad().getTotalDownloadRecords().distinct()
                .map(new Function<List<DownloadRecord>, List<DownloadItem>>() {
                    @Override
                    public List<DownloadItem> apply(List<DownloadRecord> records) throws Exception {
                        // Branches are checked in order and the first match wins, so a record
                        // whose file is missing is deleted before any other test.
                        for (DownloadRecord record : records) {
                            File file = new File(record.getSavePath() + record.getSaveName());
                            // The saved file path is built by plain concatenation of the save path
                            // and the save name.
                            if(!file.exists()){
                                LogUtils.e("dev", "文件已被删除= " + record.getSaveName());
                                DownloadHelper.getRxDownLoad().deleteServiceDownload(record.getUrl(), true).subscribe();
                            }else if("Patch.zip".equals(record.getSaveName())||"source_for_hot_upgrade".contentEquals(record.getSource())||(!TextUtils.isEmpty(record.getPackName())&&record.getPackName().equals(AppUtil2.getPackageName())&&Integer.valueOf(AppUtil.getAppVersionCode())>= Integer.valueOf(record.getVersionCode())
                            )){
                                // Patch archives, hot-upgrade downloads and packages of this app
                                // whose version code is not above the installed one are removed
                                // from the download service.
                                DownloadHelper.getRxDownLoad().deleteServiceDownload(record.getUrl(), true).subscribe();
                            }else if(!TextUtils.isEmpty(record.getPackName())&&AppUtil.isAppInstall(record.getPackName())){
                                //包名有效且已安装的，更新记录状态
                                DownloadHelper.getRxDownLoad().updateRecordByPackName(record.getPackName(),9998);                            }
                            else if(record.getFlag()==9995) {
                                // Only records still carrying flag 9995 after the checks above are
                                // counted as not yet installed.
                                DownloadItem item = new DownloadItem();
                                item.record = record;
                                itemList.add(item);
                            }
                        }
                        // The list is built inside the mapping step, which runs on the io
                        // scheduler; the UI work happens after io_main moves the result to the
                        // main thread.
                        return itemList;
                    }
                })
                .compose(RxSchedulers.<List<DownloadItem>>io_main())
                .subscribe(new Consumer<List<DownloadItem>>() {
                    @Override
                    public void accept(List<DownloadItem> itemList) throws Exception {
                        LogUtils.e("dev", "未安装数= " + itemList.size());
                        // The badge text contains the marker that onViewClicked looks for, so it
                        // decides where the game entry leads.
                        if (itemList.size() > 0) {
                            mTvGameNum.setText(itemList.size()+"个未安装");
                            mTvGameNum.setVisibility(View.VISIBLE);
                            mIvGame.setVisibility(View.GONE);
                            mTvGameNum.setBackground(getResources().getDrawable(R.drawable.red_shape_bg));
                            mTvGameNum.setTextColor(getResources().getColor(com.seldeno.next.R.color.white));
                            mTvGameNum.setPadding(10, 5, 10, 5);
                        } else {
                            // With nothing waiting to install, the first stored game-speed entry
                            // is used to show the last played game.
                            List<GameSpeedBean> gameSpeedList = Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
                            }.getType());
                            if (gameSpeedList != null && gameSpeedList.size() > 0) {
                                mTvGameNum.setVisibility(View.VISIBLE);
                                mIvGame.setVisibility(View.VISIBLE);
                                mTvGameNum.setText("最近在玩");
                                mTvGameNum.setTextColor(Color.parseColor("#ffff4425"));
                                mTvGameNum.setBackgroundColor(getResources().getColor(com.seldeno.next.R.color.transparent));
                                mTvGameNum.setPadding(0, 0, 0, 0);

                                // When no icon can be found for the saved package, the badge and
                                // icon are both hidden rather than showing the label alone.
                                Drawable icon = FileUtils.getAppIconFromPackageName(getActivity(), gameSpeedList.get(0).getPackageName());
                                if (icon != null){
                                    mIvGame.setImageDrawable(icon);
                                }else {
                                    mTvGameNum.setText("");
                                    mTvGameNum.setVisibility(View.GONE);
                                    mIvGame.setVisibility(View.GONE);
                                }

                            } else {
                                mTvGameNum.setText("");
                                mTvGameNum.setVisibility(View.GONE);
                                mIvGame.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSmallManagerContent();

        // The null check skips the refresh before the view has been built.
        if (mTvGameNum != null && isUserVisible) {
            refreshGameNum();
            requestBaiduAd();
        }

        // A video flagged by the "showVideoAd" event is shown once on return to this page, and the
        // flag is then cleared so it does not show again.
        if (showVideoAdPending){
            showFanhuiAdOrVideo();
            showVideoAdPending = false;
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that onResume knows whether the tab is in front.
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser && mTvGameNum != null) {
            refreshGameNum();
            requestBaiduAd();
        }
        // Flipping stops when the tab leaves the screen, so no impressions are counted while it is
        // hidden.
        if (!isVisibleToUser) {
            // 停止百度广告滚动
            if (mVfBaiduAd != null && mVfBaiduAd.isFlipping()) {
                mVfBaiduAd.stopFlipping();
            }
        }

        if(isVisibleToUser&&getActivity() == null){
            try {
                FragmentActivity activity = (FragmentActivity) AppManager.getAppManager().currentActivity();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止百度广告滚动
        if (mVfBaiduAd != null && mVfBaiduAd.isFlipping()) {
            mVfBaiduAd.stopFlipping();
        }

        // On final exit the adapter reference is dropped and all Bus subscriptions are cleared.
        if (getActivity().isFinishing()) {
            if (htmlListAdapter != null) {
                htmlListAdapter = null;
            }

            Bus.clear();
        }

        // Reports how long the page was open, measured from pageStartTime.
        if (getActivity() != null&&getActivity().isFinishing()) {
            ReportEventUtil.reportPageViewOver("首页底部我的tab", getActivity().getClass().getName(), System.currentTimeMillis() - pageStartTime);
        }
    }

    /**
     * Set when the fragment is constructed, so the reported time covers the whole life of this
     * instance.
     */
    private long pageStartTime = System.currentTimeMillis();

    /**
     * Only preloads: for ad types 3 and 6 it asks for the assemble ad under the return-ad code,
     * and showFanhuiAdOrVideo displays it later.
     */
    private void showFanhuiAd() {
        if (!adShowable) {
            return;
        }
        if (fanhuikpAdConfig.getDetail().getAdType() == 3 || fanhuikpAdConfig.getDetail().getAdType() == 6) {
            MobileAdUtils.requestAssembleAd("mobile_grzx_ad_fanhuikp_code");
        }
		
    }
	
	/**
	 * Set by the "showVideoAd" event and consumed in onResume.
	 */
	private boolean showVideoAdPending;
    private void showFanhuiAdOrVideo() {
        if (!adShowable) {
            return;
        }

        // Only reached when adShowable is true, which checkFanhuiAdShowable returns only after
        // loading a config with a non-null detail.
        int adType = fanhuikpAdConfig.getDetail().getAdType();
        int resource = fanhuikpAdConfig.getDetail().getResource();
        // Type 5 with resource 2 opens the full-screen video activity, marked as coming back from
        // the personal centre.
        if (adType == 5 && resource == 2) {
            // 广点通
            startActivity(new Intent(MobileAppUtil.getContext(), GdtFullVideoAdActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("backFromPersonCenter", true)
                    .putExtra("key_is_common_ttfull_videoad", false));
        } else {
            // Types 3 and 6 open the pre-finish activity, but only if an ad for that code is
            // already loaded, such as one preloaded by showFanhuiAd; otherwise nothing is shown.
            if (adType == 3||adType==6) {
                if (AggAdManager.get().isHaveAd(4, fanhuikpAdConfig.getDetail().getAdsCode())) {
					Intent intent = new Intent();
					intent.setClass(MobileAppUtil.getContext(), FinishPreActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("key_finish_pre_code", fanhuikpAdConfig.getDetail().getAdsCode());
					intent.putExtra("key_finish_pre_ad_type", fanhuikpAdConfig.getDetail().getBdStyle());
					startActivity(intent);
				}
            } else {
                // Any other type opens the motive video activity with the return-ad code.
                startActivity(new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class).putExtra("key_video_ad_code", "mobile_grzx_ad_fanhuikp_code").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }


    }

    /**
     * Reloads the return-ad config from preferences on each call and stores it in fanhuikpAdConfig
     * for the two methods above.
     */
    private boolean checkFanhuiAdShowable() {
        fanhuikpAdConfig = PrefsUtil.getInstance().getObject("mobile_grzx_ad_fanhuikp_code", MobileAdConfigBean.class);
        // A missing config, missing detail or resource 0 means no return ad. In limited mode the ad shows while
        // the shown count is below the limit: 2 of 3 shown gives true, 3 of 3 gives false.
        if (fanhuikpAdConfig == null || fanhuikpAdConfig.getDetail() == null || fanhuikpAdConfig.getDetail().getResource() == 0) {
            return false;
        }

        if (fanhuikpAdConfig.getDetail().getDisplayMode() == MobileAdConfigBean.DetailBean.DISPLAY_MODLE_LIMIT) {
            // 按次数显示
            return fanhuikpAdConfig.getDetail().getHasDisplayCount() < fanhuikpAdConfig.getDetail().getDisplayCount();
        } else {
            return true;
        }
    }

    /**
     * Written only by checkFanhuiAdShowable; it is null until the "showVideoAd" event first
     * arrives.
     */
    private MobileAdConfigBean fanhuikpAdConfig;

    private void refreshSmallManagerContent() {

        // Counts up to three suggested settings still off: the notification listener, the charge
        // saver, and usage-stats access.
        boolean isSwitchOpen = ServiceUtil.isNotificationListenerServiceOpen(getActivity());
        // The ternary binds last, so the third term is 1 when either the SDK-and-authorization
        // test or the stats-permission test holds. Example: listener off, saver on, stats access
        // missing gives 1 + 0 + 1 = 2.
        int count = (isSwitchOpen ? 0 : 1) + (ChargeProtectActivity.saverOn(false) ? 0 : 1)
                + ((Build.VERSION.SDK_INT > Build.VERSION_CODES.N && !PrefsUtil.getInstance().getBoolean("is_authorization_success")) || !MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext()) ? 1 : 0);
        LogUtils.logi("count======" + count);

        Spanned text = Html.fromHtml("<font color=#FF4425>" + count + "</font><font color=#999999>个提醒建议开启</font>");

        // Before the row's first click a fixed prompt is shown; after it, the count is shown, or
        // nothing when the count is 0.
        if (PrefsUtil.getInstance().getBoolean("is_small_mamaner_click_once")) {
            mSmallManager.setContent(count == 0 ? "" : text);
        } else {
            mSmallManager.setContent(Html.fromHtml("<font color=#999999>抢提醒</font>"));
        }

    }

    public void onViewClicked(View view) {

        // Returns early when TimeUtils.isFastClick(500) reports true, which drops rapid repeat
        // taps.
        if (TimeUtils.isFastClick(500)){
            return;
        }

        // Every accepted tap stores the current date-time with "1" appended, whatever entry was
        // tapped.
        PrefsUtil.getInstance().putString("trigger_show_score_badge", TimeUtil.getDateTime() + "1");

        // Handles row taps by view id: each case opens its screen, updates click marks or
        // timestamps, and reports the click.
        switch (view.getId()) {
            case R.id.more_small_mamaner:
                PrefsUtil.getInstance().putBoolean("is_small_mamaner_click_once", true);
                startActivity(new Intent(getActivity(), SmallManagerActivity.class));
                break;
            case R.id.more_setting:
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                Constants.settingJumpTime = System.currentTimeMillis();
                startActivity(settingIntent);
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_click");

                PrefsUtil.getInstance().putBoolean("setting_point_once_key", true);
                break;

            case R.id.more_about:
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                Constants.aboutJumpTime = System.currentTimeMillis();
                startActivity(aboutIntent);
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_guanyu_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_guanyu_click");
                break;
            case R.id.ll_my_game:
                // When that switch is off, the entry always opens GameSpeedActivity, with an ad
                // request first if ads are allowed.
                if (!CommonSwitchUtils.getoftAndGameSwitchStatues()) {
                    if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                        MobileAdUtils.request("mobile_head_ad_gamespeed_sy_code", 1);
                    }
                    startActivity(GameSpeedActivity.class);
                    return;
                }
                Intent intent;
                // Depends on the badge text last written by refreshGameNum: the not-installed
                // label leads to the download manager, anything else to the game speed screen.
                if (mTvGameNum.getText().toString().contains("安装")){
                    intent = new Intent(getContext(), DownloadManagerActivity.class);
                    intent.putExtra("fromPage", 1);
                }else {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_wdgame_click");
                    UMMobileAgentUtil.onEvent("xbagg_grzx_wdgame_click");
                    intent = new Intent(getContext(), GameSpeedActivity.class);
                    if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                        MobileAdUtils.request("mobile_head_ad_gamespeed_sy_code", 1);
                    }
                }
                Bus.post("hotApkList", hotApkList);
                // Uses request code 18 for whichever screen was chosen above.
                startActivityForResult(intent, 18);
                break;
            case R.id.more_hot_news:
                Intent hotNewsIntent = new Intent(getActivity(), HotNewsActivity.class);
                hotNewsIntent.putExtra("fromMoreActivity", true);
                Constants.hotNewsJumpTime = System.currentTimeMillis();
                startActivity(hotNewsIntent);
                // The notice click time is only saved, and the notice hidden, when the notice was
                // visible.
                if (mHotNewRow.isNoticeVisible()) {
                    PrefsUtil.getInstance().putString("key_mine_hot_news_click_time", Calendar.getInstance().getTimeInMillis() + "");
                    mHotNewRow.hideNotice();
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_jrrd_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_jrrd_click");
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_jrrdxq_show");
                UMMobileAgentUtil.onEvent("xbagg2_gd_jrrdxq_show");
                break;
            case R.id.more_hot_video:
                Intent hotVideoIntent = new Intent(getActivity(), HotShortVideoActivity.class);
                hotVideoIntent.putExtra("fromMoreActivity", true);
                Constants.hotVideoJumpTime = System.currentTimeMillis();
                startActivity(hotVideoIntent);
                if (mHotVideoRow.isNoticeVisible()) {
                    PrefsUtil.getInstance().putString("key_mine_short_video_click_time", Calendar.getInstance().getTimeInMillis() + "");
                    mHotVideoRow.hideNotice();
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_shipin_news_click");
                UMMobileAgentUtil.onEvent("xbagg_shipin_news_click");

                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_dsp_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_dsp_click");
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_dspxq_show");
                UMMobileAgentUtil.onEvent("xbagg2_gd_dspxq_show");
                break;
            case R.id.iv_get_more_welfare:
            case R.id.rl_welfare:
            case R.id.tv_get_more_welfare:
                getActivity().startActivity(new Intent(getActivity(), WelfareCenterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                LogUtils.i("DevWelfare DevShowUrl is it null?:"+(PrefsUtil.getInstance().getObject("welfare_data_bean", WelfareBean. class)==null));


                break;
            case R.id.ll_baidu_ad:
                // 上报点击
                MobileAdUtils.reportBaiduAd(baiduNativeResponses.get(mVfBaiduAd.getDisplayedChild()), wordsAdConfig, baiduNativeResponses, mVfBaiduAd, mLlBaiduAd, 1);
                break;
        }
    }

    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> dataBeans) {

    }

    @Override
    public void returnHtmlData(HtmlData info) {
        LogUtils.logi("HtmlData======" + info);
        // Nothing happens when there is no data or the adapter is already gone after onPause
        // released it.
        if (info != null && info.getApkList() != null && info.getApkList().size() > 0 && htmlListAdapter != null) {

            // Running 1-based index given only to entries that are added to the list, so the first
            // listed entry gets index 1.
            int size = 0;

            for (HtmlData.HtmlInfo htmlInfo : info.getApkList()) {
                LogUtils.logi("info.getSiteName()======" + htmlInfo.getSiteName());
                // Site names containing either marker are saved to their own preference keys and
                // kept out of the list; every other entry is listed and reported as shown.
                if (htmlInfo.getSiteName().indexOf("咪咕") != -1) {
                    LogUtils.logi("indexOf(咪咕)======" + htmlInfo.getSiteName());
                    PrefsUtil.getInstance().putObject("migu_red_packet_html_info_key", htmlInfo);
                } else if (htmlInfo.getSiteName().indexOf("MM") != -1) {
                    LogUtils.logi("indexOf(MM)======" + htmlInfo.getSiteName());
                    PrefsUtil.getInstance().putObject("mm_agg_vip_html_info_key", htmlInfo);
                } else {
                    // Entries are appended to what the list already holds.
                    htmlInfoList.add(htmlInfo);
                    htmlInfo.setIndex(++size);
                    MobileAdReportUtil.reportUrlOrApp(htmlInfo.getSiteName(), htmlInfo.getSiteUrl(), 7, htmlInfo.getIndex(), htmlInfo.getClassCode());
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_liebiaogg_show", htmlInfo.getSiteName());
                    UMMobileAgentUtil.onEvent("xbagg2_gd_liebiaogg_show_" + htmlInfo.getSiteName());
                }

            }

            // The cache and its time stamp are only written when something was listed, so an empty
            // response does not replace an older cache.
            if (htmlInfoList.size() > 0) {
                mNewsLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                Sp.put("mobile_my_page_show_cache", htmlInfoList);
                PrefsUtil.getInstance().putLong("mobile_time_of_get_the_operating_point", System.currentTimeMillis());
            }
            // Refreshes the list even when nothing was added.
            htmlListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 本地和网络数据
     */
    private void loadHtmlData() {
        // The first run ever always goes to the network and sets a flag, so later runs can use the
        // cache.
        if (!PrefsUtil.getInstance().getBoolean("mobile_not_first_get_the_operating_point", false)) {
            PrefsUtil.getInstance().putBoolean("mobile_not_first_get_the_operating_point", true);//第一次进入不加载缓存
            mPresenter.requestHtmlData();
        } else if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_time_of_get_the_operating_point") < 45 * 60 * 1000) {//45分钟刷新一次运营位
            // Within 45 * 60 * 1000 = 2,700,000 ms of the last save the cache is used; a read
            // failure leaves the list empty, just as an empty cache does.
            try {
                cachedHtmlInfoList = Sp.getGenericObj("mobile_my_page_show_cache", new TypeToken<List<HtmlData.HtmlInfo>>() {
                }.getType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A missing cache deserializes to null and is replaced by an empty list before addAll.
            if (cachedHtmlInfoList == null) {
                cachedHtmlInfoList = new ArrayList<>();
            }
            // The cache holds only the entries already filtered by returnHtmlData, so it is shown
            // without the same filtering.
            htmlInfoList.addAll(cachedHtmlInfoList);

            if (htmlInfoList.size() > 0) {
                mNewsLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
            }
            htmlListAdapter.notifyDataSetChanged();
        } else {
            // An old cache leads to a network request, and the result arrives in returnHtmlData.
            mPresenter.requestHtmlData();
        }
    }


    private void onPermissionResult() {
        // Ignores permission answers when no entry is waiting.
        if (pendingPermissionViewId == 0) {
            return;
        }

        // Only the software-manager entry triggers follow-up work, and it refreshes the stored
        // storage-permission state.
        if (pendingPermissionViewId == R.id.more_software_mamaner) {
            onSoftwareManagerPermission();
            target26Helper.refreshStoragePermissionState();
        }

        // The pending id is cleared before the helper callbacks, so a second answer for the same
        // request does nothing.
        pendingPermissionViewId = 0;
        target26Helper.clearHandlerCallBack();

        target26Helper.statisticAuthorizationUser();

    }

    private void onSoftwareManagerPermission() {


    }

    /* ------------------- 以下处理百度广告 ----------------  */
    private void showBaiduAdFlipper(List<String> list) {
        // Rebuilds the flipper with one text view per title, in list order.
        mVfBaiduAd.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.person_fragment_scroll_text_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_view_flipper);
            textView.setText(list.get(i));
            mVfBaiduAd.addView(view);
        }

        // A single title is shown without flipping, so its in-animation never runs and no
        // impression is reported through the listener.
        if (list.size() > 1) {
            mVfBaiduAd.startFlipping();
        }

        // The listener counts each finished in-animation. With 3 responses, impressions are
        // reported on the 1st to 3rd finishes and not from the 4th on, so each batch is reported
        // for about one cycle.
        mVfBaiduAd.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baiduAdFlipCount++;
                if (baiduAdFlipCount <= baiduNativeResponses.size()) {
                    // 上报展示统计
                    MobileAdUtils.reportBaiduAd(baiduNativeResponses.get(mVfBaiduAd.getDisplayedChild()), wordsAdConfig, baiduNativeResponses, mVfBaiduAd, mLlBaiduAd, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Filled only by the batch event in initView; the click case indexes into it using the
     * flipper's displayed child.
     */
    private List<NativeResponse> baiduNativeResponses = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_top_no_login:
                // Login is only started when the app for that package id is installed; the row is
                // disabled and a progress bar shown, so it cannot be tapped twice.
                if (MobileAppUtil.hasInstalled(getContext(),"com.tencent.mm")){
                    clTopNoLogin.setEnabled(false);
                    pbLogin.setVisibility(View.VISIBLE);
                    tvLogin.setText("正在登陆，请稍后");
                    tvLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }else {
                    ToastUitl.showShort(R.string.mobile_getwx_login_fail);
                }
                break;
            case R.id.iv_head:
                // NEW_TASK is set on this launch.
                Intent i = new Intent(getContext(), PersonalMessageActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case R.id.tv_get_coins:
                if (getActivity() != null) {
                    GdtWangzhuanManager.getInstance().jumpToGdtGameCenter(getActivity());
                }
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_wd_gamemoney_click");
                break;
        }
    }

    private void initGdtWangzhuan() {
        // Repeat calls after the first one do nothing.
        if (!gdtWangzhuanInited) {
            GdtWangzhuanManager.getInstance().initGdtWangzhuanConfig("mobile_ad_gamemoney_code");
            gdtWangzhuanInited = true;
        }
    }

    /**
     * 打开福利活动网页
     *
     * @param url 福利详情活动地址
     */
    private void openWebUrl(String url) {
        // An empty URL returns at once and opens nothing.
        if (TextUtils.isEmpty(url)||url==null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MobileNewsWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webUrl", url);
        intent.putExtra("from_out_url", true);
        getActivity().startActivity(intent);
    }

    /**
     * 显示激励视频广告
     */
    static void showWelfareVideoAd() {
        // A stored counter picks between two ad codes: an even count uses code 1 and an odd count
        // uses code 2, so the two prefetched codes take turns.
        int requestAdtime= PrefsUtil.getInstance().getInt("mobile_welfare_center_request_ad_time", 0);
        String showAdCode =requestAdtime%2==0? "mobile_sq_ad_welfare_videomoney_code_1": "mobile_sq_ad_welfare_videomoney_code_2";
        LogUtils.i("DevShowUrl showAdcode:"+showAdCode);
        // The counter is increased and stored even when the ad switch below is off, so the next
        // pick still alternates.
        requestAdtime=requestAdtime+1;
        PrefsUtil.getInstance().putInt("mobile_welfare_center_request_ad_time",requestAdtime );

        // The video only shows while the global ad switch is on.
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            MobileAdUtils.showVideoAd(MobileAppUtil.getContext(), showAdCode, "");
        }
    }

    @Override
    protected int getLayoutResource() {
        // The layout must provide every view id looked up in initView and used in onViewClicked.
        return R.layout.person_center_fragment;
    }
    /**
     * Views of the welfare panel; slots 1 to 3 match detail entries 0 to 2 in showWelfareCenter.
     */
    RelativeLayout mRlWelfare;
    ConstraintLayout mLayoutWelfareCenter;
    ImageView mIvRedPacketBg1;
    TextView mTvRedPacketKind1;
    TextView mTvVideoKind1;
    ProgressBar mProgressRedPacketKind1;
    ImageView mIvRedPacketBg2;
    TextView mTvRedPacketKind2;
    TextView mTvVideoKind2;
    ProgressBar mProgressRedPacketKind2;
    ImageView mIvRedPacketBg3;
    TextView mTvRedPacketKind3;
    TextView mTvVideoKind3;
    ProgressBar mProgressRedPacketKind3;
    ImageView mIvGetMoreWelfare;
    TextView mTvGetMoreWelfare;
    RelativeLayout mRlShow1;
    RelativeLayout mRlShow2;
    RelativeLayout mRlShow3;
    RelativeLayout mRlShowRedPacketKind1;
    RelativeLayout mRlShowRedPacketKind2;
    RelativeLayout mRlShowRedPacketKind3;
}
