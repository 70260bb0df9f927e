/*
 * Hosts a three-page video screen: a ViewPager holding VideoCleanFragment, VideoPlayFragment and
 * VideoMineFragment, under a custom tab bar and a title ad. On start, initView binds the views and
 * parses the launch intent into pageType and backHomeFromNotify. It then builds the pager and
 * jumps to the page that pageType names. Tab taps and pager swipes both end in updateTabs, which
 * recolours the tab labels and icons and tints the status-bar view; each path also shows or hides
 * the back row and the title bar. On leaving, clearPager runs once, from onPause when finishing or
 * from onDestroy, and posts a clear event to listeners.
 */
package com.syrolia.assist.video.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.blankj.ALog;
import com.blankj.utilcode.util.BarUtils;
import com.xinhu.clean.R;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.clear.adapter.FragmentPagerAdapter;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import java.util.Random;

/**
 * 视频管理页面
 */

public class VideoManagerActivity extends BaseActivity<Mobile360InteractAdPresenter, Mobile360InteractModel>
        implements Mobile360InteractAdContract.View{

    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    @BindView(R.id.tv_tab_video_main)
    TextView tv_tab_video_main;
    @BindView(R.id.img_tab_video_clean)
    ImageView img_tab_video_clean;
    @BindView(R.id.tv_tab_video_clean)
    TextView tv_tab_video_clean;
    @BindView(R.id.rlt_tab_video_clean)
    RelativeLayout rlt_tab_video_clean;
    @BindView(R.id.img_tab_video_volcano)
    ImageView img_tab_video_volcano;
    @BindView(R.id.tv_tab_video_volcano)
    TextView tv_tab_video_volcano;
    @BindView(R.id.rlt_tab_video_volcano)
    RelativeLayout rlt_tab_video_volcano;
    @BindView(R.id.img_tab_video_mine)
    ImageView img_tab_video_mine;
    @BindView(R.id.rlt_tab_video_mine)
    RelativeLayout rlt_tab_video_mine;
    @BindView(R.id.vp_video_manager_view)
    ViewPager vp_video_manager_view;

    @BindView(R.id.tv_tab_video_clean_badge)
    TextView tv_tab_video_clean_badge;
    @BindView(R.id.tv_tab_video_volcano_badge)
    TextView tv_tab_video_volcano_badge;
    @BindView(R.id.tv_tab_video_mine_badge)
    TextView tv_tab_video_mine_badge;

    @BindView(R.id.title_right_ad)
    ImageView title_right_ad;
    @BindView(R.id.title_bubble_msg)
    TextView mTitleBubble;
    @BindView(com.seldeno.next.R.id.title_container)
    RelativeLayout title_container;
    @BindView(R.id.back_tv)
    TextView back_tv;

    private int currentTab;
    /**
     * Set from the backHomeFromNotify intent extra and never cleared here; while true,
     * onBackPressed opens MobileHomeActivity before closing.
     */
    private boolean backHomeFromNotify;
    private Unbinder unbinder;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Taken from the pagetype query parameter of an ACTION_VIEW intent; initPager maps second and
     * third to pages 1 and 2, and anything else to page 0.
     */
    private String pageType; // 需要展示的页面
    /**
     * Looked up again by setTabBarColor if it is still null; its background colour is what tints
     * the status-bar area for each tab.
     */
    private View statusBarView;

    private TitleAdHelper titleAdHelper;
    /**
     * Kept by show360InteractAd so onResume can show the same title ad again.
     */
    private Mobile360InteractBean interactBean;
    private boolean resumedOnce;
    private boolean backEnabled;

    private boolean pagerAttached = false;
    /**
     * Guards clearPager so its clean-up runs once, even though both onPause and onDestroy call it.
     */
    private boolean fragmentsCleared = false;

    @Override
    public int getLayoutId() {
        return R.layout.mobile_activity_video_manager_layout;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        statusBarView = findViewById(R.id.status_bar_view);
        // Hands status_bar_view to the immersion bar so that view sits in the status-bar area;
        // setTabBarColor later repaints it per tab.
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.20f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
        setStatuBarsEnable(true);
    }

    @Override
    public void initPresenter() {
        // Links presenter, view and model so the ad request made in initPager can deliver its
        // result to show360InteractAd.
        mPresenter.setVM(this, mModel);
        titleAdHelper = new TitleAdHelper(this);
    }

    @Override
    public void initView() {
        // Binding must come first, because initBadges and initPager both use the bound views.
        unbinder = ButterKnife.bind(this);
        // initBadges also parses the launch intent, so it has to run before initPager reads
        // pageType.
        initBadges();
        initPager();
        // Logs the milliseconds elapsed since Constants.pageJumpStartTime.
        LogUtils.e("performance--视频管理页跳转时间-->" + (System.currentTimeMillis() - Constants.pageJumpStartTime));
    }

    private void initBadges() {
        handleIntent(getIntent());   // 解析跳转参数
        // The badge shows only when AdConfigUtils allows it for this key; otherwise it stays
        // hidden.
        if (AdConfigUtils.isTimeToGetData("mobile_volcano_video_guide_one_time_everyday")) {
            // nextInt(15) gives 0 to 14, %9 folds that to 0 to 8, and +7 shifts it to 7 to 15,
            // e.g. 12 → 3 → 10. Residues 0 to 5 come from two inputs each, so 7 to 12 appear twice
            // as often as 13 to 15.
            int randomInt = new Random().nextInt(15) % 9 + 7;  //7-15之间随机
            tv_tab_video_volcano_badge.setText("" + randomInt);
            tv_tab_video_volcano_badge.setVisibility(View.VISIBLE);
        } else {
            tv_tab_video_volcano_badge.setVisibility(View.GONE);
        }
    }

    private void initPager() {
        ImageLoaderUtils.displayGif(VideoManagerActivity.this, img_tab_video_volcano, R.drawable.img_tab_video_volcano_blue);
        // The ad result comes back asynchronously through show360InteractAd.
        mPresenter.requestFor360InteractAd("mobile_video_manager_title_ad_code");
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                new Class[]{VideoCleanFragment.class, VideoPlayFragment.class, VideoMineFragment.class});
        // Keeps one page on each side of the current one alive: from page 1 both other pages stay,
        // but from page 0 page 2 may be destroyed.
        vp_video_manager_view.setOffscreenPageLimit(1);
        vp_video_manager_view.setAdapter(pagerAdapter);
        // Swipes go through TabPageChangeListener so the tabs and title bar follow the visible
        // page.
        vp_video_manager_view.setOnPageChangeListener(new TabPageChangeListener());
        // Starts on page 0 without animation; for second or third the animated jump below fires
        // onPageSelected, which updates the tabs.
        vp_video_manager_view.setCurrentItem(0, false);
        // An empty or missing pageType keeps page 0, and unknown values fall to the default case,
        // which is also page 0.
        if (!TextUtils.isEmpty(pageType)) {
            switch (pageType) {
                case "second":
                    vp_video_manager_view.setCurrentItem(1);
                    break;
                case "third":
                    vp_video_manager_view.setCurrentItem(2);
                    break;
                case "first":
                default:
                    vp_video_manager_view.setCurrentItem(0);
                    break;
            }
        }
        // Requests finish-ad switch data once the pager is set up.
        requestSwitchAds();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates only pageType and backHomeFromNotify; the page is moved only where initPager
        // reads pageType.
        handleIntent(intent); // 处理跳转到第几页
    }


    private void handleIntent(Intent intent) {
        // Only deep links carry a target page; for other intents, or a deep link with no data,
        // pageType keeps its previous value.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String pageType = data.getQueryParameter("pagetype");
                this.pageType = pageType;
            }
        }
        // The flag is only ever set here, so a later intent without the extra leaves it true.
        if (intent.getBooleanExtra("backHomeFromNotify", false)) {  // 消息栏
            backHomeFromNotify = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does nothing if onPause already ran it while finishing.
        clearPager();
        // unbinder is null if initView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        ALog.i("DevLog:Class name = VideoManagerActivity ,methodname = finish ,");

    }

    /**
     * Wired by VideoManagerActivity_ViewBinding, whose DebouncingOnClickListener forwards each tap
     * here.
     */
    @OnClick({R.id.rlt_tab_video_clean, R.id.rlt_tab_video_volcano, R.id.rlt_tab_video_mine, R.id.back_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                onBackPressed();
                break;
            case R.id.rlt_tab_video_clean:
                // Each tab ignores taps that TimeUtils.isFastClick(800L) flags. It then shows or
                // hides the back row and title bar, sends its event to both analytics helpers,
                // recolours the tabs and moves the pager.
                if (!TimeUtils.isFastClick(800L)) {
                    back_rl.setVisibility(View.VISIBLE);
                    title_container.setVisibility(View.VISIBLE);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_tap_dsp_click");
                    UMMobileAgentUtil.onEvent("xbagg_spgl_tap_dsp_click");
                    updateTabs(0);
                    vp_video_manager_view.setCurrentItem(0);
                }
                break;
            case R.id.rlt_tab_video_volcano:
                if (!TimeUtils.isFastClick(800L)) {
                    back_rl.setVisibility(View.GONE);
                    title_container.setVisibility(View.GONE);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_tab_hotvideo_click");
                    UMMobileAgentUtil.onEvent("xbagg_spgl_tab_hotvideo_click");
                    // Reads the page before setCurrentItem changes it, so only a tap on the
                    // already selected play tab posts play_next_video.
                    if (vp_video_manager_view.getCurrentItem() == 1) {
                        mRxManager.post("play_next_video", "");
                    }
                    updateTabs(1);
                    vp_video_manager_view.setCurrentItem(1);
                }
                break;
            case R.id.rlt_tab_video_mine:
                if (!TimeUtils.isFastClick(800L)) {
                    back_rl.setVisibility(View.GONE);
                    title_container.setVisibility(View.GONE);
                    back_rl.setVisibility(View.VISIBLE);
                    title_container.setVisibility(View.VISIBLE);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_tap_bdsp_click");
                    UMMobileAgentUtil.onEvent("xbagg_spgl_tap_bdsp_click");
                    updateTabs(2);
                    vp_video_manager_view.setCurrentItem(2);
                }
                break;
        }
    }

    @Override
    public void show360InteractAd(Mobile360InteractBean interactBean) {
        // Only a bean with at least one icon is stored and shown; a null or empty result leaves
        // any earlier ad in place.
        if (interactBean != null && interactBean.getIconList() != null && interactBean.getIconList().size() > 0) {
            this.interactBean = interactBean;
            titleAdHelper.showTitleAd(interactBean, title_right_ad, mTitleBubble, 5);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // titleAdHelper is null until initPresenter runs, and interactBean stays null until an ad
        // has arrived.
        if (titleAdHelper != null && interactBean != null) {
            titleAdHelper.showTitleAd(interactBean, title_right_ad, mTitleBubble, 5);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Starts clean-up early when the activity is finishing, so listeners get clear_short_video
        // before destruction.
        if (isFinishing()) {
            clearPager();
        }
    }

    /**
     * 更新Tab状态
     *
     * @param tabState 0视频清理 1视频播放 2我的视频
     */
    private void updateTabs(int tabState) {
        // Any tabState other than 0, 1 or 2 changes nothing.
        switch (tabState) {
            case 0:
                tv_tab_video_clean.setTextColor(getResources().getColor(R.color.color_12b7fe));
                img_tab_video_clean.setImageResource(R.drawable.img_tab_video_clean_blue);
                tv_tab_video_volcano.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tv_tab_video_main.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                img_tab_video_mine.setImageResource(R.drawable.img_tab_video_mine_normal);
                // Pages 0 and 2 paint the status-bar view white, while page 1 makes it
                // transparent; all three cases request light-mode status-bar styling.
                BarUtils.setStatusBarLightMode(this, true);  // 白色背景  黑色文字
                setTabBarColor(getResources().getColor(com.seldeno.next.R.color.white));
                break;

            case 1:
                tv_tab_video_clean.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                img_tab_video_clean.setImageResource(R.drawable.img_tab_video_clean_normal);
                tv_tab_video_volcano.setTextColor(getResources().getColor(R.color.color_12b7fe));
                tv_tab_video_main.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                img_tab_video_mine.setImageResource(R.drawable.img_tab_video_mine_normal);
                // Selecting the play tab hides its badge; nothing in this class makes it visible
                // again after initBadges.
                if (tv_tab_video_volcano_badge.getVisibility() == View.VISIBLE) {
                    tv_tab_video_volcano_badge.setVisibility(View.GONE);
                }
                setTabBarColor(Color.TRANSPARENT);  // 透明
                BarUtils.setStatusBarLightMode(this, true);
                break;

            case 2:
                tv_tab_video_clean.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                img_tab_video_clean.setImageResource(R.drawable.img_tab_video_clean_normal);
                tv_tab_video_volcano.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tv_tab_video_main.setTextColor(getResources().getColor(R.color.color_12b7fe));
                img_tab_video_mine.setImageResource(R.drawable.img_tab_video_mine_blue);
                BarUtils.setStatusBarLightMode(this, true);
                setTabBarColor(getResources().getColor(com.seldeno.next.R.color.white));
                break;
        }
    }

    private void setTabBarColor(int color) {
        // Looks the view up if initImmersionBar has not assigned it yet.
        if (statusBarView == null) {
            statusBarView = findViewById(R.id.status_bar_view);
        }
        statusBarView.setBackgroundColor(color);
    }

    @Override
    public void onBackPressed() {
        ALog.i("DevLog:Class name = VideoManagerActivity ,methodname = onBackPressed ,onDestroyView");
        // After a notification launch, back first opens MobileHomeActivity with a fade; the normal
        // back handling below still runs afterwards.
        if (backHomeFromNotify) {
            startActivity(new Intent(VideoManagerActivity.this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Posts clear_short_video through mRxManager, drops the adapter reference and clears the list
     * returned by getFragments. It then sets fragmentsCleared so that repeat calls do nothing.
     */
    private void clearPager() {
        if (!fragmentsCleared) {
            mRxManager.post("clear_short_video","");
            if (pagerAdapter != null) {
                    pagerAdapter = null;
            }
            getSupportFragmentManager().getFragments().clear();
            fragmentsCleared = true;
        }
    }

    /**
     * Fetches finish-ad switch data for three ad-source keys, passing the same second argument, 2,
     * each time.
     */
    private void requestSwitchAds() {
        MobileAdUtils.getFinishAdSwitchData("mobile_news_spgl_video_baidu", 2);
        MobileAdUtils.getFinishAdSwitchData("mobile_news_spgl_video_gdt", 2);
        MobileAdUtils.getFinishAdSwitchData("mobile_news_spgl_video_toutiao", 2);
    }

    /**
     * Keeps the tabs, back row and title bar in step when the page changes by swiping; tab taps
     * set the same state directly.
     */
    class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Page 1 hides the back row and title bar, while pages 0 and 2 show them; positions
            // outside 0 to 2 are ignored.
            if (position == 0) {
                updateTabs(0);
                back_rl.setVisibility(View.VISIBLE);
                title_container.setVisibility(View.VISIBLE);

            } else if (position == 1) {
                updateTabs(1);
                back_rl.setVisibility(View.GONE);
                title_container.setVisibility(View.GONE);
            } else if (position == 2) {
                updateTabs(2);
                back_rl.setVisibility(View.VISIBLE);
                title_container.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
