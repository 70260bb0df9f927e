/*
 * Looks up the virus-scan screen's views under a root view, stores each in a field of the
 * activity, and routes eight clickable views to the activity's single onViewClicked handler. All
 * binding runs in the constructor, so the layout must already be inflated when this object is
 * created. unbind reverses it: it nulls the activity's view fields and removes the eight click
 * listeners. The private view fields hold the clickable views so unbind can still reach them after
 * the activity's own fields are cleared.
 */
package com.syrolia.assist.virus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.customview.YzCardView;
import com.syrolia.assist.widget.ShimmerLayout;

public class VirusKillActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private VirusKillActivity target;

  /**
   * This and the seven fields below keep each clickable view only so that unbind can call
   * setOnClickListener(null) on it.
   */
  private View viewBackRl;

  private View viewCardPrivacyLeak;

  private View viewCardVirusApp;

  private View viewCardIntenetSecurity;

  private View viewOneKeyOptimize;

  private View viewButtonLeakOptimize;

  private View viewButtonVirusAppOptimize;

  private View viewButtonInternetOptimize;

  @UiThread
  public VirusKillActivity_ViewBinding(VirusKillActivity target) {
    // Uses the window's decor view as the search root, so every id below must be reachable from
    // the activity's whole window hierarchy, not just one sub-layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirusKillActivity_ViewBinding(final VirusKillActivity target, View source) {
    // target is final so the anonymous listeners below can capture it. Those listeners call the
    // activity directly rather than through this.target, so they keep working until unbind removes
    // them.
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent from the layout or the view has another type. A missing view therefore fails fast
    // here rather than as a later NullPointerException.
    target.mStatusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'mStatusBarView'", LinearLayout.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'", TextView.class);
    // Clickable views use a two-step lookup: find the untyped view once, then cast it for the
    // field. The same View object then also receives the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'mBackRl' and method 'onViewClicked'");
    target.mBackRl = Utils.castView(view, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
    viewBackRl = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // released on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this class calls this one method and passes the clicked view, so
        // the activity must tell the cases apart by the view or its id.
        target.onViewClicked(p0);
      }
    });
    target.mTvOptimizeImmediately = Utils.findRequiredViewAsType(source, R.id.tv_optimize_immediately, "field 'mTvOptimizeImmediately'", TextView.class);
    // rl_top is resolved against com.seldeno.next.R, not the app's own R, so that id must stay defined
    // in that package.
    target.mRlTop = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mIvPrivacyLeak = Utils.findRequiredViewAsType(source, R.id.iv_privacy_leak, "field 'mIvPrivacyLeak'", ImageView.class);
    target.mTvPrivacyLeak = Utils.findRequiredViewAsType(source, R.id.tv_privacy_leak, "field 'mTvPrivacyLeak'", TextView.class);
    // This is bound as a plain View with no cast, so the layout may use any view type for this
    // divider id.
    target.mLineMiddlePrivacy = Utils.findRequiredView(source, R.id.line_middle_privacy, "field 'mLineMiddlePrivacy'");
    target.mTvPrivacyLeakDanger = Utils.findRequiredViewAsType(source, R.id.tv_privacy_leak_danger, "field 'mTvPrivacyLeakDanger'", TextView.class);
    target.mTvPrivacyPayDanger = Utils.findRequiredViewAsType(source, R.id.tv_privacy_pay_danger, "field 'mTvPrivacyPayDanger'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_privacy_leak, "field 'mCardPrivacyLeak' and method 'onViewClicked'");
    // castView throws if the view found for card_privacy_leak is not a YzCardView, so changing its
    // tag in the layout XML breaks binding.
    target.mCardPrivacyLeak = Utils.castView(view, R.id.card_privacy_leak, "field 'mCardPrivacyLeak'", YzCardView.class);
    viewCardPrivacyLeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvVirusApp = Utils.findRequiredViewAsType(source, R.id.iv_virus_app, "field 'mIvVirusApp'", ImageView.class);
    target.mTvVirusApp = Utils.findRequiredViewAsType(source, R.id.tv_virus_app, "field 'mTvVirusApp'", TextView.class);
    target.mLineMiddleVirusApp = Utils.findRequiredView(source, R.id.line_middle_virus_app, "field 'mLineMiddleVirusApp'");
    view = Utils.findRequiredView(source, R.id.card_virus_app, "field 'mCardVirusApp' and method 'onViewClicked'");
    target.mCardVirusApp = Utils.castView(view, R.id.card_virus_app, "field 'mCardVirusApp'", YzCardView.class);
    viewCardVirusApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvIntenetSecurity = Utils.findRequiredViewAsType(source, R.id.iv_intenet_security, "field 'mIvIntenetSecurity'", ImageView.class);
    target.mTvIntenetSecurity = Utils.findRequiredViewAsType(source, R.id.tv_intenet_security, "field 'mTvIntenetSecurity'", TextView.class);
    target.mLineMiddleIntentSecurity = Utils.findRequiredView(source, R.id.line_middle_intent_security, "field 'mLineMiddleIntentSecurity'");
    target.mTvInternetWifiDanger = Utils.findRequiredViewAsType(source, R.id.tv_internet_wifi_danger, "field 'mTvInternetWifiDanger'", TextView.class);
    target.mTvInternetWifiNow = Utils.findRequiredViewAsType(source, R.id.tv_internet_wifi_now, "field 'mTvInternetWifiNow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_intenet_security, "field 'mCardIntenetSecurity' and method 'onViewClicked'");
    target.mCardIntenetSecurity = Utils.castView(view, R.id.card_intenet_security, "field 'mCardIntenetSecurity'", YzCardView.class);
    viewCardIntenetSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvProblemNumbers = Utils.findRequiredViewAsType(source, R.id.tv_problem_numbers, "field 'mTvProblemNumbers'", TextView.class);
    // Unlike the three cards above, this is a TextView that acts as a button. It shares the same
    // onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.tv_one_key_optimize, "field 'mTvOneKeyOptimize' and method 'onViewClicked'");
    target.mTvOneKeyOptimize = Utils.castView(view, R.id.tv_one_key_optimize, "field 'mTvOneKeyOptimize'", TextView.class);
    viewOneKeyOptimize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerLayout.class);
    // The list view is only bound here. Its adapter and contents are left to the activity.
    target.mLV = Utils.findRequiredViewAsType(source, R.id.lv_virus_scan, "field 'mLV'", ListView.class);
    view = Utils.findRequiredView(source, R.id.button_leak_optimize, "field 'mButtonLeakOptimize' and method 'onViewClicked'");
    target.mButtonLeakOptimize = Utils.castView(view, R.id.button_leak_optimize, "field 'mButtonLeakOptimize'", Button.class);
    viewButtonLeakOptimize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_virus_app_optimize, "field 'mButtonVirusAppOptimize' and method 'onViewClicked'");
    target.mButtonVirusAppOptimize = Utils.castView(view, R.id.button_virus_app_optimize, "field 'mButtonVirusAppOptimize'", Button.class);
    viewButtonVirusAppOptimize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_internet_optimize, "field 'mButtonInternetOptimize' and method 'onViewClicked'");
    target.mButtonInternetOptimize = Utils.castView(view, R.id.button_internet_optimize, "field 'mButtonInternetOptimize'", Button.class);
    viewButtonInternetOptimize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the method can keep clearing the activity's fields after
    // this.target is set to null.
    VirusKillActivity target = this.target;
    // A second call to unbind finds target already null and throws, so callers must unbind exactly
    // once, typically when the activity is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's hold on views of the old window. Any activity
    // code that runs after unbind and touches these fields will see null.
    target.mStatusBarView = null;
    target.mBackTv = null;
    target.mBackRl = null;
    target.mTvOptimizeImmediately = null;
    target.mRlTop = null;
    target.mIvPrivacyLeak = null;
    target.mTvPrivacyLeak = null;
    target.mLineMiddlePrivacy = null;
    target.mTvPrivacyLeakDanger = null;
    target.mTvPrivacyPayDanger = null;
    target.mCardPrivacyLeak = null;
    target.mIvVirusApp = null;
    target.mTvVirusApp = null;
    target.mLineMiddleVirusApp = null;
    target.mCardVirusApp = null;
    target.mIvIntenetSecurity = null;
    target.mTvIntenetSecurity = null;
    target.mLineMiddleIntentSecurity = null;
    target.mTvInternetWifiDanger = null;
    target.mTvInternetWifiNow = null;
    target.mCardIntenetSecurity = null;
    target.mTvProblemNumbers = null;
    target.mTvOneKeyOptimize = null;
    target.mShimmerView = null;
    target.mLV = null;
    target.mButtonLeakOptimize = null;
    target.mButtonVirusAppOptimize = null;
    target.mButtonInternetOptimize = null;

    // Each listener holds the activity through its captured target, so removing it stops a view
    // outliving unbind from calling into the released activity.
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewCardPrivacyLeak.setOnClickListener(null);
    viewCardPrivacyLeak = null;
    viewCardVirusApp.setOnClickListener(null);
    viewCardVirusApp = null;
    viewCardIntenetSecurity.setOnClickListener(null);
    viewCardIntenetSecurity = null;
    viewOneKeyOptimize.setOnClickListener(null);
    viewOneKeyOptimize = null;
    viewButtonLeakOptimize.setOnClickListener(null);
    viewButtonLeakOptimize = null;
    viewButtonVirusAppOptimize.setOnClickListener(null);
    viewButtonVirusAppOptimize = null;
    viewButtonInternetOptimize.setOnClickListener(null);
    // After this line the object keeps no references to views or the activity and cannot be
    // rebound; a new binding needs a new instance.
    viewButtonInternetOptimize = null;
  }
}
