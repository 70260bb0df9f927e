// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), an ad service that is not rebuilt:
// the short-video feed page.
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

public interface KsContentPage {
    Fragment getFragment();

    void setAddSubEnable(boolean enable);

    void addPageLoadListener(OnPageLoadListener listener);

    interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int pageIndex);

        void onLoadFinish(KsContentPage page, int pageIndex);

        void onLoadError(KsContentPage page);
    }
}
