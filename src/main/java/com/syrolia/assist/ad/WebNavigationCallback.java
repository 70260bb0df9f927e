package com.syrolia.assist.ad;

/**
 * WebControlCallback under the name MobileInteractionAdActivity uses.
 */
public interface WebNavigationCallback extends WebControlCallback {
}
