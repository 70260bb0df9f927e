package com.seldeno.next.util;

import android.content.Context;

/** Decrypts the app's encrypted texts through the maker's cipher library (UrlCipherUtil); null where it refuses. */
public class CryptUtil {

    public static String decrypt(Context context, String text) {
        return UrlCipherUtil.d(context, text);
    }
}
