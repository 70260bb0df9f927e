package com.seldeno.next.util;

import com.syrolia.assist.utils.MobileEncodeUtils;

/** The request signature (MobileEncodeUtils: tid and sign) under the name the library uses. */
public class SignUtils extends MobileEncodeUtils {
}
