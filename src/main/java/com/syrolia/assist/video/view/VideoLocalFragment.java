/*
 * Hosts a two-page ViewPager holding VideoShootingFragment and VideoDownloadFragment, with two tab
 * buttons above it. Tab styling is kept in sync through updateTabStyle whether the page changes by
 * tapping a tab or by swiping. A show event is reported whenever the fragment becomes visible, but
 * only while its views exist.
 */
package com.syrolia.assist.video.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.xinhu.clean.R;
import com.syrolia.assist.clear.adapter.FragmentPagerAdapter;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

public class VideoLocalFragment extends BaseFragment {


    @BindView(R.id.ll_tab_video_shooting)
    LinearLayout ll_tab_video_shooting;
    @BindView(R.id.tv_video_shooting)
    TextView tv_video_shooting;
    @BindView(R.id.ll_tab_video_download)
    LinearLayout ll_tab_video_download;
    @BindView(R.id.tv_video_download)
    TextView tv_video_download;
    @BindView(R.id.vp_video_local)
    ViewPager vp_video_local;
    public static int currentTab = 0;
    /**
     * True from setupViewPager until onDestroyView. setUserVisibleHint can arrive while no view
     * exists, and this flag keeps it from reporting then.
     */
    private boolean tabsReady = false;

    private Unbinder unbinder;

    @Override
    protected int getLayoutResource() {
        return R.layout.mobile_fragment_video_local_layout;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, rootView);
        setupViewPager();
    }

    private void setupViewPager() {
        tabsReady = true;
        FragmentPagerAdapter adapterSAFE = new FragmentPagerAdapter(getChildFragmentManager(),
                new Class[]{VideoShootingFragment.class, VideoDownloadFragment.class});
        vp_video_local.setOffscreenPageLimit(1);//设置预加载页面，加载全部tab
        vp_video_local.setAdapter(adapterSAFE);
        // Restyles the tabs when the user swipes between pages.
        vp_video_local.setOnPageChangeListener(new VideoLocalFragment.TabPageChangeListener());
        vp_video_local.setCurrentItem(0, false);
    }

    class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions other than 0 and 1 leave the styling unchanged.
            if (position == 0) {
                updateTabStyle(0);
            } else if (position == 1) {
                updateTabStyle(1);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the show event to both the ad report utility and the analytics utility.
        if (isVisibleToUser && tabsReady) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_user_show");
            UMMobileAgentUtil.onEvent("xbagg_spgl_user_show");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Stops visibility reports once the views are gone.
        tabsReady = false;
    }

    @OnClick({R.id.ll_tab_video_shooting, R.id.ll_tab_video_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_video_shooting:
                // Taps within 500 ms of a previous one are ignored. The tab is restyled and the
                // page switched, and onPageSelected then applies the same style again.
                if (!TimeUtils.isFastClick(500)) {
                    updateTabStyle(0);
                    vp_video_local.setCurrentItem(0);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_bdsp_ps_tap_click");
                    UMMobileAgentUtil.onEvent("xbagg_spgl_bdsp_ps_tap_click");
                }
                break;
            case R.id.ll_tab_video_download:
                if (!TimeUtils.isFastClick(500)) {
                    updateTabStyle(1);
                    vp_video_local.setCurrentItem(1);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_bdsp_xz_tap_click");
                    UMMobileAgentUtil.onEvent("xbagg_spgl_bdsp_xz_tap_click");
                }
                break;
        }
    }

    /**
     * The chosen tab gets the pressed background and white text. The other gets the unpressed
     * background and color_1e9bff text. Any other value changes nothing.
     */
    private void updateTabStyle(int current) {
        switch (current) {
            case 0:
                ll_tab_video_shooting.setBackgroundResource(R.drawable.video_local_left_pressed_bg);
                ll_tab_video_download.setBackgroundResource(R.drawable.video_local_right_unpressed_bg);
                tv_video_shooting.setTextColor(getResources().getColor(R.color.color_white));
                tv_video_download.setTextColor(getResources().getColor(R.color.color_1e9bff));
                break;
            case 1:
                ll_tab_video_shooting.setBackgroundResource(R.drawable.video_local_left_unpressed_bg);
                ll_tab_video_download.setBackgroundResource(R.drawable.video_local_right_pressed_bg);
                tv_video_shooting.setTextColor(getResources().getColor(R.color.color_1e9bff));
                tv_video_download.setTextColor(getResources().getColor(R.color.color_white));
                break;
        }
    }
}
