/*
 * Declares the data operations the app needs over its local store, grouped by record kind: layer
 * ad configs, Third58Data entries, red packet info, notification-clean entries, finish configs and
 * battery push configs. Only signatures are given, so all querying and storage belongs to an
 * implementing class. The interface is visible only inside its package.
 */
package com.syrolia.assist.databases;

import com.syrolia.assist.bean.BatteryPushConfig;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.NotifyCleanInfo;
import com.syrolia.assist.bean.RedPacketInfo;
import com.syrolia.assist.bean.Third58Data;
import com.syrolia.assist.ad.bean.LayerAdConfig;

import java.util.List;

/**
 * Mostly mirrors the public AppDataDao, but some signatures differ, so the two cannot be swapped
 * for one another without adapting calls.
 */
interface AppDataAccess {
    abstract void insertLayerAdConfigList(List<LayerAdConfig> layerAdConfigs);
    abstract void updateLayerAdConfig(LayerAdConfig layerAdConfig);
    abstract List<LayerAdConfig> getAllLayerAdConfig();
    abstract LayerAdConfig getLayerAdConfig(String positionId,int type);
    abstract void setLayerAdConfigUsed(String  positionId,int used);
    abstract LayerAdConfig getTurnLayerAdConfig(String positionId);


    abstract void insert58DataList(List<Third58Data> datas);
    abstract void updateThird58Data(Third58Data layerAdConfig);
    abstract List<Third58Data> getAllThird58Data();
    abstract Third58Data findTurnThird58Data();
    abstract void deleteAll58Datas();


    abstract void insertRedPacketInfo(RedPacketInfo info);
    abstract int queryRedPacketCountByType(int type);
    abstract List<RedPacketInfo> getRedPacketList(int type);
    abstract int  queryRedPacketAllCount();
    /**
     * Takes no time argument, whereas AppDataDao's red packet delete takes a long time value, so
     * any time limit must be decided inside the implementation.
     */
    abstract void deleteOutDateRedPacketInfo();


    abstract void insertNotifyCleanInfo(NotifyCleanInfo notifyCleanInfo);
    /**
     * Takes a whole NotifyCleanInfo, while AppDataDao's delete takes the type, package name,
     * title, content and time as separate arguments.
     */
    abstract void deleteNotifyCleanInfo(NotifyCleanInfo list);
    abstract List<NotifyCleanInfo> getAllNotifyCleanInfo();
    abstract void deleteAllNotifyCleanInfo();
    abstract List<NotifyCleanInfo> getHeaderNotifyCleanInfo();
    abstract List<NotifyCleanInfo> getNotifyCleanInfoWithHeaderByPackage(String packageName);
    abstract List<NotifyCleanInfo> getNotifyCleanInfoByPackage(String packageName);
    abstract void deleteNotifyCleanInfoByPackage(String packageName);


    abstract void insertFinishConfigBeanList(List<FinishConfigBean> datas);
    abstract void updateFinishConfigBean(FinishConfigBean datas);
    abstract void deleteFinishConfigBeanList();
    abstract List<FinishConfigBean> getAllFinishConfigBean();
    abstract FinishConfigBean getFinishConfigBean(String contentId);

    abstract void insertBatteryPushConfigList(List<BatteryPushConfig> datas);
    abstract List<BatteryPushConfig> queryBatteryPushConfigList(int start, int end);
    abstract void deleteAllBatteryPushConfigList();
}
