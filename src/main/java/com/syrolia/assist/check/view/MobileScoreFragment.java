/*
 * Drives a phone score screen built on a list. A header inflated once holds the user, either the
 * scan entry or the stored score report, and the function shortcuts, and the list below shows
 * suggestion entries read from storage. A three-hour window decides whether a new scan is due.
 * When it is due, the scan entry animates: a rotating ring, or a pulsing button in style B, chosen
 * by a stored switch. Otherwise the last stored result fills the report. setUpData builds the
 * header and must run before setUserVisibleHint does any view work; afterwards bus events,
 * presenter callbacks and onResume refresh it. The function shortcuts open their pages and add
 * fixed bonuses to the stored total; on return a score label flies into the total and the total
 * counts up.
 */
package com.syrolia.assist.check.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.base.BaseLazyFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.blankj.ALog;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.clean.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.battery.adapter.MoreManualAdapter;
import com.syrolia.assist.battery.view.BatteryCoolingActivity;
import com.syrolia.assist.battery.page.BatteryManualActivity;
import com.syrolia.assist.bean.BatterySuggestBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.FinishPageLauncher;
import com.syrolia.assist.check.score.FuncScoreCalculator;
import com.syrolia.assist.check.bean.CheckDataBean;
import com.syrolia.assist.check.bean.MobileScoreDataBean;
import com.syrolia.assist.check.contract.MobileScoreContract;
import com.syrolia.assist.check.model.MobileScoreModel;
import com.syrolia.assist.check.presenter.MobileScorePresenter;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.mine.view.PersonalMessageActivity;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.tools.view.PracticalToolsActivity;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobileHardWareUtils;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.ScoreScanProgressRingView;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;
import com.syrolia.assist.wxapi.WxApiManager;
import com.syrolia.assist.wxapi.WxUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 手机分数
 */
