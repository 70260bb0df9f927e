/*
 * Shows a bottom sheet over the lock screen warning of a low battery, with the level and an
 * estimated time left. Opening records a show count and time in preferences, and the buttons
 * either turn further prompts off or open the fast-charge screen in a new task.
 */
package com.syrolia.assist.charge.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.xinhu.shadu.R;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;

public class FastChargeDialogActivity extends Activity implements View.OnClickListener {


    private TextView electricText;
    private TextView timeText;
    private TextView noticeText;
    private TextView cancelText;
    private TextView chargeText;
    private boolean noticeChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window show over the lock screen and dismiss the keyguard.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.activity_charge_dialog_layout);
        // Anchors the window to the bottom of the screen at full width and content height.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bindViews();
        setListeners();
        initContent();
    }

    private void bindViews() {
        electricText = findViewById(R.id.tv_electric);
        timeText = findViewById(R.id.tv_time);
        noticeText = findViewById(R.id.tv_notice);
        cancelText = findViewById(com.seldeno.next.R.id.tv_cancel);
        chargeText = findViewById(R.id.tv_charge);
    }
    private void setListeners() {

        noticeText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        chargeText.setOnClickListener(this);

    }
    private void initContent() {
        int batteryPct = (int) (BatteryUtils.getBatteryPct(this) * 100);
        electricText.setText(HighlightUtils.highlight("电量仅剩"+ batteryPct+"%", batteryPct + "%", "#FC3131"));
        float v = Sp.getFloat("consumeSpeed", 1.8f);
        // Same estimate as the detail screen: userCapacity divided by the stored consumeSpeed, for
        // example 360 / 1.8 = 200, then 200 × 72 = 14400 passed to the formatter.
        int minutes = (int) (BatteryUtils.getUserCapacity() / v);
        timeText.setText(HighlightUtils.highlight("预计可用时长" + TimeUtils.secondToTime2(minutes * 72), TimeUtils.secondToTime2(minutes * 72), "#FC3131"));
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_out_battery_low_show");
        // Each opening raises the stored count by one and records the current time.
        Sp.put("showChargeDialogCount",Sp.getInt("showChargeDialogCount")+1);
        Sp.put("last_show_charge_dialog_time",System.currentTimeMillis());
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 不再提示
            case R.id.tv_notice:
                // Only swaps the checkbox icon and flips the field; nothing is saved until cancel.
                if (noticeChecked) {
                    noticeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.charge_dialog_unselected, 0, 0, 0);
                } else {
                    noticeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.charge_dialog_selected, 0, 0, 0);
                }
                noticeChecked = !noticeChecked;
                break;
            // 取消
            case com.seldeno.next.R.id.tv_cancel:
                // The never-show choice is saved only through cancel; leaving through the charge
                // button ignores it.
                if(noticeChecked) {
                    Sp.put("showChargeDialog",false);
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_out_battery_low_nevershow_users");
                }
                finish();
                break;
            // 立即充电
            case R.id.tv_charge:
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_out_battery_low_kc_click");
                // Opens the detail screen in a new task, then closes this window.
                startActivity(new Intent(this,FastChargeDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
                break;
        }
    }
}
