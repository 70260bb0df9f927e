/*
 * Lists the device's locally shot videos in a two-column grid and lets the user check some or all
 * of them and delete them. A background task triggers a media scan and starts the loader, and two
 * Bus subscriptions fill videoList one item at a time and toggle the empty view once the query
 * finishes. Selection state lives in each bean's checked flag, with selectedCount and selectedSize
 * recomputed from it. Deleting an item outside the SD card removes it directly. On an SD card path
 * it needs a stored document-tree URI, and without one the user is sent through the tree picker,
 * whose result comes back to onActivityResult and finishes the deletion there.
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

public class VideoShootingFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener
{
	@BindView(R.id.rv_content) RecyclerView mRecyclerView;
	@BindView(R.id.llt_btn_view) LinearLayout llt_btn_view;
	@BindView(R.id.llt_btn_delete) LinearLayout llt_btn_delete;
	@BindView(R.id.tv_btn_delete) TextView tv_btn_delete;
	@BindView(R.id.tv_btn_select_number) TextView tv_btn_select_number;
	@BindView(R.id.check_box_all) CheckBox check_box_all;
	@BindView(R.id.llt_select_all) LinearLayout llt_select_all;
	@BindView(R.id.llt_empty_view) LinearLayout llt_empty_view;
	@BindView(R.id.view_divider) View view_divider;
	@BindView(R.id.tv_more_video) TextView tv_more_video;
	private MobileLocalVideoAdapter adapter;
	/**
	 * Mirrors the select-all checkbox image; it is flipped on each select-all click and recomputed
	 * in onItemClick.
	 */
	private boolean allSelected = false;
	private List<LocalVideoBean> videoList;
	private Unbinder unbinder;
	/**
	 * Derived values, recomputed from the checked flags rather than kept up to date step by step;
	 * they feed the "选中" label and the delete button state.
	 */
	private int selectedCount;
	private long selectedSize;
	private boolean adSwitchOn;
	/**
	 * Created on first need and then reused, so only one confirm dialog instance ever exists.
	 */
	private ConfirmDialog confirmDialog;
	private LoadingDialog loadingDialog;
	
	@Override
	protected int getLayoutResource()
	{
		return R.layout.mobile_fragment_video_detail_layout;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = setUserVisibleHint ,isVisibleToUser = " + isVisibleToUser);
		if(isVisibleToUser){
			// Records that this page is tab 1 in the parent fragment whenever it becomes visible.
			VideoLocalFragment.currentTab = 1;
		}
	}
	@Override
	protected void initView(View view)
	{
		unbinder = ButterKnife.bind(this, rootView);
		// Subscribed first: the scan that initData starts may post its events at once.
		subscribeEvents();
		initData();
	}
	
	@Override
	public void initPresenter()
	{
		
	}
	
	/**
	 * Requires the Bus subscriptions to exist already; the adapter is given videoList itself, so
	 * the Bus handlers that add to that list and call notifyDataSetChanged update the grid.
	 */
	private void initData()
	{
		ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = initData ,");
		videoList = new ArrayList<>();
		videoList.clear();
		// Read once per view creation; it decides whether the empty view offers the "more video"
		// link.
		adSwitchOn = CommonSwitchUtils.getAllAdSwitchStatues();
		adapter = new MobileLocalVideoAdapter(videoList,this);
		GridLayoutManager mQGridLayoutManager = new GridLayoutManager(getContext(), 2);
		mRecyclerView.setLayoutManager(mQGridLayoutManager);
		mRecyclerView.setAdapter(adapter);
		
		// The scan and the content-resolver query run off the main thread; getActivity is checked
		// first because the fragment may already be detached when the task starts.
		ThreadPool.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					notifyMediaScan(getActivity());
					final ContentResolver mContentResolver = getActivity().getContentResolver();
					new LocalVideoLoader().getLocalVideoList(1,mContentResolver);
				}
			}
		});
		
	}
	
	private void subscribeEvents()
	{
		// Each scanned video arrives as its own event; only beans whose album is "type_location"
		// belong to this tab, and the list is re-sorted newest-first after every insert.
		Bus.subscribe("local_video_data", new Consumer<LocalVideoBean>()
		{
			@Override
			public void accept(LocalVideoBean localVideoBean) throws Exception
			{
				ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = accept  ,local_video_data111");
				if (localVideoBean != null && "type_location".equals(localVideoBean.getAlbum()))
				{
					ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = accept ,local_video_data222");
					videoList.add(localVideoBean);
					sortVideos(1);
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		// Fires once when the query ends; an empty or null result list switches to the empty view,
		// otherwise the grid and button bar are shown.
		Bus.subscribe("query_shooting_video_data_finish", new Consumer<List<LocalVideoBean>>()
		{
			@Override
			public void accept(List<LocalVideoBean> list) throws Exception
			{
				if (CollectionUtils.isNullOrEmpty(list))
				{
					showEmptyView(true);
				}else {
					showEmptyView(false);
				}
				ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = accept ,query_local_video_data_finish");
			}
		});
		
	}
	
	/**
	 * @param type 1:按时间降序排序，2：按照体积升序排序
	 */
	private void sortVideos(final int type) {
		try {
			Collections.sort(videoList, new Comparator<LocalVideoBean>() {
				@Override
				public int compare(LocalVideoBean o1, LocalVideoBean o2) {
					// Starts at 1 (o1 after o2) and is changed only when o1 should come first or
					// the two are equal. Type 1: times 200 vs 100 give -1, so the newer item goes
					// first. Type 2: sizes 5 vs 9 give -1, so the smaller item goes first. Any
					// other type returns -1 for every pair.
					int result = 1;
					if (type == 1) {
						if (o1.getUpdateTime() >= o2.getUpdateTime()) {
							result = (o1.getUpdateTime() == o2.getUpdateTime()) ? 0 : -1;
						}
					} else if (type == 2) {
						if (o1.getSize() <= o2.getSize()) {
							result = (o1.getSize() == o2.getSize()) ? 0 : -1;
						}
					} else {
						result = -1;
					}
					return result;
				}
			});
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ignored) {
		}
	}
	
	/**
	 * Recounts from scratch on every call, so it stays correct after deletions and single-item
	 * toggles. With checked sizes 10 and 30, the count is 2 and the size is 40.
	 */
	private void updateSelectionState()
	{
		selectedCount = 0;
		selectedSize = 0;
		if (!CollectionUtils.isNullOrEmpty(adapter.getData()))
		{
			for (int i = 0; i < adapter.getData().size(); i++)
			{
				if (adapter.getData().get(i).isChecked())
				{
					selectedCount++;
					selectedSize += videoList.get(i).getSize();
				}
			}
		}
		// With nothing checked, the label is blanked and the delete button is made unclickable and
		// grey; deleteSelectedVideos relies on that blank label.
		if (selectedCount > 0)
		{
			tv_btn_select_number.setText(" (选中" + selectedCount + "个 共" + MobileAppUtil.formetFileSize(selectedSize, false) + ")");
			llt_btn_delete.setClickable(true);
			llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.clean_detail_button_select_bg));
		} else
		{
			tv_btn_select_number.setText("");
			llt_btn_delete.setClickable(false);
			llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.mobile_local_video_delete_btn_gray_bg));
		}
	}
	
	/**
	 * True hides the grid, button bar and divider and shows the empty layout; false does the
	 * reverse. tv_more_video is only changed in the true case.
	 */
	private void showEmptyView(boolean isShow)
	{
		if (isShow)
		{
			llt_empty_view.setVisibility(View.VISIBLE);
			if(adSwitchOn){
			tv_more_video.setVisibility(View.VISIBLE);
			}else {
			tv_more_video.setVisibility(View.GONE);
			}
			llt_btn_view.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.GONE);
			view_divider.setVisibility(View.GONE);
		} else
		{
			llt_empty_view.setVisibility(View.GONE);
			llt_btn_view.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.VISIBLE);
			view_divider.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each branch is throttled with TimeUtils.isFastClick, 800 ms for navigation and delete and
	 * 400 ms for select-all, on top of the binding's own debouncing.
	 */
	@OnClick({R.id.tv_more_video,R.id.llt_btn_delete, R.id.llt_select_all,R.id.check_box_all})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_more_video:
				if (!TimeUtils.isFastClick(800)) {
					ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = onViewClicked ,tv_more_video");
					Intent intent = new Intent(getActivity(), HotShortVideoActivity.class);
					intent.putExtra("fromVideoManger",true);
					startActivity(intent);
				}
				break;
			case R.id.llt_btn_delete:
				if (!TimeUtils.isFastClick(800)) {
					ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = onViewClicked ,llt_btn_delete");
					deleteSelectedVideos();
					MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_bdsp_ps_clean_click");
					UMMobileAgentUtil.onEvent("xbagg_spgl_bdsp_ps_clean_click");
					}
				break;
			// The row and the checkbox share one handler, so a tap on either toggles select-all
			// once.
			case R.id.llt_select_all:
			case R.id.check_box_all:
				if (!TimeUtils.isFastClick(400)) {
					allSelected = !allSelected;
					ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = onViewClicked ,llt_select_all");
					if (allSelected) {
						check_box_all.setBackgroundResource(R.drawable.select);
					} else {
						check_box_all.setBackgroundResource(R.drawable.unselect);
						selectedCount = 0;
						selectedSize = 0;
					}
					// Every item's checked flag is set to the new state. When selecting, count and
					// size are summed along the way: three items of 10, 20 and 30 give 3 and 60.
					// When deselecting, both stay 0.
					if (!CollectionUtils.isNullOrEmpty(adapter.getData())) {
						selectedSize = 0;
						selectedCount = 0;
						for (int i = 0; i < adapter.getData().size(); i++) {
							adapter.getData().get(i).setChecked(allSelected);
							ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = onCheckedChanged ,setChecked = " + i);
							if (allSelected) {
								selectedCount++;
								selectedSize += videoList.get(i).getSize();
							}
						}
						ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = onCheckedChanged ,selectNumber = " + selectedCount + ",selectSize = " + selectedSize);
						adapter.notifyDataSetChanged();
					}
					if (selectedCount > 0) {
						tv_btn_select_number.setText(" (选中" + selectedCount + "个 共" + MobileAppUtil.formetFileSize(selectedSize, false) + ")");
						llt_btn_delete.setClickable(true);
						llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.clean_detail_button_select_bg));
					} else {
						tv_btn_select_number.setText("");
						llt_btn_delete.setClickable(false);
						llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.mobile_local_video_delete_btn_gray_bg));
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Walks videoList and deletes each checked item whose file exists. Only items whose file is
	 * actually gone afterwards are counted and removed. An SD card item waiting for the tree
	 * permission stays checked, so onActivityResult can pick it up later.
	 */
	private void deleteSelectedVideos()
	{
		if (videoList != null && videoList.size() > 0)
		{
			long selectSize = 0;
			int selectNumber = 0;
			for (int i = 0; i < videoList.size(); i++)
			{
				if (videoList.get(i).isChecked())
				{
					try
					{
						File file = new File(videoList.get(i).getUrl());
						if (file.exists())
						{
							deleteVideoFile(videoList.get(i));
							// deleteVideoFile may have only opened the permission dialog, so the
							// file's presence is checked again before the item is counted.
							if (file.exists())
							{
								continue;
							}
							selectNumber++;
							selectSize += videoList.get(i).getSize();
							// Stepping i back after the removal keeps the next item from being
							// skipped. With [A✓, B✓, C], removing A at i=0 shifts B to index 0,
							// and i-- followed by i++ visits index 0 again. Only entries whose
							// file is gone after deleteVideoFile are removed; the others stay in
							// the list, still checked.
							videoList.remove(i);
							i--;
						}
					} catch (Exception e)
					{
					}
				}
			}
			adapter.notifyDataSetChanged();
			
			if (!TextUtils.isEmpty(PrefsUtil.getInstance().getString("clean_sd_uri")))
			{
			}
			
			// The label text is the only record of a selection here, so this check must run before
			// updateSelectionState resets it. The intent carries the size and count actually
			// deleted above. totalNumber is sent as a String and is "0" whenever the size is 0.
			if (tv_btn_select_number != null && tv_btn_select_number.getText().toString().contains("选中"))
			{
				Intent intent = new Intent(getActivity(), VideoAnimActivity.class);
				intent.putExtra("key_video_clean_size", selectSize);
				intent.putExtra("jump2HotVideoPage", true);
				intent.putExtra("totalNumber", (selectSize == 0 ? "0" : selectNumber + ""));
				startActivity(intent);
			}
			refreshEmptyState();
		}
		updateSelectionState();
	}
	
	/**
	 * Before KitKat, a media-mounted broadcast makes the system rescan the volume. From KitKat on,
	 * a scan-file broadcast is sent for the external storage root path.
	 */
	private void notifyMediaScan(Context mContext)
	{
		Intent scanIntent;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
		} else
		{
			scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		}
		scanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
		mContext.sendBroadcast(scanIntent);
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (unbinder != null)
		{
			unbinder.unbind();
		}
		ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = onDestroyView ,");
	}

	/**
	 * Besides resetting the selection counters, it clears the Bus and drops videoList, so handlers
	 * for later events no longer have this list.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = onDestroy ,");
		selectedSize = 0;
		selectedCount = 0;
		allSelected = false;
		Bus.clear();
		if (videoList != null)
		{
			videoList.clear();
			videoList = null;
		}
	}

	/**
	 * The adapter is expected to have already toggled the tapped item's checked flag. The counts
	 * are then recomputed, and select-all is shown as on only when every item is checked. An empty
	 * list gives 0 == 0, which counts as all selected.
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position)
	{
		ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = onItemClick , position = " + position);
		updateSelectionState();
		if(selectedCount == this.adapter.getData().size()){
			ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = onItemClick ,全选了");
			allSelected = true;
			check_box_all.setBackgroundResource(R.drawable.select);
		}else {
			allSelected = false;
			check_box_all.setBackgroundResource(R.drawable.unselect);
		}
	}

	/**
	 * Three paths. On Lollipop and later, a path containing "sdcard1" is deleted through the
	 * stored tree URI with SdUtils. If no URI is stored, the confirm dialog asks for one. Any
	 * other path is removed with File.delete, and a scan broadcast for it updates the media store.
	 */
	private void deleteVideoFile(LocalVideoBean videoBean)
	{
		ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = deleteOnSdCardOrOnPhone ,111");
		if (videoBean != null)
		{
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (videoBean.getUrl().contains("sdcard1")))
			{
				String storeUri = PrefsUtil.getInstance().getString("clean_sd_uri");
				if (!TextUtils.isEmpty(storeUri))
				{
					Uri uri = Uri.parse(storeUri);
					boolean isSuccess = SdUtils.deleteFiles(new File(videoBean.getUrl()), uri, getActivity());
					ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = deleteOnSdCardOrOnPhone ,222 isSuccess = " + isSuccess);
					if (isSuccess)
					{
						refreshEmptyState();
					} else
					{
						Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
					}
				} else
				{
					ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = deleteOnSdCardOrOnPhone ,333");
					// sure() shows the loading dialog and launches the tree picker with request
					// code 1. Its result arrives in onActivityResult, which closes the dialog.
					if (confirmDialog == null)
					{
						confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmCallback()
						{
							@Override
							public void sure()
							{
								// The loading dialog stays open until the picker returns or
								// fails to start.
								loadingDialog = new LoadingDialog();
								loadingDialog.show();
								try
								{
									// ask the user to grant access to the SD card tree
									Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
									intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
									startActivityForResult(intent, 1);
								} catch (Exception e)
								{
									loadingDialog.close();
									Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
								}
								confirmDialog.dismiss();
							}
							
							@Override
							public void cancel()
							{
								Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
							}
						});
						confirmDialog.setDialogTitle(getActivity().getString(R.string.delete_false));
						confirmDialog.setDialogContent(getActivity().getString(R.string.clean_sd_delete_content));
						confirmDialog.setBtnSureText(getActivity().getString(R.string.goto_open));
						confirmDialog.setCanceledOnTouchOutside(true);
					}
					// Keeps the dialog from being shown twice when several checked SD card items
					// hit this path in one delete pass.
					if (confirmDialog != null && !confirmDialog.isShowing())
					{
						confirmDialog.show();
					}
				}
			} else
			{
				ALog.i("Marlow:Class name = VideoShootingFragment ,methodname = deleteOnSdCardOrOnPhone ,444");
				new File(videoBean.getUrl()).delete();
				getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoBean.getUrl())));
				refreshEmptyState();
			}
		}
	}

	/**
	 * Does nothing before initData has created the adapter; otherwise the view simply follows
	 * whether videoList is empty.
	 */
	private void refreshEmptyState()
	{
		if (adapter != null)
		{
			if (videoList.size() > 0)
			{
				showEmptyView(false);
			} else
			{
				showEmptyView(true);
			}
		}
	}
	
	/**
	 * Handles the tree picker's result. On success the granted URI is saved for later deletions,
	 * and every checked item whose file still exists is deleted through it. Any failure or cancel
	 * ends in the "delete failed" toast.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		try
		{
			if (resultCode == Activity.RESULT_OK)
			{
				if (intent != null)
				{
					
					if (loadingDialog != null)
					{
						loadingDialog.close();
					}
					// Saved before the deletions run, so later deleteVideoFile calls can use the
					// stored-URI branch without asking again.
					PrefsUtil.getInstance().putString("clean_sd_uri", intent.getData().toString());
					if (adapter.getCheckedCount() > 0)
					{
						for (int i = 0; i < videoList.size(); i++)
						{
							File file = new File(videoList.get(i).getUrl());
							if (videoList.get(i).isChecked() && file.exists())
							{
								boolean isSuccess = SdUtils.deleteFiles(new File(videoList.get(i).getUrl()), intent.getData(), getActivity());
								if (!isSuccess)
								{
									Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
								} else
								{
									// The post-decrement revisits index i after the removal, so
									// the item that shifted into that slot is not skipped.
									videoList.remove(i--);
									refreshEmptyState();
								}
							}
						}
						adapter.notifyDataSetChanged();
						updateSelectionState();
					}
					// Only the read and write grant bits from the result are kept; persisting them
					// lets the saved URI still work after the app restarts.
					int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					getActivity().getContentResolver().takePersistableUriPermission(intent.getData(), takeFlags);
				} else
				{
					Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
				}
			} else
			{
				if (loadingDialog != null)
				{
					loadingDialog.close();
				}
				Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e)
		{
			Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
		}
	}
	

}
