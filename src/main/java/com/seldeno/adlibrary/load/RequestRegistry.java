package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdParam;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 保存广告参数（按AdsCode）和广告请求（按AdsId）
 */
public class RequestRegistry {
    private final ConcurrentHashMap<String, AdParam> params = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, AdLoader> requests = new ConcurrentHashMap<>();

    public void addParam(AdParam adParam) {
        params.put(adParam.getAdsCode(), adParam);
    }

    public AdParam getParam(String adsCode) {
        return adsCode == null ? null : params.get(adsCode);
    }

    public void addRequest(AdLoader request) {
        requests.put(request.adParam.getAdsId(), request);
    }

    public AdLoader getRequest(String adsId) {
        return adsId == null ? null : requests.get(adsId);
    }

    public void removeRequest(String adsId) {
        if (adsId != null) {
            requests.remove(adsId);
        }
    }
}
