/*
 * Shows a grid of apps to speed up, with their count, and handles the button that either kills
 * third-party apps and opens an animation page or opens a result page. The list comes from one of
 * three sources, tried in order. The first is a list saved in Sp from an earlier visit, pruned of
 * uninstalled apps. The second is the running third-party apps plus installed user apps, and the
 * last is installed apps alone. Without usage-stats access, or above N without the stored
 * authorization flag, a permission dialog comes first, and onActivityResult then reloads the list
 * or closes the page. Both loaders fill tempAppList on an io thread, trim it to 10–20 entries on
 * the main thread, append it to appList and save appList under the key initData reads.
 */
package com.syrolia.assist.main.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.google.gson.reflect.TypeToken;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.battery.view.ConsumePowerAnimationActivity;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.customview.StrongAccelerationDividerItemDecoration;
import com.syrolia.assist.main.adapter.MobileStrongAccelerationAdapter;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.HandlerHolder;
import com.syrolia.assist.widget.PermissionTipDialog;
import com.syrolia.assist.widget.ShimmerLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements HandlerHolder.MessageListener so that messages posted to messageHandler from the
 * thread-pool task in handleRunningApps arrive in doHandlerMsg.
 */
public class MobileStrongAccelerationActivity extends BaseActivity implements HandlerHolder.MessageListener
{
    @BindView(R.id.back_rl)
    RelativeLayout backView;
    @BindView(R.id.layout_optimize_view)
    LinearLayout layout_optimize_view;
    @BindView(R.id.tv_strong_acceleration_tips_number)
    TextView tv_strong_acceleration_tips_number;
    @BindView(R.id.strong_acceleration_copy)
    TextView strong_acceleration_copy;
    @BindView(R.id.mShimmerView)
    ShimmerLayout mShimmerView;


    private List<AppInfo> runningAppList;
    private List<AppInfo> appInfoList;
    private String currentPackageName;
    private FinishRouter presenter;
    @BindView(R.id.img_strong_acceleration_view)
    ImageView img_strong_acceleration_view;

    /**
     * Request code for the usage access settings screen; onActivityResult acts only on results
     * carrying this code.
     */
    private final int usageAccessRequestCode = 0x922;
    private AppInfo appInfo;
    /**
     * List handed to the adapter's constructor; initData and both loaders' onComplete append to
     * it, then update the count label and notify the adapter.
     */
    private List<AppInfo> appList;
     /**
      * Staging list: running packages and/or installed packages collect here before being trimmed,
      * deduplicated and copied into appList.
      */
     private List<AppInfo> tempAppList ;

    @BindView(R.id.rv_app_list)
    RecyclerView mRecyclerView;
    private  MobileStrongAccelerationAdapter mobileAdapter;

