/*
 * Hosts a tabbed pager of BaiduNewsFragment pages, one per fixed channel id, with an indicator
 * whose titles line up index for index with the pages. setUpData builds the tabs, listeners and
 * pages once, then asks a presenter for a floating interaction ad. The ad comes back in
 * show360InteractAd, which stores it so that onResume and setUserVisibleHint can show it again. A
 * "change_tab" event rebuilds titles and pages and re-reads the preference that decides whether
 * the recommend tab comes first. Arguments read in onAttach choose lazy loading and whether Back
 * first opens the home activity.
 */
package com.syrolia.assist.news;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.next.base.BaseLazyFragment;
import com.seldeno.next.common.base.BaseFragmentAdapter;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.OnNoDoubleClickListener;
import com.seldeno.next.common.commonwidget.indicator.ColorFlipPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigator;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigatorAdapter;
import com.seldeno.next.common.commonwidget.indicator.IPagerIndicator;
import com.seldeno.next.common.commonwidget.indicator.IPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.MagicIndicator;
import com.seldeno.next.common.commonwidget.indicator.SimplePagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.ViewPagerHelper;
import com.seldeno.next.util.AppStatisticsUtil;
import com.seldeno.next.util.AppUtil2;
import com.seldeno.next.util.ReportEventUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.main.view.MobileHomeActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view of the interaction-ad presenter created in loadFloatAd.
 */
public class BaiduNewsMainFragment extends BaseLazyFragment implements Mobile360InteractAdContract.View {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Index of the current page, updated by the page-change listener.
     */
    private int selectedPosition = 0;
    private boolean initialized;
    private List<String> titles;
    private RelativeLayout floatAdLayout;
    private ImageView floatAdImage;
    private ImageView floatAdClose;
    private TitleAdHelper floatAdHelper;
    private Mobile360InteractBean interactBean;
    /**
     * Set when the fragment is created, so the duration reported in onPause runs from creation to
     * that pause.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * True when the arguments ask for lazy loading. When false, initView also shows the back
     * button and clears the indicator margins.
     */
    private boolean lazyLoad;
    private ImageView backButton;
    private boolean backFromPush;
    /**
     * Read from preferences in initTabs and reused by initPages, so both lists agree on whether
     * the first tab exists.
     */
    private boolean showRecommendTab;

    public BaiduNewsMainFragment() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_baudu_news_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Missing arguments leave both flags false.
        lazyLoad = getArguments() != null && getArguments().getBoolean("news_main_lazy_load");
        backFromPush = getArguments() != null && getArguments().getBoolean("backFromPush");
        if (lazyLoad)
            enableLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the stored ad again only when the helper, the ad and the image view exist and the
        // fragment is visible to the user.
        if (floatAdHelper != null && interactBean != null && floatAdImage != null && getUserVisibleHint())
            floatAdHelper.showNoCheatFloatAd(interactBean, floatAdImage, floatAdLayout, 101);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (floatAdHelper != null && interactBean != null && floatAdImage != null)
                floatAdHelper.showNoCheatFloatAd(interactBean, floatAdImage, floatAdLayout, 101);

