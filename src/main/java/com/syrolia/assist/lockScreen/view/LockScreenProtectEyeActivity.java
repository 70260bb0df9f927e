package com.syrolia.assist.lockScreen.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.commonutils.TimeUtil;
import com.syrolia.assist.ProtectEyesActivity;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.listener.UnlockListener;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.widget.ExConstraintLayout;
import com.xinhu.shadu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The eye-care lock screen: the time and date, the battery level (passed as "electric", else read
 * from the battery) and whether it charges, a way to the eye-care page and to the other lock
 * screens. Sliding the page away unlocks.
 */
public class LockScreenProtectEyeActivity extends AppCompatActivity {
    ImageView circleBg;
    ImageView circle_bg_full;
    ImageView imageView2;
    NoPaddingTextView percent;
    TextView time;
    ProgressBar batteryProgress;
    TextView batteryPercent;
    NoPaddingTextView percentIcon;
    ImageView lightningIcon;
    ExConstraintLayout moveLayout;
    LinearLayout bubble;
    TextView timeTip;
    TextView tv_time;
    TextView tv_day;
    TextView tv_week;
    TextView tv_calendar;
    ImageView float_ad_img;
    ImageView float_ad_close;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_lock_screen_protect_eye);
        unbinder = ButterKnife.bind(this);
        moveLayout.setUnlockListener(new UnlockListener() {
            @Override
            public void onUnlock() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Date now = new Date();
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(now);
        time.setText(clock);
        tv_time.setText(clock);
        tv_day.setText(TimeUtil.getChineseDate());
        tv_week.setText("星期" + TimeUtil.getCurrentWeekstring());
        tv_calendar.setText(TimeUtil.getDateTime());
        int level = (int) getIntent().getFloatExtra("electric", BatteryUtils.getBatteryPct(this) * 100);
        batteryProgress.setProgress(level);
        batteryPercent.setText(level + "%");
        percent.setText(String.valueOf(level));
        boolean charging = BatteryUtils.getChargeStatus(this);
        lightningIcon.setVisibility(charging ? View.VISIBLE : View.GONE);
        timeTip.setText(charging ? "正在充电" : "护眼模式守护中");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more:
                bubble.setVisibility(bubble.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.bubble:
                // Turns the lock screen off, as the picture lock screen's bubble does.
                Sp.put("lockScreen_switch", !Sp.getBoolean("lockScreen_switch"));
                bubble.setVisibility(View.GONE);
                finish();
                break;
            case R.id.view_more:
                startActivity(new Intent(this, ProtectEyesActivity.class));
                finish();
                break;
            case R.id.to_img_lock_screen:
                startActivity(new Intent(this, LockScreenImgActivity.class));
                finish();
                break;
            case R.id.to_news_lock_screen:
                startActivity(new Intent(this, LockScreenChargeActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Menu are consumed, as on the other lock screens.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
    }
}
