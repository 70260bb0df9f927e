// Stand-in for com.seldeno.common.love.Love, the maker's native cipher library, which can't be had:
// it answers every call as the library does in a build the maker did not sign, "UNSIGNATURE",
// so the callers' own handling of that answer runs. It holds no cipher.
package com.seldeno.common.love;

import android.content.Context;

public final class Love {
    private static final String UNSIGNED = "UNSIGNATURE";

    private Love() {
    }

    public static void loadSo() {
    }

    public static String d(Context context, String text) {
        return UNSIGNED;
    }

    public static String d2(Context context, String text, String key) {
        return UNSIGNED;
    }

    public static String e(Context context, String text, String key) {
        return UNSIGNED;
    }

    public static String oe(Context context, String text) {
        return UNSIGNED;
    }

    public static String od(Context context, String text) {
        return UNSIGNED;
    }

    public static String g(Context context, String id) {
        return UNSIGNED;
    }

    public static String gr(Context context, String id) {
        return UNSIGNED;
    }
}
