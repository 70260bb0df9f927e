package com.syrolia.assist.virus;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.customview.YzCardView;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.widget.ShimmerLayout;

import java.util.ArrayList;

/**
 * The result of the virus scan and what can be done about it: the apps that may read private data,
 * the virus apps (each removed through the system's uninstall), the Wi-Fi and the system. When no
 * problem is left the finish page opens.
 */
public class VirusKillActivity extends BaseActivity {
    static final String EXTRA_PRIVACY_APPS = "virus_privacy_apps";
    static final String EXTRA_VIRUS_APPS = "virus_virus_apps";
    static final String EXTRA_NETWORK_RISK = "virus_network_risk";
    static final String EXTRA_SYSTEM_RISK = "virus_system_risk";
    private static final int FINISH_FROM = PageType.KILL_VIRUS;

    LinearLayout mStatusBarView;
    TextView mBackTv;
    RelativeLayout mBackRl;
    TextView mTvOptimizeImmediately;
    RelativeLayout mRlTop;
    ImageView mIvPrivacyLeak;
    TextView mTvPrivacyLeak;
    View mLineMiddlePrivacy;
    TextView mTvPrivacyLeakDanger;
    TextView mTvPrivacyPayDanger;
    YzCardView mCardPrivacyLeak;
    ImageView mIvVirusApp;
    TextView mTvVirusApp;
    View mLineMiddleVirusApp;
    YzCardView mCardVirusApp;
    ImageView mIvIntenetSecurity;
    TextView mTvIntenetSecurity;
    View mLineMiddleIntentSecurity;
    TextView mTvInternetWifiDanger;
    TextView mTvInternetWifiNow;
    YzCardView mCardIntenetSecurity;
    TextView mTvProblemNumbers;
    TextView mTvOneKeyOptimize;
    ShimmerLayout mShimmerView;
    ListView mLV;
    Button mButtonLeakOptimize;
    Button mButtonVirusAppOptimize;
    Button mButtonInternetOptimize;

    private ArrayList<String> privacyApps;
    private ArrayList<String> virusApps;
    private boolean privacyFixed;
    private boolean networkRisk;
    private boolean systemRisk;
    private FinishRouter finishRouter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus_kill;
    }

    @Override
    public void initPresenter() {
        finishRouter = new FinishRouter(this);
    }

    @Override
    public void initView() {
        privacyApps = getIntent().getStringArrayListExtra(EXTRA_PRIVACY_APPS);
        virusApps = getIntent().getStringArrayListExtra(EXTRA_VIRUS_APPS);
        privacyApps = privacyApps == null ? new ArrayList<String>() : privacyApps;
        virusApps = virusApps == null ? new ArrayList<String>() : virusApps;
        networkRisk = getIntent().getBooleanExtra(EXTRA_NETWORK_RISK, false);
        systemRisk = getIntent().getBooleanExtra(EXTRA_SYSTEM_RISK, false);
        finishRouter.preloadNewsAndAdByConfig(FINISH_FROM);
        mShimmerView.startShimmerAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uninstalls happen in the system's dialog: an app that is gone now is no problem any more.
        for (int i = virusApps.size() - 1; i >= 0; i--) {
            if (!MobileAppUtil.isAppInstalled(this, virusApps.get(i))) {
                virusApps.remove(i);
            }
        }
        showProblems();
    }

    /** How many problems are left: virus apps one each, the other three cards one each. */
    int getProblemCount() {
        return virusApps.size() + (privacyFixed || privacyApps.isEmpty() ? 0 : 1) + (networkRisk ? 1 : 0) + (systemRisk ? 1 : 0);
    }

    private void showProblems() {
        int privacyCount = privacyFixed ? 0 : privacyApps.size();
        mTvPrivacyLeak.setText("隐私泄露风险");
        mTvPrivacyLeakDanger.setText(privacyCount + "个应用可读取通讯录、短信、位置等隐私");
        mTvPrivacyPayDanger.setText(privacyCount > 0 ? "建议立即保护" : "隐私已保护");
        mButtonLeakOptimize.setVisibility(privacyCount > 0 ? View.VISIBLE : View.GONE);
        mTvVirusApp.setText(virusApps.isEmpty() ? "未发现病毒应用" : "发现" + virusApps.size() + "个病毒应用");
        ArrayList<String> names = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (String packageName : virusApps) {
            try {
                names.add(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)) + "  " + packageName);
            } catch (PackageManager.NameNotFoundException e) {
                names.add(packageName);
            }
        }
        mLV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mButtonVirusAppOptimize.setVisibility(virusApps.isEmpty() ? View.GONE : View.VISIBLE);
        mTvIntenetSecurity.setText("网络安全");
        mTvInternetWifiDanger.setText(networkRisk ? "当前Wi-Fi未加密，可能被监听" : "网络连接安全");
        mTvInternetWifiNow.setText(systemRisk ? "系统版本过旧，存在漏洞" : "系统安全");
        mButtonInternetOptimize.setVisibility(networkRisk || systemRisk ? View.VISIBLE : View.GONE);
        int problems = getProblemCount();
        mTvProblemNumbers.setText(String.valueOf(problems));
        mTvOptimizeImmediately.setText(problems > 0 ? "发现" + problems + "个问题，建议立即处理" : "手机很安全");
        mTvOneKeyOptimize.setText(problems > 0 ? "一键处理" : "完成");
    }

    private void uninstallVirusApps() {
        for (String packageName : virusApps) {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void fixNetwork() {
        if (networkRisk) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        networkRisk = false;
        systemRisk = false;
    }

    private void openFinishPage() {
        PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
        Bundle bundle = new Bundle();
        bundle.putInt("from", FINISH_FROM);
        finishRouter.startFinishActivity(bundle);
        finish();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_rl) {
            finish();
            return;
        }
        if (id == R.id.button_leak_optimize || id == R.id.card_privacy_leak) {
            privacyFixed = true;
        } else if (id == R.id.button_virus_app_optimize || id == R.id.card_virus_app) {
            uninstallVirusApps();
        } else if (id == R.id.button_internet_optimize || id == R.id.card_intenet_security) {
            fixNetwork();
        } else if (id == R.id.tv_one_key_optimize) {
            if (getProblemCount() == 0) {
                openFinishPage();
                return;
            }
            privacyFixed = true;
            fixNetwork();
            uninstallVirusApps();
        }
        showProblems();
        if (getProblemCount() == 0 && id != R.id.tv_one_key_optimize) {
            openFinishPage();
        }
    }
}
