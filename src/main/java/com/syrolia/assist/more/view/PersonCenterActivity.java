/*
 * Shows a screen of clickable rows plus a list of web entries. The list comes either from the
 * presenter or from a local cache that is reused for up to 45 minutes. initView binds the views,
 * builds the adapter over htmlInfos and calls loadHtmlData, which either asks the presenter (the
 * answer arrives in returnHtmlData) or fills the list from the cache. onResume recomputes the
 * count shown on the small-manager row, and onViewClicked routes each bound row's click to its
 * target screen and report events. Preferences hold state across visits: the first-load flag, the
 * last fetch time, the one-time setting notice and whether the small-manager row was ever clicked.
 */
package com.syrolia.assist.more.view;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.reflect.TypeToken;
import com.xinhu.shadu.R;
import com.syrolia.assist.ChargeProtectActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.mine.adapter.HtmlListAdapter;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.contract.MineContract;
import com.syrolia.assist.mine.model.MineModle;
import com.syrolia.assist.mine.presenter.MinePresenter;
import com.syrolia.assist.mine.view.AboutActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.mine.view.SettingActivity;
import com.syrolia.assist.mine.view.SmallManagerActivity;
import com.syrolia.assist.service.ServiceUtil;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.MoreRowView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonCenterActivity extends BaseActivity<MinePresenter, MineModle> implements MineContract.View {
    /**
     * View fields are filled by PersonCenterActivity_ViewBinding before initView uses them, and
     * are set back to null on unbind.
     */
    RecyclerView mListView;
    TextView mTitle;

    MoreRowView mHotNewRow;
    MoreRowView mHotVideoRow;

    View mNewsLayout;

    /**
     * The adapter is built over this exact instance, so entries must be added in place rather than
     * by replacing the list.
     */
    private final List<HtmlData.HtmlInfo> htmlInfos = new ArrayList<HtmlData.HtmlInfo>();
    /**
     * Holds the cache read in loadHtmlData; its contents are then copied into htmlInfos.
     */
    private List<HtmlData.HtmlInfo> cachedHtmlInfos = new ArrayList<HtmlData.HtmlInfo>();

    /**
     * Null until initView runs; returnHtmlData does nothing while it is null.
     */
    private HtmlListAdapter htmlAdapter;
    MoreRowView mSettingRow;
    MoreRowView mSmallManager;
    MoreRowView mSoftManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model, so its replies reach returnHtmlData.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the milliseconds elapsed since Constants.personCenterJumpTime was stamped, as a
        // timing of opening this screen.
        ALog.e("performance--更多页跳转时间-->" + (System.currentTimeMillis() - Constants.personCenterJumpTime));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView)
                //黑色字体
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initView() {
        // Binding must come first, because every view field used below stays null until it is set
        // here.
        ButterKnife.bind(this);
        mTitle.setText("返回");
        // When the global ad switch is on, the news section is shown and the hot news row is
        // hidden, so the hot news show event below is then not reported.
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            mNewsLayout.setVisibility(View.VISIBLE);
            mHotNewRow.setVisibility(View.GONE);
        }

        // Both lists are emptied before the adapter is built, so that running initView again does
        // not append duplicates.
        htmlInfos.clear();
        cachedHtmlInfos.clear();
        htmlAdapter = new HtmlListAdapter(this, htmlInfos);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setHasFixedSize(true);
        mListView.setNestedScrollingEnabled(false);
        mListView.addItemDecoration(new DividerItemDecoration(this, 1));
        mListView.setAdapter(htmlAdapter);
        // This call must come after setAdapter, because the cache branch calls
        // htmlAdapter.notifyDataSetChanged directly.
        loadHtmlData();
        // Show events are reported only for rows that are still visible after the ad switch check
        // above.
        if (mHotNewRow.getVisibility() == View.VISIBLE) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_jrrd_show");
            UMMobileAgentUtil.onEvent("xbagg2_gd_jrrd_show");
        }
        if (mHotVideoRow.getVisibility() == View.VISIBLE) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_dsp_show");
            UMMobileAgentUtil.onEvent("xbagg2_gd_dsp_show");
        }
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wode_show");
        UMMobileAgentUtil.onEvent("xbagg_wode_show");

        // Posts an event with an empty payload to subscribers of backFromMoreActivity.
        Bus.post("backFromMoreActivity", "");

        // When AdConfigUtils reports that it is time for this key, the one-time flag is reset so
        // the setting notice can show again.
        if (AdConfigUtils.isTimeToGetData("setting_point_one_day_save_key")) {
            PrefsUtil.getInstance().putBoolean("setting_point_once_key", false);
        }

        // The notice shows while the flag is unset; clicking the setting row sets the flag and
        // hides the notice.
        if (!PrefsUtil.getInstance().getBoolean("setting_point_once_key")) {
            mSettingRow.showNotice("1");
        } else {
            mSettingRow.hideNotice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is recomputed on each resume, so it reflects permissions or switches changed
        // on other screens.
        updateSmallManagerNotice();
    }

    /**
     * Counts up to three unmet items: the notification listener service is off, the saver check
     * returns false, or usage access is missing. For example, with the listener off and usage
     * access missing, the count is 2, shown as a red 2 followed by grey text. Until the row is
     * first clicked, a fixed grey label is shown instead of the count; after that, a count of 0
     * clears the row text.
     */
    private void updateSmallManagerNotice() {
        int count = 0;
        if (!ServiceUtil.isNotificationListenerServiceOpen(this)) {
            //提醒开启
            count++;
        }

        if (!ChargeProtectActivity.saverOn(false)) {
            //保护开启
            count++;
        }

        // Usage access counts as missing when, above Android N, the stored authorization flag is
        // unset, or, on any version, when the stat access check fails.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.N && !PrefsUtil.getInstance().getBoolean("is_authorization_success"))
                || !MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext())) {
            //使用统计
            count++;
        }

        LogUtils.logi("count======" + count);
        CharSequence msg = Html.fromHtml("<font color=#FF4425>" + count + "</font><font color=#999999>个提醒建议开启</font>");
        if (PrefsUtil.getInstance().getBoolean("is_small_mamaner_click_once")) {
            mSmallManager.setContent(count == 0 ? "" : msg);
        } else {
            mSmallManager.setContent(Html.fromHtml("<font color=#999999>抢提醒</font>"));
        }
    }

    /**
     * Handles clicks from every row bound in PersonCenterActivity_ViewBinding, keyed by view id;
     * an id not listed does nothing.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_rl:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_back_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_back_click");
                finish();
                break;


            case R.id.more_hot_news:
                Intent newsIntent = new Intent(this, HotNewsActivity.class);
                newsIntent.putExtra("fromMoreActivity", true);
                // The timestamp is stored before startActivity, the same way personCenterJumpTime
                // is read in onStart.
                Constants.hotNewsJumpTime = System.currentTimeMillis();
                startActivity(newsIntent);
                // The click time is saved only when the row's notice was showing, and the notice
                // is then hidden.
                if (mHotNewRow.isNoticeVisible()) {
                    PrefsUtil.getInstance().putString("key_mine_hot_news_click_time", Calendar.getInstance().getTimeInMillis() + "");
                    mHotNewRow.hideNotice();
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_jrrd_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_jrrd_click");
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_jrrdxq_show");
                UMMobileAgentUtil.onEvent("xbagg2_gd_jrrdxq_show");
                break;
            case R.id.more_hot_video:
                Intent videoIntent = new Intent(this, HotShortVideoActivity.class);
                videoIntent.putExtra("fromMoreActivity", true);
                Constants.hotVideoJumpTime = System.currentTimeMillis();
                startActivity(videoIntent);
                if (mHotVideoRow.isNoticeVisible()) {
                    PrefsUtil.getInstance().putString("key_mine_short_video_click_time", Calendar.getInstance().getTimeInMillis() + "");
                    mHotVideoRow.hideNotice();
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_shipin_news_click");
                UMMobileAgentUtil.onEvent("xbagg_shipin_news_click");

                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_dsp_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_dsp_click");
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_dspxq_show");
                UMMobileAgentUtil.onEvent("xbagg2_gd_dspxq_show");
                break;
            case R.id.more_about:
                Intent intent = new Intent(this, AboutActivity.class);
                Constants.aboutJumpTime = System.currentTimeMillis();
                startActivity(intent);

                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_guanyu_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_guanyu_click");
                break;
            case R.id.more_small_mamaner:
                // Setting this flag switches the row from its fixed label to the count that
                // updateSmallManagerNotice shows on the next resume.
                PrefsUtil.getInstance().putBoolean("is_small_mamaner_click_once", true);
                startActivity(new Intent(this, SmallManagerActivity.class));
                break;
            case R.id.more_setting:
                Intent intentSet = new Intent(this, SettingActivity.class);
                Constants.settingJumpTime = System.currentTimeMillis();
                startActivity(intentSet);

                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_click");
                //只显示一次后隐藏
                PrefsUtil.getInstance().putBoolean("setting_point_once_key", true);
                mSettingRow.hideNotice();
                break;
            case R.id.more_software_mamaner:
                // A click within 800 ms of the previous one, as judged by TimeUtils.isFastClick,
                // is dropped before reporting.
                if (TimeUtils.isFastClick(800)) {
                    break;
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_rjgl_click");
                UMMobileAgentUtil.onEvent("xbagg_grzx_rjgl_click");
                break;
            case R.id.ll_my_game:
                // With this switch off, the game screen opens with a plain start and no click
                // report; with it on, the click is reported and the screen is started for result
                // with request code 18. In both cases the ad request runs only when the global ad
                // switch is on.
                if (!CommonSwitchUtils.getoftAndGameSwitchStatues()) {
                    if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                        MobileAdUtils.request("mobile_head_ad_gamespeed_sy_code", 1);
                    }
                    startActivity(GameSpeedActivity.class);
                    return;
                }
                Intent gameIntent = new Intent(this, GameSpeedActivity.class);
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_wdgame_click");
                UMMobileAgentUtil.onEvent("xbagg_grzx_wdgame_click");

                if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                    MobileAdUtils.request("mobile_head_ad_gamespeed_sy_code", 1);
                }

                startActivityForResult(gameIntent, 18);
                break;
        }
    }

    @Override
    public void returnHtmlData(HtmlData data) {
        LogUtils.logi("HtmlData======" + data);
        // Null data, an empty list, or an adapter not yet created leaves the screen unchanged.
        if (data != null && data.getApkList() != null && data.getApkList().size() > 0 && htmlAdapter != null) {
            int i = 0;
            for (HtmlData.HtmlInfo info : data.getApkList()) {
                LogUtils.logi("info.getSiteName()======" + info.getSiteName());
                if (info.getSiteName().indexOf("咪咕") != -1) {
                    LogUtils.logi("indexOf(咪咕)======" + info.getSiteName());
                    PrefsUtil.getInstance().putObject("migu_red_packet_html_info_key", info);
                } else if (info.getSiteName().indexOf("MM") != -1) {
                    LogUtils.logi("indexOf(MM)======" + info.getSiteName());
                    PrefsUtil.getInstance().putObject("mm_agg_vip_html_info_key", info);
                } else {
                    htmlInfos.add(info);
                    i++;
                    info.setIndex(i);
                    MobileAdReportUtil.reportUrlOrApp(info.getSiteName(), info.getSiteUrl(), 7, info.getIndex(), info.getClassCode());
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_liebiaogg_show", info.getSiteName());
                    UMMobileAgentUtil.onEvent("xbagg2_gd_liebiaogg_show_" + info.getSiteName());
                }
            }

            // The cache and the fetch time are written only when at least one entry was kept, so a
            // reply with no list entries does not refresh the timestamp that loadHtmlData checks.
            if (htmlInfos.size() > 0) {
                mNewsLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                Sp.put("mobile_my_page_show_cache", htmlInfos);
                PrefsUtil.getInstance().putLong("mobile_time_of_get_the_operating_point", System.currentTimeMillis());
            }
            htmlAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> newsBeans) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * On the first run, this sets the not-first flag and requests from the presenter. On later
     * runs it requests again when at least 2,700,000 ms (45 minutes) have passed since the stored
     * fetch time, and otherwise fills htmlInfos from the cache. For example, a fetch stored 30
     * minutes ago uses the cache, while one stored 50 minutes ago triggers a request.
     */
    private void loadHtmlData() {
        if (!PrefsUtil.getInstance().getBoolean("mobile_not_first_get_the_operating_point", false)) {
            // The flag is set before the request, so even if the first request fails, later visits
            // go through the time check.
            PrefsUtil.getInstance().putBoolean("mobile_not_first_get_the_operating_point", true);
            mPresenter.requestHtmlData();
        } else {
            if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_time_of_get_the_operating_point") >= 2700000L) {
                mPresenter.requestHtmlData();
            } else {
                // On a read or type conversion error, the stack trace is printed and
                // cachedHtmlInfos keeps the empty list left by initView.
                try {
                    cachedHtmlInfos = (List<HtmlData.HtmlInfo>) Sp.getGenericObj("mobile_my_page_show_cache", new TypeToken<List<HtmlData.HtmlInfo>>() {
                    }.getType());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                htmlInfos.addAll(cachedHtmlInfos);
                if (htmlInfos.size() > 0) {
                    mNewsLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                }
                htmlAdapter.notifyDataSetChanged();
            }
        }
    }

}
