/*
 * Holds one process-wide Gson and OkHttpClient for the API layer. getInstance creates the provider
 * lazily with double-checked locking, and getOkHttpClient builds the client on first use through
 * initOkHttpClient. Each request passes through the application interceptors in the order added:
 * common parameters and signature, logging, gzip unpacking, then EncryInterceptor. After them
 * comes the network interceptor, which rewrites Cache-Control based on connectivity.
 */
package com.seldeno.next.api;

import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.util.SignUtils;
import com.seldeno.next.util.AppUtil2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.GzipSource;
import okio.Okio;

/**
 * description：请求服务管理类
 */
public class ApiProvider {

    public static final int READ_TIME_OUT = 7;
    public static final int CONNECT_TIME_OUT = 7;
    public static final int WRITE_TIME_OUT = 7;
    /**
     * 60 * 60 * 24 * 2 = 172800 seconds, the max-stale value put on responses while offline.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2; //缓存失效时间
    private Gson gson;
    private OkHttpClient okHttpClient;
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked check of getInstance
     * also sees a fully constructed provider.
     */
    private static volatile ApiProvider sApiProvider;

    /**
     * 单例模式获取ApiProvider
     */
    public static ApiProvider getInstance() {
        if (sApiProvider == null) {
            synchronized (ApiProvider.class) {
                if (sApiProvider == null) {
                    sApiProvider = new ApiProvider();
                }
            }
        }
        return sApiProvider;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * 获取okhttp的全局对象
     */
    public OkHttpClient getOkHttpClient() {
        LogUtils.i("devlog", "ApiProvider getOkHttpClient");
        // Built only on the first call and reused after that, while a direct call to
        // initOkHttpClient replaces the client.
        if (okHttpClient == null) {
            initOkHttpClient();
        }
        return okHttpClient;
    }

    public ApiProvider() {
        // Dates use this pattern with a numeric zone offset, null fields are written out instead
        // of skipped, and lenient mode accepts loosely formed JSON.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .setLenient()
                .create();
    }

    /**
     * 拦截器，无网络时使用缓存
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            //没网情况下设置缓存
            if (!NetWorkUtils.hasNetwork(BaseApplication.getAppContext())) {
                // While offline, the request is switched to FORCE_CACHE so OkHttp answers only
                // from its cache.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response response = chain.proceed(request);
            if (NetWorkUtils.hasNetwork(BaseApplication.getAppContext())) {
                String cacheControl = request.cacheControl().toString();
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline responses are marked only-if-cached with max-stale 172800, allowing
                // cached copies up to two days past expiry.
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SEC)
                        .removeHeader("Pragma")
                        .build();
            }

        }
    };

    /**
     * mUnzipInterceptor is declared below, but as an instance field initializer it is already set
     * by the time this runs after construction.
     */
    public void initOkHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i(ApiConstants.HttpPrintTag, message);
            }
        });
        interceptor.setLevel(ApiConstants.HTTP_LEVEL);
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .addInterceptor(new Interceptor() {  // 添加公共参数并签名
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // POST bodies have to be FormBody: any other body type fails the cast, and
                        // a POST with no body fails at size().
                        if (request.method().equals("POST")) {
                            FormBody.Builder builder = new FormBody.Builder();
                            FormBody formBody = (FormBody) request.body();
                            for (int i = 0; i < formBody.size(); i++) {
                                // Existing pairs are copied still encoded, so they keep their
                                // exact bytes, and the common parameters are appended after them.
                                builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                            }
                            builder.addEncoded("coid", BaseHttpParamUtils.getCoid())
                                    .addEncoded("ncoid", BaseHttpParamUtils.getNcoid())
                                    .addEncoded("verName", BaseHttpParamUtils.getAppVersionName())
                                    .addEncoded("verCode", BaseHttpParamUtils.getAppVersionCode())
                                    .addEncoded("channel", BaseHttpParamUtils.getAppChannelID())
                                    .addEncoded("installChannel", BaseHttpParamUtils.getAppChannelID())
                                    .addEncoded("packageName", AppUtil2.getPackageName());
                            builder.addEncoded("FirstLinkTime", AppUtil.getFirstLinkTime());   //首次启动应用的时间
                            builder.addEncoded("_tid", SignUtils.getTid());
                            builder.addEncoded("union_id", BaseHttpParamUtils.getUnionId());
                            formBody = builder.build();
                            // The signed text is the pairs joined by &, with no trailing &. For
                            // example, a=1 followed by coid=c gives a=1&coid=c.
                            StringBuilder plainText = new StringBuilder();//明文
                            for (int i = 0; i < formBody.size(); i++) {
                                plainText.append(formBody.encodedName(i)).append("=").append(formBody.encodedValue(i));
                                if (i != formBody.size() - 1) {
                                    plainText.append("&");
                                }
                            }

                            // These device ids are added after the signed text is built, so they
                            // are sent in the body but are not covered by _sign.
                            if(request.url().toString().contains("Stat/AdverLog") &&
                                    TextUtils.isEmpty(BaseHttpParamUtils.getUnionId())) {
                                builder.addEncoded("oaid", BaseHttpParamUtils.getOaid());
                                builder.addEncoded("imei", BaseHttpParamUtils.getImei());
                                builder.addEncoded("androidId", BaseHttpParamUtils.getAndroidId());
                            }

                            //签名sign
                            builder.addEncoded("_sign", SignUtils.getSign(URLDecoder.decode(plainText.toString(),"utf-8")));
                            // The rebuilt body ends with _sign and replaces the original POST
                            // body.
                            formBody = builder.build();

                            Request ubRequest = request.newBuilder()
                                    .post(formBody)
                                    .build();

                            return chain.proceed(ubRequest);
                        } else {
                            // Non-POST requests get the same common parameters, appended to the
                            // query string instead.
                            Request.Builder ubRequest = request.newBuilder();
                            HttpUrl.Builder authorizedUrlBuilder = request.url()
                                    .newBuilder();
                            authorizedUrlBuilder.addQueryParameter("coid", BaseHttpParamUtils.getCoid());
                            authorizedUrlBuilder.addQueryParameter("ncoid", BaseHttpParamUtils.getNcoid());
                            authorizedUrlBuilder.addQueryParameter("verName", BaseHttpParamUtils.getAppVersionName());
                            authorizedUrlBuilder.addQueryParameter("verCode", BaseHttpParamUtils.getAppVersionCode());
                            authorizedUrlBuilder.addQueryParameter("channel", BaseHttpParamUtils.getAppChannelID());
                            authorizedUrlBuilder.addQueryParameter("installChannel", BaseHttpParamUtils.getAppChannelID());
                            authorizedUrlBuilder.addQueryParameter("packageName", AppUtil2.getPackageName());
                            authorizedUrlBuilder.addQueryParameter("FirstLinkTime", AppUtil.getFirstLinkTime());
                            authorizedUrlBuilder.addQueryParameter("_tid", SignUtils.getTid());
                            authorizedUrlBuilder.addQueryParameter("union_id", BaseHttpParamUtils.getUnionId());
                            // query() is the decoded query of the URL built so far, including the
                            // original parameters. This matches the URL-decoded text signed for
                            // POST, and _sign is appended last.
                            authorizedUrlBuilder.addQueryParameter("_sign", SignUtils.getSign(ubRequest.url(authorizedUrlBuilder.build()).build().url().query()));

                            return chain.proceed(ubRequest
                                            .url(authorizedUrlBuilder.build())
                                            .build()
                            );
                        }
                    }
                })
                .addInterceptor(interceptor) //添加日志拦截器
                .addInterceptor(mUnzipInterceptor) //拦截gzip数据
                .addInterceptor(new EncryInterceptor())
                .build();
    }

    /**
     * 解压gzip数据
     */
    private final Interceptor mUnzipInterceptor = new Interceptor() {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Lets the inner interceptors and the network run first, then unpacks the body on the
            // way back.
            Response response = chain.proceed(chain.request());
            if (response.body() == null) {
                return response;
            }
            // The body is unpacked only when Content-Encoding is exactly gzip; any other response
            // passes through unchanged.
            if (!isGzip(response.headers())) {
                return response;
            }

            // Wraps the raw source so the body is decompressed as it is read, without buffering
            // all of it first.
            GzipSource responseBody = new GzipSource(response.body().source());
            // Both headers are removed because the body is no longer encoded and its length
            // changes; the -1 below marks the length as unknown.
            Headers strippedHeaders = response.headers().newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")  //Content-Length 可能是填写进去的，去掉
                    .build();
            return response
                    .newBuilder()
                    .headers(strippedHeaders)
                    .body(new RealResponseBody(strippedHeaders.get("Content-Type"), -1L, Okio.buffer(responseBody)))
                    .build();
        }

    };

    /**
     * 判断是否是gzip数据
     */
    private boolean isGzip(Headers headers) {
        // The match is case-sensitive and covers the whole header value, so values such as GZIP or
        // gzip, br return false.
        if (headers == null) {
            return false;
        }
        String contentEncoding = headers.get("Content-Encoding");
        if (TextUtils.isEmpty(contentEncoding)) {
            return false;
        }
        return "gzip".equals(contentEncoding);
    }

}
