/*
 * Wires PersonCenterActivity's layout to its fields and its click handler through ButterKnife: the
 * constructor looks up each required view by id, casts the row views to MoreRowView, and attaches
 * a debouncing listener that forwards clicks to onViewClicked. Views that get listeners are kept
 * in fields so unbind can detach those listeners. unbind clears the target's fields and listeners
 * and can run only once.
 */
package com.syrolia.assist.more.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.MoreRowView;

public class PersonCenterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call throws.
   */
  private PersonCenterActivity target;

  /**
   * Each view that holds a click listener is kept here only so unbind can remove the listener;
   * mTitle, mNewsLayout and mListView get no listener.
   */
  private View settingRowView;

  private View smallManagerView;

  private View softManagerView;

  private View hotNewsView;

  private View hotVideoView;

  private View backView;

  private View aboutView;

  private View myGameView;

  /**
   * Searches from the activity window's decor view, so it must run after the content view has been
   * set.
   */
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails on a missing id with a message naming the field or method; castView
   * fails the same way when the view has the wrong type.
   */
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'mTitle'", TextView.class);
    target.mNewsLayout = Utils.findRequiredView(source, R.id.more_news_layout, "field 'mNewsLayout'");
    view = Utils.findRequiredView(source, R.id.more_setting, "field 'mSettingRow' and method 'onViewClicked'");
    target.mSettingRow = Utils.castView(view, R.id.more_setting, "field 'mSettingRow'", MoreRowView.class);
    settingRowView = view;
    // DebouncingOnClickListener drops a click that arrives right after another; the remaining
    // click goes to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_small_mamaner, "field 'mSmallManager' and method 'onViewClicked'");
    target.mSmallManager = Utils.castView(view, R.id.more_small_mamaner, "field 'mSmallManager'", MoreRowView.class);
    smallManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_software_mamaner, "field 'mSoftManager' and method 'onViewClicked'");
    target.mSoftManager = Utils.castView(view, R.id.more_software_mamaner, "field 'mSoftManager'", MoreRowView.class);
    softManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_hot_news, "field 'mHotNewRow' and method 'onViewClicked'");
    target.mHotNewRow = Utils.castView(view, R.id.more_hot_news, "field 'mHotNewRow'", MoreRowView.class);
    hotNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_hot_video, "field 'mHotVideoRow' and method 'onViewClicked'");
    target.mHotVideoRow = Utils.castView(view, R.id.more_hot_video, "field 'mHotVideoRow'", MoreRowView.class);
    hotVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    // The back, about and game views are not assigned to activity fields; they serve only as click
    // sources.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_game, "method 'onViewClicked'");
    myGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNewsLayout = null;
    target.mSettingRow = null;
    target.mSmallManager = null;
    target.mSoftManager = null;
    target.mHotNewRow = null;
    target.mHotVideoRow = null;
    target.mListView = null;

    // Each listener, which holds the target activity, is removed before the reference to its view
    // is dropped.
    settingRowView.setOnClickListener(null);
    settingRowView = null;
    smallManagerView.setOnClickListener(null);
    smallManagerView = null;
    softManagerView.setOnClickListener(null);
    softManagerView = null;
    hotNewsView.setOnClickListener(null);
    hotNewsView = null;
    hotVideoView.setOnClickListener(null);
    hotVideoView = null;
    backView.setOnClickListener(null);
    backView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    myGameView.setOnClickListener(null);
    myGameView = null;
  }
}
