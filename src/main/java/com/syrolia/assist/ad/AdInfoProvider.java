/*
 * Supplies ad info of type T, one or all, and restores it from a CommonSwitchBean.
 */
package com.syrolia.assist.ad;

import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import java.util.List;

public interface AdInfoProvider<T> {
    T prepareAdInfo();

    List<T> prepareAllAdInfo();

    void restoreAdInfo(MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean);
}
