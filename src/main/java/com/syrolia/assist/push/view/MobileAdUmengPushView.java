package com.syrolia.assist.push.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.baidu.mobad.feeds.NativeResponse;
import com.blankj.ALog;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.xinhu.shadu.R;
import com.syrolia.assist.callback.AdCallback;
import com.syrolia.assist.ad.AdTimeChecker;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.AdConfigObject;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.HandlerHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-of-screen overlay that shows one GDT native ad in response to a Umeng push. The UMessage is
 * reported to Umeng on dismissal and click. When msg is null, generic overlay events are reported
 * instead.
 */
public class MobileAdUmengPushView implements View.OnClickListener, AdCallback, HandlerHolder.OnHandlerMessageListener {
    private String iconAddress = "";
    private String url = "";
    private String title = "";
    private String desc = "";
    private boolean parseErro = false;
    private View mFloatView;
    private ImageView mIv_notify_close;
    private boolean isClose;

    private int type = 0;
    private boolean ismFloatViewShow;
    private final Context mContext;
    private final WindowManager wm;
    private final WindowManager.LayoutParams mParams;

    private static final int PUSH_HIDE = 0;
    private static final int PUSH_SHOW = 1;
    private List<String> mLauncherList;
    private JSONObject mJsonObj;

    private NativeExpressADView nativeExpressADView;

    private NativeADDataRef nativeADDataRef;

    private MobileAdConfigBean configBean;
    private final UMessage msg;
    private int receiveLimit;


    private static final int CONTENT_SHOW = 2;
    private final HandlerHolder.MessageHandler mHandler = new HandlerHolder.MessageHandler();
    private TextView mTv_content;

    /**
     * Builds the window params and starts the launcher watcher. The early PUSH_SHOW only sets
     * ismFloatViewShow, because nothing is inflated or attached until an ad callback arrives.
     */
    public MobileAdUmengPushView(Context mContext, UMessage msg) {
        this.mContext = mContext;
        this.msg = msg;
        ismFloatViewShow = false;
        isClose = false;
        parseErro = false;

        mHandler.setOnHandlerMessageListener(this);

        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.TOP;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_FOCUSABLE leaves key input and the keyboard with the window underneath while
        // the banner is up.
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        setParams(mParams);
        startScreenListener();
        mLauncherList = getLauncherList();
        mHandler.sendEmptyMessage(PUSH_SHOW);
    }

    /**
     * @param mContext
     * @param mJsonObj //消息体
     */
    public MobileAdUmengPushView(Context mContext, JSONObject mJsonObj, UMessage msg) {
        this.mContext = mContext;
        this.mJsonObj = mJsonObj;
        this.msg = msg;
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.TOP;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        setParams(mParams);
    }

