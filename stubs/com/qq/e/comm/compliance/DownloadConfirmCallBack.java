// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// the app's answer to a download confirmation.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
