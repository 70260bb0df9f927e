/*
 * Receives a clicked push through UmengNotifyClickActivity in a 1×1 window at the top-left corner.
 * It reads the JSON body and routes to an in-app screen, a web page, the home screen, a deep link
 * or another app. onMessage posts the work to the main looper, which first reports which
 * manufacturer channel delivered the click, then parses the body into MiPushInfo and dispatches on
 * its after_open value. The window finishes after dispatch whenever the body is non-empty, and
 * also when any Throwable is caught. The activity registers with AppManager in onCreate and hands
 * itself back in onDestroy.
 */
package com.syrolia.assist.push.xiaomi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.JsonUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

public class MipushAisleActivity extends UmengNotifyClickActivity {
    private static String TAG = MipushAisleActivity.class.getName();
    /**
     * Read once per instance; only its exact spelling decides which click report
     * reportManufacturerPullUp sends.
     */
    private final String phoneManufacturer = BaseHttpParamUtils.getAndroidDeviceProduct();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppManager.getAppManager().addActivity(this);
        Window window = getWindow();
        // A 1×1 window at the origin keeps this dispatcher from showing visible content while it
        // routes the push.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
    }

    @Override
    public void onMessage(final Intent intent) {
        super.onMessage(intent);
        // Reporting and activity starts are posted to the main looper, so they run on the UI
        // thread whatever thread delivers onMessage.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The click is reported before parsing, so it is counted even when the body later
                // fails to parse.
                reportManufacturerPullUp();
                doKilledUmengPushSomething(intent);//放在主线程里面
            }
        });
    }

    private void doKilledUmengPushSomething(Intent intent) {
        // The payload is the JSON string in the "body" extra; an empty or missing body skips both
        // dispatch and finish.
        String mipush = intent.getStringExtra("body");
        LogUtils.logi("MESSAGE_BODY===" + mipush);
        LogUtils.i("Zwx Mipush MESSAGE_BODY===" + mipush);
        try {
            if (!TextUtils.isEmpty(mipush)) {
                //解析推送消息体
                MiPushInfo info = JsonUtils.fromJson(mipush, new TypeToken<MiPushInfo>() {
                });
                if (info != null && info.getBody() != null) {
                    LogUtils.logi("xiaomiPush_onMessage===" + info.getBody().getUrl());
                    LogUtils.logi("Zwx Mipush===" + info.getBody().getAfter_open());
                    // after_open selects the route, and an unknown value matches no case and only
                    // finishes. A null after_open throws in the string switch, and the catch then
                    // finishes the window.
                    switch (info.getBody().getAfter_open()) {
                        case "go_activity":
                            processUmengOpenActivity(info);
                            break;
                        case "go_url":
                            processUmengOpenUrl(info);
                            break;
                        case "go_app":
                            processUmengOpenApplicatiom(info);
                            break;
                        case "go_custom":
                            processUmengOpenCustom(info);
                            break;
                    }
                }
                // Runs whether or not a case matched, so the window closes after any non-empty
                // body.
                finish();
            }
        } catch (Throwable e) {
            LogUtils.logi("MipushAisleActivity_Exception===" + e);
            finish();
        }

    }

    private void processUmengOpenCustom(MiPushInfo info) {
        // The custom string is tested in order: "http" opens the in-app web page, else
        // "mobilemanager" fires it as a browsable deep link, else "Virus" opens home, else it is
        // opened as a package name. Example: a string containing both "http" and "mobilemanager"
        // takes the web branch.
        if (!TextUtils.isEmpty(info.getBody().getCustom())) {
            LogUtils.i("Zwx Mipush deeplinker contains?(mobilemanager):" + info.getBody().getCustom().contains("mobilemanager"));
            if (info.getBody().getCustom().contains("http")) {
                Intent intent = new Intent(this, MobileNewsWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", info.getBody().getCustom());
                intent.putExtra("killInteractionAd", true);
                intent.putExtra("from_out_news", true);
                startActivity(intent);
                // Calls goSplashAdActivity with the same pair of codes that processUmengOpenUrl
                // uses after opening its page.
                NormalSplashActivity.goSplashAdActivity("mobile_outnews_fanhui_ad_quanpin_code", "ad_code_from_extra");

            } else if (info.getBody().getCustom().contains("mobilemanager")) {
                //deeplinker
                String str = info.getBody().getCustom();
                LogUtils.i("Zwx Mipush url:" + str);
                Uri uri = Uri.parse(str);
                LogUtils.i("Zwx Mipush uri:" + uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // ACTION_VIEW with CATEGORY_BROWSABLE lets any activity whose intent filter
                // matches the URI receive the link.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.i("Zwx Mipush contains?(gamespeed):" + info.getBody().getCustom().contains("gamespeed"));
                LogUtils.i("Zwx Mipush info.getExtra():" + info.getExtra());

                // backToHome must equal the exact string "true"; any other value, or a missing
                // extra, leaves the flag unset. The same test repeats in the branches below.
                if (info.getExtra() != null && info.getExtra().getBackToHome() != null && info.getExtra().getBackToHome().equals("true")) {
                    intent.putExtra("backHomeFromNotify", true);
                }
                startActivity(intent);
                LogUtils.i("Zwx Mipush have start the deeplink activity~");

            } else if (info.getBody().getCustom().contains("Virus")) {
                try {
                    Intent intent = new Intent(this, MobileHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // Any other non-empty string is taken as a package name and that app is opened.
                CommonAppUtils.openAppByPackName(MobileAppUtil.getContext(), info.getBody().getCustom());
            }
        } else {
            LogUtils.i("Zwx Mipush deeplinker TextUtils.isEmpty(info.getBody().getCustom())");
        }
    }


    /**
     * Ignores the payload and opens MobileHomeActivity.
     */
    private void processUmengOpenApplicatiom(MiPushInfo info) {
        Intent intent = new Intent();
        intent.setClassName(this, MobileHomeActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void processUmengOpenActivity(MiPushInfo info) {
        try {
            // Any activity name containing "Virus" opens MobileHomeActivity and returns early
            // without using the name.
            if (!TextUtils.isEmpty(info.getBody().getActivity()) && info.getBody().getActivity().contains("Virus")) {
                try {
                    Intent intent = new Intent(this, MobileHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            } else {
                Intent intent = new Intent();
                LogUtils.i("Zwx Mipush info.getBody().getActivity():" + info.getBody().getActivity().toString());
                // Each name match adds the extras its target screen reads; the class itself is set
                // from the full name afterwards, so a name can match a branch here and still need
                // to be a real class.
                if (info.getBody().getActivity().contains("CleanAccelerateAnimationActivity")) {
                    if (info.getExtra() != null) {
                        // The size extra is megabytes as a decimal string: "200" gives 200 × 1024
                        // × 1024 = 209715200 bytes, multiplied as long after the int parse. A
                        // non-numeric size throws, the catch below logs it, and nothing starts.
                        long msgSize = Integer.valueOf(info.getExtra().getSize()).intValue() * 1024L * 1024L;
                        LogUtils.i("Zwx push info msgSize:" + msgSize);
                        intent.putExtra("size", Double.valueOf(msgSize).longValue());
                        intent.putExtra("page", "ACCELERATE");
                        intent.putExtra("accFromUmengNotify", true);
                        if (info.getExtra() != null && info.getExtra().getBackToHome() != null && info.getExtra().getBackToHome().equals("true")) {
                            intent.putExtra("backHomeFromNotify", true);
                        }
                    }
                } else if (info.getBody().getActivity().contains("CleanGarbageAnimationActivity")) {
                    if (info.getExtra() != null) {
                        // Same megabyte-to-byte conversion as the accelerate branch; the Double
                        // round trip returns the same long.
                        intent.putExtra("size", Double.valueOf(Integer.valueOf(info.getExtra().getSize()).intValue() * 1024L * 1024L).longValue());
                        intent.putExtra("page", "CLEAN");
                        intent.putExtra("accFromUmengNotify", true);
                        if (info.getExtra() != null && info.getExtra().getBackToHome() != null && info.getExtra().getBackToHome().equals("true")) {
                            intent.putExtra("backHomeFromNotify", true);
                        }
                    }
                } else if (info.getBody().getActivity().contains("CleanWechatAnimationActivity")) {
                    if (info.getExtra() != null) {
                        intent.putExtra("size", Double.valueOf(Integer.valueOf(info.getExtra().getSize()).intValue() * 1024L * 1024L).longValue());
                        intent.putExtra("page", "WECHAT");
                        intent.putExtra("cleanWeChatFromNotify", true);
                        if (info.getExtra() != null && info.getExtra().getBackToHome() != null && info.getExtra().getBackToHome().equals("true")) {
                            intent.putExtra("backHomeFromNotify", true);
                        }
                    }
                } else if (info.getBody().getActivity().contains("WifiSpeedAnimActivity")) {
                    intent.putExtra("key_from_wifi_pop", false);
                    if (info.getExtra() != null && info.getExtra().getBackToHome() != null && info.getExtra().getBackToHome().equals("true")) {
                        intent.putExtra("backHomeFromNotify", true);
                    }
                } else if (info.getBody().getActivity().contains("VirusPrivacyAnimationActivity")) {
                    intent.putExtra("from_notify", "1");
                    if (info.getExtra() != null && info.getExtra().getBackToHome() != null && info.getExtra().getBackToHome().equals("true")) {
                        intent.putExtra("backHomeFromNotify", true);
                    }
                }
                // This check is separate from the chain above, so these names get only the
                // back-to-home flag, and a name that matches both places collects extras from
                // each.
                if (info.getBody().getActivity().contains("WxCleanDetailActivity")
                        || info.getBody().getActivity().contains("BatteryCoolingActivity")
                        || info.getBody().getActivity().contains("GameSpeedActivity")
                        || info.getBody().getActivity().contains("BatteryOptimizeActivity")
                        || info.getBody().getActivity().contains("BatteryAnimationActivity")) {
                    if (info.getExtra() != null && info.getExtra().getBackToHome() != null && info.getExtra().getBackToHome().equals("true")) {
                        intent.putExtra("backHomeFromNotify", true);
                    }
                }
                // setClassName pairs the name with this app's package, so only this app's
                // activities can be started here; a name that is not a declared activity fails in
                // startActivity and is caught below.
                intent.setClassName(this, info.getBody().getActivity());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                LogUtils.i("Zwx Mipush go_activity have start~");
            }
        } catch (Throwable e) {
            LogUtils.loge("Catch_go_activity=" + e.getMessage());
        }
    }

    private void processUmengOpenUrl(MiPushInfo info) {
        // An empty url starts nothing.
        if (!TextUtils.isEmpty(info.getBody().getUrl())) {
            Intent intent = new Intent();
            intent.putExtra("webUrl", info.getBody().getUrl());
            // These extras differ from the custom http branch: this route sets webBack and
            // formPushKilled, that one sets killInteractionAd, and both set from_out_news.
            intent.putExtra("webBack", "fromMiPush");
            intent.putExtra("formPushKilled", true);
            intent.putExtra("from_out_news", true);

            intent.setClassName(this, MobileNewsWebActivity.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            NormalSplashActivity.goSplashAdActivity("mobile_outnews_fanhui_ad_quanpin_code", "ad_code_from_extra");
        }
    }

    private void reportManufacturerPullUp() {
        // Only the exact spellings listed match, and any other value reports nothing. Each match
        // sends one event name both to reportUserPvOrUv with type 2 and to
        // UMMobileAgentUtil.onEvent.
        switch (phoneManufacturer) {
            case "Xiaomi":
            case "xiaomi":
            case "XiaoMi":
            case "XIAOMI":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_push_xiaomisdk_click");
                UMMobileAgentUtil.onEvent("xbagg_push_xiaomisdk_click");
                break;
            case "HUAWEI":
            case "huawei":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_push_huaweisdk_click");
                UMMobileAgentUtil.onEvent("xbagg_push_huaweisdk_click");
                break;
            case "OPPO":
            case "oppo":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_push_oppo_click");
                UMMobileAgentUtil.onEvent("xbagg_push_oppo_click");
                break;
            case "vivo":
            case "VIVO":
            case "Vivo":
            case "ViVo":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_push_vivo_click");
                UMMobileAgentUtil.onEvent("xbagg_push_vivo_click");
                break;
            case "meizu":
            case "MeiZu":
            case "Meizu":
            case "MEIZU":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_push_meizusdk_click");
                UMMobileAgentUtil.onEvent("xbagg_push_meizusdk_click");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session timing is opened here and closed by the matching call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity to AppManager.finishActivity, pairing with the addActivity call in
        // onCreate.
        AppManager.getAppManager().finishActivity(this);
    }
}
