/*
 * Shows a Baidu content feed (a CpuAdView) inside a container and, when a stored switch allows it,
 * an interstitial ad on entry. initView builds the feed if a network is present, then checks the
 * interaction switch. showInteractionAd reads the stored interstitial config and chooses between
 * showing every time and a capped count. showInteractionAdByType then opens either a half-screen
 * activity or an interstitial with callbacks. Lifecycle events and the back key are passed to the
 * current CpuAdView, which the close button destroys and rebuilds. The capped mode keeps its
 * shown-count inside the same preferences object it reads.
 */
package com.syrolia.assist.mine.view;

import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.xinhu.shadu.R;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;

import java.util.Calendar;

/**
 * 百度信息流视频
 * */
public class BDVideoActivity extends BaseActivity {
    /**
     * Static, so the value outlives this activity instance: if a later config has no common switch
     * list, the previous app id (or the empty default) is passed to the new CpuAdView.
     */
    private static String adAppId ="";
    private EditText appsIdEdit;
    private RelativeLayout cpuVideoContainer;
    private CpuAdView cpuAdView;
    private View closeButton;
    private ImageView loadingImage;
    /**
     * Placement id passed to every CpuAdView that loadCpuAd creates.
     */
    private static final int PLACEMENT_ID = 1085;
    private boolean interactionAdEnabled ;
    private boolean adShown = false;
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initView() {
        // Tapping this view hides it, removes and destroys the current feed view, and builds a
        // fresh one through loadCpuAd.
        closeButton = findViewById(R.id.settings);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButton.setVisibility(View.GONE);
                cpuVideoContainer.removeView(cpuAdView);
                if (cpuAdView != null) {
                    cpuAdView.onDestroy();
                    cpuAdView = null;
                }
                loadCpuAd();
            }
        });
        appsIdEdit = findViewById(R.id.appsid);
        cpuVideoContainer = findViewById(R.id.cpu_video_container);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        // With no network the feed is never created, so cpuAdView stays null and the resume, pause
        // and back-key forwarding below do nothing; a no-network image is shown instead.
        if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            loadCpuAd();
        } else {
            loadingImage.setImageResource(R.drawable.no_net);
        }




        // Only a stored value of exactly 1 enables the interstitial; a missing key reads as 0 and
        // disables it.
        interactionAdEnabled = (PrefsUtil.getInstance().getInt("mobile_news_detail_interaction_ad_switch", 0) == 1);
        if (interactionAdEnabled) {
            showInteractionAd();
        }


    }
    /**
     * Does nothing offline or when the stored config is missing or has a zero resource; otherwise
     * it shows the ad once per entry (mode 0) or while the shown-count is below the allowed count
     * (mode 2).
     */
    private void showInteractionAd() {
        if (!NetWorkUtils.hasNetwork(this)){
            ALog.i("Tracer:Class name = BDVideoActivity ,methodname = handleInteractionAd ,无网络不处理");
            return;
        }
        MobileAdConfigBean outUrlResource = PrefsUtil.getInstance().getObject("mobile_outurls_chapin_ad_code", MobileAdConfigBean.class);


        if (outUrlResource != null && outUrlResource.getDetail() != null && outUrlResource.getDetail().getResource() != 0) {
            ALog.i("Tracer:Class name = BDVideoActivity ,methodname = handleInteractionAd ," );
            MobileAdConfigBean.DetailBean detail = outUrlResource.getDetail();
            // For a non-self type 3 ad, an assembled ad is requested before the display-mode
            // check, even if the display cap then blocks showing.
            if (detail.getAdType() == 3 && detail.getIsSelfAd() == 0 && detail.getResource() != 0) {
                LogUtils.i("Lqm selfad fuck request type3");
                MobileAdUtils
                        .requestAssembleAd("mobile_outurls_chapin_ad_code");
            }
            LogUtils.i("Lqm webtests detail.getDisplayMode():" + detail.getDisplayMode());
            if (detail.getDisplayMode() == 0) {
                showInteractionAdByType(outUrlResource);
                adShown = true;
            }  else if (detail.getDisplayMode() == 2) {
                ALog.i( "Tracer:Class name = BDVideoActivity ,methodname = handleBackSplashAd ,222" );
                // Resets the cap once it is used up and TimeUtils.isAfterADay is true for its key;
                // e.g. displayCount 3 and hasDisplayCount 3 become 3 and 0, and the reset is saved
                // back to preferences.
                if (detail.getDisplayCount() == detail.getHasDisplayCount() && TimeUtils.isAfterADay("mobile_bdvideo_insert_ad_tag_time")){
                    detail.setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject("mobile_outurls_chapin_ad_code", outUrlResource);
                }
                // e.g. displayCount 3 with hasDisplayCount 1 shows the ad; with 3 and no reset
                // above it is skipped.
                if (detail.getHasDisplayCount() < detail.getDisplayCount()){
                    ALog.i( "Tracer:Class name = BDVideoActivity ,methodname = processDisplayCount ," );
                    showInteractionAdByType(outUrlResource);
                    adShown = true;
                }
            }
        }
    }

    /**
     * Self ads and type 3 open InterAdHalfScreenActivity (self ads also pass self_first); type 2
     * goes through AdConfigManager; any other type shows nothing.
     */
    private void showInteractionAdByType(MobileAdConfigBean outUrlResource) {
        int adType = outUrlResource.getDetail().getAdType();
        if (outUrlResource.getDetail().getIsSelfAd() == 1) {
            Intent intent = new Intent(this, InterAdHalfScreenActivity.class);
            intent.putExtra("from","MobileOutUrlActivity");
            intent.putExtra("self_first", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (adType == 3) {
            //处理广点通原生自渲染
            ALog.i("Tracer:Class name = BDVideoActivity ,methodname = requestInteractionAd ,处理广点通原生自渲染");
            Intent intent = new Intent(this, InterAdHalfScreenActivity.class);
            intent.putExtra("from","MobileOutUrlActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (adType == 2) {
            // Only this type 2 path raises the stored shown-count, and only when the ad actually
            // presents.
            AdConfigManager.getInstance().getInterteristalAdConfig(outUrlResource, null, this, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADDismissed() {
                    ALog.i("Tracer:Class name = BDVideoActivity ,methodname =requestInteractionAd onADDismissed ,");
                }

                @Override
                public void onNoAD() {
                    ALog.i("Tracer:Class name = BDVideoActivity ,methodname =requestInteractionAd onNoAD ,");
                }

                @Override
                public void onADPresent() {
                    ALog.i("Tracer:Class name = BDVideoActivity ,methodname =requestInteractionAd onADPresent ,");
                    if (outUrlResource.getDetail().getDisplayMode() == 2){
                        // True when this showing uses the last allowed slot; e.g. displayCount 3
                        // and hasDisplayCount 2 record the current time in milliseconds as a
                        // string.
                        if (outUrlResource.getDetail().getDisplayCount() == outUrlResource.getDetail().getHasDisplayCount() + 1){
                            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                            PrefsUtil.getInstance().putString("mobile_news_detail_interation_ad_last_time", currentTimeMillis + "");
                        }
                        // The count is raised on a freshly read copy of the stored object and
                        // written back; outUrlResource itself keeps its old count.
                        MobileAdConfigBean data = PrefsUtil.getInstance().getObject("mobile_outurls_chapin_ad_code", MobileAdConfigBean.class);
                        data.getDetail().setHasDisplayCount(data.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject("mobile_outurls_chapin_ad_code",data);
                    }
                    ReportUtil.reportAd(0, outUrlResource);
                }

                @Override
                public void onADClicked() {
                    ALog.i("Tracer:Class name = BDVideoActivity ,methodname =requestInteractionAd onADClicked ,");
                    ReportUtil.reportAd(1, outUrlResource);
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The 800 ms delay means the null and network checks use the state when the runnable runs,
        // not when onResume was called; any Throwable from the SDK is swallowed.
        cpuVideoContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext()) && cpuAdView != null) {
                    try {
                       cpuAdView.onResume();
                    } catch (Throwable e) {

                    }
                }
            }
        }, 800);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cpuAdView != null) {
            try {
                cpuAdView.onPause();
            } catch (Throwable e) {

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is not cleared here; this is the final cleanup of the feed view.
        if (cpuAdView != null) {
            cpuAdView.onDestroy();
        }


    }

    /**
     * Leaves cpuAdView unchanged (null after a close tap) when the ad position fails validation.
     * Otherwise it creates the feed view with the configured app id and adds it to fill the
     * container.
     */
    private void loadCpuAd() {
        if (!MobileAdUtils.isAdAvailable("mobile_adnews_baidu_code")) {  //校验广告位置的合法性
            LogUtils.e("aggad","大兄弟 位置配错啦 = mobile_adnews_baidu_code");
            return;
        }
        MobileAdConfigBean mobile_adnews_baidu_codeAdConfig = MobileAdUtils.getMobileAdConfigBean("mobile_adnews_baidu_code");
        //获取广告APP_ID
        if (mobile_adnews_baidu_codeAdConfig != null && mobile_adnews_baidu_codeAdConfig.getDetail() != null && mobile_adnews_baidu_codeAdConfig.getDetail().getCommonSwitch() != null) {
            // Only the first entry of the common switch list supplies the app id.
            adAppId = mobile_adnews_baidu_codeAdConfig.getDetail().getCommonSwitch().get(0).getAppId();
            LogUtils.e("aggad", "APP_ID===" + adAppId);
        }
        // 创建CpuAdView实例
        cpuAdView = new CpuAdView(this, adAppId, PLACEMENT_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cpuVideoContainer.addView(cpuAdView, params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The feed view gets the key first; if it reports the key as handled, the activity's
        // default handling (such as finishing on back) is skipped.
        if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext()) && cpuAdView != null && cpuAdView.onKeyBackDown(keyCode,
                event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true if the view is not fully on screen, if any ancestor is not VISIBLE, or if a
     * later sibling of the view or of any ancestor overlaps the view's on-screen rectangle.
     */
    public boolean isViewCovered(View view) {
        Rect currentViewRect = new Rect();
        boolean partVisible = view.getGlobalVisibleRect(currentViewRect);
        // Fully visible means the visible rectangle is at least the measured size; e.g. 300 px
        // visible of a 400 px measured height counts as covered.
        boolean totalViewVisible = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
        boolean exceptedVisible = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        boolean totalViewVisibles = partVisible && totalViewVisible && exceptedVisible;
        if (!totalViewVisibles) {
            return true;
        }

        View view1 = view;
        while (view1.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) view1.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) {
                return true;
            }
            // Children at higher indexes are drawn on top, so only those are tested. For example,
            // a view at index 1 of 3 children is tested against child 2 only.
            int start = indexOfChild(view1, currentParent) + 1;
            for (int i = start; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                if (Rect.intersects(viewRect, otherViewRect)) {
                    return true;
                }
            }
            view1 = currentParent;

        }
        return false;
    }


    /**
     * When the child is not found the loop runs to the end, and the child count is returned, so
     * the caller's sibling loop runs zero times.
     */
    private int indexOfChild(View child, ViewGroup viewGroup) {
        int index;
        for (index = 0; index < viewGroup.getChildCount(); index++) {
            if (viewGroup.getChildAt(index) == child) {
                break;
            }
        }
        return index;

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bd_video;
    }
}
