/*
 * Runs a network speed-up screen: a header card shows the current network's name, signal strength,
 * speed and a score that counts up on a four-band gauge, above a list of nearby Wi-Fi access
 * points built from scan results. A broadcast receiver registered in onResume feeds Wi-Fi state,
 * connection, scan and supplicant events into refreshWifiList, wifiListSet and updateSpeedResult.
 * These rebuild the shared wifiList, move the connected network to the top and redraw the header.
 * The optimize time stored under "key_network_optimize_time" gates behaviour: within ten minutes
 * of the last run the header reuses cached signal data, the button pulse stays off and the button
 * opens the finish page instead of the speed animation. Tapping a row joins that network directly
 * or through a password dialog, and the name it records lets the receiver toast once that network
 * reports connected.
 */
package com.syrolia.assist.wifi.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.xinhu.shadu.R;
import com.yanzhenjie.permission.AndPermission;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.customview.YzCardView;
import com.syrolia.assist.permissionrepair.view.MobilePermissionRepairActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.FloatPermissionManager;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobilePermissionUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.VivoFloatPermissionStatus;
import com.syrolia.assist.wifi.WifiInfoManager;
import com.syrolia.assist.wifi.adapter.WifiOptimizeAdapter;
import com.syrolia.assist.wifi.bean.SignalBean;
import com.syrolia.assist.wifi.bean.WifiDataBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Base-class hooks set this up: initPresenter creates the WifiManager and FinishRouter, initView
 * builds the header and list, and onPause tears things down once the activity is finishing. Both
 * Rx intervals deliver on the main thread, so their tick handlers update views directly.
 */
public class WifiOptimizeActivity extends BaseActivity{

    RecyclerView mRecycler;
    RelativeLayout mEmptyView;
    TextView back_tv;
    ImageView iv_warning;
    View status_bar_view;
    TextView tv_no_net;
    RelativeLayout back_rl;
    /**
     * Set true just before preloadAndStartFinish starts the finish page, and cleared on every
     * onResume; being static, it can be read without a reference to this activity.
     */
    public static boolean isFromWifiAd;
    private View headView;

    /**
     * Guards the coarse-location request in refreshWifiList so it is made at most once per
     * activity instance, however many scans come back empty.
     */
    private boolean locationRequested;
    /**
     * Request code shared by requestLocationPermission and the check in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 0;
    private boolean locationGranted;
    private static final String[] LOCATION_PERMISSIONS = new String[] {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private boolean wifiEnableRequested;
    /**
     * Replaced on each onResume, which unregisters the previous receiver first so two are never
     * registered at once.
     */
    private WifiBroadcastReceiver wifiReceiver;

    private RelativeLayout speedBgLayout;
    private RelativeLayout wifiHeadOneLayout;
    private RelativeLayout wifiHeadChildLayout;
    private YzCardView wifiCardView;
    private ImageView wifiIconView;
    private TextView wifiNameView;
    private ImageView wifiLoadingView;
    private TextView accelerateButton;
    private ImageView signalLoadingView;
    private TextView signalStrengthView;
    private TextView noNetCopyView;

    private ImageView speedLoadingView;
    private TextView averageSpeedView;

    private LinearLayout ratingProgressLayout;
    private TextView ratingOneView;
    private TextView ratingTwoView;
    private TextView ratingThreeView;
    private TextView ratingFourView;
    private ImageView ratingPointerView;
    private LinearLayout scoreLayout;
    private TextView scoreView;
    /**
     * Drives the score count-up from animateScore; the tick handler disposes it and sets it to
     * null when the count reaches the score.
     */
    private Disposable countDisposable;

    /**
     * True once a count-up has started; updateSpeedResult clears it only when the shown network
     * name changes, so the score animates once per network rather than on every refresh.
     */
    private boolean ratingAnimating = false;
    /**
     * Named after the colour each band applies: red below 15, yellow for 15 to 49, blue for 50 to
     * 84, green for 85 and up.
     */
    private boolean redRatingShown = false;
    private boolean yellowRatingShown = false;
    private boolean blueRatingShown = false;
    private boolean greenRatingShown = false;
    /**
     * The pointer's current move; animatePointerTo cancels a running one before starting the next,
     * so two animators never write translationX together.
     */
    private ValueAnimator moveAnimator;
    private PathMeasure pathMeasure;
    /**
     * Reused output buffer for PathMeasure.getPosTan: index 0 receives x and index 1 receives y,
     * so animation frames allocate nothing.
     */
    private float[] pointerPosition = new float[2];

    private WifiOptimizeAdapter wifiAdapter;
    /**
     * Shared with wifiAdapter, which renders it. As a CopyOnWriteArrayList, each add, remove or
     * clear copies the backing array, so a traversal already under way keeps seeing the old
     * contents.
     */
    private List<WifiDataBean> wifiList;
    private WifiManager wifiManager;

    private SignalBean signalBean;
    /**
     * Header name from the previous updateSpeedResult; comparing against it decides whether a new
     * network's score should count up again.
     */
    private String lastNetworkName;

    /**
     * 0 until the first connection event, then 1 after CONNECTED and 2 after CONNECTING;
     * wifiListSet turns 1 into the connected label and any other value into the connecting label.
     */
    private int connectState = 0;
    /**
     * Quote-free name of the network the user last asked to join from the list, or empty when
     * nothing is pending; wifiListSet compares it with the connected SSID to toast success once
     * and then empties it.
     */
    private String connectingWifiName = "";
    private Unbinder unbinder;

