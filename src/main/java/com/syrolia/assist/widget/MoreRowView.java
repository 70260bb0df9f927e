/*
 * Builds a settings-style row from an inflated layout. Its icon, title, badge count, content text
 * and right arrow can be set from XML attributes and changed afterwards through setters. The
 * constructors that take attributes fill the fields first, and initViews then inflates the layout
 * and applies them, so that order must stay.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xinhu.shadu.R;

/**
 * 带图标、标题、提示数、内容和箭头的行布局
 */

public class MoreRowView extends RelativeLayout {

    private TextView titleView;
    private TextView noticeView;
    private TextView contentView;
    private String title;
    private int iconRes;
    private boolean noticeVisible;
    private boolean contentVisible;
    private boolean arrowVisible;
    private ImageView iconView;

    /**
     * Without attributes all three flags stay false, so the badge, content and arrow start hidden,
     * and the title and icon keep the layout's own values.
     */
    public MoreRowView(Context context) {
        super(context);
        initViews(context);
    }

    public MoreRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    public MoreRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads by index into the styleable array: 4 is the title, 0 the icon, and 3, 2 and 1 the
        // notice, content and arrow flags, each defaulting to null, 0 or false. Recycling returns
        // the TypedArray once the values are copied out.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MoreRowView);
        title = array.getString(4);
        iconRes = array.getResourceId(0, 0);
        noticeVisible = array.getBoolean(3, false);
        contentVisible = array.getBoolean(2, false);
        arrowVisible = array.getBoolean(1, false);
        array.recycle();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_more_row, this, true);
        iconView = (ImageView) findViewById(R.id.row_image);
        titleView = (TextView) findViewById(R.id.row_title);
        noticeView = (TextView) findViewById(R.id.row_notice_num);
        contentView = (TextView) findViewById(R.id.row_content);
        ImageView arrowImg = (ImageView) findViewById(R.id.row_right_arrow);
        // An empty or missing title and a zero icon id leave the inflated layout's own text and
        // image in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        noticeView.setVisibility(noticeVisible?VISIBLE: GONE);
        contentView.setVisibility(contentVisible?VISIBLE:GONE);
        arrowImg.setVisibility(arrowVisible?VISIBLE:GONE);


    }

    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }

    public void setLayoutParmars() {
        // The cast requires the title's parent in widget_more_row to be a LinearLayout; all four
        // margins are zeroed on the existing params object.
        LinearLayout.LayoutParams parmars= (LinearLayout.LayoutParams) titleView.getLayoutParams();
        int bottom=0;
        int top=0;
        int left=0;
        int right=0;
        parmars.setMargins(left,top,right,bottom);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * Shows the badge whatever the XML flag said.
     */
    public void showNotice(String num) {
        noticeView.setVisibility(VISIBLE);
        noticeView.setText(num);
    }

    public void hideNotice() {
        noticeView.setVisibility(GONE);
    }

    public boolean isNoticeVisible() {
        // Reads the live view state, so it reflects both the XML flag and any later show or hide
        // calls.
        return noticeView.getVisibility() == VISIBLE;
    }

    public void setContent(SpannableString content) {
        contentView.setText(content);
    }

}
