/*
 * Runs the app's background network calls and caches their results locally for other code to read.
 * Remote switch lists are fetched by key groups read from string-array resources, written into
 * MMKV under each switch name, and a few names also set static flags, post on Bus, report events
 * or start follow-up requests. Device information is uploaded only when an MD5 fingerprint of the
 * device fields differs from the one saved after the last successful upload, so reportDeviceInfo,
 * needReportDeviceInfo and saveReportInfoMd5 must build that fingerprint from the same fields in
 * the same order. Notification rules, user labels, battery tips and virus data are fetched the
 * same way and cached in preferences, while images are either saved to external storage or handed
 * to a Handler as a Bitmap.
 */
package com.syrolia.assist.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.next.api.Api;
import com.seldeno.next.bean.CommonSwitchBean;
import com.seldeno.next.common.base.BaseResponseData;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.constant.AppConstant;
import com.seldeno.next.util.AppUtil2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mmkv.MMKV;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.BatterySuggestBean;
import com.syrolia.assist.bean.CommonSwitchData;
import com.syrolia.assist.bean.MobileVirusBean;
import com.syrolia.assist.bean.NotifyBean;
import com.syrolia.assist.bean.ReportDeviceInfoBean;
import com.syrolia.assist.bean.UserLabelData;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.service.TaskIntentService;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods and one callback interface and keeps no fields of its own, so every
 * result ends up in Sp, PrefsUtil, MMKV or static flags of other classes.
 */
public class HttpApiUtils {

