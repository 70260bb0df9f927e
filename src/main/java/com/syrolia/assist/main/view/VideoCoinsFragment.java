/*
 * Runs a coin-earning screen with three parts: a header panel showing the stored coin total and
 * its yuan value, a red-packet button that plays a reward video and then starts a 600-second
 * cooldown, and an exchange button that spends 10000 coins. The coin total, the cooldown state and
 * the ad count are kept under PrefsUtil keys, so they outlast the fragment. Before a video ad is
 * shown, requestVideoAd records in rewardType which reward it is for, and onResume reads that
 * value to credit coins once the user returns. Server time fetched over HTTP anchors the cooldown,
 * so it keeps counting while the screen is away.
 */
package com.syrolia.assist.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.next.base.BaseLazyFragment;
import com.seldeno.next.bean.FirstLinkTimeBean;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.adapter.MobileVolcanoVideoAdapter;
import com.syrolia.assist.video.bean.MobileShortVideoInfo;
import com.syrolia.assist.video.bean.MobileVideoHeadItemInfo;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.video.reward.RewardCalculator;
import com.syrolia.assist.video.reward.VideoAdLoader;
import com.syrolia.assist.video.view.ExchangeDialog;
import com.syrolia.assist.video.view.MoneyRewardDialog;
import com.syrolia.assist.video.view.RedPacketNextShowActivity;
import com.syrolia.assist.video.view.VideoDetailKuaishouActivity;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 赚金币
 */

public class VideoCoinsFragment extends BaseLazyFragment {
    /**
     * Shows a two-column grid with the coin panel as its header. initContent dereferences it, so
     * it must already be assigned when setUpData runs.
     */
    RecyclerView mRecyclerView;
    /**
     * video ad: video is normal or double
     */
    private static final int REWARD_NORMAL = 11;
    /**
     * Marks a resume that follows the double-reward ad, which pays the maximum gold for the
     * current ad count.
     */
    private static final int REWARD_DOUBLE = 33;
    /**
     * Request code for the exchange web page. onActivityResult matches it to redraw the total that
     * the confirm button already reduced.
     */
    private static final int REQUEST_WEB_EXCHANGE = 44;
    /**
     * Holds 0 when no ad is pending, otherwise REWARD_NORMAL or REWARD_DOUBLE. It is set just
     * before an ad is shown and reset to 0 at the end of onResume, so a later resume cannot pay
     * the same reward twice.
     */
    private int rewardType;
    /**
     * The coin panel, inflated without a parent. It only becomes visible once initContent adds it
     * as the adapter's header.
     */
    private View rootContentView;
    private RelativeLayout redPacketModelLayout;
    /**
     * 金币总数
     */
    private TextView redPacketNumberText;
    /**
     * 显示  ～人民币
     */
    private TextView redPacketMoneyText;
    /**
     * 金币不足10000 不可兑换
     */
    private TextView exchangeButton;
    /**
     * 可领取 倒计时
     */
    private RelativeLayout countDownLayout;
    private TextView countDownText;
    /**
     * 待领取
     */
    private TextView waitReceiveText;
    /**
     * 领取红包
     */
    private TextView receiveText;
    /**
     * 红包领取倒计时
     */
    private TextView receiveCountDownText;
    /**
     * Created once and reused by startCountDownTimer; cancelCountDown sets it back to null so that
     * the next start builds a new interval.
     */
    private Observable<Long> countDownObservable;
    /**
     * Subscription of the running countdown, assigned in onSubscribe. It is disposed when the
     * screen goes out of view or a new countdown replaces it.
     */
    private Disposable countDownDisposable;
    private ViewFlipper rewardFlipper;
    private ExchangeDialog exchangeDialog;
    private ImageView fingerImage;

    private AnimatorSet fingerAnimatorSet;
    private ObjectAnimator fingerFadeAnimator;
    /**
     * Read once in checkAdAndNetwork during setup and not refreshed afterwards; together with
     * allAdSwitchOn it decides whether the content ad is requested.
     */
    private boolean hasNetwork;
    private boolean allAdSwitchOn;

    private Animation shakeAnim  ;
    private MobileVolcanoVideoAdapter videoAdapter;

    private boolean dataSetUp;

    private AnimatorSet scrollAnimatorSet;
    private Disposable adLoadDisposable;
    private Unbinder unbinder;
    private Disposable ksAdDisposable;

    private VideoAdLoader videoAdLoader;
    /**
     * Static, so every instance of this fragment shares it; release empties it and sets it to
     * null.
     */
    public static ArrayList<MobileVideoHeadItemInfo> videoHeadItems = new ArrayList<>();
    private Disposable goldTickDisposable;
    /**
     * Total before the pending normal reward. The reward dialog's cancel path adds
     * pendingRewardGold to this value instead of re-reading the prefs.
     */
    private int moneyBeforeReward;
    private MoneyRewardDialog doubleRewardDialog;
    /**
     * Drives the repeated finger hint started in initContent.
     */
    private Disposable firstDisposable;
    private Disposable secondDisposable;
    private boolean dataLoaded = false;
    private Disposable goldDisposable;
    private int pendingRewardGold;
    private AnimatorSet blinkAnimatorSet;
    private List<MobileShortVideoInfo> shortVideoList;


