/*
 * Runs a short-video cleaning screen. While the video list loads, it plays a spinning circle and a
 * swirl, and it listens on event-bus topics for scan progress, the final list and later edits to
 * the selection. When the animations end, the circle flips into either a result card showing how
 * many videos were found or an empty card. The result chain runs count animation (only when videos
 * were counted), then swirl, then two half flips, then a layout transition and a pulse. Found
 * videos are grouped by source into the static headItems list, which other bus topics can replace.
 * The bottom shimmer button reads its own text to choose between deleting the checked videos and
 * going straight to the finish page.
 */
package com.syrolia.assist.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.seldeno.next.util.ReportEventUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.SdUtils;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.video.bean.MobileShortVideoInfo;
import com.syrolia.assist.video.bean.MobileVideoBusEvent;
import com.syrolia.assist.video.bean.MobileVideoHeadItemInfo;
import com.syrolia.assist.video.reward.VideoAdLoader;
import com.syrolia.assist.wifi.widget.Rotate3dAnimation;
import com.syrolia.assist.widget.CleanSwirlAnimationView;
import com.syrolia.assist.widget.ShimmerLayout;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 视频详情页
 */
public class VideoSpecialCleanActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ringView;
	private TextView checkDetailView;
	private ShimmerLayout shimmerLayout;
	private ProgressBar progressBar;
	private TextView copyButton;
	private TextView nextButton;
	private ImageView rightIcon;
	private TextView describeText;
	private ConstraintLayout rootLayout;
	private CleanSwirlAnimationView swirlView;
	private ImageView centerCircle;
	private RelativeLayout endCenterLayout;
	private LinearLayout emptyLayout;
	private ImageView startImage;
	private TextView countView;
	private TextView endCountView;
	private TextView endCopy1;
	private TextView endCopy2;
	private TextView cacheText;
	private TextView cleanText;
	/**
	 * Video count, first set by the "scanning_short_video_data_size" topic and later by the
	 * select-number topic or by recounting in updateResultView. Whether it is above zero decides
	 * which end card, button text and layout margin are shown.
	 */
	private int selectedCount;
	/**
	 * Total bytes. Each scanning event adds to it, the select-size topic overwrites it, and it is
	 * passed to the clean animation screen and formatted for the finish page.
	 */
	private long selectedSize;
	private ImageView appIcon1;
	private ImageView appIcon2;
	private ImageView appIcon3;
	private View appIconLayout;
	private View statusBarView;
	/**
	 * True from onPause until the next onResume. While it is set, the 700 ms auto-finish on an
	 * empty result and the idle ad both stay off.
	 */
	private boolean paused;
	/**
	 * 顶部返回
	 */
	private TextView titleView;
	private TextView skipView;

	/**
	 * 待删除的视频（选中的视频）
	 */
	private final List<MobileShortVideoInfo> selectedVideos = new ArrayList<>();
	/**
	 * 扫描到的视频来源应用
	 */
	private List<String> sourceNames = new ArrayList<>();
	/**
	 * 按来源分组后的视频列表
	 */
	public static ArrayList<MobileVideoHeadItemInfo> headItems = new ArrayList<>();


	private ValueAnimator countAnimator;
	private ValueAnimator progressAnimator;
	private ObjectAnimator rotateAnimator;
	private Rotate3dAnimation rotateAnim;
	private ValueAnimator swirlAnimator;
	/**
	 * Frame ticker that keeps the swirl view redrawing at progress 1 until startSwirlAnimation
	 * cancels it.
	 */
	private TimeAnimator progressTimer;
	/**
	 * Pulse set on the ring view, restarted every 3 seconds by pulseDisposable.
	 */
	private AnimatorSet pulseAnimator;
	private Disposable pulseDisposable;
	private Disposable countdownDisposable;
	/**
	 * Every click sets this and onResume clears it. While it is true, showAdIfReady does not open
	 * the idle ad.
	 */
	private boolean hasClicked;
	/**
	 * Created in initData, and again on demand in finishWithResult if that runs first.
	 */
	private FinishRouter navigator;
	/**
	 * Reused for each layout change, and re-cloned from rootLayout every time so it starts from
	 * the current constraints.
	 */
	private final ConstraintSet constraintSet = new ConstraintSet();
	/**
	 * Copy of the last non-empty scan result, taken before grouping empties the bus list. Its size
	 * feeds the clean-click report, and it is nulled when the screen finishes.
	 */
	private List<MobileShortVideoInfo> scannedVideos;
	private boolean fromPracticalTools;
	private Disposable initDisposable;
	/**
	 * Idle-ad countdown. It is replaced on each resume and disposed on every pause.
	 */
	private Disposable adDisposable;
	private VideoAdLoader videoLoader;
	/**
	 * Read twice: as whole seconds of scan time in the scan report and as milliseconds of page
	 * time when the screen finishes.
	 */
	private long startTime;

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		statusBarView = findViewById(R.id.status_bar_view);
		// Binds the status-bar placeholder view and keeps light status-bar icons, passing the
		// 0.20f value through to the immersion bar unchanged.
		mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(false, 0.20f).init();
	}

	/**
	 * Does nothing on the first resume, because paused only becomes true in onPause. After a real
	 * pause it clears the click flag and starts a new idle-ad countdown.
	 */
	@Override public void onResume() {
		super.onResume();
		// 视频清理页面回到前台，重新开始广告计时
		if (paused) {
			hasClicked = false;
			paused = false;
			scheduleAdShow();
			String endButton = nextButton.getText().toString();
			// The empty-result auto-finish skips itself while paused, so if the button already
			// reads "马上起飞" the finish page is opened here instead.
			if (endButton != null && endButton.equals("马上起飞")) {
				finishWithResult(true, null, false);
				finish();
			}
		}
	}

	/**
	 * Back shows a video ad for the return placement, reports the click and closes the screen.
	 * Returning true stops the default back handling; every other key goes to the superclass.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MobileAdUtils.showVideoAd(this, "mobile_sq_video_clean_page_fanhui_code", "");
			MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg2_xq_sdp_fanhui_click");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override public int getLayoutId() {
		return R.layout.activity_video_special_clean_layout;
	}

	@Override public void initPresenter() {

	}

	@Override public void initView() {
		// Reports the page view, and asks for the splash ad of the function-entry placement before
		// any view is bound.
		ReportEventUtil.reportPageView("短视频详情页", getClass().getName());

		/**开屏广告位*/
		NormalSplashActivity.goSplashAdActivity("mobile_sq_ad_sy_function_xq_in_kp_code", "ad_code_from_extra");

		skipView = (TextView) findViewById(R.id.tv_skip);
		titleView = (TextView) findViewById(R.id.gifmaker_title);
		ringView = (ImageView) findViewById(R.id.tv_video_clean_ring_view);

		checkDetailView = (TextView) findViewById(R.id.tv_video_clean_head_check_detail);
		shimmerLayout = (ShimmerLayout) findViewById(R.id.shimmer_view_container);
		progressBar = (ProgressBar) findViewById(com.seldeno.next.R.id.progress_bar);
		copyButton = (TextView) findViewById(R.id.tv_bottom_btn_copy);
		nextButton = (TextView) findViewById(R.id.tv_bottom_btn_copy_next);
		describeText = (TextView) findViewById(R.id.tv_bottom_describe_copy);
		rightIcon = (ImageView) findViewById(R.id.iv_bottom_btn_right);
		rootLayout = (ConstraintLayout) findViewById(R.id.gifmaker_parent);
		swirlView = (CleanSwirlAnimationView) findViewById(R.id.swirl_animation_view);
		centerCircle = (ImageView) findViewById(R.id.gifmaker_center_circle);
		endCenterLayout = (RelativeLayout) findViewById(R.id.gifmaker_end_center_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.gifmaker_end_empty_layout);
		startImage = (ImageView) findViewById(R.id.gifmaker_start_image);
		countView = (TextView) findViewById(R.id.gifmaker_count);
		endCountView = (TextView) findViewById(R.id.gifmaker_end_count);
		endCopy1 = (TextView) findViewById(R.id.gifmaker_end_copy1);
		endCopy2 = (TextView) findViewById(R.id.gifmaker_end_copy2);
		cacheText = (TextView) findViewById(R.id.gifmaker_cache_text);
		cleanText = (TextView) findViewById(R.id.gifmaker_clean_text);

		appIcon1 = (ImageView) findViewById(R.id.gifmaker_app_icon1);
		appIcon2 = (ImageView) findViewById(R.id.gifmaker_app_icon2);
		appIcon3 = (ImageView) findViewById(R.id.gifmaker_app_icon3);
		appIconLayout = findViewById(R.id.gifmaker_app_icon_layout);
		// Bus listeners are registered before initData asks VideoAdLoader for the short video
		// list, so no event posted during that load arrives before its listener exists.
		registerBusEvents();
		initData();
		bindClickListeners();
		// The rotation runs as the waiting state until the scan-finish topic starts the count or
		// swirl animation.
		startRotationAnimation();
	}

	private void bindClickListeners() {
		skipView.setOnClickListener(this);
		checkDetailView.setOnClickListener(this);
		shimmerLayout.setOnClickListener(this);
		endCenterLayout.setOnClickListener(this);
		titleView.setOnClickListener(this);
	}

	private void initData() {

		// observeOn moves the consumer to an io thread, so the list load runs off the main thread.
		// The loader is created lazily on that thread.
		initDisposable = Observable.just(1)
			.observeOn(Schedulers.io())
			.subscribe(new Consumer<Integer>() {
				@Override public void accept(Integer integer) throws Exception {
					LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "run" + " ,initData111");
					if (videoLoader == null) {
						videoLoader = new VideoAdLoader();
					}
					videoLoader.getShortVideoList(2);
				}
			});

		navigator = new FinishRouter(this);

		// 是否从实用工具页进来的
		fromPracticalTools = getIntent().getBooleanExtra("comeFromPracticalToolsActivity", false);

		// The skip view is hidden and the title shows a white back arrow with 16-unit padding
		// instead.
		skipView.setVisibility(View.GONE);
		Drawable drawableDes = ContextCompat.getDrawable(this, R.drawable.back_white);
		titleView.setCompoundDrawablesWithIntrinsicBounds(drawableDes, null, null, null);
		titleView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(com.seldeno.next.R.dimen.padding_16));
		startTime = System.currentTimeMillis();
	}

	/**
	 * 接收eventbus 处理相关数据
	 *
	 */
	private void registerBusEvents() {
		//扫描文件为空
		Bus.subscribe("scan_video_file_empty", new Consumer<String>() {
			@Override public void accept(String s) throws Exception {
				LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "accept" + " ,scan_video_file_empty");
			}
		});

		//视频文件扫描完成
		mRxManager.on("scan_video_file_finish", new Consumer<List<MobileShortVideoInfo>>() {
			@Override public void accept(final List<MobileShortVideoInfo> videoList) throws Exception {
				LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "accept" + " ,scan_video_file_finish");
				// Stores the total number of scanned videos under "shortVideoSize";
				// deleteSelectedVideos later resets it to zero.
				PrefsUtil.getInstance().putInt("shortVideoSize", videoList.size());

				// An empty list zeroes count and size, so the branch below always takes the
				// progress-and-swirl path for it.
				if (videoList.size() == 0) {
					selectedSize = 0;
					selectedCount = 0;
				}

				// With videos counted, startCountAnimation runs the progress bar itself and starts
				// the swirl when counting ends. Otherwise the bar runs 1500 ms while the swirl
				// starts at once.
				if (selectedCount > 0) {
					startCountAnimation();
				} else {
					startProgressAnimation(0);
					startSwirlAnimation();
				}
				//延迟1秒钟刷新ui
				ThreadPool.enqueueToMainThread("scan_finish", new Runnable() {
					@Override public void run() {
						if (!CollectionUtils.isNullOrEmpty(videoList)) {
							LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "accept" + " ,scan_video_file_finish = " + videoList.size());
							scannedVideos = new ArrayList<>(videoList);

							ArrayList<String> garbageList1 = new ArrayList<>();
							garbageList1.add("短视频缓存");
							// Elapsed time uses integer division, so 2600 ms is reported as 2
							// seconds.
							ReportEventUtil.reportGarbageScanResult("视频专清", scannedVideos.size() > 0,
								scannedVideos.size(),
								garbageList1, (System.currentTimeMillis() - startTime) / 1000);

							// onPause of a finishing screen sets the static list to null, so a
							// later instance may find it null and must allocate it.
							if (headItems != null) {
								headItems.clear();
							} else {
								headItems = new ArrayList<>();
							}

							// Grouping empties videoList itself; scannedVideos keeps its own copy.
							groupByFromSource(videoList, headItems);
						}
						// Posted even when the list was empty, carrying the current count (0 in
						// that case).
						Bus.post("short_video_has_data", selectedCount);
					}
				}, 1 * 1000);
			}
		});

		//扫描过程中累加视频大小并记录来源应用
		Bus.subscribe("scanning_short_video_data", new Consumer<MobileVideoBusEvent>() {
			@Override public void accept(final MobileVideoBusEvent data) throws Exception {
				if (data != null) {
					LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "accept" + " ,");
					selectedSize = selectedSize + data.getVideoSize();
					if (!TextUtils.isEmpty(data.getFromSource()) && data.getFromSource().contains("@")) {
						LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "convert" + " ,222");
						String[] split = data.getFromSource().split("@");
						String sourceApp = "";
						if (split.length >= 2) {
							sourceApp = split[1];
							// Names are unique and non-empty. The size <= 3 test allows a fourth
							// name, but only positions 0 to 2 get an icon.
							if (!TextUtils.isEmpty(sourceApp) && !sourceNames.contains(sourceApp) && sourceNames.size() <= 3) {
								sourceNames.add(sourceApp);
							}
						}
					}
				}
				LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "accept" + " ,videoNumber = " + selectedCount);
			}
		});

		//更新顶部数据
		Bus.subscribe("update_short_video_data", new Consumer<String>() {
			@Override public void accept(String s) throws Exception {
				LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "accept" + " ,update_short_video_data mList = " + headItems.size());
				if (CollectionUtils.isNullOrEmpty(headItems)) {
					updateResultView(true);
				} else {
					updateResultView(false);
				}
			}
		});

		//更新选中的数量
		Bus.subscribe("change_short_video_select_number", new Consumer<Integer>() {
			@Override public void accept(Integer selectNumber) throws Exception {
				LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "initBusEvent" + " ,selectNumber = " + selectNumber);
				selectedCount = selectNumber;
				if (selectedCount > 0) {
					endCopy1.setVisibility(View.VISIBLE);
					endCopy2.setVisibility(View.VISIBLE);
					endCountView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					SpanUtils spanUtils = new SpanUtils();
					endCenterLayout.setVisibility(View.VISIBLE);
					endCountView.setText(spanUtils.append(String.valueOf(selectedCount)).append("个").setFontSize(20, true).create());
					describeText.setText("清理可释放更多手机空间，兄dei等啥呢！");
					copyButton.setVisibility(View.GONE);
					nextButton.setVisibility(View.VISIBLE);
					nextButton.setText("立即清理");
					rightIcon.setImageResource(R.drawable.video_special_clean_heart_red);
				} else {
					endCopy1.setVisibility(View.GONE);
					endCopy2.setVisibility(View.GONE);
					endCountView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		//更新选中的数据
		Bus.subscribe("change_short_video_data", new Consumer<ArrayList<MultiItemEntity>>() {
			@Override public void accept(final ArrayList<MultiItemEntity> itemList) throws Exception {
				ArrayList<MobileVideoHeadItemInfo> headList = new ArrayList<>();
				for (int i = 0; i < itemList.size(); i++) {
					if (itemList.get(i) instanceof MobileVideoHeadItemInfo) {
						MobileVideoHeadItemInfo headInfo = (MobileVideoHeadItemInfo) itemList.get(i);
						headInfo.setExpanded(false);
						headList.add(headInfo);
						LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "accept" + " ,headInfo.isHasChecked = " + headInfo.isHasChecked());
					}
				}

				// headItems is replaced only when at least one header arrived, so a list with no
				// headers leaves the current groups in place.
				if (headList.size() > 0) {
					headItems.clear();
					headItems.addAll(headList);
				}
			}
		});
		//更新选中的大小
		Bus.subscribe("change_short_video_select_size", new Consumer<Long>() {
			@Override public void accept(Long selectNumber) throws Exception {
				selectedSize = selectNumber;
			}
		});
		//更新扫描到的视频个数
		Bus.subscribe("scanning_short_video_data_size", new Consumer<Integer>() {
			@Override public void accept(Integer selectNumber) throws Exception {
				selectedCount = selectNumber;
			}
		});
	}

	/**
	 * 开始水波扩散播放动画
	 */
	private void startPulseAnimation() {
		if (ringView != null) {
			ringView.setVisibility(View.VISIBLE);
			// 放大缩小
			ObjectAnimator scaleYanim = ObjectAnimator.ofFloat(ringView, "scaleY", 1.0f, 1.8f);
			scaleYanim.setRepeatMode(ObjectAnimator.REVERSE);
			ObjectAnimator scaleXanim = ObjectAnimator.ofFloat(ringView, "scaleX", 1.0f, 1.8f);
			scaleXanim.setRepeatMode(ObjectAnimator.REVERSE);
			// Together with the scale animators, the ring grows from 1.0 to 1.8 while fading from
			// 0.5 to 0 over 900 ms.
			ObjectAnimator alpha = ObjectAnimator.ofFloat(ringView, "alpha", 0.5f, 0f);
			scaleXanim.setRepeatMode(ObjectAnimator.REVERSE);

			pulseAnimator = new AnimatorSet();
			pulseAnimator.setDuration(900);
			pulseAnimator.setInterpolator(new AccelerateInterpolator());
			pulseAnimator.play(scaleYanim).with(scaleXanim).with(alpha);

			// The first tick comes at 10 ms and then every 3000 ms. The set is started only when
			// it is not already running, so pulses never overlap.
			pulseDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override public void accept(Long aLong) throws Exception {
						if (!pulseAnimator.isRunning()) {
							pulseAnimator.start();
						}
					}
				});
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only acts once the pulse set exists, so the ring keeps its current visibility if no pulse
	 * was ever built.
	 */
	private void stopPulseAnimation() {
		if (pulseAnimator != null) {
			pulseAnimator.cancel();  // 取消动画
			ringView.setVisibility(View.GONE);
		}
	}

	/**
	 * 通过相同的数据源进行分组
	 *
	 * @param scannedVideos 扫描到的数据
	 * @param allItems      最终跟新的数据liebiao
	 */
	private void groupByFromSource(List<MobileShortVideoInfo> scannedVideos, ArrayList<MobileVideoHeadItemInfo> allItems) {
		Map<String, MobileVideoHeadItemInfo> map = new HashMap<>();
		for (int i = 0; i < scannedVideos.size(); i++) {
			if (!TextUtils.isEmpty(scannedVideos.get(i).getFromSource())) {
				MobileVideoHeadItemInfo itemInfo;
				if (map.get(scannedVideos.get(i).getFromSource()) == null) {
					itemInfo = new MobileVideoHeadItemInfo();
				} else {
					itemInfo = map.get(scannedVideos.get(i).getFromSource());
				}
				itemInfo.setHasChecked(true);
				scannedVideos.get(i).setHasChecked(true);
				itemInfo.addSubItem(scannedVideos.get(i));
				itemInfo.setSelectImgUrl(scannedVideos.get(i).getUrl());

				itemInfo.setSize(itemInfo.getSize() + scannedVideos.get(i).getSize());
				itemInfo.setSelectSize(itemInfo.getSelectSize() + scannedVideos.get(i).getSize());

				itemInfo.setSubTitle(scannedVideos.get(i).getFromSource());
				map.put(scannedVideos.get(i).getFromSource(), itemInfo);
			}
		}

		if (map.size() > 0) {
			Set<String> keys = map.keySet();
			for (String key : keys) {
				if (map.get(key).getSubItems() != null && map.get(key).getSubItems().size() > 0) {
					allItems.add(map.get(key));
				}
			}
		}

		map.clear();
		// This clears the caller's list. The scannedVideos field holds its own copy, so it keeps
		// the videos after grouping.
		scannedVideos.clear();
	}


	/**
	 * 开始扫描中间圆圈旋转动画
	 */
	private void startRotationAnimation() {
		// setProgress(1) on every frame keeps the swirl view redrawing while the scan is still
		// running.
		progressTimer = new TimeAnimator();
		progressTimer.setTimeListener(new TimeAnimator.TimeListener() {
			@Override public void onTimeUpdate(TimeAnimator animation, long totalTime, long
				deltaTime) {
				// 简单做个假进度以更新视图
				swirlView.setProgress(1);
			}
		});
		progressTimer.start();
		// One linear turn per 1000 ms, repeated without end. It is cancelled when the swirl
		// finishes or the screen closes.
		rotateAnimator = ObjectAnimator.ofFloat(centerCircle, "rotation", 0f, 359f);
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setDuration(1000);
		rotateAnimator.start();
	}

	/**
	 * 数字递增动画，并依次显示来源应用图标
	 */
	private void startCountAnimation() {
		// Only the first call swaps the start image for the count views; a later call keeps the
		// current views.
		if (startImage.getVisibility() == View.VISIBLE) {
			showCountViews();
			cacheText.setVisibility(View.VISIBLE);
			startImage.setVisibility(View.GONE);
		}

		// Counts of 11 or more animate over 600 ms, and 10 or fewer over 300 ms.
		int countDuration = selectedCount > 10 ? 600 : 300;

		countAnimator = ValueAnimator.ofInt(0, selectedCount);
		countAnimator.setDuration(countDuration);
		countAnimator.setInterpolator(new LinearInterpolator());
		countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				countView.setText(new SpanUtils()
					.append(String.valueOf(value))
					.append("个")
					.setFontSize(20, true)
					.create());
			}
		});
		// The swirl starts only after counting ends, which keeps the steps in order.
		countAnimator.addListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationEnd(Animator animation) {
				startSwirlAnimation();
			}
		});
		countAnimator.start();

		// Runs the progress bar for the count time plus 1500 ms, so it finishes after the count.
		startProgressAnimation(countDuration);
		// zip pairs the n-th source name with the n-th tick. With a 600 ms count, ticks come every
		// 200 ms, so icons appear near 200, 400 and 600 ms. The stream ends when the names run
		// out.
		Observable<String> sourceObservable = Observable.fromIterable(sourceNames).observeOn(Schedulers.io()); //1.发射应用源名称
		Observable<Long> timeObservable = Observable.interval(countDuration / 3, TimeUnit.MILLISECONDS).observeOn(Schedulers.io());//2.控制另一个流的速度
		mRxManager.add(Observable.zip(sourceObservable, timeObservable, new BiFunction<String, Long, ApkInfo>() {//3.组合两个流,并发射一个新流
			@Override public ApkInfo apply(String sourceApk, Long value) throws Exception {
				ApkInfo apkInfo = new ApkInfo();
				apkInfo.setPosition(value.intValue());
				// Looks up each app icon on an io thread, then the switch applies it on the main
				// thread. Tick numbers 0 to 2 pick an icon slot, and any higher number matches no
				// case.
				apkInfo.setAppIcon(AppUtils.getAppIcon(sourceApk));
				LogUtils.i("marlowe", "startNumIncreaseAnim  " + sourceApk + "--" + value);
				return apkInfo;
			}
		}).observeOn(AndroidSchedulers.mainThread())
			.doOnNext(new Consumer<ApkInfo>() {
				@Override public void accept(ApkInfo value) throws Exception {
					LogUtils.i("marlowe", "startNumIncreaseAnim  " + value.getPosition());
					switch (value.getPosition()) {
						case 0:
							appIcon1.setVisibility(View.VISIBLE);
							appIcon1.setImageDrawable(value.getAppIcon());
							break;
						case 1:
							appIcon2.setVisibility(View.VISIBLE);
							appIcon2.setImageDrawable(value.getAppIcon());
							break;
						case 2:
							appIcon3.setVisibility(View.VISIBLE);
							appIcon3.setImageDrawable(value.getAppIcon());
							break;
					}
				}
			})
			.subscribe());
	}

	/**
	 * 进度条动画
	 */
	private void startProgressAnimation(int countDuration) {
		// Fills the bar from 0 to 100 linearly. For example, countDuration 600 gives 2100 ms, and
		// 0 gives 1500 ms.
		progressAnimator = ValueAnimator.ofInt(0, 100);
		progressAnimator.setDuration(countDuration + 1500);
		progressAnimator.setInterpolator(new LinearInterpolator());
		progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				progressBar.setProgress(value);
			}
		});
		progressAnimator.start();
	}


	/**
	 * Cancels the frame ticker and any earlier swirl animator before building a new one, so only
	 * one animator drives the view.
	 */
	private void startSwirlAnimation() {
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (swirlAnimator != null) {
			swirlAnimator.cancel();
			swirlAnimator.removeAllListeners();
			swirlAnimator = null;
		}

		// The threshold works out to 500 / 20 × 9 = 225. Past progress 225, the view's providable
		// flag is switched off once.
		int maxProgress = 500;
		swirlView.setMaxProgress(maxProgress);
		// 超过该进度后关闭漩涡的补充
		final int thresholdProgress = (int) (maxProgress / 20.0f * 9.0f);

		// Runs from 1 to 500 over 2000 ms with the default interpolator.
		swirlAnimator = ValueAnimator.ofInt(1, maxProgress);
		swirlAnimator.setDuration(2000);
		swirlAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				swirlView.setProgress(value);
				if (value > thresholdProgress) {
					if (swirlView.isProvidable()) {
						swirlView.setProvidable(false);
					}
				}
			}
		});

		swirlAnimator.addListener(new AnimatorListenerAdapter() {
			// Stops the circle, hides the swirl and carries the counted text over to the end count
			// before the flip.
			@Override public void onAnimationEnd(Animator animation) {
				if (rotateAnimator != null) {
					rotateAnimator.cancel();
				}
				swirlView.setVisibility(View.GONE);
				endCountView.setText(countView.getText());
				startFlipAnimation();
			}
		});
		swirlAnimator.start();
	}

	/**
	 * 翻转动画
	 */
	private void startFlipAnimation() {
		if (rotateAnim != null) {
			rotateAnim.cancel();
		}

		rotateAnim = new Rotate3dAnimation(this, 0, 90,
			centerCircle.getWidth() / 2, centerCircle.getHeight() / 2, 1.0f, true);
		rotateAnim.setDuration(350);
		rotateAnim.setFillAfter(true);
		rotateAnim.setInterpolator(new AccelerateInterpolator());
		rotateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {

			}

			@Override public void onAnimationEnd(Animation animation) {
				if (isFinishing()) {
					return;
				}

				centerCircle.setVisibility(View.INVISIBLE);
				hideCountViews();

				// A positive count shows the result card with the clean button and a red heart.
				// Zero shows the empty card with the "马上起飞" button and a white heart.
				if (selectedCount > 0) {
					emptyLayout.setVisibility(View.GONE);
					endCenterLayout.setVisibility(View.VISIBLE);

					Rotate3dAnimation rotateEndAnim = new Rotate3dAnimation(VideoSpecialCleanActivity.this, 270, 360,
						endCenterLayout.getWidth() / 2, endCenterLayout.getHeight() / 2,
						1.0f, false);
					rotateEndAnim.setDuration(350);
					rotateEndAnim.setFillAfter(true);
					rotateEndAnim.setAnimationListener(new Animation.AnimationListener() {
						@Override public void onAnimationStart(Animation animation) {

						}

						@Override public void onAnimationEnd(Animation animation) {
							if (isFinishing()) {
								return;
							}

							// 更新视图
							describeText.setText("清理可释放更多手机空间，兄dei等啥呢！");
							copyButton.setVisibility(View.GONE);
							nextButton.setVisibility(View.VISIBLE);
							nextButton.setText("立即清理");
							rightIcon.setVisibility(View.VISIBLE);
							rightIcon.setImageResource(R.drawable.video_special_clean_heart_red);
							shimmerLayout.startShimmerAnimation();

							animateLayoutChange();
						}

						@Override public void onAnimationRepeat(Animation animation) {

						}
					});
					rotateEndAnim.setInterpolator(new DecelerateInterpolator());
					endCenterLayout.startAnimation(rotateEndAnim);

				} else {
					emptyLayout.setVisibility(View.VISIBLE);
					endCenterLayout.setVisibility(View.GONE);
					startImage.setVisibility(View.GONE);

					Rotate3dAnimation rotateEndAnim = new Rotate3dAnimation(VideoSpecialCleanActivity.this, 270, 360,
						emptyLayout.getWidth() / 2, emptyLayout.getHeight() / 2,
						1.0f, false);
					rotateEndAnim.setDuration(350);
					rotateEndAnim.setFillAfter(true);
					rotateEndAnim.setAnimationListener(new Animation.AnimationListener() {
						@Override public void onAnimationStart(Animation animation) {

						}

						@Override public void onAnimationEnd(Animation animation) {
							if (isFinishing()) {
								return;
							}

							describeText.setText("兄dei，都扫不出来视频，让哥带你飞！");
							copyButton.setVisibility(View.GONE);
							nextButton.setVisibility(View.VISIBLE);
							animateLayoutChange();
							nextButton.setText("马上起飞");
							rightIcon.setVisibility(View.VISIBLE);
							rightIcon.setImageResource(R.drawable.video_special_clean_heart_white);
							shimmerLayout.startShimmerAnimation();
							// After 700 ms it opens the finish page and closes the screen, unless
							// the screen is paused or finishing. In that case onResume does it on
							// return.
							describeText.postDelayed(new Runnable() {
								@Override public void run() {
									if (paused || isFinishing()) {
										return;
									}
									finishWithResult(true, null, false);
									finish();
								}
							}, 700);
						}

						@Override public void onAnimationRepeat(Animation animation) {

						}
					});
					rotateEndAnim.setInterpolator(new DecelerateInterpolator());
					emptyLayout.startAnimation(rotateEndAnim);
				}
			}

			@Override public void onAnimationRepeat(Animation animation) {

			}
		});
		centerCircle.startAnimation(rotateAnim);
	}

	/**
	 * 开启一个倒计时，结束后进入主界面
	 */
	private void startCountdown() {
		countdownDisposable = Observable.interval(100, 1000, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<Long>() {
				@Override public void accept(Long aLong) throws Exception {
					LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "accept" + " ,aLong = " + aLong);
					if (countdownDisposable == null) {
						return;
					}
					if (aLong < 2 && !countdownDisposable.isDisposed()) {
						long remaining = 2 - aLong;
						nextButton.setText("马上起飞(" + remaining + ")");
					} else {
						startActivity(new Intent(VideoSpecialCleanActivity.this, MobileHomeActivity.class));
						overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
						try {
							countdownDisposable.dispose();
						} catch (Throwable throwable) {

						}
					}
				}
			});
	}

	/**
	 * 更新布局约束并过渡动画，随后启动脉冲动画
	 */
	private void animateLayoutChange() {

		// beginDelayedTransition must come before applyTo, so the constraint change is animated
		// rather than applied instantly.
		constraintSet.clone(rootLayout);
		TransitionManager.beginDelayedTransition(rootLayout);

		// Both branches raise the center circle by a 220 dp bottom margin. Only the branch with
		// videos also reveals the check-detail link.
		if (selectedCount > 0) {
			constraintSet.setVisibility(R.id.tv_video_clean_head_check_detail, View.VISIBLE);
			constraintSet.setMargin(R.id.gifmaker_center_circle, ConstraintSet.BOTTOM, DensityUtils.dp2px(this, 220));
		} else {
			constraintSet.setMargin(R.id.gifmaker_center_circle, ConstraintSet.BOTTOM, DensityUtils.dp2px(this, 220));
		}

		constraintSet.applyTo(rootLayout);
		startPulseAnimation();  // 启动脉冲动画
	}


	/**
	 * Used by the update topic after the grouped list changes. The non-empty branch recounts
	 * selectedCount from the group sizes, so groups of 3 and 2 give 5, and shows that total with
	 * the clean button.
	 */
	private void updateResultView(boolean isEmpty) {
		if (isEmpty) {
			endCenterLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			describeText.setText("兄dei，都扫不出来视频，让哥带你飞！");
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageResource(R.drawable.video_special_clean_heart_white);
			shimmerLayout.startShimmerAnimation();
		} else {
			endCenterLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			selectedCount = 0;
			for (int i = 0; i < headItems.size(); i++) {
				selectedCount = selectedCount + headItems.get(i).getSubItems().size();
			}

			SpanUtils spanUtils = new SpanUtils();
			endCountView.setText(spanUtils.append(String.valueOf(selectedCount)).append("个").setFontSize(20, true).create());

			describeText.setText("清理可释放更多手机空间，兄dei等啥呢！");
			copyButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setText("立即清理");

			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageResource(R.drawable.video_special_clean_heart_red);
		}
	}

	/**
	 * Shows the count, cache text and icon row used during the counting stage.
	 */
	private void showCountViews() {
		countView.setVisibility(View.VISIBLE);
		cacheText.setVisibility(View.VISIBLE);
		appIconLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the counting-stage views once the circle has flipped away.
	 */
	private void hideCountViews() {
		countView.setVisibility(View.GONE);
		cacheText.setVisibility(View.GONE);
		appIconLayout.setVisibility(View.GONE);
	}

	/**
	 * Runs on every pause. It marks the screen paused and stops the ad countdown.
	 */
	@Override protected void onPause() {
		super.onPause();
		paused = true;
		cancelAdTimer();
		// Full cleanup happens only when finishing, because a pause can also come from a screen
		// this one opens, and the state must survive that.
		if (isFinishing()) {
			ReportEventUtil.reportPageViewOver("短视频详情页", getClass().getName(),
				System.currentTimeMillis() - startTime);
			if (rotateAnimator != null) rotateAnimator.cancel();
			if (progressTimer != null) progressTimer.cancel();
			if (swirlAnimator != null) swirlAnimator.cancel();
			if (rotateAnim != null) rotateAnim.cancel();
			if (countAnimator != null) countAnimator.cancel();
			if (initDisposable != null) {
				initDisposable.dispose();
				initDisposable = null;

			}
			Bus.clear();
			Bus.clearByTag(this.getClass().getName(), "scanning_short_video_data");
			// headItems is static, so it is emptied and nulled here rather than left to the next
			// instance.
			if (headItems != null) {
				headItems.clear();
				headItems = null;
			}
			selectedCount = 0;
			selectedSize = 0;
			if (scannedVideos != null) {
				scannedVideos.clear();
				scannedVideos = null;
			}

			if (shimmerLayout != null) shimmerLayout.stopShimmerAnimation();
			if (pulseAnimator != null) {
				pulseAnimator.cancel();
				pulseAnimator = null;

			}

			if (pulseDisposable != null) {
				pulseDisposable.dispose();
				pulseDisposable = null;
			}

			if (countdownDisposable != null) {
				countdownDisposable.dispose();
				countdownDisposable = null;
			}

			stopPulseAnimation();

			try {
				// Removes a pending grouping task so it does not run after the screen is gone; any
				// failure is printed and ignored.
				ThreadPool.removeFromMainThreadByTag("scan_finish");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every click sets hasClicked, which blocks the idle ad until the next resume.
	 */
	@Override public void onClick(View view) {
		hasClicked = true;
		switch (view.getId()) {
			// A visible result card behaves exactly like a tap on the shimmer button.
			case R.id.gifmaker_end_center_layout:
				if (view.getVisibility() == View.VISIBLE) {
					onClick(shimmerLayout);
				}
				break;

			case R.id.gifmaker_title:
				MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg2_xq_sdp_fanhui_click");
				MobileAdUtils.showVideoAd(this, "mobile_sq_video_clean_page_fanhui_code", "");
				finish();
				break;
			case R.id.shimmer_view_container: {
				// Taps closer together than 800 ms are ignored.
				if (TimeUtils.isFastClick(800)) {
					return;
				}
				// The button text selects the action. Text containing "清理" deletes and animates,
				// and text containing "起飞" goes to the finish page. An empty text does nothing.
				String endButton = nextButton.getText().toString();
				if (TextUtils.isEmpty(endButton)) {
					break;
				}

				ArrayList<String> garbageList = new ArrayList<>();
				garbageList.add("短视频缓存");

				if (CollectionUtils.isNullOrEmpty(headItems)) {
					ReportEventUtil.reportCleanUpClick("视频专清", false, 0, garbageList);
				} else {
					ReportEventUtil.reportCleanUpClick("视频专清", scannedVideos.size() > 0,
						scannedVideos.size(),
						garbageList);
				}

				// With a zero count, a toast is shown and nothing is deleted or opened.
				if (endButton.contains("清理")) {
					if (selectedCount == 0) {
						ToastUtils.showShort("选中后才能清理哦");
						break;
					}
					Intent intent = new Intent(VideoSpecialCleanActivity.this, VideoAnimActivity.class);
					intent.putExtra("key_video_clean_size", selectedSize);
					intent.putExtra("key_is_from_video_special", true);
					intent.putExtra("comeFromPracticalToolsActivity", fromPracticalTools);
					// The count is sent as a string; finishWithResult parses the same key back
					// with Integer.parseInt.
					intent.putExtra("totalNumber", String.valueOf(selectedCount));
					startActivity(intent);
					// The extras are filled before deleteSelectedVideos changes selectedSize and
					// headItems.
					deleteSelectedVideos();
					MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_dsp_ql_click");
					finish();
				} else if (endButton.contains("起飞")) {
					finishWithResult(true, null, false);
					try {
						if (!countdownDisposable.isDisposed()) {
							countdownDisposable.dispose();
						}
					} catch (Throwable throwable) {

					}
					overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
					finish();
				}
				break;
			}
			case R.id.tv_skip:
				if (TimeUtils.isFastClick(800)) {
					return;
				}
				LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "onClick" + " ,tv_skip");
				startActivity(new Intent(VideoSpecialCleanActivity.this, MobileHomeActivity.class));
				finish();
				break;

			case R.id.tv_video_clean_head_check_detail: {
				if (TimeUtils.isFastClick(800)) {
					return;
				}
				// Opens the detail screen. Selection changes come back through the
				// change_short_video_* bus topics.
				Intent intent = new Intent(VideoSpecialCleanActivity.this, VideoCleanDetailActivity.class);
				intent.putExtra("comeFrom", "VideoSpecialCleanActivity");
				intent.putExtra("comeFromPracticalToolsActivity", fromPracticalTools);
				startActivity(intent);
				MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_dsp_xq_clean_click");
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Opens the finish page with the clean result.
	 *
	 * @param hasOpenNewsTab Whether news and ads should be preloaded.
	 * @param intent         The intent that may carry the clean size and number.
	 * @param result         Whether the clean size and number are read from the intent.
	 */
	private void finishWithResult(boolean hasOpenNewsTab, Intent intent, boolean result) {
		if (navigator == null) {
			navigator = new FinishRouter(this);
		}
		if (hasOpenNewsTab) {
			navigator.preloadNewsAndAd(PageType.VIDEO_CLEAN);
		}
		// Extras override the fields only when result is true and an intent is given. A parse
		// failure leaves the values already read or held.
		if (result && intent != null) {
			try {
				selectedSize = intent.getLongExtra("key_video_clean_size", 0);
				selectedCount = Integer.parseInt(intent.getStringExtra("totalNumber"));
			} catch (Throwable throwable) {
				// ignore
			}
		}
		Bundle data = new Bundle();
		data.putInt("from", PageType.VIDEO_CLEAN);
		// A zero size is shown as "0MB"; any other size goes through UnitUtils.formatSize.
		data.putString("totalSize", (selectedSize == 0 ? "0MB" : UnitUtils.formatSize(selectedSize)));
		String number = selectedSize != 0 ? "" + selectedCount : "0MB";
		data.putString("totalNumber", number);
		data.putBoolean("comeFromPracticalToolsActivity", fromPracticalTools);

		navigator.startFinishActivity(data);

		// Posted after the finish page is started.
		Bus.post("video_clear", "");

	}


	/**
	 * 删除当前选中数据
	 */
	private void deleteSelectedVideos() {
		selectedVideos.clear();
		if (CollectionUtils.isNullOrEmpty(headItems)) {
			return;
		}
		for (int i = 0; i < headItems.size(); i++) {
			if (headItems.get(i) instanceof MobileVideoHeadItemInfo) {
				MobileVideoHeadItemInfo headInfo = headItems.get(i);
				// Each group's full size is added before its checked items are subtracted from it.
				selectedSize = selectedSize + headInfo.getSize();
				if (headInfo.getSubItems() != null) {
					for (int j = 0; j < headInfo.getSubItems().size(); j++) {
						if (headInfo.getSubItems().get(j).isHasChecked()) {
							// 待清除ITem
							selectedVideos.add(headInfo.getSubItems().get(j));
							headInfo.setSize(headInfo.getSize() - headInfo.getSubItems().get(j).getSize());
							headInfo.setSelectSize(headInfo.getSelectSize() - headInfo.getSubItems().get(j).getSize());
							headInfo.removeSubItem(j);
							// Stepping j back keeps the item that shifts into slot j from being
							// skipped. For example, with two checked items, both are removed at
							// index 0.
							j--;
						}
					}
				}
				if (headInfo.isHasChecked()) {
					headItems.remove(i);
					// i is stepped back for the same reason after a group is removed.
					i--;
				}
			}
		}

		if (selectedVideos != null && selectedVideos.size() > 0) {
			for (int k = 0; k < selectedVideos.size(); k++) {
				// Each file is handled on its own, so one failure is printed and the rest are
				// still deleted.
				try {
					File videoFile = new File(selectedVideos.get(k).getUrl());
					boolean exists = videoFile.exists();
					if (exists) {
						deleteVideoFile(selectedVideos.get(k));
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			PrefsUtil.getInstance().putInt("shortVideoSize", 0);
			PrefsUtil.getInstance().putBoolean("showVideoTextGuild", false);
			removeFromHeadItems(selectedVideos);
		}
	}

	private void removeFromHeadItems(final List<MobileShortVideoInfo> deletedList) {
		// subscribeOn puts the emission on io, and observeOn moves the loop back to the main
		// thread.
		Observable.just(1)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new Consumer<Integer>() {
				@Override public void accept(Integer integer) throws Exception {
					// Groups whose sub-item list is null or empty are skipped for each deleted
					// video.
					if (!CollectionUtils.isNullOrEmpty((headItems))) {
						for (int k = 0; k < deletedList.size(); k++) {
							MobileShortVideoInfo videoInfo = deletedList.get(k);
							for (int i = 0; i < headItems.size(); i++) {
								List<MobileShortVideoInfo> subItems = headItems.get(i).getSubItems();
								if (!CollectionUtils.isNullOrEmpty(subItems)) {
									Iterator<MobileShortVideoInfo> iterator = subItems.iterator();
									// Only the first sub-item of each group is compared against
									// the deleted video. The work runs on the main thread, the
									// same thread that clears the static headItems list.
									if (iterator.hasNext() && iterator.next().equals(videoInfo)) {
										iterator.remove();
									}
								}
							}
						}
					}
				}
			});
	}

	/**
	 * 删除视频文件（SD卡或手机存储）
	 *
	 * @param video 当前对应视频
	 */
	private void deleteVideoFile(MobileShortVideoInfo video) {
		LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "deleteOnSdCardOrOnPhone" + " ,111");
		if (video == null) {
			return;
		}
		// On API 21 and up, a path containing "sdcard1" is deleted through the tree URI stored
		// under "clean_sd_uri". Without a stored URI, that file is left in place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && video.getUrl().contains("sdcard1")) {
			String treeUri = PrefsUtil.getInstance().getString("clean_sd_uri");
			if (!TextUtils.isEmpty(treeUri)) {
				Uri mUri = Uri.parse(treeUri);
				File file = new File(video.getUrl());
				SdUtils.deleteFiles(file, mUri, this);
			}
		} else {
			LogUtils.i("Quillon:Class name = " + "VideoSpecialCleanActivity" + " ,methodname = " + "deleteOnSdCardOrOnPhone" + " ,444");
			File file = new File(video.getUrl());
			file.delete();
			// The media-scanner broadcast tells the media index to recheck the deleted path.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + video.getUrl())));
		}
	}

	/**
	 * Runs only when the idle placement is available. The wait is 10 seconds, or the configured
	 * nCount when enableN equals 1. Any earlier countdown is disposed first.
	 */
	private void scheduleAdShow() {
		if (MobileAdUtils.isAdAvailable("mobile_sq_ad_page_bucaozuo_kp_code")) {
			MobileAdConfigBean videoReturnBean = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_page_bucaozuo_kp_code");
			int delay = 10;
			if (adDisposable != null) {
				adDisposable.dispose();
				adDisposable = null;
			}
			if (videoReturnBean.getDetail().isEnableN() == 1) {
				delay = videoReturnBean.getDetail().getnCount();
			}
			final int finalDelay = delay;
			// interval(0, 1 s) limited to delay + 1 items emits ticks 0 through delay, so with
			// delay 10 the last tick arrives at 10 seconds.
			adDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
				.take(delay + 1)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(aLong -> showAdIfReady(finalDelay, aLong));
		}
	}

	private void showAdIfReady(int delay, Long aLong) throws Exception {
		// Opens the idle splash ad only on the last tick, and only if the screen was not paused,
		// clicked or finishing since the countdown began.
		if (aLong == delay && !paused && !hasClicked && !isFinishing()) {
			if (adDisposable != null) {
				NormalSplashActivity.goSplashAdActivity("mobile_sq_ad_page_bucaozuo_kp_code", "ad_code_from_extra");
			}
		}
	}

	/**
	 * Called on every pause, so the countdown never outlives the visible screen.
	 */
	private void cancelAdTimer() {
		if (adDisposable != null) {
			adDisposable.dispose();
			adDisposable = null;
		}
	}
}
