package com.seldeno.next.irecyclerview.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The list's last row while more is loaded: loading, an error, or the end. */
public class LoadMoreFooterView extends TextView {
    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        setVisibility(status == Status.GONE ? GONE : VISIBLE);
        setText(status == Status.LOADING ? "正在加载…" : status == Status.ERROR ? "加载失败" : "没有更多了");
    }
}
