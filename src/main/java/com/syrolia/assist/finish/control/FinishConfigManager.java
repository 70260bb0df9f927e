/*
 * Keeps a per-code list of finish-page settings in AdDatabase and picks a page style from each
 * entry's usage count. requestFinishPageSwitchLists runs on a pool thread: it may zero the stored
 * counts, throttles the server fetch, and merges the fetched list into the table. getFinishType
 * and isHeadAdNewStyle apply the same switch rule: with enableChange set to 1 and usageCount at or
 * above changeLimit, changeStyle replaces finishStyle. updateFinishUsageCount raises the count,
 * and that is what eventually moves an entry onto its changeStyle. getFinishTitle separately maps
 * a PageType value to a display title.
 */
package com.syrolia.assist.finish.control;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.JsonUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.finish.bean.FinishType;
import com.syrolia.assist.ggao.AdConfigUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 类   名：FinishConfigManager
 * 功能描述：完成页管控开关
 */
public class FinishConfigManager {

    /**
     * 获取所有支持的完成页类型
     */
    public static void requestFinishPageSwitchLists() {
        // Everything runs off the caller's thread because the database is read before any network
        // call.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // 先恢复完成页类型次数
                List<FinishConfigBean> finishConfigBeans = AdDatabase.getInstance().getAllFinishConfigBean();
                if (finishConfigBeans != null && !finishConfigBeans.isEmpty()) {
                    // With the switch set to 1, the first call made after six pm on a day zeroes all
                    // stored counts. Styles then fall back to finishStyle until changeLimit is
                    // reached anew.
                    if (PrefsUtil.getInstance().getInt("mobile_reset_finish_config_6pm_switch") == 1 && TimeUtil.isAfterSixPm()
                            && AdConfigUtils.isTimeToGetData("key_finish_config_6pm_reset_day")) {
                        // Null entries are skipped, and the same list is written back with every
                        // count at zero.
                        for (FinishConfigBean finishConfigBean : finishConfigBeans) {
                            if (finishConfigBean != null) {
                                finishConfigBean.setUsageCount(0);
                            }
                        }
                        AdDatabase.getInstance().insertFinishConfigBeanList(finishConfigBeans);
                    }
                }

                // 每小时最多请求一次
                if (!AdConfigUtils.isTimeToGetDataByHour("key_finish_config_request_time") && finishConfigBeans != null && !finishConfigBeans.isEmpty()) {
                    // This return happens only when rows exist, so an empty or missing table
                    // fetches on every call until the server fills it.
                    return;
                }
                // The request goes to the release host with the user label. Results and errors
                // arrive on the io scheduler, not the main thread.
                MobileApi.getDefault(MobileHostType.RELEASE_HOST).<JsonObject>getFinishPageSwitchList(MobileApi.getCacheControl(), MobileBaseHttpParamUtils.getUserLabel())
                        .compose(RxSchedulers.<JsonObject>io())
                        .subscribe(new Consumer<JsonObject>() {
                                       @Override
                                       public void accept(JsonObject json) throws Exception {
                                           if (json != null) {
                                               JsonElement detail = json.get("detail");
                                               if (detail == null) {
                                                   // A response without detail leaves the table as it
                                                   // is.
                                                   return;
                                               }
                                               LogUtils.i("FinishLog", "requestFinishPageSwitchLists:  " + detail.toString());
                                               List<FinishConfigBean> finishConfigList = JsonUtils.fromJson(detail.toString(),
                                                       new TypeToken<List<FinishConfigBean>>() {
                                                       });

                                               if (finishConfigList == null || finishConfigList.isEmpty()) {
                                                   // An empty or unparsable list also leaves the stored
                                                   // rows untouched, so earlier settings stay in force.
                                                   return;
                                               }

                                               // 是新的一天而且有策略配置才清空表
                                               if (AdConfigUtils.isTimeToGetData("key_finish_config_next_day")) {
                                                   // On a new day the table is cleared first, so codes
                                                   // missing from the new list disappear and counts
                                                   // start from the parsed values.
                                                   AdDatabase.getInstance().deleteFinishConfigBeanList();
                                               } else {
                                                   // 只要是同一天，使用次数还是要记录下来的
                                                   for (FinishConfigBean configBean : finishConfigList) {
                                                       // Within the same day each stored count is carried
                                                       // over by code. For example, a stored count of 4 for
                                                       // a code replaces the parsed count before the
                                                       // insert. Codes that are not yet stored keep their
                                                       // parsed count.
                                                       FinishConfigBean bean = AdDatabase.getInstance().getFinishConfigBean(configBean.getCode());
                                                       if (bean != null) {
                                                           configBean.setUsageCount(bean.getUsageCount());
                                                       }
                                                   }
                                               }
                                               AdDatabase.getInstance().insertFinishConfigBeanList(finishConfigList);
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // On failure the stored rows stay unchanged and are used
                                        // until a later request succeeds.
                                        LogUtils.e("FinishLog", "requestFinishPageSwitchLists:  " + throwable.getMessage());
                                    }

                                });
            }
        });
    }

    /**
     * 获取完成页类型
     */
    @FinishType
    public static int getFinishType(FinishConfigBean finishConfigBean) {
        if (finishConfigBean == null) {
            // A missing config falls back to the headline feed half-screen style.
            return FinishType.TYPE_HEAD_NEWS;
        }
        int finishType;
        // 根据使用次数判断是切换了还是没有切换
        if (finishConfigBean.getEnableChange() == 1 && finishConfigBean.getUsageCount() >= finishConfigBean.getChangeLimit()) {
            // For example, with enableChange 1 and changeLimit 3, a usageCount of 3 picks
            // changeStyle and a usageCount of 2 picks finishStyle. A changeLimit of 0 switches at
            // once.
            finishType = finishConfigBean.getChangeStyle();
        } else {
            finishType = finishConfigBean.getFinishStyle();
        }

        // 非WiFi下无信息流半屏改为头条信息流半屏
        if (finishConfigBean.getEnableFourG() == 1 && finishType == FinishType.TYPE_HALF_AD && !NetWorkUtils.isWifi(MobileManagerApplication.getInstance())) {
            // This applies to whichever style was chosen above, including a changeStyle of
            // TYPE_HALF_AD, but only when enableFourG is 1.
            finishType = FinishType.TYPE_HEAD_NEWS;
        }
        return finishType;
    }

    /**
     * 判断头条新闻样式
     */
    public static boolean isHeadAdNewStyle(FinishConfigBean finishConfigBean) {
        // Returns true only when the style in effect equals 2, which is
        // FinishType.TYPE_HEAD2_NEWS. The style in effect is picked by the same switch rule as
        // getFinishType, but without the non-WiFi substitution.
        boolean newStyle = false;
        if (finishConfigBean == null) {
            // Without a config, a stored preference value of 1 decides.
            if (PrefsUtil.getInstance().getInt("mobile_head_ad_show_new_style") == 1) {
                newStyle = true;
            }
        } else {
            LogUtils.i("FinishLog", "isHeadAdNewStyle: " + finishConfigBean.toString());
            if (finishConfigBean.getFinishStyle() == 2) {
                // 原配置全图文
                if (finishConfigBean.getEnableChange() == 1 && finishConfigBean.getUsageCount() >= finishConfigBean.getChangeLimit()) {
                    // 已经切换了
                    if (finishConfigBean.getChangeStyle() == 2) {
                        newStyle = true;
                    }
                } else {
                    // The entry has not switched, so the original style 2 still applies.
                    newStyle = true;
                }

            } else {
                // The original style is not 2, so only a switch to changeStyle 2 gives true; an
                // entry that has not switched stays false.
                if (finishConfigBean.getEnableChange() == 1 && finishConfigBean.getUsageCount() >= finishConfigBean.getChangeLimit()) {
                    if (finishConfigBean.getChangeStyle() == 2) {
                        newStyle = true;
                    }
                }
            }
        }
        return newStyle;
    }

    /**
     * 更新完成页使用次数
     */
    public static void updateFinishUsageCount(final FinishConfigBean finishConfigBean) {
        // 未开启次数控制
        if (finishConfigBean.getEnableChange() != 1) {
            // The bean must be non-null. Counts are kept only when enableChange is 1; otherwise
            // neither the bean nor the database changes.
            return;
        }
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The passed object itself is incremented, so the caller's instance sees the new
                // count too. For example, a count of 2 with changeLimit 3 becomes 3, and the next
                // getFinishType call returns changeStyle.
                finishConfigBean.setUsageCount(finishConfigBean.getUsageCount() + 1);
                LogUtils.i("FinishLog", "updateFinishUsageCount: " + finishConfigBean.toString());
                // This persists the new count, which requestFinishPageSwitchLists then carries
                // over on a same-day refresh.
                AdDatabase.getInstance().updateFinishConfigBean(finishConfigBean);
            }
        });
    }

    public static String getFinishTitle(int finishType) {
        // The cases are PageType constants; any value without a case yields an empty string.
        switch (finishType) {
            case PageType.FROM_ACCELERATE:
                return "手机加速完成页";
            case PageType.FROM_CLEAN:
                return "垃圾清理完成页";
            case PageType.FROM_WX_CLEAN:
                return "微信清理完成页";
            case PageType.FROM_BATTERY_COOLING:
                return "手机降温完成页";
            case PageType.KILL_VIRUS:
                return "手机杀毒完成页";
            case PageType.VIDEO_CLEAN:
                return "视频清理完成页";
            case PageType.MAIN_NEWS:
                return "主页新闻";
            case PageType.LOCK_SCREEN_NEWS:
                return "锁屏新闻";
            case PageType.STRONG_ACCELERATION:
                return "强力加速完成页";
            case PageType.HOT_VIDEO_CHANNEL:
                return "热门视频频道";
            case PageType.GAME_SPEED:
                return "游戏加速";
            case PageType.WIFI_SPEED:
                return "网络加速完成页";
            default:
                return "";
        }

    }
}
