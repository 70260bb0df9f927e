package com.syrolia.assist.ad;

/**
 * MenuCallback under the name MobileInteractionAdActivity uses.
 */
public interface WebMenuCallback extends MenuCallback {
}