public class MobileScoreFragment extends BaseLazyFragment<MobileScorePresenter, MobileScoreModel> implements View.OnClickListener,
        MobileScoreContract.View {

    /**
     * These title and score pairs are filled from the stored scan result in refreshHeadData. The
     * screen, battery, rom and cumulative modules are the rows that the expand case in onClick
     * shows or hides together.
     */
    private TextView screenTitle;
    private TextView screenScore;
    private RelativeLayout batteryModule;
    private TextView batteryTitle;
    private TextView batteryScore;
    private RelativeLayout romModule;
    private TextView romTitle;
    private TextView romScore;
    private RelativeLayout cumulativeModule;
    private TextView cumulativeTitle;
    private TextView cumulativeScore;
    /**
     * Shown only alongside finishView once a stored result exists, and hidden again whenever
     * updateScanLayout switches back to the scan entry.
     */
    private TextView finishButton;

    /**
     * Rotated by ringAnimator in the default style; initHeadView fixes its fill at 50 percent with
     * a two-color gradient.
     */
    private ScoreScanProgressRingView ringView;

    /**
     * Preference key holding the date with "1" appended, written on each memory click; the
     * update_func_memory_badge handler passes it to DateUtils.hasClickedToday before showing the
     * memory badge again.
     */
    private static final String MEMORY_OPTIMIZE_CLICK_KEY = "memory_optimize_click";

    private LinearLayout memoryFuncLayout;
    private ImageView memoryBadge;
    private TextView memoryScore;

    private LinearLayout speedFuncLayout;
    private TextView speedScore;

    private LinearLayout coolFuncLayout;
    private TextView coolScore;

    private LinearLayout moreFuncLayout;

    /**
     * Set by the scroll listener the first time the list end is reached and never cleared in this
     * class, so appendMoreData runs at most once per fragment instance.
     */
    private boolean isLoadingMore;
    /**
     * 详情列表
     */
    private List<BatterySuggestBean.DetailBean> detailBeans;
    /**
     * Built in initAdapter over detailBeans; appendMoreData grows detailBeans and then calls
     * notifyDataSetChanged on this adapter.
     */
    private MoreManualAdapter manualAdapter;
    /**
     * Guards the ad configuration service start in setUserVisibleHint, so it fires only the first
     * time the fragment becomes visible.
     */
    private boolean adConfigChecked;
    /**
     * Kept so that a new start can cancel the previous rotation and stopAnimations can cancel it;
     * stopAnimations sets it back to null in the default style.
     */
    private ObjectAnimator ringAnimator;

    private WxUserInfo wxUserInfo;
    private FinishPageLauncher finishPageLauncher;
    /**
     * Last scan result read from the "mobile_score_last_scan_data" entry. It is refreshed by
     * refreshHeadData, the update_memory_func_score handler and returnUserScoreData, and passed to
     * flyScoreAnimation as the total to count up to.
     */
    private MobileScoreDataBean scanData;
    /**
     * Measures the curve of the current score flight; the update listener reads positions from it
     * by distance along the path.
     */
    private PathMeasure pathMeasure;
    /**
     * The style B button pulse, restarted on every tick of blinkDisposable and ended by
     * stopBlinkAnimation.
     */
    private AnimatorSet animatorSet;
    /**
     * Timer that restarts the pulse; disposed before a replacement is created and by
     * stopBlinkAnimation, and also bound to the fragment lifecycle through AutoDispose.
     */
    private Disposable blinkDisposable;
    /**
     * Counter that steps totalScoreText up after a score flight lands; any earlier counter is
     * disposed before a new one starts.
     */
    private Disposable countDisposable;



    // 原始详情数据，点击条目时传递
    private final List<BatterySuggestBean.DetailBean> originDetailBeans = new ArrayList<>();


    @Override
    protected int getLayoutResource() {
        // Layout for the fragment body only; the header with all score views is inflated
        // separately in initHeadView and added to the list.
        return R.layout.fragment_mobile_score_layout;
    }

    @Override
    public void initPresenter() {
        // Binds this fragment and the model to the presenter, and creates the launcher that
        // openFinishPage needs; openFinishPage does nothing while the launcher is null.
        mPresenter.setVM(this, mModel);
        finishPageLauncher = new FinishPageLauncher(getActivity());
    }

    /**
     * Hosts the whole screen: the score header is added as its header view, and the entries of
     * detailBeans follow as items.
     */
    private IRecyclerView recyclerView;
    /**
     * Shown for one second by the scroll listener before appendMoreData adds entries.
     */
    private LinearLayout loadMoreLayout;

    // ========== 顶部用户信息 ==========
    private ConstraintLayout rootView;
    /**
     * Tap target for login or the personal page, handled in the csl_loading_view case of onClick.
     */
    private ConstraintLayout loadingView;
    private CircleImageView headImage;
    private TextView nameText;
    private TextView phoneText;
    /**
     * Header total with the 分 suffix; returnUserScoreData writes it only while it is almost empty.
     */
    private TextView scoreText;

    private LinearLayout rankLayout;
    private TextView rankText;

    // ========== 扫描区域 ==========
    private RelativeLayout middleScanView;
    /**
     * Made visible by the ChangeScoreBadge "show" event, but only while middleScanView is visible.
     */
    private TextView middleScanBadge;
    private RelativeLayout middleScanViewB;
    private RelativeLayout finishBtnB; // 样式B的按钮
    private TextView finishBtnBBadge;
    /**
     * Result area. Its visibility serves throughout the class as the test for whether a scan
     * result is on screen: in the update_memory_func_score handler and in
     * playPendingFuncAnimations.
     */
    private View finishView;

    // ========== 报告区域 ==========
    private TextView totalScoreText;
    private ImageView labelImage;

    /**
     * Rank line whose rank part is highlighted after the fixed prefix.
     */
    private TextView currentRankText;
    private TextView currentLabelText;

    // ========== 单项评分 ==========
    private TextView cpuTitle;
    private TextView cpuScore;
    private TextView expandText;
    private RelativeLayout screenModule;

    // ========== 初始化控制 ==========
    private boolean headInitialized = false;
    /**
     * Starts collapsed; each expand click flips it and sets the four rows and the arrow to match.
     */
    private boolean isExpanded = false;

    /**
     * 积分飞行动画的当前位置
     */
    private float[] flyPosition = new float[2];

    // ========== 从功能页返回后待播放的动画
    private boolean pendingMemoryAnim = false;
    private boolean pendingSpeedAnim = false;
    private boolean pendingCoolAnim = false;


    /**
     * 初始化视图
     */
    @Override
    protected void initView(View view) {
        // Only the list and the load-more bar come from the fragment layout. Every header field
        // stays null until setUpData has inflated the header.
        recyclerView = (IRecyclerView) view.findViewById(R.id.recycler_view);
        loadMoreLayout = (LinearLayout) view.findViewById(R.id.ll_load_more);
        ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "initView" + " ,");
    }



    @Override
    public void setUpData() {
        // initHeadView sets headInitialized at its end, so this block runs only once even if
        // setUpData is called again; later updates go through refreshHeadData and the bus events.
        if (!headInitialized) {
            initHeadView();
            // 读取 SP 缓存的详情列表
            detailBeans = (List<BatterySuggestBean.DetailBean>) Sp.getGenericObj("detailBeans", new TypeToken<List<BatterySuggestBean.DetailBean>>() {
            }.getType());
            // A non-empty cache is regrouped for the adapter by filterDetailBeans. An empty or
            // missing cache becomes an empty list, so the adapter and appendMoreData can still add
            // to it.
            if (!CheckEmptyUtils.isEmpty(detailBeans)) {
                detailBeans = filterDetailBeans(detailBeans);
            } else {
                // 防御性置空，避免 null 列表问题
                detailBeans = new ArrayList<>();
            }

            // 备份一份原始数据做点击传递
            List<BatterySuggestBean.DetailBean> originBeans =
                    (List<BatterySuggestBean.DetailBean>) Sp.getGenericObj("detailBeans", new TypeToken<List<BatterySuggestBean.DetailBean>>() {
                    }.getType());
            // The same key is read again, and this second list is never handed to
            // filterDetailBeans, which blanks and merges titles. The item click handler can
            // therefore still find every entry by its original title.
            if (!CheckEmptyUtils.isEmpty(originBeans)) {
                originDetailBeans.addAll(originBeans);
            }
            // RecyclerView 初始化
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is turned off on the list, so it does not pass its scroll to a
            // nested-scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);

            // Order matters here: initHeadView has just bound the header views that initListener,
            // subscribeEvents and initAdapter touch.
            initListener();
            subscribeEvents();
            initAdapter();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enableLazyLoad();
    }

    private void subscribeEvents() {
        // A non-empty nickname is kept and shown; an empty nickname is treated as a logout.
        Bus.subscribe("wx_login_state", new Consumer<WxUserInfo>() {
            @Override
            public void accept(WxUserInfo wxUserInfo) throws Exception {
                if (!TextUtils.isEmpty(wxUserInfo.getNickname())) {
                    MobileScoreFragment.this.wxUserInfo = wxUserInfo;
                    showUserInfo(wxUserInfo);
                } else {
                    showLoggedOut();
                }
            }
        });

        // Only a true payload resets the header to logged out; false is ignored.
        Bus.subscribe("login_out", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    showLoggedOut();
                }
            }
        });

        // A new score rebuilds the header from storage, then reports the total now shown.
        Bus.subscribe("update_current_user_score", new Consumer<MobileScoreDataBean>() {
            @Override
            public void accept(MobileScoreDataBean iScanDataBean) throws Exception {
                ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "accept" + " ," + "update_current_user_score");
                refreshHeadData();
                reportUserScore();
            }
        });

        Bus.subscribe("update_memory_func_score", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Refreshes the cumulative row with the current function score. The stored result
                // is updated and reported only while finishView is shown, and any exception in
                // that part is swallowed.
                int funcCount = FuncScoreCalculator.getCurrentFuncScore();
                cumulativeScore.setText("+" + funcCount);
                try {
                    scanData = Sp.getObj("mobile_score_last_scan_data", MobileScoreDataBean.class);
                    if (scanData != null && finishView != null && finishView.getVisibility() == View.VISIBLE) {
                        scanData.setFuncTotalScore(FuncScoreCalculator.getCurrentFuncScore());
                        Sp.put("mobile_score_last_scan_data", scanData);
                        reportUserScore();
                    }
                } catch (Throwable t) {
                }
            }
        });

        Bus.subscribe("update_current_final_score", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Uses the user info last stored in the field; with none, it requests the
                // anonymous score with empty ids and name.
                if (wxUserInfo != null) {
                    mPresenter.getUserScoreDataRequest(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), 0, wxUserInfo.getNickname());
                } else {
                    mPresenter.getUserScoreDataRequest("", "", 0, "");
                }
            }
        });

        Bus.subscribe("update_func_memory_badge", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The badge shows only when no memory click is recorded for today and the
                // once-a-day check for this key passes; the memory click case in onClick hides it.
                String memoryClickTime = PrefsUtil.getInstance().getString(MEMORY_OPTIMIZE_CLICK_KEY);
                if (!DateUtils.hasClickedToday(memoryClickTime) && TimeUtils.isAfterADay("update_func_memory_badge")) {
                    memoryBadge.setVisibility(View.VISIBLE);
                }
            }
        });

        Bus.subscribe("ChangeScoreBadge", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only "show" is handled. The badge goes on whichever scan entry is visible, so in
                // style B it lands on finishBtnBBadge; the "hide" posts from onClick get no
                // reaction here.
                if (s.equals("show")) {
                    if (middleScanView.getVisibility() == View.VISIBLE) {
                        middleScanBadge.setVisibility(View.VISIBLE);
                    }
                    if (middleScanViewB.getVisibility() == View.VISIBLE) {
                        finishBtnBBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }


    /**上报用户积分*/
    private void reportUserScore() {
        // The score sent is the number in totalScoreText, or 0 when that view is missing or its
        // text is empty. User ids come from preferences, and this read also overwrites the
        // wxUserInfo field; without a stored user, empty ids and name are sent.
        String s = null;
        int score = 0;
        if (totalScoreText != null) {
            s = totalScoreText.getText().toString();
        }
        if (!TextUtils.isEmpty(s)) {
            score = Integer.valueOf(s).intValue();
        }
        wxUserInfo = PrefsUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (wxUserInfo == null) {
            mPresenter.reportUserData("", "", "",
                    MobileAppUtil.getSpecialModel(), score);
        } else {
            mPresenter.reportUserData(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), wxUserInfo.getNickname(), MobileAppUtil.getSpecialModel(), score);
        }
    }



    /**
     * Null info asks the presenter for the anonymous score with empty ids and name; every call in
     * this class passes 0 as the third argument.
     */
    private void requestUserScore(WxUserInfo info) {
        if (info != null) {
            mPresenter.getUserScoreDataRequest(info.getOpenid(), info.getUnionid(), 0, info.getNickname());
        } else {
            mPresenter.getUserScoreDataRequest("", "", 0, "");
        }
    }

    /**
     * Called each time the fragment becomes visible. It reloads the stored user and shows the
     * logged-out header when there is none. Otherwise it shows the user and requests that user's
     * score, whose answer comes back through returnUserScoreData.
     */
    private void refreshLoginState() {
        wxUserInfo = PrefsUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (wxUserInfo == null) {
            nameText.setText("未登录");
            headImage.setImageResource(R.drawable.icon_wechat_share);
        } else {
            showUserInfo(wxUserInfo);
            requestUserScore(wxUserInfo);
        }
    }

    @SuppressLint("CheckResult")
    private void showUserInfo(WxUserInfo wxUserInfo) {
        // The nickname appears at once; Glide, bound to the activity, loads the avatar into
        // headImage asynchronously.
        nameText.setText(wxUserInfo.getNickname());
        Glide.with(getActivity())
                .load(wxUserInfo.getHeadimgurl())
                .into(headImage);
    }

    private void showLoggedOut() {
        nameText.setText("未登录");
        headImage.setImageResource(R.drawable.icon_wechat_share);
    }


    /**
     * 初始化头部布局（一次性）
     */
    private void initHeadView() {
        // Inflated without a parent, because IRecyclerView receives it as a header view at the
        // end; every header field is bound from this one view.
        View headView = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_mobile_score_head_layout, null);

        // ---------- 用户信息 ----------
        rootView = headView.findViewById(R.id.csl_root_view);
        loadingView = headView.findViewById(R.id.csl_loading_view);
        headImage = headView.findViewById(R.id.img_loading_head);
        nameText = headView.findViewById(R.id.tv_loading_name);
        phoneText = headView.findViewById(R.id.tv_loading_phone);
        scoreText = headView.findViewById(R.id.tv_loading_score);

        rankLayout = headView.findViewById(R.id.llt_right_ranking);
        rankText = headView.findViewById(R.id.tv_right_user_ranking);

        // ---------- 扫描区域 ----------
        middleScanView = headView.findViewById(R.id.rlt_middle_scan_view);
        middleScanBadge = headView.findViewById(R.id.tv_middle_scan_title_badge);

        middleScanViewB = headView.findViewById(R.id.rlt_middle_scan_view_b);
        finishBtnB = headView.findViewById(R.id.rlt_score_finish_btn_b);
        finishBtnBBadge = headView.findViewById(R.id.tv_score_finish_btn_b_badge);

        finishView = headView.findViewById(R.id.view_score_finish_view);

        // ---------- 报告区域 ----------
        totalScoreText = headView.findViewById(R.id.tv_total_score_value);
        labelImage = headView.findViewById(R.id.img_current_label);
        currentRankText = headView.findViewById(R.id.tv_current_rank);
        currentLabelText = headView.findViewById(R.id.tv_current_label);

        // ---------- 单项评分 ----------
        cpuTitle = headView.findViewById(R.id.tv_cpu_title);
        cpuScore = headView.findViewById(R.id.tv_cpu_score);
        expandText = headView.findViewById(R.id.tv_expand);
        screenModule = headView.findViewById(R.id.rlt_screen_module);
        screenTitle = headView.findViewById(R.id.tv_screen_title);
        screenScore = headView.findViewById(R.id.tv_screen_score);

        batteryModule = headView.findViewById(R.id.rlt_battery_module);
        batteryTitle = headView.findViewById(R.id.tv_battery_title);
        batteryScore = headView.findViewById(R.id.tv_battery_score);

        romModule = headView.findViewById(R.id.rlt_rom_module);
        romTitle = headView.findViewById(R.id.tv_rom_title);
        romScore = headView.findViewById(R.id.tv_rom_score);

        cumulativeModule = headView.findViewById(R.id.rlt_cumulative_module);
        cumulativeTitle = headView.findViewById(R.id.tv_cumulative_title);
        cumulativeScore = headView.findViewById(R.id.tv_cumulative_score);

        // ---------- 按钮 ----------
        finishButton = headView.findViewById(R.id.tv_score_finish_btn);
        ringView = headView.findViewById(R.id.ringView);

        // The ring is not a progress indicator here: its fill stays at 50 percent, and only
        // ringAnimator rotates it.
        ringView.setPercentage(50);
        ringView.setStartColor(getResources().getColor(R.color.color_5ed5fc));
        ringView.setEndColor(getResources().getColor(R.color.color_33a5fb));

        // ---------- 底部功能入口 ----------
        memoryFuncLayout = headView.findViewById(R.id.llt_bottom_func_memory);
        memoryBadge = headView.findViewById(R.id.img_func_memory_badge);
        memoryScore = headView.findViewById(R.id.tv_func_memory_score);

        speedFuncLayout = headView.findViewById(R.id.llt_bottom_func_speed);
        speedScore = headView.findViewById(R.id.tv_func_speed_score);

        coolFuncLayout = headView.findViewById(R.id.llt_bottom_func_cool);
        coolScore = headView.findViewById(R.id.tv_func_cool_score);

        moreFuncLayout = headView.findViewById(R.id.llt_bottom_func_more);

        // headInitialized is set last, so setUserVisibleHint keeps skipping view work until every
        // field above is bound.
        recyclerView.addHeaderView(headView);
        headInitialized = true;
    }


    /**
     * 根据样式B开关展示不同样式
     */
    private void updateScanLayout() {
        // Style B shows its own entry and hides the ring entry, and the default style does the
        // opposite. Both branches return the screen to the pre-scan state by hiding the result and
        // its button.
        if (isScoreStyleB()) {
            middleScanView.setVisibility(View.GONE);
            middleScanViewB.setVisibility(View.VISIBLE);
        } else {
            middleScanView.setVisibility(View.VISIBLE);
            middleScanViewB.setVisibility(View.GONE);
        }
        finishView.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
    }

    /**
     * 抖动闪跳提醒点击开始检测
     */
    private void startBlinkAnimation() {
        // Runs only while the style B entry is visible and this is the page the user sees. Each
        // child scales 1 → 1.06 → 1 in 600 ms and, with two reverse repeats, plays three passes
        // (about 1800 ms), which fits inside the 3000 ms tick period.
        if (middleScanViewB != null && middleScanViewB.getVisibility() == View.VISIBLE && getUserVisibleHint()) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(finishBtnB, "scaleY", 1f, 1.06f, 1f);
            scaleY.setRepeatCount(2);
            scaleY.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(finishBtnB, "scaleX", 1f, 1.06f, 1f);
            scaleX.setRepeatCount(2);
            scaleX.setRepeatMode(ObjectAnimator.REVERSE);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(600);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.play(scaleY).with(scaleX);
            // 每三秒执行一次动画
            if (blinkDisposable != null) {
                // Disposing the old timer first keeps repeated calls from onResume and
                // setUserVisibleHint from stacking several timers.
                blinkDisposable.dispose();
                blinkDisposable = null;
            }
            // First tick after 10 ms, then every 3000 ms. Ticks move to the main thread because
            // animators must start on a looper thread, and AutoDispose ends the subscription at
            // the matching lifecycle event of this fragment.
            blinkDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.<Long>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            animatorSet.start();
                        }
                    });
        }
    }

    private void stopBlinkAnimation() {
        // end() jumps the pulse to its final keyframe, which is 1 on both axes, so the button is
        // left at normal size. The reference to the disposed timer is kept, and the next
        // startBlinkAnimation disposes it again.
        if (blinkDisposable != null) {
            blinkDisposable.dispose();
            if (animatorSet != null) {
                animatorSet.end();
            }

        }

    }

    /**
     * @return 样式B开关是否打开
     */
    private boolean isScoreStyleB() {
        // Style B only when the stored switch equals exactly 1. The switch is read on every call,
        // so a changed value takes effect at the next layout or animation decision.
        return PrefsUtil.getInstance().getInt("mobile_score_scan_show_style_b_switch") == 1;
    }


    /**
     * 扫描动画完成后的显示
     */
    private void showFinishView() {
        // Both styles hide both scan entries, so the result view and its button take their place.
        // The show event is reported each time this runs, which includes every refreshHeadData
        // that finds a stored result.
        if (isScoreStyleB()) {
            middleScanView.setVisibility(View.GONE);
            middleScanViewB.setVisibility(View.GONE);
        } else {
            middleScanView.setVisibility(View.GONE);
            middleScanViewB.setVisibility(View.GONE);
        }
        finishView.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.VISIBLE);
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_check_sy_check2_show");
        UMMobileAgentUtil.onEvent("xbagg_check_sy_check2_show");
    }


    @Override
    public void onClick(View view) {
        // Clicks that TimeUtils.isFastClick(600) flags are ignored for every case below.
        if (!TimeUtils.isFastClick(600)) {
            switch (view.getId()) {
                case R.id.tv_expand:
                    // The four detail rows and the arrow always change together, so the rows are
                    // either all shown or all hidden.
                    isExpanded = !isExpanded;
                    if (isExpanded) {
                        screenModule.setVisibility(View.VISIBLE);
                        batteryModule.setVisibility(View.VISIBLE);
                        romModule.setVisibility(View.VISIBLE);
                        cumulativeModule.setVisibility(View.VISIBLE);
                        expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_mobile_score_finish_arrow_up), null);
                    } else {
                        screenModule.setVisibility(View.GONE);
                        batteryModule.setVisibility(View.GONE);
                        romModule.setVisibility(View.GONE);
                        cumulativeModule.setVisibility(View.GONE);
                        expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_mobile_score_finish_arrow_down), null);
                    }
                    break;
                case R.id.csl_loading_view:
                    // Login needs the app with this package installed; without it, only a toast
                    // appears. With no stored user, a login request is sent, and the name shows a
                    // waiting text until the wx_login_state subscriber replaces it. With a stored
                    // user, the personal page opens instead.
                    if (MobileAppUtil.hasInstalled(getContext(), "com.tencent.mm")) {
                        wxUserInfo = PrefsUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
                        if (wxUserInfo == null) {
                            WxApiManager.getInstance().send2wx(getContext());
                            nameText.setText("正在登陆，请稍后");
                        } else {
                            Intent intent = new Intent(getContext(), PersonalMessageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        ToastUitl.showShort(R.string.mobile_getwx_login_fail);
                    }
                    // The click is reported whether or not the app is installed.
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_sy_wechat_click");
                    UMMobileAgentUtil.onEvent("xbagg_check_sy_wechat_click");
                    break;
                case R.id.llt_right_ranking:
                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onClick" + " ," + "跳转排行");
                    startActivity(new Intent(getActivity(), RankListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_sy_top100_click");
                    UMMobileAgentUtil.onEvent("xbagg_check_sy_top100_click");
                    break;
                case R.id.rlt_middle_scan_view:
                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onClick" + " ," + "中间体检按钮");
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_sy_check1_click");
                    UMMobileAgentUtil.onEvent("xbagg_check_sy_check1_click");

                    // The press animation opens the check page itself when it ends, while the
                    // badge hide is posted at once.
                    playScanAnimation();
                    Bus.post("ChangeScoreBadge", "hide");
                    break;
                case R.id.rlt_score_finish_btn_b:
                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onClick" + " ," + "样式2按钮点击");
                    // The check page opens with fastTest true when three hours have passed since
                    // the last scan, and false otherwise. The badge hide is posted only while the
                    // badge is showing.
                    if (needsNewScan()) {
                        startFinishPage(true);
                    } else {
                        startFinishPage(false);
                    }
                    if (finishBtnBBadge.getVisibility() == View.VISIBLE) {
                        Bus.post("ChangeScoreBadge", "hide");
                    }
                    break;
                case R.id.tv_score_finish_btn:

                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onClick" + " ," + "跳转完成页");
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_sy_check2_click");
                    UMMobileAgentUtil.onEvent("xbagg_check_sy_check2_click");
                    startFinishPage(false);
                    break;
                case R.id.llt_bottom_func_memory:
                    // The finish-page flag is cleared first; playPendingFuncAnimations acts only
                    // once the flag is stored as true again.
                    Sp.put("mobile_show_score_finish_page", false);
                    // 10800000 ms is three hours since jumpToMemory last recorded a launch. After
                    // that, a click opens the memory page and adds 100 to the stored total; within
                    // the window it opens the finish page with no bonus.
                    if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_fragment_score_memory_click_last_time") > 10800000L) {
                        jumpToMemory();
                    } else {
                        openFinishPage(PageType.FROM_ACCELERATE);
                    }
                    // Once a day, the stored memory score grows by 100 and the guide time is
                    // stamped; updateGuideBadges reads that time to keep the +100 bubble hidden
                    // for 24 hours.
                    if (TimeUtils.isAfterADay("mobile_fragment_score_memory_score_every_day")) {
                        int memoryScore = PrefsUtil.getInstance().getInt("mobile_fragment_score_memory_score", 0);
                        PrefsUtil.getInstance().putInt("mobile_fragment_score_memory_score", memoryScore + 100);
                        PrefsUtil.getInstance().putLong("mobile_fragment_score_memory_guide_show", System.currentTimeMillis());
                    }
                    if (memoryBadge.getVisibility() == View.VISIBLE) {
                        memoryBadge.setVisibility(View.GONE);
                    }
                    // Queues the +100 flight for the next resume; it stays queued if
                    // playPendingFuncAnimations finds its conditions unmet.
                    pendingMemoryAnim = true;
                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onClick" + " ," + "跳转内存优化");
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_sy_ncspeed_click");
                    UMMobileAgentUtil.onEvent("xbagg_check_sy_ncspeed_click");
                    // Writes the date with "1" appended under MEMORY_OPTIMIZE_CLICK_KEY, which the
                    // badge event reads to decide whether memory was clicked today.
                    String date = DateUtils.getDateTime();
                    String user_score_optimize_setting_click = date + "1";
                    PrefsUtil.getInstance().putString(MEMORY_OPTIMIZE_CLICK_KEY, user_score_optimize_setting_click);
                    break;
                case R.id.llt_bottom_func_speed:
                    Sp.put("mobile_show_score_finish_page", false);
                    // Same three-hour gate and daily bonus as memory, with 50 points and the net
                    // keys; this case has no badge to clear.
                    if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_fragment_score_net_click_last_time") > 10800000L) {
                        jumpToSpeed();
                    } else {
                        openFinishPage(PageType.WIFI_SPEED);
                    }
                    if (TimeUtils.isAfterADay("mobile_fragment_score_net_score_every_day")) {
                        int networkScore = PrefsUtil.getInstance().getInt("mobile_fragment_score_net_score", 0);
                        PrefsUtil.getInstance().putInt("mobile_fragment_score_net_score", networkScore + 50);
                        PrefsUtil.getInstance().putLong("mobile_fragment_score_speed_guide_show", System.currentTimeMillis());
                    }
                    pendingSpeedAnim = true;
                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onClick" + " ," + "跳转网速提升");
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_sy_webspeed_click");
                    UMMobileAgentUtil.onEvent("xbagg_check_sy_webspeed_click");
                    break;
                case R.id.llt_bottom_func_cool:
                    Sp.put("mobile_show_score_finish_page", false);
                    // Same three-hour gate and daily bonus as memory, with 30 points and the cpu
                    // keys.
                    if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_fragment_score_cpu_click_last_time") > 10800000L) {
                        jumpToCool();
                    } else {
                        openFinishPage(PageType.FROM_BATTERY_COOLING);
                    }
                    if (TimeUtils.isAfterADay("mobile_fragment_score_cpu_score_every_day")) {
                        int cpuScore = PrefsUtil.getInstance().getInt("mobile_fragment_score_cpu_score", 0);
                        PrefsUtil.getInstance().putInt("mobile_fragment_score_cpu_score", cpuScore + 30);
                        PrefsUtil.getInstance().putLong("mobile_fragment_score_cpu_guide_show", System.currentTimeMillis());
                    }
                    pendingCoolAnim = true;
                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onClick" + " ," + "跳转CPU降温");
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_sy_cpucool_click");
                    UMMobileAgentUtil.onEvent("xbagg_check_sy_cpucool_click");
                    break;
                case R.id.llt_bottom_func_more:
                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onClick" + " ," + "跳转更多内容");
                    // An ad for the tools page header is requested only when the global ad switch
                    // is on; the tools page opens either way.
                    if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                        MobileAdUtils.request("mobile_ad_more_tool_head_code", 4);
                    }
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_check_sy_more_click");
                    UMMobileAgentUtil.onEvent("xbagg_check_sy_more_click");
                    Intent intent = new Intent(getActivity(), PracticalToolsActivity.class);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    }


    /**
     * 点击检测按钮，执行的动画
     */
    private void playScanAnimation() {
        // Squeezes the entry to 90% and back over 600 ms; each click creates a fresh set with its
        // own listener.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(middleScanView, "scaleX", 1f, 0.9f, 1f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(middleScanView, "scaleY", 1f, 0.9f, 1f);
        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (getActivity().isFinishing()) {
                    return;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The check page opens with fastTest true only if the host activity is not
                // finishing when the press ends. The start callback returns early in that case but
                // does nothing more either way.
                if (!getActivity().isFinishing()) {
                    startFinishPage(true);
                }
            }
        });
        if (!animatorSet.isRunning()) {
            animatorSet.start();
        }

    }

    private void startFinishPage(boolean isFromAnim) {
        Intent intent = new Intent(getActivity(), CheckAnimationActivity.class);
        // fastTest is true from the press animation, and from style B when needsNewScan holds. The
        // click is then stored as the date with "1" appended under score_click.
        intent.putExtra("fastTest", isFromAnim);
        getActivity().startActivity(intent);
        String date = DateUtils.getDateTime();
        String user_score_click = date + "1";
        PrefsUtil.getInstance().putString("score_click", user_score_click);
    }

    /**
     * 监听
     */
    private void initListener() {

        ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "initListener" + " ,");
        // All header clicks go to onClick, which tells them apart by view id. Both style entries
        // are registered, although only one is visible at a time.
        loadingView.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        middleScanView.setOnClickListener(this);
        expandText.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        finishBtnB.setOnClickListener(this);

        memoryFuncLayout.setOnClickListener(this);
        speedFuncLayout.setOnClickListener(this);
        coolFuncLayout.setOnClickListener(this);
        moreFuncLayout.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling stops. Any other layout manager leaves lastPosition
                // at -1, which matches only an empty list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = -1;
                    // 获得最后一个可见item的position
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        lastPosition = layoutManager.findLastVisibleItemPosition();
                    } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        lastPosition = layoutManager.findLastVisibleItemPosition();
                    }
                    // 最后一个item可见且尚未加载更多时，1秒后追加数据（只加载一次）
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1 && !isLoadingMore) {
                        loadMoreLayout.setVisibility(View.VISIBLE);
                        loadMoreLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreLayout.setVisibility(View.GONE);
                                appendMoreData();
                            }
                        }, 1000);
                        // The flag is set before the delayed append runs, so idle events during
                        // that second cannot queue another append.
                        isLoadingMore = true;
                    }
                }
            }
        });
    }


    /**
     * 加载更多
     */
    private void appendMoreData() {
        // The replacement entries are read twice from the same key. The raw copy joins
        // originDetailBeans for title lookup, and the other is regrouped by filterDetailBeans
        // before joining detailBeans.
        List<BatterySuggestBean.DetailBean> replaceDetailBeans =
                (List<BatterySuggestBean.DetailBean>) Sp.getGenericObj("replaceDetailBeans",
                        new TypeToken<List<BatterySuggestBean.DetailBean>>() {
                        }.getType());
        List<BatterySuggestBean.DetailBean> replaceDetailOriginBeans =
                (List<BatterySuggestBean.DetailBean>) Sp.getGenericObj("replaceDetailBeans",
                        new TypeToken<List<BatterySuggestBean.DetailBean>>() {
                        }.getType());

        if (!CollectionUtils.isNullOrEmpty(replaceDetailOriginBeans)) {
            originDetailBeans.addAll(replaceDetailOriginBeans);
        }

        if (!CollectionUtils.isNullOrEmpty(replaceDetailBeans)) {
            // Grouping restarts at the first appended entry; it does not continue the group
            // pattern of the entries already shown.
            detailBeans.addAll(filterDetailBeans(replaceDetailBeans));
        }

        manualAdapter.notifyDataSetChanged();
    }

    /**
     * 过滤并重新组装列表项（去除空标题）
     */
    private List<BatterySuggestBean.DetailBean> filterDetailBeans(List<BatterySuggestBean.DetailBean> list) {
        // Type, second title, second image and title are set on the items of the passed list
        // themselves; only the returned container is new.
        List<BatterySuggestBean.DetailBean> tmp = new ArrayList<>();
        // 过滤掉 contentType 为 1 的条目
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getContentType() != 1) {
                tmp.add(list.get(i));
            }
        }
        // 每5条中第一条为类型0，随后两条合并为一条类型1
        for (int i = 0; i < tmp.size(); i++) {
            // Example with seven kept entries A–G: at i=0, A becomes type 0, B becomes type 1
            // carrying C's title and image as its second pair, and C's title is blanked. At i=5, F
            // becomes type 0, but no i+2 exists, so G is untouched. Removal then drops C, leaving
            // A, B+C, D, E, F, G. Entries at positions 3 and 4 of a group keep their type.
            if (i % 5 == 0) {
                tmp.get(i).setType(0);
                if (i + 2 < tmp.size()) {
                    tmp.get(i + 1).setType(1);
                    tmp.get(i + 1).setTitle2(tmp.get(i + 2).getTitle());
                    tmp.get(i + 1).setImg2(tmp.get(i + 2).getImg());
                    tmp.get(i + 2).setTitle("");
                }
            }
        }
        // 去空标题
        for (int i = tmp.size() - 1; i >= 0; i--) {
            // Removal walks backwards, so a deletion never shifts indexes still to be checked;
            // entries whose title was empty from the start are dropped too.
            if ("".equals(tmp.get(i).getTitle())) {
                tmp.remove(i);
            }
        }
        return tmp;
    }




    /**
     * Adapter 初始化
     */
    private void initAdapter() {

        // The header is filled and the bubbles set before the adapter is attached.
        // updateGuideBadges runs only here, so bubble visibility from the guide times is decided
        // once per header.
        refreshHeadData();
        updateGuideBadges();
        manualAdapter = new MoreManualAdapter(MobileManagerApplication.getInstance().getApplicationContext(),
                detailBeans, true, new MoreManualAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                TextView title1 = view.findViewById(R.id.title1);
                // 含 cv_right 的条目不处理点击
                FrameLayout cv = view.findViewById(R.id.cv_right);
                // Entries whose view contains cv_right ignore clicks entirely.
                if (cv != null) {
                    return;
                }
                if (!TimeUtils.isFastClick(600)) {
                    Intent detailIntent = new Intent(getContext(), BatteryManualActivity.class);
                    // Looks up the tapped title in the unfiltered list and attaches the first
                    // match. With no match, the manual page still opens without the detailBeans
                    // extra; two entries sharing a title both open the first one.
                    for (int j = 0; j < originDetailBeans.size(); j++) {
                        if (originDetailBeans.get(j).getTitle().equals(title1.getText().toString())) {
                            detailIntent.putExtra("detailBeans", originDetailBeans.get(j));
                            break;
                        }
                    }
                    startActivity(detailIntent);
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_check_sy_allmiji_click");
                    UMMobileAgentUtil.onEvent("xbagg_check_sy_allmiji_click");
                }
            }
        });
        recyclerView.setAdapter(manualAdapter);
        manualAdapter.setOriginDetailBeans(originDetailBeans);
    }

    /**
     * For each shortcut, the bubble shows when its guide time is more than 86400000 ms (24 hours)
     * old, or was never stamped and reads as 0. Otherwise it is INVISIBLE, so its space in the
     * layout is kept.
     */
    private void updateGuideBadges() {
        // ====================== 内存优化 ======================
        long saveMemoryTime = PrefsUtil.getInstance().getLong("mobile_fragment_score_memory_guide_show", 0);
        long currentMemoryTime = System.currentTimeMillis();

        // Example: a stamp from 23 hours ago keeps the memory bubble INVISIBLE, while one from 25
        // hours ago shows it.
        if (currentMemoryTime - saveMemoryTime > 86400000L) {
            if (memoryScore != null) {
                memoryScore.setVisibility(View.VISIBLE);
            }
        } else {
            if (memoryScore != null) {
                memoryScore.setVisibility(View.INVISIBLE);
            }
        }

        // ====================== 网速提升 ======================
        long saveSpeedTime = PrefsUtil.getInstance().getLong("mobile_fragment_score_speed_guide_show", 0);// 上次点击的时间 为了判断是否在判断时间内，得显示气泡
        long currentSpeedTime = System.currentTimeMillis();

        if (currentSpeedTime - saveSpeedTime > 86400000L) {
            if (speedScore != null) {
                speedScore.setVisibility(View.VISIBLE);
            }
        } else {
            if (speedScore != null) {
                speedScore.setVisibility(View.INVISIBLE);
            }
        }

        // ====================== CPU降温 ======================
        long saveCpuTime = PrefsUtil.getInstance().getLong("mobile_fragment_score_cpu_guide_show", 0);// 上次点击的时间 为了判断是否在判断时间内，得显示气泡
        long currentCpuTime = System.currentTimeMillis();

        if (currentCpuTime - saveCpuTime > 86400000L) {
            if (coolScore != null) {
                coolScore.setVisibility(View.VISIBLE);
            }
        } else {
            if (coolScore != null) {
                coolScore.setVisibility(View.INVISIBLE);
            }
        }


    }

    /**
     * 根据扫描状态初始化头部数据
     */
    private void refreshHeadData() {
        ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "initHeadData" + " ,");
        // There are three outcomes. A due scan shows the scan entry and asks for the anonymous
        // score. No scan due with a stored result fills the report and shows the result view. No
        // scan due but nothing stored falls back to the scan entry.
        if (needsNewScan()) {
            startRingAnimation();
            updateScanLayout();
            requestUserScore((WxUserInfo) null);
        } else {
            scanData = Sp.getObj("mobile_score_last_scan_data", MobileScoreDataBean.class);

            if (scanData != null) {

                cpuScore.setText("+" + scanData.getCpuScore());

                if (scanData.getCpuValue().contains("0.00")) { // 部分机型获取到 0.00GHz 时改用最大频率计算
                    // Example: a maximum frequency of 2841600 gives 2841600 / 1024 / 1024 ≈
                    // 2.70996, formatted as "2.71" and shown as "2.71G赫兹". The replacement is set
                    // only on the loaded object, not written back to storage.
                    double v = Double.valueOf(MobileHardWareUtils.getMaxCpuFreq()) / 1024 / 1024;
                    String format = String.format("%.2f", v);
                    String s = format + "G赫兹";
                    scanData.setCpuValue(s);
                }
                cpuTitle.setText("CPU运算能力：" + scanData.getCpuValue());

                batteryScore.setText("+" + scanData.getBatteryScore());
                batteryTitle.setText("手机电池：" + scanData.getBatteryValue() + "mA");

                screenScore.setText("+" + scanData.getScreenScore());
                screenTitle.setText("手机屏幕：" + scanData.getScreenValue());

                romScore.setText("+" + scanData.getMemoryScore());
                romTitle.setText("存储内存：" + scanData.getMemoryValue());


                currentRankText.setText("当前排名：");
                currentRankText.append("第" + scanData.getRank() + "名");
                // The prefix "当前排名：" is five characters, so substring(5) is the rank part, such as
                // "第12名", which is then highlighted within the full text.
                String highlight = currentRankText.getText().toString().substring(5, currentRankText.length());
                currentRankText.setText(HighlightUtils.highlight(currentRankText.getText().toString(), highlight, "#fc3131"));


                rankText.setText("第" + scanData.getRank() + "名");

                currentLabelText.setText("您是：");
                String text = "";
                // Labels 1 and 2 have their own text and image; any other value, including 0, gets
                // the third.
                switch (scanData.getLabel()) {
                    case 1:
                        currentLabelText.append("手机达人");
                        text = "手机达人";
                        labelImage.setImageResource(R.drawable.img_score_finish_hipster_view);
                        break;
                    case 2:
                        currentLabelText.append("性能大师");
                        text = "性能大师";
                        labelImage.setImageResource(R.drawable.img_score_finish_master_view);
                        break;
                    default:
                        currentLabelText.append("探索者");
                        text = "探索者";
                        labelImage.setImageResource(R.drawable.img_score_finish_explore_view);
                        break;
                }
                String labelString = currentLabelText.getText().toString();
                // Only the label words are highlighted, in the given color and size 18, while the
                // "您是：" prefix keeps the default style.
                currentLabelText.setText(HighlightUtils.highLight(labelString, text, "#333333", 18));

                int funcCount = FuncScoreCalculator.getCurrentFuncScore();
                cumulativeScore.setText("+" + funcCount);

                // totalScoreText holds the bare number because getTotalScoreValue and
                // reportUserScore parse it back, while scoreText carries the 分 suffix.
                totalScoreText.setText("" + scanData.getTotalScore());
                scoreText.setText(scanData.getTotalScore() + "分");
                // The animations are stopped as well, since the entries they animate are now
                // hidden.
                showFinishView();
                stopAnimations();
            } else {
                startRingAnimation();
                updateScanLayout();
            }
        }
        if (phoneText != null) {
            // The model text is set on every refresh, whichever branch ran above.
            phoneText.setText("" + MobileAppUtil.getSpecialModel());
        }
    }

    /**
     * 三个小时内只扫描一次
     */
    private boolean needsNewScan() {
        // A scan is due when 10800000 ms or more have passed since the stored last scan time; a
        // missing time reads as 0 and so always counts as due.
        return System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_fast_test_user_score_last_time", 0) >= 10800000L;
    }

    private void startRingAnimation() {
        ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "startRingAnimation" + " ,");
        // Nothing starts while the fragment is not the visible page; style B hands over to the
        // pulse.
        if (getUserVisibleHint()) {
        if (isScoreStyleB()) {
            startBlinkAnimation();
        } else {
            if (ringView != null && middleScanView.getVisibility() == View.VISIBLE) {
                // One rotation every 2500 ms, repeated indefinitely, and the
                // linear interpolator keeps the speed even. It starts only in the ring style while
                // the middle scan view is visible.
                if (ringAnimator != null) {
                    ringAnimator.cancel();
                }
                // Rotation goes from 0 to 359 degrees and restarts at 0 on each repeat.
                ringAnimator = ObjectAnimator.ofFloat(ringView, "rotation", 0f, 359f);
                ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
                ringAnimator.setInterpolator(new LinearInterpolator());
                ringAnimator.setDuration(2500);

                if(!ringAnimator.isRunning()){
                    ringAnimator.start();
                }


            }
            }
        }
    }

    /**
     * 按当前样式停止动画
     */
    private void stopAnimations() {
        // Stops only the animation of the style that is in effect at the time of the call.
        if (isScoreStyleB()) {
            stopBlinkAnimation();
        } else {
            if (ringAnimator != null) {
                ringAnimator.cancel();
                ringAnimator = null;
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The ad configuration check runs once per fragment instance, on the first visible call,
        // even before the header exists. The service is started from a pool thread, and any
        // failure, such as getActivity() returning null after detach, is caught and printed.
        if (isVisibleToUser && adConfigChecked == false) {
            adConfigChecked = true;
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(getActivity(), TaskIntentService.class);
                        getActivity().startService(intent.setAction("action_ad_config_check"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Before initHeadView has run, every header field is null, so the login and animation work
        // below is skipped.
        if(!headInitialized){
          return;
        }

        // Becoming visible reloads the login state and restarts the scan animation; becoming
        // hidden stops it.
        if (isVisibleToUser) {
            refreshLoginState();
            startRingAnimation();
        } else {
            stopAnimations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the scan animation if this is the visible page, then plays any score flights
        // queued by the function shortcuts.
        startRingAnimation();
        playPendingFuncAnimations();
    }

    /**
     * 从功能页返回主页即播放动画
     */
    private void playPendingFuncAnimations() {

        // Runs only when the stored finish-page flag is true. For each shortcut whose click queued
        // a flight and whose bubble is still visible, the bubble is hidden and its queue flag
        // cleared, but the flight plays only while the result view is shown. The 100, 50 and 30
        // match the bonuses the jump methods add.
        if (Sp.getBoolean("mobile_show_score_finish_page", false)) {
            if (memoryScore != null && memoryScore.getVisibility() == View.VISIBLE && pendingMemoryAnim) {
                memoryScore.setVisibility(View.INVISIBLE);
                if (finishView.getVisibility() == View.VISIBLE) {
                    flyScoreAnimation(memoryScore, scanData, 100);
                }
                pendingMemoryAnim = false;
            }

            if (speedScore != null && speedScore.getVisibility() == View.VISIBLE && pendingSpeedAnim) {
                speedScore.setVisibility(View.INVISIBLE);
                if (finishView.getVisibility() == View.VISIBLE) {
                    flyScoreAnimation(speedScore, scanData, 50);
                }
                pendingSpeedAnim = false;
            }

            if (coolScore != null && coolScore.getVisibility() == View.VISIBLE && pendingCoolAnim) {
                coolScore.setVisibility(View.INVISIBLE);
                if (finishView.getVisibility() == View.VISIBLE) {
                    flyScoreAnimation(coolScore, scanData, 30);
                }
                pendingCoolAnim = false;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the style's animation; onResume starts it again.
        stopAnimations();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onDestroyView" + " ,");
        // The bus is cleared and the animations stopped when the view goes. ringView and the
        // counter reference are dropped, and the counter subscription itself is bound to the
        // lifecycle through AutoDispose.
        Bus.clear();
        stopAnimations();
        if (ringView != null) {
            ringView = null;
        }

        if (countDisposable != null) {
            countDisposable = null;
        }
    }

    /**
     * The loading and error callbacks are left empty, so requests load or fail with no visible
     * change.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnUserScoreData(CheckDataBean checkDataBean) {
        ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "returnUserScoreData" + " ," + "is null = " + (checkDataBean == null));
        // A null response or null data leaves the header unchanged.
        if (checkDataBean != null && checkDataBean.getData() != null) {
            ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "returnUserScoreData" + " ," + " =" + checkDataBean.toString());

            // The server score is written only while scoreText is empty or a single character, so
            // a local total such as "680分" (four characters) is kept. The rank always comes from
            // the response.
            if (scoreText.getText().toString().length() < 2) {
                scoreText.setText(checkDataBean.getData().getScore() + "分");
            }
            rankText.setText("第" + checkDataBean.getData().getRank() + "名");

            currentRankText.setText("当前排名：");
            currentRankText.append("第" + checkDataBean.getData().getRank() + "名");
            String highlight = currentRankText.getText().toString().substring(5, currentRankText.length());
            currentRankText.setText(HighlightUtils.highlight(currentRankText.getText().toString(), highlight, "#fc3131"));
            // The new rank is written back into the stored scan result, so later header refreshes
            // show it.
            scanData = Sp.getObj("mobile_score_last_scan_data", MobileScoreDataBean.class);
            if (scanData != null) {
                scanData.setRank(checkDataBean.getData().getRank());
                Sp.put("mobile_score_last_scan_data", scanData);
            }
        }
    }

    private void openFinishPage(int from) {
        // Stops the animations, stamps Constants.finishPageStartTime and preloads content for the
        // check page. It then opens the finish page with the displayed total and
        // key_is_interval_finish true. Every caller in onClick is inside the three-hour window,
        // and only the memory shortcut adds type_jump 3.
        stopAnimations();
        if (finishPageLauncher != null) {
            Bundle bundle = new Bundle();
            Constants.finishPageStartTime = System.currentTimeMillis();
            if (from == PageType.FROM_ACCELERATE) {
                bundle.putInt("type_jump", 3);
            }
            finishPageLauncher.preloadNewsAndAdByConfig(PageType.PAGE_CHECK);
            bundle.putInt("from", PageType.PAGE_CHECK);
            bundle.putInt("key_check_score", getTotalScoreValue());
            bundle.putBoolean("key_is_interval_finish", true);
            finishPageLauncher.startFinishActivity(bundle);
        }
    }

    /**
     * 获取总得分
     */
    private int getTotalScoreValue() {
        // Returns the number shown in totalScoreText; a missing view, empty text or non-numeric
        // text gives 0. Example: "680" gives 680, and "" gives 0.
        String scoreStr = "";
        if (totalScoreText != null) {
            scoreStr = totalScoreText.getText().toString();
        }
        if (!TextUtils.isEmpty(scoreStr)) {
            try {
                return Integer.valueOf(scoreStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    private void jumpToSpeed() {
        // Skipped when detached. Opens the speed page with the displayed total plus 50, records
        // the launch time for the three-hour gate in onClick, and stores the same plus-50 total in
        // the saved scan result. This method does not change totalScoreText, so both sums agree.
        if (getActivity() != null) {
            stopAnimations();
            Intent intent = new Intent(getActivity(), WifiSpeedAnimActivity.class);
            intent.putExtra("key_from_check", true);
            intent.putExtra("key_check_score", getTotalScoreValue() + 50);
            startActivity(intent);
            PrefsUtil.getInstance().putLong("mobile_fragment_score_net_click_last_time", System.currentTimeMillis());
            MobileScoreDataBean
                    scanData = Sp.getObj("mobile_score_last_scan_data", MobileScoreDataBean.class);
            if (scanData != null) {
                scanData.setTotalScore(getTotalScoreValue() + 50);
                Sp.put("mobile_score_last_scan_data", scanData);
            }
        }
    }

    /**
     * 跳转内存加速页
     */
    private void jumpToMemory() {
        // Skipped when detached; works like jumpToSpeed with a 100-point bonus and the memory
        // click time, and also passes a memory size to the accelerate page.
        if (getActivity() != null) {
            stopAnimations();
            Intent intent = new Intent(getActivity(), CleanAccelerateAnimationActivity.class);
            long currentMemorySize = Sp.getLong("currentMemorySize");
            // With no stored size, one is made up: nextInt(950) gives 0–949, % 350 gives 0–349,
            // and + 601 gives 601–950. Multiplied by 1024 * 1024 bytes, that is 601 to 950 MiB,
            // and the int product stays below the int limit (950 MiB is 996147200).
            if (currentMemorySize == 0) {
                Random random = new Random();
                currentMemorySize = (random.nextInt(950) % 350 + 601) * 1024 * 1024;
            }
            // 314572800 bytes is 300 MiB and 838860800 is 800 MiB. Above 300 MiB the page gets the
            // warning flag and one background color, and above 800 MiB another; a made-up size is
            // always above 300 MiB, e.g. 700 MiB gets the warning and the first color.
            if (currentMemorySize > 314572800L) {
                intent.putExtra("isWarning", true);
            }

            if (currentMemorySize > 838860800L) {
                intent.putExtra("homeBgColor", 0xffe54429);
            } else if (currentMemorySize > 314572800L) {
                intent.putExtra("homeBgColor", 0xffff960b);
            }
            intent.putExtra("size", String.valueOf(currentMemorySize));
            intent.putExtra("page", "ACCELERATE");
            intent.putExtra("key_from_check", true);
            intent.putExtra("key_check_score", getTotalScoreValue() + 100);
            startActivity(intent);
            PrefsUtil.getInstance().putLong("mobile_fragment_score_memory_click_last_time", System.currentTimeMillis());
            MobileScoreDataBean
                    scanData = Sp.getObj("mobile_score_last_scan_data", MobileScoreDataBean.class);
            if (scanData != null) {
                scanData.setTotalScore(getTotalScoreValue() + 100);
                Sp.put("mobile_score_last_scan_data", scanData);
            }
        }
    }

    /**
     * 跳转CPU降温页
     */
    private void jumpToCool() {
        // Same as jumpToSpeed, with a 30-point bonus and the cpu click time for the three-hour
        // gate.
        if (getActivity() != null) {
            stopAnimations();
            Intent intent = new Intent(getActivity(), BatteryCoolingActivity.class);
            intent.putExtra("key_from_check", true);
            intent.putExtra("key_check_score", getTotalScoreValue() + 30);
            startActivity(intent);
            PrefsUtil.getInstance().putLong("mobile_fragment_score_cpu_click_last_time", System.currentTimeMillis());
            MobileScoreDataBean
                    scanData = Sp.getObj("mobile_score_last_scan_data", MobileScoreDataBean.class);
            if (scanData != null) {
                scanData.setTotalScore(getTotalScoreValue() + 30);
                Sp.put("mobile_score_last_scan_data", scanData);
            }
        }
    }

    /**
     * 展示积分飞行动画
     */
    private void flyScoreAnimation(final TextView scoreTextview, final MobileScoreDataBean scanData,
                                   final int targetScore) {
        // A copy of the bubble's text, sized like the bubble, is added to rootView so it can cross
        // the header; it is removed when the flight ends.
        TextView flyTextView = new TextView(getActivity());
        flyTextView.setText(scoreTextview.getText());
        flyTextView.setTextColor(getResources().getColor(R.color.color_fffd9f0b));
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(scoreTextview.getWidth(),
                        scoreTextview.getHeight());
        rootView.addView(flyTextView, layoutParams);
        final TextView flyView = flyTextView;

        // 计算起始位置和结束位置坐标
        int[] rootViewPosition = new int[2];
        rootView.getLocationInWindow(rootViewPosition);

        int[] startPosition = new int[2];
        scoreTextview.getLocationInWindow(startPosition);

        int[] endPosition = new int[2];
        totalScoreText.getLocationInWindow(endPosition);

        // Window coordinates minus rootView's own put every point relative to rootView. The end is
        // shifted right by three fifths of totalScoreText's width in integer arithmetic, e.g. 67 *
        // 3 / 5 = 40 px.
        float startX = startPosition[0] - rootViewPosition[0];
        float startY = startPosition[1] - rootViewPosition[1];
        float endX = endPosition[0] - rootViewPosition[0] + totalScoreText.getWidth() * 3 / 5; // 根据积分数字适当更改终点位置
        float endY = endPosition[1] - rootViewPosition[1];

        // 创建动画路径
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across at the start height, so the quadratic curve leaves
        // the bubble level and bends toward the total.
        float controlPointX = (startX + endX) / 2;
        float controlPointY = startY;
        path.quadTo(controlPointX, controlPointY, endX, endY);

        // 创建PathMeasure对象
        pathMeasure = new PathMeasure(path, false);

        // 创建ValueAnimator来控制动画进度
        ValueAnimator animator = ValueAnimator.ofFloat(0f, pathMeasure.getLength());
        // The animator runs over the path length rather than 0–1, so each value can be passed
        // straight to getPosTan as a distance; the flight lasts 1000 ms.
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator()); // 使用先加速后减速插值器
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // getPosTan writes the x and y at that distance into the shared flyPosition array,
                // and the translation is set to those rootView-relative coordinates; no tangent is
                // requested.
                pathMeasure.getPosTan(value, flyPosition, null);

                // 更新View的位置坐标
                flyView.setTranslationX(flyPosition[0]);
                flyView.setTranslationY(flyPosition[1]);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onAnimationStart" + " ,");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On landing, the bubble is removed from the layout with GONE, the copy is
                // removed, and scoreText shows the final total from scanData.
                scoreTextview.setVisibility(View.GONE);
                rootView.removeView(flyView); // 动画结束后移除View
                scoreText.setText(scanData.getTotalScore() + "分");
                ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "onAnimationEnd" + " ,");


                int interval;
                // The step time keeps each count near one second: 100 steps of 10 ms, 30 steps of
                // 36 ms (1080 ms), and 20 ms for any other value, such as 50 (1000 ms).
                switch (targetScore) {
                    case 100:
                        interval = 10;
                        break;
                    case 30:
                        interval = 36;
                        break;
                    default:
                        interval = 20;
                        break;
                }

                if (countDisposable != null) {
                    countDisposable.dispose();
                    countDisposable = null;
                }
                // 逐步累加显示总分，订阅随生命周期自动解除
                countDisposable = Observable.interval(200, interval, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.<Long>autoDisposable(AndroidLifecycleScopeProvider.from(MobileScoreFragment.this)))
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Ticks start at 0 after 200 ms. Tick n up to targetScore shows
                                // total − target + n, so the number climbs to the total: with
                                // total 680 and target 100, it shows 580, 581 … 680, and tick 101
                                // ends the counter.
                                if (aLong > targetScore) {
                                    countDisposable.dispose();
                                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "accept" + " ," + "dispose");
                                } else {
                                    int value = (int) (scanData.getTotalScore() - targetScore + aLong);
                                    totalScoreText.setText(value + "");
                                    ALog.i("Tarvin:Class name = " + MobileScoreFragment.class.getSimpleName() + " ,methodname = " + "accept" + " ," + "aLong = " + aLong);
                                }
                            }
                        });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }


}
