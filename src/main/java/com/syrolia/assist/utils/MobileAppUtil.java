/*
 * Static helpers for the app. They cover device-identity reporting with MD5-signed requests and a
 * cached union id, package and process queries, launching and installing APKs, permission checks
 * through AppOpsManager (partly by reflection), size formatting, and foreground or home detection
 * through usage stats or running tasks. State is shared through static fields (option,
 * lastPackageName, lastClickTime, mFirstLinkTime, mUrl, powerManager) and through PrefsUtil keys.
 * getDeviceReportInfo depends on getSignature writing the submitted DTO under "uid_request_key",
 * which the next needRequestUid call compares against. requestAgreementData and getFirstLinkTime
 * return before their asynchronous responses are stored, so callers only see those values on a
 * later call.
 */
package com.syrolia.assist.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.seldeno.next.api.EncryInterceptor;
import com.seldeno.next.bean.FirstLinkTimeBean;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MD5Util;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.UrlCipherUtil;
import com.google.gson.Gson;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.api.MobileBasicParamsInterceptor;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.DeviceParamDto;
import com.syrolia.assist.bean.ReportInfoDataEntity;
import com.syrolia.assist.clear.bean.MobileCleanFilePathVersionInfo;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishGameActivity;
import com.syrolia.assist.finish.view.FinishIntegralMallActivity;
import com.syrolia.assist.finish.view.FinishStyle2Activity;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.mine.bean.MobileAgreementData;
import com.syrolia.assist.software.bean.ApkInfo;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description ApplicationUtil
 */
public class MobileAppUtil {
    /**
     * Debounce windows in milliseconds. isFastLongClick uses 2000 and the no-argument isFastClick
     * uses 1000.
     */
    private static final int MAX_DELAY_TIME = 2000;
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * getRandomNonce adds this base to nextInt(NONCE_FLOATING_MAX), which keeps every nonce in
     * 100000..999999, always six digits.
     */
    public static final int NONCE_BASE = 100000;
    public static final int NONCE_FLOATING_MAX = 900000;
    public static boolean isIgnoreAndroidIdParams;
    public static boolean isIgnoreImeiParams;
    /**
     * Cached result for isNoOption. -1 means not computed yet; otherwise it holds the number of
     * activities that answered the usage-access settings intent.
     */
    private static int option = -1;

    private static PackageManager mPackManager;

    /**
     * Set by installApk to the local path of the downloaded file, before the version check decides
     * whether to install.
     */
    private static String mUrl;

