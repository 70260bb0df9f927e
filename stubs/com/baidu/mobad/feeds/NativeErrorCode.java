// Stand-in for the Baidu ad SDK (com.baidu.mobad.feeds, its older native ads), an ad service that is not rebuilt:
// why a request failed.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
