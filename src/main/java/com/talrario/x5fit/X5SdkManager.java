/*
 * Starts the X5 browser core and clears its cookies and web storage on request. initX5Sdk stores
 * the Application in a static field that X5ErrorReporter and cleanWebViewCookieAnd both read, then
 * starts X5 initialization with a callback. Because the result only arrives through that callback,
 * getX5InitSuccess returns false until onViewInitFinished has run.
 */
package com.talrario.x5fit;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.cmcm.cmgame.utils.X5State;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebStorage;

/**
 * X5SDK 辅助类
 */

public class X5SdkManager {

    private static final String TAG = "gamesdk_X5CmGameSdk";
    /**
     * Written only by onViewInitFinished; it stays false before that callback and whenever the
     * callback reports that X5 is not in use.
     */
    private static boolean x5InitSuccess = false;
    /**
     * Shared with X5ErrorReporter; it is null until initX5Sdk runs.
     */
    public static Application application;
    
    /**
     * 初始化 预加载
     */
    public static void initX5Sdk(Application application) {
        Log.i(TAG, "X5CmGameSdk - initX5Sdk");
        X5SdkManager.application = application;

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5) {
                x5InitSuccess = isX5;
                // Copies the result into the shared X5State flag so code outside this class sees
                // the same answer.
                X5State.isX5 = isX5;
                // X5内核初始化完成
                Log.i(TAG, "initX5, onViewInitFinished => isX5: " + isX5);
            }

            @Override
            public void onCoreInitFinished() {
                // 内核初始化完成
                Log.i(TAG, "initX5, onCoreInitFinished called");
            }
        };

        // x5内核初始化接口
        QbSdk.initX5Environment(application, cb);

        // Runs as soon as initX5Environment returns, without waiting for either callback above.
        TbsConfigLoader.initConfig(application);
    }

    public static boolean getX5InitSuccess() {
        return x5InitSuccess;
    }


    /**
     * 清理 x5 cookie 和 webStorage
     */
    public static boolean cleanWebViewCookieAnd() {
        // Without a stored Application there is no context for the cookie sync manager, so nothing
        // is cleared and false is returned.
        if (application ==null) {
            return false;
        }
        try {
            // cookie
            CookieSyncManager.createInstance(application.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            // Both branches clear session cookies and then all cookies. They differ only in how
            // the change is persisted: flush on Lollipop and later, a sync-manager sync before
            // that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                cookieManager.flush();
            }else{
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            // web storage
            WebStorage webStorage = WebStorage.getInstance();
            webStorage.deleteAllData();
            Log.d(TAG, "X5CmGameSdk - cleanWebViewCookieAnd success");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
