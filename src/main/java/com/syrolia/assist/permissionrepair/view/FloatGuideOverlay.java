/*
 * Shows a draggable floating guide window over other apps that walks the user through switching on
 * a permission, with a looping hand-and-switch animation. ready registers a receiver for the
 * system close-dialogs broadcast, and that receiver calls dismiss. showGuide inflates the view and
 * builds the window layout params only on its first call, fills the step text through setTextView,
 * adds the view to the window manager and starts the animation. dismiss cancels the animation and
 * removes the view. The view, params and window manager live in fields, so repeat showGuide calls
 * reuse them and onTouch moves the same params while dragging; destory undoes ready on the same
 * context.
 */
package com.syrolia.assist.permissionrepair.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.widget.fitpopupwindow.ScreenSizeUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.FloatPermissionManager;
import com.syrolia.assist.utils.MobileAppUtil;

/**
 * Acts as its own touch listener so that dragging the guide view moves the whole overlay window.
 */
public class FloatGuideOverlay implements View.OnTouchListener {

    private View guideView;

    /**
     * Built once in showGuide; onTouch and snapToEdge change its x and y and push them with
     * updateViewLayout, so a dragged position is kept across dismiss and a later showGuide.
     */
    WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private CloseDialogReceiver closeReceiver;


    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the user presses Home or opens recents, so the
     * guide goes away at those moments. Each call creates a new receiver in the field, so call
     * destory with the same context before calling ready again.
     */
    public void ready(Context context) {
        closeReceiver = new CloseDialogReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(closeReceiver, filter);
    }


