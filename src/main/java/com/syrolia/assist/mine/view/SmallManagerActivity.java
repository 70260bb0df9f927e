/*
 * Builds a settings page of three feature rows (red-packet alerts, charge protection and strong
 * acceleration) and sorts each row into an "off" or an "open" container, depending on that
 * feature's current state. The rows are created in code in initView, and refreshRemindRows
 * re-places them each time the screen resumes, so a change made on another screen shows up on
 * return. Tapping a row reports analytics and opens that feature's screen; the back button
 * finishes the activity.
 */
package com.syrolia.assist.mine.view;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.blankj.ALog;
import com.xinhu.shadu.R;
import com.syrolia.assist.ChargeProtectActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.main.view.MobileStrongAccelerationActivity;
import com.syrolia.assist.redpacket.ui.RedPacketSettingActivity;
import com.syrolia.assist.service.ServiceUtil;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.RemindRowView;

public class SmallManagerActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.act_title_tv)
    TextView mTitleTv;//标题
    @BindView(R.id.setting_off_container)
    LinearLayout mOffContainer ;
    @BindView(R.id.setting_open_container)
    LinearLayout mOpenContainer;
    /**
     * The rows have no fixed parent, so refreshRemindRows moves them between mOffContainer and
     * mOpenContainer.
     */
    private RemindRowView redPacketRow;
    private RemindRowView rechargeRow;
    private RemindRowView speedUpRow;

    @Override
    protected void onStart() {
        super.onStart();
        // Logs how many milliseconds have passed since Constants.jumpStartTime was set.
        ALog.e("performance--SmallManager页面跳转时间-->" + (System.currentTimeMillis() - Constants.jumpStartTime));
    }
    @Override
    public int getLayoutId() {
        return R.layout.small_manager_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Binding fills the @BindView fields and wires back_rl to onViewClicked; it must run
        // before those fields are used below.
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.small_manager_msg);
        // Each row sends clicks to this activity's onClick, which tells the rows apart by tag.
        redPacketRow = new RemindRowView(this);
        redPacketRow.setImageRes(R.drawable.sm_red_packet);
        redPacketRow.setTitle("红包神器");
        redPacketRow.setContent("微信QQ红包及时提醒");
        redPacketRow.setOnClickListener(this);
        rechargeRow = new RemindRowView(this);
        rechargeRow.setImageRes(R.drawable.sm_recharge);
        rechargeRow.setTitle("充电保护");
        rechargeRow.setContent("让手机充电更快更安全");
        rechargeRow.setOnClickListener(this);
        speedUpRow = new RemindRowView(this);
        speedUpRow.setImageRes(R.drawable.sm_speed_up);
        speedUpRow.setTitle("强力加速");
        speedUpRow.setContent("更深层清理手机运行缓存");
        speedUpRow.setOnClickListener(this);
    }

    /**
     * Each row is removed from both containers before it is added to one; removeView on a
     * non-child does nothing, so the row ends up with exactly one parent and is never added twice.
     */
    private void refreshRemindRows() {
        boolean isOpen;
        isOpen = ServiceUtil.isNotificationListenerServiceOpen(this);
        if (isOpen) {
            mOffContainer.removeView(redPacketRow);
            mOpenContainer.removeView(redPacketRow);
            mOpenContainer.addView(redPacketRow);
            // Button text is "查看" (view) when the feature is on and "立即开启" (enable now) when it is
            // off.
            redPacketRow.setButtonText("查看");
        } else {
            mOpenContainer.removeView(redPacketRow);
            mOffContainer.removeView(redPacketRow);
            mOffContainer.addView(redPacketRow);
            redPacketRow.setButtonText("立即开启");
        }
        boolean rechargeState;
        // A stored isScreenProtectOn value wins. The charge-protect switch (equal to 1) only
        // supplies the default; a saver's 关闭屏保 (lockScreen_switch) turns it off.
        rechargeState=ChargeProtectActivity.saverOn(PrefsUtil.getInstance().getInt("mobile_charge_protect_switch") == 1);
        if (rechargeState) {
            mOffContainer.removeView(rechargeRow);
            mOpenContainer.removeView(rechargeRow);
            mOpenContainer.addView(rechargeRow);
            rechargeRow.setButtonText("查看");
        } else {
            mOpenContainer.removeView(rechargeRow);
            mOffContainer.removeView(rechargeRow);
            mOffContainer.addView(rechargeRow);
            rechargeRow.setButtonText("立即开启");
        }
        boolean speedUpState=false;
        // Above API 24 (N), the feature counts as on only if the "is_authorization_success" pref
        // is set and usage-stats access is granted; at N or below, the permission alone decides.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            if (PrefsUtil.getInstance().getBoolean("is_authorization_success")&& MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext())) {
                speedUpState=true;
            }
        }else {
            if( MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext())){
                speedUpState=true;
            }
        }
        if (speedUpState) {
            mOffContainer.removeView(speedUpRow);
            mOpenContainer.removeView(speedUpRow);
            mOpenContainer.addView(speedUpRow);
            speedUpRow.setButtonText("查看");
        } else {
            mOpenContainer.removeView(speedUpRow);
            mOffContainer.removeView(speedUpRow);
            mOffContainer.addView(speedUpRow);
            speedUpRow.setButtonText("立即开启");
        }
        // The off container hides only when all three features are on, and the open container
        // hides only when all are off. For example, with only recharge on, both containers are
        // visible: one row is open and two are off.
        mOffContainer.setVisibility(isOpen&&rechargeState&&speedUpState? View.GONE : View.VISIBLE);
        mOpenContainer.setVisibility(isOpen||rechargeState||speedUpState? View.VISIBLE : View.GONE);
    }
    @Override
    protected void onResume() {
        // The refresh runs on every resume, so states changed on the settings screens are re-read
        // on return.
        refreshRemindRows();
        super.onResume();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View view = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(view).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The cases match the drawable ids that initView passes to setImageRes on each row.
        switch ((Integer) v.getTag()) {
            case R.drawable.sm_red_packet:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xgtx_hbtx_click");
                UMMobileAgentUtil.onEvent("xbagg_xgtx_hbtx_click");
                startActivity(new Intent(this, RedPacketSettingActivity.class));
                break;
            case R.drawable.sm_recharge:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xgtx_cdbh_click");
                UMMobileAgentUtil.onEvent("xbagg_xgtx_cdbh_click");
                // setNeedCheckStatus is flagged only when the tapped row is still in the off
                // container, meaning the feature was off when it was tapped.
                if (mOffContainer.indexOfChild(v) >= 0) {
                    rechargeRow.setNeedCheckStatus(true);
                }
                startActivity(new Intent(this,ChargeProtectActivity.class));
                break;
            case R.drawable.sm_speed_up:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xgtx_qljs_click");
                UMMobileAgentUtil.onEvent("xbagg_xgtx_qljs_click");
                if (mOffContainer.indexOfChild(v) >= 0) {
                    speedUpRow.setNeedCheckStatus(true);
                }
                startActivity(new Intent(this,MobileStrongAccelerationActivity.class));
                break;
            default:
                break;
        }
    }
}
