/*
 * Lists installed user apps as rows, runs a timed progress animation on a tapped row, saves that
 * app to a preferences list and then removes the row, and can show one promoted game in the list
 * header with a download or open button. initView inflates the header, caches its child views and
 * then calls initData. initData builds the adapter, loads installed apps on an io thread and
 * subscribes to the bus event that supplies the promoted game. Row taps are gated by a 3-second
 * window and the isSpeeding flag, so at most one animation runs at a time. The promoted game goes
 * through bindDownloadRecord, which looks up any stored download record and then streams download
 * events into the button handler. Most Rx chains are bound to the lifecycle with AutoDispose, and
 * onDestroy disposes the stored handles, clears the lists and clears the bus.
 */
package com.syrolia.assist.game.view;

import android.Manifest;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.common.commonwidget.OnNoDoubleClickListener;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.function.Utils;
import com.seldeno.next.util.ReportEventUtil;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.customview.CustomHorizontalProgressBar;
import com.syrolia.assist.download.DownloadHelper;
import com.syrolia.assist.download.DownloadReporter;
import com.syrolia.assist.download.bean.ApkListBean;
import com.syrolia.assist.download.bean.DownloadItem;
import com.syrolia.assist.download.installer.AppUtil;
import com.syrolia.assist.download.utils.StorageChecker;
import com.syrolia.assist.download.view.DownloadButtonHandler;
import com.syrolia.assist.game.adapter.GameAddedAdapter;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.game.contract.GameAddContract;
import com.syrolia.assist.game.model.GameAddModel;
import com.syrolia.assist.game.presenter.GameAddPresenter;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.PermissionTipDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.uber.autodispose.AutoDispose.autoDisposable;

/**
 * @Description: <游戏加速>
 */
public class GameAddedActivity extends BaseActivity<GameAddPresenter, GameAddModel> implements GameAddContract.View {
    RelativeLayout back_rl;
    TextView mActTitleTv;
    /**
     * Gets a LinearLayoutManager in initData, and the adapter is bound to it after the header view
     * is added.
     */
    RecyclerView mRecyclerView;
    /**
     * Returned by ButterKnife.bind in initView and released once in onDestroy.
     */
    private Unbinder unbinder;

    // 游戏加速应用
    private GameAddedAdapter adapter;
    /**
     * Passed to the adapter constructor; rows reach the screen only when they are added here and
     * notifyDataSetChanged is called.
     */
    private ArrayList<GameSpeedBean> speedAppList;
    private List<GameSpeedBean> installedAppList;
    /**
     * Scratch field written by the loadInstalledApps emitter on the io thread for each candidate
     * app.
     */
    private GameSpeedBean currentSpeedBean;
    /**
     * Scratch field holding the package name of the apkInfoList entry being checked on the io
     * thread.
     */
    private String currentPackName;

    private AnimatorSet animatorSet;
    /**
     * Views of the last tapped row, found inside its switcher and handed to startSpeedAnimation.
     */
    private CustomHorizontalProgressBar speedProgressBar;
    private TextView speedCopyTv;
    private ImageView speedIconView;
    //adapter rc头布局
    private View headView;

    private PermissionTipDialog extraWidget;
    private RelativeLayout extraLayout;

    /**
     * Header block for the promoted game; the install-event handler acts only while it is visible.
     */
    private RelativeLayout hotGameRootLayout;
    private TextView headerTv;

    private ImageView hotGameIconView;
    private TextView hotGameTitleTv;
    private ViewFlipper hotGameFlipper;
    private TextView hotGameNumberTv;
    private Button hotGameBtn;
    private View adDividerView;
    /**
     * Promoted game from the bus, or null, which hides the header block; onResume and the install
     * handler check it to switch the button to the open state.
     */
    private ApkListBean hotApkBean;

    private RelativeLayout secondaryLayout;
    /**
     * One caption for each of the three flipper children built in showHotGame; that loop reads
     * indexes 0 to 2, so the array must keep at least three entries.
     */
    private final String[] flipperTexts = {"火爆游戏 超多人玩", "今日上线 赶紧来玩", "限时活动 超多优惠"};
    /**
     * Buffers rows from the installed-app stream until it completes, then they are appended to
     * speedAppList; onActivityResult clears and reuses it.
     */
    private List<GameSpeedBean> addedAppList;
    private Disposable subscriptionDisposable;
    /**
     * Set on an accepted row tap and cleared only after the delayed removal, so taps in between
     * are ignored.
     */
    private boolean isSpeeding = false;
    /**
     * Pixel width of one percent of the progress bar; it is multiplied by the current percent to
     * place the icon.
     */
    private int progressStep;
    /**
     * Handle for the one-second removal; disposed in onDestroy.
     */
    private Disposable delayDisposable;
    /**
     * Handle for the io-thread save; disposed in onDestroy.
     */
    private Disposable saveDisposable;
    /**
     * Time in milliseconds of the last tap that passed the 3000 ms check.
     */
    private long lastClickTime;
    /**
     * Positions recorded by containsPosition; it is filled only while the list is empty.
     */
    private List<Integer> positionList;

