package com.syrolia.assist.ad.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.video.view.VideoManagerActivity;
import com.xinhu.shadu.R;

/**
 * The page a widget opens: the splash ad of "key_splash_ad_code", then, for the video red-packet
 * widget, the video page.
 */
public class ShowRedPacketSplashOriginActivity extends BaseActivity {
    private boolean finishStarted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_red_packet_splash_origin;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        MobileAdConfigBean configBean = PrefsUtil.getInstance().getObject(getIntent().getStringExtra("key_splash_ad_code"), MobileAdConfigBean.class);
        if (configBean == null || configBean.getDetail() == null || !CommonSwitchUtils.getAllAdSwitchStatues()) {
            startToFinish();
            return;
        }
        View skip = findViewById(R.id.tv_splash_skip);
        AdConfigManager.getInstance().getSplashAdConfig(this, (ViewGroup) findViewById(R.id.rl_splash_container), skip, new AdCallbacks.InterstitialAdListener() {
            @Override
            public void onADPresent() {
            }

            @Override
            public void onNoAD() {
                startToFinish();
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADDismissed() {
                startToFinish();
            }
        }, configBean);
    }

    private void startToFinish() {
        if (finishStarted) {
            return;
        }
        finishStarted = true;
        if (getIntent().getBooleanExtra("key_splash_ad_from_video_packet_widget", false)) {
            Intent intent = new Intent(this, VideoManagerActivity.class);
            intent.putExtra("from_widget_come_click", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }
}
