// Stand-in for Curtain (com.qw.curtain.lib), the guide overlay library, which no registry serves:
// shows the guide's top view over the screen in a dimmed full-screen dialog (the highlighted
// views are not cut out of the dim), and tells the callback when it shows and goes.
package com.qw.curtain.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qw.curtain.lib.shape.Shape;

import java.util.LinkedHashMap;
import java.util.Map;

public class Curtain {
    private final Context context;
    private final Map<View, Shape> highlights = new LinkedHashMap<>();
    private int topViewId;
    private int guideTop;
    private int guideBottom;
    private boolean cancelBackPressed = true;
    private CallBack callBack;

    public Curtain(FragmentActivity activity) {
        context = activity;
    }

    public Curtain(Fragment fragment) {
        context = fragment.getActivity();
    }

    public Curtain with(View view) {
        highlights.put(view, null);
        return this;
    }

    public Curtain withShape(View view, Shape shape) {
        highlights.put(view, shape);
        return this;
    }

    public Curtain withPadding(View view, int padding) {
        return this;
    }

    public Curtain withOffset(View view, int offset, int direction) {
        return this;
    }

    /** Frames the guide around the view between these screen rows. */
    public Curtain setGuildViewLocation(View view, int top, int bottom) {
        guideTop = top;
        guideBottom = bottom;
        return this;
    }

    public Curtain setTopView(int layoutId) {
        topViewId = layoutId;
        return this;
    }

    public Curtain setCancelBackPressed(boolean cancel) {
        cancelBackPressed = cancel;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        if (context == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        final View top = topViewId == 0 ? null : LayoutInflater.from(context).inflate(topViewId, root, true);
        dialog.setContentView(root);
        dialog.setCancelable(cancelBackPressed);
        final IGuide guide = new IGuide() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends View> T findViewByIdInTopView(int id) {
                return top == null ? null : (T) top.findViewById(id);
            }

            @Override
            public void dismissGuide() {
                dialog.dismiss();
            }
        };
        dialog.setOnDismissListener(d -> {
            if (callBack != null) {
                callBack.onDismiss(guide);
            }
        });
        dialog.show();
        if (callBack != null) {
            callBack.onShow(guide);
        }
    }

    public interface CallBack {
        void onShow(IGuide guide);

        void onDismiss(IGuide guide);
    }
}
