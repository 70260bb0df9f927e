/*
 * Holds screen orientation constants and a source-only annotation type for marking orientation
 * values.
 */
package com.syrolia.assist.floating.floatlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  屏幕方向常量
 */
class Screen {
    @Retention(RetentionPolicy.SOURCE)
    @interface screenType {}

    //竖屏
    public static final int SCREEN_PORTRAIT = 0;
    //横屏
    private static final int SCREEN_LANDSCAPE = 1;

}
