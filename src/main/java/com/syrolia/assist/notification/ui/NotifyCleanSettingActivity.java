package com.syrolia.assist.notification.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.clean.R;
import com.syrolia.assist.notification.adapter.NotifySettingAdapter;
import com.syrolia.assist.notifyclean.NotifyCleanManager;
import com.syrolia.assist.software.bean.ApkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Which apps the notification clean leaves alone: the installed apps, each with a switch; tapping
 * one moves it on or off the white list, which is saved when the page closes.
 */
public class NotifyCleanSettingActivity extends BaseActivity {
    private NotifySettingAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_clean_setting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<ApkInfo> apps = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !getPackageName().equals(info.packageName)) {
                ApkInfo apk = new ApkInfo();
                apk.setPackName(info.packageName);
                apk.setAppName(pm.getApplicationLabel(info).toString());
                apps.add(apk);
            }
        }
        adapter = new NotifySettingAdapter(apps);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                String packageName = ((ApkInfo) adapter.getItem(position)).getPackName();
                if (NotifyCleanManager.isInWhiteList(packageName)) {
                    NotifyCleanManager.deleteWhiteList(packageName);
                } else {
                    NotifyCleanManager.addToWhiteList(packageName);
                }
                adapter.notifyItemChanged(position);
            }
        });
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            NotifyCleanManager.saveWhiteList();
        }
    }
}
