package com.syrolia.assist.redpacket.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.syrolia.assist.service.ServiceUtil;
import com.xinhu.shadu.R;

/**
 * The red-packet reminder: it works while the app may read notifications, which this page turns
 * on; from here the history and the guide open.
 */
public class RedPacketSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView stateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_setting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        stateView = (TextView) findViewById(R.id.tv_red_packet_state);
        stateView.setOnClickListener(this);
        findViewById(R.id.tv_red_packet_history).setOnClickListener(this);
        findViewById(R.id.tv_red_packet_guide).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean open = ServiceUtil.isNotificationListenerServiceOpen(this);
        stateView.setText(open ? "红包提醒：已开启" : "红包提醒：未开启，点击开启");
        stateView.setSelected(open);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_red_packet_state:
                if (!ServiceUtil.isNotificationListenerServiceOpen(this)) {
                    startActivity(new Intent(this, PacketGuideActivity.class));
                }
                break;
            case R.id.tv_red_packet_history:
                startActivity(new Intent(this, PacketHistoryActivity.class));
                break;
            case R.id.tv_red_packet_guide:
                startActivity(new Intent(this, PacketGuideActivity.class));
                break;
            case R.id.back_tv:
                finish();
                break;
            default:
                break;
        }
    }
}
