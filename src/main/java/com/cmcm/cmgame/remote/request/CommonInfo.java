package com.cmcm.cmgame.remote.request;

import com.cmcm.cmgame.remote.LoginManager;
import com.cmcm.cmgame.utils.AppContextHolder;
import com.cmcm.cmgame.utils.DensityUtils3;
import com.cmcm.cmgame.utils.JsonUtils2;

/**
 * The "common" part of a request to the recommendation server.
 */
public class CommonInfo {
    private String app_id = AppContextHolder.getAppId();
    private long uid = AppContextHolder.getUid();
    private String token = LoginManager.getInstance().getToken();
    private String device_id = DensityUtils3.getAndroidId(AppContextHolder.getContext());
    private String platform = "android";

    public String toJson() {
        return JsonUtils2.toJson(this);
    }
}
