/*
 * Static helpers used while loading and reporting ads: a day-based throttle stored in preferences,
 * the screen width, an app-op permission check, app label lookup, event-bus posting, the video
 * playback option and its statistics code, per-SDK extraction of app names and report text, and
 * mappings from a source code to SDK version, base source and statistics type. Most helpers read
 * the application context from BaseApplication, so that context must be available. The source
 * mappings use the codes in AdSource, and a code that a switch does not list falls to its default
 * branch.
 */
package com.seldeno.adlibrary.common;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.view.WindowManager;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.bean.AdSource;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.status.SDKStatus;

import java.lang.reflect.Method;
import java.util.Calendar;

public class AdUtils {

    /**
     * @param tag       保存请求时间的key
     * @param dayOffset 间隔天数
     * @return 是否需要广告
     */
    public static boolean isTimeToGetData(String tag, int dayOffset) {
        // Returns true and saves the current time as the new last request time on the first call,
        // or when the two local calendar dates are at least dayOffset days apart. Otherwise nothing is
        // written.
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        // 0 is the default for a missing key and marks the first call.
        long lastRequestTime = PrefsUtil.getInstance().getLong(tag, 0);
        if (lastRequestTime == 0) {
            PrefsUtil.getInstance().putLong(tag, currentTime);
            return true;
        } else {
            calendar.setTimeInMillis(currentTime);
            // Adding the time-zone offset before dividing by the milliseconds in a day turns UTC
            // time into a local day number. The boundary is therefore local midnight, not 24 hours
            // after the last request.
            int currentDay = (int) ((currentTime + calendar.getTimeZone().getOffset(currentTime)) / 86400000L);
            calendar.setTimeInMillis(lastRequestTime);//获取最近成功请求广告的时间
            int day = (int) ((lastRequestTime + calendar.getTimeZone().getOffset(lastRequestTime)) / 86400000L);
            // Whole local calendar days are compared. Example: last request on day 3, now day 5,
            // dayOffset 2 gives 2 >= 2, so the result is true.
            if (Math.abs(currentDay - day) >= dayOffset) {
                // Because the difference is taken as an absolute value, a stored time that is
                // dayOffset days in the future also passes, and a dayOffset of 0 or less always
                // passes.
                PrefsUtil.getInstance().putLong(tag, currentTime);
                return true;
            } else {
                // On false the stored time is left unchanged, so the gap is measured from the last
                // call that returned true.
                return false;
            }
        }
    }

