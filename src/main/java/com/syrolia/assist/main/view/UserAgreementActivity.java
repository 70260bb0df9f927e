/*
 * Shows the user agreement and lets the user move on only after the agreement check box is ticked.
 * initView wires the buttons and subscribes to Bus under mobile_xieyi_ad_kp_code to learn the
 * splash ad type and ad id. It also reports that the screen was shown and, if
 * MobileManagerApplication.apkInfoList is empty, schedules a background task to fill it. onClick
 * combines the stored ad type with the mobile_user_agreeement_splash_switch preference to pick the
 * next screen. Back and Menu are swallowed, and Bus.clear runs on a pool thread when the activity
 * pauses while finishing.
 */
package com.syrolia.assist.main.view;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldeno.adlibrary.test.AdStatistics;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.kp.ui.SplashActivity;
import com.syrolia.assist.kp.ui.SplashNativeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.functions.Consumer;

/**
 * 用户协议界面
 */

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checked on each click of the next button; if it is unticked, a toast is shown and the screen
     * stays put.
     */
    private CheckBox agreeCheckBox;
    private TextView agreeTextView;
    /**
     * Stays 0 until a Bus event sets it, and a value of 0 routes the user to MobileHomeActivity.
     */
    private int adType;
    /**
     * Remains null when the event carries no commonSwitch entries; it is read only on the adType 3
     * path.
     */
    private String adsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        TextView htmlTextView = (TextView) findViewById(R.id.tv_useragreement_html);
        agreeTextView = (TextView) findViewById(R.id.tv_agree);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        TextView nextTextView = (TextView) findViewById(R.id.tv_btn_text);
        nextTextView.setText(getString(R.string.open_clean_scanning));//设置下一步的文字
        agreeTextView.setText("已同意" + MobileAppUtil.getApplicationName());//设置用户协议应用名称
        // setFlags replaces all existing paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        htmlTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        htmlTextView.getPaint().setAntiAlias(true);
        nextTextView.setOnClickListener(this);

        htmlTextView.setOnClickListener(this);
        // The consumer writes adType and adsId, so a click that comes before any event sees the
        // defaults. Only the ad id of the first commonSwitch entry is used.
        Bus.subscribe("mobile_xieyi_ad_kp_code", new Consumer<MobileAdConfigBean>() {
            @Override
            public void accept(MobileAdConfigBean bean) throws Exception {
                if (bean != null && bean.getDetail() != null) {
                    adType = bean.getDetail().getAdType();
                    if (bean.getDetail().getCommonSwitch() != null && bean.getDetail().getCommonSwitch().size() > 0) {
                        adsId = bean.getDetail().getCommonSwitch().get(0).getAdsId();
                    }
                }
            }
        });

        MobileAdReportUtil.reportUserOperateStatistics(UserAgreementActivity.class.getSimpleName(), "Start_App", 0);
        PrefsUtil.getInstance().putBoolean("mobile_into_from_init_application", false);
        if (MobileManagerApplication.apkInfoList.isEmpty()) {
            // The list is filled on ThreadPool after a delay argument of 10, so apkInfoList can
            // still be empty briefly after this screen appears. The assignment replaces the static
            // list as a whole.
            ThreadPool.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    MobileManagerApplication.apkInfoList = MobileAppUtil.getUserApp(getBaseContext());
                }
            }, 10);
        }

        //统计进入用户协议
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qd_xieyi_show");
        UMMobileAgentUtil.onEvent("xbagg_qd_xieyi_show");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_btn_text:  //下一步点击事件
                if (agreeCheckBox.isChecked()) {
                    MobileAdReportUtil.reportUserOperateStatistics(UserAgreementActivity.class.getSimpleName(), "Click_Agree_Agreement", 1);
                    // The accepted state is written before navigating, because finish follows at
                    // the end of this branch.
                    PrefsUtil.getInstance().putBoolean("user_agreement", false);
                    LogUtils.logi("Constants.MOBILE_USER_AGRENEBT_SPLASH_SWITCH" + PrefsUtil.getInstance().getInt("mobile_user_agreeement_splash_switch"));
                    // When the switch is 1, adType 1 opens SplashActivity, adType 3 opens
                    // SplashNativeActivity, and any other adType opens MobileHomeActivity. Any
                    // switch value other than 1 opens MobileHomeActivity.
                    if (PrefsUtil.getInstance().getInt("mobile_user_agreeement_splash_switch") == 1) {
                        if (adType == 1) {
                            Intent intent = new Intent(UserAgreementActivity.this, SplashActivity.class);
                            intent.putExtra("isFormArrerment", true);
                            startActivity(intent);
                        } else if (adType == 3) {
                            // key_splash_ad_success is true only when
                            // AdStatistics.getRemainCount(adsId) is above 0.
                            startActivity(new Intent(UserAgreementActivity.this, SplashNativeActivity.class).putExtra("key_splash_ad_success", AdStatistics.getRemainCount(adsId) > 0));
                        } else {
                            startActivity(new Intent(UserAgreementActivity.this, MobileHomeActivity.class).putExtra("isFormArrerment", true));
                        }
                    } else {
                        startActivity(new Intent(UserAgreementActivity.this, MobileHomeActivity.class).putExtra("isFormArrerment", true));
                    }
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_qd_xieyi_ljjs_click");
                    UMMobileAgentUtil.onEvent("xbagg_qd_xieyi_ljjs_click");
                    // Finishing removes this screen from the stack, so Back on the next screen
                    // does not return here.
                    finish();
                } else {
                    ToastUitl.showShort("请先阅读并同意" + MobileAppUtil.getApplicationName() + "用户服务协议");
                }
                break;
            case R.id.tv_useragreement_html:  //用户服务协议事件
                MobileAdReportUtil.reportUserOperateStatistics(UserAgreementActivity.class.getSimpleName(), "Click_Agreement_Detail", 1);
                // No code extra is passed, so the detail screen takes its default branch and loads
                // the user agreement.
                startActivity(new Intent(UserAgreementActivity.this, UserAgreementDetailActivity.class));
                break;
        }
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both Back and Menu return true, so neither key leaves or closes the agreement. All other
        // keys fall through to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing is true only when the activity is going away. An ordinary pause, such as
        // opening the detail screen, therefore keeps the Bus subscription alive.
        if (isFinishing()) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    Bus.clear();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
