/*
 * Runs a full-screen tinted overlay window for an eye-protection mode. onCreate builds the overlay
 * layout params, inflates and adds the overlay view, and subscribes to two bus events: one
 * switches the tint color, the other changes opacity. onStartCommand and the update event both
 * turn currentLevel into window alpha through setLevelAlpha and re-apply the params to the window.
 * The overlay takes neither focus nor touches, so input reaches the apps below. If adding it
 * fails, mOverlayAdded stays false and onStartCommand returns without touching the window;
 * onDestroy removes the overlay only when it was added.
 */
package com.syrolia.assist.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.seldeno.next.common.baserx.Bus;
import com.xinhu.shadu.R;

import io.reactivex.functions.Consumer;

/**
 * 护眼模式
 */

public class BlueLightFilterService extends Service {

  public static final String TAG = "BlueLightFilterService";

  private WindowManager windowManager;
  private View mOverlayView;
  /**
   * Set only after addView succeeds; guards the layout update in onStartCommand and the removal in
   * onDestroy.
   */
  private boolean mOverlayAdded;

  private WindowManager.LayoutParams params;

  /**
   * Overlay strength in percent; setLevelAlpha divides it by 100 to get the window alpha.
   */
  private int currentLevel = 0;

  @Override
  public IBinder onBind(Intent intent) {
    throw null;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    params = new WindowManager.LayoutParams();
    // On API 26 and later, app overlay windows must use TYPE_APPLICATION_OVERLAY; older versions
    // use the system overlay type.
    if (Build.VERSION.SDK_INT >= 26) {
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
    }

    // Not focusable, not touchable and not modal, so the overlay never takes key input or touches
    // away from the screen below.
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    params.format = PixelFormat.TRANSLUCENT;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    // 阴影透明度
    params.alpha = 0.3f;
    //  背景黑暗度
    params.dimAmount = 0f;

    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    mOverlayView = inflater.inflate(R.layout.fiter_layout, null);
    mOverlayView.setBackgroundColor(getResources().getColor(com.seldeno.next.R.color.protect_eyes_default));

    // Adding the window fails without overlay permission; the exception is logged and the
    // service stops itself.
    try {
      windowManager.addView(mOverlayView, params);
      mOverlayAdded = true;
    } catch (Exception e) {
      e.printStackTrace();
      stopSelf();
    }

    Bus.subscribe("protect_eyes_mode", new Consumer<Integer>() {
      @Override
      public void accept(Integer integer) throws Exception {
        setProtectEyesMode(integer);
      }
    });

    Bus.subscribe("protect_eyes_update", new Consumer<Integer>() {
      @Override
      public void accept(Integer value) throws Exception {
        currentLevel = value;
        if (currentLevel >= 85){
          currentLevel = 85;
        }
        // The level maps to window alpha. For example, 40 gives 0.4, and 90 is clamped to 85,
        // giving 0.85, capped on API 31+ by setLevelAlpha.
        setLevelAlpha();
        windowManager.updateViewLayout(mOverlayView, params);
      }
    });

  }

  public void setProtectEyesMode(int level) {
    // Mode 0 stops the service, which leads to onDestroy removing the overlay. Modes 1 to 4 swap
    // the background color and re-apply the unchanged params, and any other value is ignored.
    switch (level) {
      case 0:
        stopSelf();
        break;
      case 1:
        mOverlayView.setBackgroundColor(getResources().getColor(com.seldeno.next.R.color.protect_eyes_default));
        windowManager.updateViewLayout(mOverlayView, params);
        break;
      case 2:
        mOverlayView.setBackgroundColor(getResources().getColor(com.seldeno.next.R.color.protect_eyes_reading));
        windowManager.updateViewLayout(mOverlayView, params);
        break;
      case 3:
        mOverlayView.setBackgroundColor(getResources().getColor(com.seldeno.next.R.color.protect_eyes_night));
        windowManager.updateViewLayout(mOverlayView, params);
        break;
      case 4:
        mOverlayView.setBackgroundColor(getResources().getColor(com.seldeno.next.R.color.protect_eyes_sleep));
        windowManager.updateViewLayout(mOverlayView, params);
        break;
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (!mOverlayAdded) {
      return START_NOT_STICKY;
    }
    // Keeps the previous level when the intent carries no "level" extra. Returning
    // START_REDELIVER_INTENT makes the system redeliver this intent if the service is killed, so
    // the level is restored on restart.
    currentLevel = intent.getIntExtra("level", currentLevel);
    setLevelAlpha();
    windowManager.updateViewLayout(mOverlayView, params);
    return START_REDELIVER_INTENT;
  }

  /**
   * The level in percent as window alpha, capped on API 31+ at the highest opacity that still
   * passes touches through.
   */
  private void setLevelAlpha() {
    // For example, level 30 gives alpha 0.3. On API 31 and later the value is lowered to the
    // system's maximum obscuring opacity when it is above it, so touches still pass through.
    params.alpha = (float) ((double) currentLevel / 100);
    if (Build.VERSION.SDK_INT >= 31) {
      InputManager inputManager = (InputManager) getSystemService(INPUT_SERVICE);
      params.alpha = Math.min(params.alpha, inputManager.getMaximumObscuringOpacityForTouch());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Fetched again only if it is still null, so the overlay can be removed through a valid
    // manager.
    if (windowManager == null) {
      windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }
    if (windowManager != null && mOverlayAdded) {
      windowManager.removeView(mOverlayView);
    }
    Bus.clear();
  }
}
