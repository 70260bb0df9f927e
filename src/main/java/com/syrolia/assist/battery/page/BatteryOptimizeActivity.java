package com.syrolia.assist.battery.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.shadu.R;

/**
 * The battery page: the level, charge state, temperature and voltage from the system's battery
 * broadcast, and a score; "optimise" plays the optimisation
 * (BatteryAnimationActivity) starting from that score.
 */
public class BatteryOptimizeActivity extends BaseActivity implements View.OnClickListener {
    private int score;

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_optimize;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.tv_battery_optimize_btn).setOnClickListener(this);
    }

    /**
     * Shows each battery broadcast while the page is in front; registering hands over the last
     * one at once.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent battery) {
            showBattery(battery);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(batteryReceiver);
    }

    private void showBattery(Intent battery) {
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int level = scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        float temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        int voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        score = score(level, temperature);

        ((TextView) findViewById(R.id.tv_battery_level)).setText(level + "%");
        ((TextView) findViewById(R.id.tv_battery_state)).setText(status == BatteryManager.BATTERY_STATUS_FULL ? "已充满"
                : charging ? "充电中" : "未充电");
        ((TextView) findViewById(R.id.tv_battery_temperature)).setText("温度 " + temperature + "℃");
        ((TextView) findViewById(R.id.tv_battery_voltage)).setText("电压 " + voltage + "mV");
        ((TextView) findViewById(R.id.tv_battery_score)).setText(score + "分");
    }

    /**
     * The battery's score out of 100: more charge scores higher, and every degree above 35
     * costs two points.
     */
    static int score(int level, float temperature) {
        int heat = temperature > 35 ? Math.round((temperature - 35) * 2) : 0;
        return Math.max(0, Math.min(90, 60 + level * 3 / 10 - heat));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_battery_optimize_btn:
                startActivity(new Intent(this, BatteryAnimationActivity.class).putExtra("number", score));
                finish();
                break;
            case R.id.back_tv:
                finish();
                break;
            default:
                break;
        }
    }
}