    /**
     * stepid picks the text branch in setTextView; only 1 to 4 change the text, and any other
     * value leaves whatever text the reused view already shows.
     */
    public void showGuide(int stepid) {
        // Fetched once and kept, so dismiss, onTouch and snapToEdge talk to the same manager that
        // added the view.
        if (windowManager == null)
            windowManager = (WindowManager) MobileAppUtil.getContext().getSystemService(Context.WINDOW_SERVICE);

        // Refreshed on every show, so the half-screen test in onTouch and snapToEdge uses the
        // current width, for example after a rotation.
        screenWidth = ScreenSizeUtils.getScreenWidth(MobileAppUtil.getContext());
        // The view and its listeners are created only once; later calls reuse them and keep their
        // expand or collapse state until it is reset further down.
        if (guideView == null) {
            guideView = View.inflate(MobileAppUtil.getContext(), R.layout.view_float_permission_guide, null);
            guideView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            // The click listeners read collapseLayout and expandLayout only when clicked, so
            // assigning those fields a few lines below is enough. tv_expand shows layout_collapse
            // and hides layout_expand, and tv_collapse does the reverse.
            guideView.findViewById(R.id.tv_expand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseLayout.setVisibility(View.VISIBLE);
                    expandLayout.setVisibility(View.GONE);
                }
            });
            guideView.findViewById(R.id.tv_collapse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseLayout.setVisibility(View.GONE);
                    expandLayout.setVisibility(View.VISIBLE);
                }
            });
            // Both close icons end in dismiss, which also stops the animation loop.
            guideView.findViewById(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            guideView.findViewById(R.id.iv_ad_close2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            collapseLayout = guideView.findViewById(R.id.layout_collapse);
            expandLayout = guideView.findViewById(R.id.layout_expand);
            // onTouch returns the dragging flag, so a drag consumes the gesture and no click
            // fires, while a tap that stays within the 25px slop falls through to the toggle
            // below.
            guideView.setOnTouchListener(this);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (collapseLayout.getVisibility() == View.VISIBLE) {
                        collapseLayout.setVisibility(View.GONE);
                        expandLayout.setVisibility(View.VISIBLE);
                    } else {
                        collapseLayout.setVisibility(View.VISIBLE);
                        expandLayout.setVisibility(View.GONE);
                    }
                }
            });

        }

        // Params are created only on the first show, so a position set by dragging survives
        // dismiss and a later show.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            // Not focusable and not touch-modal: the overlay never takes key input, and touches
            // outside its bounds go to the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            int guideWidth = DisplayUtil.dip2px(292);
            int guideTop = DisplayUtil.dip2px(50);
            int screenWidth = ScreenSizeUtils.getScreenWidth(MobileAppUtil.getContext());
            // Right-aligned with a 15.5dp margin. For example, on a 1080px-wide screen where
            // dip2px gives 876 for 292dp and 47 for 15.5dp, x = 1080 - 876 - 47 = 157.
            int guideLeft = screenWidth - guideWidth - DisplayUtil.dip2px(15.5f);
            layoutParams.x = guideLeft;
            layoutParams.y = guideTop;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.width = guideWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With LEFT|TOP gravity, x and y are absolute offsets from the top-left corner, which
            // is what onTouch assumes when it sets x = rawX - touchOffsetX.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            FloatPermissionManager.getInstance().setParams(layoutParams);
        }

        TextView stepOne = (TextView) guideView.findViewById(R.id.tv_step_01);
        TextView stepTwo = (TextView) guideView.findViewById(R.id.tv_step_02);
        TextView titleHint = (TextView) guideView.findViewById(R.id.title_hint);
        // These fields are looked up again on every show; startAnimation and its listeners read
        // them.
        handView = guideView.findViewById(R.id.iv_hand);
        switchBackView = guideView.findViewById(R.id.v_check_back);
        checkboxView = guideView.findViewById(R.id.v_checkbox_o);


        // verType 2 gives white highlights and the numbered prefixes. lanchView is null, so the
        // hideView calls inside setTextView do nothing.
        setTextView(stepid, titleHint, stepOne, stepTwo, null, 2);

        // Every show starts with layout_expand visible, whatever state the reused view was left
        // in.
        collapseLayout.setVisibility(View.GONE);
        expandLayout.setVisibility(View.VISIBLE);
        // addView throws if the view is still attached or the overlay window cannot be added. The
        // catch swallows that, and the animation is then not started.
        try {
            ALog.i("Trace:Class name = MobilePermissionRepairGuideHelper ,methodname = showGuide ,");
            windowManager.addView(guideView, layoutParams);
            // Reset so that the first run of the new loop starts with the hand invisible.
            firstAnimation = true;
            startAnimation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Hand loop: after a 300ms delay the hand slides 21dp and fades in over 1s, and the checkbox
     * follows the slide. onAnimationEnd starts the same set again, so it repeats while the view
     * stays attached. Every call builds a fresh set in the animatorSet field.
     */
    private void startAnimation() {
        // Each call replaces the field, so dismiss cancels only the most recently built set.
        animatorSet = new AnimatorSet();
        // Slide length in pixels; the update listener uses it for the 10% and 90% switch
        // thresholds.
        final float distance = DisplayUtil.dip2px(21);
        ObjectAnimator anim = ObjectAnimator.ofFloat(handView, "TranslationX", 0, distance);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(handView, "alpha", 0, 1);
        anim.setRepeatCount(0);
        anim.setDuration(1000);
        anim1.setRepeatCount(0);
        anim1.setDuration(1000);
        // The start delay belongs to the set, so it also applies to every restart from
        // onAnimationEnd.
        animatorSet.setStartDelay(300L);
        animatorSet.playTogether(anim, anim1);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // On the first run, only the hand is hidden (alpha 0) and the flag is cleared. On
                // each later run, the hand is pinned at its end pose and the switch is shown
                // checked before the next slide.
                if (!firstAnimation) {
                    switchBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                    handView.setAlpha(1);
                    handView.setTranslationX(distance);
                } else {
                    handView.setAlpha(0f);
                    firstAnimation = false;
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The loop restarts only while the view is attached, so it stops once dismiss has
                // removed the view.
                if (ViewCompat.isAttachedToWindow(guideView)) {
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                ALog.i("Trace:Class name = MobilePermissionRepairGuideHelper ,methodname = onAnimationRepeat ,");
            }
        });

        // The switch background flips near the ends of the slide. For example, with distance 63px
        // it shows checked at values of 56.7 or more and default at 6.3 or less, and in between it
        // stays as it was. The checkbox tracks the hand's offset.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();

                if (valueAnimator.isRunning()) {
                    if (value >= distance * 9 / 10) {
                        switchBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                    } else if (value <= distance / 10) {
                        switchBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_defualt);
                    }
                    checkboxView.setTranslationX(value);
                } else {
                    switchBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                    handView.setAlpha(1);
                    handView.setTranslationX(distance);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Non-null from construction, so dismiss can cancel it even before any animation has started.
     */
    AnimatorSet animatorSet = new AnimatorSet();
    boolean firstAnimation = true;
    private View collapseLayout, expandLayout, handView, switchBackView, checkboxView;

    /**
     * Calling dismiss twice, or before showGuide has set windowManager, throws inside the try; the
     * catch swallows it.
     */
    public void dismiss() {
        try {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            ALog.i("Trace:Class name = MobilePermissionRepairGuideHelper ,methodname = dismiss ,");
            windowManager.removeView(guideView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with ready on the same context. Unregistering a receiver that is not registered throws
     * IllegalArgumentException, and that exception is not caught here.
     */
    public void destory(Context context) {
        context.unregisterReceiver(closeReceiver);
    }

    /**
     * Declared as an inner class so onReceive can call this overlay's dismiss.
     */
    class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                dismiss();
            }
        }
    }

    /**
     * Fills the hint and step views according to stepId and the lower-cased device product.
     * verType 1 gives the highlight colour 0x12b7fe and no number prefixes; any other value gives
     * white and the "1、"/"2、" prefixes. The <font> colour is built with Integer.toHexString, which
     * drops leading zeros: 0x12b7fe becomes "12b7fe", but a colour below 0x100000 would yield
     * fewer than six digits. If lanchView is non-null, some branches hide it.
     */
    public static void setTextView(int stepId, TextView hintTV, TextView stepOne, TextView stepTwo, View lanchView, int verType) {
        int colorBlue = 0; // 蓝色12b7fe
        if (verType == 1) {
            colorBlue = 0x12b7fe;
        } else {
            colorBlue = 0xffffff;
        }
        String numFont1 = verType == 1 ? "" : "1、";
        String numFont2 = verType == 1 ? "" : "2、";

        String androidOSVersion = MobileBaseHttpParamUtils.getAndroidOSVersion();
        String androidDeviceProduct = BaseHttpParamUtils.getAndroidDeviceProduct();
        String appName = MobileManagerApplication.getInstance().getString(R.string.agg_app_name);
        // Some branches here never set stepTwo, so it keeps its previous text, which can come from
        // an earlier showGuide call because the view is reused.
        if (stepId == 1) {
            hintTV.setText(Html.fromHtml("修复后可提升<font color='" + "#" + Integer.toHexString(colorBlue) + "'>300%</font>清理效果"));
            if (androidDeviceProduct.toLowerCase().equals("vivo")) {
                hideView(lanchView);

                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[悬浮窗]</font>点击开启"));

            } else if (androidDeviceProduct.toLowerCase().equals("oppo")) {
                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[悬浮窗]</font>点击开启"));
                stepTwo.setText("点击开启");
            } else if (androidDeviceProduct.toLowerCase().equals("xiaomi")) {
                stepOne.setText(Html.fromHtml(numFont1 + "下滑找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[显示悬浮窗]</font>"));
                stepTwo.setText(numFont2 + "点击，并允许");
            } else if (androidDeviceProduct.toLowerCase().equals("huawei")) {
                hideView(lanchView);
                stepOne.setText(Html.fromHtml(numFont1 + "点击<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[在其他应用上显示]</font>开启"));
            } else if (androidDeviceProduct.toLowerCase().equals("meizu")) { // 魅族
                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>"));
                stepTwo.setText(Html.fromHtml(numFont2 + "点击开启<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[悬浮窗]</font>"));
            } else {
                hideView(lanchView);
                stepOne.setText(Html.fromHtml(numFont1 + "点击<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[在其他应用上显示]</font>开启"));
            }
        } else if (stepId == 2) {
            hintTV.setText("修复后才能点击悬浮球进行清理");
            stepOne.setText(Html.fromHtml(numFont1 + "下滑找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[后台出界面]</font>"));
            stepTwo.setText(numFont2 + "点击，并允许");
        } else if (stepId == 3) {

            hintTV.setText("悬浮窗提醒只在桌面上显示");
            if (androidDeviceProduct.toLowerCase().equals("vivo")) {
                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>点击进入"));
                stepTwo.setText(Html.fromHtml(numFont2 + "点击<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[允许访问]</font>开启"));
            } else if (androidDeviceProduct.toLowerCase().equals("oppo") || androidDeviceProduct.toLowerCase().equals("meizu")) { // oppo,魅族特殊适配
                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>"));
                stepTwo.setText(numFont2 + "点击开启，并允许");
            } else {
                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>点击进入"));
                stepTwo.setText(Html.fromHtml(numFont2 + "点击<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[允许访问]</font>开启"));
            }
        } else if (stepId == 4) {
            hintTV.setText("修复后才能接收到清理提醒");
            if (androidDeviceProduct.toLowerCase().equals("vivo")) {

                //格式：1、找到[appName] 2、点击并允许

                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>"));
                stepTwo.setText(numFont2 + "点击并允许");

            } else if (androidDeviceProduct.toLowerCase().equals("oppo")) {
                // A null version, or one not starting with "V3", takes the first wording; only
                // versions starting with "V3" get the notification-management wording.
                if (androidOSVersion == null || !androidOSVersion.startsWith("V3")) {
                    //格式：1、找到[appName] 2、点击允许

                    stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>"));
                    stepTwo.setText(numFont2 + "点击允许");
                } else { // oppo v3类型
                    //格式：1、找到[通知管理] 2、点击[允许]
                    stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[通知管理]</font>"));
                    stepTwo.setText(Html.fromHtml(numFont2 + "点击<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[允许]</font>"));
                }
            } else if (androidDeviceProduct.toLowerCase().equals("xiaomi")) {
                //格式：1、找到[appName]  2、点击并允许
                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>"));
                stepTwo.setText(numFont2 + "点击并允许");
            } else if (androidDeviceProduct.toLowerCase().equals("huawei")) { // 华为
                hideView(lanchView);
                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>点击开启"));
            } else if (androidDeviceProduct.toLowerCase().equals("meizu")) {
                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>"));
                stepTwo.setText(numFont2 + "点击允许");
            } else {
                stepOne.setText(Html.fromHtml(numFont1 + "找到<font color='" + "#" + Integer.toHexString(colorBlue) + "'>[" + appName + "]</font>"));
                stepTwo.setText(numFont2 + "点击允许");
            }
        }
    }

    /**
     * Null-safe, because callers such as showGuide pass a null lanchView.
     */
    private static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Set in showGuide; half of it is the split between the left and right sides that onTouch and
     * snapToEdge use.
     */
    private int screenWidth;

    /**
     * touchOffsetX and touchOffsetY hold the pointer position inside the view at ACTION_DOWN, so
     * the window keeps the same grab point while it moves.
     */
    private float rawX, rawY, downRawX, downRawY, touchOffsetX, touchOffsetY;
    private boolean onRightSide, dragging;

    /**
     * Nothing moves until the pointer leaves a 25px box around the down point. For example, with a
     * down at rawX 500 and touchOffsetX 40, a move to rawX 530 (30 > 25) sets x to 490.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ALog.i("Trace:Class name = MobilePermissionRepairGuideHelper ,methodname = onTouch ,");
        rawX = event.getRawX();
        rawY = event.getRawY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(rawX - downRawX) > 25 || Math.abs(rawY - downRawY) > 25) {
                    //Note you need to subtract the difference between the pointer x/y to the root view x/y.
                    layoutParams.x = (int) (rawX - touchOffsetX);
                    layoutParams.y = (int) (rawY - touchOffsetY);
                    ALog.i("Trace:Class name = MobilePermissionRepairGuideHelper ,methodname = onTouch ,");
                    ALog.i("Trace:Class name = MobilePermissionRepairGuideHelper ,methodname = onTouch ,---- 402 -- y =" + rawY);
                    ALog.i("Trace:Class name = MobilePermissionRepairGuideHelper ,methodname = onTouch ,----402 -- mTouchY =" + touchOffsetY);
                    ALog.i("Trace:Class name = MobilePermissionRepairGuideHelper ,methodname = onTouch ,---- 403 -- mFloatViewParams.y = " + layoutParams.y);
                    try {
                        windowManager.updateViewLayout(guideView, layoutParams);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    dragging = true;
                    // Only records the side here; snapToEdge computes the side again from the
                    // final rawX.
                    onRightSide = rawX > (screenWidth >> 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToEdge();
                }
                // The offsets are cleared only after snapToEdge has used them.
                touchOffsetX = touchOffsetY = 0;
                break;
        }
        // A true result consumes the event, which stops the click toggle after a drag; false lets
        // a tap reach the click listener.
        return dragging;
    }

    /**
     * Moves the window horizontally to the side the pointer was released on; y is unchanged. For
     * example, with screenWidth 1080 and touchOffsetX 40, a release at rawX 700 (> 540) gives x =
     * 1080 - 40 = 1040, and a release at 300 gives x = 0 - 40 = -40.
     */
    private void snapToEdge() {

        if (onRightSide = rawX > (screenWidth >> 1)) {
            rawX = screenWidth;
        } else {
            rawX = 0;
        }
        layoutParams.x = (int) (rawX - touchOffsetX);
        try {
            windowManager.updateViewLayout(guideView, layoutParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    //判断是否可以使用悬浮窗来当做权限引导提示
    public static boolean canUseFloatGuide() {
        // Returns true only when MobileAppUtil.getAppOps returns true and the SDK level is below Q
        // (29); in every other case it returns false.
        ALog.i("Trace:Class name = MobilePermissionRepairGuideHelper ,methodname = canUseFloatGuide ,-- Build.MODEL" + Build.MODEL);
        if (MobileAppUtil.getAppOps(MobileAppUtil.getContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// Android Q
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


}
