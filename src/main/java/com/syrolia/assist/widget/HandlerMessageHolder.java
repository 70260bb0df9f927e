package com.syrolia.assist.widget;

/**
 * HandlerHolder under the name the battery pages use.
 */
public class HandlerMessageHolder extends HandlerHolder {
}
