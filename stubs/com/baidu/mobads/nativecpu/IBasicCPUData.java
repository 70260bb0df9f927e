// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// one item of the older content feed, as com.baidu.mobads.sdk.api.IBasicCPUData.
package com.baidu.mobads.nativecpu;

public interface IBasicCPUData extends com.baidu.mobads.sdk.api.IBasicCPUData {
}
