/*
 * Custom RelativeLayout that inflates a slide-to-unlock layout, applies an optional label and
 * image from XML attributes, and runs a looping hint animation on three arrows. The two- and
 * three-argument constructors read the attributes before initViews, so text and imageResId are
 * already set when the views are filled; the one-argument constructor leaves them unset and keeps
 * the layout's defaults. startNoticeAnim builds the animator set lazily and starts it when idle,
 * endNoticeAnim stops it but keeps it for reuse, and cancelNoticeAnim discards it so the next
 * start builds a new one. changeSize2String formats a size into separate value and unit views,
 * shrinking the value font as the value gets longer.
 */
package com.syrolia.assist.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xinhu.clean.R;
import com.syrolia.assist.utils.UnitUtils;

/**
 * 滑动解锁控件
 */
public class SlideLockView extends RelativeLayout {

    private View          arrowLayout;
    private ImageView     arrow1;
    private ImageView     arrow2;
    private ImageView     arrow3;
    private String        text;
    private int           imageResId;
    /**
     * Built on the first startNoticeAnim call and set back to null by cancelNoticeAnim.
     */
    private AnimatorSet   noticeAnimSet;

    public SlideLockView(Context context) {
        super(context);
        initViews(context);
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    public SlideLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlideLockView);
        // Indexes 0 and 1 follow the attribute order in R.styleable.SlideLockView; a missing
        // attribute gives null text or image id 0.
        text = array.getString(0);
        imageResId = array.getResourceId(1, 0);
        // The TypedArray is released right after reading, since both values are already copied
        // into fields.
        array.recycle();
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.widget_slide_lock, this, true);
        ImageView slideImg = (ImageView) findViewById(R.id.slide_img);
        TextView slideText = (TextView) findViewById(R.id.slide_text);
        arrowLayout = findViewById(R.id.slide_arrow_layout);
        arrow1 = (ImageView) findViewById(R.id.slide_arrow1);
        arrow2 = (ImageView) findViewById(R.id.slide_arrow2);
        arrow3 = (ImageView) findViewById(R.id.slide_arrow3);
        RelativeLayout rl_slide = (RelativeLayout) findViewById(R.id.rl_slide);
        TextView tv_size_slide = (TextView) findViewById(R.id.tv_size_slide);
        TextView tv_unit_slide = (TextView) findViewById(R.id.tv_unit_slide);

        // An empty or missing label keeps the layout's own text, and image id 0 keeps its own
        // image.
        if(!TextUtils.isEmpty(text)){
            slideText.setText(text);
        }
        if(imageResId != 0){
            slideImg.setImageResource(imageResId);
        }
    }


    public void setSlideNumberVisible(){

    }

    public void setSlideNumberGone(){

    }

    public void setBgImg(Drawable drawable){
    }

    public void setGarbageNumber(Long size){
    }

    /**
     * 格式化大小并分别显示数值和单位
     * @param sizeKey 显示数值的控件
     * @param unitKey 显示单位的控件
     * @param size 大小
     */
    public void changeSize2String(TextView sizeKey, TextView unitKey, long size){
        String ChangedSize = UnitUtils.formatSize(size);
        // The length of the formatted value sets the font size: for example, a five-character
        // value such as "100.5" gets 7dp, "12.5" gets 9dp, and "512" gets 12dp.
        if (UnitUtils.getValue(ChangedSize).length() >= 5) {
            sizeKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7); //5位及以上，字体最小
        } else if (UnitUtils.getValue(ChangedSize).length() >= 4) {
            sizeKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9); //4位，字体缩小
        } else {
            sizeKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12); //小于4位，默认字体
        }
        sizeKey.setText(UnitUtils.getValue(ChangedSize));
        unitKey.setText(UnitUtils.getUnit(ChangedSize));
    }

    public void startNoticeAnim() {
        arrowLayout.setVisibility(View.VISIBLE);
        if (noticeAnimSet == null) {

            // The arrows slide from 0 to one button width and start again from 0. Over the shared
            // 1800 ms the alpha keyframes are spread evenly, so arrow1 peaks at 1/4 and 3/4 of
            // each cycle, arrow2 at 2/7 and 6/7, and arrow3 at 1/3 and at the end, which staggers
            // the pulses.
            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(arrowLayout, "translationX", 0, getResources().getDimension(R.dimen.slide_button_width));
            ObjectAnimator arrowAnim1 = ObjectAnimator.ofFloat(arrow1, "alpha", 0.4f, 0.6f, 1.0f, 0.6f, 0.4f,0.6f,1.0f,0.6f,0.4f);
            ObjectAnimator arrowAnim2 = ObjectAnimator.ofFloat(arrow2, "alpha", 0.4f, 0.6f, 1.0f, 0.6f, 0.4f,0.6f,1.0f,0.6f);
            ObjectAnimator arrowAnim3 = ObjectAnimator.ofFloat(arrow3, "alpha", 0.4f, 0.6f, 1.0f, 0.6f, 0.4f,0.6f,1.0f);

            // Repeats are set on each animator because AnimatorSet has no repeat of its own; with
            // INFINITE repeats the set only stops through end or cancel.
            translateAnim.setRepeatCount(ValueAnimator.INFINITE);
            translateAnim.setRepeatMode(ValueAnimator.RESTART);
            arrowAnim1.setRepeatCount(ValueAnimator.INFINITE);
            arrowAnim1.setRepeatMode(ValueAnimator.RESTART);
            arrowAnim2.setRepeatCount(ValueAnimator.INFINITE);
            arrowAnim2.setRepeatMode(ValueAnimator.RESTART);
            arrowAnim3.setRepeatCount(ValueAnimator.INFINITE);
            arrowAnim3.setRepeatMode(ValueAnimator.RESTART);

            noticeAnimSet = new AnimatorSet();
            noticeAnimSet.playTogether(translateAnim, arrowAnim1, arrowAnim2, arrowAnim3);
            // This duration applies to every child animator, so all four share one cycle length.
            noticeAnimSet.setDuration(1800);
            noticeAnimSet.setInterpolator(new LinearInterpolator());
        }

        // The isRunning check means repeated calls do not restart the animation mid-cycle.
        if (!noticeAnimSet.isRunning()) noticeAnimSet.start();
    }

    public void endNoticeAnim() {
        arrowLayout.setVisibility(View.GONE);
        if (noticeAnimSet != null) {
            // end() moves the children to their final values; the set is kept so the next
            // startNoticeAnim reuses it.
            noticeAnimSet.end();
        }
    }

    public void cancelNoticeAnim() {
        arrowLayout.setVisibility(View.GONE);
        if (noticeAnimSet != null) {
            // cancel() stops the animation where it is, and setting the field to null makes the
            // next start build a new set.
            noticeAnimSet.cancel();
            noticeAnimSet = null;
        }
    }


}
