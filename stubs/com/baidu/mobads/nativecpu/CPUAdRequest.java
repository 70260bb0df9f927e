// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// what an older content feed request asks for.
package com.baidu.mobads.nativecpu;

public final class CPUAdRequest {
    final int downloadAppConfirmPolicy;

    private CPUAdRequest(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
