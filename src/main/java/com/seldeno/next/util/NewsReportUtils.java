package com.seldeno.next.util;

/** NewsReportUtil under the name some callers use. */
public class NewsReportUtils extends NewsReportUtil {
}