    /**
     * Resources are released only when the host activity is finishing. A pause caused by an ad or
     * a child activity keeps the countdown and the animations alive.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity().isFinishing()) {
            release();
        }
    }

    /**
     * Cancels animators and flipping, disposes the Rx subscriptions, unbinds ButterKnife and drops
     * the listed references, so callbacks stop touching views once the activity is gone. It also
     * calls Bus.clear and empties the shared static videoHeadItems list.
     */
    private void release() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        Bus.clear();
        if (videoHeadItems != null) {
            videoHeadItems.clear();
            videoHeadItems = null;
        }
        if (shortVideoList != null){
            shortVideoList.clear();
            shortVideoList = null;
        }
        if (scrollAnimatorSet != null) {
            scrollAnimatorSet.cancel();
            scrollAnimatorSet = null;
        }
        if (blinkAnimatorSet != null) {
            blinkAnimatorSet.cancel();
            blinkAnimatorSet = null;
        }
        if (adLoadDisposable != null) {
            adLoadDisposable.dispose();
            adLoadDisposable = null;
        }
        if (ksAdDisposable != null) {
            ksAdDisposable.dispose();
            ksAdDisposable = null;
        }
        if (videoAdLoader != null) {
            videoAdLoader = null;
        }
        if (goldDisposable != null) {
            goldDisposable.dispose();
            goldDisposable = null;
        }
        if (goldTickDisposable != null) {
            goldTickDisposable.dispose();
            goldTickDisposable = null;
        }
        if (firstDisposable != null) {
            firstDisposable.dispose();
            firstDisposable = null;
        }
        if (secondDisposable != null) {
            secondDisposable = null;
        }
        // Stops the countdown subscription and clears its observable. The prefs keep the running
        // flag and the remaining time.
        cancelCountDown();
        if (doubleRewardDialog != null) {
            doubleRewardDialog = null;
        }
        if (fingerAnimatorSet != null) {
            fingerAnimatorSet.cancel();
            fingerAnimatorSet = null;
        }
        if (shakeAnim != null) {
            shakeAnim.cancel();
            shakeAnim = null;
        }
        if (fingerFadeAnimator != null) {
            fingerFadeAnimator.cancel();
            fingerFadeAnimator = null;
        }
        if (rewardFlipper != null) {
            rewardFlipper.stopFlipping();
            rewardFlipper = null;
        }
    }

    /**
     * Guarded by dataSetUp so the views and bus listeners are built only once. The order matters:
     * initViews creates the widgets, checkAdAndNetwork sets the flags that initContent reads, and
     * bindClicks needs the widgets to exist.
     */
    @Override
    public void setUpData() {
        if (dataSetUp)return;
        dataSetUp = true;
        initViews();
        checkAdAndNetwork();
        initContent();
        bindClicks();
    }


    /**
     * Only the back button is handled here, and it finishes the host activity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                getActivity().finish();
                break;
        }
    }

    /**
     * Binds against rootView and keeps the Unbinder so that release can undo the binding.
     */
    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * 初始化各个View
     */
    private void initViews() {
        // Inflated with a null parent because the recycler view adapter attaches it later as a
        // header view.
        rootContentView = LayoutInflater.from(getContext()).inflate(R.layout.mobile_fragment_video_clean_layout, null);
        //  红包模块
        redPacketModelLayout = (RelativeLayout) rootContentView.findViewById(R.id.rlt_video_red_packet_model);
        // 金币总数
        redPacketNumberText = (TextView) rootContentView.findViewById(R.id.tv_video_red_packet_number);

        //～人民币
        redPacketMoneyText = (TextView) rootContentView.findViewById(R.id.tv_video_red_packet_money);
        // 可领取 模块
        countDownLayout = (RelativeLayout) rootContentView.findViewById(R.id.llt_red_packet_count_down);
        // 领取倒计时
        countDownText = (TextView) rootContentView.findViewById(R.id.tv_red_packet_count_down);
        // 待领取
        waitReceiveText = (TextView) rootContentView.findViewById(R.id.tv_waite_receive_rp);
        // finger
        fingerImage = (ImageView) rootContentView.findViewById(R.id.iv_finger);
        // 领取倒计时
        receiveCountDownText = (TextView) rootContentView.findViewById(R.id.tv_receive_count_down);
        // 滚动的文字
        rewardFlipper = (ViewFlipper) rootContentView.findViewById(R.id.vf);
        //  领取
        receiveText = (TextView) rootContentView.findViewById(R.id.tv_receive_rp);
        // 兑换
        exchangeButton = (TextView) rootContentView.findViewById(R.id.tv_video_red_packet_exchange_button);
        // Filling the flipper here means the marquee starts together with the header, before the
        // panel is attached.
        startMarqueeTexts();
    }

    /**
     * Removes the existing children first, so a second call does not duplicate them. The nine
     * fixed messages are added twice, which gives 18 child views that the flipper cycles through.
     */
    private void startMarqueeTexts() {
        rewardFlipper.removeAllViews();
        List<String> stringList = new ArrayList<>();
        stringList.add("恭喜小雨点成功提现100元！");
        stringList.add("恭喜晴天小哥成功兑换100元！");
        stringList.add("恭喜山间清风成功兑换100元！");
        stringList.add("恭喜游客qwerty12成功兑换100元！");
        stringList.add("恭喜李明成功兑换100元！");
        stringList.add("恭喜游客zxcv88成功兑换100元！");
        stringList.add("恭喜快乐每一天~成功兑换100元！");
        stringList.add("恭喜海阔天空成功兑换100元！");
        stringList.add("恭喜岁月静好成功兑换100元！");

        stringList.add("恭喜小雨点成功提现100元！");
        stringList.add("恭喜晴天小哥成功兑换100元！");
        stringList.add("恭喜山间清风成功兑换100元！");
        stringList.add("恭喜游客qwerty12成功兑换100元！");
        stringList.add("恭喜李明成功兑换100元！");
        stringList.add("恭喜游客zxcv88成功兑换100元！");
        stringList.add("恭喜快乐每一天~成功兑换100元！");
        stringList.add("恭喜海阔天空成功兑换100元！");
        stringList.add("恭喜岁月静好成功兑换100元！");
        // Inflates one scroll-text row for each message, with no parent, and adds it to the
        // flipper in list order.
        for (int i = 0; i < stringList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.person_fragment_scroll_text_layout, null);
            ((TextView) view.findViewById(R.id.tv_view_flipper)).setText(stringList.get(i));
            rewardFlipper.addView(view);
        }
        rewardFlipper.startFlipping();
    }

    /**
     * Takes a snapshot of the ad master switch and the network state when setup runs.
     */
    private void checkAdAndNetwork() {
        allAdSwitchOn = CommonSwitchUtils.getAllAdSwitchStatues();
        hasNetwork = NetWorkUtils.hasNetwork(getContext());
    }

    /**
     * Runs each time the screen returns, including after a video ad or a child activity. This is
     * where pending rewards are credited and the countdown resumes from the saved prefs.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Exits early when the fragment has no host activity, so the pref-driven UI work below
        // runs only while the fragment is attached.
        if (getActivity() == null) return;

        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_videomoney_sy_show");
        UMMobileAgentUtil.onEvent("xbagg_videomoney_sy_show");
        boolean countDownRunning = PrefsUtil.getInstance().getBoolean("mobile_fragment_video_clean_countdown_running", false);
        // If the prefs say a countdown was running, this recomputes the remaining time from server
        // time. Otherwise it only reports the ready state.
        startCountDownIfNeeded(countDownRunning);
        // Set when RedPacketNextShowActivity was launched during an earlier resume. This resume
        // counts the displayed total up to the stored total.
        if (pendingGoldAnimation) {
            pendingGoldAnimation = false;
            animateGoldGain();
        }

        // Shows the one-off red-packet screen when the ad switch allows it, the flag is set and
        // the fragment is visible. The flag is cleared so the screen does not open again, and a
        // total of 0 is seeded to 3000.
        if (CommonSwitchUtils.getAllAdSwitchStatues() && PrefsUtil.getInstance().getBoolean("mobile_red_packet_can_show_next") && getUserVisibleHint()) {

            startActivity(RedPacketNextShowActivity.class);
            PrefsUtil.getInstance().putBoolean("mobile_red_packet_can_show_next", false);
            pendingGoldAnimation = true;
            int moneyNum = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total");
            if (moneyNum == 0) {
                PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", 3000 + moneyNum);
            }
        }

        // Normal ad just watched: the base gold depends on the incremented ad count. It is not
        // stored yet, because the dialog lets the user choose between keeping it and watching
        // another ad to double it.
        if (rewardType == REWARD_NORMAL) {
            int rewardGold = RewardCalculator.getBaseGold(PrefsUtil.getInstance().getInt("mobile_fragment_video_clean_red_packet_ad_count", 0), "VIDEO_MANAGE");
            if (rewardGold > 0) {
                moneyBeforeReward = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total", 0);
                pendingRewardGold = rewardGold;
                showRewardDialog(moneyBeforeReward, rewardGold);
            } else {
                // With no gold to award, no dialog or count-up will re-enable the buttons, so they
                // are re-enabled here.
                countDownLayout.setClickable(true);
                redPacketModelLayout.setClickable(true);
            }
        } else if (rewardType == REWARD_DOUBLE) {
            awaitingDoubleReward = false;
            int rewardCount = PrefsUtil.getInstance().getInt("mobile_fragment_video_clean_red_packet_ad_count", 0);
            int numBefore = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total", 0);

            int rewardGold = RewardCalculator.getMaxGold(rewardCount, "VIDEO_MANAGE");
            PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", rewardGold + numBefore);
            animateGoldCountUp(numBefore, rewardGold, false);
        }
        // Reset after every resume, so only the first resume after an ad credits it.
        rewardType = 0;
    }

    /**
     * True while a count-up from the displayed value to the stored total is owed to the next
     * resume.
     */
    private boolean pendingGoldAnimation;

    /**
     * True from choosing to double until either the double reward is paid in onResume or
     * ad_fail_notice pays the base gold instead.
     */
    private boolean awaitingDoubleReward;

    /**
     * Registers the bus listeners, shows either the waiting countdown state or the finger hint,
     * and sets up the grid with the coin panel as its header. It then loads the content ad if
     * allowed and writes the stored total into the panel.
     */
    private void initContent() {
        dataLoaded = true;
        registerBusListeners();
        if (adLoadDisposable != null) {
            adLoadDisposable = null;
        }
        boolean countDownRunning = PrefsUtil.getInstance().getBoolean("mobile_fragment_video_clean_countdown_running", false);
        // While a countdown is running, the panel shows the waiting state at once; the timer
        // itself is restarted from onResume. With no countdown, the finger hint invites a tap.
        if (countDownRunning) {
            setCountDownState(false);
        } else {
            scheduleFingerAnimation(fingerImage);
        }

        // rv
        List<MobileVolcanoVideoListBean.VideoListBean> videoListBeans = new ArrayList<>();
        // The adapter starts with an empty video list; its header views are the coin panel and, if
        // it loads, the content ad entry.
        videoAdapter = new MobileVolcanoVideoAdapter(getContext(), videoListBeans, new Target26Helper(getActivity()));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(videoAdapter);
        videoAdapter.addHeaderView(rootContentView);

        //加载快手广告
        if (hasNetwork&&allAdSwitchOn){
            try {
                loadKsAd();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        if (redPacketNumberText != null) {//如果实例化成功   就显示最新的金币
            int totalMoney = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total", 0);
            redPacketNumberText.setText(totalMoney + "");
            if (redPacketMoneyText != null) {

                // The yuan value is coins divided by 100 with two decimals; for example 12345
                // coins shows "≈123.45元". The same formula is repeated wherever the total is
                // redrawn.
                String money = String.format("%.2f", (Double.valueOf(redPacketNumberText.getText().toString()) / 100));
                redPacketMoneyText.setText("≈" + money + "元");
            }
        }

        onDataReady();

    }

    /**
     * Uses the entry element already cached on MobileHomeActivity if there is one. Otherwise it
     * requests a new element for the configured slot, and stops silently when the config, app id
     * or ad id is missing.
     */
    private void loadKsAd() {
        if (MobileHomeActivity.ksEntryElement != null)
        {
            showEntryElement(MobileHomeActivity.ksEntryElement);
            return;
        }
        MobileAdConfigBean adConfig = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_videoclean_ksvideo_listad_code");
        if (adConfig != null)
        {
            final AdParam adParam = AdParamFactory.build(adConfig.getDetail(), 0);
            if (adParam == null || TextUtils.isEmpty(adParam.getAppId()) || TextUtils.isEmpty(adParam.getAdsId())){
                return;
            }
            // The scene is keyed by the ad id parsed as a long and is sized to the full screen
            // width.
            KsScene scene = new KsScene.Builder(Long.valueOf(adParam.getAdsId())).build();
            scene.setWidth(DisplayUtil.getScreenWidth(getActivity()));
            KsAdSDK.getLoadManager().loadEntryElement(scene, new KsLoadManager.EntryElementListener<KsEntryElement>(){

                @Override
                public void onError(int code, String msg) {
                    // Error and load callbacks can arrive after the user has left, so each one
                    // checks that the fragment still has a live activity before logging or adding
                    // views.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    LogUtils.e("aggad", "快手内容获取失败 code= " + code + ",msg=" + msg);
                }

                @Override
                public void onEntryLoad(KsEntryElement ksEntryElement) {

                    if (!isAdded() || getActivity() == null || ksEntryElement == null)return;

                    showEntryElement(ksEntryElement);
                }
            });
        }
    }

    /**
     * Adds the element's view to the adapter as a header with a white background. Nothing is added
     * when the element returns no view.
     */
    private void showEntryElement(KsEntryElement ksEntryElement)
    {
        LogUtils.i("aggad", "快手内容获取成功 entryElement= " + ksEntryElement);
        View entryView = ksEntryElement.getEntryView(getActivity(), this::onEntryClick);
        if (entryView != null) {
            entryView.setBackgroundColor(getResources().getColor(com.seldeno.next.R.color.white));
            videoAdapter.addHeaderView(entryView);
        }
    }

    /**
     * Every entry click opens the same detail activity; the entry type and position are ignored.
     */
    private void onEntryClick(int entryType, int position, View view) {
        startActivity(VideoDetailKuaishouActivity.class);
    }

    /**
     * Subscribes to two events: refresh_gold on the shared Bus, and ad_fail_notice on mRxManager.
     */
    private void registerBusListeners() {

        // Redraws the total and its yuan value from the prefs. If the number view was never found,
        // it is looked up again from the header before use.
        Bus.subscribe("refresh_gold", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (redPacketNumberText == null) {
                    redPacketNumberText = (TextView) rootContentView.findViewById(R.id.tv_video_red_packet_number);
                    int totalMoney = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total", 0);
                    redPacketNumberText.setText(totalMoney + "");
                    if (redPacketMoneyText != null) {

                        String money = String.format("%.2f", (Double.valueOf(redPacketNumberText.getText().toString()) / 100));
                        redPacketMoneyText.setText("≈" + money + "元");
                    }
                } else {
                    int totalMoney = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total", 0);
                    redPacketNumberText.setText(totalMoney + "");

                    if (redPacketMoneyText != null) {

                        String money = String.format("%.2f", (Double.valueOf(redPacketNumberText.getText().toString()) / 100));
                        redPacketMoneyText.setText("≈" + money + "元");
                    }
                }
            }
        });


        // A failed ad must unlock the buttons, which were disabled on click. If the failure
        // happened during a double request, the user still gets the base gold, added to the stored
        // total and shown without animation.
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                countDownLayout.setClickable(true);
                redPacketModelLayout.setClickable(true);
                if (awaitingDoubleReward) {
                    awaitingDoubleReward = false;
                    rewardType = 0;
                    int rewardGold = RewardCalculator.getBaseGold(PrefsUtil.getInstance().getInt("mobile_fragment_video_clean_red_packet_ad_count"), "VIDEO_MANAGE");
                    PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total") + rewardGold);
                    if (redPacketNumberText != null) {
                        redPacketNumberText.setText(PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total") + "");
                        if (redPacketMoneyText != null) {
                            String money = String.format("%.2f", (Double.valueOf(redPacketNumberText.getText().toString()) / 100));
                            redPacketMoneyText.setText("≈" + money + "元");
                        }
                    }
                }
            }
        });
    }

    /**
     * The starting point is parsed from the displayed text, so the view must already hold a plain
     * integer.
     */
    private void animateGoldGain() {
        int currentValue = Integer.valueOf(redPacketNumberText.getText().toString());
        int value = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total");
        // When the stored total exceeds the display, only the difference is counted up. Example:
        // 3000 shown and 3500 stored counts 500 steps from 3000; nothing gained counts nothing.
        value = value > currentValue ? value - currentValue : 0;
        animateGoldCountUp(currentValue, value, true);
    }

    /**
     * Wires the panel, the countdown badge and the exchange button; the views must exist, so this
     * runs last in setUpData.
     */
    private void bindClicks() {
        redPacketModelLayout.setOnClickListener(this::onRedPacketClick);
        countDownLayout.setOnClickListener(this::onCountDownClick);
        exchangeButton.setOnClickListener(this::onExchangeClick);
    }

    /**
     * Has a 500 ms debounce. While the cooldown runs, it only shows a toast.
     */
    private void onRedPacketClick(View view) {
        if (TimeUtils.isFastClick(500)) {
            return;
        }

        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_spgl_sy_videomoney_receive_click");
        boolean countDownRunning = PrefsUtil.getInstance().getBoolean("mobile_fragment_video_clean_countdown_running", false);
        if (countDownRunning) {
            ToastUtils.ShowToastNoAppName("未到领取时间!");
        } else {

            // Both triggers stay disabled until the reward flow ends: through the end of a
            // count-up, a zero reward, or ad_fail_notice.
            countDownLayout.setClickable(false);
            redPacketModelLayout.setClickable(false);

            requestVideoAd(false);
            // Sets the cooldown to a fresh 600 seconds with no saved server time, and increments
            // the ad count that onResume later passes to RewardCalculator.
            PrefsUtil.getInstance().putLong("mobile_fragment_video_clean_countdown_time", 600);
            PrefsUtil.getInstance().putLong("mobile_fragment_video_clean_countdown_current_time", 0);
            PrefsUtil.getInstance().putInt("mobile_fragment_video_clean_red_packet_ad_count", PrefsUtil.getInstance().getInt("mobile_fragment_video_clean_red_packet_ad_count", 0) + 1);
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_videomoney_moneyok_click");
        }
    }

    /**
     * Forwards to the red-packet panel's click handling, so both areas behave the same.
     */
    private void onCountDownClick(View view) {
        if (TimeUtils.isFastClick(500)) {
            return;
        }
        redPacketModelLayout.performClick();
    }

    /**
     * Checks the displayed total, not the prefs, against the 10000 minimum. The dialog is created
     * once and reused, and its listener is replaced on every click.
     */
    private void onExchangeClick(View view) {
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        if (Integer.valueOf(redPacketNumberText.getText().toString()) < 10000) {
            ToastUtils.ShowToastNoAppName("金币不足10000，不可兑换");
        } else {
            if (exchangeDialog == null) {
                exchangeDialog = new ExchangeDialog(getActivity());
            }
            exchangeDialog.setOnDialogButtonsClickListener(new ExchangeDialog.ExchangeDialogListener() {
                @Override
                public void onCancelClick(View view) {
                    if (exchangeDialog.isShowing()) {
                        exchangeDialog.dismiss();
                    }
                }

                @Override
                public void onConfirmClick(View view) {
                    // Takes 10000 from the stored total and clamps it at 0; for example 12500
                    // leaves 2500. The panel is only redrawn when the web page returns to
                    // onActivityResult.
                    int totalNum = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total") - 10000;
                    if (totalNum < 0) {
                        totalNum = 0;
                    }

                    PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", totalNum);

                    Intent intent = new Intent(MobileAppUtil.getContext(), MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", "http://activity.example/turnplate/index.html?activeid=4");
                    intent.putExtra("webBack", "fromVideoClean");
                    startActivityForResult(intent, REQUEST_WEB_EXCHANGE);

                    if (exchangeDialog.isShowing()) {
                        exchangeDialog.dismiss();
                    }

                }
            });
            exchangeDialog.show();
        }
        // The exchange click is reported whether or not the user has enough coins.
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_sy_videomoney_exchange_click");
        UMMobileAgentUtil.onEvent("xbagg_spgl_sy_videomoney_exchange_click");
    }

    /**
     * Shows the reward amount and offers to double it. The cancel path uses the fields
     * moneyBeforeReward and pendingRewardGold, which onResume set just before this call.
     */
    private void showRewardDialog(int moneyBefore, final int moneyRewarded) {
        if (doubleRewardDialog != null) {
            doubleRewardDialog = null;
        }
        doubleRewardDialog = new MoneyRewardDialog(getActivity(), new MoneyRewardDialog.RewardListener() {
            @Override
            public void sure() {
                if (TimeUtils.isFastClick(800)) {
                    return;
                }
                // Choosing to double stores the flag, requests a REWARD_DOUBLE ad and marks the
                // reward as awaited. Coins are credited in onResume or in ad_fail_notice.
                PrefsUtil.getInstance().putBoolean("mobile_fragment_video_clean_money_double", true);
                requestVideoAd(true);
                awaitingDoubleReward = true;
            }

            @Override
            public void cancel() {
                if (TimeUtils.isFastClick(800)) {
                    return;
                }
                PrefsUtil.getInstance().putBoolean("mobile_fragment_video_clean_money_double", false);
                // Declining stores the base reward at once and counts it up from the earlier
                // total; for example 5000 plus 200 saves 5200.
                PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", moneyBeforeReward + pendingRewardGold);
                animateGoldCountUp(moneyBeforeReward, pendingRewardGold, false);
            }
        });
        doubleRewardDialog.setCanceledOnTouchOutside(false);
        if (doubleRewardDialog != null && !doubleRewardDialog.isShowing()) {
            doubleRewardDialog.show();
            doubleRewardDialog.setDialogTitle("观看完毕，恭喜获得");
            doubleRewardDialog.setMoneyCount(moneyRewarded);
        }
    }

    /**
     * Here "to" is the amount gained, not the final value. Each tick shows from + tick, after a
     * 200 ms delay. With hasProgressBar, ticks come every 1 ms and are doubled, so the number
     * rises by 2; otherwise ticks come every 5 ms. For example from 5000 with to 200 shows 5000 up
     * to 5200 and finishes on tick 201.
     */
    private void animateGoldCountUp(final int from, final int to, final boolean hasProgressBar) {
        // A zero gain has nothing to animate, but the buttons still have to be re-enabled.
        if (to == 0) {
            countDownLayout.setClickable(true);
            redPacketModelLayout.setClickable(true);
            return;
        }
        long period = 5;
        if (hasProgressBar) period = 1;
        final boolean fHasProgressBar = hasProgressBar;
        // Any earlier count-up is disposed, so two tickers never write the label at the same time.
        if (goldTickDisposable != null) {
            goldTickDisposable.dispose();
            goldTickDisposable = null;
        }
        goldTickDisposable = Observable.interval(200, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (fHasProgressBar) {
                            aLong = aLong * 2;
                        }
                        // Past the gain, the count-up finishes: it recomputes the yuan value from
                        // the label, posts gold_get_success and unlocks the buttons. A reward
                        // count-up (no progress bar) then starts the cooldown; a gain count-up
                        // only reports.
                        if (aLong > to) {

                            String money = String.format("%.2f", (Double.valueOf(redPacketNumberText.getText().toString()) / 100));
                            redPacketMoneyText.setText("≈" + money + "元");
                            ToastUtils.ShowToastNoAppName("金币领取成功");

                            Bus.post("gold_get_success", "");
                            countDownLayout.setClickable(true);
                            redPacketModelLayout.setClickable(true);
                            startCountDownIfNeeded(!fHasProgressBar);
                            goldTickDisposable.dispose();
                        } else {
                            redPacketNumberText.setText((from + aLong) + "");
                        }
                    }
                });
    }


    /**
     * Reports the ready state when the badge reads "领". It then returns unless a countdown is
     * marked running; otherwise it fetches server time to work out how much cooldown is left.
     */
    private void startCountDownIfNeeded(boolean countDownRunning) {

        if (countDownText != null && countDownText.getText().toString().equals("领")) {

            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_videomoney_moneyok_show");
        }

        if (!countDownRunning)
            return;
        if (countDownText != null) {
            fetchServerTime(new TimeCallback() {
                @Override
                public void currentTime(String currenttime) {
                    if (!TextUtils.isEmpty(currenttime)) {
                        // The fetch callback runs off the main thread, so the reset below is
                        // posted to the main thread. An empty time string, returned on any fetch
                        // failure, skips the whole update.
                        long startTime = Long.valueOf(currenttime);
                        long countDown = PrefsUtil.getInstance().getLong("mobile_fragment_video_clean_countdown_time", 0);
                        // A saved value of 0 or of 600 and above is treated as a full 600-second
                        // cooldown.
                        if (countDown >= 600 || countDown == 0) {
                            countDown = 600;
                        }
                        long lastTime = PrefsUtil.getInstance().getLong("mobile_fragment_video_clean_countdown_current_time", 0);
                        long passTime = 0;
                        if (lastTime != 0) {
                            // Elapsed time is the current server time minus the server time saved
                            // at the last tick. For example, 300 left saved at 1000 and a current
                            // time of 1100 leaves 200; a current time of 1400 gives -100 and
                            // resets.
                            passTime = startTime - lastTime;
                        }
                        long countDownTime = countDown - passTime;
                        // The prefs are reset and the ready state is shown.
                        if (countDownTime <= 0) {
                            ThreadPool.enqueueToMainThread("reset_red_packet", new Runnable() {
                                @Override
                                public void run() {
                                    PrefsUtil.getInstance().putBoolean("mobile_fragment_video_clean_countdown_running", false);
                                    PrefsUtil.getInstance().putLong("mobile_fragment_video_clean_countdown_time", 600);
                                    PrefsUtil.getInstance().putLong("mobile_fragment_video_clean_countdown_current_time", 0);
                                    setCountDownState(true);
                                }
                            });

                        } else {
                            startCountDownTimer(countDownTime, startTime);
                        }
                    }
                }
            });
        }
    }


    /**
     * Passing true shows the ready state (the badge and receive text, with the claimable
     * background). Passing false shows the waiting state with the mm:ss text.
     */
    private void setCountDownState(boolean showCountDownText) {

        if (showCountDownText) {
            countDownText.setVisibility(View.VISIBLE);
            receiveText.setVisibility(View.VISIBLE);
            waitReceiveText.setVisibility(View.GONE);
            receiveCountDownText.setVisibility(View.GONE);
        } else {
            countDownText.setVisibility(View.GONE);
            receiveText.setVisibility(View.INVISIBLE);
            waitReceiveText.setVisibility(View.VISIBLE);
            receiveCountDownText.setVisibility(View.VISIBLE);
        }
        if (showCountDownText) {
            countDownLayout.setBackgroundResource(R.drawable.video_rp_wait_recieing);
        } else {
            countDownLayout.setBackgroundResource(R.drawable.video_rp_wait_recieve);
        }
    }


    /**
     * Counts down "second" seconds, emitting ticks 0 through second. currenttime is the server
     * time the count starts from, and it is saved together with the remaining time on each tick.
     */
    private void startCountDownTimer(final long second, final long currenttime) {
        if (countDownObservable == null) {
            countDownObservable = Observable.interval(0, 1, TimeUnit.SECONDS);
        } else {
            // A non-null observable means a countdown was already subscribed, so its disposable is
            // dropped before the new subscription.
            countDownDisposable.dispose();
        }

        countDownObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .take(second + 1)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Switching to the waiting state on tick 1 rather than tick 0 lets the
                        // first mm:ss text be set before the badge flips.
                        if (aLong == 1) {
                            setCountDownState(false);
                        }

                        // 分秒不足两位前面补0
                        long minutes = (second - aLong) / 60 % 60;
                        long seconds = (second - aLong) % 60;
                        String minuteText = minutes < 10 ? "0" + minutes : "" + minutes;
                        String secondText = seconds < 10 ? "0" + seconds : "" + seconds;
                        receiveCountDownText.setText(minuteText + ":" + secondText);
                        // Remaining time and server time are stored on every tick, so a later
                        // startCountDownIfNeeded can subtract the time spent away.
                        PrefsUtil.getInstance().putLong("mobile_fragment_video_clean_countdown_time", second - aLong);
                        PrefsUtil.getInstance().putLong("mobile_fragment_video_clean_countdown_current_time", currenttime + aLong);

                        PrefsUtil.getInstance().putBoolean("mobile_fragment_video_clean_countdown_running", true);


                        // Ticking stops while the fragment is not visible to the user. The running
                        // flag stays true, so the next resume recomputes from server time.
                        if (!getUserVisibleHint()) {
                            countDownDisposable.dispose();
                        }
                    }

                    // An error is handled like completion: the cooldown is marked over and the
                    // ready state is shown.
                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        PrefsUtil.getInstance().putBoolean("mobile_fragment_video_clean_countdown_running", false);
                        countDownDisposable.dispose();
                        setCountDownState(true);

                    }
                });
    }


    /**
     * Does nothing if no countdown was ever created; otherwise it forgets the observable and
     * disposes the current subscription.
     */
    private void cancelCountDown() {
        if (countDownObservable != null) {
            countDownObservable = null;
            if (countDownDisposable != null) {
                countDownDisposable.dispose();
            }
        }
    }

    /**
     * rewardType must be set before the ad is shown, because onResume reads it when the user comes
     * back from the ad.
     */
    private void requestVideoAd(boolean isDouble) {
        if (isDouble) {
            rewardType = REWARD_DOUBLE;
        } else {
            rewardType = REWARD_NORMAL;
        }
        MobileAdUtils.showVideoAd(getContext(), "mobile_sq_ad_videomoney_code", "");
    }


    /**
     * Rotates from 0 to 10 degrees about a pivot at 30% of the view's width and height. The cycle
     * interpolator swings it CycleTimes times per 1000 ms pass, and repeatCount 1 plays the pass
     * twice. The result is kept so release can cancel it.
     */
    public Animation shakeAnimation(int CycleTimes) {
        shakeAnim = new RotateAnimation(0.0f, +10.0f,
                Animation.RELATIVE_TO_SELF, 0.3f,
                Animation.RELATIVE_TO_SELF, 0.3f);
        shakeAnim.setInterpolator(new CycleInterpolator(CycleTimes));
        shakeAnim.setRepeatCount(1);
        shakeAnim.setDuration(1000);
        return shakeAnim;
    }


    /**
     * Receives the server time string, or an empty string on any failure.
     */
    public interface TimeCallback {
        void currentTime(String currenttime);
    }


    /**
     * 网络时间
     */
    private static void fetchServerTime(final TimeCallback callback) {
        ThreadPool.executeHttpTask(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(5, TimeUnit.SECONDS)
                        .build();
                String url = MobileApiConstants.getHost(4112).concat("/Time/GetServerTime");
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (callback != null) {
                            callback.currentTime("");
                        }

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                // The body is parsed as FirstLinkTimeBean, and the dt field of its
                                // detail is passed to the callback.
                                FirstLinkTimeBean netBean = new Gson().fromJson(result, FirstLinkTimeBean.class);
                                if (netBean != null && netBean.getDetail() != null) {
                                    if (callback != null) {
                                        callback.currentTime(netBean.getDetail().getDt());
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.currentTime("");
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.currentTime("");
                                }
                            }
                        } catch (Throwable e) {
                            if (callback != null) {
                                callback.currentTime("");
                            }
                            e.printStackTrace();
                        }


                    }
                });
            }
        });
    }


    /**
     * After the exchange page closes, the panel is redrawn from the prefs, because the confirm
     * step reduced the stored total before opening the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("logMaster", "requestCode= " + requestCode);
        if (requestCode == REQUEST_WEB_EXCHANGE) {
            if (redPacketNumberText != null) {//如果实例化成功   就显示最新的金币
                int totalMoney = PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total", 0);
                redPacketNumberText.setText(String.valueOf(totalMoney));
                if (redPacketMoneyText != null) {

                    String money = String.format("%.2f", (Double.valueOf(redPacketNumberText.getText().toString()) / 100));
                    redPacketMoneyText.setText("≈" + money + "元");
                }
            }
        }
    }

    /**
     * Plays the hint four times, at 0, 5, 10 and 15 seconds, on the main thread.
     */
    private void scheduleFingerAnimation(ImageView finger) {
        firstDisposable = Flowable.interval(0, 5, TimeUnit.SECONDS)
                .take(4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((s) -> {
                    startFingerAnimation(finger);
                });
    }

    /**
     * 手指上滑并渐显，随后切换为点击图并渐隐
     */
    private void startFingerAnimation(ImageView finger) {
        // Each run starts from translationY 0 and alpha 0: the finger rises 330 px while fading in
        // over 1000 ms. Then it switches to the tap image, goes back to normal at 500 ms, taps
        // again at 1000 ms and fades out from 1200 ms for 500 ms.
        finger.setImageResource(R.drawable.finger_normal);
        finger.setVisibility(View.VISIBLE);
        ObjectAnimator animThenY = ObjectAnimator.ofFloat(finger, "translationY", 0f, -330);
        ObjectAnimator animThenA = ObjectAnimator.ofFloat(finger, "alpha", 0.f, 1);

        fingerAnimatorSet = new AnimatorSet();
        fingerAnimatorSet.setDuration(1000);
        fingerAnimatorSet.setInterpolator(new LinearInterpolator());
        fingerAnimatorSet.playTogether(animThenY, animThenA);
        fingerAnimatorSet.start();
        fingerAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finger.setImageResource(R.drawable.finger_tab);
                CommonAppUtils.postDelay(getActivity(), finger, 500, () -> resetFingerImage(finger));
                CommonAppUtils.postDelay(getActivity(), finger, 1000, () -> showFingerTab(finger));
                fingerFadeAnimator = ObjectAnimator.ofFloat(finger, "alpha", 1f, 0f);
                fingerFadeAnimator.setDuration(500);
                fingerFadeAnimator.setStartDelay(1200);
                fingerFadeAnimator.start();
                fingerFadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Restoring the normal image after the fade means the next run starts from
                        // the same picture.
                        finger.setImageResource(R.drawable.finger_normal);
                    }
                });
            }

            private void resetFingerImage(ImageView finger) {
                finger.setImageResource(R.drawable.finger_normal);
            }

            private void showFingerTab(ImageView finger) {
                finger.setImageResource(R.drawable.finger_tab);
            }
        });
    }


    /**
     * Called at the end of initContent; it does nothing.
     */
    private void onDataReady() {
    }

    @Override
    protected int getLayoutResource() {
        // Layout for the fragment itself; the coin panel is inflated separately in initViews.
        return R.layout.fragment_coins;
    }

    @Override
    public void initPresenter() {

    }

}
