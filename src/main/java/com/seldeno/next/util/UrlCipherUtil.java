/*
 * Wraps three native string transforms from the Love library so that callers get either a result
 * or null. Each entry point loads the native library once under a lock on soLoaded and then calls
 * the native method. The sentinels "UNSIGNATURE", "ERROR1" and "ERROR2" become null, except that d
 * retries ERROR1 and ERROR2 through od. Static flags record which sentinel each method has seen,
 * and encrypt and decryptUrl simply delegate to oe and d.
 */
package com.seldeno.next.util;

import android.content.Context;

import com.seldeno.common.love.Love;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * so加解密
 */
public class UrlCipherUtil {

    /**
     * Each flag is set the first time its method meets that sentinel, and nothing in this class
     * clears or reads it.
     */
    static boolean unsignedInD, errorOneInD, errorTwoInD;
    static boolean unsignedInOe, errorOneInOe, errorTwoInOe;
    static boolean unsignedInOd, errorOneInOd, errorTwoInOd;
    /**
     * Serves as both the lock and the loaded flag; the synchronized block makes check-then-load
     * atomic, so concurrent first calls load the library only once.
     */
    private static AtomicBoolean soLoaded = new AtomicBoolean();

    /**
     * Eager loading is optional, because d, oe and od each perform the same load themselves.
     */
    public static void initSo() {
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }
    }

    public static String d(Context context, String string) {
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }
        // Loading happens before the try, so a failure while loading reaches the caller, while
        // exceptions from the native call itself become null.
        try {
            String d = Love.d(context, string);
            // The unsigned sentinel gives null with no retry.
            if ("UNSIGNATURE".equals(d)) {
                if (!unsignedInD) {
                    unsignedInD = true;
                }
                return null;
            } else if ("ERROR1".equals(d)) {
                if (!errorOneInD) {
                    errorOneInD = true;
                }
                // Retries the same input through od; od maps its own sentinels to null, so the
                // result is od's output or null.
                return od(context, string);
            } else if ("ERROR2".equals(d)) {
                if (!errorTwoInD) {
                    errorTwoInD = true;
                }
                return od(context, string);
            }
            return d;
        } catch (Exception e) {
        }
        return null;
    }

    public static String oe(Context context, String string) {
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }
        try {
            String oe = Love.oe(context, string);
            // All three sentinels give null here; unlike d, oe has no fallback.
            if ("UNSIGNATURE".equals(oe)) {
                if (!unsignedInOe) {
                    unsignedInOe = true;
                }
                return null;
            } else if ("ERROR1".equals(oe)) {
                if (!errorOneInOe) {
                    errorOneInOe = true;
                }
                return null;
            } else if ("ERROR2".equals(oe)) {
                if (!errorTwoInOe) {
                    errorTwoInOe = true;
                }
                return null;
            }
            return oe;
        } catch (Exception e) {

        }
        return null;
    }

    public static String od(Context context, String e) {
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }
        try {
            // As the fallback for d, od does not retry further, so a failing input ends with null
            // rather than bouncing between the methods.
            String od = Love.od(context, e);
            if ("UNSIGNATURE".equals(od)) {
                if (!unsignedInOd) {
                    unsignedInOd = true;
                }
                return null;
            } else if ("ERROR1".equals(od)) {
                if (!errorOneInOd) {
                    errorOneInOd = true;
                }
                return null;
            } else if ("ERROR2".equals(od)) {
                if (!errorTwoInOd) {
                    errorTwoInOd = true;
                }
                return null;
            }
            return od;
        } catch (Exception e1) {
        }
        return null;
    }

    /** Encrypts through the library (oe); null where it refuses. */
    public static String encrypt(Context context, String string) {
        return oe(context, string);
    }

    /** Decrypts an encrypted url through the library (d); null where it refuses. */
    public static String decryptUrl(Context context, String string) {
        return d(context, string);
    }
}
