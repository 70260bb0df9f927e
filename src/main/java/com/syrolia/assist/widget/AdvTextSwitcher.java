package com.syrolia.assist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * A TextSwitcher that steps through a list of texts with the given in and out animations.
 */
public class AdvTextSwitcher extends TextSwitcher {
    private CharSequence[] texts = new CharSequence[0];
    private int index = -1;

    public AdvTextSwitcher(Context context) {
        this(context, null);
    }

    public AdvTextSwitcher(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(0xffffffff);
                return view;
            }
        });
    }

    public void setTexts(CharSequence[] texts) {
        this.texts = texts == null ? new CharSequence[0] : texts;
        index = -1;
        next();
    }

    public void setAnim(int inAnim, int outAnim) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnim));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnim));
    }

    /**
     * Shows the next text, after the last the first again.
     */
    public void next() {
        if (texts.length == 0) {
            return;
        }
        index = (index + 1) % texts.length;
        showNext();
        ((TextView) getCurrentView()).setText(texts[index]);
    }
}
