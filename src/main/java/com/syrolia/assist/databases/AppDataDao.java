/*
 * Public contract for the same local store, split by banner comments into sections for layer ads,
 * the third-party 58 data, red packets, notification cleaning, finish ads and battery ads. Each
 * section offers inserts, reads and deletes for its record kind, and some sections also offer
 * updates. Only signatures are declared, so ordering, transactions and the result for an empty
 * table are left to the implementation.
 */
package com.syrolia.assist.databases;

import com.syrolia.assist.bean.BatteryPushConfig;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.NotifyCleanInfo;
import com.syrolia.assist.bean.RedPacketInfo;
import com.syrolia.assist.bean.Third58Data;
import com.syrolia.assist.ad.bean.LayerAdConfig;

import java.util.List;

public interface AppDataDao {

    /***************图层广告**********************************************************/
    public void insertLayerAdConfigList(List<LayerAdConfig> datas);

    public void updateLayerAdConfig(LayerAdConfig layerAdConfig);

    public List<LayerAdConfig> getAllLayerAdConfig();

    public LayerAdConfig getLayerAdConfig(String positionId,int type);

    public void setLayerAdConfigUsed(String  positionId,int used);

    public LayerAdConfig getTurnLayerAdConfig(String positionId);
    /***************图层广告*****************************************************************************************/

    /***************三方 58**********************************************************/
    public void insert58DataList(List<Third58Data> datas);

    public void updateThird58Data(Third58Data layerAdConfig);

    public List<Third58Data> getAllThird58Data();

    /**
     * Declared without the public keyword like deleteAll58Datas below, yet still public, because
     * interface methods are implicitly public.
     */
    Third58Data findTurnThird58Data();

    void deleteAll58Datas();

    /***************三方 58*****************************************************************************************/

    /***************红包**********************************************************/
    public int queryRedPacketAllCount();

    public void insertRedPacketInfo(RedPacketInfo info);

    /**
     * The argument is named packageState here but type in AppDataAccess; both are plain ints and
     * no range is enforced at this level.
     */
    public int queryRedPacketCountByType(int packageState );

    public List<RedPacketInfo> getRedPacketList(int packageState );

    /**
     * Takes a long time value and is the only red packet delete in this interface; AppDataAccess
     * has no method by this name.
     */
    public void deleteAllRedPacketInfo(long time);
    /***************红包*****************************************************************************************/

    /***************通知清理**********************************************************/
    void insertNotifyCleanInfo(NotifyCleanInfo notifyCleanInfo);

    /**
     * Identifies the row by five separate fields instead of a NotifyCleanInfo object, so a caller
     * holding an entity must unpack it first.
     */
    public void deleteNotifyCleanInfo(int type, String packageName, String title, String content, long time);

    public List<NotifyCleanInfo> getAllNotifyCleanInfo();

    public void deleteAllNotifyCleanInfo();

    public List<NotifyCleanInfo> getHeaderNotifyCleanInfo();

    public List<NotifyCleanInfo> getNotifyCleanInfoByPackage(String packageName);
    public List<NotifyCleanInfo> getNotifyCleanInfoWithHeaderByPackage(String packageName);

    public void deleteNotifyCleanInfoByPackage(String packageName);
    /***************通知清理*****************************************************************************************/

    /***************提示完成广告**********************************************************/
    public void insertFinishConfigBeanList(List<FinishConfigBean> datas);

    void deleteFinishConfigBeanList();

    public List<FinishConfigBean> getAllFinishConfigBean();

    public void updateFinishConfigBean(FinishConfigBean finishConfigBean);

    public FinishConfigBean getFinishConfigBean(String contentId );
    /***************提示完成广告*****************************************************************************************/

    /***************电池广告**********************************************************/
    public void insertBatteryPushConfigList(List<BatteryPushConfig> datas);

    /**
     * The two int bounds are passed through as they are; whether they are offsets, ids or another
     * range depends on the implementation.
     */
    public List<BatteryPushConfig> queryBatteryPushConfigList(int start, int end);

    void deleteAllBatteryPushConfigList();
    /***************电池广告*****************************************************************************************/
}
