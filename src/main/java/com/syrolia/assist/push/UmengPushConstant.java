/*
 * Two integer push codes: custom notify (4) and silent start (7).
 */
package com.syrolia.assist.push;

public class UmengPushConstant {
    public static final int UMENG_CUSTOM_NOTIFY_PUSH = 4;

    public static final int UMENG_SILENT_START = 7;
}
