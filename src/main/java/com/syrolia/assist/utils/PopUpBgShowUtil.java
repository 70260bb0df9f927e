/*
 * Two checks used around background pop-ups: whether a package name belongs to a fixed set, and
 * whether more than two minutes have passed since a stored time.
 */
package com.syrolia.assist.utils;

import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.HashSet;

public class PopUpBgShowUtil {
    public static boolean isInShieldList(String packageName){
        // Matching is exact and case-sensitive; null returns false, since the set holds no null
        // element.
        return mCompanyAppList.contains(packageName);
    }

    /**
     * 判断距上次设置的显示时间是否已超过间隔时间
     */
    public static boolean isIntervalTime(){
        long settedTime = PrefsUtil.getInstance().getLong("mobile_pop_up_setted_background_show_time");
        // The stored value is compared in milliseconds: if it was saved at time T, the result is
        // false at T+120000 and true at T+120001.
        return System.currentTimeMillis() - settedTime > 120000L;
    }

    /**
     * The set is filled by an instance initializer on an anonymous subclass, and it is public and
     * mutable, so any caller can add or remove entries.
     */
    public static final HashSet<String> mCompanyAppList = new HashSet<String>(){
        private static final long serialVersionUID = -952754184787432041L;
        {
            add("com.shyz.toutiao");
            add("com.mc.clean");
            add("com.azqlds.clean");
            add("com.yjqlds.clean");
            add("com.yxtk.clean");
            add("com.sjgjws.clean");
            add("com.xinhu.steward");
            add("com.syrolia.assist");
            add("com.xinhu.clean");
            add("com.xinhu.shadu");
            add("com.seldeno.picent");
        }
    };
}
