package com.syrolia.assist.ad;

import java.util.List;

/**
 * Told how an ad load that a model started ended: the ads it loaded, or its failure.
 */
public interface AdLoadCallback {

    void OnAdFailed();

    void OnAdSuccess(List adList);
}
