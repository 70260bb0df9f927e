/*
 * Shows the charge-protection settings screen: a charge-full ringtone switch, a screen saver
 * switch with three selectable saver styles, and a horizontal list of hot videos. initView binds
 * the views, wires the list adapter and reads the stored defaults. onResume then redraws every
 * switch and style mark from stored values through refreshProtectState. Click handlers write those
 * same keys through Sp before updating the views, and turning the saver on also starts a one-time
 * background image and ad-switch fetch. Over-scrolling the page hides the finger hint and may open
 * the hot short video screen, rate limited by a static timestamp.
 */
package com.syrolia.assist;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.NewsReportUtil;
import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.main.adapter.HotVideosAdapter;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.widget.OverNestedScrollView;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import java.util.ArrayList;

/**
 * Registered with scrollView in initView as its over-scroll listener, so onOverScrolled runs when
 * the page is pulled past its end.
 */
public class ChargeProtectActivity extends BaseActivity implements OverNestedScrollView.OnOverScrollListener {

    @BindView(R.id.switch1)
    ImageView chargeFullListenerSwitch;
    @BindView(R.id.switch2)
    ImageView screenProtectSwitch;
    @BindView(R.id.select1)
    ImageView select1;
    @BindView(R.id.select2)
    ImageView select2;
    @BindView(R.id.select3)
    ImageView select3;
    @BindView(R.id.content2)
    TextView mSelectedMsg;
    @BindView(R.id.hot_videos_more)
    TextView hotVideosMore;
    @BindView(R.id.hot_videos_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.loading)
    ToutiaoLoadingView loading;
    @BindView(R.id.layout_root)
    ConstraintLayout layoutRoot;
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(com.seldeno.next.R.id.scroll_view)
    OverNestedScrollView scrollView;
    @BindView(R.id.rl_get_more)
    RelativeLayout mRlGetMore;
    @BindView(R.id.img_get_more_finger)
    ImageView mImgGetMoreFinger;
    /**
     * Read once in initView from CommonSwitchUtils; onOverScrolled opens the video screen only
     * while it is true.
     */
    private boolean masterSwitch;//总开关
    /**
     * Static, so it is shared by every instance and kept across reopenings of the page; it starts
     * at 0, so the first over-scroll always passes the 500 ms gap check.
     */
    private static long lastScrollTime;
    private Unbinder unbinder;//解绑butterknife
    /**
     * Holds whether mobile_charge_protect_switch is 1; used only as the default for
     * isScreenProtectOn when that key was never stored.
     */
    private boolean chargeProtectOn = false;
    private HotVideosAdapter hotVideosAdapter;
    private NewsMixedListBean newsListBean;
    /**
     * True only when the saver was off at initView; startLockScreenAndAds runs its fetches while
     * it is true and then clears it, so the fetch happens at most once per activity instance.
     */
    private boolean adPrefetchPending;//后台获取广告是否完成  默认没有完成
    /**
     * 10010 when mobile_lock_screen_default_switch is 1, else 10009; this is the saver style shown
     * when lock_screen_type was never stored.
     */
    private int defaultLockScreenType;
    private float fingerTargetY;//引导手指动画运行的目标位置
    /**
     * Repeats forever once started, so onDestroy and onOverScrolled cancel it explicitly.
     */
    private ObjectAnimator fingerAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_protect;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 1f).init();
    }

    @Override
    public void initView() {
        // Binding must come first, because every view field used below is null until ButterKnife
        // fills it.
        unbinder = ButterKnife.bind(this);
        // With jumpAble false, onOverScrolled skips the jump to the video screen for as long as it
        // stays false.
        scrollView.jumpAble = false;
        scrollView.setFingerScrolled(this);
        hotVideosAdapter = new HotVideosAdapter(R.layout.mobile_item_video_vertical, new ArrayList<NewsMixedListBean.NewsMixedBean>(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(hotVideosAdapter);
        // Opens the tapped item in MobileNewsWebActivity with a freshly signed request, then sends
        // a click report; a null item is ignored.
        hotVideosAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewsMixedListBean.NewsMixedBean news = hotVideosAdapter.getItem(position);
                if (news != null) {
                    // nonce and time are fetched once and used both for getSignature and as
                    // extras, so the receiver gets exactly the values that were signed.
                    String nonce = MobileBaseHttpParamUtils.getNonce();
                    String time = MobileBaseHttpParamUtils.getTime();
                    String sign = MobileBaseHttpParamUtils.getSignature(MobileBaseHttpParamUtils.getCoid(), MobileBaseHttpParamUtils.getNcoid(), MobileBaseHttpParamUtils.getImei(), nonce, time);

                    Intent intent = new Intent(mContext, MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra("webUrl", news.getDetailUrl());
                    intent.putExtra("callbackExtra", news.getCallbackExtra());
                    intent.putExtra("reportType", "click");
                    intent.putExtra("type", news.getType());
                    intent.putExtra("isFromAppDetailNews", true);
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("signature", sign);
                    intent.putExtra("time", time);
                    mContext.startActivity(intent);

                    NewsReportUtil.newsRequestShowClickReport(2, 3, 1, news.getNid(),
                            news.getType(), news.getBaseIndexTag(), news.getCallbackExtra(), 1, "mobile_main_news");
                }
            }
        });

        masterSwitch = CommonSwitchUtils.getAllAdSwitchStatues();
        chargeProtectOn = PrefsUtil.getInstance().getInt("mobile_charge_protect_switch") == 1;
        defaultLockScreenType = PrefsUtil.getInstance().getInt("mobile_lock_screen_default_switch") == 1 ? 10010 : 10009;
        LogUtils.e("performance--充电保护页跳转时间-->" + (System.currentTimeMillis() - Constants.chargeProtectJumpTime));
        // Same as !saverOn(); it must run after chargeProtectOn is set, since saverOn falls back
        // to that value.
        adPrefetchPending = saverOn() ? false : true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop the endlessly repeating finger animation so it no longer drives a view of the
        // finished activity.
        if (fingerAnimator != null && fingerAnimator.isRunning()) {
            fingerAnimator.cancel();
        }

        // unbinder is null if initView never ran; unbind nulls every bound view field.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        // Redraw from stored values on each resume, so the page matches the current stored state
        // whenever it returns to the foreground.
        refreshProtectState();
        super.onResume();
    }

    /**
     * Instance form of saverOn, with chargeProtectOn as the default for the switch.
     */
    private boolean saverOn() {
        return saverOn(chargeProtectOn);
    }

    /** The saver is on while its switch is on (whenUnset if never stored) and no saver's 关闭屏保 holds it back, as the screen-off branch reads it. */
    public static boolean saverOn(boolean whenUnset) {
        // Example: switch stored true but lockScreen_switch true gives false; switch never stored,
        // whenUnset true and lockScreen_switch false gives true.
        return Sp.getBoolean("isScreenProtectOn", whenUnset) && !Sp.getBoolean("lockScreen_switch");
    }

    /**
     * Sets the saver switch image and the shadow from saverOn. It then marks the style stored
     * under lock_screen_type (falling back to defaultLockScreenType) with its select check and
     * full alpha, and dims the other two images to 0.5. Last, it sets the charge-full switch image
     * from isChargeFullListenerOn, which defaults to false.
     */
    private void refreshProtectState() {
        if (saverOn()) {
            shadow.setVisibility(View.GONE);
            screenProtectSwitch.setBackgroundResource(R.drawable.more_battery_on);
        } else {
            shadow.setVisibility(View.VISIBLE);
            screenProtectSwitch.setBackgroundResource(R.drawable.more_battery_off);
        }
        // 10048 maps to the second image and 10010 to the third; a value other than the three
        // listed matches no case and leaves the marks and message as they were.
        switch (Sp.getInt("lock_screen_type", defaultLockScreenType)) {
            case 10009://锁屏新闻
                select1.setVisibility(View.VISIBLE);
                select2.setVisibility(View.GONE);
                select3.setVisibility(View.GONE);
                mSelectedMsg.setText(saverOn() ? "已选择资讯屏保" : "开启后选取一款您喜欢的屏保");
                img1.setAlpha(1f);
                img2.setAlpha(0.5f);
                img3.setAlpha(0.5f);
                break;
            case 10010://护眼
                select1.setVisibility(View.GONE);
                select2.setVisibility(View.GONE);
                select3.setVisibility(View.VISIBLE);
                mSelectedMsg.setText(saverOn() ? "已选择护眼屏保" : "开启后选取一款您喜欢的屏保");
                img1.setAlpha(0.5f);
                img2.setAlpha(0.5f);
                img3.setAlpha(1f);
                break;
            case 10048://美女
                select1.setVisibility(View.GONE);
                select2.setVisibility(View.VISIBLE);
                select3.setVisibility(View.GONE);
                mSelectedMsg.setText(saverOn() ? "已选择美女屏保" : "开启后选取一款您喜欢的屏保");
                img1.setAlpha(0.5f);
                img2.setAlpha(1f);
                img3.setAlpha(0.5f);
                break;
        }
        if (Sp.getBoolean("isChargeFullListenerOn", false)) {
            chargeFullListenerSwitch.setBackgroundResource(R.drawable.more_battery_on);
        } else {
            chargeFullListenerSwitch.setBackgroundResource(R.drawable.more_battery_off);
        }
    }

    /**
     * One handler serves all seven click ids, each bound with a debouncing listener in the view
     * binding.
     */
    @OnClick({R.id.back, R.id.switch1, R.id.switch2, R.id.layout1, R.id.layout2, R.id.layout3, R.id.hot_videos_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.switch1://充满电铃声开关
                // curBoolean is the old state: the flag is flipped in storage, then the image and
                // toast for the new state are shown.
                boolean curBoolean = Sp.getBoolean("isChargeFullListenerOn", false);
                Sp.put("isChargeFullListenerOn", !curBoolean);
                if (!curBoolean) {
                    chargeFullListenerSwitch.setBackgroundResource(R.drawable.more_battery_on);
                    ToastUtils.showLong("电量充满美女铃声已开启");
                } else {
                    chargeFullListenerSwitch.setBackgroundResource(R.drawable.more_battery_off);
                    ToastUtils.showLong("已关闭");
                }
                break;
            case R.id.switch2://屏保开关
                // turnOn is the new state. It is written first, so refreshProtectState below
                // already sees it.
                boolean turnOn = !saverOn();
                // Example: isScreenProtectOn true with lockScreen_switch true reads as off, so a
                // tap stores true and clears lockScreen_switch, turning the saver on. A tap while
                // it is on stores false, and saverOn then reads false whatever lockScreen_switch
                // holds.
                Sp.put("isScreenProtectOn", turnOn);
                if (turnOn) {
                    // switching the saver on brings it back after the saver's 关闭屏保
                    Sp.put("lockScreen_switch", false);
                    screenProtectSwitch.setBackgroundResource(R.drawable.more_battery_on);
                    shadow.setVisibility(View.GONE);
                    // The open click goes to both reporting utilities under the same event key;
                    // the close branch below does the same.
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gj_cdbh_open_click");
                    UMMobileAgentUtil.onEvent("xbagg_gj_cdbh_open_click");
                    // Only this path starts the background fetch, and only if it has not run yet
                    // in this instance.
                    startLockScreenAndAds();
                } else {
                    screenProtectSwitch.setBackgroundResource(R.drawable.more_battery_off);
                    shadow.setVisibility(View.VISIBLE);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_gj_cdbh_close_click");
                    UMMobileAgentUtil.onEvent("xbagg_gj_cdbh_close_click");
                }
                // Re-reads all stored state, which also updates the style marks and message for
                // the new saver state.
                refreshProtectState();
                break;
            case R.id.layout1:
                // Style taps do nothing while the saver is off; otherwise the views are set as in
                // refreshProtectState's 10009 case and the choice is stored.
                if (saverOn()) {
                    select1.setVisibility(View.VISIBLE);
                    select2.setVisibility(View.GONE);
                    select3.setVisibility(View.GONE);
                    mSelectedMsg.setText(saverOn() ? "已选择资讯屏保" : "开启后选取一款您喜欢的屏保");
                    img1.setAlpha(1f);
                    img2.setAlpha(0.5f);
                    img3.setAlpha(0.5f);
                    Sp.put("lock_screen_type", 10009);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdbh_openkscd_xinwen_openuser");//锁屏打开新闻
                    UMMobileAgentUtil.onEvent("xbagg_cdbh_openkscd_xinwen_openuser");
                }
                break;
            case R.id.layout2:
                // Same pattern for the second image, stored as 10048.
                if (saverOn()) {
                    select1.setVisibility(View.GONE);
                    select2.setVisibility(View.VISIBLE);
                    select3.setVisibility(View.GONE);
                    mSelectedMsg.setText(saverOn() ? "已选择美女屏保" : "开启后选取一款您喜欢的屏保");
                    img1.setAlpha(0.5f);
                    img2.setAlpha(1f);
                    img3.setAlpha(0.5f);
                    Sp.put("lock_screen_type", 10048);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdbh_openkscd_meinv_openuser");//锁屏打开美女
                    UMMobileAgentUtil.onEvent("xbagg_cdbh_openkscd_meinv_openuser");
                }
                break;
            case R.id.layout3:
                // Same pattern for the third image, stored as 10010.
                if (saverOn()) {
                    mSelectedMsg.setText(saverOn() ? "已选择护眼屏保" : "开启后选取一款您喜欢的屏保");
                    select1.setVisibility(View.GONE);
                    select2.setVisibility(View.GONE);
                    select3.setVisibility(View.VISIBLE);
                    img1.setAlpha(0.5f);
                    img2.setAlpha(0.5f);
                    img3.setAlpha(1f);
                    Sp.put("lock_screen_type", 10010);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdbh_openkscd_huyan_openuser");//护眼打开
                    UMMobileAgentUtil.onEvent("xbagg_cdbh_openkscd_huyan_openuser");
                }
                break;
            case R.id.hot_videos_more:
                startActivity(new Intent(this, HotShortVideoActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Shows the finger hint when isTimeToGetData allows it for this key or the stored flag is
     * still true. Setting the flag true keeps the hint showing on later visits until
     * onOverScrolled writes false. The animation runs from the current offset through -25 to
     * fingerTargetY in 1500 ms and repeats without end.
     */
    private void startFingerHint() {
        if (AdConfigUtils.isTimeToGetData("whether_has_scroll_at_charge_protect_page_these_day") || PrefsUtil.getInstance().getBoolean("whether_has_scroll_at_charge_protect_page_these_day")) {
            PrefsUtil.getInstance().putBoolean("whether_has_scroll_at_charge_protect_page_these_day", true);
            mRlGetMore.setVisibility(View.VISIBLE);
            float curTranslationY = mImgGetMoreFinger.getTranslationY();
            fingerAnimator = ObjectAnimator.ofFloat(mImgGetMoreFinger, "translationY", curTranslationY, -25f, fingerTargetY);
            fingerAnimator.setDuration(1500);
            fingerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            fingerAnimator.start();
        }
    }


    /**
     * 只在用户自己开启屏保的时候 才会启动
     */
    private void startLockScreenAndAds() {
        // False if the saver was already on at initView, or if this has already run once in this
        // instance.
        if (adPrefetchPending) {
            // A failure to start the service is printed and swallowed, so the ad switch fetches
            // below still run.
            try {
                Intent intent = new Intent(mContext, TaskIntentService.class);
                mContext.startService(intent.setAction("action_lockscreen_img"));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Fetches switch data for three news saver ad codes with argument 2 and for the
            // eye-care code with argument 1.
            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_xinwen_pinbao_code_baidu", 2);
            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_xinwen_pinbao_code_gdt", 2);
            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_xinwen_pinbao_code_toutiao", 2);
            MobileAdUtils.getFinishAdSwitchData("mobile_head_ad_kscd_huyan_code", 1);
            adPrefetchPending = false;
        }
    }

    @Override
    public void onOverScrolled() {
        // Any over-scroll stops and hides the finger hint.
        if (fingerAnimator != null && fingerAnimator.isRunning()) {
            fingerAnimator.cancel();
        }
        if (mRlGetMore.getVisibility() == View.VISIBLE) {
            mImgGetMoreFinger.clearAnimation();
            mImgGetMoreFinger.setVisibility(View.GONE);
            mRlGetMore.setVisibility(View.GONE);
        }
        ALog.i("DevLog:Class name = " + ChargeProtectActivity.this.getClass().getSimpleName() + "" +
                " ,methodname = " + "accept ,masterSwitch = " + masterSwitch +",scrollView.jumpAble = "+scrollView.jumpAble+ (System.currentTimeMillis() - lastScrollTime));
        // Opens the video screen only when masterSwitch and jumpAble are both true and more than
        // 500 ms have passed since the previous over-scroll. Example: calls at t=1000 and t=1300
        // are 300 ms apart, so the second call does not jump. Because the time is updated on every
        // call, events under 500 ms apart keep suppressing each other.
        if (masterSwitch && scrollView.jumpAble &&
                (System.currentTimeMillis() - lastScrollTime) > 500) {
            ALog.i("DevLog:Class name = " + ChargeProtectActivity.this.getClass().getSimpleName() + "" +
                    " ,methodname = " + "accept ,开始跳转");
            startActivity(new Intent(this, HotShortVideoActivity.class));
        }
        // Updated whether or not the jump happened.
        lastScrollTime = System.currentTimeMillis();
        // Clears the flag that keeps startFingerHint showing, so the hint then appears again only
        // when isTimeToGetData allows it.
        PrefsUtil.getInstance().putBoolean("whether_has_scroll_at_charge_protect_page_these_day", false);
    }
}
