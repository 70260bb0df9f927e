/*
 * Shows a floating bubble on screen and switches it between a small round ball and a wider text
 * bubble. The constructor picks a display backend from config.mode and the API level, applies
 * size, gravity and view, and hides the bubble when the user returns to the home screen unless
 * config asks to keep it. show() adds the window once through window.init() and later only toggles
 * the view's visibility, with firstShow and shown tracking that state for hide(). showBubble()
 * sets bubbleType from the text, and updateProgress() then lays out and colors the bubble for that
 * type. BubbleTouchListener reads window, config, moving and animator directly and starts
 * edge-snap animations through startMoveAnimation().
 */
package com.syrolia.assist.floating.floatlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.widget.CleanFloatWaveBubbleView;
import com.syrolia.assist.widget.MultiWaveHeader;

import java.util.Random;

/**
 * 实现悬浮窗显示隐藏
 */
public class BubbleFloatWindow extends FloatWindow {

    /**
     * Display backend chosen in the constructor; package-visible so BubbleTouchListener and its
     * animation listeners can move it directly.
     */
    FloatDisplay window;
    /**
     * Shared with the touch listener: updateX and updateY write the new position back into
     * config.x and config.y, which the mode-4 release animation returns to.
     */
    FloatWindowManager.Config config;
    /**
     * Assigned by BubbleTouchListener just before startMoveAnimation() and set back to null when
     * that animation ends, so it is non-null only while a move is set up or running.
     */
    ValueAnimator animator;
    /**
     * Set by the touch listener once a drag passes 30 px from the press point, and cleared on a
     * mode-3 release.
     */
    boolean moving;
    private int progress;

    /**
     * Private, so every instance is built from a Config.
     */
    private BubbleFloatWindow() {

    }

    BubbleFloatWindow(FloatWindowManager.Config config) {
        // X of the ball when docked on the right: screen width minus the ball size minus 6 dp
        // minus 10 px; with a 1080 px screen, a 150 px ball and 6 dp at 18 px, that is 902.
        rightEdgeX = DisplayUtil.getScreenWidth(MobileAppUtil.getContext()) - (int) MobileAppUtil.getContext().getResources().getDimension(R.dimen.float_progress_bg_size)
                - DisplayUtil.dp2px(MobileAppUtil.getContext(), 6f) - 10;
        this.config = config;

        // Mode 0 uses a WindowFloatDisplay on API 25 and above and a ToastFloatWindow below it,
        // gets no touch listener, and makes every updateX/updateY throw through ensureMovable().
        if (config.mode == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                window = new WindowFloatDisplay(config.context);
            } else {
                window = new ToastFloatWindow(config.context);
            }
        } else {
            window = new WindowFloatDisplay(config.context);
            // Any other mode always uses WindowFloatDisplay; installTouchListener() still returns
            // early for mode 1, so dragging is wired only for modes other than 0 and 1.
            installTouchListener();
        }
        // Size, gravity and view are set here, before show() calls window.init() for the first
        // time.
        window.setSize(config.width, config.height);
        window.setGravity(config.gravity, config.x, config.y);
        window.setView(config.view);
        new BackToDesktopWatcher(config.context, config.source, config.extra, new FloatListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }

            @Override
            public void onBackToDesktop() {
                // Only this callback has a body; with keepOnBackToDesktop set the bubble stays
                // visible on the home screen.
                if (!config.keepOnBackToDesktop) {
                    hide();
                }
            }
        });
    }

    /**
     * firstShow stays true until window.init() succeeds once; shown tracks whether the view is
     * currently visible.
     */
    private boolean firstShow = true;
    private boolean shown;

    /**
     * The first successful call adds the window; later calls only make the view VISIBLE again and
     * return at once if it already is.
     */
    @Override
    public void show() {
        if (firstShow) {
            try {
                window.init();
            } catch (WindowManager.BadTokenException e) {
                // Refused until the user allows drawing over other apps: firstShow stays true, so
                // the service's next show() adds the window.
                LogUtils.logi("show_Exception===" + e);
                return;
            }
            firstShow = false;
            shown = true;
        } else {
            if (shown) {
                return;
            }
            this.getView().setVisibility(View.VISIBLE);
            shown = true;
        }
    }

    /**
     * Does nothing before the first successful show() or when already hidden; otherwise hides the
     * view and stops both wave animations so they do not run while invisible. Any Throwable is
     * logged and swallowed.
     */
    @Override
    public void hide() {
        try {
            LogUtils.logi("dismiss_once===" + firstShow + "isShow==" + shown);
            if (firstShow || !shown) {
                return; //还未初始化
            }
            this.getView().setVisibility(View.GONE);
            shown = false;
            if (waveBubble != null) {
                waveBubble.stopAnimation();
            }
            if (waveHeader != null) {
                waveHeader.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logi("dismiss_Exception===" + e.toString());
        }
    }

    /**
     * Removes the window through the display backend but leaves firstShow false, so a later show()
     * takes the visibility branch instead of calling window.init() again.
     */
    @Override
    void dismiss() {
        try {
            shown = false;
            window.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws IllegalArgumentException in mode 0; the stored config.x becomes the target of the
     * mode-4 release animation.
     */
    @Override
    public void updateX(int x) {
        ensureMovable();
        config.x = x;
        window.setX(x);
    }

    @Override
    public void updateY(int y) {
        ensureMovable();
        config.y = y;
        window.setY(y);
    }

    @Override
    public void updateX(int screenType, float ratio) {
        ensureMovable();
        // screenType 0 scales the screen width, any other value the height; a ratio of 0.5 on a
        // 1080 px wide screen gives x = 540. updateY below selects the dimension the same way.
        config.x = (int) ((screenType == 0 ? FloatScreenUtil.getScreenWidth(config.context) : FloatScreenUtil.getScreenHeight(config.context)) * ratio);
        window.setX(config.x);
    }

    @Override
    public void updateY(int screenType, float ratio) {
        ensureMovable();
        config.y = (int) ((screenType == 0 ? FloatScreenUtil.getScreenWidth(config.context) : FloatScreenUtil.getScreenHeight(config.context)) * ratio);
        window.setY(config.y);

    }

    @Override
    public void hideRocketLaunchPlatform() {
        // Only logs; the launch platform is neither hidden nor changed here.
        LogUtils.loge(" up  hide on   rocketLaunchBottom:" + rocketLaunchBottom);
    }

    @Override
    public void updateProgressCircleColor(int[] colors) {

    }

    @Override
    public void rocketStartFly() {

    }

    /**
     * 展示气泡
     */
    @Override
    public void showBubble(String bubbleText) {
        // Maps the three known texts to bubbleType 1, 2 and 3; any other text is still displayed
        // but leaves bubbleType as it was, so updateProgress keeps using the previous layout.
        if ("内存过高".equals(bubbleText)) {
            bubbleType = 1;
        } else if ("垃圾过多".equals(bubbleText)) {
            bubbleType = 2;
        } else if ("微信加速".equals(bubbleText)) {
            bubbleType = 3;
        }
        if (bubbleTextView == null) {
            bubbleTextView = (TextView) getView().findViewById(R.id.tv_float_bubble_text);
        }
        bubbleTextView.setText(bubbleText);
    }

    /**
     * 隐藏气泡显示悬浮窗
     */
    @Override
    public void hideBubble(boolean notShowBubble) {
        // notShowBubble true sizes the window to the square ball, false to the rocket dimensions;
        // then the text is hidden and changeView(notShowBubble) shows the wave header only in the
        // ball case.
        if (notShowBubble) {
            window.setSize((int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size),
                    (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size));
        } else {
            window.setSize((int) config.context.getResources().getDimension(R.dimen.float_rocket_width),
                    (int) config.context.getResources().getDimension(R.dimen.float_rocket_height));
        }
        TextView bubbleText = getView().findViewById(R.id.tv_float_bubble_text);
        if (bubbleText != null) {
            bubbleText.setVisibility(View.GONE);
        }
        changeView(notShowBubble);
    }

    @Override
    public void clearAllAnimation() {
        // Cancelling also fires onAnimationEnd, so the listener added in startMoveAnimation() sets
        // animator back to null.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 切换窗口状态
     *
     * @param visibile 是否展示为圆形球
     */
    @Override
    public void changeView(boolean visibile) {
        // The wave bubble is always hidden at the end; updateProgress() makes it visible again and
        // restarts its animation.
        if (waveHeader == null) {
            waveHeader = getView().findViewById(R.id.multiWaveHeader);
        }
        if (visibile) {
            if (waveHeader != null) {
                waveHeader.setVisibility(View.VISIBLE);

            }
        } else {
            if (waveHeader != null) {
                waveHeader.setVisibility(View.GONE);
            }
        }
        if (waveBubble != null) {
            waveBubble.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateProgress(int progress) {
        this.progress = progress;
        // Views are bound first because the switch below dereferences them without null checks.
        bindViews();
        // bubbleType 0, before any matching showBubble text, skips the switch, so only the wave
        // header and wave bubble are updated.
        switch (bubbleType) {
            case 1://内存
                // Three bands: 70 or more shows the text bubble with the percentage, 60 to 69
                // shows the ball with the percentage, below 60 shows the ball with the rocket
                // icon; for example 65 shrinks to the ball and shows "65%".
                if (this.progress >= 70) {
                    sizeText.setVisibility(View.VISIBLE);
                    unitText.setVisibility(View.VISIBLE);
                    rocketImage.setVisibility(View.GONE);
                    sizeText.setText(String.valueOf(progress));
                    bubbleTextView.setText("内存过高");
                    unitText.setText("%");
                    showTextBubble();

                    waveHeader.setStartColor(Color.parseColor("#FF4D4D"));
                    waveHeader.setCloseColor(Color.parseColor("#B70000"));
                } else if (progress >= 60) {
                    shrinkToBubble();

                    waveHeader.setStartColor(Color.parseColor("#FFD34C"));
                    waveHeader.setCloseColor(Color.parseColor("#DA8500"));
                    sizeText.setVisibility(View.VISIBLE);
                    unitText.setVisibility(View.VISIBLE);
                    unitText.setText("%");
                    rocketImage.setVisibility(View.GONE);
                    sizeText.setText(String.valueOf(progress));
                } else {
                    shrinkToBubble();

                    sizeText.setVisibility(View.GONE);
                    unitText.setVisibility(View.GONE);
                    rocketImage.setVisibility(View.VISIBLE);
                    waveHeader.setStartColor(Color.parseColor("#4CFFAD"));
                    waveHeader.setCloseColor(Color.parseColor("#00B809"));
                }
                // The show event is reported once per instance, on the first memory update.
                if (!normalReported) {
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_xfcqp_nc_show");
                    normalReported = true;
                }
                break;
            case 2://垃圾
                if (!lowRubbishReported) {
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_xfcqp_lj_show");
                    lowRubbishReported = true;
                }
                long garbageSize = PrefsUtil.getInstance().getLong("mobile_float_rubbish_scaned");
                waveHeader.setStartColor(Color.parseColor("#FFA234"));
                waveHeader.setCloseColor(Color.parseColor("#D81807"));
                sizeText.setVisibility(View.VISIBLE);
                unitText.setVisibility(View.VISIBLE);
                rocketImage.setVisibility(View.GONE);
                // Stored bytes are shown as whole megabytes by integer division; 1,572,864 bytes
                // gives 1.
                sizeText.setText(String.valueOf((int) (garbageSize / 1024 / 1024)));
                unitText.setText("MB");
                bubbleTextView.setText("垃圾过多");
                showTextBubble();
                break;
            case 3://微信
                garbageSize = PrefsUtil.getInstance().getLong("mobile_wechat_garbage_size");
                waveHeader.setStartColor(Color.parseColor("#FFA234"));
                waveHeader.setCloseColor(Color.parseColor("#D81807"));
                sizeText.setVisibility(View.VISIBLE);
                unitText.setVisibility(View.VISIBLE);
                rocketImage.setVisibility(View.GONE);
                sizeText.setText(String.valueOf((int) (garbageSize / 1024 / 1024)));
                unitText.setText("MB");
                bubbleTextView.setText("微信加速");
                showTextBubble();
                break;
        }

        if (waveHeader != null) {
            // Progress is a percent scaled to 0..1, so 65 becomes 0.65; getProgress() reverses
            // this.
            waveHeader.setProgress(progress / 100f);
            if (!waveHeader.isRunning()) {
                waveHeader.start();
            }
        }
        if (waveBubble != null) {
            waveBubble.setVisibility(View.VISIBLE);
            // The wave bubble takes its color from the start color just set on the wave header.
            waveBubble.setPercent(progress, waveHeader.getStartColor());
            waveBubble.startAnimation();
        }
    }

    private void clearState() {
    }

    /**
     * Resets the daily counter when TimeUtil reports a new day for the memory-bubble key, then
     * returns false only when the counter is exactly 3.
     */
    private boolean shouldShowBubble() {
        if (TimeUtil.isNextDay("mobile_today_is_show_float_bubble_memory")) {
            PrefsUtil.getInstance().putInt("mobile_number_of_show_float_bubble", 0);//清空悬浮泡展示次数
        }
        return 3 != PrefsUtil.getInstance().getInt("mobile_number_of_show_float_bubble");
    }

    /**
     * Steps the counter 0 to 1 to 2 to 3; any other value, including 3, is left unchanged, so the
     * count stops at the cap that shouldShowBubble() checks.
     */
    private void increaseShowCount() {
        int count = PrefsUtil.getInstance().getInt("mobile_number_of_show_float_bubble");
        switch (count) {
            case 1:
                PrefsUtil.getInstance().putInt("mobile_number_of_show_float_bubble", 2);
                break;
            case 2:
                PrefsUtil.getInstance().putInt("mobile_number_of_show_float_bubble", 3);
                break;
            case 0:
                PrefsUtil.getInstance().putInt("mobile_number_of_show_float_bubble", 1);
        }
    }

    private boolean canShowBubble() {
        int percent = AccelerateUtils.getMemoryPercent();
        // All three must hold: more than 3,600,000 ms (one hour) since the stored last show time,
        // memory use at 60 percent or more, and the daily cap not reached. shouldShowBubble() runs
        // last and only when the first two pass, so its daily reset happens only then.
        return System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_show_float_bubble_memory_time") > 1 * 60 * 60 * 1000
                && percent >= 60 && shouldShowBubble();
    }

    @Override
    public int getX() {
        return window.getX();
    }

    @Override
    public int getY() {
        return window.getY();
    }

    @Override
    public View getView() {
        return config.view;
    }

    /**
     * Position changes are refused in mode 0, the mode without a touch listener.
     */
    private void ensureMovable() {
        if (config.mode == 0) {
            throw new IllegalArgumentException("FloatWindow of this tag is not allowed to move!");
        }
    }

    /**
     * Right-edge dock position, computed once in the constructor from the screen width at that
     * time.
     */
    private int rightEdgeX;
    /**
     * 1, 2 or 3 as set by showBubble(); 0 until a known text has been shown.
     */
    private int bubbleType;
    private CleanFloatWaveBubbleView waveBubble;
    private MultiWaveHeader waveHeader;
    /**
     * One-time report flags for the memory and junk show events.
     */
    private boolean normalReported;
    private boolean lowRubbishReported;
    private TextView bubbleTextView;
    private TextView sizeText;
    private ImageView rocketImage;
    private TextView unitText;
    private RocketLaunchBottom rocketLaunchBottom;
    /**
     * Looks each child up once and caches it; a lookup that finds nothing leaves the field null
     * and is retried on the next call.
     */
    private void bindViews() {
        if (bubbleTextView == null) {
            bubbleTextView = getView().findViewById(R.id.tv_float_bubble_text);
        }
        if (waveBubble == null) {
            waveBubble = getView().findViewById(R.id.view_float_wave);
        }
        if (sizeText == null) {
            sizeText = getView().findViewById(R.id.tv_size);
        }
        if (unitText == null) {
            unitText = getView().findViewById(R.id.tv_unit);
        }
        if (rocketImage == null) {
            rocketImage = getView().findViewById(R.id.iv_rocket);
        }
        if (waveHeader == null) {
            waveHeader = getView().findViewById(R.id.multiWaveHeader);
        }
    }

    /**
     * Narrows the window to the square ball, hides the text and drops the text background; a ball
     * past the screen center is moved to rightEdgeX so it stays docked on the right after the
     * width shrinks.
     */
    private void shrinkToBubble() {
        window.setSize((int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size),
                (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size));
        bubbleTextView.setVisibility(View.GONE);
        if (window.getX() > DisplayUtil.getScreenWidth(MobileAppUtil.getContext()) / 2) {
            window.updateXY(rightEdgeX, window.getY());
        }
        getView().setBackgroundResource(0);
    }

    /**
     * Widens the window to the text width and sets the text background; when the text was hidden,
     * the current position is applied again after the resize before the text is shown.
     */
    private void showTextBubble() {
        getView().setBackgroundResource(R.drawable.float_bubble_text_bg);
        window.setSize((int) config.context.getResources().getDimension(R.dimen.float_window_text_width),
                (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size));
        if (bubbleTextView.getVisibility() != View.VISIBLE) {
            window.updateXY(window.getX(), window.getY());
        }
        bubbleTextView.setVisibility(View.VISIBLE);
        bubbleTextView.invalidate();
    }

    private void installTouchListener() {

        // Mode 1 keeps the view without a drag listener.
        if (config.mode == 1) {
            return;
        }
        getView().setOnTouchListener(new BubbleTouchListener(this));
    }

    /**
     * Returns the stored scan size when it is non-zero, otherwise a random size of 100 to 599 MB
     * in bytes: nextInt(500) yields 0..499, plus 100, times 1,048,576, so 150 gives 157,286,400.
     * The largest value, 628,097,024, fits in an int.
     */
    final long getGarbageSize() {
        long res = PrefsUtil.getInstance().getLong("mobile_garbage_scan_finish_to_float");
        if (res != 0) {
            return res;
        }
        int randomSize = (new Random().nextInt(500) + 100) * 1024 * 1024;
        return randomSize;
    }

    private Vibrator vibrator;

    /**
     * Turns the header's 0..1 progress back into a percent, truncating, so 0.657 gives 65; 0 is
     * returned when the header view is missing.
     */
    @Override
    public int getProgress() {
        if (waveHeader == null) {
            waveHeader = getView().findViewById(R.id.multiWaveHeader);
        }
        if (waveHeader != null) {
            return (int) (waveHeader.getProgress() * 100);
        }
        return 0;
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    /**
     * Read fresh from the text view on each call; the touch listener chooses which screen to open
     * from this text.
     */
    final String getBubbleText() {
        TextView tvBubbleText = (TextView) getView().findViewById(R.id.tv_float_bubble_text);
        return tvBubbleText.getText().toString();
    }

    final void startCleanActivity() {

        // Returns without launching when the text holds any of the three keywords, so this only
        // opens the accelerate screen for other bubble text.
        if (getBubbleText().contains("内存") || getBubbleText().contains("垃圾") || getBubbleText().contains("微信")) {
            return;
        }
        Intent startIntent = new Intent(config.context, CleanAccelerateAnimationActivity.class);
        startIntent.putExtra("page", "ACCELERATE");
        startIntent.putExtra("clickBubbleInNoBubbleTime", true);
        startIntent.putExtra("key_from_float", true);
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK replaces
        // whatever that task already held.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // When RomUtil.isVivo() is true on API 28 and above the launch goes through a
        // PendingIntent; otherwise it uses startActivity on the application context.
        if (RomUtil.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PendingIntent pendingIntent = PendingIntent.getActivity(config.context, 0, startIntent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            MobileAppUtil.getContext().startActivity(startIntent);
        }
    }

    /**
     * 让气泡飞到对应地点
     */
    final void startMoveAnimation() {
        // Precondition: animator must already be built and given its update listener, since it is
        // dereferenced here without a check.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On end the animator drops its listeners and the field is cleared, so every
                // gesture builds a new animator.
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                    animator = null;
                }
            }
        });
        animator.setDuration(config.duration).start();
    }

    final void cancelMoveAnimation() {
        // Leaves animator alone when nothing is running; a cancel reaches the end listener in
        // startMoveAnimation() and clears the field.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