    /**
     * On API 17 and above, getRealSize reports the full display size, including system decoration
     * areas; older versions use getSize. x is the width in the current orientation.
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) BaseApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            windowManager.getDefaultDisplay().getRealSize(point);
        else
            windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * 检测应用是否有悬浮窗权限
     *
     * @param context 上下文
     * @return true or false
     */
    public static boolean getAppOps(Context context) {
        // Calls checkOp on the app-ops service by reflection, passing the op code 24 as given, the
        // calling uid and this package; any exception gives false.
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = Integer.valueOf(24);
            arrayOfObject[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject[2] = context.getPackageName();
            // Only MODE_ALLOWED counts, so ignored, errored or default modes all give false.
            int mode = (Integer) method.invoke(object, arrayOfObject);
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return false;
    }

    public static String getAppName() {
        return getAppName(BaseApplication.getAppContext().getPackageName());
    }

    /**
     * A null or whitespace-only name, or a package that is not installed, gives ""; otherwise the
     * label comes from the package's ApplicationInfo.
     */
    public static String getAppName(String packageName) {
        if (isBlank(packageName)) return "";
        try {
            PackageManager pm = BaseApplication.getAppContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo == null) return null;
            return packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Checks each character with Character.isWhitespace, so "  " is blank and " a" is not.
     */
    private static boolean isBlank(String str) {
        if (str == null) return true;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;

    }

    /**
     * Post bus event.
     *
     * @param busId the busId
     * @param msg   the msg
     */
    public static synchronized void postBusEvent(String busId, String msg) {
        // Holds the AdUtils class lock, so posts from different threads run one at a time; any
        // Throwable from posting or logging is printed and not rethrown.
        try {
            RxBus.getInstance().post(busId, msg);
            LogUtils.e("AggAd", busId + "----postBusEvent:  " + msg);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 广告自动播放策略
     *
     * @return VideoOption
     */
    public static VideoOption getVideoOption() {
        // Builds a new option on every call, so a change to AdConfig.autoplayVideo4gSwitch applies
        // from the next call.
        VideoOption.Builder builder = new VideoOption.Builder();
        // Only policy 1 or 0 is set here, chosen by AdConfig.autoplayVideo4gSwitch. getVideoPlayPolicy
        // reads the value back.
        if (AdConfig.autoplayVideo4gSwitch) {
            // 自动播放策略
            builder.setAutoPlayPolicy(1);
        } else {
            builder.setAutoPlayPolicy(0);
        }
        // 默认是静音
        builder.setAutoPlayMuted(true);
        // 进入到视频详情页是否一定要为静音
        builder.setDetailPageMuted(false);
        // 是否需要显示视频封面
        builder.setNeedCoverImage(true);
        // 是否需要显示视频进度条
        builder.setNeedProgressBar(true);
        // 是否允许视频进入视频详情页
        builder.setEnableDetailPage(true);
        // 是否允许用户控制视频
        builder.setEnableUserControl(false);
        return builder.build();
    }

    /**
     * 获取视频播放策略，用于广告统计
     */
    public static int getVideoPlayPolicy() {
        // Maps the autoplay policy to a statistics code. Policy 1 gives 1. Policy 0 gives 1 on
        // Wi-Fi and 2 otherwise. Policy 2 gives 2 before 22:00 local time and 1 from then on. Any
        // other value, or an exception, gives 0.
        VideoOption videoOption = getVideoOption();
        try {
            int strategy = videoOption.getAutoPlayPolicy();
            if (strategy == 1) {
                return 1;
            } else if (strategy == 0) {
                return NetWorkUtils.isWifi(BaseApplication.getAppContext()) ? 1 : 2;
            } else if (strategy == 2) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // At 21:59 the hour is 21, which gives 2; at 22:30 the hour is 22, which gives 1.
                return hour < 22 ? 2 : 1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Ads that need no download give "" rather than null; the IBasicCPUData overload below follows
     * the same rule.
     */
    public static String getBaiduAppName(NativeResponse nativeResponse) {
        //应用类型的广告返回包名
        return nativeResponse.isNeedDownloadApp() ? nativeResponse.getAppPackage() : "";
    }

    public static String getBaiduAppName(IBasicCPUData feedsResponse) {
        //应用类型的广告返回包名
        return feedsResponse.isNeedDownloadApp() ? feedsResponse.getAppPackageName() : "";
    }

    /**
     * App ads use their title as the app name; any other ad gives "".
     */
    public static String getGdtAppName(NativeUnifiedADData ad) {
        //App类型的广告返回标题
        return ad.isAppAd() ? ad.getTitle() : "";
    }

    /**
     * Only ads with the download interaction type return their title; every other type gives "".
     */
    public static String getToutiaoAppName(TTFeedAd ttFeedAd) {
        return (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) ? ttFeedAd.getTitle() : "";
    }

    /**
     * 上报用的title，百度和头条信息流取描述，模板广告为空
     */
    public static String getReportTitle(AggAd aggAd) {
        // For NativeResponse and TTFeedAd origins, title and description are swapped for
        // reporting: title "T" with description "D" reports the title "D". Template views report
        // "". Any other originAd, including null, falls back to the ad's own title.
        if (aggAd == null) {
            return "";
        }
        if (aggAd.getOriginAd() instanceof NativeResponse) {
            return aggAd.getDescription();
        } else if (aggAd.getOriginAd() instanceof TTFeedAd) {
            return aggAd.getDescription();
        } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
            return "";
        } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
            return "";
        }
        return aggAd.getTitle();
    }

    /**
     * Mirrors getReportTitle: it checks the same four origin types in the same order and returns
     * the title where that method returns the description.
     */
    public static String getReportDesc(AggAd aggAd) {
        if (aggAd == null) {
            return "";
        }
        if (aggAd.getOriginAd() instanceof NativeResponse) {
            return aggAd.getTitle();
        } else if (aggAd.getOriginAd() instanceof TTFeedAd) {
            return aggAd.getTitle();
        } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
            return "";
        } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
            return "";
        }
        return aggAd.getDescription();
    }

    /**
     * Asks the SDK behind each source for its version string, grouping every variant code with its
     * base SDK; AD_360 and unlisted codes give "".
     */
    public static String getSdkVer(int adSource) {
        //广告统计每个版本对应的sdk版本
        switch (adSource) {
            case AdSource.AD_GDT:
            case AdSource.AD_GDT_FULLVIDEO:
            case AdSource.AD_GDT_EXPRESS:
            case AdSource.AD_GDT_CONTENT:
            case AdSource.AD_GDT_REWARDVIDEO:
            case AdSource.AD_GDT_PLQQUE_FULLVIDEO:
                return SDKStatus.getIntegrationSDKVersion();
            case AdSource.AD_TOUTIAO:
            case AdSource.AD_TOUTIAO_EXPRESS:
            case AdSource.AD_TOUTIAO_FULLVIDEO:
            case AdSource.AD_TOUTIAO_REWARDVIDEO:
            case AdSource.AD_TOUTIAO_INTERACTION_EXPRESS:
                return TTAdSdk.getAdManager().getSDKVersion();
            case AdSource.AD_BAIDU:
            case AdSource.AD_BAIDU_CONTENT:
                return AdSettings.getSDKVersion() + "";
            case AdSource.AD_KUAISHOU:
                return KsAdSDK.getSDKVersion();
            case AdSource.AD_360:
                return "";
            default:
                return "";
        }
    }

    /**
     * Collapses variant codes onto their base source: AD_GDT_EXPRESS 26 becomes AD_GDT 2, and
     * AD_TOUTIAO_REWARDVIDEO 109 becomes AD_TOUTIAO 10. Unlisted codes such as
     * AD_ADWENDING_FULLVIDEO give 0.
     */
    public static int getAdSource(int adSource) {
        //返回公共库的广告平台
        switch (adSource) {
            case AdSource.AD_GDT:
            case AdSource.AD_GDT_FULLVIDEO:
            case AdSource.AD_GDT_EXPRESS:
            case AdSource.AD_GDT_CONTENT:
            case AdSource.AD_GDT_REWARDVIDEO:
            case AdSource.AD_GDT_PLQQUE_FULLVIDEO:
                return AdSource.AD_GDT;
            case AdSource.AD_TOUTIAO:
            case AdSource.AD_TOUTIAO_FULLVIDEO:
            case AdSource.AD_TOUTIAO_EXPRESS:
            case AdSource.AD_TOUTIAO_REWARDVIDEO:
            case AdSource.AD_TOUTIAO_INTERACTION_EXPRESS:
                return AdSource.AD_TOUTIAO;
            case AdSource.AD_BAIDU:
            case AdSource.AD_BAIDU_CONTENT:
                return AdSource.AD_BAIDU;
            case AdSource.AD_360:
                return AdSource.AD_360;
            case AdSource.AD_KUAISHOU:
                return AdSource.AD_KUAISHOU;
            default:
                return 0;
        }
    }

    /**
     * 根据广告来源返回统计用的广告类型
     */
    public static int getAdType(int adSource) {
        // The four base sources give 3, both FULLVIDEO variants 5, EXPRESS 6, AD_GDT_CONTENT 8,
        // REWARDVIDEO 9, AD_GDT_PLQQUE_FULLVIDEO 11, AD_TOUTIAO_INTERACTION_EXPRESS 12 and
        // AD_BAIDU_CONTENT 13; anything else, including AD_KUAISHOU, gives 0.
        switch (adSource) {
            case AdSource.AD_GDT:
            case AdSource.AD_BAIDU:
            case AdSource.AD_360:
            case AdSource.AD_TOUTIAO:
                return 3;
            case AdSource.AD_BAIDU_CONTENT:
                return 13;
            case AdSource.AD_GDT_FULLVIDEO:
                return 5;
            case AdSource.AD_GDT_EXPRESS:
            case AdSource.AD_TOUTIAO_EXPRESS:
                return 6;
            case AdSource.AD_GDT_REWARDVIDEO:
            case AdSource.AD_TOUTIAO_REWARDVIDEO:
                return 9;
            case AdSource.AD_GDT_CONTENT:
                return 8;
            case AdSource.AD_TOUTIAO_FULLVIDEO:
                return 5;
            case AdSource.AD_GDT_PLQQUE_FULLVIDEO:
                return 11;
            case AdSource.AD_TOUTIAO_INTERACTION_EXPRESS:
                return 12;
            default:
                return 0;
        }
    }

}
