package com.syrolia.assist.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the small manager: an icon, a title over a line of text, and a button; a row that needs
 * its feature's state checked shows its button in the warning colour.
 */
public class RemindRowView extends LinearLayout {
    private final ImageView image;
    private final TextView title;
    private final TextView content;
    private final TextView button;

    public RemindRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        image = new ImageView(context);
        addView(image, new LayoutParams(pad * 3, pad * 3));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        title = new TextView(context);
        title.setTextColor(0xFF333333);
        title.setTextSize(16);
        content = new TextView(context);
        content.setTextColor(0xFF999999);
        content.setTextSize(13);
        texts.addView(title);
        texts.addView(content);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button = new TextView(context);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundColor(0xFF1672FA);
        button.setPadding(pad, pad / 4, pad, pad / 4);
        addView(button);
    }

    public void setImageRes(int resId) {
        image.setImageResource(resId);
        setTag(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setNeedCheckStatus(boolean needCheck) {
        button.setBackgroundColor(needCheck ? 0xFFFF7A1A : 0xFF1672FA);
    }
}
