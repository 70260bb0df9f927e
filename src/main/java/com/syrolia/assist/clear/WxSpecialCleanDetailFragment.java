/*
 * Runs a chat-app cache clean page: it starts a background scan through the shared
 * MobileWxSpecialScanUtil singleton, and that scan reports back through the wxScanListener
 * callbacks. Those callbacks, the scan timeout and the delayed steps all go through a
 * weak-referenced Handler, so view updates happen in dispatchMessage on the thread that created
 * it. Once the four easy categories (junk files, received emoji, friend-circle cache, other cache)
 * are all marked finished, their sizes are summed. An animation or a constraint change then shows
 * the result and the clean button is enabled. Checkbox taps flip every item of a category and
 * shift its select size and count. The clean button prunes checked items from those shared lists,
 * deletes their files on a pool thread and opens the cleaning animation page.
 */
package com.syrolia.assist.clear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.seldeno.next.util.ReportEventUtil;
import com.tencent.mmkv.MMKV;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanWechatAnimationActivity;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.clear.bean.MobileWxEasyInfo;
import com.syrolia.assist.clear.bean.MobileWxFourItemInfo;
import com.syrolia.assist.clear.bean.MobileWxHeadInfo;
import com.syrolia.assist.clear.bean.MobileWxItemInfo;
import com.syrolia.assist.clear.view.MobileWxContentActivity;
import com.syrolia.assist.clear.view.MobileWxDeepActivity;
import com.syrolia.assist.clear.view.MobileWxEasyActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.customview.CleanWxScrollView;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobileWxSpecialDataUtil;
import com.syrolia.assist.utils.MobileWxSpecialScanUtil;
import com.syrolia.assist.utils.QueryFileUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.widget.ShimmerLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Implements wxScanListener so the scan singleton can call changeHomeNum while selections change
 * and wxEasyScanFinish when the easy scan ends. The scan is started from a pool thread, so both
 * callbacks hand their view work to the handler instead of touching views themselves.
 */
public class WxSpecialCleanDetailFragment extends BaseFragment implements View.OnClickListener, MobileWxSpecialScanUtil.wxScanListener {
    /**
     * View fields used once initView has bound the layout. dispatchMessage treats
     * pb_clean_wx_easy_cache being null as the sign that the views are gone and drops the message.
     */
    RelativeLayout back_rl;
    CleanWxScrollView wx_detail_scroll;
    TextView tv_clean_wx_big_num, tv_clean_wx_mb;
    View clean_detail_top_layout;
    ImageView detail_wave;
    ImageView clean_detail_progress;
    ConstraintLayout clean_detail_constraint;

    TextView clean_wx_deep_clean;//深度清理
    ImageView iv_clean_wx_arrow;//箭头
    //微信垃圾等公用
    ImageView pb_clean_wx_easy_cache,progress_garbage_cache,progress_face_cache,progress_friendcircle_cache,progress_headimg_cache_one_week,progress_headimg_cache_before_week;
    /**
     * The clean button row. It stays unusable until updateCleanButton or showItemText enables it,
     * and its click is also ignored until scanComplete is true.
     */
    LinearLayout layout_garbage_clean;
    TextView tv_garbage_clean, tv_garbage_clean_size;
    /**
     * Wraps the clean button. Its shimmer starts in updateCleanButton and is stopped in
     * releaseResources.
     */
    ShimmerLayout shimmer_view_container;
    //垃圾文件
    ImageView cb_clean_wx_easy_cb;//微信垃圾文件
    TextView tv_clean_wx_easy_cache_size;//微信垃圾大小
    ImageView cb_clean_wx_garbage_file_cb;//垃圾文件选择框
    TextView tv_clean_wx_garbage_file_cache_size;//垃圾文件选择大小
    //表情缓存
    ImageView cb_clean_wx_face_cache_cb;//表情缓存选择框
    TextView tv_clean_wx_face_cache_cache_size;//表情缓存大小
    //朋友圈缓存
    ImageView cb_clean_wx_friend_cache_cb;//朋友圈缓存选择框
    TextView tv_clean_wx_friend_cache_cache_size;//朋友圈缓存大小
    //一周内的图片
    ImageView cb_clean_wx_one_week_cb;//一周内的图片选择框
    TextView tv_clean_wx_one_week_cache_size;//一周内的图片大小
    //其他缓存
    ImageView cb_clean_wx_before_week_cb;//其他缓存选择框
    TextView tv_clean_wx_before_week_cache_size;//其他缓存大小
    /**
     * Category rows that open per-category detail pages. showItemText disables a row when its
     * category total is zero and never re-enables it, so an emptied row stays off for the life of
     * the page.
     */
    RelativeLayout rl_clean_wx_garbage_file, rl_clean_wx_face_cache, rl_clean_wx_friend_cache, rl_clean_wx_one_week, rl_clean_wx_before_week;
    //垃圾文件
    TextView clean_detail_path;
    TextView clean_detail_suggest;
    TextView tv_has_clear;
    /**
     * Sum of getTotalSize over the four easy categories, in bytes. showItemText and the
     * codeHideLoading message recompute it, and a value of zero sends the page to the finish page
     * instead of the clean button.
     */
    public long garbageTotalSize = 0;//记录扫描所有的大小
    /**
     * Sum of getSelectSize over the same four categories, in bytes. It drives the big number at
     * the top and the size shown on the clean button; faceOneWeek is never part of it.
     */
    public long garbageSelectedSize = 0;//记录选中的大小
    /**
     * Public message codes. The values 3, 4, 5, 10 and 11 equal the private code fields that
     * dispatchMessage switches on.
     */
    public static final int MSG_WHAT_1 = 1, MSG_WHAT_2 = 2, SACN_GARBAGE_SIZE = 3, JUMP_TO_NO_GARBAGE_ANIM = 4,
            ONE_APP_CACHE = 5, MSG_WHAT_6 = 6, MSG_WHAT_7 = 7, MSG_WHAT_8 = 8, MSG_WHAT_9 = 9, SCAN_TIME_TOO_LONG = 11, HIDE_HOME_LOADING = 10,
            MSG_WHAT_20 = 20, MSG_WHAT_21 = 21;
    /**
     * Preloads content for the finish page and opens it, in startFinishAnimation and
     * goToFinishPage; initPresenter must have run before either of those.
     */
    private FinishRouter adPresenter;
    private Unbinder unbinder;
    /**
     * Read from the launching intent and handed unchanged to the cleaning animation page and the
     * finish page.
     */
    private ArrayList<String> finishTransformationList;
    /**
     * Frame animation taken from the main spinner's drawable. It is started in setupScanPage and
     * stopped once results are known.
     */
    private AnimationDrawable scanAnimation;
    /**
     * Static day value that is reset every time a scan page is set up.
     */
    public static int currentDay = TimeUtils.getTimeByDay();
    private ObjectAnimator scanRotateAnimator;
    /**
     * The finish animation built by startFinishAnimation on its animated path. It is kept so
     * cancelFinishAnimator can stop it when the page is released.
     */
    private AnimatorSet finishAnimatorSet;
    /**
     * Wall-clock time taken right after the scan is queued. It is compared with the singleton's
     * last scan time for the 3-minute rule and with now for the 1500 ms minimum spinner time.
     */
    private long scanStartTime;//扫描开始时间
    /**
     * Set from an intent extra. A back tap then opens UnNormalKPActivity after finishing this
     * page.
     */
    private boolean fromNotifyBackGuide;//是否由通知栏引导回退
    private FragmentHandler handler;
    private Target26Helper target26Helper;
    /**
     * Holds the fragment only weakly, so a delayed message such as the scan timeout (up to 13 s)
     * does not keep a closed page alive. Messages that arrive after the fragment is collected are
     * dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<WxSpecialCleanDetailFragment> fragmentRef;

        private FragmentHandler(WxSpecialCleanDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Routes the message to dispatchMessage only while the fragment can still be reached.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }

    /**
     * Creates the finish-page router and the Target26Helper for the host activity; adPresenter is
     * dereferenced without a check in goToFinishPage.
     */
    @Override
    public void initPresenter() {
        adPresenter = new FinishRouter(getActivity());
        target26Helper = new Target26Helper(getActivity());
    }
    private void initExtras() {
    }


