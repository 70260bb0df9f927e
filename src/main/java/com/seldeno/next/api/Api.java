package com.seldeno.next.api;

import android.util.SparseArray;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.NetWorkUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The library's server calls: one ApiService a host (ApiConstants), on ApiProvider's client. */
public class Api {
    public static final String CACHE_CONTROL_AGE = "max-age=0";
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    private static final SparseArray<ApiService> services = new SparseArray<>();

    public static synchronized ApiService getDefault(int hostType) {
        ApiService service = services.get(hostType);
        if (service == null) {
            service = new Retrofit.Builder()
                    .client(ApiProvider.getInstance().getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(ApiProvider.getInstance().getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(ApiConstants.getHost(hostType))
                    .build()
                    .create(ApiService.class);
            services.put(hostType, service);
        }
        return service;
    }

    /** Fresh answers with a network, the cached ones without. */
    public static String getCacheControl() {
        return NetWorkUtils.hasNetwork(BaseApplication.getAppContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    public static synchronized void clearCache() {
        services.clear();
    }
}
