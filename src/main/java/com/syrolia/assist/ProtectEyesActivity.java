/*
 * A screen that turns a blue-light filter on, picks one of four filter modes and sets its strength
 * with a slider. Each resume, refreshState checks the overlay permission. Without it, the slider
 * is parked at 15 and taps on the root, the mode buttons or ProtectEyesView lead to the permission
 * dialog. With it, the stored on/off flag either starts BlueLightFilterService with the saved
 * level and mode or resets the buttons to their closed look. Mode and strength are kept in Sp and
 * announced on Bus as "protect_eyes_mode" and "protect_eyes_update"; the back key and back button
 * both return to MobileHomeActivity.
 */
package com.syrolia.assist;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.util.ReportEventUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.permissionrepair.view.FloatWindowPermissionDialogActivity;
import com.syrolia.assist.service.BlueLightFilterService;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.BubbleSeekBar;
import com.syrolia.assist.widget.ProtectEyesView;

/**
 * Function: 护眼模式首页
 */

public class ProtectEyesActivity extends BaseActivity implements View.OnClickListener, BubbleSeekBar.OnProgressChangedListener {
    private ProtectEyesView protectEyesView;
    private ConstraintLayout rootView;
    private TextView descText;
    private BubbleSeekBar seekBar;
    private TextView eyesModeButton;
    private TextView readingModeButton;
    private TextView nightModeButton;
    private TextView sleepModeButton;
    private TextView modeDescText;
    /**
     * Refreshed by refreshState on every resume and read by nearly every handler, so it reflects
     * the permission as of the last resume.
     */
    private boolean hasFloatPermission;
    /**
     * Limits the permitted-entry event to once per activity instance, while the plain page-show
     * event in refreshState fires on every resume.
     */
    private boolean eyeEntryReported;
    /**
     * Set when the instance is constructed; onPause subtracts it from the current time to report
     * how long the page stayed open.
     */
    private long pageStartTime = System.currentTimeMillis();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.2f)
                .init();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protect_eyes;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshState runs first because it sets hasFloatPermission, which decides whether the
        // view resumes; running it each resume also rechecks the permission on return from the
        // permission dialog.
        refreshState();
        if (hasFloatPermission) {
            protectEyesView.resume();
        }
    }

    @Override
    public void  initView() {
        protectEyesView = (ProtectEyesView) findViewById(R.id.startProtectEyesView);
        rootView = (ConstraintLayout) findViewById(R.id.root_view);
        descText = (TextView) findViewById(R.id.tv_desc);
        seekBar = (BubbleSeekBar) findViewById(R.id.sb_value);
        eyesModeButton = (TextView) findViewById(R.id.tv_eyes);
        readingModeButton = (TextView) findViewById(R.id.tv_reading);
        nightModeButton = (TextView) findViewById(R.id.tv_night);
        sleepModeButton = (TextView) findViewById(R.id.tv_sleep);
        modeDescText = (TextView) findViewById(R.id.tv_mode_desc);
        // Listeners are bound only after every view is found, since bindListeners dereferences
        // them all.
        bindListeners();
        ReportEventUtil.reportPageView("护眼模式首页",getClass().getName());

    }

    /**
     * Rereads permission and the stored on/off flag to bring slider, buttons and service in line,
     * then sets the hint from whatever the slider now holds, e.g. a saved level of 40 gives the
     * third hint band.
     */
    private void refreshState() {
        UMMobileAgentUtil.onEvent("xbagg_eye_sy_show");
        hasFloatPermission = Target26Helper.hasFloatPermission();
        if (hasFloatPermission) {
            if(!eyeEntryReported){
                UMMobileAgentUtil.onEvent("xbagg_xfc_eye_sy_show");
                eyeEntryReported = true;
            }
            boolean hasOpen = Sp.getBoolean("has_open_protect_eyes");
            if(hasOpen){
                startFilterService();
            }else {
                showCloseMode();
            }
        }else {
            // Without permission the slider shows 15 whatever level is saved.
            seekBar.setProgress(15f);
        }
        updateHint(seekBar.getProgress());
    }

    /**
     * Closed look: mode 0 is posted and all four buttons get their labels back on the plain
     * background; the restored labels are what let switchMode post and redraw again later, since
     * it skips a button whose label is empty.
     */
    private void showCloseMode() {
        seekBar.setProgress(15f);
        modeDescText.setText("助眠模式：红光波促进褪黑素分泌，晚间可助眠");
        Bus.post("protect_eyes_mode", 0);
        eyesModeButton.setText("护眼");
        eyesModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
        readingModeButton.setText("阅读");
        readingModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
        nightModeButton.setText("夜间");
        nightModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
        sleepModeButton.setText("助眠");
        sleepModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);

    }

    /**
     * A stored level of 0 or below falls back to 15, and the service gets at most 85, so a slider
     * at 90 sends 85. The mode defaults to 1 when none is stored.
     */
    private void startFilterService() {
        int savedLevel = Sp.getInt("protect_eyes_value");
        if(savedLevel > 0){
            seekBar.setProgress(savedLevel);
        }else {
            seekBar.setProgress(15f);
        }
        Intent intent = new Intent(this, BlueLightFilterService.class);
        intent.putExtra("level", Math.min(seekBar.getProgress(), 85));

        startService(intent);
        int mode = Sp.getInt("protect_eyes_mode", 1);
        switchMode(mode);

    }

    private void bindListeners() {
        seekBar.setOnProgressChangedListener(this);
        eyesModeButton.setOnClickListener(this);
        readingModeButton.setOnClickListener(this);
        nightModeButton.setOnClickListener(this);
        sleepModeButton.setOnClickListener(this);
        rootView.setOnClickListener(view -> onRootClick(view));
        // Open starts the service from the stored values; close only resets this screen's buttons
        // and posts mode 0.
        protectEyesView.setOnProtectEyesViewListener(new ProtectEyesView.ProtectEyesListener() {
            @Override
            public void openProtectEyes() {
                startFilterService();
                UMMobileAgentUtil.onEvent("xbagg_eye_open_click");

            }

            @Override
            public void closeProtectEyes() {
                showCloseMode();
                UMMobileAgentUtil.onEvent("xbagg_eye_close_click");

            }

            @Override
            public void showPermissionDialog() {
                if (!hasFloatPermission) {
                    requestFloatPermission();
                }
            }
        });
        findViewById(R.id.back_rl).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
    }

    /**
     * Tapping anywhere on the page asks for the overlay permission until it is granted.
     */
    private void onRootClick(View view) {
        if (!hasFloatPermission) {
            requestFloatPermission();
        }
    }

    /**
     * Same exit path as the back_rl button: MobileHomeActivity is started only if it is not
     * already open, then this screen finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //跳到首页
            if (!AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) {
                startActivity(MobileHomeActivity.class);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                //跳到首页
                if (!AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) {
                    startActivity(MobileHomeActivity.class);
                }
                finish();
                break;
            case R.id.iv_bg:
                UMMobileAgentUtil.onEvent("xbagg_eye_time_click");
                break;
            // With permission but the filter off, both the toast and the else branch run;
            // requestFloatPermission then returns at once. Tapping the mode already stored also
            // falls into the else branch and so does nothing. Without permission, the dialog
            // opens.
            case R.id.tv_eyes:
                UMMobileAgentUtil.onEvent("xbagg_eye_pattern_click");
                if(hasFloatPermission && !Sp.getBoolean("has_open_protect_eyes")){
                    ToastUtils.showShort("请先开启护眼");
                }
                if (hasFloatPermission && Sp.getInt("protect_eyes_mode") != 1 && Sp.getBoolean("has_open_protect_eyes")) {
                    switchMode(1);
                    Sp.put("protect_eyes_mode", 1);
                } else {
                    requestFloatPermission();
                }
                break;
            // Same rules as the eye-care case, for mode 2.
            case R.id.tv_reading:
                UMMobileAgentUtil.onEvent("xbagg_eye_pattern_click");
                if(hasFloatPermission && !Sp.getBoolean("has_open_protect_eyes")){
                    ToastUtils.showShort("请先开启护眼");
                }
                if (hasFloatPermission && Sp.getInt("protect_eyes_mode") != 2 && Sp.getBoolean("has_open_protect_eyes")) {
                    switchMode(2);
                    Sp.put("protect_eyes_mode", 2);
                } else {
                    requestFloatPermission();

                }
                break;
            // Same rules as the eye-care case, for mode 3.
            case R.id.tv_night:
                UMMobileAgentUtil.onEvent("xbagg_eye_pattern_click");
                if(hasFloatPermission && !Sp.getBoolean("has_open_protect_eyes")){
                    ToastUtils.showShort("请先开启护眼");
                }
                if (hasFloatPermission && Sp.getInt("protect_eyes_mode") != 3 && Sp.getBoolean("has_open_protect_eyes")) {
                    switchMode(3);
                    Sp.put("protect_eyes_mode", 3);
                } else {
                    requestFloatPermission();

                }
                break;
            // Same rules as the eye-care case, for SLEEP_MODE.
            case R.id.tv_sleep:
                UMMobileAgentUtil.onEvent("xbagg_eye_pattern_click");
                if(hasFloatPermission && !Sp.getBoolean("has_open_protect_eyes")){
                    ToastUtils.showShort("请先开启护眼");
                }
                if (hasFloatPermission && Sp.getInt("protect_eyes_mode") != SLEEP_MODE && Sp.getBoolean("has_open_protect_eyes")) {
                    switchMode(SLEEP_MODE);
                    Sp.put("protect_eyes_mode", SLEEP_MODE);
                } else {
                    requestFloatPermission();
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty label marks the selected button, which shows an icon background instead. If the
     * target button is already empty, the Bus post and redraw are skipped, but the description is
     * always reset. Values other than 1–4 change nothing.
     */
    private void switchMode(int mode) {

        switch (mode) {
            case 1:
                if (!TextUtils.isEmpty(eyesModeButton.getText().toString())) {
                    Bus.post("protect_eyes_mode", 1);
                    eyesModeButton.setText("");
                    eyesModeButton.setBackgroundResource(R.drawable.protect_eyes);
                    readingModeButton.setText("阅读");
                    readingModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                    nightModeButton.setText("夜间");
                    nightModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                    sleepModeButton.setText("助眠");
                    sleepModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                }
                modeDescText.setText("过滤蓝光，健康用眼");
                break;
            case 2:
                if (!TextUtils.isEmpty(readingModeButton.getText().toString())) {
                    Bus.post("protect_eyes_mode", 2);
                    eyesModeButton.setText("护眼");
                    eyesModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                    readingModeButton.setText("");
                    readingModeButton.setBackgroundResource(R.drawable.protect_eyes_reading);
                    nightModeButton.setText("夜间");
                    nightModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                    sleepModeButton.setText("助眠");
                    sleepModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                }
                modeDescText.setText("模拟防蓝光眼镜效果，呵护双眼");
                break;
            case 3:
                if (!TextUtils.isEmpty(nightModeButton.getText().toString())) {
                    Bus.post("protect_eyes_mode", 3);
                    eyesModeButton.setText("护眼");
                    eyesModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                    readingModeButton.setText("阅读");
                    readingModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                    nightModeButton.setText("");
                    nightModeButton.setBackgroundResource(R.drawable.protect_eyes_night);
                    sleepModeButton.setText("助眠");
                    sleepModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                }
                modeDescText.setText("深度护眼，低亮度防止闪烁伤眼");
                break;
            case SLEEP_MODE:
                if (!TextUtils.isEmpty(sleepModeButton.getText().toString())) {
                    Bus.post("protect_eyes_mode", SLEEP_MODE);
                    eyesModeButton.setText("护眼");
                    eyesModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                    readingModeButton.setText("阅读");
                    readingModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                    nightModeButton.setText("夜间");
                    nightModeButton.setBackgroundResource(R.drawable.protect_eyes_mode_bg);
                    sleepModeButton.setText("");
                    sleepModeButton.setBackgroundResource(R.drawable.protect_eyes_sleep);
                }
                modeDescText.setText("红光波促进褪黑素分泌，促进睡眠");
                break;
        }
    }

    /**
     * Cleanup waits for finishing, so leaving for the permission dialog neither releases the view
     * nor ends the page timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(isFinishing()){
            protectEyesView.releaseData();
            ReportEventUtil.reportPageViewOver("护眼模式首页",getClass().getName(),System.currentTimeMillis()-pageStartTime);
        }
    }


    /**
     * Strength is only posted, saved and hinted while permission is held and the filter is on.
     * Otherwise the slider moves on screen but nothing else changes; the inner check repeats the
     * outer one.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        if (hasFloatPermission && Sp.getBoolean("has_open_protect_eyes")) {
            Bus.post("protect_eyes_update", progress);
            if(Sp.getBoolean("has_open_protect_eyes")){
                Sp.put("protect_eyes_value",progress);
            }
            updateHint(progress);
        }
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }

    /**
     * Releasing the slider with permission but the filter off shows the toast and snaps it back to
     * 15.
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        UMMobileAgentUtil.onEvent("xbagg_eye_blue_click");
        if(hasFloatPermission && !Sp.getBoolean("has_open_protect_eyes")){
            ToastUtils.showShort("请先开启护眼");
            seekBar.setProgress(15f);
        }
    }

    /**
     * Bands: below 20, 20 to 34, 35 to 74, and 75 or more; e.g. 15 gives the first text and 35 the
     * third.
     */
    private void updateHint(int value) {
        if (value < 20) {
            descText.setText("适合早上、正午");
        } else if (value < 35) {
            descText.setText("适合下午");
        } else if (value < 75) {
            descText.setText("适合傍晚、深夜");
        } else {
            descText.setText("适合深夜");
        }
    }


    /**
     * Does nothing once permission is held; otherwise opens the dialog tagged with from_page 1.
     */
    private void requestFloatPermission() {
        if (hasFloatPermission) return;
        Intent intent = new Intent(this, FloatWindowPermissionDialogActivity.class);
        intent.putExtra("from_page",1);
        startActivity(intent);
    }


    /**
     * Fourth mode id, shared by the click handler, switchMode and the stored "protect_eyes_mode".
     */
    private static final int SLEEP_MODE = 4;

}
