package com.syrolia.assist.accelerate.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer over the activity's content in which views burst into particles
 * ({@link BitmapExplodeAnimator}): the view hides and its pixels fly apart.
 */
public class ChangedExplosionField extends View {
    private final List<BitmapExplodeAnimator> explosions = new ArrayList<>();

    public ChangedExplosionField(Context context) {
        super(context);
    }

    public static ChangedExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        ChangedExplosionField field = new ChangedExplosionField(activity);
        rootView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        Bitmap bitmap = ExplosionUtils.createBitmapFromView(view);
        if (bitmap == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        Rect bound = new Rect();
        view.getGlobalVisibleRect(bound);
        int[] location = new int[2];
        getLocationOnScreen(location);
        bound.offset(-location[0], -location[1]);
        final BitmapExplodeAnimator animator = new BitmapExplodeAnimator(this, bitmap, bound);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(animator);
            }
        });
        explosions.add(animator);
        view.setVisibility(View.INVISIBLE);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BitmapExplodeAnimator animator : new ArrayList<>(explosions)) {
            animator.draw(canvas);
        }
    }
}
