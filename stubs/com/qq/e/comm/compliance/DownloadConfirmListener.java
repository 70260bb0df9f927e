// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// asked before an app ad downloads; the stand-in's ads download nothing.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
