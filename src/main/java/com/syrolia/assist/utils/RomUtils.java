package com.syrolia.assist.utils;

import com.seldeno.next.common.commonutils.RomUtil;

/**
 * RomUtil under the name the floating window uses.
 */
public class RomUtils extends RomUtil {
}
