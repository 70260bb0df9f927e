/*
 * Looks up the views of the red-packet screen under a root view, stores them in the activity's
 * fields, and sends clicks on five of them to the activity's one onViewClicked handler. The
 * constructor does every lookup and attaches every listener, and unbind undoes both. Unbind works
 * once per instance, since it clears target and throws if called again. The private view fields
 * exist so unbind can detach the listeners, including the one on the bottom-tips view, which has
 * no field on the activity.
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

public class RedPacketNextShowActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings are already
   * released.
   */
  private RedPacketNextShowActivity target;

  private View viewImgClose;

  private View viewRlRedPacket;

  private View viewTvVideoGetNormal;

  private View viewIvGetDouble;

  private View viewTvBottomTips;

  public RedPacketNextShowActivity_ViewBinding(RedPacketNextShowActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketNextShowActivity_ViewBinding(final RedPacketNextShowActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.mTvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mTvTopTips'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // This id comes from com.seldeno.next.R, not the app's R, but the inflated layout still has to
    // contain it.
    target.mTvTips = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // Lookup and cast are separate steps here so the one found View can be stored, kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_red_packet, "field 'mRlRedPacket' and method 'onViewClicked'");
    target.mRlRedPacket = Utils.castView(view, R.id.rl_red_packet, "field 'mRlRedPacket'", RelativeLayout.class);
    viewRlRedPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_get_normal, "field 'mTvVideoGetNormal' and method 'onViewClicked'");
    target.mTvVideoGetNormal = Utils.castView(view, R.id.tv_video_get_normal, "field 'mTvVideoGetNormal'", TextView.class);
    viewTvVideoGetNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_double, "field 'mIvGetDouble' and method 'onViewClicked'");
    target.mIvGetDouble = Utils.castView(view, R.id.iv_get_double, "field 'mIvGetDouble'", ImageView.class);
    viewIvGetDouble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is only a click target: no activity field is assigned, so viewTvBottomTips is the
    // only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_bottom_tips, "method 'onViewClicked'");
    viewTvBottomTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    final RedPacketNextShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTips = null;
    target.mTvCount = null;
    target.mTvTips = null;
    target.mImgClose = null;
    target.mRlRedPacket = null;
    target.mTvVideoGetNormal = null;
    target.mIvGetDouble = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the released activity.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewRlRedPacket.setOnClickListener(null);
    viewRlRedPacket = null;
    viewTvVideoGetNormal.setOnClickListener(null);
    viewTvVideoGetNormal = null;
    viewIvGetDouble.setOnClickListener(null);
    viewIvGetDouble = null;
    viewTvBottomTips.setOnClickListener(null);
    viewTvBottomTips = null;
  }
}
