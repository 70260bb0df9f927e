/*
 * Launches the finish-pre screen for a backup splash ad when the ad manager says one is available
 * under the backup code. It then posts a bus event and counts the use. The static fromAccelerate
 * flag, set earlier through setIsFromAccelerate, adds a source extra to the launch intent.
 */
package com.syrolia.assist.ggao.selfad;

import android.content.Context;
import android.content.Intent;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.MobileAdUtils;

/**
 * 启动引导页工具类
 */

public class AdLaunchHelper {
    /**
     * Static, so the value stays for the whole process until setIsFromAccelerate is called again.
     */
    private static boolean fromAccelerate;// 是否是加速之后的广告

    public static void setIsFromAccelerate(boolean value) {
        fromAccelerate = value;
    }

    /**
     * Returns true only when the backup ad activity was started; when no ad is available it does
     * nothing and returns false.
     */
    public static boolean loadSplashBackupAd(Context context, boolean isForce, MobileAdConfigBean adConfigBean) {
        if (AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false)) {
            Intent intent = new Intent(context, FinishPreActivity.class);
            intent.putExtra("key_finish_pre_code", "mobile_all_head_ad_code_backup");
            if (fromAccelerate) intent.putExtra("from", PageType.FROM_ACCELERATE);
            intent.putExtra("from_gdt_kp_backup_ad",true);
            context.startActivity(intent);
            RxBus.getInstance().post("action_splash_backup_ad_show", "");
            if (adConfigBean != null && adConfigBean.getDetail() != null) {
                // "Start_Splash_Ads" is counted in its own preference counter; every other code
                // goes through updateAdCodeUsage.
                if (adConfigBean.getDetail().getAdsCode().equals("Start_Splash_Ads")) {
                    // Reads the counter, adds one and writes it back, so a stored 2 becomes 3.
                    int usedCount = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application",0);
                    PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application",usedCount + 1);
                } else {
                    MobileAdUtils.updateAdCodeUsage(adConfigBean.getDetail().getAdsCode());
                }
            }
            return true;
        }
        return false;
    }
}