    /**
     * Does nothing when msg or its custom payload is null, empty or not valid JSON. A missing
     * field only logs and keeps the previous value (type 0, empty strings), so a payload without
     * "type" never leads to an ad request.
     */
    public void show() {

        if (msg == null || TextUtils.isEmpty(msg.custom)) {
            return;
        }
        try {
            mJsonObj = new JSONObject(msg.custom);
        } catch (JSONException e) {
            parseErro = true;
        }
        if (parseErro || mJsonObj == null) {
            LogUtils.loge("解析custom出错了！");
            return;
        }
        // close() also sets isClose, which ends the watcher thread. Resetting the flag below does
        // not restart it.
        close();
        isClose = false;
        try {
            type = mJsonObj.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析clickType字段时出错了！e=" + e.getMessage());
        }
        try {
            receiveLimit = mJsonObj.getInt("receiveLimit");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析clickType字段时出错了！e=" + e.getMessage());
        }
        try {
            iconAddress = mJsonObj.getString("icon");
            iconAddress = iconAddress.replaceAll("\\\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析iconAddress字段时出错了！e=" + e.getMessage());
        }
        try {
            url = mJsonObj.getString("url");
            url = url.replaceAll("\\\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析url字段时出错了！e=" + e.getMessage());
        }
        try {
            title = mJsonObj.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析title字段时出错了！e=" + e.getMessage());
        }
        try {
            desc = mJsonObj.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析desc字段时出错了！e=" + e.getMessage());
        }
        try {
            int clickType = mJsonObj.getInt("ClickType");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析clickType字段时出错了！e=" + e.getMessage());
        }
        try {
            String pullUpPackageName = mJsonObj.getString("pullUpPackageName");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析pullUpPackageName字段时出错了！e=" + e.getMessage());
        }
        try {
            String pullUpTitle = mJsonObj.getString("pullUpTitle");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析pullUpTitle字段时出错了！e=" + e.getMessage());
        }
        try {
            String pullUpDesc = mJsonObj.getString("pullUpDesc");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析pullUpDesc字段时出错了！e=" + e.getMessage());
        }
        try {
            String pullUpPic = mJsonObj.getString("pullUpPic");
            pullUpPic = pullUpPic.replaceAll("\\\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析pullUpPic字段时出错了！e=" + e.getMessage());
        }
        try {
            String pullUpClassName = mJsonObj.getString("pullUpClassName");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析pullUpClassName字段时出错了！e=" + e.getMessage());
        }
        try {
            String packName = mJsonObj.getString("packageName");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析packName字段时出错了！e=" + e.getMessage());
        }
        try {
            String source = mJsonObj.getString("source");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析source字段时出错了！e=" + e.getMessage());
        }
        try {
            String classCode = mJsonObj.getString("classCode");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析classCode字段时出错了！e=" + e.getMessage());
        }
        try {
            int downloadCount = mJsonObj.getInt("downloadCount");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析downloadCount字段时出错了！e=" + e.getMessage());
        }
        try {
            String appName = mJsonObj.getString("appName");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析appName字段时出错了！e=" + e.getMessage());
        }
        try {
            String downloadUrl = mJsonObj.getString("downloadUrl");
            downloadUrl = downloadUrl.replaceAll("\\\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析downloadUrl字段时出错了！e=" + e.getMessage());
        }
        try {
            String backUrl = mJsonObj.getString("backUrl");
            backUrl = backUrl.replaceAll("\\\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.loge("解析backUrl字段时出错了！e=" + e.getMessage());
        }

        LogUtils.logi(" iconAddress = " + iconAddress);
        LogUtils.logi(" url = " + url);
        LogUtils.logi(" title = " + title);
        LogUtils.logi(" desc = " + desc);

        // Only type 3 requests an ad. receiveLimit 0 always requests. With 1, a request needs a
        // system app below API 21 and the launcher in front in portrait; otherwise the banner
        // stays closed. Any other receiveLimit does nothing.
        if (type == 3) {
            if (receiveLimit == 0) {
                requestAd(); //每次都展示
            } else if (receiveLimit == 1) {
                if (MobileAppUtil.isSystemAppliation() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { //Android5.0以下
                    if (MobileAppUtil.isHome(mContext) && MobileAppUtil.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        requestAd();
                    } else {
                        close();
                    }
                } else {
                    close();
                }
            }
        }
    }

    /**
     * Needs a stored config with a non-empty common switch list. adType 6 requests a template ad,
     * answered through GdtModelAdRequest. adType 3 requests a self-rendered ad, answered through
     * GDTAdRequest. Other types request nothing.
     */
    public void requestAd() {
        configBean = PrefsUtil.getInstance().getObject("mobile_umeng_push_ad_code", MobileAdConfigBean.class);
        ALog.i("Pengphy:Class name = MobileAdUmengPushView ,methodname = requestAd ," + configBean);
        if (configBean != null && configBean.getDetail() != null && configBean.getDetail().getCommonSwitch() != null && configBean.getDetail().getCommonSwitch().size() > 0) {
            AdConfigObject adConfigObject = (AdConfigObject) AdTimeChecker.getAdConfigObject(configBean.getDetail().getResource());
            int adType = configBean.getDetail().getAdType();
            if (adType == 6) {
                adConfigObject.requestGdtNativeModelAd(mContext, null, configBean, this);
            } else if (adType == 3) {
                adConfigObject.requestGdtNativeAd(mContext, null, configBean, this);
            }
        } else {
            ALog.e("Pengphy:Class name = MobileAdUmengPushView ,methodname = requestAd ,null===========");
        }
    }

    /**
     * Package names of every activity handling MAIN with HOME, so the watcher recognises the home
     * screen even with several launchers installed.
     */
    private List<String> getLauncherList() {
        List<String> mList = new ArrayList<>();
        PackageManager packageManager = MobileAppUtil.getContext().getPackageManager();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setAction(Intent.ACTION_MAIN);
        List<ResolveInfo> homeList = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : homeList) {
            mList.add(resolveInfo.activityInfo.packageName);
        }
        return mList;
    }

    /**
     * Can be called repeatedly. The view is removed only while attached, and mFloatView is nulled
     * so the next ad inflates a fresh layout. Setting isClose stops the watcher at its next tick.
     * Exceptions are swallowed.
     */
    public void close() {
        try {
            ismFloatViewShow = false;
            isClose = true;
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            if (mFloatView != null) {
                if (mFloatView.getParent() != null) {
                    wm.removeView(mFloatView);
                }
                mFloatView = null;
            }
        } catch (Exception e) {

        }
    }


    /**
     * Picks the window type by API level and ROM. API 18 and below, and N_MR1, get TYPE_PHONE; O and
     * above TYPE_APPLICATION_OVERLAY. In between, MIUI gets TYPE_TOAST and Flyme TYPE_PHONE. Other ROMs get TYPE_PHONE
     * only when the AppOps check allows it, else TYPE_TOAST. The ROM checks run before the AppOps
     * check, so they take priority.
     */
    private void setParams(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT <= 18) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        } else if (PhoneSystemUtils.getInstance().isMIUI()) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (PhoneSystemUtils.getInstance().isFlyme()) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (getAppOps(mContext)) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_notify_close_gdt:
                if (msg != null) {
                    UTrack.getInstance(mContext).trackMsgDismissed(msg); //关闭按钮上报，可以确定用户有没有手动关闭
                }
                close();
                break;
        }
    }

    //通过 AppOps 检查悬浮窗权限（24 = OP_SYSTEM_ALERT_WINDOW）
    private static boolean getAppOps(Context context) {
        // Calls AppOpsManager.checkOp through reflection with the calling uid and this package. It
        // returns true only for result 0 (MODE_ALLOWED); a missing service or any reflection
        // failure gives false.
        boolean flag = false;
        try {
            Object obj = context.getSystemService("appops");
            if (obj == null) {
                return flag;
            }
            Class localClass = obj.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method localMethod = localClass.getMethod("checkOp", arrayOfClass);
            if (localMethod == null) {
                return flag;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = Integer.valueOf(24);
            arrayOfObject[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject[2] = context.getPackageName();
            if (((Integer) localMethod.invoke(obj, arrayOfObject)).intValue() == 0) {
                flag = true;
            }
        } catch (Exception ex) {

        }
        return flag;
    }

    @Override
    public void ADonSuccessShowView(int type) {
    }

    @Override
    public void ADonFailedHideView(int type) {
    }

    /**
     * The ad's own dismiss callback removes the banner too.
     */
    @Override
    public void ADonDismissHideView(int type) {
        close();
    }

    @Override
    public void IsADShow(boolean isShow, MobileAdConfigBean bean) {
        if (isShow && bean != null && bean.getDetail() != null) {
            if (bean.getDetail().getResource() == 1) {

            }
        }
    }

    @Override
    public void baiduAdRequest(boolean isShow, List<NativeResponse> mList, final MobileAdConfigBean bean) {

    }

    /**
     * Only the first ad in the list is used. The show is reported here, at binding time, not from
     * onADExposed.
     */
    @Override
    public void GDTAdRequest(boolean isShow, List<NativeUnifiedADData> mList, final MobileAdConfigBean bean) {
        ALog.i("Pengphy:Class name = MobileAdUmengPushView ,methodname = GDTAdRequest ,,success =" + isShow);

        if (isShow && mList != null && mList.size() > 0) {
            if (mFloatView == null) {
                mFloatView = LayoutInflater.from(mContext).inflate(R.layout.mobile_view_self_push_gdt, null);
            }
            ImageView bigPicImage = (ImageView) mFloatView.findViewById(R.id.iv_notify_big_pic_gdt);
            mIv_notify_close = (ImageView) mFloatView.findViewById(R.id.iv_notify_close_gdt);
            NativeAdContainer rlCleanFloat = (NativeAdContainer) mFloatView.findViewById(R.id.rl_clean_float_gdt);
            mTv_content = (TextView) mFloatView.findViewById(R.id.news_banner_content_tv_gdt);
            LogUtils.logi("MobileAdUmengPushView.....msg..."+msg);
            if (msg == null) {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ts_ad_yc_tsdt_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ts_ad_yc_tsdt_show");
            } else {
                MobileAdReportUtil.reportAdvertStatistics(bean.getDetail().getId(), "market_ad_config_show.0", bean.getDetail().getResource(), bean.getDetail().getAdsId(), 0, mList.get(0).getTitle(), mList.get(0).getDesc(), MobileAdReportUtil.getGdtAppName(mList.get(0)), "");
                UMMobileAgentUtil.onEvent(mContext, "xbagg_umeng_push_big_ad_show");
            }

            if (!TextUtils.isEmpty(mList.get(0).getDesc())) {
                mTv_content.setText(mList.get(0).getDesc());
            }

            mIv_notify_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg != null) {
                        UTrack.getInstance(MobileAppUtil.getContext()).trackMsgDismissed(msg); //关闭按钮上报，可以确定用户有没有手动关闭
                    }
                    close();
                }
            });

            // The text and close button appear only 666 ms after the image has loaded. With no
            // image URL or a failed load, CONTENT_SHOW is never posted and they stay as the layout
            // defines them.
            if (!TextUtils.isEmpty(mList.get(0).getImgUrl())) {

                ImageLoaderUtils.displayRound4MarketAd(mContext, bigPicImage, mList.get(0).getImgUrl(), new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object o, Target target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object o, Target target, boolean b, boolean b1) {
                        if (resource != null) { //不为空的时候再显示文案
                            mHandler.sendEmptyMessageDelayed(CONTENT_SHOW, 666);
                        }
                        return false;
                    }
                });
            }

            // A click on any of these three views fires onADClicked.
            List<View> list = new ArrayList<View>();
            list.add(rlCleanFloat);
            list.add(bigPicImage);
            list.add(mTv_content);
            //注册需要点击的view
            mList.get(0).bindAdToView(mContext, rlCleanFloat, null, list);
            //设置监听器
            mList.get(0).setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    //广告已展示
                }

                @Override
                public void onADClicked() {
                    if (msg == null) {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ts_ad_yc_tsdt_show");
                        UMMobileAgentUtil.onEventBySwitch("xbagg_ts_ad_yc_tsdt_show");
                    } else {
                        // Status 1 marks a click, where the show report at binding passes 0 in the
                        // same call.
                        MobileAdReportUtil.reportAdvertStatistics(bean.getDetail().getId(), "market_ad_config_show.0", bean.getDetail().getResource(), bean.getDetail().getAdsId(), 1, mList.get(0).getTitle(), mList.get(0).getDesc(), MobileAdReportUtil.getGdtAppName(mList.get(0)), "");
                        UMMobileAgentUtil.onEvent(mContext, "xbagg_umeng_push_big_ad_click");
                        UTrack.getInstance(MobileAppUtil.getContext()).trackMsgClick(msg);
                    }
                    // The banner closes after every ad click.
                    close();
                }

                @Override
                public void onADError(AdError error) {
                    ALog.i("Pengphy:Class name = MobileAdUmengPushView ,methodname = onADError ,adError = " + error.getErrorMsg());
                    close();
                }

                @Override
                public void onADStatusChanged() {
                    //do nothing
                }
            });
            // Removing first avoids the exception WindowManager throws when the same view is added
            // twice.
            try {
                if (mFloatView.getParent() != null) {
                    wm.removeView(mFloatView);
                }
                wm.addView(mFloatView, mParams);
            } catch (Exception e) {
            }

            try {
                if (mFloatView != null) {
                    mFloatView.setClickable(true);
                    ismFloatViewShow = true;
                    mHandler.sendEmptyMessage(PUSH_SHOW);
                }
            } catch (Exception e) {
                LogUtils.loge("Pengphy:Class name = MobileAdUmengPushView ,methodname = GDTAdRequest ,exception = " + e.getMessage());
            }
        }
    }

    /**
     * Only the first template view is used. The previous one is destroyed and detached before the
     * new one goes in. Show and click events arrive through GdtModelAdShow and GdtModelAdClick.
     */
    @Override
    public void GdtModelAdRequest(boolean isShow, List<NativeExpressADView> mList, MobileAdConfigBean mResource) {
        ALog.i("Pengphy:Class name = MobileAdUmengPushView ,methodname = GdtModelAdRequest ,success = " + isShow);
        if (isShow && mList != null && mList.size() > 0) {
            if (mFloatView == null) {
                mFloatView = LayoutInflater.from(mContext).inflate(R.layout.mobile_view_self_push_gdt_model, null);
            }
            FrameLayout mNativeContainer = (FrameLayout) mFloatView.findViewById(R.id.gdt_model_ad_container);
            // nextInt(4) yields 0 to 3, and 0 falls to the default branch, so each of the four
            // close buttons is chosen with chance 1/4.
            switch (new Random().nextInt(4)) { //随机选用其中一个关闭按钮
                case 1:
                    mIv_notify_close = (ImageView) mFloatView.findViewById(R.id.img_gdt_model_ad_close_one);
                    break;
                case 2:
                    mIv_notify_close = (ImageView) mFloatView.findViewById(R.id.img_gdt_model_ad_close_two);
                    break;
                case 3:
                    mIv_notify_close = (ImageView) mFloatView.findViewById(R.id.img_gdt_model_ad_close_three);
                    break;
                default:
                    mIv_notify_close = (ImageView) mFloatView.findViewById(R.id.img_gdt_model_ad_close_four);
                    break;
            }
            mIv_notify_close.setVisibility(View.VISIBLE);
            mIv_notify_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg != null) {
                        UTrack.getInstance(mContext).trackMsgDismissed(msg); //关闭按钮上报，可以确定用户有没有手动关闭
                    }
                    close();
                }
            });
            //如果上一个广告还存在就先释放掉
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            //显示
            if (mNativeContainer.getVisibility() != View.VISIBLE) {
                mNativeContainer.setVisibility(View.VISIBLE);
                mIv_notify_close.setVisibility(View.VISIBLE);
            }

            if (mNativeContainer.getChildCount() > 0) {
                mNativeContainer.removeAllViews();
            }
            nativeExpressADView = mList.get(0);
            mNativeContainer.addView(nativeExpressADView);
            try {
                if (mFloatView.getParent() != null) {
                    wm.removeView(mFloatView);
                }
                wm.addView(mFloatView, mParams);
                // render() sits in the same try as addView, so it runs only when the window was
                // attached.
                nativeExpressADView.render();
                mHandler.sendEmptyMessage(PUSH_SHOW);
            } catch (Exception e) {
            }

            mFloatView.setClickable(true);
            ismFloatViewShow = true;
        }
    }

    @Override
    public void GdtModelAdShow() {
        LogUtils.logi("MobileAdUmengPushView_GdtModelAdShow...."+msg);
        if (msg == null) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ts_ad_yc_tsdt_show");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ts_ad_yc_tsdt_show");
        } else if (configBean != null) {
            MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), configBean.getDetail().getAdsCode(), configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 0, "", "", "", "");
            UMMobileAgentUtil.onEvent(MobileAppUtil.getContext(), "xbagg_umeng_push_big_ad_show");
        }
    }

    @Override
    public void GdtModelAdClick() {
        LogUtils.logi("MobileAdUmengPushView_GdtModelAdCick....");
        if (msg == null) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ts_ad_yc_tsdt_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_ts_ad_yc_tsdt_click");
        } else if (configBean != null) {
            MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), configBean.getDetail().getAdsCode(), configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 1, "", "", "", "");
            UMMobileAgentUtil.onEvent(MobileAppUtil.getContext(), "xbagg_umeng_push_big_ad_click");
        }
    }

    //每秒检查一次前台应用：桌面在前台时显示悬浮窗，否则隐藏
    private void startScreenListener() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(1000);
                        // Checked right after the sleep, so close() stops the loop within about
                        // one second.
                        if (isClose) {
                            return;
                        }
                        ActivityManager manager = MobileAppUtil.getActivityManager();
                        String currentTopActivity = manager.getRunningTasks(1).get(0).topActivity.getPackageName();
                        if (!mLauncherList.contains(currentTopActivity)) {
                            if (ismFloatViewShow) {
                                mHandler.sendEmptyMessage(PUSH_HIDE);
                            }
                        } else {
                            if (!ismFloatViewShow) {
                                mHandler.sendEmptyMessage(PUSH_SHOW);
                            }
                        }
                    }
                } catch (Exception e) {
                    ALog.i("Pengphy", "UmengPushView run:  e " + e.toString());
                }
            }
        });
    }

    @Override
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case PUSH_HIDE:
                ismFloatViewShow = false;
                if (mFloatView != null) {
                    mFloatView.setVisibility(View.GONE);
                }
                break;
            case PUSH_SHOW:
                ismFloatViewShow = true;
                if (mFloatView != null) {
                    mFloatView.setVisibility(View.VISIBLE);
                }
                break;
            case CONTENT_SHOW:
                mIv_notify_close.setVisibility(View.VISIBLE);
                mTv_content.setVisibility(View.VISIBLE);
                break;
        }

    }

}
