package com.syrolia.assist.update;

import android.app.Activity;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.update.bean.UpdateTaskBean;

import io.reactivex.functions.Consumer;

/**
 * Asks the server for the newest version of the app and tells whether it is newer than this one.
 */
public class UpgradeManager {
    private final Activity activity;

    public interface NewVersionCallback {
        void haveNewVersion(boolean haveNew);
    }

    public interface ResponseCallback {
        void onResponse(UpdateTaskBean updateTaskBean);
    }

    public UpgradeManager(Activity activity) {
        this.activity = activity;
    }

    public void requestUpgradeInfo(final NewVersionCallback versionCallback, final ResponseCallback responseCallback) {
        // The caller may hand no page (its fragment already left it): no request then.
        if (activity == null) {
            return;
        }
        MobileApi.getDefault(MobileHostType.MOBILE_RELEASE_UPDATE_HOST)
                .getSelfUpgradeData(MobileApi.getCacheControl(), activity.getPackageName())
                .compose(RxSchedulers.<UpdateTaskBean>io_main())
                .subscribe(new Consumer<UpdateTaskBean>() {
                    @Override
                    public void accept(UpdateTaskBean bean) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        responseCallback.onResponse(bean);
                        boolean haveNew = bean.getVerCode() > Integer.parseInt(MobileBaseHttpParamUtils.getAppVersionCode());
                        PrefsUtil.getInstance().putBoolean("show_update_text_in_main_page", haveNew);
                        versionCallback.haveNewVersion(haveNew);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
