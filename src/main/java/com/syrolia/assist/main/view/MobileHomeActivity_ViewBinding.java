/*
 * Binds the home activity's layout views to the activity's fields and routes taps on its four tab
 * containers to the activity's onViewClicked. Construction does all the lookups at once, so every
 * required id must be present with the expected widget type. After that the activity reads its
 * fields directly, and the four tab views are also kept here. unbind reverses both steps and is
 * valid only once per binding; the target is cleared first, so a second call fails fast.
 */
package com.syrolia.assist.main.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class MobileHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it as the marker that bindings are
   * still live.
   */
  private MobileHomeActivity target;

  /**
   * The four tab views are kept separately from the activity's fields so unbind can still reach
   * them to detach their click listeners.
   */
  private View viewTabNews;

  private View viewTabRedPackage;

  private View viewTabSpeed;

  private View viewTabMine;

  /**
   * Uses the window's decor view as the search root, so the whole window is searched; the content
   * layout must already be set, or the first required lookup throws.
   */
  public MobileHomeActivity_ViewBinding(MobileHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws IllegalStateException with the quoted description if the id is absent or
   * the view has the wrong type, so a broken layout fails here rather than as a later null
   * dereference.
   */
  public MobileHomeActivity_ViewBinding(final MobileHomeActivity target, View source) {
    this.target = target;

    View view;
    target.vp_activity_main_view = Utils.findRequiredViewAsType(source, R.id.vp_activity_main_view, "field 'vp_activity_main_view'", ViewPager.class);
    // The view is found untyped first because the same reference is needed three ways: cast into
    // the field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.tab_activity_main_speed_view, "field 'tab_activity_main_speed_view' and method 'onViewClicked'");
    target.tab_activity_main_speed_view = Utils.castView(view, R.id.tab_activity_main_speed_view, "field 'tab_activity_main_speed_view'", RelativeLayout.class);
    viewTabSpeed = view;
    // Butter Knife's debouncing listener drops a click that arrives before the main thread
    // re-enables clicks, and that flag is shared by all such listeners, so two tabs tapped in the
    // same frame fire only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, which is how the single handler can tell
        // the four tabs apart.
        target.onViewClicked(p0);
      }
    });
    target.img_activity_main_speed = Utils.findRequiredViewAsType(source, R.id.img_activity_main_speed, "field 'img_activity_main_speed'", ImageView.class);
    target.tv_activity_main_speed_badge = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_speed_badge, "field 'tv_activity_main_speed_badge'", TextView.class);
    target.tv_activity_main_speed = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_speed, "field 'tv_activity_main_speed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_activity_main_red_package_view, "field 'tab_activity_main_red_package_view' and method 'onViewClicked'");
    target.tab_activity_main_red_package_view = Utils.castView(view, R.id.tab_activity_main_red_package_view, "field 'tab_activity_main_red_package_view'", RelativeLayout.class);
    viewTabRedPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_activity_main_score = Utils.findRequiredViewAsType(source, R.id.img_activity_main_score, "field 'img_activity_main_score'", ImageView.class);
    target.tv_activity_main_score = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_score, "field 'tv_activity_main_score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_activity_main_news_view, "field 'tab_activity_main_news_view' and method 'onViewClicked'");
    target.tab_activity_main_news_view = Utils.castView(view, R.id.tab_activity_main_news_view, "field 'tab_activity_main_news_view'", RelativeLayout.class);
    viewTabNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_activity_main_news = Utils.findRequiredViewAsType(source, R.id.img_activity_main_news, "field 'img_activity_main_news'", ImageView.class);
    target.tv_activity_main_news_badge = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_news_badge, "field 'tv_activity_main_news_badge'", TextView.class);
    target.tv_activity_main_news = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_news, "field 'tv_activity_main_news'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_activity_main_mine_view, "field 'tab_activity_main_mine_view' and method 'onViewClicked'");
    target.tab_activity_main_mine_view = Utils.castView(view, R.id.tab_activity_main_mine_view, "field 'tab_activity_main_mine_view'", RelativeLayout.class);
    viewTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_activity_main_mine = Utils.findRequiredViewAsType(source, R.id.img_activity_main_mine, "field 'img_activity_main_mine'", ImageView.class);
    target.tv_activity_main_mine_badge = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_mine_badge, "field 'tv_activity_main_mine_badge'", TextView.class);
    target.tv_activity_main_mine = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_mine, "field 'tv_activity_main_mine'", TextView.class);
    // The three floating views are bound as fields only; no listener is attached to them here.
    target.mRlFloatNoCheat = Utils.findRequiredViewAsType(source, R.id.rl_float_no_cheat, "field 'mRlFloatNoCheat'", RelativeLayout.class);
    target.mFloatNoCheatImg = Utils.findRequiredViewAsType(source, R.id.float_no_cheat_img, "field 'mFloatNoCheatImg'", ImageView.class);
    target.float_no_cheat_close = Utils.findRequiredViewAsType(source, R.id.float_no_cheat_close, "field 'float_no_cheat_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes any repeated unbind hit the
    // exception below instead of clearing twice.
    MobileHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so stale views are not used
    // after unbinding.
    target.vp_activity_main_view = null;
    target.tab_activity_main_speed_view = null;
    target.img_activity_main_speed = null;
    target.tv_activity_main_speed_badge = null;
    target.tv_activity_main_speed = null;
    target.tab_activity_main_red_package_view = null;
    target.img_activity_main_score = null;
    target.tv_activity_main_score = null;
    target.tab_activity_main_news_view = null;
    target.img_activity_main_news = null;
    target.tv_activity_main_news_badge = null;
    target.tv_activity_main_news = null;
    target.tab_activity_main_mine_view = null;
    target.img_activity_main_mine = null;
    target.tv_activity_main_mine_badge = null;
    target.tv_activity_main_mine = null;
    target.mRlFloatNoCheat = null;
    target.mFloatNoCheatImg = null;
    target.float_no_cheat_close = null;

    // The anonymous listeners captured target, so a view that outlives this call would keep the
    // activity reachable until its listener is cleared.
    viewTabSpeed.setOnClickListener(null);
    viewTabSpeed = null;
    viewTabRedPackage.setOnClickListener(null);
    viewTabRedPackage = null;
    viewTabNews.setOnClickListener(null);
    viewTabNews = null;
    viewTabMine.setOnClickListener(null);
    viewTabMine = null;
  }
}
