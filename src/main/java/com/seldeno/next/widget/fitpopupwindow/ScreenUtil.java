package com.seldeno.next.widget.fitpopupwindow;

import com.seldeno.next.common.commonutils.DisplayUtil;

/** DisplayUtil's screen sizes under the name some callers use. */
public class ScreenUtil extends DisplayUtil {
}
