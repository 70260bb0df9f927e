/*
 * OkHttp interceptor that rewrites each POST body and each GET query with Love.e under the key in
 * Holder.mAesKey. It attaches that key, passed through RsaUtils.encryptByPublicKey, as header
 * x-r-a, plus ids in x-c-i and x-n-i. It then replaces any HTTP 200 response body with the result
 * of Love.d2 under the same key. The key is filled lazily by initAesKey under a lock and reused
 * for later requests. Any failure reaches OkHttp as an IOException.
 */
package com.seldeno.next.api;

import android.text.TextUtils;

import com.seldeno.common.crypto.RsaUtils;
import com.seldeno.common.love.Love;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.UrlCipherUtil;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/*
加密、解密拦截器
并解密服务器返回成功的响应
 */
public class EncryInterceptor implements Interceptor {

    /**
     * Holder.mAesKey is static, so one key serves every interceptor instance in the process.
     */
    static class Holder {
        public static String mAesKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            String aesKey;
            Request oldRequest = chain.request();

            // body参数判断是Post才能获得  若是Get
            if (oldRequest.method().equals("POST")) {
                // 从oldRequest中获取原有的body
                RequestBody originalBody = oldRequest.body();

                // 创建一个Buffer
                Buffer buffer = new Buffer();
                // 将oldRequest的body中的内容写入Buffer中
                originalBody.writeTo(buffer);
                // readUtf8 drains the buffer. A POST whose body() is null fails at writeTo, and
                // that failure is rethrown below as an IOException.
                String requestBodyString = buffer.readUtf8();
                buffer.close();

                UrlCipherUtil.initSo();

                initAesKey();
                aesKey = Holder.mAesKey;
                //rsa公钥加密aes密钥
                String aesKeyEncry = RsaUtils.encryptByPublicKey(aesKey, Love.gr(BaseApplication.getAppContext(), "22"));
                MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
                // The text/plain body replaces the form body, so Content-Type and Content-Length
                // are reset to match it.
                RequestBody requestBody = RequestBody.create(mediaType, Love.e(BaseApplication.getAppContext(), requestBodyString, aesKey));
                // 建立新的请求体 更新Content-Type  Content-Length method oldRequest请求方式
                Request newRequest = oldRequest.newBuilder().header("Content-Type", requestBody.contentType().toString())
                        .header("Content-Length", String.valueOf(requestBody.contentLength()))
                        .method(oldRequest.method(), requestBody)
                        .header("x-r-a", aesKeyEncry)
                        .header("x-c-i", BaseHttpParamUtils.getCoid())
                        .header("x-n-i", BaseHttpParamUtils.getNcoid())
                        .build();
                oldRequest = newRequest;
            // 若是get请求 请求地址上加密
            } else if (oldRequest.method().equals("GET")) {
                HttpUrl httpUrl = oldRequest.url();
                String scheme = httpUrl.scheme();
                String host = httpUrl.host();
                String encodedPath = httpUrl.encodedPath();
                String encodedQuery = httpUrl.encodedQuery();
                UrlCipherUtil.initSo();
                initAesKey();
                aesKey = Holder.mAesKey;
                //rsa公钥加密aes密钥
                String aesKeyEncry = RsaUtils.encryptByPublicKey(aesKey, Love.gr(BaseApplication.getAppContext(), "22"));
                // With no query, the URL is rebuilt from scheme, host and path only, with no '?'.
                if (TextUtils.isEmpty(encodedQuery)) {
                    Request newRequest = oldRequest.newBuilder()
                            .header("x-r-a", aesKeyEncry)
                            .header("x-c-i", BaseHttpParamUtils.getCoid())
                            .header("x-n-i", BaseHttpParamUtils.getNcoid())
                            .url(scheme + ":" + host + encodedPath).build();
                    oldRequest = newRequest;
                } else {
                    String s = Love.e(BaseApplication.getAppContext(), encodedQuery, aesKey);
                    Request newRequest = oldRequest.newBuilder()
                            .header("x-r-a", aesKeyEncry)
                            .header("x-c-i", BaseHttpParamUtils.getCoid())
                            .header("x-n-i", BaseHttpParamUtils.getNcoid())
                            .url(scheme + ":" + host + encodedPath + "?" + URLEncoder.encode(s, "utf-8")).build();
                    oldRequest = newRequest;
                }
            }

            //执行请求 获取服务器响应
            okhttp3.Response oldResponse = chain.proceed(oldRequest);
            /*
             处理服务器结果
             */
            if (oldResponse.code() == 200) {
                //oldResponse.body().string()只能获取一次String后面获取不到无内容了
                ResponseBody resBody = oldResponse.body();
                String content = resBody.string();
                // Any 200 response is decoded with Holder.mAesKey, including one for a method
                // other than POST or GET that was sent unchanged. Other status codes pass through
                // untouched.
                String decryContent = Love.d2(BaseApplication.getAppContext(), content, Holder.mAesKey);
                resBody.close();
                MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
                ResponseBody body = ResponseBody.create(mediaType, decryContent);
                oldResponse = oldResponse.newBuilder().body(body).build();
                oldResponse.close();
            }
            return oldResponse;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Throwable e) {
            // Other Throwables are wrapped because intercept may only throw IOException. These
            // include a runtime error from Love or RsaUtils, or a null header value rejected by
            // header().
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    /*
    初始化aes密钥
     */
    public static void initAesKey() {
        // Locking Holder.class means concurrent first requests call Love.g once. An empty or null
        // result leaves the key unset, so the next call tries again.
        synchronized (Holder.class) {
            if (TextUtils.isEmpty(Holder.mAesKey)) {
                Holder.mAesKey = Love.g(BaseApplication.getAppContext(), "11");
            }
        }
    }

    /*
    获取AES秘钥
     */
    public static String getAesKey() {
        // Returns null until initAesKey has run.
        return Holder.mAesKey;
    }
}
