/*
 * Shows a two-page nested ViewPager of VideoShootingFragment and VideoDownloadFragment under a row
 * of three title tabs and a sliding underline. initView binds the views, sets the underline to two
 * segments and builds the pager on the child fragment manager. UnderlinePageListener moves the
 * underline while the pages scroll and recolours the titles on each page change. Title taps are
 * debounced at 500 ms, move the pager and report analytics events, and onDestroyView releases the
 * bindings.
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
import com.syrolia.assist.customview.UnderLineShortView4MineVideo;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

public class VideoMineFragment extends BaseFragment  {


    @BindView(R.id.ll_tab_video_hot)
    LinearLayout ll_tab_video_hot;
    @BindView(R.id.ll_tab_video_shooting)
    LinearLayout ll_tab_video_shooting;
    @BindView(R.id.ll_tab_video_download)
    LinearLayout ll_tab_video_download;
    @BindView(R.id.underline_view)
    UnderLineShortView4MineVideo underline_view;
    @BindView(R.id.vp_video_local)
    ViewPager vp_video_local;
    @BindView(R.id.tv_video_hot)
    TextView tv_video_hot;
    @BindView(R.id.tv_video_shooting)
    TextView tv_video_shooting;
    @BindView(R.id.tv_video_download)
    TextView tv_video_download;
    private Unbinder unbinder;
    private boolean childPagerReady = false;
    public static int selectedTab = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.mobile_fragment_video_mine_layout;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected void initView(View view) {
        // Binding must precede the underline and pager setup below, which use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Two segments, one for each page of the nested pager.
        underline_view.setCounts(2);
        underline_view.setLineWidthScal(5);
        initChildPager();
    }


    private void initChildPager() {
        childPagerReady = true;
        // Uses the child fragment manager because this fragment is itself a page of the activity's
        // pager, so its own pages must be nested under it.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(),
                new Class[]{VideoShootingFragment.class, VideoDownloadFragment.class});
        // With only two pages, a limit of 1 keeps both pages alive.
        vp_video_local.setOffscreenPageLimit(1);
        vp_video_local.setAdapter(pagerAdapter);
        vp_video_local.setOnPageChangeListener(new UnderlinePageListener());
        // Starts on the shooting page without animation.
        vp_video_local.setCurrentItem(0, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if initView never ran.
        if (unbinder!=null){
            unbinder.unbind();
        }
        childPagerReady = false;
    }

    /**
     * A tap is dropped when TimeUtils.isFastClick(500L) flags it as too soon after the last one;
     * the shooting and download taps also send their event to both analytics helpers.
     */
    @OnClick({R.id.ll_tab_video_hot, R.id.ll_tab_video_shooting, R.id.ll_tab_video_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_video_hot:
                if (!TimeUtils.isFastClick(500L)){
                    vp_video_local.setCurrentItem(0);
                }

                break;
            case R.id.ll_tab_video_shooting:
                if (!TimeUtils.isFastClick(500L)){
                    vp_video_local.setCurrentItem(0);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_bdsp_ps_tap_click");
                    UMMobileAgentUtil.onEvent("xbagg_spgl_bdsp_ps_tap_click");
                }

                break;
            case R.id.ll_tab_video_download:
                if (!TimeUtils.isFastClick(500L)){
                    vp_video_local.setCurrentItem(2);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_bdsp_xz_tap_click");
                    UMMobileAgentUtil.onEvent("xbagg_spgl_bdsp_xz_tap_click");
                }

                break;
        }
    }

    /**
     * tabState 0 highlights the hot title, 1 shooting and 2 download; the chosen title gets
     * color_1e9bff, the others color_333333, and any other value changes nothing.
     */
    private void updateTabColors(int tabState) {
        switch (tabState) {
            case 0:
                tv_video_hot.setTextColor(getResources().getColor(R.color.color_1e9bff));
                tv_video_shooting.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tv_video_download.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                break;
            case 1:
                tv_video_hot.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tv_video_shooting.setTextColor(getResources().getColor(R.color.color_1e9bff));
                tv_video_download.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                break;
            case 2:
                tv_video_hot.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tv_video_shooting.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tv_video_download.setTextColor(getResources().getColor(R.color.color_1e9bff));
                break;
        }

    }


    /**
     * Ties the nested pager to the underline position and the title colours.
     */
    class UnderlinePageListener implements ViewPager.OnPageChangeListener {

        /**
         * Called repeatedly during a drag or settle; setXY gets the left page index and the
         * fraction toward the next page, e.g. 0 and 0.5 halfway between the two pages.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            underline_view.setXY(position, positionOffset); // 手指拖动时移动下划线
        }

        @Override
        public void onPageSelected(int position) {
            // Pager page 0 is shooting and page 1 is download, which are tab states 1 and 2.
            updateTabColors(position + 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }



}
