package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Stands over a page while it loads: a spinner, or the error with a tap to reload; gone when finished. */
public class LoadingTip extends LinearLayout {
    public enum LoadStatus {
        loading, netError, urlError, empty, finish
    }

    public interface onReloadListener {
        void reload();
    }

    private final ProgressBar progressBar;
    private final TextView tipView;
    private onReloadListener reloadListener;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        tipView = new TextView(context);
        tipView.setTextColor(Color.DKGRAY);
        tipView.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(tipView);
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.reload();
                }
            }
        });
        setLoadingTip(LoadStatus.finish);
    }

    public void setLoadingTip(LoadStatus status) {
        setLoadingTip(status, null);
    }

    public void setLoadingTip(LoadStatus status, String message) {
        setVisibility(status == LoadStatus.finish ? GONE : VISIBLE);
        progressBar.setVisibility(status == LoadStatus.loading ? VISIBLE : GONE);
        tipView.setVisibility(status == LoadStatus.loading || status == LoadStatus.finish ? GONE : VISIBLE);
        if (message == null) {
            message = status == LoadStatus.empty ? "暂无内容" : "加载失败，点击重试";
        }
        tipView.setText(message);
    }

    public void setOnReloadListener(onReloadListener listener) {
        this.reloadListener = listener;
    }
}
