/*
 * Shows the uninstall-advert layout and, when launched with FROM_UNISTALL or FROM_HOME_PAGE set
 * true, finishes straight away; otherwise it stays open on that layout.
 */
package com.syrolia.assist;

import android.app.Activity;
import android.os.Bundle;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

public class UnistallAdActivity extends Activity {
    private MobileAdConfigBean adConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unistall_advertise);
        LogUtils.i("jdoe","UnistallAdActivity onCreate");
        if(getIntent().getBooleanExtra("FROM_UNISTALL",false)){
            finish();
        }else if(getIntent().getBooleanExtra("FROM_HOME_PAGE",false)){
            finish();
        }

    }

    /**
     * Reads the stored show count, adds one and writes it back, so 3 becomes 4.
     */
    private void incrementAdShowTime() {
        int time = PrefsUtil.getInstance().getInt("mobile_unistall_ad_show_time");
        time++;
        PrefsUtil.getInstance().putInt("mobile_unistall_ad_show_time", time);
    }

    private void initAdState() {
    }
}
