/*
 * Reads two operation switches from stored integer preferences, where only the value 1 counts as
 * on. The software-and-game switch counts as on only when the master switch is also 1, so turning
 * the master off disables both.
 */
package com.syrolia.assist.utils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;

public class CommonSwitchUtils {


    /**
     * 获得运营总开关状态
     */
    public static boolean getAllAdSwitchStatues(){
        int adSwitch = PrefsUtil.getInstance().getInt("mobile_operation_master_switch");
        if (adSwitch  == 1){
            LogUtils.logi("getAllAdSwitchStatues----------MOBILE_OPERATION_MASTER_SWITCH===" + PrefsUtil.getInstance().getInt("mobile_operation_master_switch"));
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获得软件与游戏开关状态（需运营总开关同时开启）
     */
    public static boolean getoftAndGameSwitchStatues(){
        int softGameSwitch = PrefsUtil.getInstance().getInt("mobile_soft_and_game_switch");
        int adSwitch = PrefsUtil.getInstance().getInt("mobile_operation_master_switch");

        // Example: game switch 1 with master switch 0 returns false.
        if (softGameSwitch  == 1 && adSwitch  == 1){
            LogUtils.logi("getAllAdSwitchStatues----------MOBILE_SOFT_AND_GAME_SWITCH===" + PrefsUtil.getInstance().getInt("mobile_soft_and_game_switch"));
            return true;
        }else{
            return false;
        }
    }

}
