/*
 * Shows the music stream level as a percentage and lets the user set it to fixed presets or raise
 * all six audio streams to their maximum. initView reads the music maximum and current level into
 * shared fields. A VolumeObserver registered in onResume then feeds later changes back through
 * onVolumeChanged, which updates currentVolume and the labels. A boolean preference flag marks the
 * boosted state: saveVolumesAndMaximize stores each stream's level in preferences and sets the
 * flag, while restoreVolumes clears it and writes the stored levels back. onResume, the preset
 * buttons and volume changes check the flag to decide whether a boost must be undone, and clicks
 * other than back first pass through redirectIfDndBlocked.
 */
package com.syrolia.assist.tools.view;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.xinhu.clean.R;
import com.syrolia.assist.dynamic.view.DynamicFuncAnimActivity;
import com.syrolia.assist.tools.volume.VolumeObserver;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.ShimmerLayout;

/**
 * 手机音量调节
 */
public class LoudSpeakerActivity extends BaseActivity implements VolumeObserver.VolumeChangeListener {


    /**
     * Released in onDestroy; after unbind the bound view fields are null, which the delayed
     * runnable in onViewClicked checks for.
     */
    private Unbinder unbinder;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.back_tv)
    TextView mBackTv;
    @BindView(R.id.progress_cicle_volume)
    CirclePercentView mCirclePercentView;
    /**
     * Duration of the animation in animatePercentage; the delayed click handler uses its own
     * literal 1000 ms.
     */
    private static final int DELAY_MILLIS = 1000;
    @BindView(R.id.status_bar_view)
    LinearLayout mStatusBarView;
    @BindView(R.id.shimmer_view_container)
    ShimmerLayout mShimmerLayout;
    @BindView(R.id.rl_button_best_state)
    Button mRlButtonBestState;
    @BindView(R.id.tv_unit_volume_percent)
    TextView mTvUnitVolumePercent;
    @BindView(R.id.tv_middle_tips)
    TextView mTvMiddleTips;
    @BindView(R.id.tv_volume_percent_number)
    TextView mTvVolumePercentNumber;
    private CirclePercentView percentView;
    /**
     * Set by readStreamVolumes in initView; redirectIfDndBlocked and every volume read or write go
     * through it, so none of them may run before initView.
     */
    private AudioManager audioManager;
    /**
     * Music stream maximum, the divisor of every percentage in this class, so it must be positive
     * when the display code runs.
     */
    private int maxVolume;
    /**
     * Last known music level, set at startup, by the observer callback and when boosting.
     */
    private int currentVolume;
    /**
     * Created in initView, registered in onResume and unregistered in onDestroy.
     */
    private VolumeObserver volumeObserver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loud_speaker;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Passing this view to the immersion bar lets it stand in for the status bar height, so
        // the content below starts under the system status bar.
        View status_bar_view = findViewById(R.id.status_bar_view);
        mImmersionBar
                .statusBarView(status_bar_view)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Binding must come first: every @BindView field used below stays null until this call.
        unbinder = ButterKnife.bind(this);

        mShimmerLayout.startShimmerAnimation();
        // audioManager and both levels are read before the observer is created, so the first
        // callback and the first click find them set.
        readStreamVolumes();
        initVolumeObserver();
        // Records one page view under this event name with both analytics helpers.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xq_move_volume_show");
        UMMobileAgentUtil.onEvent("xbagg_xq_move_volume_show");
    }

    private void initVolumeObserver() {
        volumeObserver = new VolumeObserver(this);
        volumeObserver.setVolumeChangeListener(this);

    }

    //更新音量的显示逻辑
    private void updateVolumeDisplay() {
        // Only a maximum that is a multiple of 10, 6 and 8 (that is, of 120) gets the plain
        // percentage here; any other maximum, such as 15, goes through the snapping branches
        // below.
        if (isVolumeSuitable(maxVolume)) {
            // Integer division truncates: a level of 7 out of 120 gives 700 / 120 = 5.
            mTvVolumePercentNumber.setText((currentVolume * 100 / maxVolume) + "");
            mCirclePercentView.setPercentage(currentVolume * 100 / maxVolume);
        } else {
            LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume):" + ((float) currentVolume / maxVolume));
            LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) < 0.6:" + (((float) currentVolume / maxVolume) < 0.6));
            LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) >0.5:" + (((float) currentVolume / maxVolume) > 0.5));
            LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) < 0.1:" + (((float) currentVolume / maxVolume) < 0.1));
            LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) > 0:" + (((float) currentVolume / maxVolume) > 0));
            LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) < 0.2:" + (((float) currentVolume / maxVolume) < 0.2));
            LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) > 0.1:" + (((float) currentVolume / maxVolume) > 0.1));
            LogUtils.i("Zwx show is mCirclePercentView null?:" + (mCirclePercentView == null));
            // maxVolume * 6 % 10 != 0 holds when maxVolume is not a multiple of 5, so 60% falls
            // between two steps. With maxVolume 15, a level of 8 is 0.533 and shows 60 instead of
            // the truncated 53; a level of 9 is exactly 0.6, fails the strict test and reaches the
            // last branch, which also gives 60.
            if (maxVolume * 6 % 10 != 0 && ((float) currentVolume / maxVolume) < 0.6 && ((float) currentVolume / maxVolume) > 0.5) {
                mTvVolumePercentNumber.setText("60");
                mCirclePercentView.setPercentage(60);
                // The unit label may have been hidden by the boosted "最大" state, so every branch
                // shows it again.
                if (mTvUnitVolumePercent.getVisibility() == View.GONE) {
                    mTvUnitVolumePercent.setVisibility(View.VISIBLE);
                }
            } else if (maxVolume * 2 % 10 != 0 && ((float) currentVolume / maxVolume) < 0.2 && ((float) currentVolume / maxVolume) > 0.1) {
                mTvVolumePercentNumber.setText("20");
                mCirclePercentView.setPercentage(20);
                if (mTvUnitVolumePercent.getVisibility() == View.GONE) {
                    mTvUnitVolumePercent.setVisibility(View.VISIBLE);
                }
            } else if (maxVolume * 8 % 10 != 0 && ((float) currentVolume / maxVolume) < 0.8 && ((float) currentVolume / maxVolume) > 0.7) {
                mTvVolumePercentNumber.setText("80");
                mCirclePercentView.setPercentage(80);
                if (mTvUnitVolumePercent.getVisibility() == View.GONE) {
                    mTvUnitVolumePercent.setVisibility(View.VISIBLE);
                }
            } else if (maxVolume * 10 % 100 != 0 && ((float) currentVolume / maxVolume) < 0.1 && ((float) currentVolume / maxVolume) > 0) {
                mTvVolumePercentNumber.setText("10");
                mCirclePercentView.setPercentage(10);
                if (mTvUnitVolumePercent.getVisibility() == View.GONE) {
                    mTvUnitVolumePercent.setVisibility(View.VISIBLE);
                }
            } else {
                // Any level outside the four bands, or a maximum where the preset is a whole step,
                // shows the truncated percentage; 15 out of 15 gives 100.
                mTvVolumePercentNumber.setText((currentVolume * 100 / maxVolume) + "");
                mCirclePercentView.setPercentage(currentVolume * 100 / maxVolume);
                if (mTvUnitVolumePercent.getVisibility() == View.GONE) {
                    mTvUnitVolumePercent.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        // Registration runs before super.onResume on every resume; the only unregister is in
        // onDestroy.
        volumeObserver.registerReceiver();
        super.onResume();
        //判断今天是否优化过
        if (!TimeUtil.isNextDay("mobile_volume_has_optimized_next_day") && PrefsUtil.getInstance().getBoolean("mobile_volume_whether_has_optimized")) {
            // Still boosted with music still at maximum: show "最大" and hide the unit, matching
            // what saveVolumesAndMaximize sets.
            if (PrefsUtil.getInstance().getBoolean("mobile_volume_whether_has_optimized") && currentVolume == maxVolume) {
                mCirclePercentView.setPercentage(100);
                mTvVolumePercentNumber.setText("最大");
                mTvUnitVolumePercent.setVisibility(View.GONE);
                mRlButtonBestState.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_close));
                mTvMiddleTips.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_has_promote));
            } else if (PrefsUtil.getInstance().getBoolean("mobile_volume_whether_has_optimized") && currentVolume < maxVolume) {
                PrefsUtil.getInstance().putBoolean("mobile_volume_whether_has_optimized", false);
                updateVolumeDisplay();
                mRlButtonBestState.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_button_normal_tips));
                mTvMiddleTips.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_normal_tips));
                //恢复原始音量
                restoreVolumes();
            } else {
                updateVolumeDisplay();
                mRlButtonBestState.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_button_normal_tips));
                mTvMiddleTips.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_normal_tips));
            }
        } else {
            updateVolumeDisplay();
            mRlButtonBestState.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_button_normal_tips));
            mTvMiddleTips.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_normal_tips));
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops callbacks from reaching the activity as it is
        // torn down; unbinding last nulls the bound views.
        volumeObserver.unregisterReceiver();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void readStreamVolumes() {
        // Music levels are integer steps from 0 to a device-specific maximum; the other streams
        // are read only in saveVolumesAndMaximize.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 获取系系统音乐最大音量和当前音量，其中音乐、闹铃、通话是系统的三个并列的音频通道
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 音乐最大音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前音乐音量
        LogUtils.i("Zwx volumeO 1音乐音量值 mStreamMaxVolume:" + maxVolume);
        LogUtils.i("Zwx volumeO 1音乐音量值 mStreamVolume:" + currentVolume);
    }

    /**
     * FLAG_PLAY_SOUND asks the system to play its feedback tone along with the change.
     */
    private void setSystemVolume(int streamType, int targetVolume) {
        audioManager.setStreamVolume(streamType, targetVolume,
                AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Animates the "percentage" property from 0 to value as a share of maxValue over DELAY_MILLIS;
     * with maxValue 15 and value 9 the end value is 60. ObjectAnimator finds the property through
     * a setPercentage(float) setter on the target by reflection.
     */
    private void animatePercentage(int maxValue, float value) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(percentView, "percentage",
                0.0f, 100.0f * value / maxValue);
        animator.setDuration(DELAY_MILLIS);
        animator.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.rl_button_best_state, R.id.back_rl
            , R.id.tv_listen_use, R.id.tv_video_use, R.id.tv_work_use, R.id.tv_rest_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_listen_use://听歌模式 60 %
                if (!redirectIfDndBlocked()) {
                    ToastUtils.showShort("开启听歌模式，音量已调到60%");
                    // Undoing a boost first brings the other streams back to their saved levels
                    // and clears the flag; the music level it restores is then overwritten by the
                    // preset.
                    if (PrefsUtil.getInstance().getBoolean("mobile_volume_whether_has_optimized")) {
                        //恢复原始音量
                        restoreVolumes();
                    }
                    // The preset is truncated: with maxVolume 15, 60% is 15 * 60 / 100 = 9, 80% is
                    // 12, 20% is 3 and 10% is 1.
                    setSystemVolume(AudioManager.STREAM_MUSIC, maxVolume * 60 / 100);
                }
                break;
            case R.id.tv_video_use://视频模式 80 %
                if (!redirectIfDndBlocked()) {
                    ToastUtils.showShort("开启视频模式，音量已调到80%");
                    if (PrefsUtil.getInstance().getBoolean("mobile_volume_whether_has_optimized")) {
                        //恢复原始音量
                        restoreVolumes();
                    }
                    // With maxVolume 15 this gives 15 * 80 / 100 = 12 steps.
                    setSystemVolume(AudioManager.STREAM_MUSIC, maxVolume * 80 / 100);
                }
                break;
            case R.id.tv_work_use://工作模式 20%
                if (!redirectIfDndBlocked()) {
                    if (PrefsUtil.getInstance().getBoolean("mobile_volume_whether_has_optimized")) {
                        //恢复原始音量
                        restoreVolumes();
                    }
                    // With maxVolume 15 this gives 3 steps; with maxVolume 4 it truncates to 0.
                    setSystemVolume(AudioManager.STREAM_MUSIC, maxVolume * 20 / 100);
                    ToastUtils.showShort("开启工作模式，音量已调到20%");
                }
                break;
            case R.id.tv_rest_use://休息模式 10%
                if (!redirectIfDndBlocked()) {
                    if (PrefsUtil.getInstance().getBoolean("mobile_volume_whether_has_optimized")) {
                        //恢复原始音量
                        restoreVolumes();
                    }
                    // With any maxVolume below 10 this target truncates to 0, leaving music
                    // silent.
                    setSystemVolume(AudioManager.STREAM_MUSIC, maxVolume * 10 / 100);
                    ToastUtils.showShort("开启休息模式，音量已调到10%");
                }
                break;
            case R.id.rl_button_best_state:
                if (!redirectIfDndBlocked()) {
                    // Click analytics are recorded before the animation screen opens and before
                    // the delayed volume change.
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xq_move_volume_optimize_click");
                    UMMobileAgentUtil.onEvent("xbagg_xq_move_volume_optimize_click");
                    // Opens the animation screen with NEW_TASK and SINGLE_TOP; the volume change
                    // itself waits for the delayed runnable below.
                    startActivity(new Intent(this, DynamicFuncAnimActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));


                    // After 1000 ms the button's label decides the action, so the label must still
                    // reflect the state from click time when this runs.
                    mRlButtonBestState.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // ButterKnife's unbind in onDestroy sets bound fields to null, so this
                            // return keeps a late run from touching released views.
                            if (mRlButtonBestState == null) {
                                return;
                            }
                            // A label containing "一键" is treated as the not-yet-boosted state and
                            // boosts all streams; any other label restores the saved levels.
                            if (mRlButtonBestState != null && mRlButtonBestState.getText() != null && mRlButtonBestState.getText().toString().contains("一键")) {
                                saveVolumesAndMaximize();
                            } else {
                                restoreVolumes();
                            }
                            if (mShimmerLayout.getVisibility() == View.VISIBLE) {
                                mShimmerLayout.stopShimmerAnimation();
                            }
                            // The activity closes after either branch.
                            LoudSpeakerActivity.this.finish();
                        }
                    }, 1000);
                }
                break;
            case R.id.back_rl:
                onBackPressed();
                break;
        }
    }

    // 勿扰模式下没有通知策略权限时，跳转到授权设置页
    private boolean redirectIfDndBlocked() {
        // NotificationManager is taken from the application context, which is valid for system
        // services here.
        NotificationManager notificationManager = (NotificationManager) MobileAppUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only on API 24 and above, with the ringer silent and no notification policy access, is
        // the user sent to the grant screen; callers change volumes only when this returns false.
        if (Build.VERSION.SDK_INT >= 24 && !notificationManager.isNotificationPolicyAccessGranted() && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            Intent mIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            // Required because the settings screen is started from the application context, not
            // from an activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LoudSpeakerActivity.this.getApplicationContext().startActivity(mIntent);
            return true;
        }
        return false;
    }

    @Override
    public void onVolumeChanged(int volume) {
        LogUtils.i("Zwx 接收音量大小调整:" + volume);
        // Stored before any branch so the percentage code below, and later displays, use the new
        // level.
        currentVolume = volume;

        // When the redirect fires, currentVolume is already updated but the labels are left
        // unchanged.
        if (!redirectIfDndBlocked()) {
            // While boosted, only music at maximum keeps the "最大" text. Any other level ends the
            // boost by clearing the flag, resetting the labels and restoring the saved volumes of
            // the other streams. Music keeps the new level.
            if (PrefsUtil.getInstance().getBoolean("mobile_volume_whether_has_optimized") && volume == maxVolume) {
                mTvVolumePercentNumber.setText("最大");
                mTvUnitVolumePercent.setVisibility(View.GONE);
            } else {
                mTvUnitVolumePercent.setVisibility(View.VISIBLE);
                if (PrefsUtil.getInstance().getBoolean("mobile_volume_whether_has_optimized")) {
                    PrefsUtil.getInstance().putBoolean("mobile_volume_whether_has_optimized", false);
                    mRlButtonBestState.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_button_normal_tips));
                    mTvMiddleTips.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_normal_tips));
                    //恢复原始音量
                    restoreVolumes();
                    setSystemVolume(AudioManager.STREAM_MUSIC, volume);
                }
                LogUtils.i("Zwx show isSuitForMediate(mStreamMaxVolume):" + isVolumeSuitable(maxVolume));
                // Same multiple-of-120 test and banding as updateVolumeDisplay; the worked numbers
                // there apply here too.
                if (isVolumeSuitable(maxVolume)) {
                    mTvVolumePercentNumber.setText((currentVolume * 100 / maxVolume) + "");
                } else {
                    LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume):" + ((float) currentVolume / maxVolume));
                    LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) < 0.6:" + (((float) currentVolume / maxVolume) < 0.6));
                    LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) >0.5:" + (((float) currentVolume / maxVolume) > 0.5));
                    LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) < 0.1:" + (((float) currentVolume / maxVolume) < 0.1));
                    LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) > 0:" + (((float) currentVolume / maxVolume) > 0));
                    LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) < 0.2:" + (((float) currentVolume / maxVolume) < 0.2));
                    LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) > 0.1:" + (((float) currentVolume / maxVolume) > 0.1));
                    LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) < 0.8:" + (((float) currentVolume / maxVolume) < 0.8));
                    LogUtils.i("Zwx show (mStreamVolume / mStreamMaxVolume) > 0.7:" + (((float) currentVolume / maxVolume) > 0.7));
                    LogUtils.i("Zwx show (mStreamMaxVolume*10%6==0):" + ((maxVolume * 10 % 6) == 0));
                    // This path leaves the unit label as set above, since the else branch already
                    // made it visible.
                    if (maxVolume * 6 % 10 != 0 && ((float) currentVolume / maxVolume) < 0.6 && ((float) currentVolume / maxVolume) > 0.5) {
                        mTvVolumePercentNumber.setText("60");
                        mCirclePercentView.setPercentage(60);
                    } else if (maxVolume * 2 % 10 != 0 && ((float) currentVolume / maxVolume) < 0.2 && ((float) currentVolume / maxVolume) > 0.1) {
                        mTvVolumePercentNumber.setText("20");
                        mCirclePercentView.setPercentage(20);
                    } else if (maxVolume * 8 % 10 != 0 && ((float) currentVolume / maxVolume) < 0.8 && ((float) currentVolume / maxVolume) > 0.7) {
                        mTvVolumePercentNumber.setText("80");
                        mCirclePercentView.setPercentage(80);
                    } else if (maxVolume * 10 % 100 != 0 && ((float) currentVolume / maxVolume) < 0.1 && ((float) currentVolume / maxVolume) > 0) {
                        mTvVolumePercentNumber.setText("10");
                        mCirclePercentView.setPercentage(10);
                    } else {
                        // Fallback percentage is truncated, as in updateVolumeDisplay.
                        mTvVolumePercentNumber.setText((currentVolume * 100 / maxVolume) + "");
                        mCirclePercentView.setPercentage(currentVolume * 100 / maxVolume);
                    }
                }
            }
        }
    }

    /**
     * All six levels are read and saved before any is raised, so the stored values are the
     * pre-boost ones. Calling this twice without a restore in between saves the maxima instead,
     * and a later restoreVolumes then leaves every stream at maximum.
     */
    private void saveVolumesAndMaximize() {
        int streamMaxVolume;
        int currentCall;
        int systemMaxVolume;
        int systemVolume;
        int streamRingMaxVolume;
        int streamRingVolume;
        int streamAlarmMaxVolume;
        int streamAlarmVolume;
        int streamNotifyMaxVolume;
        int streamMotifyVolume;

        //获取当前通话音量
        streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        currentCall = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        LogUtils.i("Zwx volume 通话音量值 streamMaxVolume:" + streamMaxVolume);
        LogUtils.i("Zwx volume 通话音量值 currentCall:" + currentCall);
        // Each stream has its own preference key, read back by restoreVolumes.
        PrefsUtil.getInstance().putInt("mobile_volume_call_before_increase", currentCall);
        //获取当前系统音量
        systemMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        LogUtils.i("Zwx volume 系统音量值 systemMaxVolume:" + systemMaxVolume);
        LogUtils.i("Zwx volume 系统音量值 systemVolume:" + systemVolume);
        PrefsUtil.getInstance().putInt("mobile_volume_system_before_increase", systemVolume);
        //获取当前系统铃声
         streamRingMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
         streamRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        LogUtils.i("Zwx volume 系统铃声值 streamRingMaxVolume:" + streamRingMaxVolume);
        LogUtils.i("Zwx volume 系统铃声值 streamRingVolume:" + streamRingVolume);
        PrefsUtil.getInstance().putInt("mobile_volume_ring_before_increase", streamRingVolume);
        //获取当前音乐音量
         maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.i("Zwx volume 音乐音量值 mStreamMaxVolume:" + maxVolume);
        LogUtils.i("Zwx volume 音乐音量值 mStreamVolume:" + currentVolume);
        // The music fields are refreshed too, so maxVolume and currentVolume match the device
        // right before the boost.
        PrefsUtil.getInstance().putInt("mobile_volume_music_before_increase", currentVolume);
        //获取当前闹钟音量
         streamAlarmMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
         streamAlarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        LogUtils.i("Zwx volume 闹铃音量值 streamAlarmMaxVolume:" + streamAlarmMaxVolume);
        LogUtils.i("Zwx volume 闹铃音量值 streamAlarmVolume:" + streamAlarmVolume);
        PrefsUtil.getInstance().putInt("mobile_volume_alarm_before_increase", streamAlarmVolume);
        //当前提示声音
         streamNotifyMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
         streamMotifyVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        LogUtils.i("Zwx volume 提示声音音量值 streamNotifyMaxVolume:" + streamNotifyMaxVolume);
        LogUtils.i("Zwx volume 提示声音音量值 streamMotifyVolume:" + streamMotifyVolume);
        PrefsUtil.getInstance().putInt("mobile_volume_notify_before_increase", streamMotifyVolume);


        // Each stream goes to the maximum read for that stream, since maxima differ between
        // streams.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamMaxVolume,
                AudioManager.FLAG_PLAY_SOUND);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, systemMaxVolume,
                AudioManager.FLAG_PLAY_SOUND);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, streamRingMaxVolume,
                AudioManager.FLAG_PLAY_SOUND);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,
                AudioManager.FLAG_PLAY_SOUND);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, streamAlarmMaxVolume,
                AudioManager.FLAG_PLAY_SOUND);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, streamNotifyMaxVolume,
                AudioManager.FLAG_PLAY_SOUND);

        // Labels switch to the boosted text, which no longer contains the "一键" the delayed click
        // handler looks for.
        mRlButtonBestState.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_close));
        mTvMiddleTips.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_has_promote));
        // Set only after the writes; onResume, the preset buttons and onVolumeChanged read this
        // flag to know a boost must be undone.
        PrefsUtil.getInstance().putBoolean("mobile_volume_whether_has_optimized", true);
        mTvVolumePercentNumber.setText("最大");
        mTvUnitVolumePercent.setVisibility(View.GONE);
    }

    /**
     * Writes back the levels stored by saveVolumesAndMaximize; a key that was never saved yields
     * 0, so that stream is set to 0.
     */
    private void restoreVolumes() {
        mRlButtonBestState.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_button_normal_tips));
        mTvMiddleTips.setText(MobileAppUtil.getContext().getString(R.string.loud_speak_normal_tips));
        // Clearing the flag before the writes means any volume callback they trigger sees the
        // normal state and does not call restoreVolumes again.
        PrefsUtil.getInstance().putBoolean("mobile_volume_whether_has_optimized", false);
        setSystemVolume(AudioManager.STREAM_NOTIFICATION, PrefsUtil.getInstance().getInt("mobile_volume_notify_before_increase", 0));
        setSystemVolume(AudioManager.STREAM_VOICE_CALL, PrefsUtil.getInstance().getInt("mobile_volume_call_before_increase", 0));
        setSystemVolume(AudioManager.STREAM_SYSTEM, PrefsUtil.getInstance().getInt("mobile_volume_system_before_increase", 0));
        setSystemVolume(AudioManager.STREAM_RING, PrefsUtil.getInstance().getInt("mobile_volume_ring_before_increase", 0));
        // Music is restored like the rest; callers that want a different music level set it after
        // this call returns.
        setSystemVolume(AudioManager.STREAM_MUSIC, PrefsUtil.getInstance().getInt("mobile_volume_music_before_increase", 0));
        setSystemVolume(AudioManager.STREAM_ALARM, PrefsUtil.getInstance().getInt("mobile_volume_alarm_before_increase", 0));
    }

    /**
     * True only when volume is a multiple of 10, 6 and 8, that is of their least common multiple
     * 120, or is 0; a maximum of 15 gives false and selects the snapping branches.
     */
    private boolean isVolumeSuitable(int volume){

        return (volume % 10 == 0)&&(volume % 6==0)&& (volume%8==0);
    }

}