    /**
     * 上报设备信息
     */
    public static void reportDeviceInfo(String installTime) {
        // Skips the upload when the fingerprint of the current device fields matches the saved
        // one, so a repeat call with unchanged channel, version, density and so on sends nothing.
        if (!needReportDeviceInfo()) return;

        // The timestamp is in seconds, not milliseconds, and the same timestamp and nonce values
        // are passed both to the signer and into the request, so they must not be regenerated
        // between the two.
        long timestamp = System.currentTimeMillis() / 1000;
        String randomNonce = MobileAppUtil.getRandomNonce();
        String mysign = MobileAppUtil.getSignatureForReportDeviceInfo(randomNonce, timestamp, installTime);

        // The request goes to the UNION_ID_HOST base, and both subscription and delivery stay on
        // the io scheduler, so neither callback runs on the main thread. The resolution argument
        // is height then width joined by an asterisk, for example 2340*1080.
        MobileApi.getDefault(MobileHostType.UNION_ID_HOST)
                .reportDeviceInfo(MobileBaseHttpParamUtils.getCoid(), MobileBaseHttpParamUtils.getNcoid(), "3.0.9", String
                        .valueOf(timestamp), randomNonce, mysign, MobileBaseHttpParamUtils.getAndroidDeviceProduct(), MobileBaseHttpParamUtils.getPhoneBrand(),
                        String.valueOf(Build.VERSION.SDK_INT), MobileBaseHttpParamUtils.getSystemVersion(), String.valueOf(MobileBaseHttpParamUtils.getScreenDensity()),
                        DisplayUtil.getScreenHeight(MobileAppUtil.getContext()) + "*" + DisplayUtil.getScreenWidth(MobileAppUtil.getContext()),
                        MobileBaseHttpParamUtils.getModel()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                new Consumer<ReportDeviceInfoBean>() {
                    @Override
                    public void accept(ReportDeviceInfoBean baseResponseData) throws Exception {
                        // Success is recognised only by an exact match of the message text against
                        // the fixed success string; only then is the fingerprint saved, so any
                        // failed or differently worded response leaves the old fingerprint and the
                        // next call reports again.
                        if (baseResponseData != null && "操作成功".equals(baseResponseData.getMessage())) {
                            LogUtils.d("logMaster", "HttpApiUtils;reportDeviceInfo report success:");
                            saveReportInfoMd5();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged and no fingerprint is stored, so the upload is
                        // attempted again on the next call.
                        LogUtils.e("logMaster", "HttpApiUtils;reportDeviceInfo report fail:" + throwable.getMessage());
                    }
                });
    }

    /**
     * 根据上次请求的设备信息，判断此次是否需要调用接口上报设备信息，比如渠道号变了，分辨率变了等才需要上报。
     *
     * @return true,需要上报；false，不需要上报
     */
    private static boolean needReportDeviceInfo() {
        // An empty stored value means no upload has ever succeeded, so the first call always
        // reports.
        String lastReportInfoMd5 = Sp.getString("lastReportInfoMd5");
        if (TextUtils.isEmpty(lastReportInfoMd5)) return true;

        // Concatenates union id, coid, ncoid, version name, channel id, SDK level, system version
        // and density with no separator, in the same order saveReportInfoMd5 uses; the hashes only
        // match when both sides build an identical string.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(MobileBaseHttpParamUtils.getUnionId())
                .append(MobileBaseHttpParamUtils.getCoid()).append(MobileBaseHttpParamUtils.getNcoid())
                .append(MobileBaseHttpParamUtils.getAppVersionName()).append(MobileBaseHttpParamUtils.getAppChannelID())
                .append(Build.VERSION.SDK_INT)
                .append(MobileBaseHttpParamUtils.getSystemVersion()).append(MobileBaseHttpParamUtils.getScreenDensity());
        String nowReportInfoMd5 = MobileAppUtil.md5ForReportDeviceInfo(stringBuffer.toString());
        LogUtils.d("logMaster", "nowReportInfoMd5= " + nowReportInfoMd5);
        // A change in any one of those fields gives a different hash and triggers a report.
        if (lastReportInfoMd5.equals(nowReportInfoMd5)) return false;
        else return true;
    }


    /**
     * Called only after a successful upload; stores the hash of the current device fields under
     * lastReportInfoMd5 so needReportDeviceInfo can compare against it on later calls.
     */
    private static void saveReportInfoMd5() {
        StringBuffer stringBuffer = new StringBuffer();
        // The union id is appended only when non-empty; the remaining fields follow the same order
        // as in needReportDeviceInfo.
        if (!TextUtils.isEmpty(MobileBaseHttpParamUtils.getUnionId())){
            stringBuffer.append(MobileBaseHttpParamUtils.getUnionId());
        }
        stringBuffer.append(MobileBaseHttpParamUtils.getCoid()).append(MobileBaseHttpParamUtils.getNcoid())
                .append(MobileBaseHttpParamUtils.getAppVersionName()).append(MobileBaseHttpParamUtils.getAppChannelID())
                .append(Build.VERSION.SDK_INT)
                .append(MobileBaseHttpParamUtils.getSystemVersion()).append(MobileBaseHttpParamUtils.getScreenDensity());
        Sp.put("lastReportInfoMd5", MobileAppUtil.md5ForReportDeviceInfo(stringBuffer.toString()));
    }


    /**
     * 获取用户标签
     */
    public static void getUserLabel() {
        // Fetches the user's labels and stores two comma-joined strings: the raw label texts, and
        // the same texts mapped through MobileAppUtil.getUserLabel.
        MobileApi.getDefault(MobileHostType.JAVA_HOST)
                .getUserLabel("max-age=0")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<UserLabelData>() {
                    @Override
                    public void accept(UserLabelData userLabelData) throws Exception {
                        String mLabelDesc = "";
                        // For labels A and B this yields mobile_user_label_desc = "A,B"; a single
                        // label is stored without a comma.
                        if (userLabelData.getData().size() == 1) {
                            mLabelDesc = userLabelData.getData().get(0).getLabelText();
                        } else {
                            mLabelDesc = userLabelData.getData().get(0).getLabelText();
                            for (int i = 1; i < userLabelData.getData().size(); i++) {
                                mLabelDesc = mLabelDesc + "," + userLabelData.getData().get(i).getLabelText();
                            }
                        }
                        com.blankj.utilcode.util.LogUtils.i("TqmUserLabel mobile_ad_open_ getLabelText:" + mLabelDesc);
                        PrefsUtil.getInstance().putString("mobile_user_label_desc", mLabelDesc);
                        String mLabel = "";
                        // The level string is built in the same order as the description, so
                        // position i in both stored strings refers to the same label.
                        if (userLabelData.getData().size() == 1) {
                            mLabel = MobileAppUtil.getUserLabel(userLabelData.getData().get(0).getLabelText());
                        } else {
                            mLabel = MobileAppUtil.getUserLabel(userLabelData.getData().get(0).getLabelText());
                            for (int i = 1; i < userLabelData.getData().size(); i++) {
                                mLabel = mLabel + "," + MobileAppUtil.getUserLabel(userLabelData.getData().get(i).getLabelText());
                            }
                        }
                        PrefsUtil.getInstance().putString("mobile_user_label_level", mLabel);
                    }

                }, new Consumer<Throwable>() {
                    // Failures are dropped silently, leaving whatever label strings were stored
                    // before.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * 内存推送
     */
    public static void getTheMemmoryNotifyRules() {
        // The request is scheduled through the thread pool with a delay argument of 2500 rather
        // than started at once; the Retrofit call itself then runs asynchronously through enqueue.
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                        .requestNotify("max-age=0", "mobile_optimize_push_config")
                        .enqueue(new Callback<NotifyBean>() {
                            @Override
                            public void onResponse(Call<NotifyBean> call, Response<NotifyBean> response) {
                                // A missing body or data block leaves all stored rules untouched.
                                if (response.body() != null) {
                                    NotifyBean mData = response.body();
                                    if (mData.getData() != null) {
                                        // Zero counts as not set: a zero send number or interval
                                        // keeps the previously stored value instead of overwriting
                                        // it.
                                        if (mData.getData().getSendNumber() != 0)
                                            PrefsUtil.getInstance().putInt("mobile_memory_scan_times_daily_by_web", mData.getData().getSendNumber());
                                        if (mData.getData().getTimeInterval() != 0)
                                            PrefsUtil.getInstance().putInt("mobile_notification_show_by_web_memory_time", mData.getData().getTimeInterval());
                                        // Any nonzero value marks the memory notification as not
                                        // deletable; a zero never resets the flag, so once true it
                                        // stays true as far as this method is concerned.
                                        if (mData.getData().getIsCannotClear() != 0)
                                            PrefsUtil.getInstance().putBoolean("mobile_notification_accelerate_can_not_delete", true);
                                    }
                                }
                            }

                            // Network failures are ignored, so the last stored rules stay in
                            // force.
                            @Override
                            public void onFailure(Call<NotifyBean> call, Throwable t) {

                            }
                        });
            }
        }, 2500);
    }

