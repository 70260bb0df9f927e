package com.syrolia.assist.api;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds fixed headers and query parameters to every request of a client.
 */
public class MobileBasicParamsInterceptor implements Interceptor {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> queryParams = new LinkedHashMap<>();

    private MobileBasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = request.newBuilder().url(url.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final MobileBasicParamsInterceptor interceptor = new MobileBasicParamsInterceptor();

        /**
         * A header as one line, "Name:value".
         */
        public Builder addHeaderLine(String line) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                interceptor.headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            return this;
        }

        public Builder addQueryParam(String name, String value) {
            interceptor.queryParams.put(name, value == null ? "" : value);
            return this;
        }

        public MobileBasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