    /**
     * Order matters: views are bound first because setupScanPage reads them, and setupScanPage
     * creates the handler before the scan that posts to it. Listeners and the idle ad countdown
     * come after the page state is set.
     */
    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, rootView);
        initExtras();
        setupScanPage();
        bindClickListeners();
        startAdCountdown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            finishTransformationList = getActivity().getIntent().getStringArrayListExtra("key_finish_transformation");
        }
        if (getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("from_notify_back_guide", false)) {
            fromNotifyBackGuide = true;
        }

    }
    private void setupScanPage() {
        // Created before startWxScan because the scan callbacks and the timeout post to it. Built
        // with no Looper argument, it runs messages on the thread that calls setupScanPage.
        handler = new FragmentHandler(this);
        currentDay = TimeUtils.getTimeByDay();
        // Clears the finished flags in the singleton, so codeHideLoading and showItemText wait for
        // this scan's results rather than an earlier one's.
        MobileWxSpecialScanUtil.getInstance().setAllTypeUnFinish();
        // A push entry whose push ad code is available gets that splash ad; every other entry gets
        // the function-page splash code.
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code")&&getActivity().getIntent().getBooleanExtra("func_from_umeng_push", false)){
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code","ad_code_from_extra");
        }else {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_sy_function_xq_in_kp_code","ad_code_from_extra");
        }
        // The cast requires the spinner's drawable to be an AnimationDrawable, otherwise setup
        // throws here.
        scanAnimation = (AnimationDrawable) pb_clean_wx_easy_cache.getDrawable();
        scanAnimation.start();
        // Captures the current constraints of the top area; applySuggestLayout and the finish
        // branches edit this copy and only change the screen when it is applied.
        detailConstraintSet.clone(clean_detail_constraint);
        // The back key is blocked, through isKeyBack, until a scan result or a timeout sets this
        // true again.
        canExitOnBack = false;
        AppManager.getAppManager().finishActivity(CleanWechatAnimationActivity.class);
        if (getActivity().getIntent().getBooleanExtra( "func_from_umeng_push", false)){
            MobileAppUtil.closeFinishPage();
        }
        startWxScan();
        scanStartTime = System.currentTimeMillis();
        // Ring spins only when the last scan ended more than 180000 ms (3 minutes) ago. For
        // example, a last scan 2 minutes back skips the spin and applies the result layout at
        // once.
        if (scanStartTime - MobileWxSpecialScanUtil.getInstance().getLastScanTime() > 3 * 60 * 1000) {
            startScanAnimation();
        } else {
            applySuggestLayout();
            detailConstraintSet.applyTo(clean_detail_constraint);
        }
        // Reports the page view both to the app's own statistics and to the analytics SDK.
        MobileAdReportUtil.reportUserPvOrUv(1,"xbagg2_xq_weixin_show");
        //友盟上报
        UMMobileAgentUtil.onEvent("xbagg2_xq_weixin_show");
    }

    /**
     * Registers this fragment for the back button, the deep-clean entry and its arrow, every
     * checkbox, the category rows that open detail pages, and the clean button.
     */
    private void bindClickListeners() {
        back_rl.setOnClickListener(this);
        clean_wx_deep_clean.setOnClickListener(this);
        iv_clean_wx_arrow.setOnClickListener(this);
        cb_clean_wx_easy_cb.setOnClickListener(this);
        cb_clean_wx_garbage_file_cb.setOnClickListener(this);
        rl_clean_wx_face_cache.setOnClickListener(this);
        cb_clean_wx_face_cache_cb.setOnClickListener(this);
        rl_clean_wx_friend_cache.setOnClickListener(this);
        cb_clean_wx_friend_cache_cb.setOnClickListener(this);
        rl_clean_wx_one_week.setOnClickListener(this);
        cb_clean_wx_one_week_cb.setOnClickListener(this);
        rl_clean_wx_before_week.setOnClickListener(this);
        cb_clean_wx_before_week_cb.setOnClickListener(this);
        layout_garbage_clean.setOnClickListener(this);
    }

    private void startWxScan() {
        // The random size is read from prefs and reused until a clean or the no-garbage exit
        // stores 0 again, so repeat visits in between see the same value.
        long savedSize = PrefsUtil.getInstance().getLong("key_wx_scan_random_size", 0);
        if (savedSize == 0) {
            // nextInt(30) gives 0..29, %21 folds that to 0..20, +10 gives 10..30 and <<20 turns it
            // into bytes (10 to 30 MiB). For example, 25 becomes 25 % 21 = 4, then 14, then
            // 14680064. Values 10..18 are twice as likely as the others because the draws 21..29
            // fold onto them.
            randomScanSize = ((new Random().nextInt(30)) %21+10)  << 20 ;
            PrefsUtil.getInstance().putLong("key_wx_scan_random_size", randomScanSize);
        }else{
            randomScanSize=savedSize;
        }
        // Stores the scan start time in a shared static so other classes can read when this scan
        // began.
        Constants.wxScanStartTime = System.currentTimeMillis();
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = run ,");
                // Runs on a pool thread. The timeout is scheduled only after startScanWxGarbage
                // returns on this same thread.
                MobileWxSpecialScanUtil.getInstance().startScanWxGarbage("mComeFrom", WxSpecialCleanDetailFragment.this);
                scheduleScanTimeout();
            }
        });
    }
    private void scheduleScanTimeout() {
        // The timeout is armed only on the first scan of the day, as judged by isAfterADay under
        // its key; later scans that day can run without a limit.
        if (TimeUtils.isAfterADay("wx_scan_first_time_every_day")) {
            int timeoutInMillis = 13 * 1000;
            // getRAM is divided by 1024 three times, so it is treated as bytes and whole gigabytes
            // are compared. A result of 0 keeps 13 s; 3.9 GB truncates to 3 and also keeps 13 s; 6
            // GB gets 10 s; 8 GB or more gets 8 s.
            long ram = FileUtils.getRAM(getContext());
            if(ram==0L){
                timeoutInMillis=13 * 1000;
            }else {
                long ramInGB = FileUtils.getRAM(getContext())/1024/1024/1024;
                if (ramInGB >= 4 && ramInGB < 8) {
                    timeoutInMillis = 10 * 1000;
                } else if (ramInGB >= 8) {
                    timeoutInMillis = 8 * 1000;
                }
            }
            // Posted from the pool thread but handled on the handler's thread, where
            // codeScanTimeout stops a scan that is still running.
            handler.sendEmptyMessageDelayed(codeScanTimeout, timeoutInMillis);
        }
    }

    /**
     * Private message ids that dispatchMessage switches on; codeUpdateNumber redraws the top
     * number and codeNoGarbage jumps straight to the no-garbage state.
     */
    private final int codeUpdateNumber = 3;
    private final int codeNoGarbage = 4;
    /**
     * Set when the scan reports its end or when the timeout forces that end.
     */
    private boolean scanFinished = false;
    private final int codeOneAppCache = 5;
    /**
     * Posted when the scan ends or is forced to end; it turns the category results into the final
     * page state.
     */
    private final int codeHideLoading = 10;//隐藏扫描进度
    private final int codeScanTimeout = 11;//扫描时间过长
    /**
     * Constraint set of the top area, cloned in setupScanPage and applied after each change.
     */
    private final ConstraintSet detailConstraintSet = new ConstraintSet();
    /**
     * Looks up one app's cache size through QueryFileUtil and sends the Long to the handler as
     * msg.obj, so the codeOneAppCache case reads it on the handler's thread.
     */
    private void queryWechatCache() {
        QueryFileUtil queryFileUtil = new QueryFileUtil(MobileAppUtil.getContext());
        Long size = queryFileUtil.getOneAppCache("com.tencent.mm", -1);
        Message message = handler.obtainMessage();
        message.obj = size;
        message.what = codeOneAppCache;
        handler.sendMessage(message);
    }
    /**
     * Bytes, always between 10 and 30 MiB once startWxScan has set it, whether drawn fresh or read
     * back from prefs.
     */
    private long randomScanSize;


    /**
     * Called by the scan singleton and directly from codeHideLoading. The new selected sum is then
     * drawn on the handler's thread by setTopNumber.
     */
    @Override
    public void changeHomeNum() {
        garbageSelectedSize = MobileWxSpecialScanUtil.easyGarbageInfo.getSelectSize() +
                MobileWxSpecialScanUtil.easyFriendInfo.getSelectSize() +
                MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getSelectSize() +
                MobileWxSpecialScanUtil.easyOtherCache.getSelectSize();
        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = changeHomeNum ," + garbageSelectedSize);
        handler.sendEmptyMessage(codeUpdateNumber);
    }

    @Override
    public void wxEasyScanFinish() {
        // Marks the scan as done before the handler message, so the message handlers already see
        // the flag.
        scanFinished = true;
        // The saved total adds three categories, without easyOtherCache, while the report below
        // adds all four.
        PrefsUtil.getInstance().putLong("clean_wx_total_size", MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize() +
                MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize() +
                MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getTotalSize());
        // The codeHideLoading message acts on the results only when all four categories report
        // finished; otherwise it still runs its later steps with the previous totals.
        handler.sendEmptyMessage(codeHideLoading);

        ArrayList<String> list =  new ArrayList<>();
            list.add("垃圾文件");
            list.add("缓存表情");
            list.add("朋友圈缓存");
            list.add("其他缓存");
            // Size is reported in whole MiB and time in whole seconds since the fragment was
            // created. For example, 52428800 bytes and 4500 ms report 50 and 4.
            ReportEventUtil.reportGarbageScanResult("微信专清",true,(MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize() + MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize() + MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getTotalSize() + MobileWxSpecialScanUtil.easyOtherCache.getTotalSize())/1024/1024,list,( System.currentTimeMillis()-pageStartTime)/1000);
    }
    /**
     * Opens an idle splash ad after a countdown if no click happens first. The count is 10 s by
     * default, or the server's nCount when enableN is 1.
     */
    private void startAdCountdown() {
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_page_bucaozuo_kp_code")) {
            MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_page_bucaozuo_kp_code");
            int countdownSeconds = 10;
            // Any countdown already running is disposed, so only one subscription is ever live.
            disposeAdCountdown();
            if(mobileAdConfigBean.getDetail().isEnableN()==1){//服务器控制是否刷新
                countdownSeconds = mobileAdConfigBean.getDetail().getnCount();
            }
            final int targetSeconds = countdownSeconds;
            // interval(0, 1 s) with take(n + 1) emits 0..n, so the check below matches on the last
            // tick, about n seconds after subscribing.
            adCountdown = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .take(countdownSeconds+1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((times)->{
                        // On the last tick, if there was no click and the activity is still open,
                        // the countdown restarts before the ad opens. The ad therefore repeats
                        // every n seconds while the page sits idle.
                        if (times == targetSeconds && !userTouched && !getActivity().isFinishing()) {
                            if (adCountdown != null) {
                                startAdCountdown();
                                NormalSplashActivity.goSplashAdActivity("mobile_sq_ad_page_bucaozuo_kp_code", "ad_code_from_extra");
                            }
                        }
                    });
        }
    }
    //UI状态变量
    private boolean canExitOnBack;
    /**
     * True when the total is over 150 MiB. It is passed to the cleaning animation page as
     * isWarning.
     */
    private boolean dangerousSize;
    /**
     * Runs on the handler's thread, so all view changes for scan events happen here.
     */
    private void dispatchMessage(Message msg) {
        if (pb_clean_wx_easy_cache == null) {
            return;
        }
        switch (msg.what) {
                case codeOneAppCache:
                    // The cache size arrives as a boxed Long in msg.obj; a null obj is skipped.
                    if (msg.obj != null) {
                        Long oneAppCache = (Long) msg.obj;
                    }
                    break;
                //直接跳至无垃圾按钮动画
                case codeNoGarbage:
                    ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = doHandlerMsg ,JUMP_TO_NO_GARBAGE_ANIM");
                    stopScanAnimation();
                    MobileWxSpecialScanUtil.easyGarbageInfo.setFinished(true);
                    MobileWxSpecialScanUtil.easyFriendInfo.setFinished(true);
                    MobileWxSpecialScanUtil.easyReceiveEmojiInfo.setFinished(true);
                    MobileWxSpecialScanUtil.easyOtherCache.setFinished(true);
                    // Sets the button label to the Chinese word for "done".
                    tv_garbage_clean.setText("完成");
                    if (scanAnimation != null) {
                        scanAnimation.stop();

                    }
                    pb_clean_wx_easy_cache.setVisibility(View.GONE);

                    showItemText();
                    break;
                case codeUpdateNumber:
                    ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = doHandlerMsg SACN_GARBAGE_SIZE");
                    setTopNumber();
                    break;
                // Posted by wxEasyScanFinish and by the timeout. Only when all four finished flags
                // are set does it sum the totals, save them and mark scanComplete.
                case codeHideLoading:
                    ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = doHandlerMsg ,hide_home_loading 111");
                    if (MobileWxSpecialScanUtil.easyGarbageInfo.isFinished() && MobileWxSpecialScanUtil.easyFriendInfo.isFinished()
                            && MobileWxSpecialScanUtil.easyReceiveEmojiInfo.isFinished() && MobileWxSpecialScanUtil.easyOtherCache.isFinished()) {
                        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = doHandlerMsg ,hide_home_loading 222");
                        garbageTotalSize = MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize() +
                                MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize() +
                                MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getTotalSize() +
                                MobileWxSpecialScanUtil.easyOtherCache.getTotalSize();
                        // With something found, every spinner is hidden and the junk-file row is
                        // enabled. With nothing found, the spinners stay until hideProgressViews
                        // below.
                        if (garbageTotalSize > 0) {
                            //去掉扫描动画
                            if (scanAnimation != null) {
                                scanAnimation.stop();
                            }
                            pb_clean_wx_easy_cache.setVisibility(View.GONE);
                            progress_garbage_cache.setVisibility(View.GONE);
                            progress_face_cache.setVisibility(View.GONE);
                            progress_friendcircle_cache.setVisibility(View.GONE);
                            progress_headimg_cache_one_week.setVisibility(View.GONE);
                            progress_headimg_cache_before_week.setVisibility(View.GONE);

                            rl_clean_wx_garbage_file.setEnabled(true);
                        }
                        scanComplete = true;
                        // Saves the total under key_wx_scan_finish_size and marks today as
                        // scanned, as other code reads them.
                        PrefsUtil.getInstance().putLong("key_wx_scan_finish_size",garbageTotalSize);
                        PrefsUtil.getInstance().putBoolean("mobile_wx_has_scaned_today",true);
                    }
                    // Recomputes the selected sum and posts codeUpdateNumber, so the top number is
                    // redrawn after this message.
                    changeHomeNum();
                    // Catches any Throwable, so a failure while filling the rows does not stop the
                    // button, background and finish steps below.
                    try {
                        showItemText();
                    } catch (Throwable t) {

                    }
                    // The background switches to the danger drawable only when the total is over
                    // 150 MiB; at or below that the drawable is left as it was.
                    updateDangerBackground(garbageTotalSize);
                    long stopTimer = System.currentTimeMillis();
                    long hasUsedTimer = stopTimer - scanStartTime;
                    // A scan begun within 3 minutes of the singleton's last scan time counts as
                    // needing no new scan.
                    boolean noNewScanNeed = scanStartTime - MobileWxSpecialScanUtil.getInstance().getLastScanTime() < 3 * 60 * 1000;
                    if (garbageTotalSize != 0 && !noNewScanNeed) {
                        // Keeps the spinner on screen for at least 1500 ms. A scan that took 600
                        // ms has its finish animation posted 900 ms later; one that took 2000 ms
                        // starts the animation at once.
                        if (hasUsedTimer < 1500) {//保证最短扫描时长
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startFinishAnimation();
                                }
                            }, 1500 - hasUsedTimer);
                        } else {
                            startFinishAnimation();
                        }
                    } else {
                        startFinishAnimation();
                    }
                    // Runs in every case, so spinners are hidden even when the totals were not
                    // final.
                    hideProgressViews();
                    break;
                case codeScanTimeout:
                    ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = doHandlerMsg ,扫描时间过长");
                    // Acts only if the singleton still reports scanning; a scan that has already
                    // ended leaves this message with nothing to do.
                    if (MobileWxSpecialScanUtil.getInstance().isScanning()) {
                        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = doHandlerMsg ,扫描时间过长，停止扫描");
                        MobileWxSpecialScanUtil.getInstance().stopScan();
                        MobileWxSpecialScanUtil.easyGarbageInfo.setFinished(true);
                        MobileWxSpecialScanUtil.easyFriendInfo.setFinished(true);
                        MobileWxSpecialScanUtil.easyReceiveEmojiInfo.setFinished(true);
                        MobileWxSpecialScanUtil.easyOtherCache.setFinished(true);
                        // The finished flags are set first, so the codeHideLoading it posts passes
                        // its all-finished check and builds the final totals.
                        handler.sendEmptyMessage(codeHideLoading);
                        // Enables the clean button with the sum known so far, which may still be
                        // zero at this point.
                        updateCleanButton(garbageTotalSize);
                        canExitOnBack = true;
                        scanFinished = true;
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * Uses the main spinner's visibility as the sign for all six, so a second call after they are
     * hidden changes nothing.
     */
    private void hideProgressViews() {
        if (pb_clean_wx_easy_cache.getVisibility() == View.VISIBLE) {
            pb_clean_wx_easy_cache.setVisibility(View.GONE);
            progress_garbage_cache.setVisibility(View.GONE);
            progress_face_cache.setVisibility(View.GONE);
            progress_friendcircle_cache.setVisibility(View.GONE);
            progress_headimg_cache_one_week.setVisibility(View.GONE);
            progress_headimg_cache_before_week.setVisibility(View.GONE);
        }
    }


    /**
     * 清理选中的垃圾
     */
    private void cleanSelectedGarbage() {
        // Takes the selected size fresh from the four shared categories, which the per-category
        // pages also change; faceOneWeek is not included.
        garbageSelectedSize = MobileWxSpecialScanUtil.easyGarbageInfo.getSelectSize() +
                MobileWxSpecialScanUtil.easyFriendInfo.getSelectSize() +
                MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getSelectSize() +
                MobileWxSpecialScanUtil.easyOtherCache.getSelectSize();
        // The big number's text is posted on the bus below, so a missing view ends the clean
        // before anything is deleted.
        if (tv_clean_wx_big_num == null) {
            return;
        }

        if (garbageSelectedSize > 0) {
            ALog.i("Ravelin", "onClick: easyTotalSelected" + garbageSelectedSize);
            // The shared lists are pruned and the delete task is queued before jumpToFinishPage
            // finishes the activity; the file deletes go on in the pool.
            onekeyCleanDelete();
            jumpToFinishPage(garbageSelectedSize);
            // Posts the number as shown on screen (the formatted value without its unit), not the
            // byte count.
            Bus.post("clean_wechat_garbage", tv_clean_wx_big_num.getText());
            MMKV mmkv = PrefsUtil.getMMKV();
            // Records clean times in MMKV and zeroes the random size, so the next startWxScan
            // draws a new one.
            mmkv.putLong("mobile_last_send_too_much_wx_garbage", System.currentTimeMillis());
            //记录清理时间
            mmkv.putLong("mobile_finish_garbage_wechat_clean_data_time", System.currentTimeMillis());
            mmkv.putLong("key_wx_scan_random_size",0);

        } else {
            // With nothing selected, only a toast is shown and nothing is deleted or recorded.
            ToastUitl.showLong(BaseApplication.getAppContext().getResources().getString(R.string.rubbish_not_founded));
        }
    }

    /**
     * 跳转到微信清理动画页
     *
     * @param wechatGarbageSize 选中的垃圾大小
     */
    private void jumpToFinishPage(long wechatGarbageSize) {
        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = jump2FinishPage ,");
        // Tells bus listeners which clean is starting before the next page is opened.
        mRxManager.post("intent_tag", "wechat");
        MobileAdReportUtil.reportUserOperateStatistics(WxSpecialCleanDetailFragment.class.getSimpleName(), "Click_WeChat_Clean_Bottom", 1);
        // The next page gets the selected bytes, the entry type, whether the launch came from a
        // push, the danger flag and the transformation list.
        Intent intent = new Intent(getActivity(), CleanWechatAnimationActivity.class);
        intent.putExtra("size", wechatGarbageSize);
        intent.putExtra("page", "WECHAT");
        intent.putExtra("cleanFromWechat", true);
        intent.putExtra("accFromUmengNotify", getActivity().getIntent().getBooleanExtra("func_from_umeng_push", false));
        intent.putExtra("isWarning", dangerousSize);
        intent.putStringArrayListExtra("key_finish_transformation", finishTransformationList);
        getActivity().startActivity(intent);
        mRxManager.post("wechat_disappear", "");
        // This page is finished, so back from the cleaning page does not return here.
        getActivity().finish();
    }

    /**
     * 清理需要删除的垃圾文件
     */
    private List<MobileWxItemInfo> deleteList = new ArrayList<>();

    /**
     * Runs in two phases. On the calling thread, checkDeleteList removes checked items from the
     * four shared categories and collects them in deleteList. On a pool thread, each collected
     * file is deleted and the list is emptied.
     */
    public void onekeyCleanDelete() {
        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = onekeyCleanDelete ,");

            checkDeleteList(MobileWxSpecialScanUtil.easyGarbageInfo);
            checkDeleteList(MobileWxSpecialScanUtil.easyFriendInfo);
            checkDeleteList(MobileWxSpecialScanUtil.easyReceiveEmojiInfo);
            checkDeleteList(MobileWxSpecialScanUtil.easyOtherCache);
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    if (deleteList.size() > 0) {
                        for (int i = 0; i < deleteList.size(); i++) {
                            // Null entries in the list are skipped and not passed to the delete
                            // call.
                            if (deleteList.get(i) != null) {
                                MobileWxSpecialDataUtil.deleteFileWithTemp(deleteList.get(i));
                            }
                        }
                    }
                    deleteList.clear();
                }
            });

    }


    /**
     * 点击CheckBox勾选
     */
    public void clickItemCheckBox(boolean isSelected, final MobileWxEasyInfo item) {
        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = clickItemCheckBox ,");
        // The category goes through mergFilter2Main before its list is walked and flipped.
        MobileWxSpecialDataUtil.mergFilter2Main(item);
        long selectSize = 0;
        int selectNumber = 0;
        // The category list holds head entries with their sub-items. Any other entry is cast to
        // MobileWxFourItemInfo, so the list must hold only these two kinds or the cast throws.
        for (int headId = 0; headId < item.getList().size(); headId++) {
            //获得文件头部id
                if (item.getList().get(headId) instanceof MobileWxHeadInfo) {
                    MobileWxHeadInfo mobileWxHeadInfo = (MobileWxHeadInfo) item.getList().get(headId);
                    //获得4项条目id
                        for(MobileWxFourItemInfo mobileWxFourItemInfo:mobileWxHeadInfo.getSubItems()){
                            for(MobileWxItemInfo item1:mobileWxFourItemInfo.getFourItem()){
                                // Only items whose state actually changes move the counters. For
                                // example, selecting a group with a 2 MB item already checked and
                                // a 3 MB item unchecked adds 3 MB and 1 to the deltas.
                                if (item1.isChecked() != isSelected) {
                                if (isSelected) {
                                    selectSize += item1.getFileSize();
                                    selectNumber += 1;
                                } else {
                                    selectSize -= item1.getFileSize();
                                    selectNumber -= 1;
                                }
                            }
                            item1.setChecked(isSelected);
                            }
                        }
                    //更新头部的选择状态
                    mobileWxHeadInfo.setChecked(isSelected);
                } else {
                    //获得文件父id
                    MobileWxFourItemInfo mobileWxFourItemInfo = (MobileWxFourItemInfo) item.getList().get(headId);
                    for(MobileWxItemInfo item1:mobileWxFourItemInfo.getFourItem()){
                        item1.setChecked(isSelected);
                    }

                }
        }
        // The deltas are added to the stored select size and count, so selecting a fully unticked
        // category raises them by the sum of all its head items.
        item.setSelectSize(item.getSelectSize() + selectSize);
        item.setSelectNum(item.getSelectNum() + selectNumber);
    }

    /**
     * Stops at the first checked item inside one group, but scans every group of a head. Any head
     * with at least one checked item is then pruned by deleteOneHeadList.
     */
    private void checkDeleteList(MobileWxEasyInfo item) {
        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = checkDeleteList ,");
        if (item == null) {
            return;
        }
        if(item.getList()==null){
            return;
        }
        //遍历大项
        for (int headId = 0; headId < item.getList().size(); headId++) {
            //遍历此项中的4项
            if (item.getList().get(headId) == null) {
                // Null entries are skipped and left in the list.
                continue;
            }
            boolean needRemove = false;
            if (item.getList().get(headId) instanceof MobileWxHeadInfo) {
                MobileWxHeadInfo mobileWxHeadInfo = (MobileWxHeadInfo) item.getList().get(headId);
                for (MobileWxFourItemInfo mobileWxFourItemInfo : mobileWxHeadInfo.getSubItems()) {
                    for (MobileWxItemInfo item1 : mobileWxFourItemInfo.getFourItem()) {
                        if (item1.isChecked()) {
                            needRemove = true;
                            break;
                        }
                    }
                }
                if (needRemove) {
                    deleteOneHeadList(item, headId);
                    if (mobileWxHeadInfo.getSubItems() == null || mobileWxHeadInfo.getSubItems().size() == 0) {
                        // A head left with no sub-items is removed from the list. headId is
                        // stepped back, so the entry that shifts into its slot is still visited.
                        item.getList().remove(headId);
                        headId--;
                    }
                }
            }
        }
    }

    /**
     * 删除掉当前选中的某个大项
     */
    private void deleteOneHeadList(MobileWxEasyInfo infoList, int headListPos) {
        // Zeroes the whole category's selected count and size, not just this head's, because the
        // checked items it removes are those the selection counted.
        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = deleteOneHeadList ,111");
        infoList.setSelectNum(0);
        infoList.setSelectSize(0);
        if (infoList.getList().get(headListPos) instanceof MobileWxHeadInfo) {
            ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = deleteOneHeadList ,222");
            MobileWxHeadInfo mobileWxHeadInfo = (MobileWxHeadInfo) infoList.getList().get(headListPos);
            // The head is reset to unticked with a count of 0 before its items are walked.
            mobileWxHeadInfo.setTotalNum(0);
            mobileWxHeadInfo.setChecked(false);
            for (int pos = 0; pos < mobileWxHeadInfo.getSubItems().size(); pos++) {
                for (int pos1 = 0; pos1 < mobileWxHeadInfo.getSubItems().get(pos).getFourItem().size(); pos1++) {
                    if (mobileWxHeadInfo.getSubItems().get(pos).getFourItem().get(pos1).isChecked()) {
                        // Each checked item is taken off the category's total size and count,
                        // queued in deleteList and removed. pos1 is stepped back, so the next item
                        // that shifts into this slot is not skipped.
                        infoList.setTotalSize(infoList.getTotalSize() - mobileWxHeadInfo.getSubItems().get(pos).getFourItem().get(pos1).getFileSize());
                        infoList.setTotalNum(infoList.getTotalNum() - 1);
                        //准备批量删除
                        deleteList.add(mobileWxHeadInfo.getSubItems().get(pos).getFourItem().get(pos1));
                        mobileWxHeadInfo.getSubItems().get(pos).getFourItem().remove(pos1);
                        pos1--;
                    }
                }
                // A group emptied by the removals is dropped, and pos is stepped back for the same
                // reason.
                if (mobileWxHeadInfo.getSubItems().get(pos).getFourItem().size() == 0) {
                    mobileWxHeadInfo.getSubItems().remove(pos);
                    pos--;
                }

            }
            // Removes the non-head rows that follow this head, up to the next head or the end of
            // the list.
            for (int pos2 = headListPos + 1; pos2 < infoList.getList().size(); pos2++) {
                if (infoList.getList().get(pos2) instanceof MobileWxHeadInfo) {
                    break;
                } else {
                    infoList.getList().remove(pos2);
                    pos2--;
                }
            }
            // If no unchecked items are left, nothing is re-added and checkDeleteList then removes
            // the empty head.
            if (mobileWxHeadInfo.getSubItems().size() == 0) {
                return;
            }
            //在这里做个分解
            List<MobileWxItemInfo> fourItemList = new ArrayList<>();
            while (mobileWxHeadInfo.getSubItems().size() > 0) {
                while (mobileWxHeadInfo.getSubItems().get(0).getFourItem().size() > 0) {
                    fourItemList.add(mobileWxHeadInfo.getSubItems().get(0).getFourItem().get(0));
                    mobileWxHeadInfo.getSubItems().get(0).getFourItem().remove(0);
                }
                mobileWxHeadInfo.getSubItems().remove(0);
            }
            //再拼回List
            for (int pos1 = 0; pos1 < fourItemList.size(); pos1++) {
                // Each survivor is given to insertFileToList to be placed back into the category
                // list. A failure on one item is caught and the rest are still inserted.
                try {
                    MobileWxSpecialDataUtil.insertFileToList(infoList.getList(), fourItemList.get(pos1));
                } catch (Throwable t) {

                }
            }
            fourItemList.clear();

            return;
        }
    }

    /**
     * Set in onPause and cleared at the end of onResume. A no-garbage transition ending in between
     * leaves the finish jump to onResume.
     */
    private boolean wasPaused;
    /**
     * Set when the fragment object is created; the scan report measures its duration from here.
     */
    private long pageStartTime = System.currentTimeMillis();//页面启动时间
    /**
     * Set by applySuggestLayout and by a complete codeHideLoading. The clean button and onResume
     * both wait for it.
     */
    private boolean scanComplete;

    private void startFinishAnimation() {
        // The finish animation can be reached from a delayed runnable, so it does nothing once the
        // activity is finishing or detached.
        if (!isActivityAlive()) {
            return;
        }
        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = startFinishAnimation ,");
        boolean noNewScanNeed = scanStartTime - MobileWxSpecialScanUtil.getInstance().getLastScanTime() < 3 * 60 * 1000;
        // Within the 3-minute window, the final state is set directly: the big text size, the
        // dimmed unit colour, and the ring stopped and hidden.
        if (noNewScanNeed) {
            tv_clean_wx_big_num.setTextSize(80f);
            tv_clean_wx_mb.setTextSize(12f);
            tv_clean_wx_mb.setTextColor(ContextCompat.getColor(getActivity(), com.seldeno.next.R.color.alpha_70_white));
            stopScanAnimation();
            clean_detail_progress.setVisibility(View.INVISIBLE);
            //使垃圾清理按钮正常执行
            updateCleanButton(garbageTotalSize);
            canExitOnBack = true;
            if (garbageTotalSize > 0) {
                Bus.post("wechat_total", garbageTotalSize);
                // With garbage, the total is posted on the bus and the result layout is prepared,
                // to be applied at the end of this branch.
                applySuggestLayout();
            } else {
                //隐藏数字及清理空间，跳到完成界面
                detailConstraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
                detailConstraintSet.setVisibility(R.id.clean_detail_path, View.GONE);
                detailConstraintSet.setVisibility(R.id.tv_clean_wx_big_num, View.GONE);
                detailConstraintSet.setVisibility(R.id.tv_clean_wx_mb, View.GONE);
                detailConstraintSet.connect(R.id.wx_detail_scroll, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
                detailConstraintSet.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size_clean));
                if (!isActivityAlive()) {
                    return;
                }
                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = onTransitionEnd ,");
                // A push launch preloads and opens the finish page with the outside-push page
                // type; any other launch uses the chat-clean type.
                if (adPresenter != null) {
                    if (getActivity().getIntent().getBooleanExtra( "func_from_umeng_push", false)){
                        adPresenter.preloadNewsAndAdByConfig(PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE);
                    }else{
                        adPresenter.preloadNewsAndAdByConfig(PageType.FROM_WX_CLEAN);
                    }
                }
                Bundle bundle = new Bundle();
                Constants.finishPageJumpTime = System.currentTimeMillis();
                if (getActivity().getIntent().getBooleanExtra( "func_from_umeng_push", false)) {
                    bundle.putInt("from", PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE);
                } else {
                    bundle.putInt("from", PageType.FROM_WX_CLEAN);
                }
                bundle.putBoolean("accFromUmengNotify", getActivity().getIntent().getBooleanExtra( "func_from_umeng_push", false));
                bundle.putStringArrayList("key_finish_transformation", finishTransformationList);
                adPresenter.startFinishActivity(bundle);
                getActivity().finish();
            }
            detailConstraintSet.applyTo(clean_detail_constraint);
        } else {
            // Outside the 3-minute window, the ring scales to double size and fades out. When
            // garbage was found, the number then grows from 35 to 80 sp while the unit shrinks and
            // dims.
            finishAnimatorSet = new AnimatorSet();
            ObjectAnimator progressScaleX = ObjectAnimator.ofFloat(clean_detail_progress, "scaleX", 1f, 2f);
            ObjectAnimator progressScaleY = ObjectAnimator.ofFloat(clean_detail_progress, "scaleY", 1f, 2f);
            ObjectAnimator progressAlpha = ObjectAnimator.ofFloat(clean_detail_progress, "alpha", 1f, 0f);
            ObjectAnimator numTextSize = ObjectAnimator.ofFloat(tv_clean_wx_big_num, "textSize", 35f, 80f);
            ObjectAnimator unitTextSize = ObjectAnimator.ofFloat(tv_clean_wx_mb, "textSize", 13f, 12f);

            ValueAnimator unitTextColor = ObjectAnimator.ofInt(tv_clean_wx_mb, "textColor",
                    ContextCompat.getColor(getActivity(), com.seldeno.next.R.color.white), ContextCompat.getColor(getActivity(), com.seldeno.next.R.color.alpha_70_white));
            unitTextColor.setEvaluator(new ArgbEvaluator());
            finishAnimatorSet.play(progressScaleX).with(progressScaleY).with(progressAlpha);
            if (garbageTotalSize > 0) {
                // Chaining after the fade makes the number's growth start only once the ring has
                // gone.
                finishAnimatorSet.play(numTextSize).after(progressAlpha);
                finishAnimatorSet.play(numTextSize).with(unitTextSize).with(unitTextColor);
            }
            // Applies to every child animation. On this path noNewScanNeed is false, so each one
            // lasts 300 ms.
            finishAnimatorSet.setDuration(noNewScanNeed ? 3 : 300);
            finishAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The animation ends after a delay, so it is ignored if the activity is
                    // finishing by then.
                    if (!isActivityAlive()) {
                        return;
                    }
                    stopScanAnimation();
                    clean_detail_progress.setVisibility(View.INVISIBLE);
                    AutoTransition autoTransition = new AutoTransition();
                    autoTransition.setDuration(noNewScanNeed ? 3 : 300);
                    // The transition's end decides the next step: with no garbage, it preloads and
                    // opens the finish page unless the page is paused; with garbage, it enables
                    // the clean button. Back is allowed in both cases.
                    autoTransition.addListener(new TransitionListenerAdapter() {
                        @Override
                        public void onTransitionEnd(Transition transition) {
                            super.onTransitionEnd(transition);
                            if (!isActivityAlive()) {
                                return;
                            }
                            if (garbageTotalSize == 0) {//扫不到垃圾
                                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = onTransitionEnd ,");
                                if (adPresenter != null) {
                                    adPresenter.preloadNewsAndAdByConfig(PageType.FROM_WX_CLEAN);
                                }
                                // When the page is paused, the jump is left to onResume, which
                                // checks wasPaused, scanComplete and a zero total.
                                if (!wasPaused)
                                    goToFinishPage();
                            } else {//扫到垃圾 更新按钮状态
                                updateCleanButton(garbageTotalSize);
                            }
                            canExitOnBack = true;
                        }
                    });
                    // Must come before the ConstraintSet is applied, so the constraint changes
                    // below animate over 300 ms instead of snapping into place.
                    TransitionManager.beginDelayedTransition(clean_detail_constraint, autoTransition);
                    if (garbageTotalSize > 0) {
                        Bus.post("wechat_total", garbageTotalSize);
                        applySuggestLayout();
                    } else {
                        //隐藏数字及清理空间
                        detailConstraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
                        detailConstraintSet.setVisibility(R.id.clean_detail_path, View.GONE);
                        detailConstraintSet.setVisibility(R.id.tv_clean_wx_big_num, View.GONE);
                        detailConstraintSet.setVisibility(R.id.tv_clean_wx_mb, View.GONE);
                        detailConstraintSet.connect(R.id.wx_detail_scroll, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
                        detailConstraintSet.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size_clean));
                    }
                    detailConstraintSet.applyTo(clean_detail_constraint);
                }
            });
            finishAnimatorSet.start();
        }
    }


    /**
     * Set after the back button has released everything, so the onPause that follows does not
     * release a second time.
     */
    private boolean finishedByBack = false;

    /**
     * The no-garbage exit: it records the same clean times and zeroes the random size as a clean
     * does, then opens the finish page with the chat-clean type and closes this one.
     */
    private void goToFinishPage() {
        Bundle bundle = new Bundle();
        Constants.finishPageJumpTime = System.currentTimeMillis();
            bundle.putInt("from", PageType.FROM_WX_CLEAN);
        bundle.putStringArrayList("key_finish_transformation", finishTransformationList);
        MMKV mmkv = PrefsUtil.getMMKV();
        mmkv.putLong("mobile_last_send_too_much_wx_garbage", System.currentTimeMillis());
        mmkv.putLong("mobile_finish_garbage_wechat_clean_data_time", System.currentTimeMillis());
        mmkv.putLong("key_wx_scan_random_size",0);
        adPresenter.startFinishActivity(bundle);
        getActivity().finish();
    }

    /**
     * The page is treated as gone as soon as its activity is finishing, not only once it is
     * destroyed.
     */
    private boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Cancelling an AnimatorSet also calls onAnimationEnd on its listeners, which the
     * isActivityAlive check there then stops.
     */
    private void cancelFinishAnimator() {
        if (finishAnimatorSet != null) {
            finishAnimatorSet.cancel();
            finishAnimatorSet = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Picks up the no-garbage exit that startFinishAnimation skips while paused. wasPaused is
        // cleared on every resume, so it only marks a pause that has not been followed by a resume.
        if (wasPaused && scanComplete && garbageTotalSize == 0) {
            goToFinishPage();
        } else if (scanComplete) {
            // Back from a kind's file page: the figures follow what was unticked or deleted there.
            showItemText();
            // Redraws the top number from the selected sum that showItemText has just recomputed.
            setTopNumber();
        }
        wasPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set on every pause. Cleanup below happens only when the activity itself is finishing,
        // not on a plain background pause.
        wasPaused = true;
        if (getActivity().isFinishing()) {
            disposeAdCountdown();
            if (this.unbinder != null) {
                // Views are unbound before releaseResources; messages still queued then find the
                // spinner null and do nothing.
                this.unbinder.unbind();
                this.unbinder = null;
            }
            releaseResources();
        }
    }

    private void releaseResources() {
        // The back button has already released everything, so this call returns early.
        if (finishedByBack) {
            return;
        }
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The bus is cleared on a pool thread instead of the calling thread.
                Bus.clear();
            }
        });
        if (handler != null) {
            // A null token removes every pending message and runnable, including the scan timeout
            // and the 1500 ms delayed finish animation.
            handler.removeCallbacksAndMessages(null);
        }
        releaseScanAnimation();
        cancelFinishAnimator();
        if(shimmer_view_container!=null){
            shimmer_view_container.stopShimmerAnimation();
        }
        // Stops the shared scan, so it does not keep running for a page that is gone.
        MobileWxSpecialScanUtil.getInstance().stopScan();
    }

    /**
     * Returns canExitOnBack for the back key, true for the menu key and false for any other key.
     */
    public boolean isKeyBack(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK ? canExitOnBack : keyCode == KeyEvent.KEYCODE_MENU;
    }

    /**
     * The idle ad countdown subscription; it is null when no countdown is running.
     */
    private Disposable adCountdown;
    /**
     * Set on the first click and never cleared, so the idle ad countdown stays off for the rest of
     * the page's life.
     */
    private boolean userTouched;

    @Override
    public void onClick(View v) {
        // Any click cancels the idle ad countdown.
        userTouched = true;
        disposeAdCountdown();
        switch (v.getId()) {
            case R.id.back_rl:
                if (TimeUtils.isFastClick(1000)) return;
                // The total is zeroed before release, so nothing read after this back tap treats
                // the page as holding garbage.
                garbageTotalSize=0;
                if (getActivity() != null) {
                    releaseResources();
                    finishedByBack = true;
                    getActivity().finish();
                    // Pages entered from the notification back guide open UnNormalKPActivity after
                    // this one finishes.
                    if (fromNotifyBackGuide) {
                        startActivity(new Intent(MobileAppUtil.getContext(), UnNormalKPActivity.class));
                    }
                }
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2,"xbagg2_xq_weixin_fanhui_click");
                break;
            case R.id.tv_clean_wx_face_cache_cache_size:
                cb_clean_wx_face_cache_cb.performClick();
                break;
            case R.id.tv_clean_wx_friend_cache_cache_size:
                if (TimeUtils.isFastClick(500)) return;
                cb_clean_wx_friend_cache_cb.performClick();
                break;
            case R.id.tv_clean_wx_one_week_cache_size:
                if (TimeUtils.isFastClick(500)) return;
                cb_clean_wx_one_week_cb.performClick();
                break;
            case R.id.tv_clean_wx_before_week_cache_size:
                if (TimeUtils.isFastClick(500)) return;
                cb_clean_wx_before_week_cb.performClick();
                break;
            case R.id.clean_wx_deep_clean:
                if (TimeUtils.isFastClick(1000)) return;
                Intent intent;
                    // Opens the deep-clean page on the first kind with files: chat pictures 0,
                    // videos 1, chat voice 2, or the sum of downloads, saved emoji, camera photos
                    // and camera videos 3. For example, no pictures and 5 videos gives 1. When
                    // every kind is empty the action stays 0.
                    int action = 0;
                    if (MobileWxSpecialScanUtil.easyChatPicInfo.getTotalNum() > 0) {
                        action = 0;
                    } else if (MobileWxSpecialScanUtil.easyVideoInfo.getTotalNum() > 0) {
                        action = 1;
                    } else if (MobileWxSpecialScanUtil.easyChatTalkInfo.getTotalNum() > 0) {
                        action = 2;
                    } else if (MobileWxSpecialScanUtil.easyDownloadInfo.getTotalNum() +
                            MobileWxSpecialScanUtil.easyCollectEmojiInfo.getTotalNum() +
                            MobileWxSpecialScanUtil.easyCameraSaveInfo.getTotalNum() +
                            MobileWxSpecialScanUtil.easyCameraSaveMp4Info.getTotalNum() > 0) {
                        action = 3;
                    }
                    intent = new Intent(MobileAppUtil.getContext(), MobileWxDeepActivity.class);
                    // Started from the application context rather than an activity, so the
                    // new-task flag is needed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("moble_wx_clean_action", action);
                    MobileAppUtil.getContext().startActivity(intent);
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(2,"xbagg2_xq_weixin_shendu_clean_click");
                break;
            case R.id.layout_garbage_clean:
                if (TimeUtils.isFastClick(1000)) return;
                // Clean taps do nothing until the result is known.
                if (!scanComplete) {
                    return;
                }
                cleanSelectedGarbage();
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg2_xq_weixin_clean_click");
                UMMobileAgentUtil.onEvent("xbagg2_xq_weixin_clean_click");
                //上报
                ArrayList<String> list =  new ArrayList<>();
                list.add("垃圾文件");
                list.add("缓存表情");
                list.add("朋友圈缓存");
                list.add("其他缓存");
                // The report uses garbageSelectedSize as just recomputed by cleanSelectedGarbage,
                // in whole MiB. It runs even after that call has started finishing the activity.
                ReportEventUtil.reportCleanUpClick("微信专清",true,garbageSelectedSize/1024/1024,list);
                break;
            case R.id.cb_clean_wx_easy_cb:
                if (TimeUtils.isFastClick(500)) return;
                // The master checkbox toggles and then applies its new state to the four easy
                // categories, without faceOneWeek.
                cb_clean_wx_easy_cb.setSelected(!cb_clean_wx_easy_cb.isSelected());
                clickItemCheckBox(cb_clean_wx_easy_cb.isSelected(), MobileWxSpecialScanUtil.easyGarbageInfo);
                clickItemCheckBox(cb_clean_wx_easy_cb.isSelected(), MobileWxSpecialScanUtil.easyFriendInfo);
                clickItemCheckBox(cb_clean_wx_easy_cb.isSelected(), MobileWxSpecialScanUtil.easyReceiveEmojiInfo);
                clickItemCheckBox(cb_clean_wx_easy_cb.isSelected(), MobileWxSpecialScanUtil.easyOtherCache);
                showItemText();

                break;
            case R.id.cb_clean_wx_garbage_file_cb:
                if (TimeUtils.isFastClick(500)) return;
                cb_clean_wx_garbage_file_cb.setSelected(!cb_clean_wx_garbage_file_cb.isSelected());
                clickItemCheckBox(cb_clean_wx_garbage_file_cb.isSelected(), MobileWxSpecialScanUtil.easyGarbageInfo);

                // Saves the box's state in prefs under its own key, to be read elsewhere.
                PrefsUtil.getInstance().putBoolean("mobile_wx_garbage_files_checked",cb_clean_wx_garbage_file_cb.isSelected());
                showItemText();
                break;
            case R.id.rl_clean_wx_face_cache:
                if (TimeUtils.isFastClick(1000)) return;
                // Category rows open their per-category pages: received emoji with action 0,
                // friend-circle cache with 2 and other cache with 1. onResume refreshes the
                // figures when the user comes back.
                intent = new Intent(MobileAppUtil.getContext(), MobileWxEasyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("moble_wx_clean_action", 0);
                MobileAppUtil.getContext().startActivity(intent);
                break;
            case R.id.cb_clean_wx_face_cache_cb:
                if (TimeUtils.isFastClick(500)) return;
                cb_clean_wx_face_cache_cb.setSelected(!cb_clean_wx_face_cache_cb.isSelected());
                clickItemCheckBox(cb_clean_wx_face_cache_cb.isSelected(), MobileWxSpecialScanUtil.easyReceiveEmojiInfo);
                PrefsUtil.getInstance().putBoolean("mobile_wx_face_cache_checked",cb_clean_wx_face_cache_cb.isSelected());
                showItemText();
                break;
            case R.id.rl_clean_wx_friend_cache:
                if (TimeUtils.isFastClick(500)) return;
                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = onClick ,点击朋友圈缓存");
                intent = new Intent(MobileAppUtil.getContext(), MobileWxEasyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("moble_wx_clean_action", 2);
                MobileAppUtil.getContext().startActivity(intent);
                break;
            case R.id.cb_clean_wx_friend_cache_cb:
                if (TimeUtils.isFastClick(500)) return;
                cb_clean_wx_friend_cache_cb.setSelected(!cb_clean_wx_friend_cache_cb.isSelected());
                clickItemCheckBox(cb_clean_wx_friend_cache_cb.isSelected(), MobileWxSpecialScanUtil.easyFriendInfo);
                PrefsUtil.getInstance().putBoolean("mobile_wx_friends_cache_checked",cb_clean_wx_friend_cache_cb.isSelected());
                showItemText();
                break;
            case R.id.rl_clean_wx_one_week:
                if (TimeUtils.isFastClick(1000)) return;
                // The one-week row opens the content page, passing a label string instead of an
                // action number.
                intent = new Intent(MobileAppUtil.getContext(), MobileWxContentActivity.class);
                intent.putExtra("clean_content", "一周内的图片");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                MobileAppUtil.getContext().startActivity(intent);
                break;
            case R.id.cb_clean_wx_one_week_cb:
                if (TimeUtils.isFastClick(500)) return;
                cb_clean_wx_one_week_cb.setSelected(!cb_clean_wx_one_week_cb.isSelected());
                // This box acts on faceOneWeek, which is not part of the totals at the top or on
                // the clean button.
                clickItemCheckBox(cb_clean_wx_one_week_cb.isSelected(), MobileWxSpecialScanUtil.faceOneWeek);
                showItemText();
                break;
            case R.id.rl_clean_wx_before_week:
                if (TimeUtils.isFastClick(1000)) return;
                intent = new Intent(MobileAppUtil.getContext(), MobileWxEasyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("moble_wx_clean_action", 1);

                MobileAppUtil.getContext().startActivity(intent);
                break;
            case R.id.cb_clean_wx_before_week_cb:
                if (TimeUtils.isFastClick(500)) return;
                cb_clean_wx_before_week_cb.setSelected(!cb_clean_wx_before_week_cb.isSelected());
                clickItemCheckBox(cb_clean_wx_before_week_cb.isSelected(), MobileWxSpecialScanUtil.easyOtherCache);
                PrefsUtil.getInstance().putBoolean("mobile_wx_other_cache_checked",cb_clean_wx_before_week_cb.isSelected());
                showItemText();
                break;
            default:
                break;
        }
    }

    /**
     * Nulling the field after dispose makes the countdown's own null check fail, so it does not
     * restart.
     */
    private void disposeAdCountdown() {
        if (adCountdown != null) {
            adCountdown.dispose();
            adCountdown = null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_wechat_special_clear_detail_layout;
    }
    /**
     * Edits only the cloned ConstraintSet; callers apply it directly or through a delayed
     * transition. Hides the ring and path, shows the suggestion text and sets the top area to its
     * result height.
     */
    private void applySuggestLayout() {
        scanComplete = true;
        detailConstraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
        detailConstraintSet.setVisibility(R.id.clean_detail_path, View.GONE);
        detailConstraintSet.setVisibility(R.id.clean_detail_suggest, View.VISIBLE);
        // For the same side, a later connect replaces an earlier one. The big number ends up tied
        // to the top area's top and bottom, and the unit's bottom to the big number's bottom.
        detailConstraintSet.connect(R.id.tv_clean_wx_big_num, ConstraintSet.TOP, R.id.back_rl, ConstraintSet.BOTTOM);
        detailConstraintSet.connect(R.id.wx_detail_scroll, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        detailConstraintSet.connect(R.id.tv_clean_wx_big_num, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.TOP);
        detailConstraintSet.connect(R.id.tv_clean_wx_big_num, ConstraintSet.BOTTOM, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        detailConstraintSet.connect(R.id.clean_detail_suggest, ConstraintSet.BASELINE, R.id.tv_clean_wx_big_num, ConstraintSet.BASELINE);
        detailConstraintSet.connect(R.id.tv_clean_wx_mb, ConstraintSet.BOTTOM, R.id.clean_detail_suggest, ConstraintSet.TOP);
        detailConstraintSet.connect(R.id.tv_clean_wx_mb, ConstraintSet.BOTTOM, R.id.tv_clean_wx_big_num, ConstraintSet.BOTTOM);
        // Margins of 20 dp above the unit and 10 dp above the number are turned into pixels for
        // this screen's density.
        detailConstraintSet.setMargin(R.id.tv_clean_wx_mb, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(),20));
        detailConstraintSet.setMargin(R.id.tv_clean_wx_big_num, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(),10));
        detailConstraintSet.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size));
    }

    /**
     * 150 * 1024 * 1024 is 157286400 bytes. A total of exactly that size is not treated as
     * dangerous.
     */
    private void updateDangerBackground(long garbageSize) {
        // 空间在150M以下
        if (garbageSize <= 150 * 1024 * 1024) {
            dangerousSize = false;
            return;
        }
        clean_detail_top_layout.setBackgroundResource(R.drawable.clean_detail_top_bg_danger);
        dangerousSize = true;
    }

    /**
     * Chooses the normal or danger button style by the same 150 MiB limit, starts the shimmer and
     * makes the button usable.
     */
    private void updateCleanButton(long garbageSize) {
        // Returns early when the button view is missing, which also skips the shimmer start.
        if (layout_garbage_clean == null) {
            return;
        }
        if (garbageSize <= 150 * 1024 * 1024) {
            layout_garbage_clean.setBackgroundResource(R.drawable.clean_btn_scan_selector);
        } else {
            layout_garbage_clean.setBackgroundResource(R.drawable.clean_detail_button_selector_danger);
        }

        shimmer_view_container.startShimmerAnimation();
        layout_garbage_clean.setEnabled(true);
        layout_garbage_clean.setClickable(true);
    }

    /**
     * Uses >= where the other two checks use <=, so exactly 150 MiB counts as dangerous here.
     */
    private void updateCheckboxDanger(long garbageSize) {
        if (garbageSize >= 150 * 1024 * 1024) {
            setCheckboxImage(cb_clean_wx_easy_cb, R.drawable.mobile_clean_checkbox_danger);//微信垃圾文件
            setCheckboxImage(cb_clean_wx_garbage_file_cb, R.drawable.mobile_clean_checkbox_danger);//垃圾文件
            setCheckboxImage(cb_clean_wx_face_cache_cb, R.drawable.mobile_clean_checkbox_danger);//表情缓存
            setCheckboxImage(cb_clean_wx_friend_cache_cb, R.drawable.mobile_clean_checkbox_danger);//朋友圈缓存
            setCheckboxImage(cb_clean_wx_one_week_cb, R.drawable.mobile_clean_checkbox_danger);//一周内的图片
            setCheckboxImage(cb_clean_wx_before_week_cb, R.drawable.mobile_clean_checkbox_danger);//其他缓存
        }
    }

    private void setCheckboxImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Splits the formatted size into its number and unit parts for the two views, and hides both
     * when nothing is selected. Any Throwable during this is swallowed.
     */
    public void setTopNumber() {
        String garbageTotalOriginSizeStr = UnitUtils.formatSize(garbageSelectedSize);
        try {
            if (garbageSelectedSize == 0) {
                //隐藏数字及单位
                if (tv_clean_wx_mb != null) {
                    tv_clean_wx_mb.setVisibility(View.GONE);
                }
                if (tv_clean_wx_big_num != null) {
                    tv_clean_wx_big_num.setVisibility(View.GONE);
                }
            } else {
                if (tv_clean_wx_mb != null) {
                    tv_clean_wx_mb.setText(UnitUtils.getUnit(garbageTotalOriginSizeStr));
                    tv_clean_wx_mb.setVisibility(View.VISIBLE);
                }
                if (tv_clean_wx_big_num != null) {
                    tv_clean_wx_big_num.setText(UnitUtils.getValue(garbageTotalOriginSizeStr));
                    tv_clean_wx_big_num.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable t) {

        }
    }


    /**
     * Recomputes both sums first, then changes views only when all four easy categories are
     * finished. The one-week row additionally needs faceOneWeek to be finished.
     */
    public void showItemText() {
        //先判断是否扫描结束了
        //如果有选中的显示已选大小
        //如果没有选中的显示总大小
        //如果没有文件隐藏单选框并显示未发现

        garbageTotalSize = MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize() +
                MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize() +
                MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getTotalSize() +
                MobileWxSpecialScanUtil.easyOtherCache.getTotalSize();
        garbageSelectedSize = MobileWxSpecialScanUtil.easyGarbageInfo.getSelectSize() +
                MobileWxSpecialScanUtil.easyFriendInfo.getSelectSize() +
                MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getSelectSize() +
                MobileWxSpecialScanUtil.easyOtherCache.getSelectSize();
        if (MobileWxSpecialScanUtil.easyGarbageInfo.isFinished() && MobileWxSpecialScanUtil.easyFriendInfo.isFinished()
                && MobileWxSpecialScanUtil.easyReceiveEmojiInfo.isFinished() && MobileWxSpecialScanUtil.easyOtherCache.isFinished()) {
            //如果全部完成
            if (MobileWxSpecialScanUtil.easyGarbageInfo.isFinished()) {
                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = showItemText ,easyGarbageInfo");
                // Each category row follows the same rule: with a selection, the box is ticked and
                // dark text shows "selected" plus the size; without one, grey text shows the
                // total. A total of zero disables the row and box, hides the box and shows "not
                // found".
                if (MobileWxSpecialScanUtil.easyGarbageInfo.getSelectSize() > 0) {
                    if (cb_clean_wx_garbage_file_cb != null) {
                        cb_clean_wx_garbage_file_cb.setSelected(true);
                        cb_clean_wx_garbage_file_cb.setVisibility(View.VISIBLE);
                    }
                    tv_clean_wx_garbage_file_cache_size.setTextColor(0xff666666);
                    tv_clean_wx_garbage_file_cache_size.setText("已选" + UnitUtils.formatSize(MobileWxSpecialScanUtil.easyGarbageInfo.getSelectSize()));
                } else {
                    if (cb_clean_wx_garbage_file_cb != null) {
                        cb_clean_wx_garbage_file_cb.setSelected(false);
                        cb_clean_wx_garbage_file_cb.setVisibility(View.VISIBLE);
                    }
                    tv_clean_wx_garbage_file_cache_size.setTextColor(0xffcccccc);
                    if (MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize() > 0) {
                        tv_clean_wx_garbage_file_cache_size.setText(UnitUtils.formatSize(MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize()));
                    } else {
                        //无数据时展示
                        cb_clean_wx_garbage_file_cb.setEnabled(false);
                        rl_clean_wx_garbage_file.setEnabled(false);
                        tv_clean_wx_garbage_file_cache_size.setEnabled(false);
                        cb_clean_wx_garbage_file_cb.setVisibility(View.INVISIBLE);
                        tv_clean_wx_garbage_file_cache_size.setText("未发现");
                    }
                }
            }

            if (MobileWxSpecialScanUtil.easyReceiveEmojiInfo.isFinished()) {
                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = showItemText ,easyReceiveEmojiInfo");
                if (MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getSelectSize() > 0) {
                    cb_clean_wx_face_cache_cb.setSelected(true);
                    cb_clean_wx_face_cache_cb.setVisibility(View.VISIBLE);

                    tv_clean_wx_face_cache_cache_size.setTextColor(0xff666666);
                    tv_clean_wx_face_cache_cache_size.setText("已选" + UnitUtils.formatSize(MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getSelectSize()));
                } else {
                    cb_clean_wx_face_cache_cb.setSelected(false);
                    tv_clean_wx_face_cache_cache_size.setTextColor(0xffcccccc);
                    if (MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getTotalSize() > 0) {
                        cb_clean_wx_face_cache_cb.setVisibility(View.VISIBLE);
                        tv_clean_wx_face_cache_cache_size.setText(UnitUtils.formatSize(MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getTotalSize()));
                    } else {
                        //无数据时展示
                        cb_clean_wx_face_cache_cb.setEnabled(false);
                        rl_clean_wx_face_cache.setEnabled(false);
                        tv_clean_wx_face_cache_cache_size.setEnabled(false);
                        cb_clean_wx_face_cache_cb.setVisibility(View.INVISIBLE);
                        tv_clean_wx_face_cache_cache_size.setText("未发现");
                    }
                }
            }


            if (MobileWxSpecialScanUtil.easyFriendInfo.isFinished()) {
                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = showItemText ,easyFriendInfo");
                if (MobileWxSpecialScanUtil.easyFriendInfo.getSelectSize() > 0) {
                    cb_clean_wx_friend_cache_cb.setSelected(true);
                    cb_clean_wx_friend_cache_cb.setVisibility(View.VISIBLE);

                    tv_clean_wx_friend_cache_cache_size.setTextColor(0xff666666);
                    tv_clean_wx_friend_cache_cache_size.setText("已选" + UnitUtils.formatSize(MobileWxSpecialScanUtil.easyFriendInfo.getSelectSize()));
                } else {
                    cb_clean_wx_friend_cache_cb.setSelected(false);
                    tv_clean_wx_friend_cache_cache_size.setTextColor(0xffcccccc);
                    if (MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize() > 0) {
                        cb_clean_wx_friend_cache_cb.setVisibility(View.VISIBLE);
                        tv_clean_wx_friend_cache_cache_size.setText(UnitUtils.formatSize(MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize()));
                    } else {
                        //无数据时展示
                        cb_clean_wx_friend_cache_cb.setEnabled(false);
                        rl_clean_wx_friend_cache.setEnabled(false);
                        tv_clean_wx_friend_cache_cache_size.setEnabled(false);
                        cb_clean_wx_friend_cache_cb.setVisibility(View.INVISIBLE);
                        tv_clean_wx_friend_cache_cache_size.setText("未发现");
                    }
                }
            }


            if (MobileWxSpecialScanUtil.faceOneWeek.isFinished()) {
                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = showItemText ,faceOneWeek");
                if (MobileWxSpecialScanUtil.faceOneWeek.getSelectSize() > 0) {
                    cb_clean_wx_one_week_cb.setSelected(true);
                    cb_clean_wx_one_week_cb.setVisibility(View.VISIBLE);

                    tv_clean_wx_one_week_cache_size.setTextColor(0xff666666);
                    tv_clean_wx_one_week_cache_size.setText("已选" + UnitUtils.formatSize(MobileWxSpecialScanUtil.faceOneWeek.getSelectSize()));

                } else {
                    cb_clean_wx_one_week_cb.setSelected(false);
                    tv_clean_wx_one_week_cache_size.setTextColor(0xffcccccc);
                    if (MobileWxSpecialScanUtil.faceOneWeek.getTotalSize() > 0) {
                        cb_clean_wx_one_week_cb.setVisibility(View.VISIBLE);
                        tv_clean_wx_one_week_cache_size.setText(UnitUtils.formatSize(MobileWxSpecialScanUtil.faceOneWeek.getTotalSize()));
                    } else {
                        //无数据时展示
                        cb_clean_wx_one_week_cb.setEnabled(false);
                        rl_clean_wx_one_week.setEnabled(false);
                        tv_clean_wx_one_week_cache_size.setEnabled(false);
                        cb_clean_wx_one_week_cb.setVisibility(View.INVISIBLE);
                        tv_clean_wx_one_week_cache_size.setText("未发现");
                    }
                }
            }

            if (MobileWxSpecialScanUtil.easyOtherCache.isFinished()) {
                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = showItemText ,faceBeforeWeek");
                if (MobileWxSpecialScanUtil.easyOtherCache.getSelectSize() > 0) {
                    cb_clean_wx_before_week_cb.setSelected(true);
                    cb_clean_wx_before_week_cb.setVisibility(View.VISIBLE);
                    tv_clean_wx_before_week_cache_size.setTextColor(0xff666666);
                    tv_clean_wx_before_week_cache_size.setText("已选" + UnitUtils.formatSize(MobileWxSpecialScanUtil.easyOtherCache.getSelectSize()));

                } else {
                    cb_clean_wx_before_week_cb.setSelected(false);
                    tv_clean_wx_before_week_cache_size.setTextColor(0xffcccccc);
                    if (MobileWxSpecialScanUtil.easyOtherCache.getTotalSize() > 0) {
                        cb_clean_wx_before_week_cb.setVisibility(View.VISIBLE);
                        tv_clean_wx_before_week_cache_size.setText(UnitUtils.formatSize(MobileWxSpecialScanUtil.easyOtherCache.getTotalSize()));
                    } else {
                        //无数据时展示
                        cb_clean_wx_before_week_cb.setEnabled(false);
                        rl_clean_wx_before_week.setEnabled(false);
                        tv_clean_wx_before_week_cache_size.setEnabled(false);
                        cb_clean_wx_before_week_cb.setVisibility(View.INVISIBLE);
                        tv_clean_wx_before_week_cache_size.setText("未发现");
                    }
                }
            }
            if (MobileWxSpecialScanUtil.easyGarbageInfo.isFinished() && MobileWxSpecialScanUtil.easyFriendInfo.isFinished()
                    && MobileWxSpecialScanUtil.easyReceiveEmojiInfo.isFinished() && MobileWxSpecialScanUtil.easyOtherCache.isFinished()) {
                ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = showItemText ,全finish");
                // The master row: with garbage and a selection, the button reads "clean" with the
                // selected size and is enabled. With garbage but no selection, it reads "one-tap
                // clean" with no size.
                if (garbageTotalSize > 0) {
                    if (garbageSelectedSize > 0) {
                        tv_clean_wx_easy_cache_size.setText("已选" + UnitUtils.formatSize(garbageSelectedSize));
                        tv_clean_wx_easy_cache_size.setTextColor(0xff666666);
                        tv_garbage_clean_size.setVisibility(View.VISIBLE);
                        tv_garbage_clean_size.setText(UnitUtils.formatSize(garbageSelectedSize));
                        tv_garbage_clean.setText("清理 ");
                        layout_garbage_clean.setEnabled(true);
                        layout_garbage_clean.setClickable(true);
                        cb_clean_wx_easy_cb.setSelected(true);
                    } else {
                        tv_clean_wx_easy_cache_size.setText(UnitUtils.formatSize(garbageTotalSize));
                        tv_clean_wx_easy_cache_size.setTextColor(0xffcccccc);
                        tv_garbage_clean.setText("一键清理");
                        tv_garbage_clean_size.setVisibility(View.GONE);
                        cb_clean_wx_easy_cb.setSelected(false);
                    }
                    cb_clean_wx_easy_cb.setVisibility(View.VISIBLE);
                } else {
                    //无垃圾时展示
                    if (garbageSelectedSize > 0 && scanComplete) {
                        tv_garbage_clean.setText("一键清理 ");
                        tv_garbage_clean_size.setVisibility(View.VISIBLE);
                        tv_garbage_clean_size.setText(UnitUtils.formatSize(garbageSelectedSize));
                    } else {
                        tv_garbage_clean.setText("一键清理 ");
                        tv_garbage_clean_size.setVisibility(View.GONE);
                    }
                    cb_clean_wx_easy_cb.setSelected(false);
                    tv_clean_wx_easy_cache_size.setText("未发现");
                    tv_clean_wx_easy_cache_size.setTextColor(0xffcccccc);
                }
            }
        }
    }

    /**
     * Builds a new animator on each call that turns the ring from 0 to 359 degrees once per 1000
     * ms, linearly and without end.
     */
    private void startScanAnimation() {
        ALog.i("Ravelin:Class name = WxSpecialCleanDetailFragment ,methodname = startScanAnimation ,");
        scanRotateAnimator = ObjectAnimator.ofFloat(clean_detail_progress, "rotation", 0, 359);
        scanRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanRotateAnimator.setInterpolator(new LinearInterpolator());
        scanRotateAnimator.setDuration(1000);
        if (!scanRotateAnimator.isRunning()) {
            scanRotateAnimator.start();
        }
    }

    /**
     * Cancels the spin but keeps the animator, whereas releaseScanAnimation also drops the
     * reference.
     */
    private void stopScanAnimation() {
        if (scanRotateAnimator != null && scanRotateAnimator.isRunning()) {
            scanRotateAnimator.cancel();
        }
    }

    private void releaseScanAnimation() {
        if (scanRotateAnimator != null) {
            scanRotateAnimator.cancel();
            scanRotateAnimator = null;
        }
    }
}
