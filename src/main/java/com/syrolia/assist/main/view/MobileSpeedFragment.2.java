package com.syrolia.assist.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.AppUtil2;
import com.seldeno.next.util.FileUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.DynamicFunctionBean;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.update.UpgradeManager;
import com.syrolia.assist.update.bean.UpdateTaskBean;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Home-screen fragment that fills the function entries from a DynamicFunctionBean, plays the
 * finger guide animation and shows or hides the upgrade hint.
 */
public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback, Mobile360InteractAdContract.View {
    public static final String ANTIVIRUS_CLICK = "antivirus_click";
    private static final long THREE_MINUTES_MILLIS = 180000;

    private boolean fingerAnimating;

    ImageView img_main_temperature_view;
    TextView tv_main_temperature_name;
    TextView tv_main_temperature_desc;

    ImageView img_main_garbage_view;
    TextView tv_main_garbage_name;
    TextView tv_main_garbage_desc;

    ImageView img_main_video_view;
    TextView tv_main_video_name;
    TextView tv_main_video_desc;


    ImageView img_main_net_view;
    TextView tv_main_net_name;
    TextView tv_main_net_desc;

    ImageView img_main_wlan_view;
    TextView tv_main_wlan_name;
    TextView tv_main_wlan_desc;

    ImageView img_main_game_view;
    TextView tv_main_game_name;
    TextView tv_main_game_desc;


    ImageView img_main_protect_eyes_view;
    TextView tv_main_protect_eyes_name;
    TextView tv_main_protect_eyes_desc;


    ImageView img_main_wechat_view;
    TextView tv_main_wechat_name;
    TextView tv_main_wechat_desc;
    TextView tv_app_update;
    CustomMainHeadZoomScrollView main_scroll_view;
    ImageView iv_wifi_speed_unlock;

    private boolean isNetDeblockPending;

    private DynamicFunctionBean dynamicFunctionBean;
    private DynamicFunctionBean.DetailBean functionDetail;
    private DynamicFunctionBean.DetailBean videoDetail;
    private DynamicFunctionBean.DetailBean videoDetail2;
    private DynamicFunctionBean.DetailBean netDetail;
    private DynamicFunctionBean.DetailBean wechatDetail;
    private DynamicFunctionBean.DetailBean gameDetail;
    private DynamicFunctionBean.DetailBean garbageDetail;
    private DynamicFunctionBean.DetailBean protectEyesDetail;

    private ObjectAnimator fingerAnimator;
    private AnimatorSet fingerAnimatorSet;
    FrameLayout adContainer;
    GdtAdContainer gdtAdContainer;
    private Disposable clockDisposable;

    /**
     * 加载手指滑动的动画
     */
    private void playFingerAnimation(final ImageView finger) {
        // Stays true for the whole sequence and is cleared only when the final fade-out ends, so
        // it covers the slide, the tap flicker and the fade.
        fingerAnimating = true;
        finger.setImageResource(R.drawable.finger_normal);
        finger.setVisibility(View.VISIBLE);

        // The finger slides up 130 px while fading in, both over the same 1000 ms linear run.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(finger, "translationY", 0, -130f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(finger, "alpha", 0, 1);
        fingerAnimatorSet = new AnimatorSet();
        fingerAnimatorSet.setDuration(1000);
        fingerAnimatorSet.setInterpolator(new LinearInterpolator());
        fingerAnimatorSet.playTogether(objectAnimator, objectAnimator2);
        fingerAnimatorSet.start();

        // The listener uses only onAnimationEnd, so registering it after start() still receives
        // the end of this run.
        fingerAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Timeline after the slide ends: tab image at 0 ms, normal at 500 ms, tab again at
                // 1000 ms, then a 500 ms fade from 1200 ms, finishing about 2700 ms after the
                // slide began.
                finger.setImageResource(R.drawable.finger_tab);
                CommonAppUtils.postDelay(getActivity(), finger, 500L, () -> finger.setImageResource(R.drawable.finger_normal));
                CommonAppUtils.postDelay(getActivity(), finger, 1000L, () -> finger.setImageResource(R.drawable.finger_tab));
                fingerAnimator = ObjectAnimator.ofFloat(finger, "alpha", 1, 0);
                fingerAnimator.setDuration(500);
                fingerAnimator.setStartDelay(1200);
                fingerAnimator.start();
                fingerAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        finger.setImageResource(R.drawable.finger_normal);
                        fingerAnimating = false;
                    }
                });
            }
        });
    }

    /**
     * 更新数据显示
     */
    private void updateFunctionEntries() {
        // Views and resources are touched below, so nothing is done once the host activity is gone
        // or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        List<DynamicFunctionBean.DetailBean> detailBeans = dynamicFunctionBean.getDetail();
        for (DynamicFunctionBean.DetailBean detail : detailBeans) {
            // Only entries with functionType "1" change the screen; each funcName maps to one
            // fixed slot, so a repeated name overwrites the earlier one.
            if ("1".equals(detail.getFunctionType())) {
                switch (detail.getFuncName()) {
                    case "手机降温":
                        functionDetail = detail;
                        tv_main_temperature_name.setText(functionDetail.getIndexName());
                        tv_main_temperature_desc.setText(functionDetail.getSubTitle());
                        ImageLoaderUtils.display(getContext(), img_main_temperature_view, functionDetail.getIndexIcon(), R.drawable.img_activity_main_temperature_normal, R.drawable.img_activity_main_temperature_normal);
                        break;
                    case "短视频专清":
                        videoDetail = detail;
                        tv_main_video_name.setText(videoDetail.getIndexName());
                        // The existing description is replaced only when it is non-empty and has
                        // no digits; text with numbers is kept, and an empty description stays
                        // empty.
                        String scanResult = tv_main_video_desc.getText().toString();
                        if (!TextUtils.isEmpty(scanResult) && !MobileAppUtil.hasDigit(scanResult)){
                            tv_main_video_desc.setText(""+videoDetail.getSubTitle());
                        }
                        // While the description is drawn in white, the configured GIF is not
                        // loaded and the current icon is left as it is.
                        if (tv_main_video_desc != null && tv_main_video_desc.getCurrentTextColor() != getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                            ImageLoaderUtils.displayGif(getContext(), img_main_video_view, videoDetail.getIndexIcon(), R.drawable.img_activity_main_video_normal, R.drawable.img_activity_main_video_normal);
                        }
                        break;
                    case "微信专清":
                        wechatDetail = detail;
                        tv_main_wechat_name.setText(wechatDetail.getIndexName());
                        tv_main_wechat_desc.setText(wechatDetail.getSubTitle());
                        if (tv_main_wechat_desc != null && tv_main_wechat_desc.getCurrentTextColor() != getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                            ImageLoaderUtils.displayGif(getContext(), img_main_wechat_view, wechatDetail.getIndexIcon(), R.drawable.img_activity_main_wx_normal, R.drawable.img_activity_main_wx_normal);
                        }
                        break;
                    case "垃圾清理":
                        garbageDetail = detail;
                        tv_main_garbage_name.setText(garbageDetail.getIndexName());
                        tv_main_garbage_desc.setText(garbageDetail.getSubTitle());
                        ImageLoaderUtils.displayGif(getContext(), img_main_garbage_view, garbageDetail.getIndexIcon(), R.drawable.img_activity_main_garbage_normal, R.drawable.img_activity_main_garbage_normal);
                        break;
                    case "护眼模式":
                        protectEyesDetail = detail;
                        if (TimeUtils.isRightTimeZone("07:00", "22:00")) {//如果在07:00~22:00之间，显示护眼模式
                            tv_main_protect_eyes_name.setText(protectEyesDetail.getIndexName());
                            tv_main_protect_eyes_desc.setText(protectEyesDetail.getSubTitle());
                        }
                        // The icon follows the text color only, not the 07:00 to 22:00 window that
                        // governs the texts above.
                        if (tv_main_protect_eyes_desc != null && tv_main_protect_eyes_desc.getCurrentTextColor() != getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                            ImageLoaderUtils.displayGif(getContext(), img_main_protect_eyes_view, protectEyesDetail.getIndexIcon(), R.drawable.img_activity_main_protect_eyes_normal, R.drawable.img_activity_main_protect_eyes_normal);
                        }
                        break;
                    case "游戏加速":
                        gameDetail = detail;
                        tv_main_game_name.setText(gameDetail.getIndexName());
                        tv_main_game_desc.setText(gameDetail.getSubTitle());
                        ImageLoaderUtils.display(getContext(), img_main_game_view, gameDetail.getIndexIcon(), R.drawable.img_activity_main_game_normal, R.drawable.img_activity_main_game_normal);
                        break;
                    case "网络加速":
                        netDetail = detail;
                        tv_main_net_name.setText(netDetail.getIndexName());
                        tv_main_net_desc.setText(netDetail.getSubTitle());
                        ImageLoaderUtils.display(getContext(), img_main_net_view, netDetail.getIndexIcon(), R.drawable.img_activity_main_net_normal, R.drawable.img_activity_main_net_normal);
                        // The unlock badge needs all three: the entry asks for video unlock, the
                        // stored unlock flag is false, and at least one of the two unlock ad codes
                        // is available.
                        if (detail.getIsVideoUnlock() == 1 && !Sp.getBoolean("hasWifiSpeedUnlocked")) {
                            if (MobileAdUtils.isAdAvailable("mobile_sq_ad_unlock_video_code_1") || MobileAdUtils.isAdAvailable("mobile_sq_ad_unlock_video_code_2")) {
                                iv_wifi_speed_unlock.setVisibility(View.VISIBLE);
                                isNetDeblockPending = true;
                                //上报网络解锁曝光
                                MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_sy_webspeed_deblocking_show");
                                UMMobileAgentUtil.onEvent("xbagg_sy_webspeed_deblocking_show");
                            }
                        }
                        break;
                    case "免费WIFI":
                        videoDetail2 = detail;
                        tv_main_wlan_name.setText(videoDetail2.getIndexName());
                        tv_main_wlan_desc.setText(videoDetail2.getSubTitle());
                        ImageLoaderUtils.display(getContext(), img_main_wlan_view, videoDetail2.getIndexIcon(), R.drawable.img_activity_main_wlan_optimize_normal, R.drawable.img_activity_main_wlan_optimize_normal);
                        break;
                }
            }
        }
    }

    private void scheduleVersionCheck() {
        // Runs 3000 ms after scheduling, on the scroll view's handler.
        main_scroll_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                long lastTime = PrefsUtil.getInstance().getLong("time_last_version_update");
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the request is made at most once per day
                // after the stored time.
                if (now - lastTime > 24 * 60 * 60 * 1000) {
                    checkAppUpgrade();
                }
            }
        }, 3000);
    }

    private void  refreshUpdateTextVisibility(){
        clockDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe( ObservableEmitter<Boolean> e) throws Exception {
                // Starts from the stored flag; the file check below overrides it only when the
                // upgrade directory resolves to a non-empty path.
                boolean hasNewVerApk= PrefsUtil.getInstance().getBoolean("show_update_text_in_main_page");

                String path=null;
                try {
                    path=FileUtil.getDir(FileUtil.StoragePaths.UPGRADE_DIR);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if(!TextUtils.isEmpty(path)) {//若存在新版本apk安装包，且版本号大于当前版本，则显示
                    // The directory path is joined directly to the package name, so it must
                    // already end with a separator.
                    File apk = new File(path.concat(AppUtil2.getPackageName()).concat(".apk"));
                    if (apk.exists()){
                        String newApkVer= MobileAppUtil.getUninstallApkVerName(path);
                        // An APK whose version name is empty keeps the stored flag unchanged and
                        // is not deleted.
                        if (!TextUtils.isEmpty(newApkVer)) {
                            // A result of 1 means the downloaded APK is newer than "3.0.9"; any
                            // other result deletes the file and hides the hint.
                            if (MobileAppUtil.compareVersion(newApkVer, "3.0.9") == 1) {
                                hasNewVerApk = true;
                            } else {
                                apk.deleteOnExit();
                                try {
                                    FileUtils.forceDelete(apk);
                                } catch (IOException ioException) {
                                    ioException.printStackTrace();
                                }
                                hasNewVerApk = false;
                            }
                        }
                    }else {
                        hasNewVerApk = false;
                    }

                }
                // Exactly one value is emitted per call.
                e.onNext(hasNewVerApk);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe((hasNewVerApk)->
        {
            if (hasNewVerApk) {
                tv_app_update.setVisibility(View.VISIBLE);
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sy_logo_upgrade_show");
                UMMobileAgentUtil.onEvent("xbagg_sy_logo_upgrade_show");
            } else {
                tv_app_update.setVisibility(View.GONE);
            }
        },(e-> ignoreRequestError(e)));
    }

    private void checkAppUpgrade() {
        // Without a network no request is made and the hint is left as it is.
        if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            new UpgradeManager(getActivity()).requestUpgradeInfo(new UpgradeManager.NewVersionCallback() {
                @Override
                public void haveNewVersion(boolean haveNew) {
                    // Only a "no new version" answer clears the stored flag, so the next file
                    // check starts from false.
                    if (!haveNew) {
                        PrefsUtil.getInstance().putBoolean("show_update_text_in_main_page", false);
                        tv_app_update.setVisibility(View.GONE);
                    }
                }
            }, new UpgradeManager.ResponseCallback() {
                @Override
                public void onResponse(UpdateTaskBean updateTaskBean) {
                    // Any response hides the hint, whatever it contains.
                    tv_app_update.setVisibility(View.GONE);
                }
            });
        }
    }
}