    /**
     * Work runs on a ThreadPool task. It reads the previously submitted DTO, builds a new one from
     * the live identifiers, a six-digit nonce and a seconds timestamp, and calls the union-id
     * endpoint only when needRequestUid asks for it. When no request is needed the listener is
     * never called. Exceptions thrown while building the request are printed and swallowed.
     */
    public static void getDeviceReportInfo(ReqResultListener reqResultListener) {
        ThreadPool.executeNormalTask(() -> {
            try {
                DeviceParamDto cacheDeviceParamDto = PrefsUtil.getInstance().getObject("uid_request_key", DeviceParamDto.class);
                // The timestamp is in seconds, truncated by integer division; for example a clock
                // of 12345678 ms gives 12345.
                long nowTimeStamp = System.currentTimeMillis() / 1000L;
                String randomNonce = MobileAppUtil.getRandomNonce();
                String imei = MobileBaseHttpParamUtils.getImei();
                String androidId = MobileBaseHttpParamUtils.getAndroidId();
                String oaid = MobileBaseHttpParamUtils.getOaid();
                //从缓存中 判断 imei oaid是否为空  为空则使用 缓存中的值 进行上报数据
                if (cacheDeviceParamDto != null) {
                    // A live oaid wins whenever it is non-empty. The imei also falls back to the
                    // cached value when the live one starts with "FAKE". The empty check runs
                    // first and short-circuits, so startsWith is never reached on a null imei.
                    oaid = TextUtils.isEmpty(MobileBaseHttpParamUtils.getOaid()) ? cacheDeviceParamDto.getOaid() : oaid;
                    imei = TextUtils.isEmpty(MobileBaseHttpParamUtils.getImei())
                            || imei.startsWith("FAKE") ? cacheDeviceParamDto.getImei() : imei;
                }

                //构建表单数据
                DeviceParamDto reportDeviceInfoDto = new DeviceParamDto();
                reportDeviceInfoDto.setImei(imei);
                reportDeviceInfoDto.setAndroidId(androidId);
                reportDeviceInfoDto.setOaid(oaid);
                // Concatenating with "" turns the version value into a String, because the DTO
                // stores strings.
                reportDeviceInfoDto.setAppVersion(MobileBaseHttpParamUtils.getAppVersionName() + "");
                reportDeviceInfoDto.setChannel(MobileBaseHttpParamUtils.getAppChannelID());
                reportDeviceInfoDto.setNonce(randomNonce);
                reportDeviceInfoDto.setTimestamp(nowTimeStamp + "");

                //请求服务器 获取unionId
                if (needRequestUid(cacheDeviceParamDto, reportDeviceInfoDto)) {
                    // getSignature also stores this DTO as the new cache entry. The cache
                    // therefore changes only when a request is actually sent, and it changes
                    // before the response arrives.
                    String signature = MobileAppUtil.getSignature(reportDeviceInfoDto, MobileBaseHttpParamUtils.appSecretKey);
                    MobileApi.getDefault(MobileHostType.UNION_ID_HOST)
                            .getDeviceReportInfo(nowTimeStamp, randomNonce, MobileBaseHttpParamUtils.getAppVersionName() + "",
                                    imei, androidId, oaid, signature)
                            .compose(RxSchedulers.io()).subscribe(resp -> {
                        // Success requires code 0 and a non-empty unionId. The id is stored under
                        // "report_info_union_id", which is the key needRequestUid reads to skip
                        // later requests.
                        if (resp != null && resp.getCode() == 0) {
                            ReportInfoDataEntity data = resp.getData();
                            if (data != null && !TextUtils.isEmpty(data.getUnionId())) {
                                PrefsUtil.getInstance().putString("report_info_union_id", data.getUnionId());
                                Log.d("logMaster", "从服务器获取到 unionId:" + data.getUnionId());
                                // The device-info report is chained here, so it runs only after a
                                // new union id is stored.
                                HttpApiUtils.reportDeviceInfo(data.getUnionId());
                                if (reqResultListener != null) {
                                    reqResultListener.onSuccess();
                                }
                            } else {
                                if (reqResultListener != null) {
                                    // The server answered but gave no usable id, so the listener
                                    // gets a null message.
                                    reqResultListener.onFailed(null);
                                }
                            }
                        } else {
                            if (reqResultListener != null) {
                                reqResultListener.onFailed(null);
                            }
                        }
                    }, throwable -> {
                        if (reqResultListener != null) {
                            // Transport or parse errors reach the listener with the throwable's
                            // message, which may itself be null.
                            reqResultListener.onFailed(throwable.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 请求设备唯一值id 接口成功回调结果监听器
     */
    public interface ReqResultListener {
        public void onSuccess();

        /**
         * msg is null for server-side rejections and holds the exception message for request
         * errors.
         */
        public void onFailed(String msg);
    }

    /**
     * 是否需要 请求该APP其他请求通关的 UnionId
     *
     * @param newDeviceParamDto
     * @return
     */
    private static boolean needRequestUid(DeviceParamDto cacheDeviceParamDto, DeviceParamDto newDeviceParamDto) {
        LogUtils.d("logMaster", "MobileAppUtil;needRequestUid newDeviceParamDto:" + newDeviceParamDto);
        LogUtils.d("logMaster", "MobileAppUtil;needRequestUid oldDeviceParamDto:" + cacheDeviceParamDto);
        LogUtils.d("logMaster", "MobileAppUtil;needRequestUid saved:" + PrefsUtil.getInstance().getString("report_info_union_id"));
        // A missing stored union id overrides the comparison, so a failed earlier request is
        // retried even when the identifiers match the cache.
        if (TextUtils.isEmpty(PrefsUtil.getInstance().getString("report_info_union_id"))) {
            //如果已经保存在本地的 UnionId 为空  则请求一次
            return true;
        }
        if (cacheDeviceParamDto != null //有保存历史的设备 信息
                && (cacheDeviceParamDto.getImei().equals(newDeviceParamDto.getImei()) || TextUtils.isEmpty(newDeviceParamDto.getImei()))
                && (cacheDeviceParamDto.getAndroidId().equals(newDeviceParamDto.getAndroidId()) || TextUtils.isEmpty(newDeviceParamDto.getAndroidId()))
                && (cacheDeviceParamDto.getOaid().equals(newDeviceParamDto.getOaid()) || TextUtils.isEmpty(newDeviceParamDto.getOaid()))) {
            //对比3个 设备唯一值是否有变化 均未改变  不请求  如果有一个改变  立刻请求
            return false;
        }
        return true;
    }


    /**
     * 获取6位随机数
     *
     * @return
     */
    public static String getRandomNonce() {
        // nextInt(900000) returns 0..899999. Adding 100000 shifts this to 100000..999999; for
        // example a draw of 42 gives "100042".
        Random random = new Random();
        return String.valueOf(random.nextInt(NONCE_FLOATING_MAX) + NONCE_BASE);
    }

    /**
     * 获取服务器 返回所需要的 签名信息
     *
     * @param secretKey
     * @return
     */
    public static String getSignature(DeviceParamDto deviceParamDto, String secretKey) {
        //缓存一下 上次提交的参数  为了后续值 是否改变的对比使用
        PrefsUtil.getInstance().putObject("uid_request_key", deviceParamDto);
        // Sorting the seven values before joining them makes the signature independent of field
        // order. For example, values "b" and "a" join as "ab" followed by the secret, and the MD5
        // of that string is returned as 32 lowercase hex characters.
        List<String> list = new ArrayList<>();
        list.add(deviceParamDto.getImei());
        list.add(deviceParamDto.getAndroidId());
        list.add(deviceParamDto.getOaid());
        list.add(deviceParamDto.getAppVersion());
        list.add(deviceParamDto.getChannel());
        list.add(deviceParamDto.getNonce());
        list.add(deviceParamDto.getTimestamp());
        Collections.sort(list);

        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str);
        }
        sb.append(secretKey);

        return encrypt32(sb.toString());
    }

    /**
     * Uses the same sorted-join-then-secret scheme over the union id, coid, ncoid, version,
     * channel, nonce and timestamp. It hashes through md5ForReportDeviceInfo, which returns "" on
     * failure, whereas encrypt32 hands back its input.
     */
    public static String getSignatureForReportDeviceInfo(String nonce, long timestamp, String unionId) {
        List<String> list = new ArrayList<>();
        list.add(unionId);
        list.add(MobileBaseHttpParamUtils.getCoid());
        list.add(MobileBaseHttpParamUtils.getNcoid());
        list.add(MobileBaseHttpParamUtils.getAppVersionName());
        list.add(MobileBaseHttpParamUtils.getAppChannelID());
        list.add(nonce);
        list.add(String.valueOf(timestamp));
        Collections.sort(list);

        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str);
        }
        sb.append(MobileBaseHttpParamUtils.appSecretKey);

        return md5ForReportDeviceInfo(sb.toString());
    }

    /**
     * Returns "" for null or empty input and for any digest failure. On success it returns 32
     * lowercase hex characters.
     */
    public static String md5ForReportDeviceInfo(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending. A single hex digit
                // is zero-padded, so byte 0x0A becomes "0a" rather than "a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * MD5 as lowercase hex. If the digest throws, the unhashed input string is returned unchanged.
     */
    private static String encrypt32(String value) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(value.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                int temp = b & 0xff;
                // Values below 16 produce one hex digit, so a leading "0" keeps every byte at two
                // characters; for example 5 becomes "05".
                if (temp < 16) {
                    result.append("0");
                }
                result.append(Integer.toHexString(temp));
            }
            value = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * 已弹框展示次数
     */
    public static int getUserShowCount(String userLabel) {
        com.blankj.utilcode.util.LogUtils.i("userLabel 获取的code---------- " + userLabel + " ----------");
        if (TimeUtils.isAfterADay(userLabel + "_show_today")) {
            com.blankj.utilcode.util.LogUtils.i("userLabel 已展示次数：0");
            PrefsUtil.getInstance().putInt(userLabel + "_show_count", 1);
            return 0;
        }
        int showCount = PrefsUtil.getInstance().getInt(userLabel + "_show_count", 0);
        showCount++;
        PrefsUtil.getInstance().putInt(userLabel + "_show_count", showCount);
        com.blankj.utilcode.util.LogUtils.i("userLabel 已展示次数：" + (showCount - 1));
        return showCount - 1;
    }

    /**
     * 根据当前时间返回对应的时间段
     */
    public static int returnTimeType() {
        // Maps the current time to 1 for 04:00–12:00, 2 for 12:00–20:00 and 3 for everything else.
        // The checks run in order, so a boundary instant accepted by both ranges yields 1.
        // Inclusivity depends on TimeUtils.isInDate.
        long nowTime = System.currentTimeMillis();
        if (TimeUtils.isInDate(nowTime, "04:00:00", "12:00:00")) {
            return 1;
        } else if (TimeUtils.isInDate(nowTime, "12:00:00", "20:00:00")) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 检查当前的时间是否在指定整点内
     *
     * @param maxHour 指定整点小时[0-23]
     * @return true 在指定整点 false不在指定整点
     */
    public static boolean isCurrentAtAppointTime(int maxHour) {
        // True only during the single local second hh:00:00. With maxHour 9 it is true at 09:00:00
        // and false at 09:00:01, so a caller has to poll at least once per second to see it.
        boolean result = false;
        long currentTimeMillis = System.currentTimeMillis();
        Time time = new Time();
        time.set(currentTimeMillis);

        int hour = time.hour;
        int minutes = time.minute;
        int seconds = time.second;

        if (hour == maxHour) {
            if (minutes == 0 && seconds == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Runs "ps" and matches lines by substring, so "com.a" also matches "com.a.b". The pid taken
     * from a matching line always appears in that same line. The result is therefore true exactly
     * when some output line contains processName, and false when none does.
     */
    public static boolean isProcessExisting(String processName) {
        List<String> psInfo = getAllProcess("ps");
        String pid = "";
        List<String> matchList = new ArrayList<>();
        for (String item : psInfo) {
            if (item.contains(processName)) {
                // Takes the first whitespace-separated token of the matching line; the last
                // matching line's token is kept.
                pid = item.split("\\s+")[0];
            }
            if (item.contains(processName)) {
                matchList.add(item);
            }
        }
        boolean reuslt = false;
        for (int i = 0; i < matchList.size(); i++) {
            if (matchList.get(i).contains(pid)) {
                reuslt = true;
                break;
            }
        }
        return reuslt;
    }

    /**
     * 执行shell命令
     *
     * @param command
     * @return 标准输出的内容, 为空时返回错误输出的内容
     */
    private static List<String> getAllProcess(String command) {
        List<String> Content = null;
        List<String> ErrorContent = null;
        Process process = null;
        BufferedReader BufferedReaderContent = null;
        BufferedReader BufferedReaderError = null;
        try {
            Content = new ArrayList<String>();
            ErrorContent = new ArrayList<String>();
            process = Runtime.getRuntime().exec(command);
            String line;
            BufferedReaderContent = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = BufferedReaderContent.readLine()) != null) {
                Content.add(line);
            }

            BufferedReaderError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((line = BufferedReaderError.readLine()) != null) {
                ErrorContent.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed and both readers closed in finally, so the pipes are
            // released even when reading throws.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (BufferedReaderContent != null) {
                try {
                    BufferedReaderContent.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (BufferedReaderError != null) {
                try {
                    BufferedReaderError.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (Content.size() != 0) {
            return Content;
        } else {
            return ErrorContent;
        }
    }

    /**
     * Returns true for null, for a view entirely off screen, or for a view whose visible rect is
     * smaller than its measured size. It returns false only when fully visible: a 100x50 view with
     * a 100x30 visible rect gives true, and with 100x50 visible it gives false.
     */
    public static boolean isCover(View view) {
        if (view == null) {
            return true;
        } else {
            Rect r = new Rect();
            boolean isNotCover = view.getGlobalVisibleRect(r);// 获取控件在屏幕中的区域，如果控件的全部或者部分区域位于屏幕中时（或者说没有完全移出屏幕范围内时），返回true
            if (isNotCover) {
                int rectW = r.width();// 无遮挡部分的宽度
                int rectH = r.height();// 无遮挡部分的高度

                int viewW = view.getMeasuredWidth();// 获取控件的宽
                int viewH = view.getMeasuredHeight();// 获取控件的高

                if (rectW >= viewW && rectH >= viewH) {// 如果上述获取的宽高大于等于控件的宽高，则控件没有被其它布局遮挡
                    isNotCover = false;
                }
                return isNotCover;
            }
            return true;
        }
    }

    /**
     * Filled lazily by checkScreenOn and reused by every later call.
     */
    static PowerManager powerManager;

    public static boolean checkScreenOn() {
        // Caches the PowerManager on first use. isScreenOn reports whether the device is
        // interactive.
        if (powerManager == null) powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        boolean result = powerManager.isScreenOn();
        com.blankj.utilcode.util.LogUtils.i("Pengphy:Class name = MobileAppUtil ,methodname = checkScreenOn ,-3694-" + result);
        return result;
    }

    /**
     * Maps four known source strings to matching RxBus tags of the form "add_gold_count_<source>".
     * An unknown source maps to -1 and posts nothing. A null source throws NullPointerException
     * from the string switch.
     */
    public static void BusPostSthBymFromWhere(String mFromWhere, Integer integer) {
        //金币的加减，在一些特殊的地方需要更新
        Log.i("logMaster", "where= " + mFromWhere + ",count=" + integer);
        int key;
        switch (mFromWhere) {
            case "kuaishou_fragment":
                key = 0;
                break;
            case "video_play_activity":
                key = 1;
                break;
            case "video_play_fragment":
                key = 2;
                break;
            case "kuaishou_activity":
                key = 3;
                break;
            default:
                key = -1;
                break;
        }

        switch (key) {
            case 0:
                RxBus.getInstance().post("add_gold_count_kuaishou_fragment", integer);
                break;
            case 1:
                RxBus.getInstance().post("add_gold_count_video_play_activity", integer);
                break;
            case 2:
                RxBus.getInstance().post("add_gold_count_video_play_fragment", integer);
                break;
            case 3:
                RxBus.getInstance().post("add_gold_count_kuaishou_activity", integer);
                break;
        }
    }

    /**
     * @param oaid
     * @return
     */
    public static String getUserLabel(String oaid) {
        // The literal default is returned only when UrlCipherUtil.od throws; otherwise its result
        // is returned as-is, including null.
        String userLabel = "无标签用户";
        try {
            userLabel = UrlCipherUtil.od(MobileManagerApplication.getInstance(), oaid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return userLabel;
    }

    /**
     * 使用DeepLink 桥方式启动
     *
     * @param scheme
     */
    public static void startApkWithDeeplink(String scheme) {
        // FLAG_ACTIVITY_NEW_TASK is required because the intent starts from the application
        // context rather than an Activity. A malformed scheme or a missing handler is swallowed
        // with no feedback.
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.addCategory(Intent.CATEGORY_BROWSABLE);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            it.setData(Uri.parse(scheme));
            getContext().startActivity(it);
        } catch (Throwable e) {
        }
    }

    /**
     * 判断是否是合法的包名(必须是 com.xxx.xxx格式)
     *
     * @param packageName 应用包名
     */

    public static boolean isPackageName(String packageName) {
        // The pattern needs at least two dot-separated segments, each starting with a letter or
        // underscore. "com.example" matches, while "example" and "com.1app" do not; null returns
        // false.
        if (packageName != null) {
            Pattern p = Pattern.compile("^([a-zA-Z_][a-zA-Z0-9_]*)+([.][a-zA-Z_][a-zA-Z0-9_]*)+$");
            Matcher m = p.matcher(packageName);
            return m.matches();
        } else {
            return false;
        }
    }

    /**
     * Whether the text holds a digit.
     */
    public static boolean hasDigit(String text) {
        // find() succeeds on any single digit anywhere in the text, so "abc1" gives true and "abc"
        // gives false.
        return text != null && Pattern.compile("[0-9]").matcher(text).find();
    }

    /**
     * 回到桌面
     *
     * @param mContext
     */
    public static void goMobileHome(Context mContext) {
        // NEW_TASK lets a non-Activity context start the home screen. Failures are printed and
        // ignored.
        try {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            mContext.startActivity(home);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every helper here that calls getContext depends on the MobileManagerApplication singleton
     * existing.
     */
    public static Context getContext() {
        return MobileManagerApplication.getInstance().getApplicationContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static ActivityManager getActivityManager() {
        return (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * When isBfh is true, the pattern has a trailing space, which separates number and unit ("1.5
     * KB" instead of "1.5KB"). Zero and negative sizes return "0B".
     */
    public static String formetFileSize(long fileS, boolean isBfh) {// 转换文件大小
        DecimalFormat df;
        if (isBfh) {
            df = new DecimalFormat("0.0 ");
        } else {
            df = new DecimalFormat("0.0");
        }
        String fileSizeString = "";
        if (fileS <= 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1024000) {
            fileSizeString = df.format((double) (fileS / 1024.0f)) + "KB";
        } else if (fileS < 1048576000) {
            // Shifting by 10 drops the sub-KB bytes before dividing. For example 1048575 gives
            // 1023 / 1024 ≈ 0.999, which formats as "1.0MB".
            fileSizeString = df.format((double) ((fileS >> 10) / 1024.0f)) + "MB";
        } else {
            // GB keeps two decimals. The shift by 20 first truncates to whole MB.
            fileSizeString = new DecimalFormat("0.00").format((double) ((fileS >> 20) / 1024.0f)) + "GB";
        }
        return fileSizeString;
    }

    public static boolean haveSDCard() {
        boolean val = false;
        try {
            // True only when the external storage state is MEDIA_MOUNTED; any exception yields
            // false.
            val = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Throwable ex) {
        }
        return val;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Locks on the shared PackageManager from BaseApplication, so this call is serialized
            // with isNoOption's query on the same object. A missing package throws
            // NameNotFoundException, which is caught and gives false.
            synchronized (BaseApplication.getPackManager()) {
                packageInfo = BaseApplication.getPackManager().getPackageInfo(packageName, 0);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否为系统应用
     *
     * @return
     */
    public static boolean isSystemAppliation() {

        ApplicationInfo applicationInfo = MobileManagerApplication.getInstance().getApplicationInfo();
        // Tests FLAG_SYSTEM on this app's own ApplicationInfo, not on another package.
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

    }

    public static void killProcess(String packName) {
        try {
            ActivityManager am = (ActivityManager) MobileManagerApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            // killBackgroundProcesses runs first. The hidden forceStopPackage is then invoked by
            // reflection. A failure at either step is swallowed, and a failure in the first step
            // skips the second, so callers get no sign of the outcome.
            am.killBackgroundProcesses(packName);
            Class<?> activityManagerClass = Class.forName("android.app.ActivityManager");
            Method forceStopPackage = activityManagerClass.getMethod("forceStopPackage", String.class);
            forceStopPackage.invoke(am, packName);
        } catch (Throwable ex) {
        }
    }

    public static boolean assetsFileExsit(Context context, String fileName) {
        boolean isExsit = false;
        AssetManager mAssetManager = context.getAssets();
        try {
            // Only the asset root is listed, so files inside asset subdirectories never match. The
            // comparison uses the trimmed fileName. Only IOException is caught, so fileName must
            // not be null.
            String[] fileList = mAssetManager.list("");
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            LogUtils.loge("Pengphy:Class name = AppUtil ,methodname = assetsFileExsit ,exception = " + e);
            e.printStackTrace();
        }
        return isExsit;
    }

    /**
     * Zero for either argument short-circuits to true. Otherwise the first call stores nowMillis
     * as the baseline under "mobile_set_server_first_time_value". Each true result also sets
     * "mobile_get_server_time_ok".
     */
    public static boolean isTimeToDoSomethings(long nowMillis, long freeMins) {
        if (nowMillis == 0 || freeMins == 0) {
            PrefsUtil.getInstance().putBoolean("mobile_get_server_time_ok", true);
            LogUtils.logd("Pengphy:Class name = AppUtil ,methodname = isTimeToDoSomethings ,MARKET_GET_SERVER_TIME_OK true1");
            return true;
        }
        try {
            String firstTestTime = PrefsUtil.getInstance().getString("mobile_set_server_first_time_value");
            long firstTimes;
            if (TextUtils.isEmpty(firstTestTime)) {
                firstTimes = nowMillis;
                PrefsUtil.getInstance().putString("mobile_set_server_first_time_value", String.valueOf(nowMillis));
            } else {
                firstTimes = Long.parseLong(firstTestTime);
            }
            // The elapsed value is divided by 60 and compared with freeMins. For example, baseline
            // 1000, now 4600 and freeMins 60 give 3600 / 60 = 60, which is at least 60, so the
            // result is true. An unparseable stored baseline is caught below and yields false.
            long timeSpace = (nowMillis - firstTimes) / 60;
            LogUtils.logd("Pengphy:Class name = AppUtil ,methodname = isTimeToDoSomething ,nowTime=" + nowMillis + "freeMins=" + freeMins + "timeSpace=" + timeSpace);
            if (timeSpace >= freeMins) {
                PrefsUtil.getInstance().putBoolean("mobile_get_server_time_ok", true);
                LogUtils.logd("Pengphy:Class name = AppUtil ,methodname = isTimeToDoSomethings ,MARKET_GET_SERVER_TIME_OK true2");
                return true;
            } else {
                return false;
            }
        } catch (Throwable ex) {
            LogUtils.logd("isTimeToDoSomething_Exception" + ex.getMessage());
        }
        return false;
    }

    public static void installApk(final Context context, final String url, final String packName) {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread, so every toast goes through showToast, which posts to
                // the main looper.
                RxDownload instance = RxDownload.getInstance(context);
                LogUtils.logd("Pengphy333:Class name = AppUtil ,methodname = installApk ,url = " + url + ",packName = " + packName);
                final File[] realFiles = instance.getRealFiles(url);
                Uri uri = null;
                try {
                    // A null or empty file array throws here, leaving uri null. The download
                    // record is then deleted and the user asked to download again.
                    uri = Uri.fromFile(realFiles[0]);
                } catch (Throwable t) {
                }
                if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                    MobileAppUtil.showToast("File path error,please download it again!");
                    instance.deleteServiceDownload(url, true).subscribe();
                    return;
                } else {
                    mUrl = uri.getPath();
                }
                if (realFiles != null) {
                    try {
                        // If the package is already installed, the archive's versionName must be
                        // strictly greater than the installed one, otherwise the method returns
                        // without installing. A null versionName from an unparseable archive makes
                        // compareVersion throw, and the catch treats that as a bad file.
                        if (MobileAppUtil.isAppInstalled(context, packName)) {
                            String currentApkVersion = MobileAppUtil.getUninstallApkVerName(uri.getPath());
                            String oldApkVersionName = MobileAppUtil.getInstalledAPkVersionName(MobileAppUtil.getContext(), packName);
                            int num = MobileAppUtil.compareVersion(currentApkVersion, oldApkVersionName);
                            if (num < 1) {
                                return;
                            }
                        }
                        LogUtils.logi("Pengphy:Class name = AppUtil ,methodname = installApk ,222");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The read grant lets the installer open the content URI that replaces the
                        // file URI on API 24 and above.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(context, "com.xinhu.shadu.CleanFileprovider", realFiles[0]);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    } catch (Throwable e) {
                        LogUtils.logi("Exception..File path error");
                        MobileAppUtil.showToast("File path error,please download it again!");
                        instance.deleteServiceDownload(url, true).subscribe();
                    }

                } else {
                    LogUtils.logi("File not exists");
                    MobileAppUtil.showToast("File not exists");
                    instance.deleteServiceDownload(url, true).subscribe();
                }
            }

        });
    }

    /**
     * 比较两个版本
     *
     * @param fileVersion
     * @param runningApkVersion
     * @return 0代表相等，1代表版本1大于版本2，-1代表版本1小于版本2
     */
    public static int compareVersion(String fileVersion, String runningApkVersion) {
        if (fileVersion.equals(runningApkVersion)) {
            return 0;
        }
        String[] version1Array = fileVersion.split("\\.");
        String[] version2Array = runningApkVersion.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        long diff = 0;

        // The loop advances while the segments are equal. diff keeps the first non-zero
        // difference, or 0 when the shorter array ran out.
        while (index < minLen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // The common prefix is equal here, so any non-zero extra segment in the longer version
        // decides the result, while trailing zeros are ignored.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    private static void showToast(final String msg) {
        // Posting to the main looper lets worker threads such as installApk's task show toasts.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUitl.showShort(msg);
            }
        });
    }

    /**
     * 获取未安装的apk版本号
     */
    public static String getUninstallApkVerName(String uninstallApkPath) {
        // Parses the archive without installing it and returns null when the file cannot be
        // parsed. Callers comparing versions must handle that null.
        PackageInfo info = getContext().getPackageManager().getPackageArchiveInfo(uninstallApkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            String versionName = info.versionName;
            return versionName;
        }
        return null;
    }

    public static Drawable getUninstallApkIcon(String apkPath) {
        PackageManager pm = getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            try {
                // Icon loading can run out of memory on large images. The error is logged and null
                // returned instead.
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                Log.e("ApkIconLoader", e.toString());
            }
        }
        return null;
    }

    /**
     * 获取已安装apk版本名称
     *
     * @param context
     * @param packName
     * @return
     */
    public static String getInstalledAPkVersionName(Context context, String packName) {
        PackageInfo packageInfo = null;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled with their data
            // kept. A package that is not found returns "".
            packageInfo = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            String versionName = packageInfo.versionName;
            return versionName;
        }
        return "";
    }

    /**
     * Same lookup as the version-name method, but returns the int versionCode, or -1 when the
     * package is not found.
     */
    public static int getInstalledAPkVersionCode(Context context, String packName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            int versionCode = packageInfo.versionCode;
            return versionCode;
        }
        return -1;
    }

    /**
     * 获取隐私政策 数据
     */
    public static void requestAgreementData() {
        // The request is skipped once a company name is cached, and also when reading the cache
        // throws. Because failures store nothing, the next call retries.
        try {
            String companyNameCache = Sp.getString("mobile_company_name", "");
            if (!TextUtils.isEmpty(companyNameCache)) {
                return;
            }
        } catch (Throwable e) {
            return;
        }
        // Interceptors run in the order added, so the query parameters are attached before
        // EncryInterceptor processes the request.
        MobileBasicParamsInterceptor mParamsInterceptor = new MobileBasicParamsInterceptor.Builder()
                .addHeaderLine("Content-Type:application/json")
                .addQueryParam("coid", MobileBaseHttpParamUtils.getCoid())
                .addQueryParam("ncoid", MobileBaseHttpParamUtils.getNcoid())
                .addQueryParam("verName", MobileBaseHttpParamUtils.getAppVersionName())
                .addQueryParam("channel", MobileBaseHttpParamUtils.getAppChannelID())
                .build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(mParamsInterceptor)
                .addInterceptor(new EncryInterceptor())
                .build();
        String url = MobileApiConstants.getHost(4099)
                + "ClientConfig/GetPackageInfo";
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read outside the try, so an IOException while reading propagates to
                // OkHttp's callback handling instead of the catch below.
                String data = response.body().string();
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        MobileAgreementData agreementData = gson.fromJson(data, MobileAgreementData.class);
                        // Only status 200 with non-null data is stored. Concatenating with ""
                        // stores a null field as the text "null". A null company name therefore
                        // still counts as cached and stops further requests.
                        if (agreementData != null && agreementData.getStatus() == 200 && agreementData.getData() != null) {
                            Sp.put("mobile_company_name", "" + agreementData.getData().getCompanyName());
                            Sp.put("mobile_agreement_url", "" + agreementData.getData().getAgreementUrl());
                            Sp.put("mobile_privacy_policy_url", "" + agreementData.getData().getPrivacyUrl());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * In-memory copy of the first-link time. "0" means not known and "1" means a fetch was started
     * but no answer has been seen yet.
     */
    private static String mFirstLinkTime;

    /**
     * Resolves in three tiers: a real in-memory value, then the stored "first_link_time", then an
     * asynchronous server request that makes this call return "1". The response writes prefs only.
     * The next call therefore rejects the in-memory "1", reads the stored value, caches it and
     * returns it. Until the response arrives, each call fires another request.
     */
    public static String getFirstLinkTime() {
        if (!TextUtils.isEmpty(mFirstLinkTime) && !"0".equals(mFirstLinkTime) && !"1".equals(mFirstLinkTime)) {
            return mFirstLinkTime;
        }
        String firstLinkTime = PrefsUtil.getInstance().getString("first_link_time", "0");
        LogUtils.logi("firstLinkTime==" + firstLinkTime);
        if (!TextUtils.isEmpty(firstLinkTime) && !"0".equals(firstLinkTime)) {
            mFirstLinkTime = firstLinkTime;
            return firstLinkTime;
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new EncryInterceptor())
                .build();

        String url = MobileApiConstants.getHost(4099)
                + "Time/GetServerTime";
        LogUtils.logi("firstLinkTime=url=manager" + url);
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();
                        FirstLinkTimeBean firstLinkTimeBean = gson.fromJson(body, FirstLinkTimeBean.class);
                        if (firstLinkTimeBean != null) {
                            // A response without detail throws here and is caught, leaving the
                            // stored value at its default so a later call requests again.
                            PrefsUtil.getInstance().putString("first_link_time", firstLinkTimeBean.getDetail().getDt());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        firstLinkTime = "1";
        mFirstLinkTime = firstLinkTime;
        return firstLinkTime;
    }

    /**
     * Returns null when the package is not installed.
     */
    public static Drawable getAppIcon(String packageName) {
        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
            return info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Apps with FLAG_SYSTEM set are skipped, as is this app itself. Labels are loaded for every
     * remaining package, so the cost grows with the number of installed apps.
     */
    public static List<ApkInfo> getUserApp(Context context) {
        List<ApkInfo> userApps = new ArrayList<ApkInfo>();
        PackageManager packageManager = context.getPackageManager();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || packageInfo.packageName.equals(context.getPackageName())) {
                continue;
            }
            ApkInfo apkInfo = new ApkInfo();
            apkInfo.setPackName(packageInfo.packageName);
            apkInfo.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
            userApps.add(apkInfo);
        }
        return userApps;
    }

    /**
     * Returns a new, empty list on every call.
     */
    public static List<ApkInfo> getEnoughUserApp(Context context) {
        BaseApplication.getPackManager();
        return new ArrayList<ApkInfo>();
    }

    /**
     * Unlike isAppInstalled, this uses the given context's PackageManager without locking and
     * returns false for an empty name before any lookup.
     */
    public static boolean hasInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable ex) {
            ex.getStackTrace();
            return false;
        }
        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 转换SystemStorage的单位
     */
    public static String convertStorage(long size) {
        if (size < 0) {
            size = 0;
        }
        String data;
        final long kb = 1024;
        final long mb = kb * 1024;
        final long gb = mb * 1024;
        if (size >= gb) {
            data = String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            data = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size > kb) {
            float f = (float) size / kb;
            data = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            data = String.format("%d B", size);
        }
        return data;
    }

    /**
     * Same thresholds and rounding as convertStorage, but with single-letter units (G, M, K).
     * Bytes keep "B".
     */
    public static String convertStorageNoB(long size) {
        if (size < 0) {
            size = 0;
        }
        String data;
        final long kb = 1024;
        final long mb = kb * 1024;
        final long gb = mb * 1024;
        if (size >= gb) {
            data = String.format("%.1f G", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            data = String.format(f > 100 ? "%.0f M" : "%.1f M", f);
        } else if (size > kb) {
            float f = (float) size / kb;
            data = String.format(f > 100 ? "%.0f K" : "%.1f K", f);
        } else {
            data = String.format("%d B", size);
        }
        return data;
    }

    /**
     * Whole megabytes, truncated. Anything below 1 MB, and any negative input, gives 0; 5.9 MB
     * gives 5.
     */
    public static int convertStorageMB(long size) {
        if (size < 0) {
            size = 0;
        }
        int data = 0;
        final long mb = 1024 * 1024;
        if (size >= mb) {
            data = (int) (size / mb);
        }
        return data;
    }

    /**
     * 将MB转换为GB
     */
    public static String convertMBtoGB(int size) {
        String str = "";
        if (size < 1024) {
            str = size + "MB";
        } else {
            int i = size / 1024;
            str = i + "GB";
        }
        return str;
    }

    public static String getCurrentGarbageDbMd5() {
        // The databases directory sits next to the files directory and is created if it is
        // missing.
        File dbDir = new File(MobileManagerApplication.getInstance().getFilesDir().getParent() + "/databases");
        if (!dbDir.exists()) {
            dbDir.mkdir();
        }
        int dbVersion = PrefsUtil.getInstance().getInt("key_db_version", 1);
        File dbFileTemp;
        // The stored "key_db_version" picks the file: 1 means manager_garbage_clean.db, and 3
        // means manager_garbage_clean_3.db.
        if (dbVersion != 1) {
            dbFileTemp = new File(dbDir + "/manager_garbage_clean_" + dbVersion + ".db");
        } else {
            dbFileTemp = new File(dbDir + "/manager_garbage_clean.db");
        }
        // Three outcomes: the MD5 string when the file exists, "" when hashing fails, and null
        // when the file does not exist.
        if (dbFileTemp.exists()) {
            try {
                String md5String = MD5Util.getFileMD5String(dbFileTemp);
                ALog.i("qiujian", "---native---md5--->" + md5String);
                return md5String;
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return null;
    }

    /**
     * Returns the verCode of the first record from CleanDbManager as a string. It returns "" when
     * there are no records or the query throws.
     */
    public static String getCleanFilePathVersion() {
        String cleanFilePathVersion = "";
        PrefsUtil.getInstance().getInt("key_db_version", 1);
        MobileCleanFilePathVersionInfo info;
        try {
            List<MobileCleanFilePathVersionInfo> filePathVersionInfos = com.syrolia.assist.databases.CleanDbManager.getInstance().findMobileCleanFilePathVersionInfo();
            if (!CollectionUtils.isNullOrEmpty(filePathVersionInfos)) {
                info = filePathVersionInfos.get(0);
            } else {
                info = null;
            }
        } catch (Throwable e) {
            info = null;
            e.printStackTrace();
        }

        if (info != null) {
            cleanFilePathVersion += info.getVerCode();
            Log.e("qj", "----getCleanFilePathVersion-----first create--verCodeDb-> " + cleanFilePathVersion);
        }

        return cleanFilePathVersion;
    }

    /**
     * 解压gzip文件到指定文件
     *
     * @param srcPath 源文件路径
     * @param dstPath 目标文件路径
     * @throws IOException
     */
    public static void decodeGzip(File srcPath, File dstPath) throws IOException {
        GZIPInputStream in = null;
        FileInputStream fin = null;
        FileOutputStream out = null;
        try {
            fin = new FileInputStream(srcPath);
            in = new GZIPInputStream(fin);
            out = new FileOutputStream(dstPath);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            close(in);
            close(fin);
            close(out);
        }
    }

    /**
     * 手动释放占用的资源
     *
     * @return
     */
    public static boolean close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
        return true;
    }


    /**
     * 直接安装指定存储路径的安装包
     */
    public static void installApkByFileName(Context context, String apkFileName) {
        File f = new File(apkFileName);
        if (f.exists()) {
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "com.xinhu.shadu.CleanFileprovider", f) : Uri.fromFile(f),
                        "application/vnd.android.package-archive");
                context.startActivity(intent);
            } catch (Throwable ex) {
                String error = ex.getMessage();
                LogUtils.loge(error);
            }
        } else {
            ToastUitl.showShort("安装文件已移除");
        }
    }

    /**
     * Reports whether this app's usage-stats op is MODE_ALLOWED. Below KitKat it returns true, and
     * any exception returns false.
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                int mode2 = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                if (mode2 == AppOpsManager.MODE_ALLOWED) {
                    return true;
                } else {
                    return false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes once per process how many activities handle ACTION_USAGE_ACCESS_SETTINGS and caches
     * the count in option. It returns true when at least one does; below Lollipop the count is
     * fixed at 0.
     */
    private static boolean isNoOption(final Context context) {
        if (option != -1) {
            return option > 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            synchronized (BaseApplication.getPackManager()) {
                final List<ResolveInfo> list = BaseApplication.getPackManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                MobileAppUtil.option = list.size();
            }
        } else {
            MobileAppUtil.option = 0;
        }
        return option > 0;
    }

    public static int getBatteryLevel() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the last sticky ACTION_BATTERY_CHANGED broadcast without
        // registering anything, so nothing needs to be unregistered.
        Intent batteryStatus = getContext().registerReceiver(null, iFilter);
        int level = 0;
        if (batteryStatus != null) {
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Integer math scales the raw level to a percentage, so level 45 with scale 50 gives
            // 90. Without a sticky broadcast the method reports 100.
            level = level * 100 / scale;
        } else {
            level = 100;
        }
        return level; // 电量百分比
    }

    /**
     * Only UNKNOWN and ABSENT count as no card. States such as PIN_REQUIRED or NETWORK_LOCKED
     * count as present.
     */
    public static Boolean getSimStata() {
        TelephonyManager tManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tManager.getSimState();
        Boolean isHaveCard = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_ABSENT:
                isHaveCard = false;
                break;
            default:
                isHaveCard = true;
                break;
        }
        //是否有SIM卡
        if (!isHaveCard) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查通知使用权是否有读写权限
     *
     * @return
     */
    public static boolean getNotificationAppOps(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                final AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                final ApplicationInfo applicationInfo = context.getApplicationInfo();
                final String packageName = context.getApplicationContext().getPackageName();
                final int uid = applicationInfo.uid;
                final Class<?> appOpsManagerClass = Class.forName(AppOpsManager.class.getName());
                final Method checkOpNoThrowMethod = appOpsManagerClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                final Field opPostNotificationValue = appOpsManagerClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get() is ignored.
                final int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(manager, value, uid, packageName) == AppOpsManager.MODE_ALLOWED);
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 获取内存占用百分比
     *
     * @return int 内存百分比 直接展示拼接 %  即可
     */
    public static int getMemoryPer() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memoryInfo);
        int per = 60;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            long maxMemory = memoryInfo.totalMem;
            if (maxMemory >= 100) {
                long freeMemory = memoryInfo.availMem;
                per = (int) ((maxMemory - freeMemory) / (maxMemory / 100));
            }
        } else {
            long maxMemory = FileUtils.getTotalMemory();
            if (maxMemory >= 100) {
                long freeMemory = memoryInfo.availMem;
                per = (int) ((maxMemory - freeMemory) / (maxMemory / 100));
            }
        }
        // Within 180 seconds of the time stored in "mobile_memory_clean_last", the figure drops by
        // 15 when above 40 and by 10 when between 15 and 40. So 75 becomes 60 and 30 becomes 20,
        // while values below 15 stay as they are.
        if (System.currentTimeMillis() - (PrefsUtil.getInstance().getLong("mobile_memory_clean_last", 0L)) <= 180 * 1000) {
            if (per > 40) {
                per = per - 15;
            } else if (per >= 15) {
                per = per - 10;
            }
        }
        PrefsUtil.getInstance().putInt("mobile_memory_record", per);
        return per;
    }

    /**
     * On API 21 and above, the package with the latest last-used time over the past 24 hours is
     * taken. With no usage access the list is empty, packageName stays "", and the result is
     * false. Older releases read the top task. Any exception gives false.
     */
    public static boolean isHomeWithoutFloat(Context context) {
        try {
            String packageName = "";
            if (Build.VERSION.SDK_INT >= 21) {
                // 5.0 以后需要用这方法
                UsageStatsManager sUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                long endTime = System.currentTimeMillis();
                long beginTime = endTime - 1000 * 60 * 60 * 24;
                List<UsageStats> usageStatsList = sUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
                UsageStats recentStats = null;
                if (usageStatsList != null && !usageStatsList.isEmpty()) {
                    for (UsageStats usageStats : usageStatsList) {
                        if (recentStats == null || recentStats.getLastTimeUsed() < usageStats.getLastTimeUsed()) {
                            recentStats = usageStats;
                        }
                    }
                    packageName = recentStats.getPackageName();
                }
            } else {
                ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                ActivityManager.RunningTaskInfo f = runningTaskInfos.get(0);
                packageName = f.topActivity.getPackageName();
            }
            List<String> activities = getHomes(context);
            return activities.contains(packageName);
        } catch (Throwable ex) {
        }
        return false;
    }

    /**
     * True when the top package, as resolved by getTopPackageName, is one of the home-screen
     * packages. Any exception gives false.
     */
    public static boolean isHome(Context context) {
        try {
            String packageName = getTopPackageName();
            LogUtils.i("isHome------------start" + packageName + "--getHomes--" + getHomes(context).contains(packageName));
            return getHomes(context).contains(packageName);
        } catch (Throwable ex) {
        }
        return false;
    }

    /**
     * Collects the package of each activity that answers MAIN with CATEGORY_HOME. A package with
     * several home activities appears more than once.
     */
    private static List<String> getHomes(Context context) {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = getContext().getPackageManager();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setAction(Intent.ACTION_MAIN);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }


    /**
     * Same query as getHomes, exposed publicly.
     */
    public static List<String> getLauncherList() {
        List<String> activities = new ArrayList<>();
        PackageManager packageManager = getContext().getPackageManager();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setAction(Intent.ACTION_MAIN);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo ri : resolveInfo) {
            activities.add(ri.activityInfo.packageName);
        }
        return activities;
    }

    /**
     * 获取是否具有悬浮窗权限
     *
     * @param context
     * @return
     */
    public static boolean getAppOps(Context context) {
        try {
            String androidPhoneBrand = BaseHttpParamUtils.getAndroidDeviceProduct();
            if ("vivo".equals(androidPhoneBrand)) {
                int status = VivoFloatPermissionStatus.getFloatPermissionStatus(context);
                return status == 0;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                Method method = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                return (Boolean) method.invoke(null, context);
            } else if ("OPPO".equals(androidPhoneBrand) && Build.VERSION.SDK_INT == 22) {
                return hasStatAccessPermision(MobileAppUtil.getContext());
            } else {
                if (Build.VERSION.SDK_INT >= 19) {
                    // 通过反射查询 AppOps 中悬浮窗权限(op 24)的状态
                    Object object = context.getSystemService(Context.APP_OPS_SERVICE);
                    if (object == null) {
                        return false;
                    }
                    Class appOpsClass = object.getClass();
                    Class[] checkOpParamTypes = new Class[3];
                    checkOpParamTypes[0] = Integer.TYPE;
                    checkOpParamTypes[1] = Integer.TYPE;
                    checkOpParamTypes[2] = String.class;
                    Method method = appOpsClass.getMethod("checkOp", checkOpParamTypes);
                    if (method == null) {
                        return false;
                    }
                    Object[] checkOpArgs = new Object[3];
                    checkOpArgs[0] = 24;
                    // Outside an incoming IPC, Binder.getCallingUid returns this process's own
                    // uid, so the op is checked for this app.
                    checkOpArgs[1] = Binder.getCallingUid();
                    checkOpArgs[2] = context.getPackageName();
                    // checkOp, unlike checkOpNoThrow, throws SecurityException for an errored
                    // mode. That exception is caught below and the result is false.
                    int m = ((Integer) method.invoke(object, checkOpArgs)).intValue();
                    return m == AppOpsManager.MODE_ALLOWED;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否在别的app里面
     *
     * @return
     */
    public static boolean isInAppInterface() {
        try {
            String toptivity = MobileAppUtil.getTopPackageName();
            if (TextUtils.isEmpty(toptivity)) {
                toptivity = "";
            }
            LogUtils.logi("getTopPackageName==" + toptivity);
            if (toptivity.contains(MobileAppUtil.getPackageName())) {
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * 获取顶层程序包名
     *
     * @return
     */
    @SuppressLint("NewApi")
    public static String getTopPackageName() {
        String currentPackageName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hasStatAccessPermision(BaseApplication.getAppContext())) {
                currentPackageName = getTopPackageNameOverLollipop();
            } else {
                currentPackageName = getTopPackageNameUnderLollipop();
            }
        } else {
            currentPackageName = getTopPackageNameUnderLollipop();
        }

        return currentPackageName;
    }

    /**
     * API 20 and above check the usage-stats op for this app's uid; older releases report true.
     * Exceptions other than NameNotFoundException are not caught here.
     */
    public static boolean hasStatAccessPermision(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    return true;
                } else {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return true;
        }

    }

    /**
     * Last non-system top package seen by getTopPackageNameOverLollipop. It is returned again when
     * the current query has no usable entry, and it stays null until the first success.
     */
    private static String lastPackageName;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static String getTopPackageNameOverLollipop() {
        // Sorts by last-used time in descending order, so for times 5 and 9 the entry with 9 comes
        // first.
        class UsageStatsComparator implements Comparator<UsageStats> {
            @Override
            public int compare(UsageStats lhsStats, UsageStats rhsStats) {
                return lhsStats.getLastTimeUsed() > rhsStats.getLastTimeUsed() ? -1 : (lhsStats.getLastTimeUsed() == rhsStats.getLastTimeUsed() ? 0 : 1);
            }
        }
        UsageStatsComparator mUsageStatsComparator = new UsageStatsComparator();
        long time = System.currentTimeMillis();
        // We get usage stats for the last 10 seconds
        List<UsageStats> stats = ((UsageStatsManager) getContext().getSystemService("usagestats")).queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                time - 10000, time);
        // The query window is only the last 10 seconds. A package idle longer than that drops out,
        // and the remembered lastPackageName answers instead.
        Collections.sort(stats, mUsageStatsComparator);
        // The "android" system package is skipped, so system dialogs do not replace the app last
        // seen on top.
        if (stats.size() > 0 && (stats.get(0) != null) && !"android".equals(stats.get(0).getPackageName()) && !"Android".equals(stats.get(0).getPackageName())) {
            lastPackageName = stats.get(0).getPackageName();
        }
        return lastPackageName;
    }

    @SuppressWarnings("deprecation")
    private static String getTopPackageNameUnderLollipop() {
        ActivityManager manager = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName componentName = manager.getRunningTasks(1).get(0).topActivity;
        return componentName.getPackageName();
    }

    /**
     * Computes user-app count × 3.1 plus getThridProcessNumber × 10.7. For example, 20 apps and 3
     * give 62 + 32.1 = 94.1.
     */
    public static double getUsedElectricty() {
        double pretectCount = MobileAppUtil.getUserApp(MobileManagerApplication.getInstance().getApplicationContext()).size();
        double pretectDou = pretectCount * 3.1;

        double killCount = getThridProcessNumber();
        double killDou = killCount * 10.7;

        return pretectDou + killDou;
    }

    private static int middleNumber = 0;

    /**
     * No method here assigns middleNumber, so each call draws again from
     * MathUtil.getRandomNumber(1, 5).
     */
    private static int getThridProcessNumber() {
        return middleNumber == 0 ? MathUtil.getRandomNumber(1, 5) : middleNumber;
    }

    /**
     * Shared by all three debounce checks, so a tap checked by one affects the others.
     */
    private static long lastClickTime;

    /**
     * The timestamp is updated even when the result is true, so steady rapid taps keep extending
     * the window. Taps at 0, 800 and 1600 ms give a result based on the initial value, then true,
     * then true, since each gap of 800 is below 1000.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    /**
     * Same as isFastClick, but the caller supplies the window in milliseconds.
     */
    public static boolean isFastClick(long difftime) {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < difftime;
        lastClickTime = time;
        return flag;
    }

    /**
     * Same rule with the 2000 ms window.
     */
    public static boolean isFastLongClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < MAX_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    /**
     * 判断是不是在前台应用
     *
     * @param context
     * @param className
     * @return
     */
    public static boolean isForeground(final Context context, final String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            ComponentName cpn = taskList.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isForegrounds(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskinfo = am.getRunningTasks(1);
        if (taskinfo != null && taskinfo.size() > 0) {
            ComponentName componentName = taskinfo.get(0).topActivity;
            return true;
        }
        return false;
    }

    /**
     * The launcher intent is narrowed to the package when the package lookup succeeds. If no
     * activity matches, the lookup is retried once. The first resolved activity is started under
     * packageName. The method returns false when nothing resolves or startActivity throws.
     */
    public static boolean startApk(String packageName) {
        Context mContext = BaseApplication.getAppContext();
        PackageManager pm = mContext.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            intent.setPackage(pm.getPackageInfo(packageName, 0).packageName);
        } catch (Throwable e) {
        }
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list.size() == 0) {
            try {
                intent.setPackage(pm.getPackageInfo(packageName, 0).packageName);
                list = pm.queryIntentActivities(intent, 0);
            } catch (Exception e1) {
            }
        }
        Iterator<ResolveInfo> it = list.iterator();
        ResolveInfo ri = it.hasNext() ? it.next() : null;
        if (ri != null) {
            try {
                String className = ri.activityInfo.name;
                Intent in = new Intent(Intent.ACTION_MAIN);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, className);
                in.setComponent(cn);
                mContext.startActivity(in);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Enables (state true) or disables (state false) the named component of this app.
     * DONT_KILL_APP keeps the process running through the change. Errors are only logged.
     */
    public static void displayLauncher(String className, boolean state) {
        try {
            LogUtils.logi("displayLauncher_state===" + state + "className=" + className);
            PackageManager pm = MobileManagerApplication.getInstance().getPackageManager();
            ComponentName componentName = new ComponentName(getContext().getApplicationInfo().packageName, className);
            if (state) {
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } else {
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        } catch (Throwable e) {
            LogUtils.loge("sent launch logo had an exception e = " + e.getMessage());
        }
    }

    /**
     * A READY SIM state is enough. Otherwise any non-empty IMSI from MobileBaseHttpParamUtils also
     * counts as a SIM being present.
     */
    public static boolean isSimExist() {
        TelephonyManager mTelephonyManager = (TelephonyManager) MobileManagerApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = mTelephonyManager.getSimState();
        boolean result = simState == TelephonyManager.SIM_STATE_READY;
        if (result) {
            return true;
        }
        if (!TextUtils.isEmpty(MobileBaseHttpParamUtils.getImsi())) {
            return true;
        }
        return false;
    }

    /**
     * Starts from the framework's config_showNavigationBar flag. The qemu.hw.mainkeys property
     * then overrides it: "1" means no navigation bar and "0" forces one. Without the resource, the
     * method falls back to the absence of a permanent menu key.
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * @param
     * @Description: 在底部或右边 根据具体情况来定  此方法点用时必须在原生activity代码中先调用hasNavBar(activity)判断有底部或侧边bar
     */
    public static int getNavigationBarHeight(Context context) {
        //判断需要增加底部padding的情况
        //横屏右边导航栏， 竖屏时底部导航栏 , 右边侧边栏
        if (hasNavBar(context)) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int navHeight = resources.getDimensionPixelSize(resourceId);
                return navHeight;
            }
        }
        return 0;
    }

    /**
     * Reads the system property through the hidden SystemProperties.get. Below KitKat, or on
     * failure, it returns null. Any value other than "0" or "1" leaves hasNavBar's flag unchanged.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;


    }

    /**
     * Looks up this app's own label through the PackageManager and casts it to String.
     */
    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = MobileManagerApplication.getInstance().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 是否展示返回广告
     */
    public static boolean isTimeShowBackAd() {
        boolean isTodayFirst = AdConfigUtils.isTimeToGetData("mobile_home_native_ad_next_day");
        if (isTodayFirst) {
            PrefsUtil.getInstance().putInt("mobile_home_speed_back_ad_show_time", 0);
        }

        int isOpen = PrefsUtil.getInstance().getInt("mobile_home_speed_back_ad_second_show_switch");
        if (isOpen == 0) {
            return false;
        }

        int showTime = PrefsUtil.getInstance().getInt("mobile_home_speed_back_ad_show_time");
        if (showTime != 0) {
            return true;
        }
        return false;
    }

    //是否关掉特殊机型弹出吐司或
    public static boolean popSpecialBusinessView() {
        boolean isCloseToastView = PrefsUtil.getInstance().getInt("mobile_close_special_business_view_switch", 0) == 1;
        if (!isCloseToastView) {
            return true;
        }
        //	获取系统配置信息
        String phoneMode = MobileBaseHttpParamUtils.getModel();
        ALog.i("Pengphy:Class name = MobileAppUtil ,methodname = popSpecialBusinessView ,model = " + phoneMode);
        if (PhoneSystemUtils.getInstance().isMIUI() || (!PhoneSystemUtils.getInstance().isVIVOStyle() &&
                !MobileBaseHttpParamUtils.getPhoneBrand().equalsIgnoreCase("vivo"))) {
            return true;
        } else if (phoneMode.equalsIgnoreCase("Z3")) {
            return false;
        } else if (phoneMode.contains("Z5")) {
            return false;
        } else if (phoneMode.contains("X27")) {
            return false;
        } else if (phoneMode.contains("V1838A")) {
            return false;
        } else if (phoneMode.contains("V1813BT")) {
            return false;
        } else if (phoneMode.contains("V1831A")) {
            return false;
        } else if (phoneMode.contains("X21A")) {
            return false;
        } else if (phoneMode.contains("X20A")) {
            return false;
        } else if (phoneMode.contains("X9s Plus")) {//vivo
            return false;
        } else if (phoneMode.contains("NEX A")) {//vivo
            return false;
        } else if (phoneMode.contains("X20PlusA")) {//vivo
            return false;
        } else if (phoneMode.contains("V1813BA")) {//vivo
            return false;
        }
        return true;
    }

    /**
     * Returns the backing bitmap of a BitmapDrawable. Any other drawable type, such as a vector,
     * gives null rather than being drawn onto a canvas.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }
        return null;
    }

    public static void setBtnAnim(View view) {
        // Pulses the view between 0.8 and 1.1 scale around its centre, 500 ms each way, reversing
        // forever until the view's animation is cleared.
        Animation animationLeft = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationLeft.setDuration(500);
        animationLeft.setRepeatMode(Animation.REVERSE);
        animationLeft.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animationLeft);
    }

    public static String getSpecialModel() {
        // A non-empty Bluetooth adapter name wins. The phone-model and product fallbacks run only
        // when there is no adapter. An adapter with an empty name goes straight to the default
        // literal.
        BluetoothAdapter BA = BluetoothAdapter.getDefaultAdapter();
        String mDeviceModel;
        if (BA != null) {
            mDeviceModel = BA.getName();
            if (!TextUtils.isEmpty(mDeviceModel)) {
                return mDeviceModel;
            }
        } else {
            // Device does not support Bluetooth
            mDeviceModel = MobileBaseHttpParamUtils.getPhoneModel();
            if (!TextUtils.isEmpty(mDeviceModel)) {
                return mDeviceModel;
            }
            mDeviceModel = MobileBaseHttpParamUtils.getAndroidDeviceProduct();
            if (!TextUtils.isEmpty(mDeviceModel)) {
                return mDeviceModel;
            }
        }
        return "未知机型";
    }

    /**
     * 未打开缓存都默认是关闭
     *
     * @param key
     * @return
     */
    public static boolean isOpenSwitch(String key) {
        //1是 0-否
        int value = PrefsUtil.getInstance().getInt(key);
        // Any stored value other than 1, such as 2, counts as closed.
        return value == 1;
    }

    /**
     * 获取渠道和服务器时间
     */
    public static void getChannelAndTime() {
        // Fetches the source channel for the install channel. On status 200 with data it updates
        // the static appSourceID and the "sourceChannel" preference. The switch list is fetched
        // after both success and error, and RxJava routes an exception thrown in the success
        // lambda to the error lambda.
        MobileApi.getDefault(MobileHostType.JAVA_HOST).getChannelAndTime(MobileBaseHttpParamUtils.getInstallChannel())
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    if (bean.getStatus() == 200 && bean.getData() != null) {
                        MobileBaseHttpParamUtils.appSourceID = bean.getData().getSourceChannel();
                        PrefsUtil.getInstance().putString("sourceChannel", bean.getData().getSourceChannel());
                    }
                    HttpApiUtils.getCommomSwtichList();
                }, throwable -> {
                    HttpApiUtils.getCommomSwtichList();
                });
    }

    /**
     * Returns a fixed true, so any caller's check on it always takes the true path.
     */
    public static boolean isShaDuManager() {
        return true;
    }

    /**
     * 是否有打开的完成页
     */
    public static boolean isHasOpenFinishPage() {
        if (AppManager.getAppManager().isOpenActivity(FinishIntegralMallActivity.class)) {
            return true;
        } else if (AppManager.getAppManager().isOpenActivity(FinishStyle2Activity.class)) {
            return true;
        } else if (AppManager.getAppManager().isOpenActivity(FinishActivity.class)) {
            return true;
        } else if (AppManager.getAppManager().isOpenActivity(FinishGameActivity.class)) {
            return true;
        }
        return false;
    }

    /**
     * Finishes only the first open page in the same order as isHasOpenFinishPage. If two are open,
     * the other stays until the next call.
     */
    public static void closeFinishPage() {
        if (AppManager.getAppManager().isOpenActivity(FinishIntegralMallActivity.class)) {
            AppManager.getAppManager().finishActivity(FinishIntegralMallActivity.class);
        } else if (AppManager.getAppManager().isOpenActivity(FinishStyle2Activity.class)) {
            AppManager.getAppManager().finishActivity(FinishStyle2Activity.class);
        } else if (AppManager.getAppManager().isOpenActivity(FinishActivity.class)) {
            AppManager.getAppManager().finishActivity(FinishActivity.class);
        } else if (AppManager.getAppManager().isOpenActivity(FinishGameActivity.class)) {
            AppManager.getAppManager().finishActivity(FinishGameActivity.class);
        }
    }

    /**
     * 将字节数转换为MB
     *
     * @param size
     * @return
     */
    public static double convertDoubleMBStorage(double size) {
        double data = 0;
        if (size < 0) {
            size = 0;
        }
        final long mb = 1024 * 1024;
        data = size / mb;
        return data;
    }


    /**
     * Returns a fixed true.
     */
    public static boolean isUseHideHighVersionRunningNotify() {
        return true;
    }

    /**
     * Returns a fixed true.
     */
    public static boolean isXinHu() {
        return true;
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void preLoadLifeInfo(Context context) {
    }

    /**
     * Returns a fixed 0 without scanning.
     */
    public static long scanGarbageInBackground() {
        return 0;
    }


}