    private Disposable scanDisposable;
    /**
     * Repeats the button pulse every 3000 ms; it is null whenever no pulse is scheduled, which
     * stopPulseAnimation relies on to decide whether to end pulseAnimator.
     */
    private Disposable pulseDisposable;
    private AnimatorSet pulseAnimator;
    private FinishRouter adLoader;

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is going away for good; a plain pause, such as
        // opening the speed animation screen, keeps the subscriptions, pulse and receiver alive.
        if (isFinishing()) {
            if (unbinder != null) {
                unbinder.unbind();
            }
            if (scanDisposable != null) {
                scanDisposable.dispose();
                scanDisposable = null;
            }
            if (countDisposable != null) {
                countDisposable.dispose();
                countDisposable = null;
            }
            stopPulseAnimation();
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
            }
            Bus.clear();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(findViewById(R.id.status_bar_view))
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    @Override
    public void initPresenter() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        adLoader = new FinishRouter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_optimize_layout;
    }

    @Override
    public void initView() {
        // initHeadView has to run before initWifiList, which adds headView as the adapter header
        // and sets click listeners on header views that would otherwise still be null.
        unbinder = ButterKnife.bind(this);
        subscribeFinishEvent();
        initHeadView();
        initWifiList();
        // 上报网络加速页面的展示事件
        UMMobileAgentUtil.onEvent("xbagg_web_optimize_sy_show");
        // A second event is reported when the page opens on mobile data, on top of the general
        // show event.
        if(NetworkUtils.isMobileData()){
            UMMobileAgentUtil.onEvent("xbagg_web_optimize_sy_offwifi_show");
        }
    }

    private void initHeadView() {
        // Inflated with a null parent, so the view stays detached until addHeaderView hands it to
        // the adapter.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_wifi_optimize_head_view, null);
        speedBgLayout = (RelativeLayout) headView.findViewById(R.id.rlt_bg_head_speed);
        wifiHeadOneLayout = (RelativeLayout) headView.findViewById(R.id.rlt_wifi_head_one_view);
        wifiHeadChildLayout = (RelativeLayout) headView.findViewById(R.id.rlt_wifi_head_one_child_view);
        wifiCardView = (YzCardView) headView.findViewById(R.id.main_card_wifi_view);
        wifiIconView = (ImageView) headView.findViewById(R.id.img_wifi_icon);
        wifiLoadingView = (ImageView) headView.findViewById(R.id.img_wifi_loading);
        accelerateButton = (TextView) headView.findViewById(R.id.tv_net_accelerate_btn);
        noNetCopyView = (TextView) headView.findViewById(R.id.tv_wifi_not_net_copy);
        signalLoadingView = (ImageView) headView.findViewById(R.id.img_signal_strength_loading);
        wifiNameView = (TextView) headView.findViewById(R.id.tv_wifi_name);
        signalStrengthView = (TextView) headView.findViewById(R.id.tv_signal_strength_copy);
        speedLoadingView = (ImageView) headView.findViewById(R.id.img_average_speed_loading);
        averageSpeedView = (TextView) headView.findViewById(R.id.tv_average_speed_copy);
        ratingProgressLayout = (LinearLayout) headView.findViewById(R.id.llt_network_rating_progress);
        ratingOneView = (TextView) headView.findViewById(R.id.tv_network_rating_one);
        ratingTwoView = (TextView) headView.findViewById(R.id.tv_network_rating_two);
        ratingThreeView = (TextView) headView.findViewById(R.id.tv_network_rating_three);
        ratingFourView = (TextView) headView.findViewById(R.id.tv_network_rating_four);
        ratingPointerView = (ImageView) headView.findViewById(R.id.img_network_rating_pointer);
        scoreLayout = (LinearLayout) headView.findViewById(R.id.llt_network_score_view);
        scoreView = (TextView) headView.findViewById(R.id.tv_network_score_view);
    }

    private void initWifiList() {
        // Builds a fresh list and adapter each time it runs, which also happens again after
        // location permission is granted in onRequestPermissionsResult.
        wifiList = new CopyOnWriteArrayList<>();
        wifiList.clear();
        wifiAdapter = new WifiOptimizeAdapter(this, wifiList);
        wifiAdapter.setItemClickListener(new WifiOptimizeAdapter.WifiItemClickListener() {
            @Override
            public void onClick(WifiDataBean wifiDataBean) {
                UMMobileAgentUtil.onEvent("xbagg_web_optimize_sy_feedwifi_click");
                // Only rows labelled unconnected or saved react; connected or connecting rows do
                // nothing. getState is called without a null check, which holds because
                // refreshWifiList and wifiListSet set a state on every row.
                if (wifiDataBean.getState().equals("未连接") || wifiDataBean.getState().equals("已保存")) {
                    String capabilities = wifiDataBean.getCapabilities();
                    // A non-null result is a stored configuration for this SSID, handed to
                    // addNetWork as it is.
                    WifiConfiguration tempConfig = WifiInfoManager.isExsits(wifiDataBean.getWifiName(), WifiOptimizeActivity.this);
                    // Open networks need no password: an existing configuration is reused,
                    // otherwise one is created with a null password before joining.
                    if (WifiInfoManager.getWifiCipher(capabilities) == WifiInfoManager.WifiCipherType.WIFICIPHER_NOPASS) {
                        if (tempConfig == null) {
                            WifiConfiguration wifiConfig = WifiInfoManager.createWifiConfig(wifiDataBean.getWifiName(), null, WifiInfoManager.WifiCipherType.WIFICIPHER_NOPASS);
                            WifiInfoManager.addNetWork(wifiConfig, WifiOptimizeActivity.this);
                        } else {
                            WifiInfoManager.addNetWork(tempConfig, WifiOptimizeActivity.this);
                        }
                        // Quotes are stripped so the value matches connectedWifiName after the
                        // same stripping in wifiListSet, which then shows the success toast.
                        connectingWifiName = wifiDataBean.getWifiName().replace("\"", "");
                    } else {
                        // A secured network with a stored configuration rejoins without asking for
                        // the password again.
                        if (tempConfig != null) {
                            WifiInfoManager.addNetWork(tempConfig, WifiOptimizeActivity.this);
                            connectingWifiName = wifiDataBean.getWifiName().replace("\"", "");
                        } else {
                            // With no stored configuration the dialog collects the password;
                            // connectingWifiName changes only when the dialog calls
                            // passwordFinish.
                            WifiPasswordDialog.IPasswordFinish passwordFinish = new WifiPasswordDialog.IPasswordFinish() {
                                @Override
                                public void passwordFinish(String wifiName) {
                                    connectingWifiName = wifiName.replace("\"", "");
                                }
                            };
                            WifiPasswordDialog mWifiDialog;
                            mWifiDialog = new WifiPasswordDialog(WifiOptimizeActivity.this, wifiDataBean.getWifiName(),
                                    wifiDataBean.getCapabilities(), passwordFinish);
                            if (!mWifiDialog.isShowing()) {
                                mWifiDialog.show();
                            }
                        }
                    }
                }
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(wifiAdapter);
        // headView becomes the first adapter row, above the access points, so the header scrolls
        // with the list.
        wifiAdapter.addHeaderView(headView);
        boolean networkFlag = NetWorkUtils.hasNetwork(this);
        // Picks the header's starting look from whether any network is up: loading spinners, or
        // the no-network texts and a zero score.
        showNetworkState(networkFlag);
        initClickListeners();
        // Off Wi-Fi the empty view and its rescan hint show at once and Wi-Fi is switched on; the
        // WIFI_STATE_ENABLED broadcast that follows makes the receiver call refreshWifiList.
        if (!NetWorkUtils.isWifi(this)) {
            mEmptyView.setVisibility(View.VISIBLE);
            if (tv_no_net != null) {
                tv_no_net.setText(HighlightUtils.highlight("未扫描到可网络，点击重新扫描~", "重新扫描", "#4286F5"));
            }
            // setWifiEnabled returns whether the request was accepted; the result is kept in
            // wifiEnableRequested.
            wifiEnableRequested = wifiManager.setWifiEnabled(true);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back here clears the flag set when the finish page was launched.
        isFromWifiAd = false;
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
        if (iv_warning != null) {
            // Rechecked on each resume, so granting the missing permissions elsewhere and
            // returning hides the warning icon.
            if (needPermissionRepair()) {
                iv_warning.setVisibility(View.VISIBLE);
            } else {
                iv_warning.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Routes four Wi-Fi broadcasts into the list and header; registered without a handler, it runs
     * on the main thread and may touch views directly.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        public WifiBroadcastReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra defaults to 0, which is WIFI_STATE_DISABLING and matches none of
                // the branches.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    ToastUtils.ShowToastNoAppName("WIFI处于关闭状态");
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                    Log.i("logMaster", "WIFI_STATE_ENABLING= ");
                    // While Wi-Fi is coming up the header shows its loading state; once enabled,
                    // the list is rebuilt from the latest scan results.
                    setScanningState(true);
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    Log.i("logMaster", "WIFI_STATE_ENABLED= ");
                    refreshWifiList();
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // On disconnect every row is relabelled saved or unconnected, dropping any
                // connected or connecting label. The labels change before the isFastClick check,
                // so when that check returns early the data is updated but the adapter is not
                // notified until a later refresh.
                if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                    for (int i = 0; i < wifiList.size(); i++) {
                        if (WifiInfoManager.isExsits(WifiInfoManager.removeDoubleQuotes(wifiList.get(i).ssid), WifiOptimizeActivity.this) != null) {
                            wifiList.get(i).setState("已保存");
                        } else {
                            wifiList.get(i).setState("未连接");
                        }
                    }
                    if (MobileAppUtil.isFastClick()) return;
                    Log.i("logMaster", "DISCONNECTED= ");
                    if (wifiAdapter != null) {
                        wifiAdapter.notifyDataSetChanged();
                    }
                } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    setScanningState(false);
                    Log.i("logMaster", "CONNECTED= ");
                    // 1 marks a finished connection; the SSID comes from the current connection
                    // info in quoted form, which is what wifiListSet matches against.
                    connectState = 1;
                    wifiListSet(WifiInfoManager.getConnectedWifiInfo(WifiOptimizeActivity.this).getSSID(), connectState);
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                    // Only the state is recorded; rows show the connecting label the next time
                    // wifiListSet runs, for example after scan results arrive.
                    connectState = 2;
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Log.i("logMaster", "SCAN_RESULTS_AVAILABLE_ACTION= ");
                // New scan results rebuild the list and then move the connected network, if any,
                // to the top.
                wifiListChange();
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // When isFastClick returns true the event is dropped entirely, password-error
                // check and header refresh included.
                if (MobileAppUtil.isFastClick()) return;
                Log.i("logMaster", "SUPPLICANT_STATE_CHANGED_ACTION= ");
                int wifiError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                // A missing error extra defaults to 0, which is not ERROR_AUTHENTICATING (1), so
                // no password toast appears.
                if (wifiError == WifiManager.ERROR_AUTHENTICATING) {
                    ToastUtils.showShort("密码错误");
                }
                // The header comes from the cache when an optimize ran within the last ten
                // minutes, otherwise from a fresh measurement.
                updateSpeedResult(isOptimizedRecently());
            }
        }
    }

    /**
     * Swaps the network name for the spinner while Wi-Fi is being switched on from the accelerate
     * button; hideWifiLoading does the reverse.
     */
    private void showWifiLoading() {
        if (wifiNameView != null) {
            wifiNameView.setVisibility(View.GONE);
        }
        if (wifiLoadingView != null) {
            wifiLoadingView.setVisibility(View.VISIBLE);
            startLoadingAnim(wifiLoadingView);
        }
    }

    private void hideWifiLoading() {
        if (wifiLoadingView != null) {
            stopLoadingAnim(wifiLoadingView);
            wifiLoadingView.setVisibility(View.GONE);
        }
        if (wifiNameView != null) {
            wifiNameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * refreshWifiList has to come first: wifiListSet returns at once on an empty list, and it
     * relabels and reorders the rows refreshWifiList has just rebuilt.
     */
    public void wifiListChange() {
        refreshWifiList();

        WifiInfo connectedWifiInfo = WifiInfoManager.getConnectedWifiInfo(WifiOptimizeActivity.this);
        if (connectedWifiInfo != null) {
            String APname = connectedWifiInfo.getSSID();
            wifiListSet(APname, connectState);
        }
    }

    /**
     * Relabels every row, then copies the first row whose quoted name equals connectedWifiName
     * into a new bean labelled connected (state 1) or connecting (any other state), removes the
     * original and inserts the copy at index 0.
     */
    public void wifiListSet(String connectedWifiName, int state) {
        // An empty list stops everything, the header name included, so the header name only
        // updates once a scan has produced rows.
        if (CollectionUtils.isEmpty(wifiList)) return;

        wifiNameView.setText(connectedWifiName.replace("\"", ""));
        // If the empty view is still showing while a connection exists, its click handling is run
        // as if tapped.
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.performClick();
        }
        // The header is redrawn before the list is touched, so it changes even when the connected
        // network is missing from the scan.
        updateSpeedResult(isOptimizedRecently());

        // Despite its name this holds a copy of the connected row, and only level, name,
        // capabilities, secured flag and state are copied into it.
        WifiDataBean maxSignalWifiDataBean = new WifiDataBean();
        for (int k = 0; k < wifiList.size(); k++) {
            if (WifiInfoManager.isExsits(WifiInfoManager.removeDoubleQuotes(wifiList.get(k).ssid), this) != null) {
                wifiList.get(k).setState("已保存");
            } else {
                wifiList.get(k).setState("未连接");
            }
        }

        // -1 means not found yet; the check stops matching after the first hit, so with duplicate
        // names only the earliest row moves.
        int maxSignalIndex = -1;
        for (int j = 0; j < wifiList.size(); j++) {
            WifiDataBean wifiDataBean = wifiList.get(j);
            if (maxSignalIndex == -1) {
                // Row names are stored without quotes and wrapped here: a row named Home matches
                // when connectedWifiName is "\"Home\"".
                if (("\"" + wifiDataBean.getWifiName() + "\"").equals(connectedWifiName)) {
                    maxSignalWifiDataBean.setLevel(wifiDataBean.getLevel());
                    maxSignalWifiDataBean.setWifiName(wifiDataBean.getWifiName());
                    maxSignalWifiDataBean.setCapabilities(wifiDataBean.getCapabilities());
                    maxSignalWifiDataBean.setSecured(wifiDataBean.isSecured());
                    if (state == 1) {
                        maxSignalWifiDataBean.setState("已连接");
                    } else {
                        maxSignalWifiDataBean.setState("正在连接");
                    }
                    maxSignalIndex = j;
                }
            }
        }

        // When the connected network is absent from the rows nothing is reordered and the adapter
        // is not notified.
        if (maxSignalIndex != -1) {
            // Removing before inserting keeps the index valid; inserting at 0 first would shift
            // the matched row to maxSignalIndex + 1.
            wifiList.remove(maxSignalIndex);
            wifiList.add(0, maxSignalWifiDataBean);
            Log.i("logMaster", "connectedWifiInfo= " + connectedWifiName + ",mConnectingWifiName:" + connectingWifiName);
            // The toast needs a finished connection and a pending name from a list tap that equals
            // the connected SSID without quotes; emptying the name afterwards keeps later
            // CONNECTED broadcasts from toasting again.
            if (maxSignalWifiDataBean.getState().equals("已连接") && connectingWifiName.equals(connectedWifiName.replaceAll("\"", ""))) {
                ToastUtils.showShort("连接成功");
                connectingWifiName = "";
            }
            wifiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds wifiList from the latest scan results, labels and sorts them, or, with no results,
     * shows the empty view and redraws the header.
     */
    private void refreshWifiList() {
        List<ScanResult> scanResultList = WifiInfoManager.getWifiScanResult(this);
        scanResultList = WifiInfoManager.noSameName(scanResultList);
        // With no results and no coarse-location permission, the runtime request is made once,
        // since scan results can come back empty without that permission.
        if (!locationRequested && scanResultList.size() == 0
                && !Target26Helper.hasAccessCoarseLocationPermission()) {
            AndPermission.with(mContext).runtime().permission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onGranted(data -> onPermissionGranted(data))
                    .onDenied(data -> onPermissionDenied(data))
                    .start();
            locationRequested = true;
        }
        // Emptied before the branch, so an empty scan leaves an empty list and a following
        // wifiListSet does nothing.
        wifiList.clear();
        if (CollectionUtils.isNotEmpty(scanResultList)) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            List<WifiDataBean> tempList = new ArrayList<>();
            tempList.clear();
            // Each scan result becomes one row carrying its unquoted name, saved or unconnected
            // label, capabilities, level from calculateSignalLevel and a secured flag.
            for (int i = 0; i < scanResultList.size(); i++) {
                WifiDataBean wifiDataBean = new WifiDataBean(this, scanResultList.get(i));
                wifiDataBean.setWifiName(WifiInfoManager.removeDoubleQuotes(scanResultList.get(i).SSID));
                if (WifiInfoManager.isExsits(WifiInfoManager.removeDoubleQuotes(scanResultList.get(i).SSID), this) != null) {
                    wifiDataBean.setState("已保存");
                } else {
                    wifiDataBean.setState("未连接");
                }
                wifiDataBean.setCapabilities(scanResultList.get(i).capabilities);
                wifiDataBean.setLevel(WifiInfoManager.calculateSignalLevel(scanResultList.get(i).level));
                // secured is false only for the no-password cipher type; every other type counts
                // as secured.
                if (WifiInfoManager.getWifiCipher(scanResultList.get(i).capabilities) == WifiInfoManager.WifiCipherType.WIFICIPHER_NOPASS) {
                    wifiDataBean.setSecured(false);
                } else {
                    wifiDataBean.setSecured(true);
                }
                tempList.add(wifiDataBean);
                // Sorts descending by level after each insert: for rows with levels 1 and 3,
                // compare(1-row, 3-row) returns 3 - 1 = 2, so the 3 row goes first. Only the final
                // order matters, since tempList is copied into wifiList after the loop.
                Collections.sort(tempList, new Comparator<WifiDataBean>() {
                    @Override
                    public int compare(WifiDataBean a, WifiDataBean b) {
                        return b.getLevel() - a.getLevel();
                    }
                });
            }
            // A single addAll copies the backing array once instead of once per row.
            wifiList.addAll(tempList);
        } else {
            // Already on Wi-Fi with no results, the empty view's click handling is run as if
            // tapped, then the view is shown with its rescan hint.
            if (mEmptyView != null) {
                if (NetWorkUtils.isWifi(this)) {
                    mEmptyView.performClick();
                }
                mEmptyView.setVisibility(View.VISIBLE);
                if (tv_no_net != null) {
                    tv_no_net.setText(HighlightUtils.highlight("未扫描到可网络，点击重新扫描~", "重新扫描", "#4286F5"));
                }
            }
            // Turns the spinners on, but updateSpeedResult right after hides them again and
            // redraws the header from the current network state.
            setScanningState(true);
            updateSpeedResult(isOptimizedRecently());
        }
    }

    private static void onPermissionGranted(List<String> permissionList) {
    }

    /**
     * Runs when the coarse-location request from refreshWifiList is refused; locationRequested
     * stays true, so it is not asked again.
     */
    private static void onPermissionDenied(List<String> permissionList) {
        ToastUitl.showShort("授权失败");
    }

    /**
     * The header card, its first row and the speed background all forward taps to the accelerate
     * button, so they share its 600 ms fast-tap guard and its analytics event.
     */
    private void initClickListeners() {
        accelerateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TimeUtils.isFastClick(600)) {
                    return;
                }
                // With a network the speed-up flow starts; without one, Wi-Fi is switched on and
                // the name gives way to the spinner until broadcasts redraw the header.
                if (NetWorkUtils.hasNetwork(WifiOptimizeActivity.this)) {
                    startAcceleration();
                } else {
                    wifiEnableRequested = wifiManager.setWifiEnabled(true);
                    showWifiLoading();
                }
                // 上报网络加速按钮点击事件
                UMMobileAgentUtil.onEvent("xbagg_web_optimize_sy_webspeed_click");
            }
        });
        wifiHeadOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accelerateButton.performClick();
            }
        });
        wifiCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accelerateButton.performClick();
            }
        });
        speedBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accelerateButton.performClick();
            }
        });
    }

    /**
     * The pulse stops first because both branches leave for another screen; finish-page content is
     * preloaded in both.
     */
    private void startAcceleration() {
        stopPulseAnimation();
        adLoader.preloadNewsAndAd(PageType.WIFI_SPEED);
        // Within ten minutes of the last run the speed animation is skipped and the finish page
        // opens directly.
        if (isOptimizedRecently()) {
            preloadAndStartFinish(PageType.WIFI_SPEED);
        } else {
            openSpeedAnimActivity();
        }
    }

    /**
     * 600000 ms is ten minutes: a run stored at 1,000,000 and a clock of 1,300,000 give 300,000,
     * under the limit, so true; at 1,700,000 the gap of 700,000 gives false.
     */
    private boolean isOptimizedRecently() {
        long diff = System.currentTimeMillis() - PrefsUtil.getInstance().getLong("key_network_optimize_time");
        return diff < 600000L;
    }

    /**
     * Flags the finish page as reached from here, stamps Constants.lastFinishTime, preloads by
     * config for fromType, then starts the finish page with the bundle; nothing happens when
     * adLoader is null.
     */
    private void preloadAndStartFinish(int fromType) {
        if (adLoader != null) {
            isFromWifiAd = true;
            Bundle bundle = new Bundle();
            Constants.lastFinishTime = System.currentTimeMillis();
            bundle.putBoolean("key_wifi_from_main", true);
            adLoader.preloadNewsAndAdByConfig(fromType);
            bundle.putInt("from", fromType);
            bundle.putBoolean("key_is_interval_finish", true);
            adLoader.startFinishActivity(bundle);
        }
    }

    /**
     * Called once from initWifiList; with a network it only starts the spinners and leaves the
     * texts for updateSpeedResult.
     */
    private void showNetworkState(boolean networkFlag) {
        if (networkFlag) {
            startLoadingAnim(wifiLoadingView);
            startLoadingAnim(signalLoadingView);
            startLoadingAnim(speedLoadingView);
        } else {
            wifiHeadChildLayout.setVisibility(View.GONE);
            noNetCopyView.setVisibility(View.VISIBLE);
            accelerateButton.setText("重新连接");
            signalStrengthView.setText("无网络");
            averageSpeedView.setText("无网络");
            scoreView.setText("0");
        }
    }

    /**
     * true shows the header detail row and the three spinners and hides the no-network text; false
     * stops and hides the spinners without touching other views.
     */
    private void setScanningState(boolean isScanning) {
        if (isScanning) {
            if (wifiHeadChildLayout != null) {
                wifiHeadChildLayout.setVisibility(View.VISIBLE);
            }
            if (noNetCopyView != null) {
                noNetCopyView.setVisibility(View.GONE);
            }
            if (wifiLoadingView != null) {
                wifiLoadingView.setVisibility(View.VISIBLE);
                startLoadingAnim(wifiLoadingView);
            }
            if (signalLoadingView != null) {
                signalLoadingView.setVisibility(View.VISIBLE);
                startLoadingAnim(signalLoadingView);
            }
            if (speedLoadingView != null) {
                speedLoadingView.setVisibility(View.VISIBLE);
                startLoadingAnim(speedLoadingView);
            }
        } else {
            if (wifiLoadingView != null) {
                stopLoadingAnim(wifiLoadingView);
                wifiLoadingView.setVisibility(View.GONE);
            }
            if (signalLoadingView != null) {
                stopLoadingAnim(signalLoadingView);
                signalLoadingView.setVisibility(View.GONE);
            }
            if (speedLoadingView != null) {
                stopLoadingAnim(speedLoadingView);
                speedLoadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides all spinners, then fills the header from signal data or shows the no-network texts.
     * fromCache is true in the ten minutes after an optimize, so the stored result is shown
     * instead of a new measurement.
     */
    private void updateSpeedResult(boolean fromCache) {
        stopLoadingAnim(wifiLoadingView);
        stopLoadingAnim(signalLoadingView);
        stopLoadingAnim(speedLoadingView);
        signalLoadingView.setVisibility(View.GONE);
        speedLoadingView.setVisibility(View.GONE);
        wifiLoadingView.setVisibility(View.GONE);

        boolean networkOK = NetWorkUtils.hasNetwork(WifiOptimizeActivity.this);
        if (networkOK) {
            wifiHeadChildLayout.setVisibility(View.VISIBLE);
            noNetCopyView.setVisibility(View.GONE);
            accelerateButton.setText("网络加速");
            WifiInfoManager wifiInfoManager = WifiInfoManager.getInstance();
            // A cache hit needs both fromCache and a stored object; otherwise getNetRssi measures
            // now and calculateNetworkRating fills in the rating on that bean before it is read
            // below.
            SignalBean obj = Sp.getObj("network_optimize_wifi_info", SignalBean.class);
            if (fromCache && obj != null) {
                signalBean = obj;
            } else {
                signalBean = wifiInfoManager.getNetRssi(this);
                wifiInfoManager.calculateNetworkRating(signalBean);
            }
            if (signalBean != null) {
                // Cellular types name the network by operator and generation; Wi-Fi only swaps the
                // icon and keeps the name wifiListSet wrote.
                switch (signalBean.getType()) {
                    case NETWORK_2G:
                        wifiNameView.setText(PhoneUtils.getSimOperatorByMnc() + "2G");
                        wifiIconView.setImageResource(R.drawable.activity_wifi_optimize_head_network_icon);
                        break;
                    case NETWORK_3G:
                        wifiNameView.setText(PhoneUtils.getSimOperatorByMnc()+ "3G");
                        wifiIconView.setImageResource(R.drawable.activity_wifi_optimize_head_network_icon);
                        break;
                    case NETWORK_4G:
                        wifiNameView.setText(PhoneUtils.getSimOperatorByMnc()+"4G");
                        wifiIconView.setImageResource(R.drawable.activity_wifi_optimize_head_network_icon);
                        break;
                    case NETWORK_WIFI:
                        wifiIconView.setImageResource(R.drawable.activity_wifi_optimize_head_wifi_icon);
                        break;
                }
                // Levels 4, 3 and 2 get their own labels; 1, 0 and any other value fall to the
                // weakest one.
                switch (signalBean.getLevel()) {
                    case 4:
                        signalStrengthView.setText("强");
                        break;
                    case 3:
                        signalStrengthView.setText("较强");
                        break;
                    case 2:
                        signalStrengthView.setText("较弱");
                        break;
                    default:
                        signalStrengthView.setText("弱");
                }
                wifiNameView.setVisibility(View.VISIBLE);
                signalStrengthView.setVisibility(View.VISIBLE);
                averageSpeedView.setText(signalBean.getCurSpeed() + signalBean.getSpeedUnit());
                averageSpeedView.setVisibility(View.VISIBLE);
                int rating = signalBean.getNetworkRating();

                String networkName = wifiNameView.getText().toString();
                // A new count is allowed when the name is non-empty, the rating positive and the
                // name differs, ignoring case, from the previous refresh; before the first count
                // ratingAnimating is already false.
                if (!TextUtils.isEmpty(networkName) && rating > 0 && !networkName.equalsIgnoreCase(lastNetworkName)) {
                    ratingAnimating = false;
                }

                if (!ratingAnimating) {
                    animateScore(scoreView, rating);
                    // The final score is written at once, but the first tick 400 ms later
                    // overwrites it with 0 and the count climbs back. With a rating of 0,
                    // animateScore does nothing and this 0 stays.
                    scoreView.setText(rating + "");
                }
                // Recorded after the check, so the next refresh compares against the name shown
                // now.
                lastNetworkName = wifiNameView.getText().toString();

                // Only fresh measurements are saved, so a cached bean is never written back over
                // itself.
                if (!fromCache) {
                    Sp.put("network_optimize_wifi_info", signalBean);
                }
            }
        } else {
            wifiHeadChildLayout.setVisibility(View.GONE);
            noNetCopyView.setVisibility(View.VISIBLE);
            accelerateButton.setText("重新连接");
            signalStrengthView.setText("无网络");
            averageSpeedView.setText("无网络");
            scoreView.setText("0");
        }
    }

    /**
     * Counts target up to score, moving the gauge pointer and recolouring the header, back bar and
     * status bar as the count enters each band; nothing happens for a score of 0 or below or a
     * null target.
     */
    private void animateScore(final TextView target, final int score) {
        if (score > 0 && target != null) {
            // Set here and never cleared in this method; only updateSpeedResult clears it, when
            // the network name changes.
            ratingAnimating = true;
            redRatingShown = yellowRatingShown = blueRatingShown = greenRatingShown = false;
            // The first tick comes after 400 ms, and then one tick arrives every 4000 / score ms,
            // so the count reaches the score in about four seconds whatever its size. For a score
            // of 80 the period is 50 ms, and ticks 0 to 80 take about 4.4 s. The guard above keeps
            // score above zero here, so the division never sees zero. A count still running for
            // an earlier network is disposed first, so only the new one ticks.
            if (countDisposable != null) {
                countDisposable.dispose();
            }
            countDisposable = Observable.interval(400, 4000 / score, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // The stream is disposed on the tick that reaches the score, but that tick
                        // is still drawn below, so for a score of 80 the text ends on 80.
                        if (tick >= score) {
                            countDisposable.dispose();
                            countDisposable = null;
                        }
                        if (target != null) {
                            target.setText(tick + "");
                        }
                        // The bands are 85 and up, 50 to 84, 15 to 49, and below 15. Each band's
                        // flag is set on first entry, so its pointer move and colour change run
                        // once per band while the count climbs, not on every tick. The flags are
                        // cleared when a count starts, so a replay moves through its own bands.
                        if (tick>=85) { // 优
                            if (!greenRatingShown) {
                                animatePointerTo(ratingPointerView, ratingFourView);
                                ratingOneView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_one));
                                ratingTwoView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_two));
                                ratingThreeView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_two));
                                ratingFourView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_green_four));
                                speedBgLayout.setBackgroundColor(getResources().getColor(R.color.color_3ae746));
                                back_rl.setBackgroundColor(getResources().getColor(R.color.color_3ae746));
                                status_bar_view.setBackgroundColor(getResources().getColor(R.color.color_3ae746));
                                greenRatingShown = true;
                            }
                        } else if (tick>=50) { // 良
                            if (!blueRatingShown) {
                                animatePointerTo(ratingPointerView, ratingThreeView);
                                ratingOneView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_one));
                                ratingTwoView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_two));
                                ratingThreeView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_blue_three));
                                ratingFourView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_four));
                                speedBgLayout.setBackgroundColor(getResources().getColor(R.color.color_3598fa));
                                back_rl.setBackgroundColor(getResources().getColor(R.color.color_3598fa));
                                status_bar_view.setBackgroundColor(getResources().getColor(R.color.color_3598fa));
                                blueRatingShown = true;
                            }
                        } else if (tick>=15) { // 中
                            if (!yellowRatingShown) {
                                animatePointerTo(ratingPointerView, ratingTwoView);
                                ratingOneView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_one));
                                ratingTwoView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_yellow_two));
                                ratingThreeView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_two));
                                ratingFourView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_four));
                                speedBgLayout.setBackgroundColor(getResources().getColor(R.color.color_e6a933));
                                back_rl.setBackgroundColor(getResources().getColor(R.color.color_e6a933));
                                status_bar_view.setBackgroundColor(getResources().getColor(R.color.color_e6a933));
                                yellowRatingShown = true;
                            }
                        } else { // 差
                            if (!redRatingShown) {
                                animatePointerTo(ratingPointerView, ratingOneView);
                                ratingOneView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_red_one));
                                ratingTwoView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_two));
                                ratingThreeView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_two));
                                ratingFourView.setBackground(getResources().getDrawable(R.drawable.wifi_optimize_network_rating_grey_four));
                                speedBgLayout.setBackgroundColor(getResources().getColor(R.color.color_f62f48));
                                back_rl.setBackgroundColor(getResources().getColor(R.color.color_f62f48));
                                status_bar_view.setBackgroundColor(getResources().getColor(R.color.color_f62f48));
                                redRatingShown = true;
                            }
                        }
                        // Runs on every tick, so each tick replaces the pulse schedule until the
                        // count stops.
                        startPulseAnimation();
                    });
        }
    }

    /**
     * Slides the pointer from where it is now to three eighths into the rating label, over 300 ms
     * with ease-in and ease-out.
     */
    private void animatePointerTo(final ImageView target, final TextView rating) {
        if (target == null || rating == null) {
            return;
        }
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
        // Window positions are made relative to ratingProgressLayout, so both ends are in that
        // layout's coordinates; the views must already be laid out for the positions and measured
        // width to mean anything.
        int[] progressPos = new int[2];
        ratingProgressLayout.getLocationInWindow(progressPos);
        int[] ivPos = new int[2];
        target.getLocationInWindow(ivPos);
        int[] tvPos = new int[2];
        rating.getLocationInWindow(tvPos);
        float startX = ivPos[0] - progressPos[0];
        float startY = ivPos[1] - progressPos[1];
        // Integer arithmetic: a label 100 px wide gives 100 * 3 / 8 = 37, not 37.5.
        float endX = tvPos[0] - progressPos[0] + rating.getMeasuredWidth() * 3 / 8;
        float endY = tvPos[1] - progressPos[1];
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        pathMeasure = new PathMeasure(path, false);
        // The animated value is a distance along the straight path, from 0 to its length, which
        // getPosTan turns into a point.
        moveAnimator = ValueAnimator.ofFloat(0f, pathMeasure.getLength());
        moveAnimator.setDuration(300);
        moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, pointerPosition, null);
                // Only x is applied, as the point's x in the layout's coordinates rather than an
                // offset from the start; the y ends only lengthen the path.
                target.setTranslationX(pointerPosition[0]);
            }
        });
        moveAnimator.start();
    }

    /**
     * Schedules the accelerate button to pulse every three seconds until an optimize has run in
     * the last ten minutes; inside that window it only drops the schedule and returns.
     */
    private void startPulseAnimation() {
        if (isOptimizedRecently()) {
            if (pulseDisposable != null) {
                pulseDisposable.dispose();
                pulseDisposable = null;
            }
            return;
        }
        // The count calls this on every tick: the pulse of the call before is stopped first, so a
        // single interval pulses.
        stopPulseAnimation();
        // Each axis scales 1.0 to 1.06 and back, repeated twice more in reverse, and both axes
        // play together.
        ObjectAnimator scaleNY = ObjectAnimator.ofFloat(accelerateButton, "scaleY", 1.0f, 1.06f, 1.0f);
        scaleNY.setRepeatCount(2);
        scaleNY.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator scaleNX = ObjectAnimator.ofFloat(accelerateButton, "scaleX", 1.0f, 1.06f, 1.0f);
        scaleNX.setRepeatCount(2);
        scaleNX.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator = new AnimatorSet();
        // The set's 600 ms applies to each child, so one pulse is three passes, about 1.8 s,
        // inside the 3000 ms period.
        pulseAnimator.setDuration(600);
        pulseAnimator.setInterpolator(new AccelerateInterpolator());
        pulseAnimator.play(scaleNY).with(scaleNX);
        // First pulse after 10 ms, then every 3000 ms; with no subscribeOn the interval runs on
        // RxJava's default computation scheduler and only the handler moves to the main thread.
        pulseDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (pulseAnimator != null) {
                        pulseAnimator.start();
                    }
                    // Checked after each start, so the schedule and the pulse just started stop
                    // once an optimize time falls within the window.
                    if (isOptimizedRecently()) {
                        stopPulseAnimation();
                    }
                });
    }

    /**
     * pulseAnimator is ended only when a schedule existed; ending jumps the scale to its final
     * 1.0, leaving the button at normal size.
     */
    private void stopPulseAnimation() {
        if (pulseDisposable != null) {
            pulseDisposable.dispose();
            pulseDisposable = null;
            if (pulseAnimator != null) {
                pulseAnimator.end();
            }
        }
    }

    /**
     * When "wifi_optimize_finish" is published on the Bus, the header redraws, from the cache if
     * the run was recent, and the pulse stops.
     */
    private void subscribeFinishEvent() {
        Bus.subscribe("wifi_optimize_finish", new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                accelerateButton.setText("已加速");
                updateSpeedResult(isOptimizedRecently());
                stopPulseAnimation();
            }
        });
    }

    private void startLoadingAnim(ImageView view) {}

    private void stopLoadingAnim(ImageView view) {}

    /**
     * One 800 ms fast-tap guard covers the back text, the empty view and the warning icon.
     */
    public void onViewClicked(View view) {
        if (TimeUtils.isFastClick(800)) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_tv:
                onBackPressed();
                break;
            case R.id.empty:
                // The 2000 ms check only decides whether the scanning toast shows; the scan or
                // Wi-Fi switch-on below runs either way.
                if (TimeUtils.isFastClick(2000)) {
                    ToastUtils.ShowToastNoAppName("正在扫描中...");
                }
                // Without a Wi-Fi connection, switching Wi-Fi on leads to WIFI_STATE_ENABLED and a
                // list refresh in the receiver; with one, a scan starts and its results come back
                // as SCAN_RESULTS_AVAILABLE_ACTION.
                if (!NetworkUtils.isWifiConnected()) {
                    wifiEnableRequested = wifiManager.setWifiEnabled(true);
                } else {
                    wifiManager.startScan();
                }
                break;
            case R.id.iv_warning:
                startActivity(new Intent(this, MobilePermissionRepairActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    /**
     * The optimize time is stored right after the speed animation screen starts; from then on
     * isOptimizedRecently is true for ten minutes, which stops the pulse and sends later taps to
     * the finish page.
     */
    private void openSpeedAnimActivity() {
        Intent intent = new Intent(this, WifiSpeedAnimActivity.class);
        intent.putExtra("key_wifi_from_main", true);
        intent.putExtra("key_from_network_optimize", true);
        startActivity(intent);
        PrefsUtil.getInstance().putLong("key_network_optimize_time", System.currentTimeMillis());
    }

    /**
     * true when any of the checked permissions is missing, which makes onResume show the warning
     * icon.
     */
    private boolean needPermissionRepair() {
        boolean floatPermissionRequired;
        // When RomUtil.isVivo is true, any status other than 0 counts as missing; otherwise the
        // float check fails unless isAdaptation or getAppOps passes.
        if (RomUtil.isVivo()) {
            int floatPermissionStatus = VivoFloatPermissionStatus.getFloatPermissionStatus(MobileManagerApplication.getInstance().getApplicationContext());
            floatPermissionRequired = (floatPermissionStatus != 0);
        } else {
            floatPermissionRequired = !(FloatPermissionManager.getInstance().isAdaptation()
                    || MobileAppUtil.getAppOps(MobileAppUtil.getContext()));
        }
        // The float result is OR-ed with four more checks, so a single failing check returns true.
        return floatPermissionRequired
                || !MobileAppUtil.getAppOps(this)
                || !MobilePermissionUtil.checkOpenInBackground(this)
                || !MobilePermissionUtil.checkNotificationPermission(this)
                || !MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext());
    }

    /**
     * Asks for both location permissions under request code 0; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            boolean granted = true;
            // Every entry must be granted; an empty result array leaves granted true, since the
            // loop never runs.
            for (int flag : grantResults) {
                if (flag != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                locationGranted = true;
                // After a grant the list is rebuilt only when Wi-Fi is on; otherwise a toast
                // reports Wi-Fi off or the permission missing.
                if (WifiInfoManager.isOpenWifi(this) && locationGranted) {
                    initWifiList();
                } else {
                    ToastUtils.ShowToastNoAppName("WIFI处于关闭状态或权限获取失败");
                }
            } else {
                locationGranted = false;
                ToastUtils.ShowToastNoAppName("获取权限失败");
            }
        }
        // The base class receives the result for every request code, including 0.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
