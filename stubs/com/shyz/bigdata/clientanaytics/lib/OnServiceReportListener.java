// Stand-in for the client analytics SDK (com.shyz.bigdata.clientanaytics), which no registry serves:
// told how reporting goes.
package com.shyz.bigdata.clientanaytics.lib;

public interface OnServiceReportListener {
    void onReportSuccess();
}
