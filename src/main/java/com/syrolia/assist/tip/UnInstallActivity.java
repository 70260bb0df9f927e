/*
 * Shows the prompt after an app is removed. A bean posted on the bus under "unInstall" fills the
 * two tip texts with the app's name and leftover size and keeps its file paths. The buttons then
 * open the home screen's clean page, close, or delete those paths through clean. A shared
 * preference flag plus the finishInstallTip and finishUninstallTip bus events keep this prompt and
 * InstallTipActivity from staying open together: whichever starts second asks the other to finish.
 */
package com.syrolia.assist.tip;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.clean.R;
import com.syrolia.assist.clear.bean.UninstallPageBean;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.PageController;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UnitUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UnInstallActivity extends BaseActivity {

    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.check_auto_clean)
    CheckBox checkAutoClean;
    private String tempLabel;
    /**
     * An own copy of the bean's path list; it stays null if no bean arrives before confirm.
     */
    private List<String> filePaths;
    private long garbageSize;
    /**
     * Text from UnitUtils.getUnistallSize, shown in tip2 and handed to clean for its toast.
     */
    private String formattedSize;
    private String appName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_un_install;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        Bus.subscribe("unInstall", new Consumer<UninstallPageBean>() {
            @Override
            public void accept(UninstallPageBean bean) throws Exception {
                // A null bean leaves the texts and every field untouched.
                if (bean != null) {
                    filePaths = new ArrayList();
                    filePaths.addAll(bean.getFilePaths());
                    appName = bean.getAppName();
                    garbageSize = bean.getFileSize();
                    LogUtils.logi("Jdoe:Class name = UnInstallActivity ,methodname = accept ,garbageSize = " + garbageSize);

                    tip1.setText(HighlightUtils.highlight("应用" + appName + "已卸载成功，", appName, "#1672fa"));
                    formattedSize = UnitUtils.getUnistallSize(garbageSize);
                    tip2.setText(HighlightUtils.highlight("新增" + formattedSize + "残余垃圾建议立即清理。", UnitUtils.formatSize(garbageSize), "#1672fa"));

                }
            }
        });

        // The flag is set first so that an InstallTipActivity starting later sees this prompt as
        // open. If the install prompt is open already, it is told to finish.
        PrefsUtil.getInstance().putBoolean("is_unistallactivity_show", true);

        if (PrefsUtil.getInstance().getBoolean("is_installtipactivity_show")) {
            Bus.post("finishInstallTip", "");
        }
        // Lets InstallTipActivity close this prompt; the flag is cleared here as well as in
        // onDestroy.
        Bus.subscribe("finishUninstallTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                PrefsUtil.getInstance().putBoolean("is_unistallactivity_show", false);
                UnInstallActivity.this.finish();
            }
        });
    }

    @OnClick({R.id.more_garbage, R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Posts scan, opens MobileHomeActivity and switches it to the clean page, then closes
            // this prompt.
            case R.id.more_garbage:
                Bus.post("scan", "");
                startActivity(new Intent(UnInstallActivity.this, MobileHomeActivity.class));
                PageController.jumpTo(PageController.Page.CLEAN);
                finish();
                break;

            case R.id.cancel:
                finish();
                break;

            case R.id.confirm:

                // Ticking the box stores the current time under auto_clean_time_uninstall in both
                // Sp and PrefsUtil; the cleaning below runs whether or not the box is ticked.
                if (checkAutoClean.isChecked()) {
                    Sp.put("auto_clean_time_uninstall", System.currentTimeMillis());
                    PrefsUtil.getInstance().putLong("auto_clean_time_uninstall",System.currentTimeMillis());
                }
                clean(filePaths, formattedSize);
                finish();
                break;
        }
    }

    /**
     * Deletes the removed app's leftover files and tells the size formattedSize: the confirm's
     * cleaning, also done without the prompt once 以后自动清理 was ticked (ApkInstallReceiver).
     */
    public static void clean(List<String> filePaths, String formattedSize) {
        long freeSize = 0;
        if (!CheckEmptyUtils.isEmpty(filePaths)) {
            for (String path : filePaths) {
                File file = new File(path);
                // The length is read before the delete, since a deleted file reports 0. A failed
                // delete is logged, and the remaining paths are still tried.
                try {
                    freeSize += file.length();
                    FileUtils.forceDelete(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // The toast shows the size handed in (the one announced with the bean), not a size
        // measured here.
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showLong("杀毒清理管家为您清理了" + formattedSize + "垃圾!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefsUtil.getInstance().putBoolean("is_unistallactivity_show", false);
        // Clears the flag so that a later install prompt does not try to close this one, then
        // calls Bus.clear().
        Bus.clear();
    }
}
