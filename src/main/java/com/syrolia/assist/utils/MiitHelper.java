/*
 * A singleton that caches one device identifier. getOaid returns the cached value if it is
 * non-empty. On older platform versions it uses the value from IPhoneSubInfoUtil instead.
 * Otherwise it initializes the MdidSdkHelper SDK with a listener that stores the OAID or falls
 * back. Because the listener may run later on a worker thread, a call can return "" and a later
 * call then returns the stored value.
 */
package com.syrolia.assist.utils;

import android.content.Context;
import android.os.Build;

import com.seldeno.next.util.IPhoneSubInfoUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper {

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's
     * class-initialization locking ensures exactly one instance is created.
     */
    private static class InstanceHolder {
        private static final MiitHelper INSTANCE = new MiitHelper();
    }

    private MiitHelper() {
    }

    public static MiitHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }
    //回调OAID
    private volatile String oaid = "";
    public String getOaid(final Context context){
        if(!cleanIsEmpty(oaid)){
            return oaid;
        }
        if(isNotUsedOaid()){
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
            return oaid;
        }
        // The listener can run after getOaid has already returned, so the returned value reflects
        // only what was stored by then.
        int res = MdidSdkHelper.InitSdk(context,true,new IIdentifierListener(){
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                LogUtils.iTag("oaid"," OnSupport: 22222");
                if (idSupplier == null)
                {
                    return;
                }

                if(isSupport){
                    // A null OAID fails this check and takes the fallback path.
                    if(idSupplier.getOAID() instanceof CharSequence){
                        synchronized (MiitHelper.this) {
                            // Unlike setOaid, this write is unconditional, so an SDK value
                            // replaces any fallback stored earlier from the result code.
                            oaid = idSupplier.getOAID();
                        }
                        LogUtils.iTag("oaid"," OnSupport: 22222oaid--"+oaid);
                    }else{
                        setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
                    }
                }else {
                    setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
                }

                LogUtils.i("Tracer:Class name = MiitHelper ,methodname = OnSupport-57-" + oaid);
            }
        });

        // Every listed code except 1008614 stores the fallback at once. The code's own comment
        // says 1008614 means the result comes through the callback, and any other code is only
        // logged.
        if (res == 1008612) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
            LogUtils.i("Tracer:Class name = MiitHelper ,methodname = getOaid-61-"+ "不支持的设备");

            //不支持的设备
        } else if (res == 1008613) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
            LogUtils.i("Tracer:Class name = MiitHelper ,methodname = getOaid-66-"+ "加载配置文件出错");

            //加载配置文件出错
        } else if (res == 1008611) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
            LogUtils.i("Tracer:Class name = MiitHelper ,methodname = getOaid-70-"+ "不支持的设备厂商");

            //不支持的设备厂商
        } else if (res == 1008614) {
            LogUtils.i("Tracer:Class name = MiitHelper ,methodname = getOaid-73-"+ "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");

            //获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
        } else if (res == 1008615) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
            LogUtils.i("Tracer:Class name = MiitHelper ,methodname = getOaid-77-"+ "反射调用出错");

            //反射调用出错
        }else{
            LogUtils.i("Tracer:Class name = MiitHelper ,methodname = getOaid-61-80-"+ "获取成功");
        }
        return oaid;
    }
    private void setOaid(String oaid) {
        // The outer check avoids taking the lock once a value exists. The inner check under the
        // lock stops two racing callers from both writing, so the first non-empty value wins.
        if (cleanIsEmpty(this.oaid)) {
            synchronized (MiitHelper.this) {
                if (cleanIsEmpty(this.oaid)) {
                    this.oaid = oaid;
                }
            }
        }
    }

    /**
     * Both null and "" count as empty, but whitespace does not.
     */
    private boolean cleanIsEmpty(String str) {
        try {
            if (str == null || str.length() == 0) {
                return true;
            }
            return false;
        } catch (Throwable exception) {
            return false;
        }
    }

    private boolean isNotUsedOaid() {
        // Because && binds tighter than ||, this is true below LOLLIPOP, or for that one
        // manufacturer below M.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                "meizu".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            //Oaid 不可调用时，使用imei
            return true;
        }
        return false;
    }
}
