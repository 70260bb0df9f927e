/*
 * Drives an on/off toggle for an eye-protection feature whose state is stored under the
 * has_open_protect_eyes preference. Construction restores the finished on state when that flag is
 * set and overlay permission is held; otherwise a spreading radar animation is shown. With
 * permission, a tap either turns the feature off at once or starts two chained timed sequences, a
 * progress fill then a background scale-up, after which the flag is saved and the listener is
 * told. Without permission the listener is asked to show a dialog. releaseData cancels both
 * sequences.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xinhu.shadu.R;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.view.SpreadView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 保护眼睛视图.
 */

public class ProtectEyesView extends RelativeLayout {

    private Disposable animDisposable;
    private ProgressBar progressBar;
    private TextView openText;
    private TextView workingText;
    private View bgView;
    private Disposable scaleDisposable;
    /**
     * Cached overlay permission, refreshed only at construction and in resume.
     */
    private boolean hasPermission;
    private ProtectEyesListener listener;
    private TextView closeText;
    private CircleProgressBar circleProgressBar;
    private SpreadView radarView;

    public void setOnProtectEyesViewListener(ProtectEyesListener listener) {
        this.listener = listener;
    }

    public ProtectEyesView(Context context) {
        super(context);
        initViews();
    }

    public ProtectEyesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProtectEyesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.protect_eyes_view, this);
        progressBar = (ProgressBar) findViewById(R.id.pb_start);
        openText = (TextView) findViewById(R.id.tv_open);
        radarView = (SpreadView) findViewById(R.id.radar_spread);
        workingText = (TextView) findViewById(R.id.tv_working);
        bgView = findViewById(R.id.bg_view);
        TextView permissionText = (TextView) findViewById(R.id.tv_permission);
        closeText = (TextView) findViewById(R.id.tv_close);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.circleProgressBar);
        hasPermission = Target26Helper.hasFloatPermission();
        if (hasPermission) {
            permissionText.setVisibility(GONE);
        }
        if (Sp.getBoolean("has_open_protect_eyes") && hasPermission) {
            progressBar.setVisibility(GONE);
            circleProgressBar.setVisibility(GONE);
            openText.setVisibility(GONE);
            workingText.setVisibility(VISIBLE);
            closeText.setVisibility(VISIBLE);
            bgView.setVisibility(VISIBLE);
            // A 10x scale shows the background as already expanded without replaying the
            // animation.
            bgView.setScaleX(10f);
            bgView.setScaleY(10f);
            radarView.setVisibility(GONE);
        } else {
            radarView.setVisibility(VISIBLE);
        }
        findViewById(R.id.view).setOnClickListener(this::onEyeButtonClick);
    }

    private void onEyeButtonClick(View view) {
        if (hasPermission) {
            // Turning off resets both progress bars to 0 and hides the working views, so the next
            // tap replays the whole opening sequence.
            if (Sp.getBoolean("has_open_protect_eyes")) {
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(0);
                circleProgressBar.setVisibility(VISIBLE);
                circleProgressBar.setProgress(0);
                openText.setVisibility(VISIBLE);
                workingText.setVisibility(GONE);
                closeText.setVisibility(GONE);
                bgView.setVisibility(GONE);
                Sp.put("has_open_protect_eyes", false);
                if (listener != null) {
                    listener.closeProtectEyes();
                }
                radarView.setVisibility(VISIBLE);
            } else {
                radarView.setVisibility(GONE);
                startAnim();
            }
        } else {
            if (listener != null) {
                listener.showPermissionDialog();
            }
        }
    }

    public void startAnim() {
        // While either sequence is still running, a repeat call returns, so rapid taps do not
        // start overlapping animations.
        if ((animDisposable != null && !animDisposable.isDisposed())
                || (scaleDisposable != null && !scaleDisposable.isDisposed())) {
            return;
        }
        // Emits 0 to 100 every 5 ms on the computation scheduler, about half a second in all.
        // observeOn moves each value to the main thread because views are touched, and completion
        // chains into the scale step.
        animDisposable = Flowable.intervalRange(0L, 101L, 0L, 5L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::updateProgress)
                .doOnComplete(this::startScaleAnimation)
                .subscribe();
    }

    private void updateProgress(Long progress) throws Exception {
        // Values stay within 0 to 100, so the Long converts to int without overflow.
        progressBar.setProgress(Integer.parseInt(String.valueOf(progress)));
        circleProgressBar.setProgress(Integer.parseInt(String.valueOf(progress)));
    }

    private void startScaleAnimation() throws Exception {
        progressBar.setVisibility(GONE);
        circleProgressBar.setVisibility(GONE);
        openText.setVisibility(GONE);
        workingText.setVisibility(VISIBLE);
        closeText.setVisibility(VISIBLE);
        bgView.setVisibility(VISIBLE);
        // Emits 0 to 9 every 30 ms, about 270 ms, scaling the background by each value from 0
        // upward. The flag is saved only when this sequence completes.
        scaleDisposable = Flowable.intervalRange(0L, 10L, 0L, 30L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::scaleBackground)
                .doOnComplete(this::onEyesProtectionEnabled)
                .subscribe();
    }

    private void scaleBackground(Long progress) throws Exception {
        bgView.setScaleX(Integer.parseInt(String.valueOf(progress)));
        bgView.setScaleY(Integer.parseInt(String.valueOf(progress)));
    }

    private void onEyesProtectionEnabled() throws Exception {
        Sp.put("has_open_protect_eyes", true);
        if (listener != null) {
            listener.openProtectEyes();
        }
    }

    /**
     * Disposing and nulling both handles lets startAnim run again and stops pending emissions from
     * touching the views. A run interrupted here leaves the flag unsaved.
     */
    public void releaseData(){
        if(animDisposable!=null){
            animDisposable.dispose();
            animDisposable=null;
        }
        if(scaleDisposable!=null){
            scaleDisposable.dispose();
            scaleDisposable=null;
        }
        radarView.stop();
    }

    public void resume() {
        hasPermission = Target26Helper.hasFloatPermission();
    }

    /**
     * All three callbacks arrive on the main thread: close when a tap turns the feature off, open
     * when the scale sequence finishes, and the permission dialog when tapped without permission.
     */
    public interface ProtectEyesListener {
        void closeProtectEyes();

        void openProtectEyes();

        void showPermissionDialog();

    }

}
