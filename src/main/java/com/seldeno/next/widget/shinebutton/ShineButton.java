package com.seldeno.next.widget.shinebutton;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** A like button: a tap turns it on or off; on, it is tinted red and selected, off grey. */
public class ShineButton extends ImageView {
    private boolean checked;
    private OnClickListener userListener;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (userListener != null) {
                    userListener.onClick(v);
                }
            }
        });
        setChecked(false);
    }

    /** Binds the button to the page that shows it. */
    public void init(Activity activity) {
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        userListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setColorFilter(checked ? Color.parseColor("#FF4A4A") : Color.parseColor("#9E9E9E"));
    }
}
