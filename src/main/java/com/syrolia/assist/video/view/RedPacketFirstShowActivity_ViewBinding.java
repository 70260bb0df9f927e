/*
 * Connects RedPacketFirstShowActivity's view fields to the views in its layout and routes taps on
 * the close icon and the red packet to its onViewClicked. The constructor looks up each id under
 * the given root, failing if a view is missing or has the wrong type. It keeps the two clickable
 * views so unbind can detach their listeners. unbind clears every bound field and both listeners,
 * and may run only once.
 */
package com.syrolia.assist.video.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class RedPacketFirstShowActivity_ViewBinding implements Unbinder{
    private RedPacketFirstShowActivity target;
    private View imgCloseView;
    private View redPacketView;

    public RedPacketFirstShowActivity_ViewBinding(RedPacketFirstShowActivity target) {
        // Uses the window's decor view as the lookup root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public RedPacketFirstShowActivity_ViewBinding(RedPacketFirstShowActivity target,View source) {
        this.target = target;
        target.mTvTopTips = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mTvTopTips'", TextView.class);
        target.mTvCount = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        // tv_tips resolves from com.seldeno.next.R, not from the app's R.
        target.mTvTips = (TextView) Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.tv_tips, "field 'mTvTips'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = (ImageView) Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        imgCloseView = view;
        // The listener passes the tapped view on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_red_packet, "field 'mRlRedPacket' and method 'onViewClicked'");
        target.mRlRedPacket = (RelativeLayout) Utils.castView(view, R.id.rl_red_packet, "field 'mRlRedPacket'", RelativeLayout.class);
        redPacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvGetDouble = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_get_double, "field 'mIvGetDouble'", ImageView.class);
    }


    @Override
    public void unbind() {
        RedPacketFirstShowActivity target = this.target;
        // A second unbind throws, which is why the activity nulls its Unbinder after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvTopTips = null;
        target.mTvCount = null;
        target.mTvTips = null;
        target.mImgClose = null;
        target.mRlRedPacket = null;
        target.mIvGetDouble = null;
        // The listeners are removed because they capture the activity, so the views no longer
        // reach it through them.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        redPacketView.setOnClickListener(null);
        redPacketView = null;
    }
}
