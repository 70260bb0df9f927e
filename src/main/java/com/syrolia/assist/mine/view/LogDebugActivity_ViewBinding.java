package com.syrolia.assist.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

/**
 * Binds the LogDebugActivity fields marked @BindView and sends clicks on the @OnClick views to onViewClicked.
 */
public class LogDebugActivity_ViewBinding implements Unbinder {
  private LogDebugActivity target;
  private View viewBackRl;
  private View viewLogStatusBotton;
  private View viewAdTestBotton;
  private View viewBtnWechat;
  private View viewBtnGarbage;
  private View viewBtnMem;
  private View viewBtnBattery;
  private View viewBtnToken;

  public LogDebugActivity_ViewBinding(LogDebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogDebugActivity_ViewBinding(final LogDebugActivity target, View source) {
    this.target = target;

    View view;
    target.actTitleTv = Utils.findRequiredViewAsType(source, R.id.actTitleTv, "field 'actTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onViewClicked'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logStatus = Utils.findRequiredViewAsType(source, R.id.log_status, "field 'logStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.log_status_botton, "field 'logStatusBotton' and method 'onViewClicked'");
    target.logStatusBotton = Utils.castView(view, R.id.log_status_botton, "field 'logStatusBotton'", Button.class);
    viewLogStatusBotton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adTestStatus = Utils.findRequiredViewAsType(source, R.id.ad_test_Status, "field 'adTestStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ad_test_botton, "field 'adTestButton' and method 'onViewClicked'");
    target.adTestButton = Utils.castView(view, R.id.ad_test_botton, "field 'adTestButton'", Button.class);
    viewAdTestBotton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adSwitchStatus = Utils.findRequiredViewAsType(source, R.id.ad_switch_Status, "field 'adSwitchStatus'", TextView.class);
    target.softSwitchStatus = Utils.findRequiredViewAsType(source, R.id.soft_switch_Status, "field 'softSwitchStatus'", TextView.class);
    target.ttSdkVercode = Utils.findRequiredViewAsType(source, R.id.tt_sdk_vercode, "field 'ttSdkVercode'", TextView.class);
    target.baiduSdkVercode = Utils.findRequiredViewAsType(source, R.id.baidu_sdk_vercode, "field 'baiduSdkVercode'", TextView.class);
    target.gdtSdkVercode = Utils.findRequiredViewAsType(source, R.id.gdt_sdk_vercode, "field 'gdtSdkVercode'", TextView.class);
    target.one_pixel_test_status = Utils.findRequiredViewAsType(source, R.id.one_pixel_test_status, "field 'one_pixel_test_status'", TextView.class);
    target.mShowPushToken = Utils.findRequiredViewAsType(source, R.id.showPushToken, "field 'mShowPushToken'", TextView.class);
    target.umeng_info = Utils.findRequiredViewAsType(source, R.id.umeng_info, "field 'umeng_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onViewClicked'");
    viewBtnWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_garbage, "method 'onViewClicked'");
    viewBtnGarbage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mem, "method 'onViewClicked'");
    viewBtnMem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_battery, "method 'onViewClicked'");
    viewBtnBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_token, "method 'onViewClicked'");
    viewBtnToken = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actTitleTv = null;
    target.backRl = null;
    target.logStatus = null;
    target.logStatusBotton = null;
    target.adTestStatus = null;
    target.adTestButton = null;
    target.adSwitchStatus = null;
    target.softSwitchStatus = null;
    target.ttSdkVercode = null;
    target.baiduSdkVercode = null;
    target.gdtSdkVercode = null;
    target.one_pixel_test_status = null;
    target.mShowPushToken = null;
    target.umeng_info = null;

    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewLogStatusBotton.setOnClickListener(null);
    viewLogStatusBotton = null;
    viewAdTestBotton.setOnClickListener(null);
    viewAdTestBotton = null;
    viewBtnWechat.setOnClickListener(null);
    viewBtnWechat = null;
    viewBtnGarbage.setOnClickListener(null);
    viewBtnGarbage = null;
    viewBtnMem.setOnClickListener(null);
    viewBtnMem = null;
    viewBtnBattery.setOnClickListener(null);
    viewBtnBattery = null;
    viewBtnToken.setOnClickListener(null);
    viewBtnToken = null;
  }
}