    /**
     * Receives the message sent from the thread-pool task in handleRunningApps; initView registers
     * this activity as its listener so the list reaches doHandlerMsg.
     */
    private final HandlerHolder.MessageHandler messageHandler = new HandlerHolder.MessageHandler();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        // Binds the placeholder status-bar view and keeps light status-bar icons; the 0.2f is
        // passed to the immersion bar library as given.
        mImmersionBar.statusBarView(statusBarView)
                .statusBarDarkFont(false,0.2f)
                .init();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_strong_acceleration_layout;
    }

    @Override
    public void initPresenter()
    {
        presenter = new FinishRouter(this);
    }

    @Override
    public void initView()
    {
        // Binding must precede initData, which touches mRecyclerView, backView and the text views
        // directly.
        ButterKnife.bind(this);
        if(mShimmerView!=null){
            mShimmerView.startShimmerAnimation();
        }
        initData();
        // Registers this activity for messageHandler; doHandlerMsg depends on this to receive the
        // running-app list.
        messageHandler.setOnHandlerMessageListener(this);
        // Logs the milliseconds between now and Constants.strongAccelerationJumpTime.
        LogUtils.e("performance--强力加速页跳转时间-->"+(System.currentTimeMillis() - Constants.strongAccelerationJumpTime));
    }

    private void initData()
    {

        // Both lists are created fresh on every initData call, so nothing carries over except what
        // is read back from Sp below.
        tempAppList = new ArrayList<>();
        tempAppList.clear();
        appList = new ArrayList<>();
        appList.clear();
        ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = initData ," + 111);
        // The adapter is created around the still-empty appList; entries added later are shown
        // through notifyDataSetChanged or the setAdapter call at the end of this method.
        mobileAdapter = new MobileStrongAccelerationAdapter(appList);
        // Six columns per row; the item decoration is given 44 as its spacing argument.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MobileStrongAccelerationActivity.this, 6);
        mRecyclerView.addItemDecoration(new StrongAccelerationDividerItemDecoration(44));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The dialog is shown when usage-stats access is missing on any version, or above N when
        // the is_authorization_success flag has not yet been stored by onActivityResult.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.N && !PrefsUtil.getInstance().getBoolean("is_authorization_success")) || !MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext()))
        {
            // Posting with a 10 ms delay defers the dialog until after the current layout pass
            // rather than showing it mid-initView.
            backView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showPermissionDialog();
                }
            }, 10);
        }
        else
        {
            // A list saved by a previous loader's onComplete; when present it is reused, so the
            // list stays the same across visits instead of being recomputed.
            List<AppInfo> mList = (List<AppInfo>) Sp.getGenericObj("mobile_strong_acceleration_app_save", new TypeToken<List<AppInfo>>()
            {
            }.getType());
            if (!CheckEmptyUtils.isEmpty(mList))
            {
                ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = initData ,222");
                // Drops apps no longer installed; i-- compensates for the shift after remove, so
                // the element moved into slot i is checked too. Example: with [a, b, c] where b is
                // gone, removing at i=1 moves c to 1, and i-- makes the loop test it.
                for (int i = 0; i < mList.size(); i++)
                {
                    if (!MobileAppUtil.isAppInstalled(this, mList.get(i).getPackageName()))
                    {
                        mList.remove(i);
                        i--;
                    }
                }
                // In this branch appList is filled before setAdapter below, so no
                // notifyDataSetChanged is needed.
                appList.addAll(mList);
                tv_strong_acceleration_tips_number.setText(appList.size() + "");
            }
            else
            {
                // No saved list: prefer running third-party apps, and fall back to installed apps
                // only when none are reported.
                runningAppList = AccelerateUtils.getRunningThirdAppList4StrongAcceleration();
                if (!CheckEmptyUtils.isEmpty(runningAppList))
                {
                    ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = initData ,333");
                    handleRunningApps(runningAppList);
                    ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = initData ," + 333 + " mList size = " + appList.size() + ",tempList size = " + tempAppList.size());
                }
                else
                {
                    ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = initData ," + 444);
                    handleInstalledData();
                }
            }
            ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = initData ," + 555);
        }
        mRecyclerView.setAdapter(mobileAdapter);
        // Highlights the text "20" in the existing copy in white at size 24.
        strong_acceleration_copy.setText(HighlightUtils.highLight(strong_acceleration_copy.getText().toString(), "20", "#FFFFFFFF", 24));

    }

    @OnClick({R.id.back_rl, R.id.layout_optimize_view})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.back_rl:
                onBackPressed();
                break;
            case R.id.layout_optimize_view:
                // Ignores taps arriving within 1200 ms of the previous one, so a double tap does
                // not kill apps or launch pages twice.
                if(TimeUtils.isFastClick(1200L)){
                    return;
                }

                // 180000 ms is three minutes: only after that long since the last real
                // acceleration are apps killed again; otherwise the user goes straight to the
                // result page with the current item count.
                if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_strong_acceleration_last_click_time")) > 180000L)
                {
                    AccelerateUtils.killAllThirdApp4StrongAcceleration(MobileAppUtil.getContext());
                    Intent intent = new Intent(this, ConsumePowerAnimationActivity.class);
                    intent.putExtra("from", PageType.STRONG_ACCELERATION);
                    // Explicit new-task flag, since this activity finishes right after starting
                    // the next page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Stored after launching, so the three-minute window counts from this tap.
                    PrefsUtil.getInstance().applyLong("mobile_strong_acceleration_last_click_time", System.currentTimeMillis());
                }
                else
                {
                    startFinishWithPreload(PageType.STRONG_ACCELERATION, mobileAdapter.getData().size());
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gj_qljs_yhyy_click");
                UMMobileAgentUtil.onEvent("xbagg_gj_qljs_yhyy_click");
                // Both branches close this page; the following page is already started by then.
                finish();
                ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onViewClicked ,立即提速按钮");
                break;
            default:
                break;
        }
    }

    //启动结果页
    private void startFinishWithPreload(int requestCode, int strong_acceleration_normal_num)
    {
        // With no presenter nothing is preloaded or started; the caller still finishes this page.
        if (null != presenter)
        {
            // Preloading is requested before the result activity starts so its content can begin
            // loading first; Constants.finishPageJumpTime records the jump moment just before
            // launch.
            presenter.preloadNewsAndAd(requestCode);
            Bundle mBundle = new Bundle();
            mBundle.putInt("from", requestCode);
            // targetNumber carries how many apps the list showed, for the result page.
            mBundle.putInt("targetNumber", strong_acceleration_normal_num);
            Constants.finishPageJumpTime = System.currentTimeMillis();
            presenter.startFinishActivity(mBundle);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * 显示无权限弹窗
     */
    private void showPermissionDialog()
    {
        // The true argument is passed to PermissionTipDialog's constructor as given.
        final PermissionTipDialog dialog = new PermissionTipDialog(this, true);
        Spanned boldTitle = Html.fromHtml("找到" + "<font color=#4344F6>" + MobileAppUtil.getApplicationName() + "</font>" + ",开启权限");
        Spanned permissonTitles = Html.fromHtml("授权成功后,可为手机提速25%");
        Spanned permissonTitle = Html.fromHtml("允许查看的应用");
        dialog.setBoldTitle(boldTitle, permissonTitles);
        dialog.setPermissonTitle(permissonTitle);
        dialog.setOnGotPermissionButtonClickListener(new PermissionTipDialog.ConfirmCloseListener()
        {
            @Override
            public void onConfirmClick(View view)
            {
                // Usage access settings may be absent on some devices, so the intent is only
                // started when an activity resolves it.
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (null != intent.resolveActivity(getPackageManager()))
                {
                    startActivityForResult(intent, usageAccessRequestCode);
                }

                // Two seconds later a guide page is launched over the settings screen; it uses the
                // application context, hence FLAG_ACTIVITY_NEW_TASK.
                backView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Intent guideIntent = new Intent(BaseApplication.getAppContext(), CleanNotifyPermissionNotifyActivity.class);
                        guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        guideIntent.putExtra("name", "允许访问");
                        BaseApplication.getAppContext().startActivity(guideIntent);
                    }
                }, 2000);
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gd_shezhi_qljsqx_click");
                UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_qljsqx_click");
            }

            @Override
            public void onCloseClick(View view)
            {
                ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onCloseClick ," );
                // Declining the permission closes the page, since no list can be built without it.
                finish();
            }
        });

        dialog.setOnAppGotPermissionButtonClickListener(new PermissionTipDialog.AppClickListener() {
            @Override
            public void onAppPermissonClick(View view) {
                // This button only opens the settings screen, without the delayed guide page or
                // event reports that the confirm button adds.
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (null != intent.resolveActivity(getPackageManager()))
                {
                    startActivityForResult(intent, usageAccessRequestCode);
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onDismiss ," );
                // dialog here is the callback parameter, which shadows the outer
                // PermissionTipDialog.
                dialog.dismiss();
            }
        });
        dialog.show();
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_gd_shezhi_qljsqx_show");
        UMMobileAgentUtil.onEvent("xbagg_gd_shezhi_qljsqx_show");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == usageAccessRequestCode)
        {
            // Both the usage-stats manager check and the stat access check must pass; if either
            // fails the page closes.
            if (AccelerateUtils.hasEnableUsageStatsManager(MobileAppUtil.getContext()) && MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext()))
            {
                ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onActivityResult ,have permission");
                // Stored so that initData and onRestart stop treating the page as unauthorized on
                // later visits.
                PrefsUtil.getInstance().putBoolean("is_authorization_success", true);

                runningAppList = AccelerateUtils.getRunningThirdAppList4StrongAcceleration();
                // appList is emptied before reloading so the fresh result does not append to
                // entries from an earlier load.
                appList.clear();
                if (!CheckEmptyUtils.isEmpty(runningAppList))
                {
                    ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onActivityResult ,333");
                    handleRunningApps(runningAppList);
                    ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onActivityResult ," + 333 + " mList size = " + runningAppList.size());
                }
                else
                {
                    handleInstalledData();
                    ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onActivityResult ," + 444);
                }
            }
            else
            {
                ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onActivityResult ,no permission");
                finish();
            }
        }
    }

    /**
     * Seeds tempAppList with package-name-only copies of the running apps, so doHandlerMsg only
     * needs to add the non-running installed ones.
     */
    private void handleRunningApps(final List<AppInfo> runningApps)
    {
        tempAppList.clear();
        for (int i = 0; i < runningApps.size(); i++)
        {
            appInfo = new AppInfo();
            appInfo.setPackageName(runningApps.get(i).getPackageName());
            tempAppList.add(appInfo);
        }
        // Refreshing the user-app list runs on the queue thread; the message then carries the
        // running apps to doHandlerMsg, which reads the refreshed
        // MobileManagerApplication.apkInfoList.
        ThreadPool.executeQueueTask(new Runnable() {
            @Override
            public void run() {
                MobileManagerApplication.apkInfoList =  MobileAppUtil.getUserApp(getBaseContext());
                LogUtils.logi("MobileManagerApplication.apkInfos.......lmn......"+ MobileManagerApplication.apkInfoList);
                Message message = Message.obtain();
                message.obj = runningApps;
                messageHandler.sendMessage(message);
            }
        });
    }

    /**
     * Keeps first occurrences in order, using contains and therefore AppInfo.equals; each element
     * is checked against everything kept so far.
     */
    private List<AppInfo> removeDuplicates(List<AppInfo> list) {
        List<AppInfo> tempList = new ArrayList<>();
        tempList.clear();
        for (int i = 0; i < list.size(); i++) {
            if(!tempList.contains(list.get(i))){
                tempList.add(list.get(i));
            }
        }
        return tempList;
        }

    private void handleInstalledData()
    {
        // With no cached installed-app list nothing is loaded, and appList and the count label
        // stay as they were.
        if (!CheckEmptyUtils.isEmpty(MobileManagerApplication.apkInfoList))
        {
            if(!tempAppList.isEmpty()){
                tempAppList.clear();
            }
            ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = handleInstalledDada ," + 111);
            Observable.create(new ObservableOnSubscribe<AppInfo>()
            {
                @Override
                public void subscribe(ObservableEmitter<AppInfo> e) throws Exception
                {
                    for (int i = 0; i < MobileManagerApplication.apkInfoList.size(); i++)
                    {
                        String currentPackageName = MobileManagerApplication.apkInfoList.get(i).getPackName();
                        // Packages whose names contain any of these six fragments are never
                        // offered for acceleration.
                        if (currentPackageName.contains("com.syrolia")||currentPackageName.contains("com.shyz")||currentPackageName.contains("com.seldeno")||currentPackageName.contains("com.tencent.mm")||currentPackageName.contains("com.yizhuo")||currentPackageName.contains("com.yyy.manager")){

                        }
                        else
                        {
                            AppInfo appInfo = new AppInfo();
                            appInfo.setPackageName(currentPackageName);
                            e.onNext(appInfo);
                        }
                    }
                    e.onComplete();
                }
            }).distinct(new Function<AppInfo, String>()
            {
                @Override
                public String apply(AppInfo appInfo) throws Exception
                {
                    return appInfo.getPackageName();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.<AppInfo>autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Observer<AppInfo>()
            {
                @Override
                public void onSubscribe(Disposable d)
                {

                }

                @Override
                public void onNext(AppInfo appInfo)
                {
                    tempAppList.add(appInfo);
                }

                @Override
                public void onError(Throwable e)
                {
                }

                @Override
                public void onComplete()
                {
                    Random random = new Random();
                    // nextInt(20) gives 0–19, and % 11 maps it to 0–10, so the cap is 10–20.
                    // Example: 15 % 11 = 4 gives a cap of 14, while 7 gives 17.
                    int randomNumber = (random.nextInt(20) % 11) + 10;
                    ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onComplete ,random number = " + randomNumber);
                   // Random entries are removed until the list is no larger than the cap; a list
                   // already at or below the cap is left whole.
                   while(tempAppList.size()>randomNumber){
                        tempAppList.remove(random.nextInt(tempAppList.size()-1)%tempAppList.size());
                    }
                    appList.addAll(removeDuplicates(tempAppList));
                    tv_strong_acceleration_tips_number.setText("" + appList.size());
                    mobileAdapter.notifyDataSetChanged();
                    // Saved under the key initData reads, so the next visit reuses this exact
                    // list.
                    Sp.put("mobile_strong_acceleration_app_save", appList);
                }
            });
            ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = handleInstalledDada ,"+222+" ");
        }
        else
        {
            ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,handleInstalledDada = initData ," + 333);

        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onRestart ," +PrefsUtil.getInstance().getBoolean("is_authorization_success"));
        // The flag is set only in onActivityResult. While it is unset, a restart closes the page
        // above N; on N and below it does so only while usage-stats access is missing.
        if(!PrefsUtil.getInstance().getBoolean("is_authorization_success") && (Build.VERSION.SDK_INT > Build.VERSION_CODES.N || !MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext()))){
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mShimmerView!=null){
            mShimmerView.stopShimmerAnimation();
        }

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    @Override
    public void doHandlerMsg(Message msg) {
        // msg.obj is the running-app list placed there by handleRunningApps.
        final List<AppInfo> apps = (List<AppInfo>) msg.obj;
        // The running entries already in tempAppList are kept regardless; this only adds installed
        // apps and updates the page when the cached list is non-empty.
        if (!CheckEmptyUtils.isEmpty(MobileManagerApplication.apkInfoList))
        {
            ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = handleData ");
            Observable.create(new ObservableOnSubscribe<AppInfo>()
            {
                @Override
                public void subscribe(ObservableEmitter<AppInfo> e) throws Exception
                {
                    LogUtils.logi("subscribe.......lmn......");
                    for (int i = 0; i < MobileManagerApplication.apkInfoList.size(); i++)
                    {
                        String currentPackageName = MobileManagerApplication.apkInfoList.get(i).getPackName();
                        // A package that matches a running entry is left out, since the running
                        // packages are already in tempAppList. Every other installed package
                        // outside the excluded names is emitted once.
                        boolean isRunning = false;
                        for (int j = 0; j < apps.size(); j++)
                        {
                            if (currentPackageName.equals(apps.get(j).getPackageName()))
                            {
                                isRunning = true;
                            }
                        }
                        if (currentPackageName.contains("com.syrolia")||currentPackageName.contains("com.shyz")||currentPackageName.contains("com.seldeno")||currentPackageName.contains("com.tencent.mm")||currentPackageName.contains("com.yizhuo")||currentPackageName.contains("com.yyy.manager")){

                        }
                        else if (!isRunning)
                        {
                            AppInfo appInfo = new AppInfo();
                            appInfo.setPackageName(currentPackageName);
                            e.onNext(appInfo);
                        }
                    }
                    e.onComplete();
                }
            }).distinct(new Function<AppInfo, String>()
            {
                @Override
                public String apply(AppInfo appInfo) throws Exception
                {
                    return appInfo.getPackageName();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.<AppInfo>autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Observer<AppInfo>()
            {
                @Override
                public void onSubscribe(Disposable d)
                {
                    LogUtils.logi("onSubscribe.......lmn......");
                }

                @Override
                public void onNext(AppInfo appInfo)
                {
                    tempAppList.add(appInfo);
                    LogUtils.logi("onNext.......lmn......");
                }

                @Override
                public void onError(Throwable e)
                {
                }

                @Override
                public void onComplete()
                {

                    LogUtils.logi("onComplete.......lmn......");
                    Random random = new Random();
                    // Same 10–20 cap and random trimming as in handleInstalledData; running apps
                    // in tempAppList can be trimmed away like the others.
                    int randomNumber = (random.nextInt(20) % 11) + 10;
                    ALog.i("Harlow:Class name = MobileStrongAccelerationActivity ,methodname = onComplete ,random number = " + randomNumber);
                    while(tempAppList.size()>randomNumber){
                        tempAppList.remove(random.nextInt(tempAppList.size()-1)%tempAppList.size());
                    }
                    appList.addAll(removeDuplicates(tempAppList));
                    tv_strong_acceleration_tips_number.setText("" + appList.size());
                    mobileAdapter.notifyDataSetChanged();
                    // Saving errors are caught and printed so that a storage failure does not
                    // affect the list already shown.
                    try {
                        Sp.put("mobile_strong_acceleration_app_save", appList);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }
}
