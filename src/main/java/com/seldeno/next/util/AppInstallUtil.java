package com.seldeno.next.util;

/** AppUtil's installed-app check under the name some callers use. */
public class AppInstallUtil extends AppUtil {
}
