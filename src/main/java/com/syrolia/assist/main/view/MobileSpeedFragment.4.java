package com.syrolia.assist.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.FileUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.ProtectEyesActivity;
import com.syrolia.assist.ad.NewsAdPreloader;
import com.syrolia.assist.battery.view.BatteryCoolingActivity;
import com.syrolia.assist.bean.DynamicFunctionBean;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.WxCleanDetailActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.permissionrepair.view.MobilePermissionRepairActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.view.VideoSpecialCleanActivity;
import com.syrolia.assist.wifi.view.WifiOptimizeActivity;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;
import java.util.ArrayList;

/**
 * Home tab with the feature entries. onViewClicked routes each entry to its feature, and several
 * entries show a finish page instead of rerunning when the last run is recent.
 */
public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback, Mobile360InteractAdContract.View {

    private static final String NEWS_COUNT = "news_count";
    private static final String WX_CLEAR_CLICK = "wx_clear_click";
    private static final String VIDEO_CLICK = "video_click";
    TextView tv_app_update;
    ImageView title_right_ad;
    ImageView img_speed_success_view;
    AppCompatButton tv_speed_btn_view;
    NoPaddingTextView tv_speed_memory_size;
    ImageView imgIconView;
    NoPaddingTextView tv_scan_finish_memory_unit;
    TextView tv_main_net_view;

    TextView tv_main_game_desc;

    TextView tv_main_net_desc;

    TextView tv_main_net_name;

    TextView tv_main_temperature_desc;

    TextView tv_main_temperature_name;
    TextView tv_main_temperature_badge_view;
    ImageView img_main_temperature_view;

    ImageView img_main_net_view;
    TextView tv_main_garbage_desc;

    RelativeLayout rlt_main_net_view;
    RelativeLayout rlt_main_wlan_view;
    RelativeLayout rlt_main_game_view;
    RelativeLayout rlt_main_protect_eyes_view;
    ConstraintLayout llt_main_wechat_view;
    ConstraintLayout llt_main_garbage_view;
    ConstraintLayout llt_main_video_view;
    GdtAdContainer gdtAdContainer;
    RelativeLayout rlt_main_temperature_view;
    ImageView mIvWarning;
    FrameLayout adContainer;
    ImageView iv_wifi_speed_unlock;
    TextView tv_net_label;


    public static final String SHOW_NEWS_COUNT = "show_news_count";
    public static final String SHOW_NEWS_BADGE = "show_news_badge";
    public static final String SHOW_NEWS_TIME = "show_news_tiume";

    public static final String SPEED_CLICK = "speed_click";
    public static final String ANTIVIRUS_CLICK = "antivirus_click";
    public static final String MOBILECOOL_CLICK = "mobilecool_click";
    private static final String ANTIVIRUS_SHOW_FIRST = "antivirus_show_first";

    private int cleanProgress;
    /**
     * 3 × 60 × 1000 ms.
     */
    private static final long THREE_MINUTES_MS = 180000L;
    private ArrayList<String> finishTransformationList = new ArrayList<String>();
    private final int fromTabIndex;
    public Handler handler;
    private NewsAdPreloader adPresenter;
    private String currentWifiName;
    private String cachedDynamicKey;
    private boolean guideDismissed = false;
    private boolean guideCompleted = false;
    private int currentGuideType;
    // id of the entry view clicked while the storage permission guide was showing
    private int guideFailCount;
    private final int stateError;
    private Target26Helper target26Helper;
    private boolean fingerAnimating;

    private int guideStepIndex;

    private DynamicFunctionBean.DetailBean functionDetail;
    private DynamicFunctionBean.DetailBean netDetail;
    private boolean isNetDeblockPending;

    public void onViewClicked(View view) {
        // Clicks within 800 ms of the previous one are dropped, and no entry responds until
        // guideCompleted is set.
        if (TimeUtils.isFastClick(800L))
            return;
        if (!guideCompleted) return;
        // Posted for every accepted click, before the switch, even for ids with no case below.
        Bus.post("reset_func_scan_time", true);
        switch (view.getId()) {
            case R.id.tv_app_update:
                resetFuncScanTime();
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_logo_upgrade_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_logo_upgrade_click");
                MobileAppUtil.installApkByFileName(
                        MobileAppUtil.getContext(),
                        FileUtil.getDir(FileUtil.StoragePaths.UPGRADE_DIR).concat(MobileAppUtil.getPackageName()).concat(".apk")
                );

                break;
            case R.id.tv_speed_memory_size:
                resetFuncScanTime();
                // The memory figure only starts a speed-up once the guide is dismissed and the
                // unit label is visible.
                if (guideDismissed) {
                    if (tv_scan_finish_memory_unit.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    startSpeedUp(false);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_head_sjjs_click");
                    UMMobileAgentUtil.onEvent("xbagg_sy_head_sjjs_click");
                }
                break;
            case R.id.img_speed_success_view:
                // An empty button label ends the click here, before the scan-time reset.
                if (TextUtils.isEmpty(tv_speed_btn_view.getText().toString())) {
                    return;
                }
                resetFuncScanTime();
                startSpeedUp(false);
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_head_sjjs_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_head_sjjs_click");
                break;
            case R.id.iv_warning:
                startActivity(new Intent(MobileAppUtil.getContext(), MobilePermissionRepairActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.tv_speed_btn_view:
                resetFuncScanTime();
                PrefsUtil.getInstance().putString(SPEED_CLICK, DateUtils.getDateTime() + "1");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_jiasu_all_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_jiasu_all_click");
                recordFunctionClick(1);
                startSpeedUp(true);

                Sp.put("mobile_use_speed_time", System.currentTimeMillis());
                Sp.put("mobile_notify_use_speed_time", System.currentTimeMillis());

                NotificationHelper.showCustomSpeedNotification(2);
                break;
            case R.id.llt_main_garbage_view:
                cleanProgress = 1;
                // Clicking the entry the current guide points at marks the other guides as shown.
                // The same check repeats for wechat (7), game (6) and net (5).
                if (currentGuideType == 1) {
                    Sp.put("hasShowOtherGuide", true);
                }

                resetFuncScanTime();
                recordFunctionClick(2);
                Sp.put("mobile_use_garbage_time", System.currentTimeMillis());
                // While the storage permission guide is showing, the view id is kept so the click
                // can be resumed after the permission result, and the clean page is not opened.
                if (target26Helper.isGuideStoragePermission()) {
                    guideFailCount = R.id.llt_main_garbage_view;
                    return;
                }
                startGarbageClean();
                ReportEventUtil.reportFeatureEntryClick("首页", "垃圾清理");
                break;
            case R.id.llt_main_wechat_view:
                cleanProgress = 7;
                if (currentGuideType == 7) {
                    Sp.put("hasShowOtherGuide", true);
                }
                startWechatClean();
                ReportEventUtil.reportFeatureEntryClick("首页", "微信清理");
                break;
            case R.id.llt_main_video_view:
                if (target26Helper.isGuideStoragePermission()) {
                    guideFailCount = R.id.llt_main_video_view;
                    return;
                }
                ReportEventUtil.reportFeatureEntryClick("首页", "短视频清理");
                openVideoClean();
                break;
            case R.id.title_right_ad:
                resetFuncScanTime();
                break;
            case R.id.rlt_main_temperature_view:
                Sp.put("mobile_use_cooling_time", System.currentTimeMillis());
                resetFuncScanTime();
                recordFunctionClick(6);
                startCooling();
                ReportEventUtil.reportFeatureEntryClick("首页", "手机降温");
                handler.postDelayed(() -> afterCoolingDelay(), 500);
                break;
            case R.id.rlt_main_protect_eyes_view:
                ReportEventUtil.reportFeatureEntryClick("首页", "护眼模式");
                startActivity(ProtectEyesActivity.class);
                UMMobileAgentUtil.onEvent("xbagg_eye_sy_click");

                PrefsUtil.getInstance().putString("protect_eyes_click", DateUtils.getDateTime() + "1");
                updateProtectEyesView();
                break;

            case R.id.rlt_main_game_view:
                cleanProgress = 6;
                if (currentGuideType == 6) {
                    Sp.put("hasShowOtherGuide", true);
                }
                openGameSpeed();
                ReportEventUtil.reportFeatureEntryClick("首页", "游戏加速");
                break;
            case R.id.rlt_main_net_view:
                cleanProgress = 5;
                if (currentGuideType == 5) {
                    Sp.put("hasShowOtherGuide", true);
                }
                startNetSpeed();
                ReportEventUtil.reportFeatureEntryClick("首页", "网络加速");
                // The WLAN and network cards are refreshed one second after the click.
                handler.postDelayed(() -> afterNetSpeedDelay(), 1000);

                break;
            case R.id.rlt_main_wlan_view:
                startActivity(new Intent(MobileAppUtil.getContext(), WifiOptimizeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                PrefsUtil.getInstance().putBoolean("mobile_wlan_optimize_has_clicked", true);
                UMMobileAgentUtil.onEvent("xbagg_sy_web_optimize_all_click");
                PrefsUtil.getInstance().putString("wifi_click", DateUtils.getDateTime() + "1");

                updateWlanView();
                break;
            default:
                break;
        }
    }

    private void afterCoolingDelay() {
        updateWlanView();
    }

    private void afterNetSpeedDelay() {
        updateWlanView();
        updateNetworkCard(true);
    }

    private void openGameSpeed() {
        MobileAdUtils.requestAllAd(10020, getActivity());
        MobileAdUtils.request("mobile_head_ad_gamespeed_sy_code", 1);
        startActivity(GameSpeedActivity.class);
        if (tv_main_game_desc.getCurrentTextColor() == getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
            UMMobileAgentUtil.onEvent("xbagg_sy_game_speed_yd_click");
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_game_speed_yd_click");
        }
        UMMobileAgentUtil.onEvent("xbagg_sy_game_speed_click");
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_game_speed_click");
        updateGameCard(true);
        PrefsUtil.getInstance().putString("game_click", DateUtils.getDateTime() + "1");
    }

    private void startWechatClean() {

        resetFuncScanTime();
        recordFunctionClick(3);
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_weixin_all_click");
        // The click is recorded and reported before the permission check, so it counts even when
        // the guide blocks it.
        if (target26Helper.isGuideStoragePermission()) {
            guideFailCount = R.id.llt_main_wechat_view;
            return;
        }
        openWechatCleanDetail();
    }

    private void openWechatCleanDetail() {
        // Cleared first so the next page gets exactly one source tag, this entry's.
        finishTransformationList.clear();
        finishTransformationList.add("xbagg_yh_wxzq_finish_show_from_sy");
        long scanWechatFinishTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time");
        long cha = System.currentTimeMillis() - scanWechatFinishTime;
        // More than three minutes since the last WeChat scan, and WeChat installed, opens the
        // detail page. Example: a scan two minutes ago gives cha = 120000, not over 180000, so the
        // finish page is shown. Without WeChat installed the finish page is shown whatever the
        // time.
        if (cha > THREE_MINUTES_MS && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            Bundle bundle = new Bundle();

            bundle.putStringArrayList("key_finish_transformation", finishTransformationList);
            startActivity(WxCleanDetailActivity.class, bundle);
        } else {

            showFinishPage(10003);
            refreshWechatCard();
        }
    }

    private void startNetSpeed() {
        UMMobileAgentUtil.onEvent("xbagg_sy_webspeed_click");
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_webspeed_click");
        // While the card is locked, a click plays the video ad and unlocks the card instead of
        // speeding up. The flag is cleared at once so the next click takes the normal path, and
        // the return also skips the connectivity check.
        if (isNetDeblockPending) {
            MobileAdUtils.showVideoAd(getActivity(), MobileAdUtils.loopLockAdCode(), "");
            isNetDeblockPending = false;
            // Restyles the card to its normal state 500 ms after the ad is requested. Any
            // exception while doing so is printed, not thrown.
            mIvWarning.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (netDetail != null){
                            ImageLoaderUtils.display(getContext(), img_main_net_view, netDetail.getIndexIcon(), R.drawable.img_activity_main_net_normal, R.drawable.img_activity_main_net_normal);
                            tv_main_net_desc.setText(netDetail.getSubTitle());
                        }else {
                            tv_main_net_desc.setText("移动数据及WIFI匹配最优网络");
                        }
                        rlt_main_net_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
                        tv_main_net_desc.setTextColor(Color.parseColor("#999999"));
                        tv_main_net_name.setTextColor(Color.parseColor("#333333"));
                        tv_main_net_view.setTextColor(Color.parseColor("#ffffff"));
                        tv_main_net_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);

                        tv_net_label.setTextColor(Color.parseColor("#54B1FF"));
                        tv_net_label.setBackgroundResource(R.drawable.mobile_speed_title_label_bg);
                        iv_wifi_speed_unlock.setVisibility(View.GONE);
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                }
            }, 500);
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_webspeed_deblocking_click");
            UMMobileAgentUtil.onEvent("xbagg_sy_webspeed_deblocking_click");
            return;
        }
        int networkerStatus = NetWorkUtils.getNetworkerStatus(getContext());
        // Stored before the connectivity check, so the status is saved even when the click ends in
        // the toast.
        PrefsUtil.getInstance().putInt("networkerStatus", networkerStatus);
        // only open when the network is available
        if (!NetWorkUtils.hasNetwork(getContext())) {
            ToastUtils.showShort("网络已断开，请连接网络后再试");
            return;
        }
        adPresenter.preloadNewsAndAd(10024);
        long lastTime = PrefsUtil.getInstance().getLong("key_net_speed_time");
        String tag = cachedDynamicKey;
        // Within ten minutes (600000 ms) of the last animated run, with the network status equal
        // to guideStepIndex and the Wi-Fi name matching or either name empty, the finish page is
        // shown instead. Breaking out of si skips the animation, but both paths still record the
        // click and refresh the card below.
        si: {
            if (System.currentTimeMillis() - lastTime <= 600000L && networkerStatus == guideStepIndex
                    && (tag.equals(currentWifiName) || TextUtils.isEmpty(tag) || TextUtils.isEmpty(currentWifiName))) {
                showFinishPage(10024);

                break si;
            }
            openWifiSpeedAnim();
        }
        PrefsUtil.getInstance().putString("net_speed_click", DateUtils.getDateTime() + "1");
        updateNetView();
    }

    private void openWifiSpeedAnim() {
        Intent intent = new Intent(getContext(), WifiSpeedAnimActivity.class);
        intent.putExtra("key_wifi_from_main", true);
        startActivity(intent);
        // Only a real animation run moves this timestamp, so repeated finish pages don't extend
        // the ten-minute window.
        PrefsUtil.getInstance().putLong("key_net_speed_time", System.currentTimeMillis());
    }

    /**
     * 存储权限授权返回后刷新状态
     */
    private void onStoragePermissionResult() {
        // refresh status
        if (guideFailCount == R.id.llt_main_garbage_view) {
            startGarbageClean();
        }
        guideFailCount = 0;

        target26Helper.refreshStoragePermissionState();
        target26Helper.clearHandlerCallBack();
        target26Helper.statisticAuthorizationUser();
    }

    private void openVideoClean() {
        Intent intent = new Intent(getActivity(), VideoSpecialCleanActivity.class);
        intent.putExtra("comeFromSplashActivity", false);
        // Started with request code 18 so its result comes back to this fragment.
        startActivityForResult(intent, 18);
        PrefsUtil.getInstance().putString(VIDEO_CLICK, DateUtils.getDateTime() + "1");
        updateVideoCard(true);
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_dsp_all_click");
    }

    private void startCooling() {

        // 十分钟内已降温过则直接展示完成页
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("whether_cooling_have_ten_minutes") > 600000) {

            startActivity(BatteryCoolingActivity.class);
            // Rewritten only when the cooling page opens, so the ten minutes count from the last
            // real cooling, not from the last click.
            PrefsUtil.getInstance().putLong("whether_cooling_have_ten_minutes", System.currentTimeMillis());
        } else {

            showFinishPage(10005);
        }
        // The card returns to its normal style after 500 ms whichever page was opened.
        tv_main_temperature_badge_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (functionDetail!=null){
                    tv_main_temperature_desc.setText(functionDetail.getSubTitle());
                }else {
                    tv_main_temperature_desc.setText("降温一下手机更轻快");
                }
                rlt_main_temperature_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
                img_main_temperature_view.setImageResource(R.drawable.img_activity_main_temperature_normal);
                tv_main_temperature_desc.setTextColor(Color.parseColor("#999999"));
                tv_main_temperature_name.setTextColor(Color.parseColor("#333333"));
                tv_main_temperature_badge_view.setTextColor(Color.parseColor("#ffffff"));
                tv_main_temperature_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
            }
        }, 500);
        PrefsUtil.getInstance().putString(MOBILECOOL_CLICK, DateUtils.getDateTime() + "1");
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sq_sy_sjjw_click");
    }

    /**
     * 点击垃圾清理条目
     */
    private void startGarbageClean() {
        // The reported event depends on the card state: the finger animation first, then a white
        // description text, otherwise the other guide event. The all-click event below is reported
        // in every case.
        if (fingerAnimating) {
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_clean_qyd_click");
        } else if (tv_main_garbage_desc.getCurrentTextColor() == getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_laji_click");
            UMMobileAgentUtil.onEvent("xbagg2_sy_laji_click");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_lj_shuzhiyindao_click");
            UMMobileAgentUtil.onEvent("xbagg2_lj_shuzhiyindao_click");
        }
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_laji_all_click");
        UMMobileAgentUtil.onEvent("xbagg_sy_laji_all_click");

        Constants.timeStampI = System.currentTimeMillis();
        // Cleared first so the next page gets exactly one source tag, this entry's.
        finishTransformationList.clear();
        finishTransformationList.add("xbagg_ljql_finish_show_from_sylj");
        long scanFinishTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time");
        long cha = System.currentTimeMillis() - scanFinishTime;
        // A scan finished within three minutes shows the finish page instead of a new scan. For
        // example cha = 90000 qualifies and 200000 does not.
        if (cha <= THREE_MINUTES_MS) {
            showFinishPage(10002);
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_sy");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("key_finish_transformation", finishTransformationList);
        startActivity(CleanDetailActivity.class, bundle);
    }

}
