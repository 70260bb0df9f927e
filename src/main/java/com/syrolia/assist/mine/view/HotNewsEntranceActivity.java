/*
 * Shows a news page with the same show reporting and launcher-shortcut handling as
 * HotNewsActivity, but hosting NewsMainFragment with its back icon shown and its add icon hidden.
 * It has no ad timer and no back-key override, and it also reports an entrance start to
 * ClickAnalytics. initView mounts the fragment and posts the Bus event. onResume reads the
 * preference flags that decide whether createShortcut, which targets this class, is called.
 */
package com.syrolia.assist.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.CleanShortCutPermissionUtil;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 热点新闻 big news
 *
 */
public class HotNewsEntranceActivity extends BaseActivity {
    /**
     * Written by HotNewsEntranceActivity_ViewBinding when ButterKnife.bind runs in initView.
     */
    FrameLayout fullScrrenContainer;
    private Unbinder unbinder;

    @Override
    protected void onStart() {
        super.onStart();
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_redian_news_show");//热点页面展示
        UMMobileAgentUtil.onEvent("xbagg_redian_news_show");
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_redian_show");//热点页面展示
        UMMobileAgentUtil.onEvent("xbagg_redian_show");
        // The entrance start is recorded on every onStart, after the four show events, and the
        // elapsed time since Constants.hotNewsJumpTime is logged afterwards.
        ClickAnalytics.onEntranceStart(this);
        ALog.e("performance--今日热点跳转时间-->" + (System.currentTimeMillis() - Constants.hotNewsJumpTime));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same flag handling as HotNewsActivity.onResume: consumeOneTimeFlag may reset the
        // has-icon flag when the launcher-icon flag is not set.
        if (!PrefsUtil.getInstance().getBoolean("mobile_whether_to_make_the_launcher_icon")) {
            addHotpointIconIfAbsent();
        }
        // The again flag is cleared after the broadcast, so repeated resumes do not request the
        // shortcut again.
        if (PrefsUtil.getInstance().getBoolean("mobile_whether_hotpoint_icon_again")) {
            createShortcut(MobileManagerApplication.getInstance().getApplicationContext(),
                    HotNewsEntranceActivity.class, "热点新闻", R.drawable.icon_hotpoint_launcher);
            PrefsUtil.getInstance().putBoolean("mobile_whether_hotpoint_icon_again", false);
            CleanShortCutPermissionUtil.addHotNewsShortCut();
        }
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
        setSwipeBackEnable(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View titleView = findViewById(R.id.status_bar_view);
        titleView.setVisibility(View.VISIBLE);
        mImmersionBar.statusBarView(titleView)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        NewsMainFragment fragment = new NewsMainFragment();
        Bundle bundle = new Bundle();
        // The fragment arguments show the back icon and hide the add icon on the hosted news page.
        bundle.putBoolean("key_show_back_icon", true);
        bundle.putBoolean("key_show_add_icon", false);
        fragment.setArguments(bundle);
        transaction.replace(R.id.fullScrrenContainer, fragment, null);
        transaction.commit();
        // The backFromHotNews Bus event is skipped only when the launching intent set
        // fromMoreActivity to true.
        if (!getIntent().getBooleanExtra("fromMoreActivity", false)) {
            Bus.post("backFromHotNews", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hot_news_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The Unbinder is nulled after use because the binding throws if unbind runs a second
        // time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    /**
     * Counts down from time to 1, one value per second on the main thread; e.g. time 2 emits 2
     * then 1 and completes.
     */
    public Observable<Integer> countdown(int time) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<Long, Integer>() {
                @Override
                public Integer apply(Long aLong) throws Exception {
                    return time - aLong.intValue();
                }
            })
            .take(time);
    }

    private void addHotpointIconIfAbsent() {
        consumeOneTimeFlag("mobile_whether_has_hotpoint_icon_in_launcher");
    }

    /**
     * Broadcasts an INSTALL_SHORTCUT request whose launch intent opens activityClass with
     * isGoRecomm set; a Throwable anywhere skips the flag and the report that follow.
     */
    private static void createShortcut(Context context, Class activityClass, String appName, int resourceId) {
        try {
            Intent shortcut = new Intent(Intent.ACTION_MAIN);
            shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcut.setClass(context, activityClass);
            shortcut.putExtra("isGoRecomm", true);
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
                    .fromContext(context, resourceId));
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
            context.sendBroadcast(addShortcutIntent);
            PrefsUtil.getInstance().putBoolean("mobile_whether_has_hotpoint_icon_in_launcher", true);
            MobileAdReportUtil.reportUserPvOrUv(1, "redianicon_shifang_number");
            UMMobileAgentUtil.onEvent("redianicon_shifang_number");
        } catch (Throwable e) {
        }
    }

    /*
     * 获取并返回lastTime的值
     *
     * 若到了重新获取数据的时间，则将lastTime设为false，并返回true
     * 否则直接返回已保存的lastTime
     * */
    private boolean consumeOneTimeFlag(String lastTime) {
        // The key is both read and possibly reset: when AdConfigUtils says it is time, the stored
        // value becomes false and the call returns true.
        if (AdConfigUtils.isTimeToGetData(lastTime)) {
            PrefsUtil.getInstance().putBoolean(lastTime, false);
            return true;
        } else {
            return PrefsUtil.getInstance().getBoolean(lastTime);
        }
    }
}
