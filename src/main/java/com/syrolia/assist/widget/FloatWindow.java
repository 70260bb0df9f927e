/*
 * Shows a draggable image in a system overlay window that snaps to a screen edge. The constructor
 * reads the screen size, inflates the layout and picks a window type by API level. It then adds
 * the view 100 px above mid-height at x equal to the screen width. onTouch moves the window with
 * the finger and snaps it to the nearer side on release. isMoved, which a drag or a long press
 * sets, makes onClick ignore the tap that ends a drag, so only real taps reach AdClickListener
 * with the clicked view's id. show and hide only change visibility, and dismiss removes the view.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.utils.MobileAppUtil;

public class FloatWindow implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private final Context context;
    private View floatView;
    private ImageView imageView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Touch positions inside the view, recorded on press and release and exposed through
     * getPointDown and getPointUp.
     */
    private final Point pointDown = new Point();
    private final Point pointUp = new Point();
    private float density;
    private int screenHeight;
    private int screenWidth;
    private boolean isMoved;
    private float touchOffsetY;
    private float touchOffsetX;
    private float downRawY;
    private float downRawX;
    private AdClickListener clickListener;

    public void setOnClickListerner(AdClickListener adClickListener) {
        clickListener = adClickListener;
    }

    public FloatWindow(Context context) {
        this.context = context;
        initMetrics();
        initView();
    }

    private void initMetrics() {
        // The window manager and screen size come from the app-wide context, while the layout is
        // inflated with the context passed in.
        windowManager = (WindowManager) MobileAppUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initView() {
        floatView = LayoutInflater.from(context).inflate(R.layout.float_window_360, null);
        imageView = (ImageView) floatView.findViewById(R.id.float_360_img);
        layoutParams = new WindowManager.LayoutParams();
        // The window never takes key focus, and touches outside it go to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.x = screenWidth;
        layoutParams.y = screenHeight / 2 - 100;
        setLayoutParams(layoutParams);
        floatView.setVisibility(View.VISIBLE);
        floatView.setOnTouchListener(this);
        floatView.setOnClickListener(this);
        floatView.setOnLongClickListener(this);
        floatView.findViewById(R.id.float_360_close).setOnClickListener(this);

        // If adding the overlay throws, the error is dropped, and the view stays unattached while
        // the object is still built.
        try {
            windowManager.addView(floatView, layoutParams);
        } catch (Throwable e) {
        }
    }

    /**
     * The type set in this method is overwritten at its end by setWindowType, which decides the
     * final window type.
     */
    private void setLayoutParams(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Left|top gravity makes layoutParams.x and y offsets from the screen's top-left corner,
        // which the drag arithmetic relies on.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        setWindowType(params);
    }

    private void setWindowType(WindowManager.LayoutParams params) {
        // API 18 and below or 25 get TYPE_PRIORITY_PHONE, 26 and above TYPE_APPLICATION_OVERLAY.
        // API 19 to 24 fall back to TYPE_TOAST when getAppOps returns false.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else if (Build.VERSION.SDK_INT >= 25) {
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else {
            boolean permission = MobileAppUtil.getAppOps(MobileAppUtil.getContext());
            if (permission) {
                params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                // The touch point inside the view is kept so that, while dragging, the view stays
                // under the finger at the same spot.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                pointDown.set((int) touchOffsetX, (int) touchOffsetY);
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                layoutParams.x = (int) (rawX - touchOffsetX);
                // The window is also placed 40 dp higher than the finger position.
                layoutParams.y = (int) (rawY - touchOffsetY - density * 40);
                // Movement of 25 px or less on both axes is not applied and leaves isMoved false,
                // so the gesture still counts as a tap. For example, from rawX 300 to 320 nothing
                // moves.
                if (Math.abs(rawX - downRawX) > 25 || Math.abs(rawY - downRawY) > 25) {
                    windowManager.updateViewLayout(floatView, layoutParams);
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // snap to the nearer screen edge
                float tempX = (rawX > screenWidth >> 1) ? screenWidth : 0;
                layoutParams.x = (int) (tempX - touchOffsetX);
                layoutParams.y = (int) (rawY - touchOffsetY - density * 40);
                windowManager.updateViewLayout(floatView, layoutParams);
                // The offsets are cleared after use, and the next press records fresh ones.
                touchOffsetX = 0;
                touchOffsetY = 0;
                int y = layoutParams.y;
                pointUp.set((int) event.getX(), (int) event.getY());
                break;
            default:
                break;
        }
        // Returning false lets the view still raise its click and long-click events after each
        // touch.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the body is suppressed after a drag. The close button is a different view,
        // so its clicks always pass on.
        if (v == floatView && isMoved) {
            return;
        }
        if (clickListener != null) {
            clickListener.onAdClick(v.getId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press re-applies the current layout and marks the gesture as moved, so the click
        // that follows on release is ignored.
        windowManager.updateViewLayout(floatView, layoutParams);
        isMoved = true;
        return false;
    }

    public void loadImage(String url) {
        // Loads a possibly animated image from the URL into the view, with one drawable shown
        // while loading and another on failure.
        ImageLoaderUtils.displayGif(context.getApplicationContext(), imageView, url, com.seldeno.next.R.drawable.ic_image_loading, com.seldeno.next.R.drawable.ic_empty_picture);
    }

    public View getFloatView() {
        return floatView;
    }

    public Point getPointUp() {
        return pointUp;
    }

    public Point getPointDown() {
        return pointDown;
    }

    /**
     * This reports only the view's visibility and does not show whether addView succeeded.
     */
    public boolean isShowing() {
        return floatView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        floatView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        floatView.setVisibility(View.INVISIBLE);
    }
    public void dismiss() {
        // removeView throws if the view was never added or was already removed. The error is
        // printed and swallowed, so dismiss can be called more than once.
        try {
            if (windowManager != null) {
                windowManager.removeView(floatView);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public interface AdClickListener {
        void onAdClick(int viewId);
    }
}
