/*
 * Keeps one device identifier for the process. getDeviceIds asks MdidSdkHelper for an OAID and
 * falls back to the IMEI from IPhoneSubInfoUtil when the OS is too old, when the SDK returns one
 * of the failure codes handled here, or when it answers with an empty value. Results go only to
 * the single listener set by addCallback, so register it before calling getDeviceIds. The volatile
 * isCalling flag blocks a second SDK request while one is pending; it is cleared on each
 * synchronous outcome or in OnSupport.
 */
package com.syrolia.assist.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.IPhoneSubInfoUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {
    private volatile boolean isCalling;
    private volatile String oaid;

    private OaidHelper() {

    }

    /**
     * Holder idiom: the JVM creates the instance once, lazily and under class-initialization
     * locking, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final OaidHelper INSTANCE = new OaidHelper();
    }

    public static OaidHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Last return code of InitSdk; it stays 0 until the SDK has been called, which getOaid uses to
     * tell whether a request was ever made.
     */
    private int nres = 0;

    public void getDeviceIds(Context cxt) {
        // An id that is already known is delivered at once, without contacting the SDK.
        if (!TextUtils.isEmpty(oaid) && _listener != null) {
            _listener.OnIdsAvalid(oaid);
            isCalling = false;
            return;
        }
        if(isCalling){
           return;
        }

        // Old OS versions skip the SDK entirely and use the IMEI fallback.
        if(OaidHelper.getInstance().isNotUsedOaid()){
          setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
          if(!TextUtils.isEmpty(oaid) && _listener != null){
              _listener.OnIdsAvalid(oaid);
              isCalling = false;
          }
          return;
        }

        long start = System.currentTimeMillis();
        isCalling = true;
        nres = CallFromReflect(cxt);
        LogUtils.iTag("oaid", "getDeviceIds offset: " +(System.currentTimeMillis()-start));

        // Codes 1008611, 1008612, 1008613 and 1008615 end the request at once and take the IMEI
        // fallback; 1008614 leaves isCalling set until OnSupport runs.
        if (nres == 1008612) {
            isCalling = false;
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            LogUtils.eTag("oaid", "不支持的设备: " + nres);

        } else if (nres == 1008613) {
            isCalling = false;
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            LogUtils.eTag("oaid", "加载配置文件出错: " + nres);

        } else if (nres == 1008611) {
            isCalling = false;
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            LogUtils.eTag("oaid", "不支持的设备厂商: " + nres);

        } else if (nres == 1008614) {
            // 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
            LogUtils.eTag("oaid", "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程: " + nres);

        } else if (nres == 1008615) {
            // 反射调用出错
            isCalling = false;
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            LogUtils.eTag("oaid", "反射调用出错: " + nres);
        }
        // The synchronous fallback cases notify the listener here; the asynchronous case notifies
        // from OnSupport instead.
        if ((nres == 1008611 || nres == 1008612 || nres == 1008613 || nres == 1008615)
                && !TextUtils.isEmpty(oaid) && _listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
        LogUtils.iTag("oaid", "return value: " + nres);
    }

    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        isCalling = false;
        LogUtils.iTag("oaid", " OnSupport: 111");
        // A null supplier ends the request with no id and no fallback.
        if (_supplier == null) {
            LogUtils.eTag("oaid", " OnSupport: _supplier == null");
            return;
        }
        // Assigned directly rather than through setOaid, so a value from the SDK replaces any id
        // already stored.
        oaid = _supplier.getOAID();
        if(TextUtils.isEmpty(oaid)){
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(MobileAppUtil.getContext()));
        }
        LogUtils.iTag("oaid", " OnSupport: " + oaid);
        if (!TextUtils.isEmpty(oaid) && _listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }


    public OaidHelper addCallback(AppIdsUpdater listener) {
        _listener = listener;
        return this;
    }

    private AppIdsUpdater _listener;

    public interface AppIdsUpdater{
        void OnIdsAvalid(String oaid);
    }

    public String getOaid() {
        // Before any request nres is 0 and the field is returned as it is. After a request, an
        // empty id is first read from preferences; if still empty, a new request starts, and its
        // result reaches the listener rather than this return value.
        if (TextUtils.isEmpty(this.oaid) && nres != 0) {
            //尝试从sp中取, 如果仍为空取imel
            this.oaid  = PrefsUtil.getInstance().getString("mobile_oaid_get_by_phone");
            if(TextUtils.isEmpty(oaid)){
                getDeviceIds(MobileAppUtil.getContext());
            }
        }
        return this.oaid;
    }


    /**
     * Writes only while the current id is null or empty, so a stored id is not replaced by later
     * fallbacks; the check is repeated under the lock so two threads cannot both write.
     */
    private void setOaid(String oaid) {
        if (cleanIsEmpty(this.oaid)) {
            synchronized (this) {
                if (cleanIsEmpty(this.oaid)) {
                    this.oaid = oaid;
                }
            }
        }
    }

    public boolean cleanIsEmpty(String value) {
        try {
            return  value == null || value.length() == 0;
        } catch (Throwable e) {
            return false;
        }

    }


    /**
     * android 5.0开始支持oaid, 魅族需要6.0
     */
    private boolean isNotUsedOaid() {
        boolean ret = false;
        // Below API 21 the SDK is skipped; for the manufacturer matched below, the threshold rises
        // to API 23.
        ret = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        if ("meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            ret = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        }
        return ret;
    }

}
