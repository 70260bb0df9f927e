/*
 * Single-method callback through which a NotchProperty is handed to its implementer.
 */
package com.syrolia.assist.utils.notch.core;

public interface OnNotchCallBack {

    void onNotchPropertyCallback(NotchProperty notchProperty);

}
