/*
 * Shows short videos grouped under head rows in a four-column grid, lets the user tick single
 * videos or all of them, and deletes the ticked files. initData copies the shared
 * VideoSpecialCleanActivity.headItems into dataList, expands every group and counts the videos
 * that start ticked. The adapter's click callbacks and the select-all control keep selectedCount
 * and selectedSize in step with the children's checked flags. Deleting takes ticked entries out of
 * the groups and the adapter data, removes the files, updates stored counts and refreshes the
 * footer and empty view. On back, the current rows and selection totals are posted on the Bus for
 * other screens.
 */
package com.syrolia.assist.video.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.customview.DividerItemDecoration;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.SdUtils;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.video.adapter.MobileShortVideoCleanDetailAdapter;
import com.syrolia.assist.video.bean.MobileShortVideoInfo;
import com.syrolia.assist.video.bean.MobileVideoHeadItemInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 短视频清理详情
 */

public class VideoCleanDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * The ButterKnife binding made in initView fills these view fields, and unbinding in onDestroy
     * sets them back to null.
     */
    TextView back_tv;
    RecyclerView mRecyclerView;
    LinearLayout llt_btn_delete;
    TextView tv_btn_delete;
    LinearLayout llt_btn_view;
    RelativeLayout llt_select_all;
    CheckBox check_box_all;
    TextView tv_btn_select_number;
    View view_divider;
    LinearLayout llt_empty_view;
    private Unbinder unbinder;
    private MobileShortVideoCleanDetailAdapter cleanAdapter;
    /**
     * Rows given to the adapter, in the order taken from VideoSpecialCleanActivity.headItems;
     * deleteSelected drops checked heads that have no videos left.
     */
    private final ArrayList<MultiItemEntity> dataList = new ArrayList<>();
    /**
     * Files picked in the current deleteSelected run; each run clears it first.
     */
    private final List<MobileShortVideoInfo> selectedVideos = new ArrayList<>();
    /**
     * Number of child videos across all groups; set in initData and lowered by each delete run. It
     * is compared with selectedCount to decide whether the select-all box is ticked.
     */
    private int totalCount;
    private int selectedCount;
    private long selectedSize;
    /**
     * Select-all toggle state; the select-all control flips it and refreshSelection rewrites it.
     */
    private boolean allSelected = true;
    /**
     * Last non-zero selectedCount seen by refreshSelection; jumpToFinish reports it when
     * selectedCount is zero.
     */
    private int initialCount;
    /**
     * Created only when initData finds rows, so jumpToFinish depends on that path having run.
     */
    private FinishRouter finishPageHelper;
    private String comeFrom;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBar = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mobile_activity_video_clean_detail_layout;
    }

    @Override
    public void initView() {
        // Binding must come before initData, which uses the bound views; the Unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initPresenter() {

    }


    private void initData() {
        dataList.clear();
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg2_xq_dsp_show");
        comeFrom = getIntent().getStringExtra("comeFrom");
        // Rows come from a static list on VideoSpecialCleanActivity, not from the intent. When
        // that list is null or empty, the empty view is shown and no adapter is created.
        if (!CollectionUtils.isNullOrEmpty(VideoSpecialCleanActivity.headItems)) {
            dataList.addAll(VideoSpecialCleanActivity.headItems);
        }
        if (CollectionUtils.isNullOrEmpty(dataList)) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
            cleanAdapter = new MobileShortVideoCleanDetailAdapter(this, dataList, this, this);
            // Four spans per row means four videos per row; an item whose view type is 1 takes all
            // four spans, so it fills the full width.
            final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return cleanAdapter.getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
                }
            });
            mRecyclerView.addItemDecoration(new DividerItemDecoration(10));
            mRecyclerView.setAdapter(cleanAdapter);
            mRecyclerView.setLayoutManager(layoutManager);
            // expandAll puts each head's children into the adapter data, but the loop reads the
            // children through each head. Example: two heads with 3 and 2 videos, one checked in
            // each at 4 MB and 6 MB, give selectedCount 2, selectedSize 10 MB and totalCount 5.
            cleanAdapter.expandAll();
            for (int i = 0; i < cleanAdapter.getData().size(); i++) {
                if (cleanAdapter.getData().get(i) instanceof MobileVideoHeadItemInfo) {
                    MobileVideoHeadItemInfo videoHeadItemInfo = (MobileVideoHeadItemInfo) cleanAdapter.getData().get(i);
                    List<MobileShortVideoInfo> childShortVideos = videoHeadItemInfo.getSubItems();
                    if (!CollectionUtils.isNullOrEmpty(childShortVideos)) {
                        for (int j = 0; j < childShortVideos.size(); j++) {
                            if (childShortVideos.get(j).isHasChecked()) {
                                selectedSize += childShortVideos.get(j).getSize();
                                selectedCount++;
                            }
                        }
                    }
                    LogUtils.i("Tracer:Class name = " + "VideoCleanDetailActivity" + " ,methodname = "
                            + "accept" + " ," + "");
                    totalCount = totalCount+videoHeadItemInfo.getSubItems().size();
                }
            }
            cleanAdapter.notifyDataSetChanged();
            // Footer text, delete-button clickability and the select-all box follow the counted
            // selection. The box is ticked only when every video started checked.
            if (selectedCount > 0) {
                tv_btn_select_number.setText(" (选中" + selectedCount + "个 共" + MobileAppUtil.formetFileSize(selectedSize, false) + ")");
                llt_btn_delete.setClickable(true);
                if (selectedCount == totalCount) {
                    check_box_all.setChecked(true);
                } else {
                    check_box_all.setChecked(false);
                }
                llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.clean_detail_button_select_bg));
            } else {
                tv_btn_select_number.setText("");
                llt_btn_delete.setClickable(false);
                check_box_all.setChecked(false);
                llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.mobile_local_video_delete_btn_gray_bg));
            }
            finishPageHelper = new FinishRouter(this);
        }

    }

    /**
     * Click handler for the back, select-all, checkbox, delete and more-video views, wired by the
     * binding class. Each branch has its own fast-click guard of 500 or 800 ms and returns early
     * when it trips.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_tv:
                if (TimeUtils.isFastClick(500)) return;
                onBackPressed();
                break;
            case R.id.check_box_all:
            case R.id.llt_select_all:
                if (TimeUtils.isFastClick(800)) return;
                // The flipped toggle, not the children's current flags, decides whether every
                // child becomes checked or unchecked.
                allSelected = !allSelected;
                LogUtils.i("Tracer:Class name = " + "VideoCleanDetailActivity" + " ,methodname = "
                        + "onViewClicked" + " ," + "llt_select_all");
                if (allSelected) {
                    check_box_all.setBackgroundResource(R.drawable.select);
                    llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.clean_detail_button_select_bg));
                } else {
                    check_box_all.setBackgroundResource(R.drawable.unselect);
                    llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.mobile_local_video_delete_btn_gray_bg));
                    selectedCount = 0;
                    selectedSize = 0;
                }
                check_box_all.setChecked(allSelected);
                llt_btn_delete.setClickable(allSelected);
                if (!CollectionUtils.isNullOrEmpty(cleanAdapter.getData())) {
                    // Counts are rebuilt from zero. When selecting, each group adds all its
                    // children and uses the head's getSize() as its byte total; when clearing,
                    // both counts stay zero.
                    selectedCount= 0;
                    selectedSize=0;
                    for (int i = 0; i < cleanAdapter.getData().size(); i++) {
                        if (cleanAdapter.getData().get(i) instanceof MobileVideoHeadItemInfo) {
                            MobileVideoHeadItemInfo videoHeadItemInfo = (MobileVideoHeadItemInfo) cleanAdapter.getData().get(i);
                            List<MobileShortVideoInfo> childShortVideos = videoHeadItemInfo.getSubItems();
                            if (!CollectionUtils.isNullOrEmpty(childShortVideos)) {
                                for (int j = 0; j < childShortVideos.size(); j++) {
                                    childShortVideos.get(j).setHasChecked(allSelected);
                                }
                            }
                            videoHeadItemInfo.setHasChecked(allSelected);
                            LogUtils.i("Tracer:Class name = " + "VideoCleanDetailActivity" + " ,methodname = "
                                    + "onCheckedChanged" + " ," + "setChecked = " + i);
                            if(allSelected){
                                selectedCount = selectedCount + videoHeadItemInfo.getSubItems().size();
                                selectedSize = selectedSize + videoHeadItemInfo.getSize();
                            }
                        }
                    }
                    LogUtils.i("Tracer:Class name = " + "VideoCleanDetailActivity" + " ,methodname = "
                            + "onCheckedChanged" + " ," + "selectNumber = " + selectedCount+",selectSize = "+selectedSize);
                    cleanAdapter.notifyDataSetChanged();
                }
                if (selectedCount > 0) {
                    tv_btn_select_number.setText(" (选中" + selectedCount + "个 共" + MobileAppUtil.formetFileSize(selectedSize, false) + ")");
                } else {
                    tv_btn_select_number.setText("");
                }
                break;
            case R.id.llt_btn_delete:
                if (TimeUtils.isFastClick(500)) return;
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg2_xq_dsp_ql_click");
                // With the all box ticked, the finish page opens with the totals as they are
                // before deletion, and this screen and VideoSpecialCleanActivity are closed.
                // finish() does not return from this method, so deleteSelected and the Bus post
                // still run afterwards.
                if (check_box_all != null && check_box_all.isChecked()) {
                    jumpToFinish(true);
                    AppManager.getAppManager().finishActivity(VideoSpecialCleanActivity.class);
                    finish();
                }
                deleteSelected();
                Bus.post("video_clear", "");
                break;
            case R.id.tv_more_video:
                if (TimeUtils.isFastClick(800)) return;
                startActivity(new Intent(this, HotShortVideoActivity.class));
                break;
        }

    }

    /**
     * Builds the extras for the finish page and passes them to finishPageHelper; adPrepare first
     * asks it to preload content for the video-clean page type.
     */
    private void jumpToFinish(final boolean adPrepare) {
        if (adPrepare) {
            finishPageHelper.preloadNewsAndAd(PageType.VIDEO_CLEAN);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("from", PageType.VIDEO_CLEAN);
        // If nothing is selected but an earlier selection was recorded, selectedSize becomes 10 *
        // 1024 * 1024 = 10485760 bytes before formatting. A zero size is shown as the literal 0MB.
        if (selectedSize == 0 && initialCount > 0) {
            selectedSize = 10 * 1024 * 1024;
        }
        bundle.putString("totalSize", "" + (selectedSize == 0 ? "0MB" : UnitUtils.formatSize(selectedSize)));
        // The count falls back to initialCount when selectedCount is zero. Both launch-source
        // flags are copied from the incoming intent, with false as the default.
        bundle.putString("totalNumber", "" + (selectedCount == 0 ? initialCount : selectedCount) + "");
        bundle.putBoolean("comeFromSplashActivity", getIntent().getBooleanExtra("comeFromSplashActivity",false));
        bundle.putBoolean("comeFromPracticalToolsActivity", getIntent().getBooleanExtra("comeFromPracticalToolsActivity",false));
        finishPageHelper.startFinishActivity(bundle);
    }

    /**
     * Walks the head rows in dataList and takes each deletable checked child out of its group and
     * out of the adapter data, lowering the group's size and selected size. It then deletes the
     * collected files and refreshes counts and views.
     */
    private void deleteSelected() {
        selectedVideos.clear();
        if (CollectionUtils.isNullOrEmpty(dataList)) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof MobileVideoHeadItemInfo) {
                MobileVideoHeadItemInfo videoHeadItemInfo = (MobileVideoHeadItemInfo) dataList.get(i);
                if (videoHeadItemInfo.getSubItems() != null) {
                    for (int j = 0; j < videoHeadItemInfo.getSubItems().size(); j++) {
                        // A card video can't be deleted while no card access is stored (see
                        // deleteVideoFile), so it stays listed and counted.
                        if (videoHeadItemInfo.getSubItems().get(j).isHasChecked()
                                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && videoHeadItemInfo.getSubItems().get(j).getUrl().contains("sdcard1")
                                && TextUtils.isEmpty(PrefsUtil.getInstance().getString("clean_sd_uri")))) {
                            selectedVideos.add(videoHeadItemInfo.getSubItems().get(j));
                            // Sizes are lowered before removeSubItem, while the child can still be
                            // read. After removal the next child moves into slot j, which is why
                            // j-- follows.
                            videoHeadItemInfo.setSize(videoHeadItemInfo.getSize() - videoHeadItemInfo.getSubItems().get(j).getSize());
                            videoHeadItemInfo.setSelectSize(videoHeadItemInfo.getSelectSize() - videoHeadItemInfo.getSubItems().get(j).getSize());
                            videoHeadItemInfo.removeSubItem(j);
                            if (videoHeadItemInfo.isExpanded()) {
                                try {
                                    // i + 1 + j assumes the head's children sit directly after it
                                    // in the adapter data, in order. Example: with a head at 0 and
                                    // children at 1, 2 and 3, deleting j=0 removes index 1; j
                                    // returns to 0, and the old second child, now at index 1, is
                                    // checked next.
                                    cleanAdapter.getData().remove(i + 1 + j);
                                } catch (Throwable e) {
                                    LogUtils.i("Tracer:Class name = " + "VideoCleanDetailActivity" + " ,methodname = "
                                            + "sureToDeleteFile" + " ," + e.getMessage());
                                }
                            }
                            j--;
                        }
                    }
                }
                if (videoHeadItemInfo.isHasChecked() && CollectionUtils.isNullOrEmpty(videoHeadItemInfo.getSubItems())) {
                    // A checked head row left without videos is dropped as well, and i-- re-reads
                    // the entry that moved into slot i.
                    dataList.remove(i);
                    i--;
                }
            }
        }
        if (selectedVideos != null && selectedVideos.size() > 0) {
            for (int i = 0; i < selectedVideos.size(); i++) {
                try {
                    File file = new File(selectedVideos.get(i).getUrl());
                    // A missing file is skipped here but still counts as deleted, since it has
                    // already left its group. A failure on one file is caught, so the remaining
                    // files are still processed.
                    if (file.exists()) {
                        deleteVideoFile(selectedVideos.get(i));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            notifyDataUpdated(selectedVideos);
        }
        // The stored count is what remains after this run. Example: totalCount 12 with 5 videos
        // collected leaves 7; the guide flag is cleared only when none remain.
        if(totalCount - selectedVideos.size() <= 0){
            PrefsUtil.getInstance().putBoolean("showVideoTextGuild",false);
        }
        PrefsUtil.getInstance().putInt("shortVideoSize",totalCount - selectedVideos.size());
        totalCount = totalCount - selectedVideos.size();
        cleanAdapter.notifyDataSetChanged();
        // refreshSelection recounts from the adapter data, so the footer and select-all box
        // reflect only the videos still listed, such as card videos that could not be removed.
        refreshSelection();
        refreshEmptyState();
    }

    /**
     * Builds a chain on the io scheduler with a 500 ms delay, disposed along with this activity's
     * lifecycle. For each list delivered, the consumer posts update_short_video_data on the Bus.
     */
    private void notifyDataUpdated(final List<MobileShortVideoInfo> shortVideos) {
        Observable.create(new ObservableOnSubscribe<List<MobileShortVideoInfo>>() {

            @Override
            public void subscribe(ObservableEmitter<List<MobileShortVideoInfo>> emitter) throws Exception {

            }
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .as(com.uber.autodispose.AutoDispose.<List<MobileShortVideoInfo>>autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<List<MobileShortVideoInfo>>() {
                    @Override
                    public void accept(List<MobileShortVideoInfo> shortVideos) throws Exception {
                        Bus.post("update_short_video_data", "");
                    }

                });
    }


    /**
     * On Lollipop and later, a path containing sdcard1 is deleted through the stored clean_sd_uri
     * tree Uri via SdUtils, and nothing happens when that Uri is empty. Other paths use
     * File.delete and a media scanner broadcast so the media store drops the file. The empty state
     * is refreshed after a reported card success and after every phone delete, whatever
     * File.delete returned.
     */
    private void deleteVideoFile(MobileShortVideoInfo shortVideoInfo) {
        LogUtils.i("Tracer:Class name = " + "VideoShootingFragment" + " ,methodname = "
                + "deleteOnSdCardOrOnPhone" + " ," + "111");

        if (shortVideoInfo != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && shortVideoInfo.getUrl().contains("sdcard1")) {
                String sdUri = PrefsUtil.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(sdUri)) {
                    Uri imageCacheUri = Uri.parse(sdUri);
                    boolean isSuccess = SdUtils.deleteFiles(new File(shortVideoInfo.getUrl()), imageCacheUri, this);
                    LogUtils.i("Tracer:Class name = " + "VideoShootingFragment" + " ,methodname = "
                            + "deleteOnSdCardOrOnPhone" + " ," + "222 isSuccess = " + isSuccess);
                    if (isSuccess) {
                        refreshEmptyState();
                    }
                }
            } else {
                LogUtils.i("Tracer:Class name = " + "VideoShootingFragment" + " ,methodname = "
                        + "deleteOnSdCardOrOnPhone" + " ," + "444");
                final File file = new File(shortVideoInfo.getUrl());
                file.delete();
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + shortVideoInfo.getUrl())));
                refreshEmptyState();
            }
        }
    }

    /**
     * Does nothing until initData has created the adapter; after that it shows the empty view
     * exactly when dataList has no rows.
     */
    private void refreshEmptyState() {
        if (cleanAdapter != null) {
            if (dataList.size() > 0) {
                setEmptyState(false);
            } else {
                setEmptyState(true);
            }
        }
    }

    /**
     * true hides the grid, footer and divider and shows the empty view; false does the reverse.
     */
    private void setEmptyState(boolean isShow) {
        if (isShow) {
            mRecyclerView.setVisibility(View.GONE);
            llt_btn_view.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
            llt_empty_view.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llt_btn_view.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            llt_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.i("Tracer:Class name = " + "VideoCleanDetailActivity" + " ,methodname = "
                + "onItemChildClick" + " ," + "");

        refreshSelection();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.i("Tracer:Class name = " + "VideoCleanDetailActivity" + " ,methodname = "
                + "onItemClick" + " ," + "");

        refreshSelection();
    }

    /**
     * Rebuilds selectedCount and selectedSize from the adapter data, then updates the footer text,
     * delete button and select-all box. The box and allSelected become true only when the count
     * equals totalCount. With no selection the delete button is disabled and initialCount keeps
     * its last value.
     */
    private void refreshSelection() {
        selectedCount = 0;
        selectedSize = 0;
        if (!CollectionUtils.isNullOrEmpty(cleanAdapter.getData())) {
            for (int i = 0; i < cleanAdapter.getData().size(); i++) {
                // TYPE_TITLE is treated as a head row, and the cast relies on that. Selection is
                // counted from the children's checked flags.
                if (((MultiItemEntity) cleanAdapter.getData().get(i)).getItemType() == MobileShortVideoCleanDetailAdapter.TYPE_TITLE) {
                    MobileVideoHeadItemInfo videoHeadItemInfo = (MobileVideoHeadItemInfo) cleanAdapter.getData().get(i);
                    if(videoHeadItemInfo.getSubItems() != null) {
                        for (int j = 0; j < videoHeadItemInfo.getSubItems().size(); j++) {
                            if (videoHeadItemInfo.getSubItems().get(j).isHasChecked()) {
                                selectedCount++;
                                selectedSize += videoHeadItemInfo.getSubItems().get(j).getSize();
                            }
                        }
                    }
                }
            }
        }
        if (selectedCount > 0) {
            tv_btn_select_number.setText(" (选中" + selectedCount + "个 共" + MobileAppUtil.formetFileSize(selectedSize, false) + ")");
            llt_btn_delete.setClickable(true);
            llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.clean_detail_button_select_bg));
            if (selectedCount == totalCount) {
                check_box_all.setBackgroundResource(R.drawable.select);
                check_box_all.setChecked(true);
                allSelected = true;
            } else {
                check_box_all.setBackgroundResource(R.drawable.unselect);
                check_box_all.setChecked(false);
                allSelected = false;
            }
            initialCount = selectedCount;
        } else {
            tv_btn_select_number.setText("");
            llt_btn_delete.setClickable(false);
            llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.mobile_local_video_delete_btn_gray_bg));
            check_box_all.setBackgroundResource(R.drawable.unselect);
            allSelected = false;
        }
    }

    @Override
    public void onBackPressed() {
        // When rows remain, the adapter data and the selected count are posted before the activity
        // closes; with none, a zero count is posted. The selected size is posted in both cases.
        if (cleanAdapter != null && cleanAdapter.getData() != null && cleanAdapter.getData().size() > 0) {
            Bus.post("change_short_video_data", cleanAdapter.getData());
            Bus.post("change_short_video_select_number", selectedCount);
        } else {
            Bus.post("change_short_video_select_number", 0);
        }
        Bus.post("change_short_video_select_size", selectedSize);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds once and drops the reference, so a later onDestroy does not reach the binding's
        // cleared state.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
