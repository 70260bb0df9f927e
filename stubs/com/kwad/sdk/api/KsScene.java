// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), an ad service that is not rebuilt:
// what a request asks for.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private int width;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
