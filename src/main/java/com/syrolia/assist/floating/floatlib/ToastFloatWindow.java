/*
 * Shows a view as a floating window through a Toast. Its internal TN object is reached by
 * reflection, so display and removal call TN's show and hide directly instead of the timed
 * Toast.show. setSize must come before setView, because hookToast copies width and height into the
 * window params at that moment. If the reflection fails, the error is printed and init and dismiss
 * only print errors too.
 */
package com.syrolia.assist.floating.floatlib;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @desc toast实现的 Window
 */

class ToastFloatWindow extends FloatDisplay {

    private final Toast toast;
    private Object toastTn;
    private Method showMethod;
    private Method hideMethod;
    private int width;
    private int height;

    ToastFloatWindow(Context context){
        toast = new Toast(context);
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setView(View view) {
        toast.setView(view);
        // The size is read here, so a later setSize call does not reach the window params.
        hookToast();
    }

    @Override
    public void setGravity(int gravity, int x, int y) {
        toast.setGravity(gravity, x, y);
    }

    @Override
    public void init() {
        try {
            // Catching Throwable also covers a null method when hookToast failed.
            showMethod.invoke(toastTn);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            hideMethod.invoke(toastTn);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * hook toast 对象，修改其参数
     */
    private void hookToast(){
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            toastTn = tnField.get(toast);
            showMethod = toastTn.getClass().getMethod("show");
            hideMethod = toastTn.getClass().getMethod("hide");

            Field tnParamsField = toastTn.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) tnParamsField.get(toastTn);
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不占用触摸事件，用于点击后通过
            // The stored size is applied only at this point, so it must be set before setView.
            params.width = width;
            params.height = height;
            params.windowAnimations = 0; // 去除toast动画

            // mNextView is set to the toast's view so that TN's show has a view to display.
            Field tnNextViewField = toastTn.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(toastTn, toast.getView());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
