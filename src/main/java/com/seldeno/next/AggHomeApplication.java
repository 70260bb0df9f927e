package com.seldeno.next;

import android.app.Application;

import com.seldeno.next.ad.AdManager;
import com.seldeno.next.api.Api;
import com.seldeno.next.api.ApiConstants;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.List;

/** The library's start-up: the app hands itself in once its own start-up begins. */
public class AggHomeApplication {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public static void initApplicationSync(Application application) {
        instance = application;
        BaseApplication.initApplication(application);
    }

    /**
     * Fetches the news feeds' ad places and starts their ad requests; with checkInterval, only
     * when the last fetch is 45 minutes old.
     */
    public static void initAdConfig(boolean checkInterval) {
        if (checkInterval && !AdManager.getInstance().allowToRequest(System.currentTimeMillis())) {
            return;
        }
        Api.getDefault(ApiConstants.AD_CONFIG_HOST)
                .requestForAdConfig(Api.getCacheControl(), "", instance.getPackageName())
                .compose(RxSchedulers.<List<AdConfigBean>>io_main())
                .subscribe(configs -> {
                    for (AdConfigBean config : configs) {
                        AdManager.getInstance().startAdRequests(config);
                    }
                }, error -> LogUtils.e("AggAd", "ad config failed: ", error));
    }
}
