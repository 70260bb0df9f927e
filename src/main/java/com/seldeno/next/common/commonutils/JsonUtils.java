package com.seldeno.next.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** JSON to objects; null when the text does not parse. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.e("JsonUtils", "bad json: ", e);
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        try {
            return GSON.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            LogUtils.e("JsonUtils", "bad json: ", e);
            return null;
        }
    }
}
