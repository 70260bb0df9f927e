/*
 * Sets up the analytics and push SDK and turns incoming push messages and notification taps into
 * app screens. initUMengPush initializes the SDK with keys read from resources, registers for a
 * device token that it keeps in pushToken, and then registers the four vendor push channels.
 * doUmengPush installs two handlers on the PushAgent: one parses custom payloads into
 * UmengCustomPushInfo, and the other turns notification taps into intents. Taps are routed by
 * substring matches on the message's url, activity or custom fields, and fall back to the SDK's
 * default action when nothing matches. As a startup task it asks to be waited on and to run on the
 * main thread, but its run body is empty.
 */
package com.syrolia.assist.startup;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.JsonUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanGarbageAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanWechatAnimationActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.push.UmengCustomPushInfo;
import com.syrolia.assist.push.UmengPushConstant;
import com.syrolia.assist.utils.BadgeUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.NotifyControlUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;

import java.util.Random;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPushHelper extends BaseStartupTask {

    /**
     * Holds the device token from the most recent successful registration callback. It stays null
     * until onSuccess fires and is not cleared when registration fails.
     */
    public static String pushToken;

    /**
     * Returning true tells the startup framework to wait for this task before continuing.
     */
    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    /**
     * Does nothing, so push setup happens only when callers invoke initUMengPush and doUmengPush
     * themselves.
     */
    @Override
    public void run() {
    }

    /**
     * 友盟推送注册
     */
    public static void initUMengPush(Context context) {
        // 友盟初始化
        UMConfigure.init(context, context.getString(R.string.umeng_appkey),
                context.getResources().getString(com.seldeno.next.R.string.channel_id), UMConfigure.DEVICE_TYPE_PHONE, context.getString(R.string.umeng_push_key));
        // 选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        // Lets the analytics SDK record crashes from uncaught exceptions in addition to page and
        // event data.
        MobclickAgent.setCatchUncaughtExceptions(true);

        // The vendor registrations further down cast context to Application, so callers must pass
        // the application context or the Huawei call throws ClassCastException.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        if (mPushAgent != null) {
            // 注册推送服务，每次调用register方法都会回调该接口
            mPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    // The token is stored on every successful callback, and the comment above
                    // notes this fires on each register call, so a later success overwrites an
                    // earlier token.
                    pushToken = deviceToken;
                    LogUtils.loge("UmPush_token===" + deviceToken);
                }

                @Override
                public void onFailure(String code, String message) {
                    // Failures are only logged and pushToken keeps its previous value, which may
                    // still be null.
                    LogUtils.loge("UmPush_token=== onFailure!");
                    LogUtils.loge(
                            "UMeng push register UmPush_token_failure, s:" + code + ",s1:" + message);
                }
            });
            // 关闭错误校验
            mPushAgent.setPushCheck(false);
        }

        //注册xiaomi
        MiPushRegistar.register(context, context.getString(R.string.xiaomi_push_appid), context.getString(R.string.xiaomi_push_appkey));
        //注册huawei
        HuaWeiRegister.register((Application) context);
        //注册oppo
        OppoRegister.register(context, context.getString(R.string.oppo_push_appkey), context.getString(R.string.oppo_push_appsecret));
        //注册vivo
        VivoRegister.register(context);
    }


    /**
     * 处理友盟推送
     */
    public static void doUmengPush(Context context) {
        //自定义消息的回调方法
        LogUtils.logi("doUmengPush--------------");
        // Handles custom (non-notification) messages whose payload is a JSON string in msg.custom.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posting to the main looper runs the parsing, notification and service work on
                // the main thread, whichever thread delivers the callback.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(msg.custom)) {
                            LogUtils.logi("msg.custom===" + msg.custom);
                            // An empty custom string never reaches here, and a null parse result
                            // is skipped by the check below, so malformed payloads are dropped
                            // without any action.
                            UmengCustomPushInfo info = JsonUtils.fromJson(msg.custom, new TypeToken<UmengCustomPushInfo>() {
                            });
                            if (info != null) {
                                LogUtils.logi("info.getType()===" + info.getType() + "MobileAppUtil.isInAppInterface()..." + MobileAppUtil.isInAppInterface());
                                // Only the notify-extension and silent-start types are handled;
                                // any other type value is ignored.
                                switch (info.getType()) {
                                    case UmengPushConstant.UMENG_CUSTOM_NOTIFY_PUSH://通知栏拓展
                                        // The app builds its own notification only when clickType
                                        // is neither 1 nor 3 and the description, icon and title
                                        // are all non-empty. For example, clickType 2 with all
                                        // three filled is shown, while clickType 3 is skipped.
                                        if (info.getClickType() != 1 && info.getClickType() != 3
                                                && !TextUtils.isEmpty(info.getDesc()) && !TextUtils.isEmpty(info.getIcon()) && !TextUtils.isEmpty(info.getTitle())) {
                                            NotificationHelper.sendUmengPushClearNotify(info);
                                            //custom字段导致的点击 需要增加一个点击统计
                                            UTrack.getInstance(MobileAppUtil.getContext()).trackMsgClick(msg);
                                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_umeng_tzl_show");
                                            UMMobileAgentUtil.onEvent("xbagg_umeng_tzl_show");
                                        }
                                        break;
                                    case UmengPushConstant.UMENG_SILENT_START://静默启动service
                                        LogUtils.logi("UMENG_SILENT_START...");
                                        // Raises the launcher badge first, and that step only acts
                                        // on EMUI devices once per day.
                                        updateBadgeNum(context);
                                        NotifyControlUtils.notifySilentStartService();
                                        //custom字段导致的点击 需要增加一个点击统计
                                        if (13 == info.getClickType()) {
                                            UTrack.getInstance(MobileAppUtil.getContext()).trackMsgClick(msg);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        };
        PushAgent.getInstance(context).setMessageHandler(messageHandler);

        //自定义消息行为的回调处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                // Keeps the SDK's default launch behaviour unchanged.
                super.launchApp(context, msg);
            }

            /**
             * 跳转网页
             */
            @Override
            public void openUrl(Context context, UMessage msg) {
                LogUtils.logi("UemngMengMsg==notificationClickHandler=openUrl---" + msg);
                // The custom path needs a non-null message, a non-null extra map and a non-empty
                // url. Without all three, the SDK's default URL handling runs.
                if (msg != null && msg.extra != null && !TextUtils.isEmpty(msg.url)) {
                    try {
                        UMMobileAgentUtil.onEvent("xbagg_umeng_tzl_click");
                        // A missing or non-numeric linkType throws, and the catch below falls back
                        // to the default handler. Any value other than 1, for example "2", also
                        // reaches the default call at the end.
                        int linkType = Integer.valueOf(msg.extra.get("linkType").toString());
                        if (linkType == 1) {
                            // Boolean.valueOf(String) is true only for "true" in any letter case;
                            // null and every other string give false.
                            LogUtils.i("logMaster", "backHomePage= " + Boolean.valueOf(msg.extra.get("backHomePage")));
                            Intent intent1 = new Intent(context, MobileNewsWebActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtra("webUrl", msg.url);
                            intent1.putExtra("webBack", "fromMiPush");
                            //标记从后台点击推送消息
                            intent1.putExtra("formPushKilled", true);
                            intent1.putExtra("isShowComplaint", true);
                            intent1.putExtra("from_out_news", true);
                            intent1.putExtra("backHomePage", Boolean.valueOf(msg.extra.get("backHomePage")));
                            intent1.putExtra("out_entrance_active", true);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                            // The splash-ad screen is started right after the web page, so it
                            // opens on top of it.
                            EnterSplashActivity.goSplashAdActivity(context, "mobile_sq_ad_all_pushfunc_in_kp_code");
                            return;
                        }
                    } catch (Throwable e) {
                        super.openUrl(context, msg);
                        return;
                    }
                }
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                UMMobileAgentUtil.onEvent("xbagg_umeng_tzl_click");
                // Checks run in order and the first substring match wins. The name is trimmed only
                // for matching.
                if (msg.activity.trim().contains("CleanAccelerateAnimationActivity")) {
                    long size = 0;
                    if (msg.extra != null && msg.extra.get("size") != null) {
                        // size is sent in millions of units: an extra of "5" becomes 5 × 1000000 =
                        // 5000000. The multiply uses a long literal, so large int values do not
                        // overflow.
                        size = (Integer.valueOf(msg.extra.get("size")) * 1000000L);
                    }
                    Intent intent = new Intent(context, CleanAccelerateAnimationActivity.class);
                    intent.putExtra("size", Double.valueOf(size).longValue());
                    intent.putExtra("page", "ACCELERATE");
                    //标记是来自推送结果页
                    intent.putExtra("accFromUmengNotify", true);
                    // backHomePage must equal "true" exactly, with case-sensitive equals, unlike
                    // the case-insensitive Boolean.valueOf used in openUrl.
                    if (msg.extra != null && msg.extra.get("backHomePage") != null && msg.extra.get("backHomePage").equals("true")) {
                        intent.putExtra("backHomeFromNotify", true);
                    }
                    // The helper replaces all existing flags with NEW_TASK, which is needed
                    // because the callback's context is not an Activity.
                    startActivityNewTask(context, intent);
                    ReportEventUtil.reportFeatureEntryClick("功能通知", "手机加速");
                } else if (msg.activity.trim().contains("CleanGarbageAnimationActivity")) {
                    long size = 0;
                    if (msg.extra != null && msg.extra.get("size") != null) {
                        size = (Integer.valueOf(msg.extra.get("size")) * 1000000L);
                    }
                    Intent intent = new Intent(context, CleanGarbageAnimationActivity.class);
                    intent.putExtra("size", Double.valueOf(size).longValue());
                    intent.putExtra("page", "CLEAN");
                    //标记是来自推送结果页
                    intent.putExtra("accFromUmengNotify", true);
                    if (msg.extra != null && msg.extra.get("backHomePage") != null && msg.extra.get("backHomePage").equals("true")) {
                        intent.putExtra("backHomeFromNotify", true);
                    }
                    startActivityNewTask(context, intent);
                    ReportEventUtil.reportFeatureEntryClick("功能通知", "垃圾清理");
                } else if (msg.activity.trim().contains("CleanWechatAnimationActivity")) {
                    long size = 0;
                    if (msg.extra != null && msg.extra.get("size") != null) {
                        size = (Integer.valueOf(msg.extra.get("size")) * 1000000L);
                    }
                    Intent intent = new Intent(context, CleanWechatAnimationActivity.class);
                    intent.putExtra("size", Double.valueOf(size).longValue());
                    intent.putExtra("page", "WECHAT");
                    //标记是来自推送结果页
                    intent.putExtra("accFromUmengNotify", true);
                    if (msg.extra != null && msg.extra.get("backHomePage") != null && msg.extra.get("backHomePage").equals("true")) {
                        intent.putExtra("backHomeFromNotify", true);
                    }
                    startActivityNewTask(context, intent);
                    ReportEventUtil.reportFeatureEntryClick("功能通知", "微信清理");
                } else if (msg.activity.trim().contains("WifiSpeedAnimActivity")) {
                    Intent intent = new Intent(context, WifiSpeedAnimActivity.class);
                    // Marks the Wi-Fi speed screen as opened from a push, not from the Wi-Fi
                    // popup.
                    intent.putExtra("key_from_wifi_pop", false);
                    intent.putExtra("wifiSpeedFromNotify", true);
                    if (msg.extra != null && msg.extra.get("backHomePage") != null && msg.extra.get("backHomePage").equals("true")) {
                        intent.putExtra("backHomeFromNotify", true);
                    }
                    startActivityNewTask(context, intent);
                    ReportEventUtil.reportFeatureEntryClick("功能通知", "网络加速");
                } else if (msg.activity.trim().contains("Virus")) {
                    // Virus targets have no dedicated screen here and open the home activity.
                    Intent intent = new Intent(context, MobileHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (msg.activity.trim().contains("CleanDetailActivity")
                        || msg.activity.trim().contains("WxCleanDetailActivity")
                        || msg.activity.trim().contains("BatteryCoolingActivity")
                        || msg.activity.trim().contains("GameSpeedActivity")
                        || msg.activity.trim().contains("BatteryOptimizeActivity")
                        || msg.activity.trim().contains("BatteryAnimationActivity")) {
                    Intent intent1 = new Intent();
                    // The pushed activity string is used as the class name inside this app's
                    // package, so it must name a real activity.
                    intent1.setClassName(context, msg.activity);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("func_from_umeng_push", true);
                    if (msg.extra != null && msg.extra.get("backHomePage") != null && msg.extra.get("backHomePage").equals("true")) {
                        intent1.putExtra("backHomeFromNotify", true);
                    }
                    context.startActivity(intent1);
                } else {
                    //默认的打开意图
                    super.openActivity(context, msg);
                }
            }

            /**
             * 自定义消息行为的回调处理
             */
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Custom actions are routed by substring and the first match wins. A value
                // containing both "http" and "mobilemanager" opens the web page. A value matching
                // none of the checks is treated as a package name to open.
                if (!TextUtils.isEmpty(msg.custom) && !TextUtils.isEmpty(msg.custom)) {
                    if (msg.custom.contains("http")) {
                        Intent intent2 = new Intent(context, MobileNewsWebActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("webUrl", msg.custom);
                        intent2.putExtra("isShowComplaint", true);
                        intent2.putExtra("killInteractionAd", true);
                        intent2.putExtra("from_out_news", true);
                        intent2.putExtra("out_entrance_active", true);
                        try {
                            if (msg.extra != null && msg.extra.get("isFromUmeng") != null) {
                                String isFromUmeng = msg.extra.get("isFromUmeng").toString();
                                // isFromUmeng "1" sets webBack to hotpoint, "0" sets it to video,
                                // and any other number leaves webBack unset. A parse failure is
                                // swallowed and the page still opens.
                                if (Integer.valueOf(isFromUmeng) == 1) {
                                    intent2.putExtra("webBack", "hotpoint");

                                } else if (Integer.valueOf(isFromUmeng) == 0) {
                                    intent2.putExtra("webBack", "video");
                                }
                            }
                        } catch (Throwable e) {
                        }
                        context.startActivity(intent2);
                        // As in openUrl, the splash-ad screen is started after the web page.
                        EnterSplashActivity.goSplashAdActivity(context, "mobile_sq_ad_all_pushfunc_in_kp_code");
                    } else if (msg.custom.contains("mobilemanager")) {
                        // The custom string is used as a deep-link URI, and the BROWSABLE category
                        // limits which activities can receive it.
                        Uri uri = Uri.parse(msg.custom);
                        Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                        intent2.addCategory("android.intent.category.BROWSABLE");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("func_from_umeng_push", true);
                        if (msg.extra != null && msg.extra.get("backHomePage") != null && msg.extra.get("backHomePage").equals("true")) {
                            intent2.putExtra("backHomeFromNotify", true);
                        }
                        context.startActivity(intent2);
                    } else if (msg.custom.contains("Virus")) {
                        try {
                            Intent intent2 = new Intent(context, MobileHomeActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        // In this fallback the whole custom string is taken as a package name.
                        CommonAppUtils.openAppByPackName(MobileAppUtil.getContext(), msg.custom);
                    }
                }
            }
        };
        // Taps on SDK-shown notifications now go through the overrides above instead of the
        // default click handling.
        PushAgent.getInstance(context).setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * 小红点提示
     */
    private static void updateBadgeNum(Context context) {
        // Acts only on EMUI and only if today has not already been recorded under the
        // badge_from_umeng_show_today preference.
        if (RomUtil.isEmui() && !DateUtils.hasClickedToday(PrefsUtil.getInstance().getString("badge_from_umeng_show_today"))) {
            int curNum = PrefsUtil.getInstance().getInt("MOBILE_NEWS_NUM_IN_CACHE", 0);
            Random random = new Random();
            // nextInt(7) gives 0 to 6, so each call adds 8 to 14. For example, 95 + 10 = 105 is
            // capped at 100 by the next check.
            curNum = curNum + random.nextInt(7) + 8;
            if (curNum > 100) {
                curNum = 100;
            }
            // The new count is saved only when the badge call succeeds, so the next increment
            // starts from the last value actually shown.
            if (BadgeUtils.setBadgeNum(curNum, context)) {
                PrefsUtil.getInstance().putInt("MOBILE_NEWS_NUM_IN_CACHE", curNum);
            }
        }
    }


    /**
     * setFlags overwrites any flags already on the intent, leaving only NEW_TASK.
     */
    private static void startActivityNewTask(Context context, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
