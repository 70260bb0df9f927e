// Stand-in for the Baidu ad SDK (com.baidu.mobad.feeds, its older native ads), an ad service that is not rebuilt:
// one older native ad, as com.baidu.mobads.sdk.api.NativeResponse.
package com.baidu.mobad.feeds;

public interface NativeResponse extends com.baidu.mobads.sdk.api.NativeResponse {
}
