package com.seldeno.next.util;

/** AppUtil's running-service check under the name some callers use. */
public class ServiceRunningUtil extends AppUtil {
}
