/*
 * Fetches lock-screen data from the server. getLockScreenImg returns a paged image request as a
 * Flowable for the caller to subscribe to. requestLockScreenNewsConfig fetches the configuration
 * list and saves its first Type 7 entry into local storage under the given page key. That stored
 * entry is replaced when it is missing or past its end time and merged otherwise, so its locally
 * kept counters survive while it is still valid.
 */
package com.syrolia.assist.lockScreen.model;

import com.seldeno.next.api.Api;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.blankj.ALog;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.bean.LockScreenImgBean;
import com.syrolia.assist.lockScreen.bean.LockScreenConfigData;
import com.syrolia.assist.lockScreen.contract.LockScreenContract;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class LockScreenModel implements LockScreenContract.Model {

    @Override
    public Flowable<LockScreenImgBean> getLockScreenImg(String currPage,String pageSize,String classId) {
        String cacheControl = Api.getCacheControl();
        // The chain is returned without being subscribed; the caller subscribes and owns the
        // disposal.
        return MobileApi.getDefault(4099).getLockScreenImg(cacheControl,currPage,pageSize,classId)
                .compose(RxSchedulers.<LockScreenImgBean>io_main());
    }


    /**
     * 调服务端配置接口
     *
     * @param page
     */
    public static void requestLockScreenNewsConfig(final String page) {
        // The subscription is not kept, so this request cannot be cancelled from here, and its
        // result is only written to storage, never returned. Failures go to the error consumer at
        // the end of the chain.
        MobileApi.getDefault(4099).getLockScreenConfigData(MobileApi.getCacheControl(),MobileBaseHttpParamUtils.getImei(), page)
                .compose(RxSchedulers.<LockScreenConfigData>io())
                .subscribe(new Consumer<LockScreenConfigData>() {
                    @Override
                    public void accept(LockScreenConfigData lockScreenConfigData) throws Exception {
                        if (lockScreenConfigData == null) {
                            ALog.i("Tesmar:" + "Class name = " + LockScreenModel.class.getSimpleName() + " ,methodname = " + "accept" + " ,lockScreenConfigData is null");

                        } else {
                            if (!CollectionUtils.isNullOrEmpty(lockScreenConfigData.getConfigList())) {
                                // Only the first entry with Type 7 is handled, because of the
                                // break below; if no entry has Type 7, storage is left untouched.
                                for (int i = 0; i < lockScreenConfigData.getConfigList().size(); i++) {
                                    if (lockScreenConfigData.getConfigList().get(i).getType() == 7) {
                                        //本地存储中的最新锁屏新闻配置
                                        LockScreenConfigData.ConfigListBean localNewsConfig = Sp.getObj(page, LockScreenConfigData.ConfigListBean.class);
                                        boolean overTime = false;
                                        if (localNewsConfig != null) {
                                            String mEndData = localNewsConfig.getEndDate();
                                            // The stored EndTime gets ":00" appended, so "18:00"
                                            // becomes "18:00:00" before being joined to EndDate
                                            // with a space and turned into a millisecond timestamp
                                            // that is compared with now.
                                            String mEndTime = localNewsConfig.getEndTime() + ":00";
                                            long mLastTimeStamp = TimeUtils.dateToStamp(mEndData + " " + mEndTime);
                                            // overTime stays false when nothing is stored, so the
                                            // null check below alone decides that case.
                                            overTime = System.currentTimeMillis() > mLastTimeStamp;
                                        }
                                        LockScreenConfigData.ConfigListBean configBean = lockScreenConfigData.getConfigList().get(i);
                                        if (localNewsConfig == null || overTime) {//本地无配置或者本地存的配置已经过期，将新的配置更新到本地
                                            ALog.i("Tesmar:" + "Class name = " + LockScreenModel.class.getSimpleName() + " ,methodname = " + "accept"
                                                    + " ,没有保存配置或者保存的配置已经过期");
                                            // The server entry is saved whole, so its counter
                                            // fields replace whatever was stored before.
                                            Sp.put(page, configBean);
                                        } else {
                                            ALog.i("Tesmar:" + "Class name = " + LockScreenModel.class.getSimpleName() + " ,methodname = " + "accept"
                                                    + " ,更新配置信息");
                                            //更新本地的新闻配置内容
                                            localNewsConfig.setStartDate(configBean.getStartDate());
                                            localNewsConfig.setStartTime(configBean.getStartTime());
                                            localNewsConfig.setEndDate(configBean.getEndDate());
                                            localNewsConfig.setEndTime(configBean.getEndTime());
                                            localNewsConfig.setInterval(configBean.getInterval());
                                            localNewsConfig.setLimitTimes(configBean.getLimitTimes());
                                            localNewsConfig.setLimitType(configBean.getLimitType());
                                            localNewsConfig.setTimeRule(configBean.getTimeRule());
                                            // Writing back the merged stored object keeps its
                                            // ExecutedTimes, LastExecutedTime, id, Type and ad
                                            // fields while taking the new window and limits.
                                            Sp.put(page, localNewsConfig);
                                        }
                                        break;
                                    }
                                }

                            } else {
                                // A null or empty list leaves the stored configuration as it is.
                                ALog.i("Tesmar:" + "Class name = " + LockScreenModel.class.getSimpleName() + " ,methodname = " + "accept" + " ,lockScreenConfigData ConfigList is null");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged, and the stored configuration stays
                        // unchanged.
                        ALog.i("Tesmar:" + "Class name = " + LockScreenModel.class.getSimpleName() + " ,methodname = " + "accept" + " ,request error: " + throwable);
                    }
                });
    }
}
