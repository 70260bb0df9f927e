/*
 * Lists which of four permissions are currently off and lets the user repair one or all of them.
 * Each repair opens the matching system settings page in turn, and the list is updated when the
 * user returns. generateData builds the list once, and refreshPermissionStatus re-checks every
 * item on each resume to drive the counter, the button and the success banner. enqueueRepair fills
 * pendingQueue, repairNext polls it, and jumpToPermissionSettings opens a page and sets
 * needRecheck. onResume then calls recheckAfterSettings, which after a delay moves on or asks the
 * user to continue. Ids 1 to 4 select the floating-window, open-in-background, usage-stats and
 * notification checks.
 */
package com.syrolia.assist.permissionrepair.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.permissionrepair.adapter.MobilePermissionRepairAdapter;
import com.syrolia.assist.permissionrepair.bean.PermissionRepairInfo;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.FloatPermissionManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobilePermissionUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.VivoFloatPermissionStatus;
import com.syrolia.assist.widget.ShimmerLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MobilePermissionRepairActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_number_key)
    TextView mTvNumberKey;
    @BindView(R.id.tv_number_units)
    TextView mTvNumberUnit;
    @BindView(R.id.tv_tips_two)
    TextView mTvTipsTwo;
    @BindView(R.id.tv_tips_one)
    TextView mTvTipsOne;
    @BindView(R.id.ImgTipsRight)
    ImageView mImgRepairSuccess;
    @BindView(R.id.rlt_button)
    RelativeLayout mRltBottomButton;
    @BindView(R.id.fl_right_tips)
    FrameLayout mRightTips;
    @BindView(R.id.btn_best_state)
    Button mBtnBestState;
    @BindView(R.id.shimmer_laout)
    ShimmerLayout mShimmerLaout;
    @BindView(R.id.rlt_repair)
    RelativeLayout mRltRepair;
    @BindView(R.id.rlt_back)
    RelativeLayout mRltBack;

    private Unbinder unbinder;
    private MobilePermissionRepairAdapter adapter;
    private List<PermissionRepairInfo> permissionList;
    /**
     * Counts the items whose check currently fails. generateData adds to it;
     * refreshPermissionStatus resets and recounts it and shows it in mTvNumberKey.
     */
    private int unresolvedCount;

    /**
     * Holds the permissions still to open in settings, in visiting order. enqueueRepair clears and
     * refills it, and repairNext polls from it.
     */
    private Queue<PermissionRepairInfo> pendingQueue = new LinkedList<>();
    /**
     * The item whose settings page was opened last, or null once repairNext found nothing left.
     * recheckAfterSettings tests it to see whether that grant took effect.
     */
    private PermissionRepairInfo currentInfo;
    /**
     * Set by jumpToPermissionSettings and read on each resume, in recheckAfterSettings.
     */
    private boolean needRecheck;
    private boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_repair;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        // Order matters here: initData creates permissionList, adapter and guideHelper before
        // setupListeners attaches a listener to the adapter and before jumpToPermissionSettings
        // uses the guide.
        initData();
        setupListeners();
    }

    private void setupListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes permissionList, the list the adapter was built with.
                PermissionRepairInfo info = permissionList.get(position);
                // Only an item still marked off starts a repair, but a tap on any item is reported
                // below.
                if (info.status == 1) {
                    enqueueRepair(info);
                }
                if(info.permissionId == 1){
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_empower_xfc_click");
                    UMMobileAgentUtil.onEvent("xbagg_empower_xfc_click");
                }else if(info.permissionId == 2){
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_empower_outopen_click");
                    UMMobileAgentUtil.onEvent("xbagg_empower_outopen_click");
                }else if(info.permissionId == 3){
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_empower_working_click");
                    UMMobileAgentUtil.onEvent("xbagg_empower_working_click");
                }else if(info.permissionId == 4){
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_empower_push_click");
                    UMMobileAgentUtil.onEvent("xbagg_empower_push_click");
                }
            }
        });
        mRightTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtils.isFastClick(1000))
                    return;
                ALog.i("Pengphy:Class name = MobilePermissionRepairActivity ,methodname = onClick ,右侧警告");
                new RepairDialog(MobilePermissionRepairActivity.this,false).show();
            }
        });

        mBtnBestState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtils.isFastClick(1000))
                    return;
                ALog.i("Pengphy:Class name = MobilePermissionRepairActivity ,methodname = onClick ,一键修复");
                // Passing null makes enqueueRepair queue every permission that is still off.
                enqueueRepair(null);
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_empower_all_click");
                UMMobileAgentUtil.onEvent("xbagg_empower_all_click");
            }
        });

        mRltBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtils.isFastClick(700))
                    return;
                onBackPressed();
            }
        });
    }

    /**
     * 全部修复成功后的状态显示
     * @param success 是否全部修复成功
     */
    private void updateSuccessState(boolean success){
        if (success){
            mImgRepairSuccess.setVisibility(View.VISIBLE);
            mTvTipsOne.setVisibility(View.INVISIBLE);
            mTvTipsTwo.setText("非常棒，权限都已经开启成功了!");
            mTvNumberKey.setVisibility(View.INVISIBLE);
            mTvNumberUnit.setVisibility(View.INVISIBLE);
            Bus.post("permiss_has_opened_all","");
        }else{
            mImgRepairSuccess.setVisibility(View.INVISIBLE);
            mTvTipsOne.setVisibility(View.VISIBLE);
            mTvTipsTwo.setText("需开启相应权限，才能修复");
            mTvNumberKey.setVisibility(View.VISIBLE);
            mTvNumberUnit.setVisibility(View.VISIBLE);
        }
    }
    private void initData() {
        permissionList = new ArrayList<>();
        permissionList.clear();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MobilePermissionRepairAdapter(permissionList);
        mRecyclerView.setAdapter(adapter);
        // The repair dialog opens automatically when TimeUtils.isAfterADay returns true for this
        // key.
        boolean isHasGuideDialog = TimeUtils.isAfterADay("mobile_pop_normal_permission_guide_dialog");
        if(isHasGuideDialog){
            new RepairDialog(this,true).show();
        }

        generateData();

        guideHelper = new FloatGuideOverlay();
        guideHelper.ready(this);
    }

    private void recheckAfterSettings() {
        if (needRecheck) {
            // Cleared first, so a later resume that did not follow a settings jump does nothing.
            needRecheck = false;
            // The wait before checking comes from MobilePermissionUtil, based on the result of
            // MobileAppUtil.getAppOps.
            long animatorTimes = MobilePermissionUtil.getDelayContinuousPermissionTime(MobileAppUtil.getAppOps(this));
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have closed during the wait; in that case nothing is
                    // checked.
                    if(isFinishing()){
                        return;
                    }
                    // Granted branch: with nothing unresolved, onRepairSkipped runs; otherwise
                    // repairNext opens the next queued page. When nothing queued is still off, the
                    // user either is done or sees the confirm dialog. unresolvedCount was
                    // recounted by refreshPermissionStatus earlier in the same onResume.
                    if (currentInfo != null && checkPermissionStatus(currentInfo.permissionId)) {
                        LogUtils.i("Status_permissionId======" + currentInfo.permissionId);
                        if (unresolvedCount == 0) {
                            onRepairSkipped();
                        } else if(!repairNext()) {
                            if (unresolvedCount == 0) {
                                onRepairSkipped();
                            } else {
                                showConfirmDialog();
                            }
                        }
                    } else {
                        // Covers a grant that is still missing, or no current item. An empty queue
                        // asks the user whether to continue. Otherwise the next page opens, and
                        // onRepairSkipped runs only when nothing was opened and nothing is
                        // unresolved.
                        if (pendingQueue.size() == 0) {
                            showConfirmDialog();
                        } else if(!repairNext() && unresolvedCount == 0){
                            onRepairSkipped();
                        }
                    }
                }
            }, animatorTimes);
        }
    }

    private void generateData() {
        // Adds one item for each permission whose check fails, in id order 1 to 4. Each item
        // starts at status 1 and increments unresolvedCount, and a granted permission gets no
        // item. For example, with only usage stats and notifications off, the list holds ids 3 and
        // 4 and the counter shows 2.
        if (!checkFloatPermission()) {
            PermissionRepairInfo info = new PermissionRepairInfo();
            info.permissionId = 1;
            info.title = "悬浮球提醒失效";
            info.desc = "修复后可提升300%清理效果";
            info.iconRes = R.drawable.icon_per_repair1;
            info.status = 1;
            permissionList.add(info);
            unresolvedCount++;
        }

        if (!MobilePermissionUtil.checkOpenInBackground(this)) {
            PermissionRepairInfo info = new PermissionRepairInfo();
            info.permissionId = 2;
            info.title = "悬浮球点击受限";
            info.desc = "修复后才能点击且进行清理";
            info.iconRes = R.drawable.icon_per_repair2;
            info.status = 1;
            permissionList.add(info);
            unresolvedCount++;
        }

        if (!MobileAppUtil.hasStatAccessPermision(this)) {
            PermissionRepairInfo info = new PermissionRepairInfo();
            info.permissionId = 3;
            info.title = "悬浮球只在桌面显示";
            info.desc = "悬浮窗提醒只在桌面上显示";
            info.iconRes = R.drawable.icon_per_repair3;
            info.status = 1;
            permissionList.add(info);
            unresolvedCount++;
        }

        if(!MobilePermissionUtil.checkNotificationPermission(this)){
            ALog.i("Pengphy:Class name = MobilePermissionRepairActivity ,methodname = generateData ,没有通知权限");
            PermissionRepairInfo info = new PermissionRepairInfo();
            info.permissionId = 4;
            info.title = "清理提醒失效";
            info.desc = "修复后才能收到通知栏提醒";
            info.iconRes = R.drawable.icon_per_repair4;
            info.status = 1;
            permissionList.add(info);
            unresolvedCount++;
        }

        mTvNumberKey.setText(unresolvedCount + "");
    }

    private boolean checkFloatPermission() {
        // On Vivo ROMs, a status of 0 from VivoFloatPermissionStatus counts as granted. Elsewhere,
        // the permission is granted if FloatPermissionManager reports isAdaptation or getAppOps
        // returns true.
        if (RomUtil.isVivo()) {
            return VivoFloatPermissionStatus.getFloatPermissionStatus(MobileManagerApplication.getInstance().getApplicationContext()) == 0;
        } else {
            return FloatPermissionManager.getInstance().isAdaptation() || MobileAppUtil.getAppOps(MobileAppUtil.getContext());
        }
    }

    /**
     * Created in initData and dismissed on every resume; it is destroyed in onPause only when
     * finishing. jumpToPermissionSettings uses it when canUseFloatGuide is true.
     */
    FloatGuideOverlay guideHelper;

    @Override
    protected void onResume() {
        super.onResume();
        if (guideHelper != null) {
            guideHelper.dismiss();
        }
        // Posted on every resume, whether or not a settings page was opened.
        Bus.post("close_guide", "");
        resumed = true;
        // Refreshing before recheckAfterSettings gives the delayed check a freshly recounted
        // unresolvedCount.
        refreshPermissionStatus();
        recheckAfterSettings();
    }

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        View topView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(topView).statusBarDarkFont(false,0.2f).init();
    }
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Unbinding and destroying the overlay only when finishing keeps them alive across the
        // pauses caused by the settings pages this screen opens.
        if (isFinishing()) {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            if (guideHelper != null) {
                guideHelper.dismiss();
                guideHelper.destory(this);
            }
        }
    }

    private void showConfirmDialog() {
        // Any Throwable thrown while building or showing the dialog is printed and swallowed, so
        // the screen stays as it is.
        try {
            RepairRestDialog dialog = new RepairRestDialog(this, new RepairRestDialog.RepairActionListener() {
                @Override
                public void onClose() {

                }

                @Override
                public void onOk() {
                    // Confirming restarts a full repair of every permission still off.
                    enqueueRepair(null);
                }
            });

            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新状态
     */
    private void refreshPermissionStatus() {
        unresolvedCount = 0;
        // Every item is re-checked: a granted item becomes status 2 and an item still off becomes
        // status 1 and is counted. Status lives only in memory for this activity.
        for (PermissionRepairInfo info : permissionList) {
            if (checkPermissionStatus(info.permissionId)) {
                // The success flags and reports run only when an item turns granted from a status
                // other than 2. Later resumes therefore do not report the same grant again.
                if(info.status != 2){
                    LogUtils.i("ID_FLOAT-----"+"Status_permissionId----------"+info.permissionId);
                    if(info.permissionId == 1){
                        Sp.put("setting_float_key",true);
                        MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_empower_xfc_users");
                        UMMobileAgentUtil.onEvent("xbagg_empower_xfc_users");//用户授权成功悬浮球提醒数
                    }else if(info.permissionId == 2){
                        MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_empower_outopen_users");
                        UMMobileAgentUtil.onEvent("xbagg_empower_outopen_users");
                    }else if(info.permissionId == 3){
                        Sp.put("strong_speed_key",true);
                        PrefsUtil.getInstance().putBoolean("is_authorization_success",true);
                        MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_empower_working_users");
                        UMMobileAgentUtil.onEvent("xbagg_empower_working_users");
                    }else if(info.permissionId == 4){
                        MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_empower_push_users");
                        UMMobileAgentUtil.onEvent("xbagg_empower_push_users");
                    }
                }
                info.status = 2;
            } else {
                info.status = 1;
                unresolvedCount++;
            }
        }

        adapter.notifyDataSetChanged();
        mTvNumberKey.setText(unresolvedCount + "");
        // A non-zero count shows the repair button and the failure banner. Zero hides the button,
        // shows the success state (which posts permiss_has_opened_all) and stores the all-success
        // flag as true.
        if (unresolvedCount > 0) {
            mBtnBestState.setEnabled(true);
            mRltBottomButton.setVisibility(View.VISIBLE);
            updateSuccessState(false);
            Sp.put("mobile_permission_guide_all_success", false);
        } else {
            mBtnBestState.setEnabled(false);
            mRltBottomButton.setVisibility(View.GONE);
            updateSuccessState(true);
            Sp.put("mobile_permission_guide_all_success", true);
        }
    }

    /**
     * 添加修复列表并开始
     * @param selected 点击的权限项，为null时修复全部
     */
    private void enqueueRepair(PermissionRepairInfo selected) {
        // Clearing first means each call replaces any earlier queue that was not finished.
        pendingQueue.clear();

        if (selected != null) {
            // If the tapped item is already granted, nothing is queued, and the empty-queue case
            // below shows the toast and finishes the activity.
            if (!checkPermissionStatus(selected.permissionId)) {
                pendingQueue.offer(selected);

                int pos = permissionList.indexOf(selected);
                // Queueing starts at the tapped item and wraps around: the first loop runs from
                // its position to the end, and the second adds earlier items not yet queued. When
                // the tapped item is last, pos becomes 0. With ids [1,3,4] all off, tapping 3
                // gives 3,4,1 and tapping 4 gives 4,1,3.
                if (pos == permissionList.size() - 1) {
                    pos = 0;
                }

                for (int i = pos; i < permissionList.size(); i++) {
                    PermissionRepairInfo info = permissionList.get(i);
                    if (!checkPermissionStatus(info.permissionId)) {
                        // The contains check keeps each item in the queue at most once across both
                        // loops.
                        if (!pendingQueue.contains(info)) {
                            pendingQueue.offer(info);
                        }
                    } else {
                        // Marking status 2 here means a later refreshPermissionStatus skips the
                        // one-time success report for this item.
                        info.status = 2;
                    }
                }

                for (int i = 0; i < permissionList.size(); i++) {
                    PermissionRepairInfo info = permissionList.get(i);
                    if (!checkPermissionStatus(info.permissionId)) {
                        if (!pendingQueue.contains(info)) {
                            pendingQueue.offer(info);
                        }
                    } else {
                        info.status = 2;
                    }
                }

            }
        } else {
            for (PermissionRepairInfo info : permissionList) {
                if (!checkPermissionStatus(info.permissionId)) {
                    if (!pendingQueue.contains(info)) {
                        pendingQueue.offer(info);
                    }
                } else {
                    info.status = 2;
                }
            }
        }

        adapter.notifyDataSetChanged();

        // An empty queue means every item checked as granted. Otherwise repairNext opens the first
        // page, and onRepairSkipped runs if every queued item is granted by then.
        if (pendingQueue.size() == 0) {
            ToastUitl.show("您已经完全修复所有权限，请放心。", 1);
            finish();
        } else {
            if (!repairNext()) {
                onRepairSkipped();
            }
        }
    }

    /**
     * 按权限ID检测权限的开启情况
     *
     * @return 权限是否已开启
     */
    private boolean checkPermissionStatus(int permissionId) {
        ALog.i("Pengphy:Class name = MobilePermissionRepairActivity ,methodname = checkPermissionStatusByPermissionId ,permissionId = " + permissionId);
        // The ids map to the same checks that generateData uses to create the items.
        if (permissionId == 1) {
            return checkFloatPermission();
        } else if (permissionId == 2) {
            return MobilePermissionUtil.checkOpenInBackground(this);
        } else if (permissionId == 3) {
            return MobileAppUtil.hasStatAccessPermision(this);
        } else if (permissionId == 4) {
            return MobilePermissionUtil.checkNotificationPermission(this);
        }
        // An unknown id counts as not granted.
        return false;
    }

    /**
     * 硬修复
     *
     * @return 是否跳转到了下一个未开启权限的设置页
     */
    private boolean repairNext() {
        // Polls past items granted since they were queued and stops at the first one still off.
        // When the queue runs out, currentInfo ends as null, and recheckAfterSettings treats that
        // as not granted.
        currentInfo = pendingQueue.poll();

        while (currentInfo != null) {
            if (checkPermissionStatus(currentInfo.permissionId)) {
                currentInfo = pendingQueue.poll();
            } else {
                break;
            }
        }

        if (currentInfo != null) {
            jumpToPermissionSettings(currentInfo.permissionId);
            return true;
        }

        return false;
    }

    private void jumpToPermissionSettings(int permissionId) {
        // Set before the jump so the recheck on resume can tell a settings page was opened.
        needRecheck = true;
        // Ids 2 to 4 receive jumpMethod. Id 1 is opened by FloatPermissionManager once it has this
        // activity as its context.
        int jumpMethod = MobilePermissionUtil.provideSystemPageFlag();
        if (permissionId == 1) {
            FloatPermissionManager.getInstance().setContext(this);
            FloatPermissionManager.getInstance().jump2System();
        } else if (permissionId == 2) {
            MobilePermissionUtil.toSetOpenInBackgroundPermission(this, jumpMethod);
        } else if (permissionId == 3) {
            MobilePermissionUtil.toUsageStatsPermission(this, jumpMethod);
        } else if(permissionId == 4) {
            MobilePermissionUtil.toSetNotificationPermission(this, jumpMethod);
        }

        // Alongside the settings page, a guide for the same id is shown: the floating overlay when
        // canUseFloatGuide allows, otherwise MobilePermissionRepairGuideActivity with id and 0.
        if (FloatGuideOverlay.canUseFloatGuide()) {
            guideHelper.showGuide(permissionId);
        } else {
            MobilePermissionRepairGuideActivity.start(this, permissionId, 0);
        }
    }

    private void onRepairSkipped() {
    }

}
