package com.syrolia.assist.ad;

/**
 * Told when an ad load that a model started has failed.
 */
public interface AdLoadCallback {

    void OnAdFailed();
}
