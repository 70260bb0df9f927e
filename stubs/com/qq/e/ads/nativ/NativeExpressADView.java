// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// a template ad is a plain view showing its title and description.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

import standin.PlainAds;

public class NativeExpressADView extends FrameLayout {
    private final AdData data;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, final String title, final String desc, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        data = new AdData() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getDesc() {
                return desc;
            }
        };
        TextView text = new TextView(context);
        text.setText(title + "\n" + desc);
        text.setBackgroundColor(0xFFDCE6F0);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text);
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onADClicked(this);
            }
        });
    }

    public AdData getBoundData() {
        return data;
    }

    /** Rendering succeeds on the main thread, and the ad counts as seen when it is shown. */
    public void render() {
        PlainAds.answer(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
