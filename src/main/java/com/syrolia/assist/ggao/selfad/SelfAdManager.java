/*
 * Manages self-served ad configs cached in preferences under the ad code plus "_self".
 * requestSelfAdConfigData fetches and stores a config unless the cached one already rules the ad
 * out. getTurnSelfData picks the next entry for each display and counts daily shows, and
 * onSelfAdClick routes a click by its jump style. When the lead app is installed or the daily cap
 * is reached, toggleUseAdCode clears the isSelfAd flag on the ad config and persists the config
 * under its ads code. The static downloading flag is cleared on every click and set by
 * downloadSelfApk.
 */
package com.syrolia.assist.ggao.selfad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.function.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.download.DownloadReporter;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.mine.view.BDVideoActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DownloadUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SelfAdManager {

    /**
     * Cleared on every onSelfAdClick and set when downloadSelfApk starts; isIsDownload reads it.
     */
    private static boolean downloading = false;

    /**
     * An empty code throws. The network call is skipped when checkSelfAdIsInstalled says the ad is
     * already shielded or capped. The response is handled on a thread-pool thread, because no
     * observeOn is applied.
     */
    public static void requestSelfAdConfigData(final String code, final MobileAdConfigBean mobileAdConfigBean) {
        if (TextUtils.isEmpty(code)) throw new RuntimeException("code不能为空");

        boolean flag = checkSelfAdIsInstalled(code, mobileAdConfigBean);
        if (flag) return;
        MobileApi.getDefault(MobileHostType.JAVA_HOST).getSelfAdConfigData(MobileApi.getCacheControl(), code)
                .subscribeOn(Schedulers.from(ThreadPool.getNormalTask()))
                .subscribe(new Consumer<MobileSelfAdBean>() {
                    @Override
                    public void accept(MobileSelfAdBean selfAdBean) throws Exception {
                        LogUtils.iTag("SelfAdLog", "requestSelfAdConfigData--");
                        MobileSelfAdBean.DataBean.ListBean firstSelfData = getFirstSelfData(selfAdBean);
                        // When the first entry asks to be shielded once its app is installed and
                        // that app is present, the new config is saved as shielded, self ads are
                        // turned off for this code, and the method returns. If the app is absent,
                        // the shield is cleared before saving.
                        if (firstSelfData != null && firstSelfData.getIsDownedShield() == 1) {
                            if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), firstSelfData.getLeadProdPackageName())) {
                                updateShieldState(code, selfAdBean, true);
                                toggleUseAdCode(mobileAdConfigBean, 0);
                                return;
                            } else {
                                selfAdBean.setShield(false);
                            }
                        }
                        saveSelfAdConfig(code, selfAdBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the failure is only logged, and any config already cached stays
                        // as it was.
                        LogUtils.eTag("SelfAdLog", "requestSelfAdConfigData--" + throwable.getMessage());
                    }
                });
    }

    /**
     * The key is the code plus "_self", so the code "abc" is stored under "abc_self".
     */
    public static void saveSelfAdConfig(String code, MobileSelfAdBean selfAdBean) {
        PrefsUtil.getInstance().putObject(code + "_self", selfAdBean);
    }

    public static void removeSelfAdConfig(String code) {
        PrefsUtil.getInstance().removeKey(code + "_self");
    }

    public static MobileSelfAdBean getSelfAdConfig(String code) {
        return PrefsUtil.getInstance().getObject(code + "_self", MobileSelfAdBean.class);
    }

    /**
     * Returns the first data bean of the cached config, or null when the config or its data list
     * is missing or empty.
     */
    public static MobileSelfAdBean.DataBean getSelfDataBean(String code) {
        MobileSelfAdBean selfAdBean = getSelfAdConfig(code);
        if (selfAdBean != null && selfAdBean.getData() != null && selfAdBean.getData().size() > 0) {
            return selfAdBean.getData().get(0);
        }
        return null;
    }

    /**
     * Returns null when the config, its data list or the first bean's list is missing or empty.
     */
    public static MobileSelfAdBean.DataBean.ListBean getFirstSelfData(MobileSelfAdBean selfAdBean) {
        if (selfAdBean != null && selfAdBean.getData() != null && !selfAdBean.getData().isEmpty()) {
            MobileSelfAdBean.DataBean dataBean = selfAdBean.getData().get(0);
            if (dataBean.getList() != null && !dataBean.getList().isEmpty())
                return dataBean.getList().get(0);
        }

        return null;
    }

    public static MobileSelfAdBean.DataBean.ListBean getTurnSelfData(String code) {
        return getTurnSelfData(code, 0);
    }

    /**
     * Returns null for an empty code; otherwise uses the cached config for that code.
     */
    public static MobileSelfAdBean.DataBean.ListBean getTurnSelfData(String code, int useApkFlag) {
        if (TextUtils.isEmpty(code)) return null;
        return getTurnSelfData(code, getSelfAdConfig(code), useApkFlag);
    }

    /**
     * Picks the entry to show and advances the rotation. It reads getLastShowCount and stores the
     * next index with setShowCount. With three entries, a count of 1 returns entry 1 and stores 2,
     * a count of 2 returns entry 2 and stores 0, and a count of 5 returns entry 0 and stores 0.
     * Returns null when the config is shielded or its first bean's list is missing or empty.
     */
    public static MobileSelfAdBean.DataBean.ListBean getTurnSelfData(String code, MobileSelfAdBean selfAdBean, int useApkFlag) {
        MobileSelfAdBean.DataBean.ListBean listBean = null;
        if (selfAdBean != null && selfAdBean.getData() != null && !selfAdBean.getData().isEmpty()) {
            // A shielded config returns null before any counter is touched.
            if(selfAdBean.isShield()) return null;
            MobileSelfAdBean.DataBean dataBean = selfAdBean.getData().get(0);
            if (dataBean.getList() != null && !dataBean.getList().isEmpty()) {
                // The daily show counter restarts when isNextDay reports a new day for this code's
                // key.
                boolean isUpdated = TimeUtil.isNextDay(code + "_self_next_day_key");
                if (isUpdated) dataBean.setHasShowCount(0);
                // With a single entry the rotation index is left untouched.
                if (dataBean.getList().size() == 1) {
                    listBean = dataBean.getList().get(0);
                } else {
                    int count = selfAdBean.getLastShowCount();
                    if (count > dataBean.getList().size() - 1) {
                        listBean = dataBean.getList().get(0);
                    } else {
                        listBean = dataBean.getList().get(count);
                    }

                    if (count < dataBean.getList().size() - 1) {
                        selfAdBean.setShowCount(count + 1);
                    } else {
                        selfAdBean.setShowCount(0);
                    }
                }

                dataBean.setHasShowCount(dataBean.getHasShowCount() + 1);
                // Daily cap check. With a cap of 3, the third show turns self ads off for this
                // code's config. A cap of 0 means no cap, and codes containing any of the three
                // listed substrings are never switched off here.
                if (dataBean.getCurDayExposureNum() > 0 && dataBean.getHasShowCount() >=  dataBean.getCurDayExposureNum() && !code.contains("mobile_ad_open") && !code.contains("Start_Splash_Ads") && !code.contains("mobile_sq_ad_news_videos_xq_in_kp_code")) {
                    MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(code);
                    toggleUseAdCode(mobileAdConfigBean, 0);
                }
                // Saves the mutated config so the rotation index and the daily count carry over to
                // the next call.
                saveSelfAdConfig(code, selfAdBean);

                if (useApkFlag > 0) {
                    // Trimming runs only for a positive flag; the single-argument overload passes
                    // 0 and skips it.
                    AggAdManager.get().trimUsedAd(useApkFlag);
                }

                // Stamps the entry with its code, so the click report in onSelfAdClick is sent
                // against the right code.
                listBean.setAdsCode(code);

                MobileAdReportUtil.reportUrlOrApp(listBean.getLeadProdName(), listBean.getLeadProdDownUrl(), 7, 1, code);
            }
        }
        return listBean;
    }

    /**
     * 判断自投广告对应的应用是否已安装或当日展示次数已满,针对打底的自投
     */
    public static boolean checkSelfAdIsInstalled(String code, MobileAdConfigBean mobileAdConfigBean) {
        // A true result tells requestSelfAdConfigData to skip the fetch. That happens when the
        // lead app is installed for a shield-on-install entry, or when today's show count has
        // reached a positive cap. A missing app instead clears the shield and turns self ads back
        // on, and a new day resets the count and turns them back on.
        if (TextUtils.isEmpty(code)) return false;
        MobileSelfAdBean selfAdBean = getSelfAdConfig(code);
        MobileSelfAdBean.DataBean.ListBean firstSelfData = getFirstSelfData(selfAdBean);
        if (firstSelfData != null && firstSelfData.getIsDownedShield() == 1) {
            if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), firstSelfData.getLeadProdPackageName())) {
                updateShieldState(code, selfAdBean, true);
                toggleUseAdCode(mobileAdConfigBean, 0);
                return true;
            } else {
                updateShieldState(code, selfAdBean, false);
                toggleUseAdCode(mobileAdConfigBean, 1);
            }
        }


        if (selfAdBean != null && selfAdBean.getData() != null && !selfAdBean.getData().isEmpty()) {
            MobileSelfAdBean.DataBean dataBean = selfAdBean.getData().get(0);

            boolean isUpdated = TimeUtil.isNextDay(code + "_self_next_day_key");
            if (isUpdated) {
                dataBean.setHasShowCount(0);
                toggleUseAdCode(mobileAdConfigBean, 1);
            } else if (dataBean.getCurDayExposureNum() > 0 && dataBean.getHasShowCount() >=  dataBean.getCurDayExposureNum()) {
                toggleUseAdCode(mobileAdConfigBean, 0);
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing for a null config or detail; otherwise it writes the whole config back under
     * its own ads code.
     */
    public static void toggleUseAdCode(MobileAdConfigBean mobileAdConfigBean, int isSelfAd) {
        if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
            mobileAdConfigBean.getDetail().setIsSelfAd(isSelfAd);
            PrefsUtil.getInstance().putObject(mobileAdConfigBean.getDetail().getAdsCode(), mobileAdConfigBean);
        }
    }

    /**
     * Sets the shield only on a non-null config, then always saves under the code's "_self" key.
     */
    private static void updateShieldState(String code, MobileSelfAdBean selfAdConfig, boolean isShield) {
        if (selfAdConfig != null) selfAdConfig.setShield(isShield);
        saveSelfAdConfig(code, selfAdConfig);
    }

    /**
     * 处理点击自投广告的跳转逻辑
     */
    public static void onSelfAdClick(Context context, MobileSelfAdBean.DataBean.ListBean listBean) {
        downloading = false;
        if (listBean.getJumpStyle() == 1) {
            if (listBean.getResource() == 2) {
                Intent intent = new Intent(context, GdtFullVideoAdActivity.class);
                intent.putExtra("key_finish_pre_code", "mobile_ad_video_backup4_code_gdt");
                context.startActivity(intent);
            } else if (listBean.getResource() == 10) {
                Intent intent = new Intent(context, MotiveVideoActivity.class);
                intent.putExtra("key_video_ad_code", "mobile_ad_video_backup4_code_toutiao");
                context.startActivity(intent);
            }
        } else if (listBean.getJumpStyle() == 11) {
            if (listBean.getResource() == 2) {
                Intent intent = new Intent(context, MotiveVideoActivity.class);
                intent.putExtra("key_video_ad_code", "mobile_ad_full_video_backup4_code_gdt");
                context.startActivity(intent);
            }
        } else if (listBean.getJumpStyle() == 0) {
            // 跳转类型为0时不处理
        } else if (listBean.getJumpStyle() == 12) {
            if (!TextUtils.isEmpty(listBean.getJumpDeepLinkUrl()))
                handleDeepLinkJump(context,listBean.getJumpDeepLinkUrl(),listBean.getLeadProdPackageName(),listBean.getLeadProdDownUrl(),listBean.getLeadProdName());
            else if(!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(),listBean.getLeadProdPackageName())){
                new DownloadUtils(context,listBean.getLeadProdDownUrl(),listBean.getLeadProdName());
            }else{
                MobileAppUtil.startApk(listBean.getLeadProdPackageName());
            }
            // Sent for every style-12 click, whichever of the three branches above ran.
            MobileAdReportUtil.reportUrlOrApp(listBean.getLeadProdName(), listBean.getLeadProdDownUrl(), 5, 1, listBean.getAdsCode());
        } else if (AdConfig.isDebug) {
            ToastUtils.showLong("配置类型异常" + listBean.getJumpStyle());
        }
    }
    /**
     * Every branch runs inside a catch-all, so a failed launch is only logged and never reaches
     * the caller.
     */
    private static void   handleDeepLinkJump(final Context context,String url,String packName,String downUrl,String appName){
       try{
           // Two fixed URL values open the game speed screen at item 1. An empty list is posted on
           // the bus first, and a head ad is requested when the global ad switch is on.
           if("toutiao_small_game".equals(url) || "mobilemanager://assistant.example/gamespeed?pagetype=second".equals(url)){
               try {
                   Intent intent = new Intent(context,GameSpeedActivity.class);
                   if(CommonSwitchUtils.getAllAdSwitchStatues()){
                       MobileAdUtils.request("mobile_head_ad_gamespeed_sy_code", 1);
                   }
                   intent.putExtra("currentItem",1);
                   Bus.post("apkListBeanList",new ArrayList<>());
                   context.startActivity(intent);
               }catch (Throwable e){
                   e.printStackTrace();
               }
           }else{
               LogUtils.i("Dev html go to toutiao url page");
               // The video URL opens its activity with NEW_TASK and SINGLE_TOP flags.
               if("mobilemanager://assistant.example/bdvideo".equals(url)){
                   Intent intent = new Intent(MobileAppUtil.getContext(), BDVideoActivity.class);
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                   context.startActivity(intent);
               }else if(!TextUtils.isEmpty(packName) && MobileAppUtil.isPackageName(packName) && !TextUtils.isEmpty(url)){
                   if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), packName)) {
                      new DownloadUtils(context,downUrl,appName);
                   } else {
                       if(!TextUtils.isEmpty(url)){
                           MobileAppUtil.startApkWithDeeplink(url);
                       }else{
                           MobileAppUtil.startApk(packName);
                       }
                   }
               }else if((!TextUtils.isEmpty(packName) && MobileAppUtil.isPackageName(packName)) || TextUtils.isEmpty(url) || !url.contains("mobilemanager://assistant.example")){
                   Uri uri = Uri.parse(url);
                   Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                   viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   context.startActivity(viewIntent);
               }else if(!TextUtils.isEmpty(url) && url.contains("mobilemanager://assistant.example")){
                   MobileAppUtil.startApkWithDeeplink(url);
               }
           }
       }catch (Throwable e){
           LogUtils.i("Exception" + e.getMessage());
       }
    }
    /**
     * 下载apk
     */
    private static void downloadSelfApk(final Context context, String packName, String leadProdDownUrl) {
        LogUtils.d("logMaster","StrengthSelfAdUtils;letDownLoadApk leadProdDownUrl:"+leadProdDownUrl+",leadProdPackageName:"+packName);
        Utils.setDebug(false);
        downloading = true;
        final DownloadBean downloadBean = new DownloadBean.Builder(leadProdDownUrl)
                .setSaveName(packName)
                .setSavePath(null)
                .setIconUrl(null)
                .setAppName(packName)
                .setPackName(packName)
                .setClassCode(null)
                .setMD5(null)
                .setSource(null)
                .setAppReportInterface(DownloadReporter.getInstance())
                .setAutoInstall(true)
                .setVersionName(null)
                .setVersionCode(null)
                .build();
        final RxDownload rxDownload = RxDownload.getInstance(context);
        rxDownload.getDownloadRecord(leadProdDownUrl).subscribe(new Observer<DownloadRecord>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DownloadRecord record) {
                // The download counts as already started when a stored record exists with a
                // non-empty URL.
                boolean isStart = record != null && !TextUtils.isEmpty(record.getUrl());
                downloadBean.setStartDownloaded(isStart);
                record.setPackName(downloadBean.getPackName());
                LogUtils.i("DevDownloadApp start");
                // The toast is skipped when isFastClick(2000) reports a recent call, so repeated
                // taps do not stack messages.
                if(!TimeUtils.isFastClick(2000))ToastUtils.showShort("正在下载中");
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {
                LogUtils.i("DevDownloadApp complete");
            }
        });
        rxDownload.getDownloadRecordByPackName(packName).subscribe(new Consumer<DownloadRecord>() {
            @Override
            public void accept(DownloadRecord record) throws Exception {
                LogUtils.i("DevDownloadApp ok~");
            }
        });
        RxPermissions.getInstance(context).requestEach("android.permission.WRITE_EXTERNAL_STORAGE").doOnNext(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Only a permission that is neither granted nor eligible for a rationale goes on
                // to the storage check in Target26Helper.
                if (permission.granted || permission.shouldShowRequestPermissionRationale) {
                    return;
                }
                new Target26Helper(context).checkStoragePermissionForAppDownload();
            }
        }).compose(rxDownload.transformService(downloadBean)).subscribe();

    }

    /**
     * Reports whether downloadSelfApk has run since the last onSelfAdClick.
     */
    public static boolean isIsDownload() {
        return downloading;
    }

}
