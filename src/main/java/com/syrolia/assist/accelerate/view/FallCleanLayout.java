package com.syrolia.assist.accelerate.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The cleaning scene: names of what is being cleaned fall from the top into the trash can below,
 * one after another, until {@link #cancel()}.
 */
public class FallCleanLayout extends FrameLayout {
    private static final long FALL_MS = 900;
    private static final long NEXT_MS = 300;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] fallTexts = {};
    private int next;
    private boolean falling;

    public FallCleanLayout(Context context) {
        super(context);
    }

    public FallCleanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Picks what falls for the page: "CLEAN"/"clean", "WECHAT"/"wechat", "NOTIFY" or acceleration. */
    public void initFallTextData(String pageTag) {
        if ("CLEAN".equalsIgnoreCase(pageTag)) {
            fallTexts = new String[]{"缓存垃圾", "广告垃圾", "卸载残留", "安装包", "系统垃圾"};
        } else if ("WECHAT".equalsIgnoreCase(pageTag)) {
            fallTexts = new String[]{"垃圾文件", "表情缓存", "朋友圈缓存", "其他缓存"};
        } else if ("NOTIFY".equalsIgnoreCase(pageTag)) {
            fallTexts = new String[]{"通知", "推送", "消息"};
        } else {
            fallTexts = new String[]{"后台应用", "内存占用", "运行进程"};
        }
        next = 0;
    }

    /** Starts dropping the names, one every {@value #NEXT_MS} ms. */
    public void addFallingView() {
        if (falling || fallTexts.length == 0) {
            return;
        }
        falling = true;
        handler.post(dropOne);
    }

    private final Runnable dropOne = new Runnable() {
        @Override
        public void run() {
            if (!falling) {
                return;
            }
            final TextView text = new TextView(getContext());
            text.setText(fallTexts[next++ % fallTexts.length]);
            text.setTextColor(Color.WHITE);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            addView(text, params);
            text.setTranslationX((random.nextFloat() - 0.5f) * getWidth() / 2);
            ObjectAnimator fall = ObjectAnimator.ofFloat(text, "translationY", 0, Math.max(getHeight(), 1));
            fall.setInterpolator(new AccelerateInterpolator());
            fall.setDuration(FALL_MS);
            fall.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeView(text);
                }
            });
            fall.start();
            handler.postDelayed(this, NEXT_MS);
        }
    };

    /** Stops dropping and clears what is still falling. */
    public void cancel() {
        falling = false;
        handler.removeCallbacks(dropOne);
        removeAllViews();
    }
}
