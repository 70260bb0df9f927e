package com.seldeno.next.util;

/** AppUtil2's context under the name some callers use. */
public class ContextUtil extends AppUtil2 {
}
