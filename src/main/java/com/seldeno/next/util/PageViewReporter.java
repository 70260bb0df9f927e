package com.seldeno.next.util;

/** ReportEventUtil's page-view report under the name some callers use. */
public class PageViewReporter extends ReportEventUtil {
}