            if (getActivity() == null) try {
                FragmentActivity activity = (FragmentActivity) AppManager.getAppManager().currentActivity();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page duration is reported only when the host activity is finishing, not on every
        // pause.
        if (getActivity() != null && getActivity().isFinishing())
            ReportEventUtil.reportPageViewOver("首页底部头条tab", getActivity().getClass().getName(), System.currentTimeMillis() - startTime);
    }
    @Override
    protected void initView(View view) {
        magicIndicator = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.news_viewpager);
        floatAdLayout = rootView.findViewById(R.id.rl_float_no_cheat);
        floatAdImage = rootView.findViewById(R.id.float_no_cheat_img);
        floatAdClose = rootView.findViewById(R.id.float_no_cheat_close);
        backButton = rootView.findViewById(R.id.back_iv);
        // Without lazy loading the fragment is shown on its own screen, so it gets a back button
        // and an indicator with no margins.
        if (!lazyLoad) {
            backButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }
        // Rebuilds both tabs and pages, which is needed because the recommend-tab preference may
        // have changed the tab count.
        mRxManager.on("change_tab", new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                initTabs();
                initPages();
            }
        });
    }

    @Override
    public void setUpData() {
        // Guards against repeated calls from the base class, which would bind duplicate listeners
        // and rebuild the pager.
        if (initialized)
            return;
        initTabs();
        bindListeners();
        // Keeps indicator and pager in step, so swiping moves the selected title and a title tap
        // (below) moves the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        initPages();
        initialized = true;
        loadFloatAd();
        ReportEventUtil.reportPageView("首页底部头条tab", getClass().getName());
    }

    private void loadFloatAd() {
        // The helper must exist before the presenter answers, because show360InteractAd calls it
        // directly.
        floatAdHelper = new TitleAdHelper(getActivity());
        Mobile360InteractAdPresenter presenter = new Mobile360InteractAdPresenter();
        presenter.setVM(this, new Mobile360InteractModel());
        presenter.mContext = getContext();
        presenter.requestFor360InteractAd("mobile_news_window_ad_code");
    }

    private void initTabs() {

        // Defaults to true, so the recommend tab is shown unless the preference was set to false.
        showRecommendTab = PrefsUtil.getInstance().getBoolean("key_is_news_recom", true);
        titles = new ArrayList<>();
        // This order must match initPages: with the recommend tab there are 8 tabs and index 0 is
        // channel 1022; without it there are 7 and index 0 is 1057.
        if(showRecommendTab)
            titles.add("热门");
        titles.add("视频");
        titles.add("娱乐");
        titles.add("热讯");
        titles.add("健康");
        titles.add("游戏");
        titles.add("军事");
        titles.add("时尚");

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With a pivot of 0.65, the navigator scrolls so the selected title sits about two thirds
        // of the way across.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setPadding((int) AppUtil2.getResource().getDimension(R.dimen.channel_text_padding), 0, (int) AppUtil2.getResource().getDimension(R.dimen.channel_text_padding), 0);
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_normal));
                simplePagerTitleView.setNormalColor(AppUtil2.getResource().getColor(R.color.news_item_title_color));
                simplePagerTitleView.setSelectedColor(AppUtil2.getResource().getColor(R.color.search_main_color));
                simplePagerTitleView.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (selectedPosition == position) {
                            viewPager.setCurrentItem(position);
                        } else {
                            viewPager.setCurrentItem(position);
                        }
                        // Each tap on a title is counted, whether or not it changes the page.
                        AppStatisticsUtil.appStatistics(2,"jrrd_sy_lanmu");
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles; the selected title is marked only by its
                // color.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initPages() {
        List<Fragment> fragments = new ArrayList<>();
        // Channel ids follow the title order from initTabs one for one; a change in either list
        // must be made in both.
        if(showRecommendTab)
            fragments.add(createChannelFragment(1022));
        fragments.add(createChannelFragment(1057));
        fragments.add(createChannelFragment(1001));
        fragments.add(createChannelFragment(1081));
        fragments.add(createChannelFragment(1043));
        fragments.add(createChannelFragment(1040));
        fragments.add(createChannelFragment(1012));
        fragments.add(createChannelFragment(1009));
        // A new adapter replaces the old one on every rebuild, with a new fragment for each
        // channel.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
    }

    private Fragment createChannelFragment(int channelId) {
        BaiduNewsFragment baiduNewsFragment = new BaiduNewsFragment();
        baiduNewsFragment.setChannelId(channelId);
        return baiduNewsFragment;
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        floatAdClose.setOnClickListener(this::closeFloatAd);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new position is also saved to preferences under "channel_last_pos".
                selectedPosition = position;
                PrefsUtil.getInstance().putInt("channel_last_pos", selectedPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onBackClicked(View view) {
        // Opened from a push, the screen first starts the home activity, so closing it does not
        // leave the app.
        if (backFromPush) {
            startActivity(MobileHomeActivity.class);
        }
        getActivity().finish();
    }

    /**
     * Only hides the layout; the stored ad is kept, so a later onResume or visibility change can
     * show it again.
     */
    private void closeFloatAd(View unused) {
        floatAdLayout.setVisibility(View.GONE);
    }

    @Override
    public void show360InteractAd(Mobile360InteractBean interactBean) {
        // Accepts only a result whose first icon belongs to this placement. A null or empty icon
        // list is ignored and leaves any earlier ad in place.
        if (interactBean.getIconList() != null && interactBean.getIconList().size() > 0 &&
                interactBean.getIconList().get(0).getPageKey().equals("mobile_news_window_ad_code")) {
            this.interactBean = interactBean;
            floatAdHelper.showNoCheatFloatAd(interactBean, floatAdImage, floatAdLayout, 101);
        }
    }
}
