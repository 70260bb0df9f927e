/*
 * Lists downloaded videos in a two-column grid, lets the user select and delete them, and shows an
 * empty view when none remain. initView binds the views, subscribes to two Bus topics, and then
 * starts a background scan through LocalVideoLoader. Each posted LocalVideoBean whose album is
 * "type_download" is appended and the list is re-sorted newest first; the finish event switches
 * between the grid and the empty view. Selection lives in each bean's checked flag, and the
 * select-all control and item clicks keep selectedCount, selectedSize and allSelected in step with
 * the delete button. Phone files are deleted directly, while files on a path containing "sdcard1"
 * go through a stored document-tree URI; when no URI is stored, the user picks one in the system
 * picker and onActivityResult finishes the deletion.
 */
package com.syrolia.assist.video.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.clean.R;
import com.syrolia.assist.customview.ConfirmDialog;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.SdUtils;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.util.LocalVideoLoader;
import com.syrolia.assist.video.util.LoadingDialog;
import com.syrolia.assist.video.adapter.MobileLocalVideoAdapter;
import com.syrolia.assist.video.bean.LocalVideoBean;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoDownloadFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener
{
	@BindView(R.id.rv_content)RecyclerView mRecyclerView;
	@BindView(R.id.llt_btn_view)LinearLayout llt_btn_view;
	@BindView(R.id.llt_btn_delete)LinearLayout llt_btn_delete;
	@BindView(R.id.tv_btn_delete)TextView tv_btn_delete;
	@BindView(R.id.tv_btn_select_number)TextView tv_btn_select_number;
	@BindView(R.id.llt_select_all)LinearLayout llt_select_all;
	@BindView(R.id.check_box_all)CheckBox check_box_all;
	@BindView(R.id.llt_empty_view)LinearLayout llt_empty_view;
	@BindView(R.id.tv_more_video)TextView tv_more_video;

	/**
	 * Built in initData over videoList, so grid positions and videoList indexes are read as the
	 * same items.
	 */
	private MobileLocalVideoAdapter adapter;
	/**
	 * Backing list for the grid. An entry is removed only after its file is found gone, and the
	 * list is set to null in onDestroy.
	 */
	private List<LocalVideoBean> videoList;
	/**
	 * Total bytes of the checked items, recomputed by refreshSelection and by the select-all
	 * branch of onViewClicked.
	 */
	private long selectedSize;
	private int selectedCount;
	/**
	 * Toggled by the select-all control and recomputed on each item click; it picks the select or
	 * unselect background for check_box_all.
	 */
	private boolean allSelected = false;
	/**
	 * Read once in initData; it decides whether tv_more_video appears in the empty state.
	 */
	private boolean adSwitchEnabled;
    /**
     * Created on first need and then reused, so the title, text and button label are set only
     * once.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Shown just before the folder picker opens, and closed in onActivityResult or when the picker
     * fails to start.
     */
    private LoadingDialog waitingDialog;

    private Unbinder unbinder;
	@Override
	protected int getLayoutResource() {
		return R.layout.mobile_fragment_video_detail_layout;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = setUserVisibleHint ,isVisibleToUser = " + isVisibleToUser);
		if (isVisibleToUser){
			VideoLocalFragment.currentTab=2;
		}
	}

	@Override
	protected void initView(View view) {
        unbinder = ButterKnife.bind(this, rootView);
		// Subscribed first: the scan that initData starts may post its events at once.
		subscribeEvents();
		initData();
	}

	private void initData(){
		ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = initData ,");
		videoList = new ArrayList<>();
		videoList.clear();
		// Read only here, so a switch change while the fragment lives does not show until it is
		// created again.
		adSwitchEnabled = CommonSwitchUtils.getAllAdSwitchStatues();
		adapter = new MobileLocalVideoAdapter(videoList, this);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.setAdapter(adapter);
		// The scan runs off the main thread. getActivity is checked because the fragment may be
		// detached by the time the task starts.
		ThreadPool.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				if(getActivity()!=null){
					//通知媒体库扫描
					notifyMediaScanner(getActivity());
					//开始扫描
					ContentResolver contentResolver = getActivity().getContentResolver();
					LocalVideoLoader localVideoLoader = new LocalVideoLoader();
					// The return value is unused; videoList is filled only by the
					// "download_video_data" subscriber.
					localVideoLoader.getLocalVideoList(2,contentResolver);
				}
			}
		});
	}

	private void subscribeEvents(){
		// Each event adds one item, re-sorts the whole list by update time and redraws it. Beans
		// with any other album value are ignored.
		Bus.subscribe("download_video_data",new Consumer<LocalVideoBean>() {
			@Override
			public void accept(LocalVideoBean localVideoBean) throws Exception {
				ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = accept "+" ,local_video_data111");
				if (localVideoBean != null && "type_download".equals(localVideoBean.getAlbum())) {
					ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = accept ,local_video_data222");
					videoList.add(localVideoBean);
					sortVideos(1);
					adapter.notifyDataSetChanged();
				}
			}
		});

		// The empty view follows only the list carried by this event, not the current contents of
		// videoList.
		Bus.subscribe("query_download_video_data_finish",new Consumer<List<LocalVideoBean>>() {
			@Override
			public void accept(List<LocalVideoBean> listVideos) throws Exception {
				ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = accept " + ",query_download_video_data_finish");
				if (CollectionUtils.isNullOrEmpty(listVideos)) {
					showEmptyState(true);
				}else{
					showEmptyState(false);
				}
			}
		});
	}

	/**
	 * 按照最新时间或者大小排序
	 * @param sortType 1：时间 ，2：大小
	 */
	private void sortVideos(final int sortType){
		try {
			// Type 1 puts later update times first, for example 200 before 100. Type 2 puts
			// smaller sizes first. Any other type makes every comparison return -1. Any exception
			// from sorting is caught and ignored, and the redraw is then skipped.
			Collections.sort(videoList, new Comparator<LocalVideoBean>() {
				@Override
				public int compare(LocalVideoBean o1, LocalVideoBean o2) {
					if (sortType==1){
						return o1.getUpdateTime()<o2.getUpdateTime()?1:(o1.getUpdateTime()==o2.getUpdateTime()?0:-1);
					}else if (sortType==2){
						return o1.getSize()>o2.getSize()?1:(o1.getSize()==o2.getSize()?0:-1);
					}else {
						return -1;
					}
				}
			});
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}
		}catch (Exception e){

		}
	}

	/**刷新选中状态和显示文字**/
	private void refreshSelection(){
		// Counts checked beans in the adapter data but takes each size from videoList at the same
		// index. For example, sizes 10, 20 and 30 with the first and last checked give a count of
		// 2 and a size of 40.
		selectedCount = 0;
		selectedSize = 0;
		if (!CollectionUtils.isNullOrEmpty(adapter.getData())) {
			for (int i = 0; i < adapter.getData().size(); i++) {
				if (adapter.getData().get(i).isChecked()) {
					selectedCount = selectedCount + 1;
					selectedSize = selectedSize + videoList.get(i).getSize();
				}
			}
		}
		//选中了数据
		if (selectedCount > 0) {
			tv_btn_select_number.setText(" (选中" + selectedCount + "个 共" + MobileAppUtil.formetFileSize(selectedSize, false) + ")");
			llt_btn_delete.setClickable(true);
			llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.clean_detail_button_select_bg));
		} else {
			//没有选中数据
			tv_btn_select_number.setText("");
			llt_btn_delete.setClickable(false);
			llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.mobile_local_video_delete_btn_gray_bg));
		}
	}

	private void showEmptyState(boolean isShow){
		// The button bar and the grid are hidden together. The more-video link can appear only in
		// the empty state, and only when adSwitchEnabled is true.
		if (isShow){
			llt_empty_view.setVisibility(View.VISIBLE);
			if (adSwitchEnabled){
				tv_more_video.setVisibility(View.VISIBLE);
			}else{
				tv_more_video.setVisibility(View.GONE);
			}
			llt_btn_view.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.GONE);
		}else{
			llt_empty_view.setVisibility(View.GONE);
			llt_btn_view.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({R.id.llt_select_all,R.id.check_box_all, R.id.llt_btn_delete,R.id.tv_more_video})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.llt_select_all:
			case R.id.check_box_all:
				// A repeat click that TimeUtils.isFastClick(400) flags returns before the toggle,
				// so a double tap does not undo itself.
				if (TimeUtils.isFastClick(400)){
					return;
				}
				allSelected = !allSelected;
				ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = onViewClicked ,llt_select_all");
				if (allSelected){
					check_box_all.setBackgroundResource(R.drawable.select);
				}else{
					check_box_all.setBackgroundResource(R.drawable.unselect);
					selectedCount = 0;
					selectedSize = 0;
				}
				// Every item gets the same checked flag. The count and size are rebuilt only when
				// selecting, so deselecting leaves both at zero.
				if (!CollectionUtils.isNullOrEmpty(adapter.getData())) {
					selectedCount = 0;
					selectedSize = 0;
					for (int i = 0; i < adapter.getData().size(); i++) {
						adapter.getData().get(i).setChecked(allSelected);
						ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = onCheckedChanged ,setChecked = " + i);
						if (allSelected) {
							selectedCount = selectedCount + 1;
							selectedSize = selectedSize + videoList.get(i).getSize();
						}
					}
					ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = onCheckedChanged ," +
							"selectNumber = " + selectedCount + ","+
							"selectSize = " + selectedSize);
					adapter.notifyDataSetChanged();
				}
				// Updates the label and the delete button the same way refreshSelection does.
				if (selectedCount > 0) {
					tv_btn_select_number.setText(" (选中" + selectedCount + "个 共" + MobileAppUtil.formetFileSize(selectedSize,false) + ")");
					llt_btn_delete.setClickable(true);
					llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.clean_detail_button_select_bg));
				} else {
					tv_btn_select_number.setText("");
					llt_btn_delete.setClickable(false);
					llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.mobile_local_video_delete_btn_gray_bg));
				}
				break;
			case R.id.llt_btn_delete:
				ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = onViewClicked ,llt_btn_delete");
				// Both reports run after deleteSelected, whatever number of files it managed to
				// delete.
				deleteSelected();
				MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_bdsp_xz_clean_click");
				UMMobileAgentUtil.onEvent("xbagg_spgl_bdsp_xz_clean_click");
				break;
			case R.id.tv_more_video:
				// Uses an 800 ms repeat-click guard, then opens HotShortVideoActivity with the
				// fromVideoManger extra set to true.
				if (TimeUtils.isFastClick(800)){
					return;
				}
				ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = onViewClicked ,tv_more_video");
				Intent intent = new Intent(getActivity(), HotShortVideoActivity.class);
				intent.putExtra("fromVideoManger",true);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	private void deleteSelected(){
		if (videoList!=null && videoList.size()>0) {
			int needDeleteCleanNumber = 0;
			long needCleanSize = 0;
			if (!TextUtils.isEmpty(PrefsUtil.getInstance().getString("clean_sd_uri"))){
			}
			// After a removal, i-- makes the loop read the same index again. With A and B both
			// checked, removing A at 0 moves B to 0, and i goes from -1 back to 0.
			for(int i=0;i<videoList.size();i++){
				if (videoList.get(i).isChecked()) {
					try {
						if (new File(videoList.get(i).getUrl()).exists()) {
							deleteVideoFile(videoList.get(i));
							// The file can still exist when the SD card path is waiting for the
							// folder picker or the delete failed; the item then stays in the list
							// and stays checked.
							if (new File(videoList.get(i).getUrl()).exists()) {
								continue;
							}
							needCleanSize = needCleanSize + videoList.get(i).getSize();
							needDeleteCleanNumber++;
							// The entry leaves the list only when its file is gone after
							// deleteVideoFile returns.
							videoList.remove(i);
							i--;
						}
					}catch (Exception e){

					}
				}
			}
			adapter.notifyDataSetChanged();
			// The result screen opens only when the label holds "选中", which means selectedCount
			// was above zero at the last refresh. It reports the size and count actually deleted
			// above.
			if (tv_btn_select_number!=null && tv_btn_select_number.getText().toString().contains("选中")) {
				Intent intent = new Intent(getActivity(), VideoAnimActivity.class);
				intent.putExtra("key_video_clean_size", needCleanSize);
				intent.putExtra("jump2HotVideoPage", true);
				// Sent as a string, and "0" whenever the deleted size is 0.
				intent.putExtra("totalNumber", needCleanSize == 0 ? "" + 0 : "" + needDeleteCleanNumber);
				startActivity(intent);
			}
			refreshEmptyView();
		}
		// Runs even when the list was empty, so the label and the delete button are always reset
		// to match the checked flags.
		refreshSelection();
	}

	/**
	 * 通知媒体库更新文件夹
	 */
	private void notifyMediaScanner(Context context) {
		if(context != null){
			Intent intent = null;
			if (Build.VERSION.SDK_INT < 19) {
				intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
			} else {
				intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			}
			intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()
					.getAbsolutePath()));
			context.sendBroadcast(intent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // After unbind, every @BindView field is null, so view code must not run once this
        // returns.
        if (unbinder!=null){
            unbinder.unbind();
        }
		ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = onDestroyView ,");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = onDestroy ,");
		// Resets the selection state, calls Bus.clear and drops the list, so the next creation
		// starts from an empty list.
		selectedSize = 0;
		selectedCount = 0;
		allSelected = false;
		Bus.clear();
		if (videoList!=null){
			videoList.clear();
			videoList = null;
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = onItemClick "+", position = "+position);
		// Recounts from the checked flags, then sets allSelected only when every item is checked.
		// With an empty list, 0 equals 0, so that case also counts as all selected.
		refreshSelection();
		if (selectedCount==this.adapter.getData().size()){
			ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = onItemClick " + ",全选了");
			allSelected = true;
			check_box_all.setBackgroundResource(R.drawable.select);
		}else{
			allSelected = false;
			check_box_all.setBackgroundResource(R.drawable.unselect);
		}
	}

    private void deleteVideoFile(LocalVideoBean item) {
        ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = deleteOnSdCardOrOnPhone ,111");
        //在外置SD卡上删除文件逻辑
        if (item != null) {
            // Only paths containing "sdcard1" on Lollipop or later go through the tree URI. Any
            // other path is deleted as a plain file in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && item.getUrl().contains("sdcard1")) {
                String storeUri = PrefsUtil.getInstance().getString("clean_sd_uri");
                /*直接通过uri和filePath删除文件*/
                if (!TextUtils.isEmpty(storeUri)) {
                    Uri uri = Uri.parse(storeUri);
                    boolean isSuccess = SdUtils.deleteFiles(new File(item.getUrl()), uri, getActivity());
                    ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = deleteOnSdCardOrOnPhone ," +
                            "222 isSuccess = " + isSuccess);
                    if (isSuccess) {
                        refreshEmptyView();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = deleteOnSdCardOrOnPhone ,333");
                    // Without a stored URI, nothing is deleted here. The user is asked to open the
                    // picker, and deleteSelected then sees the file still present and keeps the
                    // item.
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void sure() {
                                // The loading dialog opens before the picker and is closed when
                                // the picker returns or fails to start.
                                waitingDialog = new LoadingDialog();
                                waitingDialog.show();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    // The result comes back in onActivityResult, which treats
                                    // every request code the same way.
                                    startActivityForResult(intent, 1);
                                }catch (Exception e){
                                    waitingDialog.close();
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();

                                }
                                // The confirm dialog is dismissed whether or not the picker
                                // started.
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                // Cancelling leaves the file in place and only shows the
                                // delete-failed toast.
                                Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        });
                        confirmDialog.setDialogTitle(getActivity().getString(R.string.delete_false));
                        confirmDialog.setDialogContent(getActivity().getString(R.string.clean_sd_delete_content));
                        confirmDialog.setBtnSureText(getActivity().getString(R.string.goto_open));
                        confirmDialog.setCanceledOnTouchOutside(true);
                    }
                    // Showing only when not already showing keeps repeated calls from the delete
                    // loop to a single dialog.
                    if (confirmDialog != null && !confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                }
            } else {//在手机上删除
                ALog.i("Tracer:Class name = VideoDownloadFragment ,methodname = deleteOnSdCardOrOnPhone ,444");
                    // The return value of delete is ignored; deleteSelected checks afterwards
                    // whether the file still exists. The scan broadcast lets the media library
                    // drop the entry.
                    new File(item.getUrl()).delete();
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + item.getUrl())));
                    refreshEmptyView();
            }
        }
    }

	private void refreshEmptyView(){
		if (adapter!=null) {
			// Reads videoList directly, so it depends on videoList being non-null whenever adapter
			// is set.
			if (videoList.size() > 0) {
				//删除后还有数据时，显示recyclerView
				showEmptyState(false);
			} else {
				//删除后没有数据时，显示空view
				showEmptyState(true);
			}
		}
	}

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (waitingDialog!=null) {
                    waitingDialog.close();
                }
                // Storing the picked tree URI lets later deletions on "sdcard1" paths go straight
                // through SdUtils without the dialog.
                PrefsUtil.getInstance().putString("clean_sd_uri", data.getData().toString());
                // Checked items whose files still exist are deleted through the returned URI. A
                // success is removed with remove(i--), which revisits the shifted index, and a
                // failure shows a toast and keeps the item.
                if (adapter.getCheckedCount() > 0) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if(videoList.get(i).isChecked() && new File(videoList.get(i).getUrl()).exists()){
                            if (!SdUtils.deleteFiles(new File(videoList.get(i).getUrl()), data.getData(), getActivity())) {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            } else {
                                videoList.remove(i--);
                                refreshEmptyView();
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    refreshSelection();
                }
                Uri treeUri = data.getData();
                int takeFlags = data.getFlags();
                // Keeps only the read and write grant bits from the returned flags and persists
                // them, so the tree URI stays usable after a restart.
                int flags = takeFlags & (
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(treeUri, flags);
            } else {
                // A cancelled picker or an empty result closes the loading dialog and reports
                // failure, leaving the stored URI unchanged.
                if (waitingDialog!=null) {
                    waitingDialog.close();
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
        }
    }
}
