package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdParam;

/**
 * 广告请求回调：发起请求、请求成功（返回条数）、请求失败
 */
public interface AdRequestListener {
    void request(AdParam adParam);

    void success(AdParam adParam, int adCount);

    void fail(AdParam adParam, String error);
}
