/*
 * Decides, just before the finish page, whether to open an ad screen first, and launches it from
 * the held Activity. isToFinishPreAd reads the stored ad config for the given code and, depending
 * on its settings, starts a full-video activity, the splash activity or FinishPreActivity. It
 * returns true only when a screen was actually started. Full-video and pre-page screens are
 * started for a result with REQUEST_CODE, so the caller's result handling must watch for that
 * code; the splash screen is started plainly and is reported through isToAnimBackSplash instead.
 */
package com.syrolia.assist.finish.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.widget.TransitionUtils;

public class FinishHelper {
    /**
     * Request code for every screen this class starts for a result, including those started
     * through transitionTo.
     */
    public static final int REQUEST_CODE = 1;
    private Activity mActivity;
    /**
     * Only ever set to true here, so after one splash launch it stays true for the rest of this
     * helper's life.
     */
    private boolean isToAnimBackSplash;

    public FinishHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 判断是否需要跳转到完成页之前的广告页
     */
    public boolean isToFinishPreAd(FinishConfigBean bean, String code, int from) {
        // A null config or an empty code skips every check and ends in return false; beyond that,
        // only getAnimAd() == 1 lets any pre-finish ad open.
        if (bean != null && !TextUtils.isEmpty(code)) {
            LogUtils.logi("AggAd", "mFinishPreAdCode======" + bean.getAnimAd());
            if (bean.getAnimAd() == 1) {
                MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(code);
                // Without a stored config or its detail nothing can be chosen, so no ad screen
                // opens.
                if (mobileAdConfigBean == null || mobileAdConfigBean.getDetail() == null) {
                    return false;
                }
                MobileAdConfigBean.DetailBean detail = mobileAdConfigBean.getDetail();
                // Per-code key that TimeUtil.isNextDay uses to detect a new day; for example code
                // "abc" gives "abc_next_day_key".
                String nextDayTimeKey = code + "_next_day_key";
                //新的一天更新值,自循环
                if (TimeUtil.isNextDay(nextDayTimeKey)) {
                    LogUtils.logi("AggAd", "mFinishPreAdCode==2====" + detail.getAdType());
                    // On a new day both the displayed and shown counters are reset to zero and the
                    // config is written back under code, so later reads for this code, including
                    // the frequency check in the displayMode 2 branch, start from zero.
                    mobileAdConfigBean.getDetail().setHasDisplayCount(0);
                    mobileAdConfigBean.getDetail().setHasShowCount(0);
                    PrefsUtil.getInstance().putObject(code, mobileAdConfigBean);
                }
                // The N-times switch branch takes priority. When MobileAdUtils reports it open for
                // this detail and the ad available for code, NSwitchStyleConfig supplies the ad
                // type and resource, and the displayMode branches below are not consulted. This
                // branch makes no network check.
                if (MobileAdUtils.isOpenNTimesSwitchAd(detail) && MobileAdUtils.isAdAvailable(code)) {
                    int adType = mobileAdConfigBean.getDetail().getNSwitchStyleConfig().getAdType();
                    int adResource = mobileAdConfigBean.getDetail().getNSwitchStyleConfig().getAdResource();
                    LogUtils.d("aggad", "isToFinishPreAd; 开启了N次切换逻辑 NSwitchAdType:" + adType + ",NSwitchResource:" + adResource);
                    // adType 5 picks the activity from adResource: 10 opens TtFullVideoAdActivity,
                    // 2 opens GdtFullVideoAdActivity, and 20 opens MotiveVideoActivity with the
                    // code as key_video_ad_code. Any other resource leaves the component null, so
                    // nothing starts and the method ends with false.
                    if (adType == 5) {
                        Intent intent = new Intent();
                        if (adResource == 10) {
                            intent.setClass(mActivity, TtFullVideoAdActivity.class);
                        } else if (adResource == 2) {
                            intent.setClass(mActivity, GdtFullVideoAdActivity.class);
                        } else if (adResource == 20) {
                            intent.setClass(mActivity, MotiveVideoActivity.class);
                            intent.putExtra("key_video_ad_code", code);
                        }
                        // These extras (two fixed flags, the finish style from bean and the pre-ad
                        // code) are added whichever resource was matched.
                        intent.putExtra("key_is_common_ttfull_videoad", false);
                        intent.putExtra("key_from_finish_style2", true);
                        intent.putExtra("key_finish_type", bean.getFinishStyle());
                        intent.putExtra("key_finish_pre_code", code);
                        // setClass is the only call that sets the component on this intent, so
                        // this check is what stops a launch when no resource matched.
                        if (intent.getComponent() != null) {
                            mActivity.startActivityForResult(intent, REQUEST_CODE);
                            return true;
                        }
                    } else if (adType == 11) {
                        Intent intent = new Intent();
                        if (adResource == 2) {
                            intent.setClass(mActivity, GdtPlaqueFullVideoAdActivity.class);
                            intent.putExtra("key_is_common_ttfull_videoad", false);
                            intent.putExtra("key_from_finish_style2", true);
                            intent.putExtra("key_finish_type", bean.getFinishStyle());
                            intent.putExtra("key_finish_pre_code", code);
                            if (intent.getComponent() != null) {
                                mActivity.startActivityForResult(intent, REQUEST_CODE);
                                return true;
                            }
                        }
                    } else if (adType == 1) {
                        // When FinishAdManager.isIsAnimBackAdMoveUp() is true, no splash opens and
                        // false is returned immediately, so the caller continues without a pre-ad.
                        if (FinishAdManager.isIsAnimBackAdMoveUp()) return false;
                        Intent intent = new Intent();
                        // adType 1 opens NormalSplashActivity with the code and the caller's from
                        // value. It uses startActivity, not a result request, so the launch is
                        // recorded in isToAnimBackSplash instead.
                        intent.setClass(mActivity, NormalSplashActivity.class);
                        intent.putExtra("KEY_SPLASH_AD_CODE", code);
                        intent.putExtra("from", from);
                        intent.putExtra("back_from_dhh_ad", true);
                        if (intent.getComponent() != null) {
                            mActivity.startActivity(intent);
                            isToAnimBackSplash = true;
                            return true;
                        }
                    } else {//原生配置
                        // Any other adType uses FinishPreActivity. If AggAdManager already holds
                        // an ad for 4 and code, the screen opens with the switch config's ad
                        // style. Otherwise a backup self ad from SelfAdManager is passed in
                        // key_finish_self_ad, and when there is none the method ends with false.
                        if (AggAdManager.get().isHaveAd(4, code)) {
                            Intent splashIntent = new Intent(mActivity, FinishPreActivity.class);
                            splashIntent.putExtra("key_from_finish_style2", true);
                            splashIntent.putExtra("key_finish_pre_code", code);
                            splashIntent.putExtra("key_finish_pre_ad_type", detail.getNSwitchStyleConfig().getAdStyle());
                            // transitionTo starts the screen for a result, with a shared-element
                            // animation when one can be built.
                            transitionTo(splashIntent);
                            return true;
                        } else {
                            MobileSelfAdBean.DataBean.ListBean listBean = SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
                            if (listBean != null) {
                                Intent intent = new Intent(mActivity, FinishPreActivity.class);
                                intent.putExtra("key_from_finish_style2", true);
                                intent.putExtra("key_finish_pre_code", code);
                                intent.putExtra("key_finish_pre_ad_type", detail.getNSwitchStyleConfig().getAdStyle());
                                intent.putExtra("key_finish_self_ad", listBean);
                                transitionTo(intent);
                                return true;
                            }
                        }
                    }

                } else if (detail.getDisplayMode() == 0 && NetWorkUtils.hasNetwork(mActivity)) {//普通广告类型
                    //显示普通全屏视频广告
                    if (detail.getAdType() == 5) {
                        // displayMode 0 is reached only when the switch branch was not taken and
                        // the network is up. It repeats the same adType dispatch, but reads adType
                        // and resource from detail itself, uses getBdStyle() as the pre-page
                        // style, and applies no count or interval limit.
                        Intent intent = new Intent();
                        if (detail.getResource() == 10) {
                            intent.setClass(mActivity, TtFullVideoAdActivity.class);
                        } else if (detail.getResource() == 2) {
                            intent.setClass(mActivity, GdtFullVideoAdActivity.class);
                        } else if (detail.getResource() == 20) {
                            intent.setClass(mActivity, MotiveVideoActivity.class);
                            //传递视频广告库视频广告code
                            intent.putExtra("key_video_ad_code", code);
                        }
                        intent.putExtra("key_is_common_ttfull_videoad", false);
                        intent.putExtra("key_from_finish_style2", true);
                        intent.putExtra("key_finish_type", bean.getFinishStyle());
                        intent.putExtra("key_finish_pre_code", code);
                        if (intent.getComponent() != null) {
                            mActivity.startActivityForResult(intent, REQUEST_CODE);
                            return true;
                        }
                    } else if (detail.getAdType() == 11) {
                        Intent intent = new Intent();
                        if (detail.getResource() == 2) {
                            LogUtils.logi("AggAd", "mFinishPreAdCode======" + code);
                            intent.setClass(mActivity, GdtPlaqueFullVideoAdActivity.class);
                            intent.putExtra("key_is_common_ttfull_videoad", false);
                            intent.putExtra("key_from_finish_style2", true);
                            intent.putExtra("key_finish_type", bean.getFinishStyle());
                            intent.putExtra("key_finish_pre_code", code);
                            if (intent.getComponent() != null) {
                                mActivity.startActivityForResult(intent, REQUEST_CODE);
                                return true;
                            }
                        }
                    } else if (detail.getAdType() == 1) {
                        // Same early exit as in the switch branch: no splash while FinishAdManager
                        // reports this state.
                        if (FinishAdManager.isIsAnimBackAdMoveUp()) return false;
                        Intent intent = new Intent();
                        intent.setClass(mActivity, NormalSplashActivity.class);
                        intent.putExtra("KEY_SPLASH_AD_CODE", code);
                        intent.putExtra("from", from);
                        intent.putExtra("back_from_dhh_ad", true);
                        if (intent.getComponent() != null) {
                            mActivity.startActivity(intent);
                            isToAnimBackSplash = true;
                            return true;
                        }
                    } else {//原生配置
                        // Same FinishPreActivity path with a self-ad fallback, styled here by
                        // getBdStyle().
                        if (AggAdManager.get().isHaveAd(4, code)) {
                            Intent splashIntent = new Intent(mActivity, FinishPreActivity.class);
                            splashIntent.putExtra("key_from_finish_style2", true);
                            splashIntent.putExtra("key_finish_pre_code", code);
                            splashIntent.putExtra("key_finish_pre_ad_type", detail.getBdStyle());
                            transitionTo(splashIntent);
                            return true;
                        } else {
                            MobileSelfAdBean.DataBean.ListBean listBean = SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
                            if (listBean != null) {
                                Intent intent = new Intent(mActivity, FinishPreActivity.class);
                                intent.putExtra("key_from_finish_style2", true);
                                intent.putExtra("key_finish_pre_code", code);
                                intent.putExtra("key_finish_pre_ad_type", detail.getBdStyle());
                                intent.putExtra("key_finish_self_ad", listBean);
                                transitionTo(intent);
                                return true;
                            }
                        }
                    }
                } else if (detail.getDisplayMode() == 2) {//频次展示广告
                    // displayMode 2 caps frequency. time is the number of milliseconds since the
                    // value stored under code + "_show_time_key"; this class only reads that key
                    // and never writes it.
                    long time = System.currentTimeMillis() - PrefsUtil.getInstance().getLong(code + "_show_time_key");
                    if (AdConfig.isDebug) {
                        LogUtils.i("AggAd","has show count:  " +detail.getHasDisplayCount() + "--total count:  "+ detail.getDisplayCount());
                        LogUtils.i("AggAd","与上次显示时间间隔:  " + time + "   配置时间间隔：  "+detail.getIntervalTime()*1000);
                    }
                    // An ad opens only when all three hold: fewer than displayCount have been
                    // displayed, at least intervalTime seconds (multiplied by 1000 to compare with
                    // time) have passed, and the network is up. For example, with displayCount 3,
                    // hasDisplayCount 2 and intervalTime 60, a gap of 45000 ms fails (45000 <
                    // 60000) and a gap of 61000 ms passes.
                    if (detail.getHasDisplayCount() < detail.getDisplayCount() && time >= detail.getIntervalTime() * 1000 && NetWorkUtils.hasNetwork(mActivity)) {
                            //显示普通全屏视频广告
                            if (detail.getAdType() == 5) {
                                Intent intent = new Intent();
                                if (detail.getResource() == 10) {
                                    intent.setClass(mActivity, TtFullVideoAdActivity.class);
                                } else if (detail.getResource() == 2) {
                                    intent.setClass(mActivity, GdtFullVideoAdActivity.class);
                                } else if (detail.getResource() == 20) {
                                    intent.setClass(mActivity, MotiveVideoActivity.class);
                                    //传递视频广告库视频广告code
                                    intent.putExtra("key_video_ad_code", code);
                                }
                                intent.putExtra("key_is_common_ttfull_videoad", false);
                                intent.putExtra("key_from_finish_style2", true);
                                intent.putExtra("key_finish_type", bean.getFinishStyle());
                                intent.putExtra("key_finish_pre_code", code);
                                // Only this video path also sends key_finish_pre_ad_type, taken
                                // from getBdStyle(); the two other adType 5 paths leave it out.
                                intent.putExtra("key_finish_pre_ad_type", detail.getBdStyle());
                                if (intent.getComponent() != null) {
                                    mActivity.startActivityForResult(intent, REQUEST_CODE);
                                    return true;
                                }
                            }
                            //显示广点通牌匾样式全屏广告
                            else if (detail.getAdType() == 11) {
                                Intent intent = new Intent();
                                // Unlike the other two adType 11 paths, the extras below are added
                                // even when resource is not 2, but with no class set the component
                                // check still prevents any launch.
                                if (detail.getResource() == 2) {
                                    intent.setClass(mActivity, GdtPlaqueFullVideoAdActivity.class);
                                }
                                intent.putExtra("key_is_common_ttfull_videoad", false);
                                intent.putExtra("key_from_finish_style2", true);
                                intent.putExtra("key_finish_type", bean.getFinishStyle());
                                intent.putExtra("key_finish_pre_code", code);
                                intent.putExtra("key_finish_pre_ad_type", detail.getBdStyle());
                                if (intent.getComponent() != null) {
                                    mActivity.startActivityForResult(intent, REQUEST_CODE);
                                    return true;
                                }
                            }
                            //显示开屏广告
                            else if (detail.getAdType() == 1) {
                                // Same splash path as above; hasDisplayCount is not changed by
                                // this class on any launch.
                                if (FinishAdManager.isIsAnimBackAdMoveUp()) return false;
                                Intent intent = new Intent();
                                intent.setClass(mActivity, NormalSplashActivity.class);
                                intent.putExtra("KEY_SPLASH_AD_CODE", code);
                                intent.putExtra("from", from);
                                intent.putExtra("back_from_dhh_ad", true);
                                if (intent.getComponent() != null) {
                                    mActivity.startActivity(intent);
                                    isToAnimBackSplash = true;
                                    return true;
                                }
                            } else {//原生广告
                                // Same FinishPreActivity path with a self-ad fallback as in the
                                // other branches.
                                if (AggAdManager.get().isHaveAd(4, code)) {
                                    Intent splashIntent = new Intent(mActivity, FinishPreActivity.class);
                                    splashIntent.putExtra("key_from_finish_style2", true);
                                    splashIntent.putExtra("key_finish_pre_code", code);
                                    splashIntent.putExtra("key_finish_pre_ad_type", detail.getBdStyle());
                                    transitionTo(splashIntent);
                                    return true;
                                } else {
                                    MobileSelfAdBean.DataBean.ListBean listBean = SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
                                    if (listBean != null) {
                                        Intent intent = new Intent(mActivity, FinishPreActivity.class);
                                        intent.putExtra("key_from_finish_style2", true);
                                        intent.putExtra("key_finish_pre_code", code);
                                        intent.putExtra("key_finish_pre_ad_type", detail.getBdStyle());
                                        intent.putExtra("key_finish_self_ad", listBean);
                                        transitionTo(intent);
                                        return true;
                                    }
                                }
                            }
                    }
                }
            }
        }
        // Reached whenever no branch started a screen: animAd not 1, missing config, a displayMode
        // other than 0 or 2, unmet mode conditions, an unmatched resource, or no backup self ad.
        return false;
    }
    /**
     * Starts the intent for a result with REQUEST_CODE, using a scene-transition animation built
     * from TransitionUtils' participant pairs. If building the options or starting with them
     * throws anything, it falls back to a plain startActivityForResult, so the screen still opens
     * without the animation.
     */
    void transitionTo(Intent splashIntent) {
        try {
            Pair<View, String>[] mTransitionPairs = TransitionUtils.createSafeTransitionParticipants(mActivity, true);
            ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, mTransitionPairs);
            ActivityCompat.startActivityForResult(mActivity, splashIntent, REQUEST_CODE, transitionActivityOptions.toBundle());
        } catch (Throwable e) {
            mActivity.startActivityForResult(splashIntent, REQUEST_CODE);
        }
    }

    /**
     * True once any splash screen has been launched by this helper; the caller uses it to tell
     * that path apart, because the splash returns no activity result.
     */
    public boolean isToAnimBackSplash() {
        return isToAnimBackSplash;
    }
}
