/*
 * A process-wide singleton that owns the Gson instance and the OkHttpClient shared by every
 * Retrofit service MobileApi builds. getOkHttpClient builds the client on first use.
 * initOkHttpClient assembles it with 7 second timeouts, no connection retry, a proxy choice read
 * from preferences and a chain of interceptors. The first application interceptor appends common
 * app and device parameters to each request and signs GET queries and the POST forms of selected
 * URLs. EncryInterceptor and the logger then see the rewritten request, and a network interceptor
 * rewrites the response Cache-Control from network availability.
 */
package com.syrolia.assist.api;

import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.api.EncryInterceptor;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobileEncodeUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 功能：MobileApiProvider网络请求服务提供者，包含okhttp,gson
 */

public class MobileApiProvider {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built provider
     * to other threads.
     */
    private static volatile MobileApiProvider sMobileApiProvider;
    private Gson gson;
    private static final int READ_TIME_OUT = 7;
    public static final int CONNECT_TIME_OUT = 7;
    private static final int WRITE_TIME_OUT = 7;
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    private OkHttpClient okHttpClient;

    public MobileApiProvider() {

        // serializeNulls writes null fields as JSON null instead of dropping them. The date
        // pattern applies to Date fields both when writing and when parsing.
        this.gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ") //设置Gson日期解析工具
                .serializeNulls()
                .setLenient() //设置Gson可以接受不标准json格式
                .create();
    }

    /**
     * The unsynchronized read serves the common case, and the second check inside the lock stops
     * two threads from each creating a provider.
     */
    public static MobileApiProvider getInstance() {
        if (sMobileApiProvider == null) {
            synchronized (MobileApiProvider.class) {
                if (sMobileApiProvider == null) {
                    sMobileApiProvider = new MobileApiProvider();
                }
            }
        }
        return sMobileApiProvider;
    }


    /**
      * 体统公用的okhttpclient
      */
    public OkHttpClient getOkHttpClient() {
        LogUtils.i("ApiProvider", "MobileApiProvider getOkHttpClient");
        // Built on the first call and reused after that, so a change to the proxy preference takes
        // effect only after initOkHttpClient runs again.
        if (okHttpClient == null) {
            initOkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * 初始化okhttp
     */
    public void initOkHttpClient() {
        /**
         * log相关
         */
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i(MobileApiConstants.HttpPrintTag, message);
            }
        });
        // 可以设置请求过滤的水平,body,basic,headers,none
        loggingInterceptor.setLevel(MobileApiConstants.HTTP_LEVEL);

