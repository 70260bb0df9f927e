package com.syrolia.assist.ad;

/**
 * BackCallback under the name MobileInteractionAdActivity uses.
 */
public interface WebPageCallback extends BackCallback {
}
