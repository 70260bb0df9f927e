package com.syrolia.assist.virus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.MobileVirusBean;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.Sp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The virus scan: goes through the installed apps one by one, showing each, and checks four
 * things: apps that may read private data, apps on the virus list (HttpApiUtils.loadVirusData), the
 * Wi-Fi in use and the system's age. Then it hands the findings to VirusKillActivity.
 */
public class VirusActivity extends BaseActivity {
    /** Permissions through which an app can read private data. */
    static final String[] PRIVACY_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    /** Below this system version the system is counted as unpatched. */
    static final int SAFE_SDK = Build.VERSION_CODES.O;
    /** The whole scan takes at least this long, so the virus list fetched at its start is in. */
    private static final long SCAN_MS = 3000;

    LinearLayout mStatusBarView;
    TextView main_text;
    TextView tv_mobile_main_title_bar_slogan;
    TextView mBackTv;
    RelativeLayout mBackRl;
    ImageView iv_close;
    ImageView mIvVirusScan;
    ImageView mIvVirusScanFinished;
    TextView mPercentVirusNumber;
    RelativeLayout mRlVirusScan;
    TextView mTvVirusScan;
    ImageView mImgVirusPrivacy;
    TextView mTvVirusPrivacy;
    ImageView mImgVirusApp;
    TextView mTvVirusApp;
    ImageView mImgVirusIntentSecurity;
    TextView mTvIntentSecurityNumber;
    TextView mTvVirusIntentSecurity;
    LinearLayout mLlVirusBottom;
    TextView mTvFirstTitle;
    ImageView mIvFirstStateImg;
    View mLineFirstTips;
    RelativeLayout mRlFirstTips;
    TextView mTvSecondTitle;
    ImageView mIvSecondStateImg;
    View mLineSecondTips;
    RelativeLayout mRlSecondTips;
    TextView mTvThirdTitle;
    ImageView mIvThirdStateImg;
    View mLineThirdTips;
    RelativeLayout mRlThirdTips;
    TextView mTvFourTitle;
    ImageView mIvFourStateImg;
    View mLineFourTips;
    RelativeLayout mRlFourTips;
    ImageView mIvFirstStateCircle;
    ImageView mIvSecondStateCircle;
    ImageView mIvThirdStateCircle;
    ImageView mIvFourStateCircle;
    TextView mTvVirusPrivacyNumber;
    RelativeLayout mRlTextAndState;
    ViewFlipper mViewFlipperIconGroup;
    RelativeLayout mRlPercent;
    TextView mTvVirusAppNumber;
    RelativeLayout mRlBg;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<PackageInfo> packages;
    private Set<String> virusList;
    private final ArrayList<String> privacyApps = new ArrayList<>();
    private final ArrayList<String> virusApps = new ArrayList<>();
    private int scanned;

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        HttpApiUtils.loadVirusData();
        packages = getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        mTvFirstTitle.setText("隐私泄露检测");
        mTvSecondTitle.setText("病毒应用扫描");
        mTvThirdTitle.setText("网络安全检测");
        mTvFourTitle.setText("系统漏洞检测");
        handler.post(scanStep);
    }

    /** The package names on the virus list kept by HttpApiUtils.loadVirusData. */
    static Set<String> readVirusList() {
        MobileVirusBean bean = Sp.getObj("MobileVirusBean", MobileVirusBean.class);
        Set<String> list = new HashSet<>();
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            list.addAll(Arrays.asList(bean.getData().split("[^A-Za-z0-9._]+")));
            list.remove("");
        }
        return list;
    }

    /** Whether the app asks for a permission through which it can read private data. */
    static boolean isPrivacyRisk(PackageInfo info) {
        if (info.requestedPermissions == null) {
            return false;
        }
        List<String> requested = Arrays.asList(info.requestedPermissions);
        for (String permission : PRIVACY_PERMISSIONS) {
            if (requested.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the phone is on a Wi-Fi that has no password. */
    static boolean isNetworkRisk(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = wifi == null ? null : wifi.getConnectionInfo();
        if (connection == null || connection.getBSSID() == null) {
            return false;
        }
        for (ScanResult result : wifi.getScanResults()) {
            if (connection.getBSSID().equals(result.BSSID)) {
                String caps = result.capabilities == null ? "" : result.capabilities;
                return !caps.contains("WEP") && !caps.contains("PSK") && !caps.contains("EAP") && !caps.contains("SAE");
            }
        }
        return false;
    }

    private final Runnable scanStep = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (scanned < packages.size()) {
                PackageInfo info = packages.get(scanned++);
                if (!getPackageName().equals(info.packageName)) {
                    if (isPrivacyRisk(info)) {
                        privacyApps.add(info.packageName);
                    }
                }
                showScanning(info);
            }
            int percent = packages.isEmpty() ? 100 : scanned * 100 / packages.size();
            mPercentVirusNumber.setText(percent + "%");
            showStages(percent);
            if (percent < 100) {
                handler.postDelayed(this, SCAN_MS / Math.max(packages.size(), 1));
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResult();
                    }
                }, 500);
            }
        }
    };

    private void showScanning(PackageInfo info) {
        PackageManager pm = getPackageManager();
        mTvVirusScan.setText("正在扫描：" + (info.applicationInfo == null ? info.packageName : pm.getApplicationLabel(info.applicationInfo)));
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(info.applicationInfo == null ? null : info.applicationInfo.loadIcon(pm));
        mViewFlipperIconGroup.addView(icon);
        mViewFlipperIconGroup.showNext();
        if (mViewFlipperIconGroup.getChildCount() > 2) {
            mViewFlipperIconGroup.removeViewAt(0);
        }
        mTvVirusPrivacyNumber.setText(String.valueOf(privacyApps.size()));
    }

    /** Each quarter of the scan completes one row with its verdict. */
    private void showStages(int percent) {
        if (percent >= 25) {
            showState(mIvFirstStateCircle, mIvFirstStateImg, privacyApps.isEmpty());
        }
        if (percent >= 50 && virusList == null) {
            findVirusApps();
            showState(mIvSecondStateCircle, mIvSecondStateImg, virusApps.isEmpty());
        }
        if (percent >= 75) {
            boolean networkRisk = isNetworkRisk(this);
            mTvIntentSecurityNumber.setText(networkRisk ? "1" : "0");
            showState(mIvThirdStateCircle, mIvThirdStateImg, !networkRisk);
        }
        if (percent >= 100) {
            showState(mIvFourStateCircle, mIvFourStateImg, Build.VERSION.SDK_INT >= SAFE_SDK);
        }
    }

    /** The installed apps that are on the virus list. */
    private void findVirusApps() {
        virusList = readVirusList();
        for (PackageInfo info : packages) {
            if (virusList.contains(info.packageName) && !getPackageName().equals(info.packageName)) {
                virusApps.add(info.packageName);
            }
        }
        mTvVirusAppNumber.setText(String.valueOf(virusApps.size()));
    }

    private static void showState(ImageView circle, ImageView state, boolean safe) {
        circle.setVisibility(View.GONE);
        state.setVisibility(View.VISIBLE);
        state.setImageResource(safe ? R.drawable.virus_state_safe : R.drawable.virus_state_danger);
    }

    private void showResult() {
        if (isFinishing()) {
            return;
        }
        mIvVirusScan.setVisibility(View.GONE);
        mIvVirusScanFinished.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, VirusKillActivity.class);
        intent.putStringArrayListExtra(VirusKillActivity.EXTRA_PRIVACY_APPS, privacyApps);
        intent.putStringArrayListExtra(VirusKillActivity.EXTRA_VIRUS_APPS, virusApps);
        intent.putExtra(VirusKillActivity.EXTRA_NETWORK_RISK, isNetworkRisk(this));
        intent.putExtra(VirusKillActivity.EXTRA_SYSTEM_RISK, Build.VERSION.SDK_INT < SAFE_SDK);
        startActivity(intent);
        finish();
    }

    public void onViewClicked(View view) {
        handler.removeCallbacks(scanStep);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
