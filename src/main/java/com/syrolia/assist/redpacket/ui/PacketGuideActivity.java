package com.syrolia.assist.redpacket.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.shadu.R;

/**
 * Tells how the red-packet reminder works and opens the system page where the app is allowed to
 * read notifications.
 */
public class PacketGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_guide;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.red_packet_back:
                finish();
                break;
            case R.id.red_packet_center:
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                finish();
                break;
            default:
                break;
        }
    }
}
