// Stand-in for the Baidu ad SDK (com.baidu.mobad.feeds, its older native ads), an ad service that is not rebuilt:
// what a request asks for.
package com.baidu.mobad.feeds;

public final class RequestParameters {
    final int downloadAppConfirmPolicy;

    private RequestParameters(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
