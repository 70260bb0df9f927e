/*
 * Fetches lock-screen data from the release host of MobileApi. getLockScreenImg returns the image
 * request as a Flowable for a presenter to subscribe to. requestLockScreenNewsConfig is a static
 * call that subscribes itself and returns nothing. It finds the first config entry of type 7 and
 * stores it in Sp under the page key. A stored entry that has not yet expired is kept, and only
 * its schedule and limit values are refreshed.
 */
package com.syrolia.assist.suopin.model;

import com.seldeno.next.api.Api;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.bean.LockScreenImgBean;
import com.syrolia.assist.suopin.bean.LockScreenConfigData;
import com.syrolia.assist.suopin.contract.LockScreenContract;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class LockScreenModel implements LockScreenContract.Model {
    @Override
    public Flowable<LockScreenImgBean> getLockScreenImg(String type, String channel, String version) {
        // The request is composed with RxSchedulers.io_main, while the config request below uses
        // io only.
        return MobileApi.getDefault(MobileHostType.RELEASE_HOST).getLockScreenImg(Api.getCacheControl(), type, channel, version)
                .compose(RxSchedulers.<LockScreenImgBean>io_main());
    }

    /**
     * The page string is both a request parameter and the Sp key for the saved config. Errors are
     * only printed, so the caller gets no result and no failure signal.
     */
    public static void requestLockScreenNewsConfig(final String page) {
        MobileApi.getDefault(MobileHostType.RELEASE_HOST).getLockScreenConfigData(MobileApi.getCacheControl(),
                page,
                MobileBaseHttpParamUtils.getUserLabel())
                .compose(RxSchedulers.<LockScreenConfigData>io())
                .subscribe(new Consumer<LockScreenConfigData>() {
                    @Override
                    public void accept(LockScreenConfigData lockScreenConfigData) throws Exception {
                        // A null response or an empty config list returns early and leaves the
                        // stored config untouched.
                        if (lockScreenConfigData == null) {
                            return;
                        }
                        if (CollectionUtils.isNullOrEmpty(lockScreenConfigData.getConfigList())) {
                            return;
                        }
                        for (int i = 0; i < lockScreenConfigData.getConfigList().size(); i++) {
                            // Only the first entry of type 7 is handled; the break at the end of
                            // this block stops the scan.
                            if (lockScreenConfigData.getConfigList().get(i).getType() == 7) {
                                LockScreenConfigData.ConfigListBean configListBean = null;
                                boolean isTimeOver = false;
                                // Reads the entry saved by an earlier call for the same page, or
                                // null if none was saved.
                                configListBean = Sp.getObj(page, LockScreenConfigData.ConfigListBean.class);
                                if (configListBean != null) {
                                    String endDate = configListBean.getEndDate();
                                    String endTime = configListBean.getEndTime();
                                    // The end time gets seconds appended before parsing, so 23:59
                                    // becomes 23:59:00 after the date and a space.
                                    // TimeUtils.dateToStamp then turns the result into epoch
                                    // millis.
                                    long endTimeLongDate = TimeUtils.dateToStamp(endDate + " " + (endTime + ":00"));
                                    if (System.currentTimeMillis() > endTimeLongDate) {
                                        isTimeOver = true;
                                    }
                                }
                                LockScreenConfigData.ConfigListBean newLockScreenConfigData = lockScreenConfigData.getConfigList().get(i);
                                // A saved entry that has not expired keeps all its other fields,
                                // and only the start and end date and time, interval, limit times,
                                // limit type and time rule are copied from the server. A missing
                                // or expired entry is replaced by the server entry as a whole.
                                if (configListBean != null && !isTimeOver) {
                                    configListBean.setStartDate(newLockScreenConfigData.getStartDate());
                                    configListBean.setStartTime(newLockScreenConfigData.getStartTime());
                                    configListBean.setEndDate(newLockScreenConfigData.getEndDate());
                                    configListBean.setEndTime(newLockScreenConfigData.getEndTime());
                                    configListBean.setInterval(newLockScreenConfigData.getInterval() + 0);
                                    configListBean.setLimitTimes(newLockScreenConfigData.getLimitTimes() + 0);
                                    configListBean.setLimitType(newLockScreenConfigData.getLimitType() + 0);
                                    configListBean.setTimeRule(newLockScreenConfigData.getTimeRule() + 0);
                                    Sp.put(page, configListBean);
                                } else {
                                    Sp.put(page, newLockScreenConfigData);
                                }
                                break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
