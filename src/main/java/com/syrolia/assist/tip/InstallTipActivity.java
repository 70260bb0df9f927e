package com.syrolia.assist.tip;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.clean.R;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.PageController;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UnitUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

/**
 * Prompt shown after an app installs. It reports the size of the app's install package left on
 * storage and offers to delete it.
 */
public class InstallTipActivity extends BaseActivity {


    String tempText;
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.check_auto_clean)
    CheckBox checkAutoClean;
    private String apkPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_install_tip;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        ButterKnife.bind(this);
        // Fields are filled only when a PackageInfo arrives on "packageInfo". Until then apkPath
        // stays null and confirm deletes nothing.
        Bus.subscribe("packageInfo", new Consumer<PackageInfo>() {
            @Override
            public void accept(PackageInfo packageInfo) throws Exception {
                PackageManager pm = BaseApplication.getPackManager();
                String appName = (String) packageInfo.applicationInfo.loadLabel(pm);

                 // sourceDir is the install package left on storage (ApkInstallReceiver points it
                 // there, not at the installed app's code), and its length is the size shown in tip2.
                 apkPath = packageInfo.applicationInfo.sourceDir;
                File file = new File(apkPath);
                String apkSize = UnitUtils.formatSize(file.length());

                tip1.setText(HighlightUtils.highlight("应用" + appName + "已安装成功，", appName, "#1bbe50"));
                tip2.setText(HighlightUtils.highlight("新增" + apkSize + "多余安装包建议立即清理。", apkSize, "#1bbe50"));


            }
        });
        // With is_unistallactivity_show, this flag keeps only one prompt open: whichever opens
        // second asks the other to finish.
        PrefsUtil.getInstance().putBoolean("is_installtipactivity_show", true);

        if (PrefsUtil.getInstance().getBoolean("is_unistallactivity_show")) {
            Bus.post("finishUninstallTip", "");
        }
        // Reached when the uninstall prompt opens later. The flag is reset before finishing, so a
        // later prompt does not post a stale close request.
        Bus.subscribe("finishInstallTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                PrefsUtil.getInstance().putBoolean("is_installtipactivity_show", false);
                InstallTipActivity.this.finish();
            }
        });
    }

    @OnClick({R.id.more_garbage, R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Posts "scan" before opening the home screen, then asks PageController for the clean
            // page.
            case R.id.more_garbage:
                Bus.post("scan", "");
                startActivity(new Intent(InstallTipActivity.this, MobileHomeActivity.class));
                PageController.jumpTo(PageController.Page.CLEAN);
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm:
                if (checkAutoClean.isChecked()) {
                    // Stored only when the box is checked.
                    Sp.put("auto_clean_time_install", System.currentTimeMillis());
                }
                if (!TextUtils.isEmpty(apkPath)){
                    clean(apkPath);
                }

                finish();

                break;
        }
    }

    /**
     * Deletes the installed app's leftover install package and tells how much it freed: the
     * confirm's cleaning, also done without the prompt once 以后自动清理 was ticked
     * (ApkInstallReceiver).
     */
    public static void clean(String apkPath) {
        File file = new File(apkPath);
        // Size is read before the file is deleted
        String freedSize = UnitUtils.formatSize(file.length());
        try {
            // A failed delete is logged, and no freed size is reported.
            FileUtils.forceDelete(file);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showLong("杀毒清理管家为您清理了" + freedSize + "垃圾!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the two subscriptions made in initView, whose consumers hold this activity.
        Bus.clear();
        PrefsUtil.getInstance().putBoolean("is_installtipactivity_show", false);
    }
}
