/*
 * Builds request identifiers and signatures and computes MD5 hex strings.
 */
package com.syrolia.assist.utils;

import com.seldeno.next.common.commonutils.MD5Util;

import java.security.MessageDigest;
import java.util.UUID;

public class MobileEncodeUtils {

    /**
     * Joins the time in whole seconds and a random UUID with a comma, then lowercases the result.
     */
    public static String getTid() {
        UUID uuid = UUID.randomUUID();
        return (getTime() + "," + uuid.toString()).toLowerCase();
    }

    /**
     * Hashes a fixed string into a key, then returns the MD5 of the lowercased tid followed by
     * that key.
     */
    public static String getSign(String tid) {
        String key = MD5Util.getMD5String("YOUR_SIGN_SECRET");
        return MD5Util.getMD5String(tid.toLowerCase() + key);
    }

    private static String getTime() {
        long timeStamp = System.currentTimeMillis();
        return String.valueOf(timeStamp / 1000);
    }

    /**
     * 对字符串md5加密
     */
    public static String MD5(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] byteArray = md5.digest(str.getBytes("utf-8"));
            char[] resultCharArray = new char[byteArray.length * 2];
            int index = 0;
            char[] mChars = "0123456789ABCDEF".toCharArray();
            for (byte b : byteArray) {
                // Masking after the shift drops sign-extended bits, so byte -1 gives "F" twice;
                // the result is 32 uppercase hex characters, or "" on failure.
                resultCharArray[index++] = mChars[b >> 4 & 0xf];
                resultCharArray[index++] = mChars[b & 0xf];
            }
            return new String(resultCharArray);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
