/*
 * Full-screen dialog that closes either at once or, when constructed with animated true, over
 * 300ms by shrinking its root view to zero while moving it up and to the right, then dismissing
 * when the animation ends. The apply button and the back key both go through close, which returns
 * without doing anything whenever TimeUtils.isFastClick(1000) reports true.
 */
package com.syrolia.assist.permissionrepair.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.widget.fitpopupwindow.ScreenSizeUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.utils.TimeUtils;

public class RepairDialog extends Dialog {
    public RepairDialog(Context context, boolean animated) {
        super(context, R.style.Dialog_Fullscreen);
        this.animated = animated;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_repair);
        // Stretches the window over the whole screen and makes the status bar translucent, so the
        // layout reaches the top edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        rootView = findViewById(R.id.rl_view);
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /**
     * Assigned in onCreate; the animated path of close needs it, so close must not run before the
     * dialog has been created.
     */
    View rootView;
    Animation animation = null;
    boolean animated = false;
    Context context;

    @Override
    public void onBackPressed() {
        close();
    }

    public void close() {
        if (TimeUtils.isFastClick(1000)) { // 快速点击
            return;
        }

        // Example: with height 1920, width 1080, and dip2px giving 72 for 24dp and 75 for 25dp,
        // the view moves by Y 0 → -960 + 72 = -888 and by X 0 → 540 - 75 = 465, while both scales
        // go from 1 to 0.
        if (animated) {
            int height = ScreenSizeUtils.getScreenHeight(getContext());
            int width = ScreenSizeUtils.getScreenWidth(getContext());
            AnimatorSet anim = new AnimatorSet();
            ObjectAnimator roTranslatetY = ObjectAnimator.ofFloat(rootView, "TranslationY", 0, -height / 2 + DisplayUtil.dip2px(24));
            ObjectAnimator roTranslatetX = ObjectAnimator.ofFloat(rootView, "TranslationX", 0, width / 2 - DisplayUtil.dip2px(25));
            ObjectAnimator roScaleX = ObjectAnimator.ofFloat(rootView, "scaleX", 1.0f, 0.0f);
            ObjectAnimator roScaleY = ObjectAnimator.ofFloat(rootView, "scaleY", 1.0f, 0.0f);
            anim.playTogether(roTranslatetY, roTranslatetX, roScaleX, roScaleY);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(300);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Dismissal waits for the animation to end; if the animation is cancelled,
                    // onAnimationEnd still runs, so the dialog is dismissed anyway.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();


        } else {
            dismiss();
        }
    }
}