    /**
     * Download client from DownloadHelper, set in bindDownloadRecord; pause and start use it, so a
     * promoted game must have been bound first.
     */
    private RxDownload rxDownload;
    /**
     * Wraps the promoted game's button and receives each download event; handleDownloadClick asks
     * it which action a click means.
     */
    private DownloadButtonHandler downloadView;
    /**
     * Created on the first download over a non-Wi-Fi network and reused after that.
     */
    private CommonTipDialog wifiTipDialog;
    /**
     * Describes the promoted game's download; its started flag makes the start report and bus post
     * happen once.
     */
    private DownloadBean downloadBean;
    /**
     * URL handed to the installer; replaced by the stored record's URL when a record exists.
     */
    private String downUrl;

    public Disposable speedDisposable;

    /**
     * Points the immersion bar at the layout's status bar placeholder and uses dark status bar
     * text.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Gives the presenter this view and the model.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * The order matters: the header is inflated before initHeadView looks up its children, and
     * initHeadView runs before initData attaches the header and subscribes to the bus event that
     * fills it.
     */
    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        // Inflated with no parent, so the header's root gets no layout params from a container.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_game_added_head_view, null);
        mActTitleTv.setText("游戏加速");

        initHeadView();
        initData();
        subscribeInstallEvent();
    }

    /**
     * Listens for the installed-app bus event, which carries a package name. When the header block
     * is visible and the name matches the promoted game, and that app is installed, the button
     * switches to the open label and launch background. Any other package is ignored.
     */
    private void subscribeInstallEvent() {
        Bus.subscribe("app_installed_event", new Consumer<String>() {
            @Override
            public void accept(String pkgName) throws Exception {
                if (hotGameRootLayout.getVisibility() == View.VISIBLE) {
                    if (hotApkBean != null && hotApkBean.getPackName().equals(pkgName)) {
                        if (AppUtils.isAppInstalled(hotApkBean.getPackName())) {
                            hotGameBtn.setText("打开");
                            hotGameBtn.setBackgroundResource(R.drawable.apk_download_launch);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rechecks on every resume, so an install that finished outside this screen also switches the
     * button to the open state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hotApkBean != null && AppUtils.isAppInstalled(hotApkBean.getPackName())) {
            hotGameBtn.setText("打开");
            hotGameBtn.setBackgroundResource(R.drawable.apk_download_launch);
        }
    }

    /**
     * Caches the header's child views; headView must be inflated first, and showHotGame relies on
     * these fields being set.
     */
    private void initHeadView() {
        ALog.i("Dev:Class name = GameAddedActivity ,methodname = initHeadView ,");
        hotGameRootLayout = (RelativeLayout) headView.findViewById(R.id.rlt_hot_game_root_view);
        hotGameIconView = headView.findViewById(R.id.img_hot_game_view);
        hotGameTitleTv = headView.findViewById(R.id.tv_hot_game_title);
        hotGameFlipper = headView.findViewById(R.id.vf_hot_game_content);
        hotGameNumberTv = headView.findViewById(R.id.tv_hot_game_number);
        hotGameBtn = headView.findViewById(R.id.tv_hot_game_btn);
        adDividerView = headView.findViewById(R.id.rlt_ad_game_view_divider);
    }

    /**
     * Creates the three lists, the adapter and the layout manager, fills rows from installed apps,
     * attaches the header, wires row clicks, and finally subscribes to the promoted-game event.
     */
    private void initData() {
        speedAppList = new ArrayList<>();
        speedAppList.clear();
        addedAppList = new ArrayList<>();
        addedAppList.clear();
        positionList = new ArrayList<>();
        positionList.clear();

        ALog.i("Dev:Class name = GameAddedActivity ,methodname = initData ,111");
        adapter = new GameAddedAdapter(this, speedAppList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // If MobileManagerApplication.apkInfoList is empty, it is refilled once from
        // MobileAppUtil.getUserApp. If it is still empty, the list starts with no rows.
        if (!CheckEmptyUtils.isEmpty(MobileManagerApplication.apkInfoList)) {
            loadInstalledApps();
        } else {
            ALog.i("Dev:Class name = GameAddedActivity ,handleInstalledDada = initData ,333");
            MobileManagerApplication.apkInfoList = MobileAppUtil.getUserApp(getBaseContext());
            if (!CheckEmptyUtils.isEmpty(MobileManagerApplication.apkInfoList)) {
                loadInstalledApps();
            }
        }
        // Loaded once here and captured by the click listener, so each row switch reuses the same
        // two animations.
        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);

        ALog.i("Dev:Class name = GameAddedActivity ,methodname = initData ,555");
        //添加头布局
        adapter.addHeaderView(headView);
        //设置点击监听
        adapter.bindToRecyclerView(mRecyclerView);
        // A tap within 3000 ms of the last accepted tap is dropped. lastClickTime is updated
        // before the isSpeeding check, so a tap rejected because an animation is running still
        // restarts the window. Example: taps at 0, 2000 and 3500 ms: the second is dropped by
        // time, and the third passes the time check and proceeds only if isSpeeding has been
        // cleared.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                if ((System.currentTimeMillis() - lastClickTime) < 3000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ALog.i("Dev:Class name = GameAddedActivity ,methodname = onItemClick , position = " + position);
                if (isSpeeding) {
                    return;
                }
                isSpeeding = true;
                // Casts the row root to LinearLayout and takes its first child as a ViewSwitcher,
                // so the row layout must keep that shape or the cast throws.
                ViewSwitcher viewSwitcher = (ViewSwitcher) ((LinearLayout) view).getChildAt(0);
                speedProgressBar = view.findViewById(R.id.custom_progress_bar);
                speedIconView = view.findViewById(R.id.img_game_speed_icon);
                speedCopyTv = view.findViewById(R.id.tv_game_speed_copy);

                viewSwitcher.setInAnimation(slideIn);
                viewSwitcher.setOutAnimation(slideOut);
                // Shows the second child of the switcher, which holds the progress bar, icon and
                // caption looked up above.
                viewSwitcher.setDisplayedChild(1);

                startSpeedAnimation(speedProgressBar, speedCopyTv, speedIconView, position);
                UMMobileAgentUtil.onEvent("xbagg_yxjs_tjyx_sy_tjclick");
                // Any failure in getItem is swallowed, so the report falls back to an empty app
                // name.
                String appName = "";
                try {
                    appName = adapter.getItem(position).getAppName();
                } catch (Throwable ignored) {
                }
                ReportEventUtil.reportGameSelectClick(appName + "");
            }
        });

        UMMobileAgentUtil.onEvent("xbagg_yxjs_tjyx_sy_show");
        // Subscribed last, after the header is attached and its views are cached, so a posted
        // promoted game can be drawn into it.
        subscribeHotGameData();
    }

    /**
     * desc:
     * <p>
     * 加载部分用户已安装的应用
     */

    private void loadInstalledApps() {
        // Clearing first stops a repeat call from adding old rows a second time. The saved list
        // below is read on the calling thread, before the io work starts.
        addedAppList.clear();
        ALog.i("Dev:Class name = GameAddedActivity ,methodname = handleInstalledDada ,111");
        // List of already-processed apps from preferences; the loop treats null or empty as
        // nothing saved.
        List<GameSpeedBean> gaList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        // Emits one bean for each non-null apkInfoList entry whose package contains none of the
        // listed fragments and is not in the saved list, then completes.
        Observable.create(new ObservableOnSubscribe<GameSpeedBean>() {
            @Override
            public void subscribe(ObservableEmitter<GameSpeedBean> emitter) throws Exception {
                for (int i = 0; i < MobileManagerApplication.apkInfoList.size(); i++) {
                    // 过滤自身和本地已加速过的应用
                    if (MobileManagerApplication.apkInfoList.get(i) != null) {
                        currentPackName = MobileManagerApplication.apkInfoList.get(i).getPackName();
                        // contains is a substring test, so a package holding any of these
                        // fragments anywhere in its name is skipped, not only one that starts with
                        // it.
                        if (!currentPackName.contains("com.syrolia") && !currentPackName.contains("com.shyz") && !currentPackName.contains("com.seldeno") &&
                                !currentPackName.contains("com.yizhuo") && !currentPackName.contains("com.yyy.manager")) {
                            // A linear scan of the saved list, where any match marks the app as
                            // handled. Example: with saved packages [a, b] and current package b,
                            // isExit becomes true and no row is emitted.
                            boolean isExit = false;
                            if (!CollectionUtils.isNullOrEmpty(gaList)) {
                                for (int j = 0; j < gaList.size(); j++) {
                                    if (currentPackName.equals(gaList.get(j).getPackageName())) {
                                        isExit = true;
                                    }
                                }
                            } else {
                                isExit = false;
                            }

                            if (!isExit) {
                                currentSpeedBean = new GameSpeedBean();
                                currentSpeedBean.setPackageName(currentPackName);
                                currentSpeedBean.setAppName(MobileManagerApplication.apkInfoList.get(i).getAppName() + "");
                                currentSpeedBean.setHasInstall(true);
                                emitter.onNext(currentSpeedBean);
                            }
                        }
                    }
                }
                emitter.onComplete();
            }
        }).distinct(new Function<GameSpeedBean, String>() {
            @Override
            public String apply(GameSpeedBean gameSpeedBean) throws Exception {
                return gameSpeedBean.getPackageName();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<GameSpeedBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GameSpeedBean bean) {
                        if (addedAppList == null) {
                            addedAppList = new ArrayList<>();
                        }
                        addedAppList.add(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        speedAppList.addAll(addedAppList);
                        adapter.notifyDataSetChanged();
                    }
                });
        ALog.i("Dev:Class name = GameAddedActivity ,methodname = handleInstalledDada ,222 ");
    }

    /**
     * Fills the header only while CommonSwitchUtils reports its switch on; otherwise the event is
     * dropped and the header block is left as it is.
     */
    private void subscribeHotGameData() {
        Bus.subscribe("mobile_game_speed_app_add_hot_game_data", new Consumer<ApkListBean>() {
            @Override
            public void accept(ApkListBean bean) throws Exception {
                ALog.i("Dev:Class name = GameAddedActivity ,methodname = accept ,getAppListData 111");
                if (CommonSwitchUtils.getoftAndGameSwitchStatues()) {
                    ALog.i("Dev:Class name = GameAddedActivity ,methodname = accept ,getAppListData 222");
                    showHotGame(bean);
                }
            }
        });
    }

    /**
     * Stores the bean. Null, or an app that is already installed, hides the block and divider.
     * Otherwise it sets the title, icon, flipper captions and a player count, binds the download
     * state and sets the button click.
     */
    private void showHotGame(ApkListBean bean) {
        hotApkBean = bean;
        if (hotApkBean == null) {
            ALog.i("Dev:Class name = GameAddedActivity ,methodname = initHeadData ,111---data == null");
            hotGameRootLayout.setVisibility(View.GONE);
            adDividerView.setVisibility(View.GONE);
        } else {
            if (AppUtils.isAppInstalled(bean.getPackName())) {
                hotGameRootLayout.setVisibility(View.GONE);
                adDividerView.setVisibility(View.GONE);
            } else {
                hotGameRootLayout.setVisibility(View.VISIBLE);
                ALog.i("Dev:Class name = GameAddedActivity ,methodname = initHeadData ,222");
                hotGameTitleTv.setText(hotApkBean.getAppName() + "");
                Glide.with(MobileAppUtil.getContext())
                        .load(hotApkBean.getIcon())
                        .into(hotGameIconView);
                // Old captions are removed only while the flipper is running; when it is stopped,
                // the three new views are added after any existing children.
                if (hotGameFlipper.isFlipping()) {
                    hotGameFlipper.removeAllViews();
                }
                for (int i = 0; i < 3; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.game_speed_app_add_scroll_text_view, null);
                    TextView textView = view.findViewById(R.id.tv_view_flipper);
                    textView.setText(flipperTexts[i]);
                    hotGameFlipper.addView(view);
                }
                hotGameFlipper.startFlipping();
                // Shows a number from MathUtil.getRandomNumber(10, 18) followed by a fixed suffix.
                hotGameNumberTv.setText(MathUtil.getRandomNumber(10, 18) + "万人在玩");
                adDividerView.setVisibility(View.VISIBLE);

                /*rxdownload*/
                bindDownloadRecord(hotApkBean);
                // Installation is checked again at click time, so an app installed after the
                // header was shown is opened by package name. Otherwise the download handler calls
                // back one of the four listener actions.
                hotGameBtn.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_tjyx_sy_app1_click");
                        UMMobileAgentUtil.onEvent("xbagg_yxjs_tjyx_sy_app1_click");
                        if (hotApkBean != null && AppUtils.isAppInstalled(hotApkBean.getPackName())) {
                            CommonAppUtils.openAppByPackName(GameAddedActivity.this, hotApkBean.getPackName());
                        } else {
                            handleDownloadClick();
                        }
                    }
                });

                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yxjs_tjyx_sy_app1_show");
                UMMobileAgentUtil.onEvent("xbagg_yxjs_tjyx_sy_app1_show");
            }
        }
    }

    /**
     * Creates the button handler and the DownloadBean, then looks up a stored record by package
     * name. doFinally starts observeDownloadEvents whether the lookup completes or fails, so the
     * button gets live events in both cases.
     */
    private void bindDownloadRecord(ApkListBean itemBean) {
        rxDownload = DownloadHelper.getRxDownLoad();
        // A new TextView is passed as the handler's first view; only hotGameBtn is on screen.
        downloadView = new DownloadButtonHandler(new TextView(this), hotGameBtn);
        downloadView.setRecommendApp(true);

        downUrl = itemBean.getDownUrl();
        // The package name becomes the save name, and the save path is null. Auto-install is on,
        // and DownloadReporter is attached as the report interface.
        downloadBean = new DownloadBean.Builder(itemBean.getDownUrl())
                .setSaveName(itemBean.getPackName())
                .setSavePath(null)
                .setIconUrl(itemBean.getIcon()).setAppName(itemBean.getAppName())
                .setPackName(itemBean.getPackName()).setClassCode(itemBean.getClassCode())
                .setSource(itemBean.getSource()).setMD5(itemBean.getApkMd5())
                .setAppReportInterface(DownloadReporter.getInstance()).setAutoInstall(true)
                .setVersionName(itemBean.getVerName()).setVersionCode(itemBean.getVerCode())
                .setApkSize(itemBean.getSize()).build();

        rxDownload.getDownloadRecordByPackName(itemBean.getPackName()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                observeDownloadEvents(itemBean);
            }
        }).subscribe(new Observer<DownloadRecord>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DownloadRecord downloadRecord) {
                // A record with a non-empty URL counts as started. Its URL replaces the item's URL
                // and downUrl, and because doFinally runs after this, receiveDownloadStatus
                // listens on that stored URL.
                boolean isStartDownload = downloadRecord != null && !TextUtils.isEmpty(downloadRecord.getUrl());
                //非空验证
                if (!TextUtils.isEmpty(downloadRecord.getUrl())) {
                    itemBean.setDownUrl(downloadRecord.getUrl());
                    downUrl = downloadRecord.getUrl();
                }
                // When called from showHotGame, itemBean and hotApkBean are the same object, so
                // the tag is the URL that may have just been replaced.
                hotGameBtn.setTag(hotApkBean.getDownUrl());
                downloadBean.setStartDownloaded(isStartDownload);
                ALog.i("Dev:Class name = GameAddedActivity ,methodname = onNext ," + itemBean.getAppName() + ",isStartedDownload:" + isStartDownload);

                // A record with flag 9995 is saved to the speed list and posted as a speed_app
                // event, in the same way saveOldData handles a finished row.
                if (downloadRecord.getFlag() == 9995) {
                    GameSpeedBean itemData = new GameSpeedBean();
                    itemData.setPackageName(downloadRecord.getPackName() + "");
                    itemData.setAppName(downloadRecord.getAppName() + "");
                    itemData.setAppIcon(downloadRecord.getIconUrl());
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.record = downloadRecord;
                    itemData.setDownloadItem(downloadItem);
                    saveSpeedApp(itemData);
                    mRxManager.post("speed_app", itemData);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.loge(t.getMessage());
                ALog.i("Dev:Class name = GameAddedActivity ,methodname = onError ==" + t.getMessage());
            }

            @Override
            public void onComplete() {
                ALog.i("Dev:Class name = GameAddedActivity ,methodname = onComplete ,");
            }
        });
    }

    /**
     * Disposes any earlier subscription kept on the bean, so a rebind does not leave two streams
     * updating the button.
     */
    private void observeDownloadEvents(ApkListBean itemBean) {
        Utils.dispose(itemBean.disposable);
        // replay().autoConnect() connects on the first subscriber and replays earlier events to
        // later ones, so both filtered branches share one upstream subscription and see the same
        // events.
        io.reactivex.Observable<DownloadEvent> observable = (rxDownload.receiveDownloadStatus(itemBean.getDownUrl())).replay().autoConnect();

        // Splits the stream on flag 9992 and merges it back, so the merged stream carries every
        // event: 9992 events come through the first branch and all others through the second.
        io.reactivex.Observable<DownloadEvent> wait = observable.filter(new Predicate<DownloadEvent>() {
            @Override
            public boolean test(DownloadEvent downloadEvent) throws Exception {
                return downloadEvent.getFlag() == 9992;
            }
        });
        io.reactivex.Observable<DownloadEvent> other = observable.filter(new Predicate<DownloadEvent>() {
            @Override
            public boolean test(DownloadEvent downloadEvent) throws Exception {
                return !(downloadEvent.getFlag() == 9992);
            }
        });
        io.reactivex.Observable.merge(wait, other)
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<DownloadEvent>() {
                    // Keeps the disposable on the bean so the next observeDownloadEvents call can
                    // dispose it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        itemBean.disposable = d;
                    }

                    // Passes each event to the handler on the main thread so it can update the
                    // button; the update is skipped once onDestroy has nulled the handler.
                    @Override
                    public void onNext(DownloadEvent downloadEvent) {
                        if (downloadView != null) {
                            downloadView.setEvent(downloadEvent);
                        }
                        ALog.i("Dev:Class name = GameAddedActivity ,methodname = accept ,downloadEvent = " + downloadEvent.getFlag());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ALog.i("Dev:Class name = GameAddedActivity ,methodname = onError = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The handler chooses which callback runs from the last event it received. Start goes through
     * the network checks, pause stops the service download, and install reports and then passes
     * downUrl to the installer.
     */
    private void handleDownloadClick() {
        downloadView.handleClick(new DownloadButtonHandler.ActionListener() {
            @Override
            public void startDownload() {
                confirmAndStartDownload();
            }

            @Override
            public void pauseDownload() {
                pauseApkDownload();
            }

            @Override
            public void install() {
                // When the fast-click check fires, both the install report and the installer call
                // are skipped, so the two always run as a pair.
                if (TimeUtils.isFastClick(500)) {
                    return;
                }
                DownloadReporter.getInstance().installReport(downloadBean.getSource(), downloadBean.getPackName(), downloadBean.getAppName(),
                        downloadBean.getClassCode(), downloadBean.getMD5());
                AppUtil.installApk(MobileAppUtil.getContext(), downUrl, downloadBean.getPackName());
            }

            @Override
            public void installed() {
                ALog.i("Dev:Class name = GameAddedActivity ,methodname = installed ,");
            }
        });
    }

    /**
     * With no network, it shows a toast and stops. On a non-Wi-Fi network, it asks in the reused
     * dialog and starts only on confirm, and cancel does nothing. On Wi-Fi, it starts at once.
     */
    private void confirmAndStartDownload() {
        if (NetWorkUtils.hasNetwork(this)) {
            if (!NetWorkUtils.isWifi(this)) {
                if (wifiTipDialog == null) {
                    wifiTipDialog = new CommonTipDialog(this);
                }
                wifiTipDialog.setContentText(getString(R.string.download_no_wifi_confirm));
                wifiTipDialog.show();
                // The listener is set after show(), and each call replaces the previous one, so a
                // confirm runs only the latest start.
                wifiTipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onConfirmClick(View v) {
                        startDownloadTask();
                    }

                    @Override
                    public void onCancelClick(View v) {

                    }
                });
            } else {
                startDownloadTask();
            }
        } else {
            ToastUitl.show("当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Pauses by the promoted bean's URL, which bindDownloadRecord may have replaced with the
     * stored record's URL.
     */
    private void pauseApkDownload() {
        rxDownload.pauseServiceDownload(hotApkBean.getDownUrl()).subscribe();
    }

    /**
     * The start report and the bus post run once for each DownloadBean; the flag set here, or set
     * earlier from an existing record, skips them on later calls.
     */
    private void startDownloadTask() {
        if (!downloadBean.isStartDownloaded()) {
            LogUtils.e("lin", "to Report download");
            downloadBean.setStartDownloaded(true);
            DownloadReporter.getInstance().startDownloadReport(downloadBean.getSource(), downloadBean.getPackName(), downloadBean.getAppName(),
                    downloadBean.getClassCode(), downloadBean.getApkSize(), downloadBean.getCostId(), downloadBean.getMD5());
            Bus.post("app_add_download_event", downloadBean.getAppName());
        }
        // Continues only if StorageChecker reports room for the APK size; otherwise nothing
        // further happens here.
        if (StorageChecker.readSDCard((float) downloadBean.getApkSize())) {
            // A denied permission is thrown as an error in doOnNext, which ends the chain before
            // transformService starts the download; the error consumer only logs it.
            RxPermissions.getInstance(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isGranted) {
                            if (!isGranted) {
                                throw new RuntimeException("no permission");
                            }
                        }
                    })
                    .compose(rxDownload.transformService(downloadBean))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ALog.i("Dev:Class name = GameAddedActivity ,methodname = startDownloadTask ,onError = " + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 判断位置是否已记录；列表为空时记录该位置
     */
    private boolean containsPosition(int position) {
        // Any negative position is reported as already recorded and is not stored.
        if (position < 0) {
            return true;
        }
        // While the list has entries, the method only scans for the value and never adds to it.
        // Example: with an empty list, 4 returns false and stores 4; then 7 returns false and
        // leaves the list as [4]; then 4 returns true.
        boolean isContained = false;
        if (!CheckEmptyUtils.isEmpty(positionList)) {
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i) == position) {
                    isContained = true;
                }
            }
        } else {
            positionList.add(position);
            isContained = false;
        }
        return isContained;
    }

    /**
     * progressStep uses integer division of the measured width by 100. Example: a 350 px bar gives
     * a step of 3, so the icon ends at a 300 px margin. A bar not yet measured gives 0, and the
     * icon stays at the left.
     */
    private void startSpeedAnimation(CustomHorizontalProgressBar progressBar, TextView tv_copy, ImageView rocketImg, int position) {
        progressBar.setMaxCount(100f);
        progressStep = progressBar.getMeasuredWidth() / 100;

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                ArrayList<Integer> integerArrayList = new ArrayList<>();
                integerArrayList.clear();
                // Emits 1 to 100 about 16 ms apart on an io thread, roughly 1.6 seconds in all,
                // and never signals completion.
                for (int i = 1; i < 101; i++) {
                    emitter.onNext(i);
                    try {
                        Thread.sleep(16L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        ALog.i("Dev:Class name = GameAddedActivity ,methodname = onNext ," + integer);
                        // Stops the UI updates once the activity is finishing.
                        if (isFinishing()){
                            return;
                        }
                        moveRocket(rocketImg, progressStep * integer);
                        progressBar.setCurrentCount(integer);
                        tv_copy.setText("全力加速中" + integer + "%");

                        // At 100, the caption shows the app name with a suffix and the icon is
                        // hidden. This observer's own onComplete is then called directly, since
                        // the source never completes.
                        if (integer == 100) {
                            try {
                                String appName = adapter.getItem(position).getAppName();
                                tv_copy.setText(appName + "已加速" + "!");
                            } catch (Throwable ignored) {

                            }
                            hideView(rocketImg);
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Reached only through the direct call at 100; saves the item and schedules
                    // its removal, both using the position captured at tap time.
                    @Override
                    public void onComplete() {

                        ALog.i("Dev:Class name = GameAddedActivity ,methodname = onComplete ,");
                        saveOldData(position);
                        removeItemDelayed(position);
                    }
                });
    }

    /**
     * Looks up the item on an io thread, saves it and posts a speed_app event. If getItem fails or
     * returns null, nothing is saved or posted.
     */
    private void saveOldData(int position) {
        saveDisposable = Observable.just(position)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        ALog.i("Dev:Class name = GameAddedActivity ,methodname = saveOldData ,111");
                        GameSpeedBean data = null;
                        try {
                            data = adapter.getItem(position);
                        } catch (Throwable ignored) {

                        }
                        if (data == null) {
                            return;
                        }
                        saveSpeedApp(data);
                        mRxManager.post("speed_app", data);
                    }
                });
    }

    /**
     * A read-modify-write of the preferences list. Example: stored [a] with item b writes [a, b],
     * while item a writes nothing. When nothing is stored, a one-element list holding the item is
     * written.
     */
    private void saveSpeedApp(GameSpeedBean itemData) {
        List<GameSpeedBean> gaList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        if (!CollectionUtils.isNullOrEmpty(gaList)) {
            ALog.i("Dev:Class name = GameAddedActivity ,methodname = saveOldData ,222");
            // Becomes true when a stored entry has the same package name, and the item is written
            // only while it stays false.
            boolean needAdd = false;// 不需要重复添加
            for (int j = 0; j < gaList.size(); j++) {
                if (gaList.get(j).getPackageName().equals(itemData.getPackageName())) {
                    needAdd = true;
                }
            }
            if (!needAdd) {
                gaList.add(itemData);
                Sp.put("mobile_game_speed_save_app_info", gaList);
            }
        } else {
            ALog.i("Dev:Class name = GameAddedActivity ,methodname = saveOldData ,333");
            List<GameSpeedBean> speedList = new ArrayList<>();
            speedList.add(itemData);
            Sp.put("mobile_game_speed_save_app_info", speedList);
        }
    }

    /**
     * After a one-second delay, removes the row on the main thread, refreshes the list and clears
     * isSpeeding, which lets the next tap start.
     */
    private void removeItemDelayed(int position) {
        delayDisposable = Observable.just(position).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                        isSpeeding = false;
                        ALog.i("Dev:Class name = GameAddedActivity ,methodname = accept ,currentTime = " + (System.currentTimeMillis() - lastClickTime));
                    }
                });
    }

    /**
     * The icon must sit in a RelativeLayout for the cast below. The margin is in pixels, so 50
     * percent with a step of 3 gives a 150 px left margin.
     */
    private void moveRocket(ImageView targetView, Integer integer) {
        ALog.i("Dev:Class name = GameAddedActivity ,methodname = startRocketAnimation ,");
        if (targetView.getVisibility() != View.VISIBLE) {
            targetView.setVisibility(View.VISIBLE);
        }
        //获取view当前的布局属性
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        //修改view的当前布局属性的mMageLeft属性
        params.setMargins(integer, 0, 0, 0);
    }

    private void hideView(ImageView targetImg) {
        targetImg.setVisibility(View.GONE);
    }

    /**
     * For request 2338, when usage access is granted, it builds rows from every user app, without
     * the package filter or saved-list check used in loadInstalledApps, and appends them. Without
     * access the activity finishes. Other request codes only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检查usageAccess权限是否成功获取
        if (requestCode == 2338) {
            if (AccelerateUtils.hasEnableUsageStatsManager(MobileAppUtil.getContext()) && MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext())) {
                ALog.i("Dev:Class name = GameAddedActivity ,methodname = onActivityResult ,have permission");
                if (addedAppList == null) {
                    addedAppList = new ArrayList<>();
                }
                addedAppList.clear();
                List<ApkInfo> userAppList = MobileAppUtil.getUserApp(getBaseContext());
                if (!CheckEmptyUtils.isEmpty(userAppList)) {
                    for (int i = 0; i < userAppList.size(); i++) {
                        GameSpeedBean speedBean = new GameSpeedBean();
                        speedBean.setPackageName(userAppList.get(i).getPackName());
                        speedBean.setAppName(userAppList.get(i).getAppName());
                        addedAppList.add(speedBean);
                    }
                }

                if (!CheckEmptyUtils.isEmpty(addedAppList)) {
                    ALog.i("Dev:Class name = GameAddedActivity ,methodname = onActivityResult ,333");
                    speedAppList.addAll(addedAppList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ALog.i("Dev:Class name = GameAddedActivity ,methodname = onActivityResult ,no permission");
                finish();
            }
        }
    }

    /**
     * Handles the back button; any other view id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        ALog.i("Dev:Class name = GameAddedActivity ,methodname = onBackPressed ,");
        super.onBackPressed();
        finish();
    }

    /**
     * Disposes the stored handles and clears and nulls the lists after super.onDestroy; the
     * AutoDispose chains end with the lifecycle. It also calls Bus.clear and drops the download
     * handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (addedAppList != null) {
            addedAppList.clear();
            addedAppList = null;
        }

        if (speedAppList != null) {
            speedAppList.clear();
            speedAppList = null;
        }

        if (positionList != null) {
            positionList.clear();
            positionList = null;
        }

        if (subscriptionDisposable != null) {
            subscriptionDisposable.dispose();
            subscriptionDisposable = null;
        }

        if (delayDisposable != null) {
            delayDisposable.dispose();
            delayDisposable = null;
        }

        if (saveDisposable != null) {
            saveDisposable.dispose();
            saveDisposable = null;
        }

        Bus.clear();

        if (downloadView != null) {
            downloadView = null;
        }
    }

    /**
     * Empty implementation of the contract method; this screen does nothing here.
     */
    @Override
    public void hideGameCenter() {
    }

    /**
     * Empty implementation of the contract method; tabPosition is not used.
     */
    @Override
    public void showGameCenter(String tabPosition) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_added;
    }
}
