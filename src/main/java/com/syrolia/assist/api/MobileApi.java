/*
 * Caches one Retrofit service per host code. getDefault builds a Retrofit the first time a code is
 * asked for, using the shared OkHttp client and Gson from MobileApiProvider and the base URL from
 * MobileApiConstants.getHost, and returns the same MobileApiService on later calls. clearCache
 * drops every cached instance, so the next call rebuilds with the current client and host.
 * getCacheControl picks a Cache-Control value from network availability.
 */
package com.syrolia.assist.api;

import android.util.SparseArray;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.syrolia.assist.utils.MobileAppUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能：MobileApi数据请求类Api
 */

public class MobileApi {

    public static final int CONNECT_TIME_OUT = 7;
    private static final int READ_TIME_OUT = 7;
    private static final int WRITE_TIME_OUT = 7;
    public static final String CACHE_CONTROL_AGE = "max-age=0";
    /**
     * Two days in seconds is 60 * 60 * 24 * 2 = 172800, so the offline value reads only-if-cached,
     * max-stale=172800.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;


    //防止内存中出现多个相同的retrofit
    private static final SparseArray<MobileApi> sRetrofitManager = new SparseArray<>(15);

    private final MobileApiService movieService;

    private MobileApi(int hostType) {

        Retrofit retrofit = new Retrofit.Builder()
                .client(MobileApiProvider.getInstance().getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(MobileApiProvider.getInstance().getGson()))//添加 Gson 转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MobileApiConstants.getHost(hostType))
                .build();
        movieService = retrofit.create(MobileApiService.class);//这里采用的是Java的动态代理模式
    }



    /**
     * Synchronized so that two threads asking for the same code cannot both build and store an
     * instance. A code that getHost doesn't map gives a null base URL, which Retrofit.Builder
     * rejects with an exception.
     */
    public static synchronized MobileApiService getDefault(int hostType) {
        MobileApi retrofitServiceManager = sRetrofitManager.get(hostType);
        if (retrofitServiceManager == null) {
            retrofitServiceManager = new MobileApi(hostType);
            sRetrofitManager.put(hostType, retrofitServiceManager);
        }

        return retrofitServiceManager.movieService;

    }



    /**
     * 获取设置缓存
     */
    public static String getCacheControl() {
        String cacheControl = CACHE_CONTROL_CACHE;
        try {
            // Any Throwable from the network check is swallowed, and the offline value is kept.
            if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                cacheControl = CACHE_CONTROL_AGE;
            }
        } catch (Throwable e) {
        }
        return cacheControl;
    }
    /**
     * Later getDefault calls rebuild their services and so pick up a client replaced by
     * MobileApiProvider.initOkHttpClient.
     */
    public static synchronized void clearCache(){
        sRetrofitManager.clear();
    }
}
