package com.cmcm.cmgame.utils;

import android.util.Base64;

import com.cmcm.cmgame.remote.LoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The module's HTTP calls to the game servers; answers are JSON.
 */
public class HttpClient {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE = MEDIA_TYPE_JSON;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder().url(serverUrl(chain.request().url())).build());
                }
            })
            .build();

    /**
     * The setting app.server.url, when set, points every game server at that one server: the
     * scheme, host and port are replaced, the path and query kept.
     */
    static HttpUrl serverUrl(HttpUrl url) {
        String server = System.getProperty("app.server.url");
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public interface HttpCallback {
        void onSuccess(String response);

        void onFailure(Throwable e);
    }

    /**
     * The account fields every login call sends.
     */
    public static String createParams() {
        LoginManager login = LoginManager.getInstance();
        JsonObject params = new JsonObject();
        params.addProperty("app_id", AppContextHolder.getAppId());
        params.addProperty("device_id", DensityUtils3.getAndroidId(AppContextHolder.getContext()));
        params.addProperty("uid", login.getUid());
        params.addProperty("token", login.getToken());
        params.addProperty("restore_payload", login.getRestorePayload());
        return params.toString();
    }

    /**
     * Names the app and carries the body's MD5 (Content-MD5), so the server can check it.
     */
    public static Headers createHeaders(String params) {
        String md5 = "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(params.getBytes("UTF-8"));
            md5 = Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception ignored) {
        }
        return new Headers.Builder().add("X-App-Id", AppContextHolder.getAppId()).add("Content-MD5", md5).build();
    }

    public static RequestBody createRequestBody(String body) {
        return RequestBody.create(MEDIA_TYPE_JSON, body);
    }

    /**
     * A GET with the params as query; the parsed answer, or null when the call or the parse fails.
     */
    public static <T> T get(String url, Map<String, Object> params, Class<T> type) {
        try {
            HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            return new Gson().fromJson(execute(new Request.Builder().url(builder.build()).build()), type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A GET when body is null, else a POST of the JSON body.
     */
    public static String requestString(String url, Headers headers, String body) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            builder.headers(headers);
        }
        if (body != null) {
            builder.post(createRequestBody(body));
        }
        return execute(builder.build());
    }

    /**
     * A POST whose answer is parsed; null when the call or the parse fails.
     */
    public static <T> T postForObject(String url, RequestBody body, Headers headers, String params, Class<T> type) {
        try {
            Headers h = headers != null ? headers : createHeaders(params);
            return new Gson().fromJson(execute(new Request.Builder().url(url).headers(h).post(body).build()), type);
        } catch (Exception e) {
            return null;
        }
    }

    public static void post(String url, Headers headers, RequestBody body, final HttpCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            builder.headers(headers);
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    text = response.body().string();
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                } finally {
                    response.close();
                }
                callback.onSuccess(text);
            }
        });
    }

    public static void postAsync(String url, RequestBody body, HttpCallback callback) {
        post(url, null, body, callback);
    }

    private static String execute(Request request) throws IOException {
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
