/*
 * Hosts a ViewPager with a custom tab row. The first page is a GameSpeedFragment, and a
 * SmallGameFragment is added only when a switch is on; tab colors, badges and stored click dates
 * follow the selected page. initView binds the views, reads the launch Intent for a deep-link
 * pagetype and a notify flag, then builds the pager, which also starts an idle countdown and
 * requests a title ad and finish-ad switches. Clicks, selecting a page other than 0 and a
 * page-click bus event cancel the countdown; if it runs out untouched, it restarts itself and
 * opens NormalSplashActivity's ad entry. Cleanup of the countdown, the bindings and the bus
 * subscriptions runs once: in onPause when finishing, otherwise in onDestroy.
 */
package com.syrolia.assist.game.view;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.clear.adapter.FragmentListPagerAdapter;
import com.syrolia.assist.download.DownloadHelper;
import com.syrolia.assist.download.view.DownloadManagerActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.news.BaseNewsActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameSpeedActivity extends BaseNewsActivity {

    //已点击完成蓝点显示--点击时存储的key
    private static final String smallGameClickKey = "small_game_click";
    /**
     * Pref key holding when the speed tab was last opened; DateUtils.hasClickedToday on its value
     * decides whether tv_speed_badge is shown.
     */
    private static final String gameSpeedClickKey = "game_speed_click";
    /**
     * The package-private view fields below are assigned by GameSpeedActivity_ViewBinding during
     * ButterKnife.bind in initView and nulled by unbind, so they are null before initView and
     * after cleanup.
     */
    ViewPager viewPager;
    LinearLayout ll_tab;
    RelativeLayout back_rl;
    RelativeLayout rl_speed;
    ImageView iv_speed;
    ImageView img_ad;
    TextView title_bubble_msg;
    ImageView iv_right;
    TextView tv_speed;
    TextView tv_speed_badge;
    //正在下载的apk个数
    TextView tv_badge;
    //第2个SmallGameTab
    RelativeLayout rl_game;
    ImageView iv_game;
    TextView tv_game;
    //第2个SmallGameTab处的蓝点
    TextView tv_game_badge;
    TextView mActTitleTv;

    ImageView iv_my_game;
    TextView tv_my_game;

    RelativeLayout rl_my_game;

    private Unbinder unbinder;
    private GameSpeedFragment gameSpeedFragment;
    /**
     * Only ever set to true, from the backHomeFromNotify extra; while true, back opens
     * MobileHomeActivity instead of going to the fragment.
     */
    private boolean fromNotify;
    /**
     * Index of the selected page, shared by the tab colors, the badge logic and back handling;
     * seeded from the currentItem extra, then possibly overridden by the deep link.
     */
    private int currentItem = 0;

    /**
     * The pagetype query parameter of a VIEW Intent; it stays null when there is none, which
     * leaves currentItem as read from the extra.
     */
    private String deepLinkPage;

    /**
     * Non-null only while an idle countdown runs; onCountdownTick checks it, so a cancelled
     * countdown cannot open the ad.
     */
    private Disposable adTimerDisposable;
    /**
     * Last value of the game_speed_page_clicked event; while it is true, a finished countdown
     * opens nothing.
     */
    private boolean pageClicked;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(findViewById(R.id.status_bar_view)).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId( ) {
        return R.layout.activity_game_speed;
    }

    @Override
    public void initPresenter( ) {

    }

    @Override
    public void initView( ) {
        // Must come first, since every view field used below is assigned by this call.
        unbinder = ButterKnife.bind(this);
        iv_right.setVisibility(View.VISIBLE);
        mActTitleTv.setText("游戏加速");
        //先解析启动 Intent，以便选中深链对应的页面
        handleIntent(getIntent());
        setupViewPager();
        // Listeners are added after the adapter, but before setupViewPager's 600 ms delayed
        // setCurrentItem runs, so that selection still reaches onPageSelected and clears the
        // matching badge.
        bindListeners();
    }

    @Override
    protected void onResume( ) {
        super.onResume();
        // Refreshes the downloading apps 500 ms after every resume; posting on iv_right runs it on
        // the main thread.
        iv_right.postDelayed(new Runnable() {
            @Override
            public void run( ) {
                DownloadHelper.getDownloadingApps(GameSpeedActivity.this);
            }
        }, 500);
        // Shows an already received title ad again; interactBean stays null until requestTitleAd's
        // callback gets a bean with at least one icon.
        if (titleAdHelper != null && interactBean != null) {
            titleAdHelper.showTitleAd(interactBean, img_ad, title_bubble_msg, 16);
        }
    }

    private TitleAdHelper titleAdHelper;
    private Mobile360InteractBean interactBean;

    private void setupViewPager( ) {
        // Started first; the updateTabColors call below cancels it again when the opening page is
        // not 0, so only the speed page gets an idle timeout.
        startAdCountdown();
        List<Fragment> fragmentList = new ArrayList<>();
        gameSpeedFragment = new GameSpeedFragment();
        fragmentList.add(gameSpeedFragment);
        // The push ad code is used only when it is available and the Intent carries
        // func_from_umeng_push true; in every other case the page code is used.
        if ((MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code") && getIntent().getBooleanExtra("func_from_umeng_push", false))) {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code", "ad_code_from_extra");
        } else {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_page_kp_code", "ad_code_from_extra");
        }
        //小游戏 tab 显示隐藏
        if (CommonSwitchUtils.getoftAndGameSwitchStatues()) {
            fragmentList.add(new SmallGameFragment());//小游戏tab
            ll_tab.setVisibility(View.VISIBLE);
        } else {
            ll_tab.setVisibility(View.GONE);
        }
        //默认为游戏加速
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentListPagerAdapter);
        // A limit of 3 keeps every page's fragment alive when switching tabs, instead of
        // recreating it.
        viewPager.setOffscreenPageLimit(3);
        // Defaults to 0; parseDeepLinkItem then overrides it when a pagetype was read, e.g.
        // pagetype=second gives 1.
        currentItem = getIntent().getIntExtra("currentItem", 0);
        parseDeepLinkItem();
        //不为0 说明有Extra
        if (currentItem != 0) {
            // currentItem is read when the runnable fires, so a tab tap within the 600 ms decides
            // which page is shown.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run( ) {
                    viewPager.setCurrentItem(currentItem);
                }
            }, 600);
        }
        //初始化TextView 文字颜色
        updateTabColors(currentItem);

        // Only the tab that is not initially selected can get a badge: opening on page 0 checks
        // the small-game key, and any other page checks the speed key.
        if (currentItem == 0) {
            if (!DateUtils.hasClickedToday(PrefsUtil.getInstance().getString(smallGameClickKey))) {
                //根据时间判定 不是今天点击过的 就显示 小游戏标签上的 红点
                tv_game_badge.setVisibility(View.VISIBLE);
            }
        } else {
            if (!DateUtils.hasClickedToday(PrefsUtil.getInstance().getString(gameSpeedClickKey))) {
                //根据时间判定 不是今天点击过的 就显示 游戏加速标签上的 红点
                tv_speed_badge.setVisibility(View.VISIBLE);
            }
        }
        requestTitleAd("mobile_title_ad_game_sy_code");
        requestFinishAdSwitches();
    }

    /**
     * Each call creates a new TitleAdHelper and presenter; the callback keeps the bean so onResume
     * can show it again.
     */
    private void requestTitleAd(String adCode) {
        titleAdHelper = new TitleAdHelper(this);
        Mobile360InteractAdPresenter presenter = new Mobile360InteractAdPresenter();
        presenter.setVM(new Mobile360InteractAdContract.View() {
            @Override
            public void show360InteractAd(Mobile360InteractBean bean) {
                if (bean != null && bean.getIconList() !=null && bean.getIconList().size()>0) {
                    interactBean = bean;
                    titleAdHelper.showTitleAd(bean, img_ad, title_bubble_msg, 16);
                }
            }
        }, new Mobile360InteractModel());
        presenter.mContext = this;
        presenter.requestFor360InteractAd(adCode);
    }

    /**
     * 解析url页面跳转
     */
    private void parseDeepLinkItem( ) {
        LogUtils.logi("deepLinkSelectItem===" + deepLinkPage);
        if (!TextUtils.isEmpty(deepLinkPage)) {
            switch (deepLinkPage) {
                case "first":
                    //游戏加速一级页面
                    currentItem = 0;
                    break;
                case "second":
                    //小游戏页面
                    currentItem = 1;
                    break;
                case "third":
                    //我的现金三级页面
                    currentItem = 2;
                    break;
                default:
                    currentItem = 0;
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Called from initView and onNewIntent; only a VIEW action is read for the deep link, and
     * fromNotify is never reset to false here.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = getIntent().getData();
            if (data != null) {
                //获取首页对应的item
                deepLinkPage = data.getQueryParameter("pagetype");
            }
        }
        if (intent.getBooleanExtra("backHomeFromNotify", false)) {
            //从通知栏进来
            fromNotify = true;
        }
    }

    /**
     * The four Bus subscriptions live until Bus.clear runs in onPause or onDestroy.
     */
    private void bindListeners( ) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 1 counts as the speed tab here, so selecting page 2 also
                // clears the speed badge and stores the speed key.
                currentItem = position;
                updateTabColors(position);
                if (currentItem == 1) {
                    //是小游戏 清除 蓝点
                    clearGameBadge();
                } else {
                    //是游戏加速 清除 蓝点
                    clearSpeedBadge();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Bus.subscribe("app_add_download_event", new Consumer<String>() {
            @Override
            public void accept(String size) throws Exception {
                DownloadHelper.getDownloadingApps(GameSpeedActivity.this);
            }
        });

        Bus.subscribe("app_uninstall_event", new Consumer<String>() {
            @Override
            public void accept(String packageNames) throws Exception {
                DownloadHelper.getDownloadingApps(GameSpeedActivity.this);
            }
        });
        // true cancels the countdown, and while it stays true a running countdown will not open
        // the ad.
        Bus.subscribe("game_speed_page_clicked", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean s) throws Exception {
                pageClicked = s;
                if (pageClicked) {
                    cancelAdCountdown();
                }
            }
        });
        //总共有多少个文件正在下载
        Bus.subscribe("app_total_download_item_event", new Consumer<Integer>() {
            @Override
            public void accept(Integer downloadZNum) throws Exception {
                // 0 hides the badge but keeps its space (INVISIBLE); any other count is shown as
                // text, e.g. 3 shows "3".
                if (downloadZNum == 0) {
                    tv_badge.setVisibility(View.INVISIBLE);
                } else {
                    tv_badge.setVisibility(View.VISIBLE);
                    tv_badge.setText("" + downloadZNum);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // Runs for every tap, including the iv_right tap that returns early below.
        cancelAdCountdown();
        switch (view.getId()) {
            case R.id.back_rl:
                //返回
                if (fromNotify) {
                    startActivity(new Intent(this, MobileHomeActivity.class));
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    if (gameSpeedFragment != null) {
                        gameSpeedFragment.onBack();
                    }
                }
                break;
            case R.id.rl_speed:
                updateTabColors(0);
                currentItem = 0;
                viewPager.setCurrentItem(currentItem);
                clearSpeedBadge();
                //清除标记为已点击
                UMMobileAgentUtil.onEvent("xbagg_yxjs_sy_speedtab_click");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_sy_speedtab_click");
                break;
            case R.id.iv_right:
                //防抖
                if (TimeUtils.isFastClick(800)) {
                    return;
                }
                //进入下载管理
                UMMobileAgentUtil.onEvent("xbagg_yxjs_app_downrun_click");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_app_downrun_click");
                startActivity(DownloadManagerActivity.class);
                break;
            case R.id.rl_game:
                currentItem = 1;
                viewPager.setCurrentItem(currentItem);
                updateTabColors(currentItem);
                clearGameBadge();
                break;
            // Unlike the other two tabs, this one leaves both badges and stored keys unchanged.
            case R.id.rl_my_game://我的现金
                currentItem = 2;
                viewPager.setCurrentItem(currentItem);
                updateTabColors(currentItem);
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_gamespeed_tab_gamemoney_click");
                break;
        }
    }

    @Override
    protected void onPause( ) {
        super.onPause();
        // Cleanup runs on the pause before finishing; a destroy without finishing does it in
        // onDestroy. Nulling unbinder keeps unbind, which throws on a second call, from running
        // twice.
        if (isFinishing()) {
            //判断是否执行销毁方法
            cancelAdCountdown();
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            NormalSplashActivity.goSplashAdActivity("mobile_sq_ad_page_kp_code", "ad_code_from_extra");

            Bus.clear();
        }
    }

    @Override
    protected void onDestroy( ) {
        // Skipped after the pause cleanup, so a new page's subscriptions are not cleared.
        if (unbinder != null) {
            cancelAdCountdown();
            unbinder.unbind();
            unbinder = null;
            Bus.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //不是从通知栏进来
            if (!fromNotify && currentItem == 0 && gameSpeedFragment != null) {
                gameSpeedFragment.onBack();
                return true;
            }
            if (fromNotify) {//从通知栏进来的,返回首页
                startActivity(new Intent(this, MobileHomeActivity.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Highlights the tab at num and resets the other two; any num other than 0 also cancels the
     * idle countdown, and values outside 0 to 2 change no colors.
     */
    private void updateTabColors(int num) {

        LogUtils.d("logMaster", "GameSpeedActivity;changeTextColor num:" + num);
        if (num != 0) {
            cancelAdCountdown();
        }
        switch (num) {
            case 0:
                tv_speed.setTextColor(getResources().getColor(R.color.color_12b7fe));
                iv_speed.setImageResource(R.drawable.game_speed_selected);
                tv_game.setTextColor(getResources().getColor(R.color.color_black));
                iv_game.setImageResource(R.drawable.small_game_normal);
                iv_my_game.setImageResource(R.drawable.game_money_normal);
                tv_my_game.setTextColor(getResources().getColor(R.color.color_black));
                break;
            case 1:
                tv_game.setTextColor(getResources().getColor(R.color.color_12b7fe));
                iv_game.setImageResource(R.drawable.small_game_seleted);
                iv_speed.setImageResource(R.drawable.game_speed_normal);
                tv_speed.setTextColor(getResources().getColor(R.color.color_black));
                iv_my_game.setImageResource(R.drawable.game_money_normal);
                tv_my_game.setTextColor(getResources().getColor(R.color.color_black));
                break;
            case 2:
                iv_game.setImageResource(R.drawable.small_game_normal);
                tv_game.setTextColor(getResources().getColor(R.color.color_black));
                iv_speed.setImageResource(R.drawable.game_speed_normal);
                tv_speed.setTextColor(getResources().getColor(R.color.color_black));
                iv_my_game.setImageResource(R.drawable.game_money_seleted);
                tv_my_game.setTextColor(getResources().getColor(R.color.color_12b7fe));
                break;
        }
    }

    /**
     * 清除小游戏标签的蓝点，更新时间
     */
    private void clearGameBadge( ) {
        if (tv_game_badge.getVisibility() == View.VISIBLE) {
            //清除标记为已点击
            tv_game_badge.setVisibility(View.INVISIBLE);
        }
        // Stored on every call, even when the badge was already hidden, so the next
        // hasClickedToday check for this key sees the latest tap.
        PrefsUtil.getInstance().putString(smallGameClickKey, DateUtils.getDateTime() + "1");
    }

    /**
     * Same steps as clearGameBadge, for tv_speed_badge and gameSpeedClickKey.
     */
    private void clearSpeedBadge( ) {
        if (tv_speed_badge.getVisibility() == View.VISIBLE) {
            //清除标记为已点击
            tv_speed_badge.setVisibility(View.INVISIBLE);
        }
        PrefsUtil.getInstance().putString(gameSpeedClickKey, DateUtils.getDateTime() + "1");
    }

    private void requestFinishAdSwitches( ) {
        MobileAdUtils.getFinishAdSwitchData("mobile_yxjs_jxyy_apps_baidu", 2);
        MobileAdUtils.getFinishAdSwitchData("mobile_yxjs_jxyy_apps_gdt", 2);
        MobileAdUtils.getFinishAdSwitchData("mobile_yxjs_jxyy_apps_toutiao", 2);
    }

    //开始广告倒计时;倒计时结束后没有任何操作，展示开屏页面
    private void startAdCountdown( ) {
        // Does nothing unless the idle ad code is available; any running countdown is disposed
        // first, so at most one exists.
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_page_bucaozuo_kp_code")) {
            MobileAdConfigBean mCode = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_page_bucaozuo_kp_code");
            // Ten seconds by default, replaced by the config's nCount when isEnableN is 1.
            int adCode_nCount = 10;
            if (adTimerDisposable != null) {
                adTimerDisposable.dispose();
                adTimerDisposable = null;
            }
            if (mCode.getDetail().isEnableN() == 1) {
                adCode_nCount = mCode.getDetail().getnCount();
            }
            final int countdownSeconds = adCode_nCount;
            // Emits 0, 1, … n at one-second steps, starting at once: n+1 values, so the value n
            // arrives n seconds after the start, e.g. n = 10 ends at 10 s.
            adTimerDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .take(adCode_nCount + 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onCountdownTick(countdownSeconds, aLong));
        }
    }

    private void onCountdownTick(int adCode_nCount, Long aLong) throws Exception {
        // Acts only on the last tick, when no page click has been reported, the page is not
        // finishing and the countdown was not cancelled; restarting makes the ad repeat every n
        // seconds while the page stays idle.
        if (aLong == adCode_nCount
                && !pageClicked
                && !isFinishing()
                && adTimerDisposable != null) {
            startAdCountdown();
            NormalSplashActivity.goSplashAdActivity("mobile_sq_ad_page_bucaozuo_kp_code", "ad_code_from_extra");
        }
    }

    private void cancelAdCountdown( ) {
        if (adTimerDisposable != null) {
            adTimerDisposable.dispose();
            adTimerDisposable = null;
        }
    }


}
