package com.syrolia.assist.wxapi;

import android.content.Context;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.util.AppUtil2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xinhu.shadu.R;

import java.util.UUID;

public class WxApiManager {

    private static WxApiManager mManager = null;
    private String authState;


    public static WxApiManager getInstance() {
        if (mManager == null) {
            synchronized (WxApiManager.class) {
                if (mManager == null) {
                    mManager = new WxApiManager();
                }
            }
        }
        return mManager;
    }


    public void regToWx(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppUtil2.getString(R.string.wx_app_id), true);
        // Registering the app id with WeChat lets later sendReq calls from this app be accepted,
        // so call this before send2wx or startWxWapplet.
        api.registerApp(AppUtil2.getString(R.string.wx_app_id));
    }


    //发送授权
    public void send2wx(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state unchanged in the auth response: a fresh random value for each request
        // lets the response be matched to it (isAuthState).
        req.state = authState = UUID.randomUUID().toString();
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppUtil2.getString(R.string.wx_app_id), true);
        api.sendReq(req);
    }

    // Whether an auth response's state answers the last request sent; each state answers once.
    public boolean isAuthState(String state) {
        boolean sent = authState != null && authState.equals(state);
        if (sent) {
            authState = null;
        }
        return sent;
    }

    //启动微信小程序
    public void startWxWapplet(Context context, String rawID, String deeplink) {
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(context, AppUtil2.getString(R.string.wx_app_id));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = rawID; // 填小程序原始id
        req.path = deeplink;                  // 拉起小程序页面的可带参路径
        LogUtils.logi("Applet_req.path  "+req.path);
        // 0 opens the release build.
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        mIWXAPI.sendReq(req);
    }

}