        /**
         * 缓存相关的
         */
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Without a network the request is rewritten to CacheControl.FORCE_CACHE before it
                // proceeds.
                if (!NetWorkUtils.hasNetwork(BaseApplication.getAppContext())) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                // Network availability is checked again after proceeding, so the header chosen
                // below reflects the state when the response arrives.
                Response originalResponse = chain.proceed(request);
                if (NetWorkUtils.hasNetwork(BaseApplication.getAppContext())) {
                    //有网的时候读接口上的@Headers里的配置
                    String cacheControl = request.cacheControl().toString();
                    return originalResponse.newBuilder()
                            .header("Cache-Control", cacheControl)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // Offline, the response is marked public, only-if-cached with max-stale of
                    // 172800 seconds, which is two days.
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, " + "max-stale=" + CACHE_STALE_SEC)
                            .removeHeader("Pragma")
                            .build();
                }
            }
        };

        // When this preference is true, the client is given a null proxy so OkHttp falls back to
        // its proxy selector. Otherwise Proxy.NO_PROXY forces direct connections.
        boolean isNetworkProxyMode = PrefsUtil.getInstance().getBoolean("is_network_proxy_mode", false);

        // Application interceptors run in the order added, so parameters and signatures are
        // appended before EncryInterceptor and the logger see the request. The cache interceptor
        // is added as a network interceptor and runs only when the call reaches the network.
        // retryOnConnectionFailure(false) turns a failed connection into an error instead of a
        // silent retry.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .proxy(isNetworkProxyMode ? null : Proxy.NO_PROXY)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        /**
                         * 如果是post 那么所有的参数会被放置到FormBuiler中，然后转换为RequestBody，设置到request中，所以
                         * 在这里我们只要解析现有的FormBody，然后拼接上自定义的参数就完成了。
                         */
                        Request originalRequest = chain.request();
                        // The method name is compared exactly, so only POST takes this branch.
                        // Every other method, including PUT and DELETE, gets its parameters in the
                        // query string.
                        if (originalRequest.method().equals("POST")) {
                            RequestBody body = originalRequest.body();
                            FormBody.Builder newFormBody = null;
                            // Only form bodies are rebuilt. A multipart, JSON or null body is sent
                            // unchanged, with no common parameters.
                            if (body instanceof FormBody) {
                                newFormBody = new FormBody.Builder();
                                FormBody oidFormBody = (FormBody) body;
                                for (int i = 0; i < oidFormBody.size(); i++) {
                                    // Names and values are copied in their encoded form, so
                                    // nothing is encoded twice.
                                    newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                                }

                                //============== 添加的信息放到下面 ==================
                                newFormBody.addEncoded("coid", MobileBaseHttpParamUtils.getCoid())
                                        .addEncoded("ncoid", MobileBaseHttpParamUtils.getNcoid())
                                        .addEncoded("verName", MobileBaseHttpParamUtils.getAppVersionName())
                                        .addEncoded("verCode", MobileBaseHttpParamUtils.getAppVersionCode())
                                        .addEncoded("installChannel", MobileBaseHttpParamUtils.getInstallChannel())
                                        .addEncoded("FirstLinkTime", MobileAppUtil.getFirstLinkTime())
                                        .addEncoded("channel", MobileBaseHttpParamUtils.getAppChannelID())
                                        .addEncoded("union_id", MobileBaseHttpParamUtils.getUnionId());
                                // Signing applies only to the URLs isNeedSign lists. Other POST
                                // forms get the common fields without _tid or _sign.
                                if (isNeedSign(originalRequest.url().toString())) {
                                    newFormBody.addEncoded("_tid", MobileEncodeUtils.getTid());

                                    // This build is only a snapshot for the signature. The builder
                                    // keeps its fields, so _sign, added below, lands after every
                                    // signed field.
                                    FormBody formBody = newFormBody.build();
                                    StringBuilder sb = new StringBuilder();
                                    // Joins all fields as name=value with & between them and none
                                    // trailing; e.g. fields a=1 and b=2 give a=1&b=2. The whole
                                    // string is then URL-encoded with UTF-8 before signing, so &
                                    // and = become %26 and %3D.
                                    for (int i=0,size=formBody.size();i<size;i++){
                                        sb.append(formBody.encodedName(i)).append("=").append(formBody.encodedValue(i));
                                        if(i==size-1){
                                            break;
                                        }else{
                                            sb.append("&");
                                        }
                                    }
                                    String encodeStr = sb.toString();
                                    encodeStr = URLEncoder.encode(encodeStr,"utf-8");
                                    String _sign = MobileEncodeUtils.getSign(encodeStr);
                                    newFormBody.addEncoded("_sign", _sign);
                                }

                                /**
                                 * 判断是否有联合id,没有就加下列信息
                                 */
                                if (TextUtils.isEmpty(MobileBaseHttpParamUtils.getUnionId())) {
                                    if (originalRequest.url().toString().contains("AppKeeper/GetCommonSwitchList")
                                            || originalRequest.url().toString().contains("AdsSwitch/GetSwitch")) {
                                        newFormBody.addEncoded("manufacture", MobileBaseHttpParamUtils.getAndroidDeviceProduct());
                                    } else if (originalRequest.url().toString().contains("stat/PageReport")) {
                                        newFormBody.addEncoded("manufacture", MobileBaseHttpParamUtils.getAndroidDeviceProduct())
                                                .addEncoded("deviceModel", MobileBaseHttpParamUtils.getPhoneModel())//机型型号
                                                .addEncoded("sdk_ver", MobileBaseHttpParamUtils.getAndroidOSVersion())//系统版本
                                                .addEncoded("resolution", DisplayUtil.getScreenHeight(MobileAppUtil.getContext()) + "*" + DisplayUtil.getScreenWidth(MobileAppUtil.getContext()))//分辨率
                                                .addEncoded("systemVer", MobileBaseHttpParamUtils.getAndroidOSVersionName());//系统版本名称

                                    } else if (originalRequest.url().toString().contains("CleanMaster/GetInfoFlowData")) {
                                        newFormBody.addEncoded("androidId", MobileBaseHttpParamUtils.getAndroidId())
                                                .addEncoded("imei", MobileBaseHttpParamUtils.getImei())
                                                .addEncoded("oaid",MobileBaseHttpParamUtils.getOaid());

                                    }
                                }

                                // The rebuilt form replaces the body, while the method, URL and
                                // headers are kept.
                                body = newFormBody.build();
                                originalRequest = originalRequest.newBuilder()
                                        .post(body)
                                        .build();
                            }

                            return chain.proceed(originalRequest);
                        } else {
                            // On this path every request gets the common fields plus _tid in its
                            // query, not only the URLs that isNeedSign lists.
                            Request.Builder newReqBuilder = originalRequest.newBuilder();
                            HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();
                            httpUrlBuilder.addQueryParameter("coid", MobileBaseHttpParamUtils.getCoid())
                                    .addQueryParameter("ncoid", MobileBaseHttpParamUtils.getNcoid())
                                    .addQueryParameter("verName", MobileBaseHttpParamUtils.getAppVersionName())
                                    .addQueryParameter("verCode", MobileBaseHttpParamUtils.getAppVersionCode())
                                    .addQueryParameter("installChannel", MobileBaseHttpParamUtils.getInstallChannel())/*安装渠道*/
                                    .addQueryParameter("FirstLinkTime", MobileAppUtil.getFirstLinkTime())
                                    .addQueryParameter("channel", MobileBaseHttpParamUtils.getAppChannelID())
                                    .addQueryParameter("union_id", MobileBaseHttpParamUtils.getUnionId())
                                    .addQueryParameter("_tid", MobileEncodeUtils.getTid());
                            // This request is built only to read the query as it stands without
                            // _sign. url().query() returns it decoded, whereas the POST path signs
                            // an encoded string that is then URL-encoded again.
                            Request _request = newReqBuilder.url(httpUrlBuilder.build()).build();
                            String encodeStr = _request.url().query();
                            String _sign = MobileEncodeUtils.getSign(encodeStr);
                            // _sign is appended to the same builder, so it follows the signed
                            // parameters in the final URL.
                            httpUrlBuilder.addQueryParameter("_sign", _sign);

                            /**
                             * 判断是否有联合id,没有就加下列信息
                             */
                            if (TextUtils.isEmpty(MobileBaseHttpParamUtils.getUnionId())) {
                                if (originalRequest.url().toString().contains("mobileUserLabel/getUserLabel")) {
                                    httpUrlBuilder.addQueryParameter("manufacture", MobileBaseHttpParamUtils.getAndroidDeviceProduct()/*安卓设备生产商*/)
                                            .addQueryParameter("imei", MobileBaseHttpParamUtils.getImei());/*手机IMEI号*/
                                } else if (originalRequest.url().toString().contains("mobileInstallChannel/getChannelAndTime")) {
                                    httpUrlBuilder.addQueryParameter("androidId", MobileBaseHttpParamUtils.getAndroidId())/*设备ID*/
                                            .addQueryParameter("imei", MobileBaseHttpParamUtils.getImei());/*手机IMEI号*/
                                }
                            }

                            // newReqBuilder is reused with the completed URL, so the earlier
                            // temporary URL is replaced, and the headers and body stay as the
                            // original request had them.
                            originalRequest = newReqBuilder.url(httpUrlBuilder.build()).build();
                        }
                        return chain.proceed(originalRequest);
                    }
                })
                .addInterceptor(new EncryInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * 是否需要签名
     */
    private boolean isNeedSign(String url) {
        // Case-sensitive substring match against the full URL, query string included.
        return (url.contains("useraccount/getuserdetails")) || (url.contains("Stat/AdverLog"));
    }

    /**
     * MobileApi hands this same instance to GsonConverterFactory, so its date format, null
     * handling and lenient parsing apply to every service.
     */
    public Gson getGson() {
        return gson;
    }


}