    /**
     * 垃圾推送
     */
    public static void getTheGarbageNotifyRules() {
        // Same delayed flow as the memory rules, for the garbage config key and its own preference
        // names; the three notify-rule methods differ only in config key and stored keys, so a
        // change to one usually belongs in all three.
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                        .requestNotify("max-age=0", "mobile_garbage_push_config")
                        .enqueue(new Callback<NotifyBean>() {
                            @Override
                            public void onResponse(Call<NotifyBean> call, Response<NotifyBean> response) {
                                // Logs only whether a body arrived, which separates empty
                                // responses from failures in the log.
                                LogUtils.loge("garbage response.body()!=null?:" + (response.body() != null));
                                if (response.body() != null) {
                                    NotifyBean mData = response.body();
                                    if (mData.getData() != null) {
                                        if (mData.getData().getSendNumber() != 0)
                                            PrefsUtil.getInstance().putInt("mobile_clean_scan_times_daily_by_web", mData.getData().getSendNumber());
                                        if (mData.getData().getTimeInterval() != 0)
                                            PrefsUtil.getInstance().putInt("mobile_notification_show_by_web_clean_time", mData.getData().getTimeInterval());
                                        // As with the memory rules, only a nonzero value sets the
                                        // can-not-delete flag and nothing here clears it.
                                        if (mData.getData().getIsCannotClear() != 0)
                                            PrefsUtil.getInstance().putBoolean("mobile_notification_garbage_can_not_delete", true);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<NotifyBean> call, Throwable t) {

                            }
                        });
            }
        }, 2500);
    }

    /**
     * 微信推送
     */
    public static void getTheWechatNotifyRules() {
        // Wechat variant of the same delayed fetch, storing under the wechat preference keys.
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                        .requestNotify("max-age=0", "mobile_wechat_push_config")
                        .enqueue(new Callback<NotifyBean>() {
                            @Override
                            public void onResponse(Call<NotifyBean> call, Response<NotifyBean> response) {
                                LogUtils.loge("wechat response.body()!=null?:" + (response.body() != null));
                                if (response.body() != null) {
                                    NotifyBean mData = response.body();
                                    if (mData.getData() != null) {
                                        if (mData.getData().getSendNumber() != 0)
                                            PrefsUtil.getInstance().putInt("mobile_wechat_scan_times_daily_by_web", mData.getData().getSendNumber());
                                        if (mData.getData().getTimeInterval() != 0)
                                            PrefsUtil.getInstance().putInt("mobile_notification_show_by_web_wechat_time", mData.getData().getTimeInterval());
                                        if (mData.getData().getIsCannotClear() != 0)
                                            PrefsUtil.getInstance().putBoolean("mobile_notification_wechat_can_not_delete", true);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<NotifyBean> call, Throwable t) {

                            }
                        });
            }
        }, 2500);
    }

    /**
     * 下载图片到sd卡上
     */
    private static void downloadImgToSDCard(final String path, String imageUrl) {
        // Glide loads the image, decodes it as a bitmap and re-encodes it to bytes, so what is
        // written to disk is Glide's re-encoded output rather than the downloaded file as
        // received.
        LogUtils.logi("downloadImgToSDCard");
        Glide.with(MobileAppUtil.getContext())
                .load(imageUrl)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {


                        try {

                            // Any error while writing is caught here so a failing save cannot
                            // escape Glide's callback; path is used as the file name inside the
                            // splash folder.
                            savaBitmap(path, resource);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }


                    }


                });

    }

    /**
     * Writes the bytes to a file named fileName inside FileUtils.PATH.START_SPALSH_PATH, only when
     * external storage is mounted; otherwise it just logs.
     */
    private static void savaBitmap(String fileName, byte[] data) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {
                // Logs the part after the last slash, so "a/b.png" logs "b.png"; without a slash
                // lastIndexOf gives -1 and the whole name is logged.
                LogUtils.logi("savaBitmap" + fileName.substring(fileName.lastIndexOf('/') + 1));
                File folder = new File(FileUtils.PATH.START_SPALSH_PATH);
                // mkdir creates only the last path segment, so the parent directories of the
                // splash path must already exist or the write below fails and is only logged.
                if (!folder.exists()) {
                    folder.mkdir();
                }
                File file = new File(folder, fileName);
                // An existing file is deleted first so the new bytes fully replace it.
                if (file.exists()) {
                    file.delete();
                }
                String absolutePath = file.getAbsolutePath();
                LogUtils.logi("savaBitmap" + absolutePath);
                fos = new FileOutputStream(file);
                fos.write(data);

                LogUtils.logi("图片已保存到" + folder);
            } catch (Throwable e) {
                LogUtils.logi("Exception===" + e);
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so a failed write still releases the file
                // handle.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // With storage not mounted nothing is written and no error reaches the caller.
            LogUtils.logi("请检查SD卡是否可用");
        }
    }

    /**
     * Requests the switch entries for the given key string and applies them: each non-null entry
     * is stored in MMKV under its name with its status, and a few names trigger extra actions.
     */
    public static void getCommomSwtich(final String key) {
        // The millisecond timestamp and the literal "1" are sent with the key; results arrive
        // through RxSubscriber's _onNext or _onError.
        MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .getCommomSwitchList("max-age=0",
                        key,
                        String.valueOf(System.currentTimeMillis()),
                        "1")
                .compose(RxSchedulers.<CommonSwitchData>io())
                .subscribe(new RxSubscriber<CommonSwitchData>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(CommonSwitchData obj) {
                        applyCommonSwitches(obj);
                    }

                    // A null response or a null list does nothing, and null entries inside the
                    // list are skipped.
                    protected void applyCommonSwitches(CommonSwitchData obj) {
                        if (obj != null && obj.getApkList() != null) {
                            List<CommonSwitchData.ApkListBean> apkList = obj.getApkList();
                            for (CommonSwitchData.ApkListBean apkListBean : apkList) {
                                if (apkListBean != null) {
                                    MMKV mmkv = PrefsUtil.getMMKV();
                                    // Each entry is written before the switch, so even the special
                                    // cases below leave the raw status in MMKV.
                                    mmkv.putInt(apkListBean.getName(), apkListBean.getStatus());
                                    LogUtils.i("logMaster" + " Name=" + apkListBean.getName() + ",Status=" + apkListBean.getStatus());
                                    switch (apkListBean.getName()) {
                                        case "mobile_operation_master_switch":
                                            // Reads the stored master switch through PrefsUtil and
                                            // writes the server status to MMKV only when it is not
                                            // already 1. The status is then posted on Bus so
                                            // listeners can react, followed by the ad-key success
                                            // event.
                                            if (PrefsUtil.getInstance().getInt("mobile_operation_master_switch") != 1) {
                                                mmkv.putInt("mobile_operation_master_switch", apkListBean.getStatus());
                                            }
                                            Bus.post("mobile_operation_master_switch", apkListBean.getStatus());
                                            // 上报广告key集合请求成功
                                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_adkey_request_success");
                                            UMMobileAgentUtil.onEvent("xbagg_adkey_request_success");
                                            break;
                                        case "mobile_first_launch_do_speed_func_switch":
                                            // Only status 1 starts the follow-ups: the finish-page
                                            // switch list and nine finish-ad switch lookups, each
                                            // called with the second argument 3 or 4 as written.
                                            if (apkListBean.getStatus() == 1) {
                                                FinishConfigManager.requestFinishPageSwitchLists();//完成页开关
                                                MobileAdUtils.getFinishAdSwitchData("mobile_ad_speed_dh_qp_code", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_ad_speed_finish_head2_code", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_all_head_ad_code_backup", 3);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_all_head_ad_code_backup_2", 3);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_all_head_ad_code_backup_3", 3);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_finish_ad_fanhuikp_code_1", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_finish_ad_fanhuikp_code_2", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_finish_ad_fanhuikp_code_3", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_finish_ad_fanhuikp_code_4", 4);
                                            }
                                            break;
                                        case "mobile_sjgj_kzhgh_tt_ty":
                                            // Any status other than 1, including 0, blocks ad
                                            // requests through AdConfig; only status 1 unblocks
                                            // them.
                                            AdConfig.adRequestBlocked = apkListBean.getStatus() != 1;
                                            break;
                                        default:
                                            // Names without a case of their own keep just the
                                            // plain MMKV value.
                                            mmkv.putInt(apkListBean.getName(), apkListBean.getStatus());
                                            break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failure is logged and reported as the ad-key request-failure event
                        // through both MobileAdReportUtil and UMMobileAgentUtil.
                        LogUtils.loge(message);
                        LogUtils.e("hanshu","getCommomSwtichList:  "+message);
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_adkey_request_fail");
                        UMMobileAgentUtil.onEvent("xbagg_adkey_request_fail");
                    }
                });
    }

    /**
     * Same handling as getCommomSwtich, but the key string is built from the common_key_first
     * string array instead of a caller-supplied key.
     */
    public static void getCommomSwtichFirst() {
        StringBuilder builder = new StringBuilder();
        try {
            String[] common_key_first = AppUtil2.getResource().getStringArray(R.array.common_key_first);
            for (String key : common_key_first) {
                // Each key is URL-encoded twice and followed by a pipe; for keys "a b" and "c" the
                // result is "a%2Bb|c|", since the first pass turns the space into + and the second
                // turns + into %2B. The trailing pipe stays.
                builder.append(URLEncoder.encode(URLEncoder.encode(key, "UTF-8"), "UTF-8"));
                builder.append("|");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .getCommomSwitchList("max-age=0",
                        builder.toString(),
                        String.valueOf(System.currentTimeMillis()),
                        "1")
                .compose(RxSchedulers.<CommonSwitchData>io())
                .subscribe(new RxSubscriber<CommonSwitchData>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(CommonSwitchData obj) {
                        applyCommonSwitchesFirst(obj);
                    }

                    protected void applyCommonSwitchesFirst(CommonSwitchData obj) {
                        // Entry handling mirrors getCommomSwtich case for case, so a change to one
                        // switch branch has to be copied here to keep both paths consistent.
                        if (obj != null && obj.getApkList() != null) {
                            List<CommonSwitchData.ApkListBean> apkList = obj.getApkList();
                            for (CommonSwitchData.ApkListBean apkListBean : apkList) {
                                if (apkListBean != null) {
                                    MMKV mmkv = PrefsUtil.getMMKV();
                                    mmkv.putInt(apkListBean.getName(), apkListBean.getStatus());
                                    LogUtils.i("logMaster" + " Name=" + apkListBean.getName() + ",Status=" + apkListBean.getStatus());
                                    switch (apkListBean.getName()) {
                                        case "mobile_operation_master_switch":
                                            if (PrefsUtil.getInstance().getInt("mobile_operation_master_switch") != 1) {
                                                mmkv.putInt("mobile_operation_master_switch", apkListBean.getStatus());
                                            }
                                            Bus.post("mobile_operation_master_switch", apkListBean.getStatus());
                                            // 上报广告key集合请求成功
                                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_adkey_request_success");
                                            UMMobileAgentUtil.onEvent("xbagg_adkey_request_success");
                                            break;
                                        case "mobile_first_launch_do_speed_func_switch":
                                            if (apkListBean.getStatus() == 1) {
                                                FinishConfigManager.requestFinishPageSwitchLists();//完成页开关
                                                MobileAdUtils.getFinishAdSwitchData("mobile_ad_speed_dh_qp_code", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_ad_speed_finish_head2_code", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_all_head_ad_code_backup", 3);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_all_head_ad_code_backup_2", 3);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_all_head_ad_code_backup_3", 3);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_finish_ad_fanhuikp_code_1", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_finish_ad_fanhuikp_code_2", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_finish_ad_fanhuikp_code_3", 4);
                                                MobileAdUtils.getFinishAdSwitchData("mobile_finish_ad_fanhuikp_code_4", 4);
                                            }
                                            break;
                                        case "mobile_sjgj_kzhgh_tt_ty":
                                            AdConfig.adRequestBlocked = apkListBean.getStatus() != 1;
                                            break;
                                        default:
                                            mmkv.putInt(apkListBean.getName(), apkListBean.getStatus());
                                            break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                        LogUtils.e("hanshu","getCommomSwtichList:  "+message);
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_adkey_request_fail");
                        UMMobileAgentUtil.onEvent("xbagg_adkey_request_fail");
                    }
                });
    }


    /**
     * Fetches the keys from the common_key_list array; two names set static reporting flags, every
     * other name goes into MMKV.
     */
    public static void getCommomSwtichList() {
        StringBuilder builder = new StringBuilder();
        try {
            String[] common_key_first = AppUtil2.getResource().getStringArray(R.array.common_key_list);
            for (String key : common_key_first) {
                builder.append(URLEncoder.encode(URLEncoder.encode(key, "UTF-8"), "UTF-8"));
                builder.append("|");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .getCommomSwitchList("max-age=0",
                        builder.toString(),
                        String.valueOf(System.currentTimeMillis()),
                        "1")
                .compose(RxSchedulers.<CommonSwitchData>io())
                .subscribe(new RxSubscriber<CommonSwitchData>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(CommonSwitchData obj) {
                        applyCommonSwitchList(obj);
                    }

                    protected void applyCommonSwitchList(CommonSwitchData obj) {
                        LogUtils.logi("CommonSwitchBean===" + obj);
                        if (obj != null && obj.getApkList() != null) {
                            List<CommonSwitchData.ApkListBean> apkList = obj.getApkList();
                            // The two flag names are not written to MMKV in this method; they only
                            // set static fields, so their values live in memory for the current
                            // process.
                            MMKV mmkv = PrefsUtil.getMMKV();
                            for (CommonSwitchData.ApkListBean apkListBean : apkList) {
                                if (apkListBean != null) {
                                    LogUtils.logi("CommonName=" + apkListBean.getName());
                                    switch (apkListBean.getName()) {
                                        case "hotnews_umeng_report_switch":
                                            // Status 1 enables the flag; any other status disables
                                            // it.
                                            AppConstant.hotnewsUmengReportEnabled = apkListBean.getStatus() == 1;
                                            break;

                                        case "ad_umeng_report_switch":
                                            UMMobileAgentUtil.IS_UMENG_AD_REPORT = apkListBean.getStatus() == 1;
                                            break;
                                        default:
                                            mmkv.putInt(apkListBean.getName(), apkListBean.getStatus());
                                            break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                        LogUtils.e("hanshu","getCommomSwtichList:  "+message);
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_adkey_request_fail");
                        UMMobileAgentUtil.onEvent("xbagg_adkey_request_fail");
                    }
                });
    }

    /**
     * Fetches the keys from the common_key_list_delay array, built the same way as the other key
     * strings; four names get special handling and the rest are stored in MMKV.
     */
    public static void getCommomSwtichListDelay() {
        StringBuffer stringBuilder = new StringBuffer();
        try {
            String[] strings = AppUtil2.getResource().getStringArray(R.array.common_key_list_delay);
            for (String key : strings) {
                stringBuilder.append(URLEncoder.encode(URLEncoder.encode(key, "UTF-8"), "UTF-8"));

                stringBuilder.append("|");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .getCommomSwitchList("max-age=0",
                        stringBuilder.toString(),
                        String.valueOf(System.currentTimeMillis()),
                        "1")
                .compose(RxSchedulers.<CommonSwitchData>io())
                .subscribe(new RxSubscriber<CommonSwitchData>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(CommonSwitchData obj) {
                        applyCommonSwitchListDelay(obj);
                    }

                    protected void applyCommonSwitchListDelay(CommonSwitchData obj) {
                        LogUtils.logi("CommonSwitchBean===" + obj);
                        if (obj != null && obj.getApkList() != null) {
                            List<CommonSwitchData.ApkListBean> apkList = obj.getApkList();
                            MMKV mmkv = PrefsUtil.getMMKV();
                            for (CommonSwitchData.ApkListBean apkListBean : apkList) {
                                if (apkListBean != null) {
                                    LogUtils.logi("CommonName=" + apkListBean.getName());
                                    switch (apkListBean.getName()) {
                                        // Status 1 turns the filter on; this value is held only in
                                        // AdConfig and not in MMKV.
                                        case "mobile_gdt_ad_filter_switch":
                                            AdConfig.gdtAdFilterSwitch = (apkListBean.getStatus() == 1);
                                            break;
                                        case "mobile_soft_and_game_switch":
                                            //用户未手动打开开关的情况下，采用服务端的值
                                            if (PrefsUtil.getInstance().getInt("mobile_soft_and_game_switch") != 1) {
                                                mmkv.putInt("mobile_soft_and_game_switch", apkListBean.getStatus());
                                            }
                                            break;
                                        case "mobile_autoplay_video_4g_switch":
                                            //4g网络 自动播放开关
                                            AdConfig.autoplayVideo4gSwitch = apkListBean.getStatus() == 1;//1:自动播放视频， 0 ：不自动播放视频
                                            break;
                                        case "mobile_user_agreeement_splash_switch":
                                            //启动界面显示用户协议
                                            mmkv.putInt("mobile_user_agreeement_splash_switch", apkListBean.getStatus());
                                            // The value is stored before it is posted, so
                                            // listeners reacting to the Bus event can already read
                                            // it from MMKV.
                                            Bus.post("mobile_user_agreeement_splash_switch", apkListBean.getStatus());
                                            break;
                                        default:
                                            mmkv.putInt(apkListBean.getName(), apkListBean.getStatus());
                                            break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                        LogUtils.e("hanshu","getCommomSwtichList:  "+message);
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_adkey_request_fail");
                        UMMobileAgentUtil.onEvent("xbagg_adkey_request_fail");
                    }
                });
    }

    /**
     * 检测广告总开关
     */
    public static void checkSwitchStatus() {
        // When the stored master switch is not 1, asks the server for that single switch first;
        // when it already is 1, goes straight to starting the ad-config service without a request.
        if (PrefsUtil.getInstance().getInt("mobile_operation_master_switch") != 1) {
            MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                    .getCommomSwitchInfo("max-age=0", "mobile_operation_master_switch", MobileBaseHttpParamUtils.getAndroidDeviceProduct(), String.valueOf(System.currentTimeMillis()),
                            "1")
                    .compose(RxSchedulers.<CommonSwitchBean>io())
                    .subscribe(new RxSubscriber<CommonSwitchBean>(MobileAppUtil.getContext(), false) {
                        @Override
                        protected void _onNext(CommonSwitchBean obj) {
                            applyMasterSwitch(obj);
                        }

                        // Only a detail named mobile_operation_master_switch is accepted; its
                        // status is stored through PrefsUtil, and only status 1 starts the
                        // ad-config service.
                        protected void applyMasterSwitch(CommonSwitchBean obj) {
                            LogUtils.logi("CommonSwitchBean===" + obj);
                            if (obj != null && obj.getDetail() != null) {
                                if ("mobile_operation_master_switch".equals(obj.getDetail().getName())) {
                                    PrefsUtil.getInstance().putInt("mobile_operation_master_switch", obj.getDetail().getStatus());
                                    if (obj.getDetail().getStatus() == 1) {
                                        checkRequestAdSwitch();//如果总开关开启，判断是否请求广告开关信息
                                    }
                                }
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // An error leaves the stored switch unchanged and does not start the
                            // service.
                            LogUtils.loge(message);
                        }
                    });
        } else {
            checkRequestAdSwitch();//如果总开关开启，判断是否请求广告开关信息
        }

    }


    /**
     * Starts TaskIntentService with the action action_ad_config through the application instance,
     * skipping it when that instance is null. startService can throw on newer Android versions
     * when the app may not start background services, so any Throwable is caught and printed.
     */
    private static void checkRequestAdSwitch() {
        if (MobileManagerApplication.getInstance() != null) {
            try {
                MobileManagerApplication.getInstance()
                        .startService(new Intent(MobileManagerApplication.getInstance(), TaskIntentService.class).setAction("action_ad_config"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 将图片加载到内存中，url存放网络地址
     */
    public static void returnBitmap(final String url, final Handler handler) {
        // Downloads on a new thread and then hands the result to the handler as a message with
        // what = 1 and the Bitmap in obj.
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                BitmapFactory.Options options = null;
                Bitmap bitmap = null;
                InputStream is = null;
                try {
                    URL ul = new URL(url);
                    conn = (HttpURLConnection) ul.openConnection();

                    conn.setDoInput(true);
                    // The connect timeout is 6000 ms.
                    conn.setConnectTimeout(6000);
                    conn.connect();

                    is = conn.getInputStream();


                    options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;  // 使用更低质量的压缩
                    options.inDither = true;

                    // decodeStream returns null when the data is not a decodable image, without
                    // throwing, so the handler can receive a null obj even after a completed
                    // download.
                    bitmap = BitmapFactory.decodeStream(is);

                    LogUtils.logi("returnBitmap-success" + is);
                } catch (Throwable e) {

                    e.printStackTrace();
                    LogUtils.logi("returnBitmap-IOException" + e);
                    // Any failure, such as a malformed URL or a connection timeout, substitutes
                    // the launcher icon so the handler still receives an image.
                    bitmap = BitmapFactory.decodeResource(MobileAppUtil.getContext().getResources(),
                            R.mipmap.ic_launcher);

                } finally {
                    // The stream is closed through MobileAppUtil.close, which runs after success
                    // and failure alike.
                    MobileAppUtil.close(is);
                }
                // The message is sent after the finally block, so it goes out once whether loading
                // succeeded or fell back; the handler processes it on its own thread.
                Message msg = handler.obtainMessage();
                msg.obj = bitmap;
                msg.what = 1;
                handler.sendMessage(msg);
                LogUtils.logi("returnBitmap-handler.sendMessage(msg)");

            }


        }.start();

    }


    /**
     * Sends feedback from a normal pool task; questionContent is URL-encoded as UTF-8 while
     * contactInformation is passed as given.
     */
    public static void submitFeedBack(final String quesContent, final String contactInformation, final RequestResultListener listener) {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                String questionContent = null;
                try {
                    // UTF-8 is always supported in Java, so the catch path that would leave
                    // questionContent null does not occur in practice.
                    questionContent = URLEncoder.encode(quesContent, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                        .requestAdvise(MobileApi.getCacheControl(), questionContent, contactInformation)
                        .enqueue(new Callback<BaseResponseData>() {
                            @Override
                            public void onResponse(Call<BaseResponseData> call, Response<BaseResponseData> response) {
                                // A null body, as on a non-2xx response, goes to _onError with the
                                // HTTP reason text from response.message(); transport failures
                                // pass the throwable's message, which may be null.
                                if (response.body() != null) {
                                    listener._onNext(response.body());
                                } else {
                                    listener._onError(response.message());
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponseData> call, Throwable t) {
                                listener._onError(t.getMessage());
                            }
                        });
            }
        });
    }

    /**
     * Fetches battery tips after a 1250 ms delay and caches the whole bean in Sp only when its
     * detail list is non-empty, so an empty response keeps the previous cache.
     */
    public static void loadBatterySuggestData() {
        MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .getBatterySuggest(Api.getCacheControl(), true).delay(1250, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.<BatterySuggestBean>io())
                .subscribe(new Consumer<BatterySuggestBean>() {
                    @Override
                    public void accept(BatterySuggestBean bean) throws Exception {
                        if (bean != null && bean.getDetail() != null && bean.getDetail().size() > 0) {
                            Sp.put("BatterySuggestBean", bean);
                            LogUtils.i("tqms", "");
                        } else {
                            LogUtils.logi("Qinlo:Class name = NewSplashActivity ,methodname = accept ,没有有效的保养秘籍数据");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.logi("NewSplashActivity.accept--throwable-->" + throwable);
                    }
                });
    }

    public static void loadVirusData() {
        // mobile_whether_request_data being true means data was already fetched; when
        // AdConfigUtils.isTimeToGetData reports that the period has come, the flag is cleared so a
        // new fetch happens.
        if (AdConfigUtils.isTimeToGetData("mobile_whether_request_data")) {
            PrefsUtil.getInstance().putBoolean("mobile_whether_request_data", false);
        }
        // While the flag is false the request is made on every call, after a 1500 ms delay, until
        // a non-empty result has been saved.
        if (!PrefsUtil.getInstance().getBoolean("mobile_whether_request_data")) {
            MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                    .getVirusData(Api.getCacheControl()).delay(1500, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.<MobileVirusBean>io())
                    .subscribe(new Consumer<MobileVirusBean>() {
                        @Override
                        public void accept(MobileVirusBean bean) throws Exception {
                            if (bean != null && bean.getData() != null && bean.getData().length() > 0) {
                                Sp.put("MobileVirusBean", bean);
                                // The flag is set only after the data is saved, so a failed or
                                // empty response leaves it false and the next call tries again.
                                PrefsUtil.getInstance().putBoolean("mobile_whether_request_data", true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.logi("loadVirusData--throwable-->" + throwable);
                        }
                    });
        }
    }


    public static void getScanFunctionConfig() {

    }

    /**
     * Callback for submitFeedBack: _onNext receives the parsed response body and _onError receives
     * a message string.
     */
    public interface RequestResultListener {

        <T extends BaseResponseData> void _onNext(T object);

        void _onError(String msg);
    }
}
