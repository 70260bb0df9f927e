package com.syrolia.assist.main.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.bean.DynamicFunctionBean;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.download.DownloadHelper;
import com.syrolia.assist.download.bean.DownloadItem;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

// This file shows one part of the MobileSpeedFragment class. This part handles refreshing the
// game speed-up icons, the wifi, eye-protection and temperature cards, and the related helpers.
// Members used here but declared elsewhere in the class:
//   private void crossFadeImage(ImageView view, Drawable drawable)
//   private boolean isTodayTag(String s)
//   private void updateGameCard(boolean z1)
//   private static void ignoreError(Throwable e1) throws Exception
public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback, Mobile360InteractAdContract.View {

    ViewStub gameIconViewStub;

    ImageView gameSpeedIcon1,gameSpeedIcon2,gameSpeedIcon3;

    GdtAdContainer gdtAdContainer;
    ImageView img_main_protect_eyes_view;
    ImageView img_main_temperature_view;
    ImageView img_main_wlan_view;
    RelativeLayout rlt_main_protect_eyes_view;
    RelativeLayout rlt_main_temperature_view;
    RelativeLayout rlt_main_wlan_view;
    TextView tv_main_protect_eyes_badge_view;
    TextView tv_main_protect_eyes_desc;
    TextView tv_main_protect_eyes_name;
    TextView tv_main_temperature_badge_view;
    TextView tv_main_temperature_desc;
    TextView tv_main_temperature_name;
    TextView tv_main_wlan_badge_view;
    TextView tv_main_wlan_desc;
    TextView tv_main_wlan_name;


    private static final String WX_CLEAR_CLICK="wx_clear_click";


    private static final String VIDEO_CLICK="video_click";

    private DynamicFunctionBean.DetailBean functionDetail;
    private TranslateAnimation translateAnimation;
    private AlphaAnimation alphaAnimation;
    private AnimationSet animationSet;
    private boolean gameCardLocked;

    private void refreshGameSpeedList() {
        if (mRxManager == null)
            return;
        // Zip pairs one saved game list with one filtered batch of download records. The
        // saved-list source emits exactly once, so each call yields at most one merged result.
        mRxManager.add(Flowable.zip(Flowable.create((FlowableOnSubscribe<List<GameSpeedBean>>) e -> {
            // A missing preference becomes an empty list. Without an onNext here, zip would never
            // emit and the icons would never refresh.
            List<GameSpeedBean> gameList = Sp.getGenericObj("mobile_game_speed_save_app_info",
                    new TypeToken<List<GameSpeedBean>>() {
                    }.getType());
            if (gameList != null) {
                e.onNext(gameList);
            } else {
                e.onNext(new ArrayList<>());
            }
        }, BackpressureStrategy.LATEST),
                DownloadHelper.getRxDownLoad().getTotalDownloadRecords()
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .map(records -> {
                            List<DownloadItem> gameAppList = new ArrayList<>();
                            // Games the user removed earlier. Any record whose package name
                            // matches one of them is left out. This list may be null, which the
                            // isNullOrEmpty checks allow for.
                            List<GameSpeedBean> deleteUninstallAppList = Sp.getGenericObj("mobile_game_speed_save_delete_uninstalled_app_data",
                                    new TypeToken<List<GameSpeedBean>>() {
                                    }.getType());
                            for (DownloadRecord record : records) {
                                // Patch archives and hot-upgrade downloads are never treated as
                                // games.
                                if (!"Patch.zip".equals(record.getSaveName()) && !"source_for_hot_upgrade".contentEquals(record.getSource())) {
                                    // A record for this app's own package counts only when its
                                    // version code is higher than the running one. For example,
                                    // running 120 with a record of 121 passes on to the app-type
                                    // check.
                                    if (!TextUtils.isEmpty(record.getPackName()) && record.getPackName().equals(MobileAppUtil.getPackageName())) {
                                        if (Integer.valueOf(MobileBaseHttpParamUtils.getAppVersionCode()) < Integer.valueOf(record.getVersionCode())) {
                                            if (record.getAppType() == 2) {
                                                boolean hasDelete = false;
                                                if (!CollectionUtils.isNullOrEmpty(deleteUninstallAppList)) {
                                                    for (int i = 0; i < deleteUninstallAppList.size(); i++) {
                                                        if (deleteUninstallAppList.get(i).getDownloadItem() != null && deleteUninstallAppList.get(i).getDownloadItem().record != null) {
                                                            if (record.getPackName().equals(deleteUninstallAppList.get(i).getDownloadItem().record.getPackName())) {
                                                                hasDelete = true;
                                                            }
                                                        }
                                                    }
                                                }
                                                if (!hasDelete) {
                                                    DownloadItem downloadItem = new DownloadItem();
                                                    downloadItem.record = record;
                                                    gameAppList.add(downloadItem);
                                                }
                                            }
                                        }
                                    } else {
                                        // Records for every other package are kept only when app
                                        // type is 2 and they are not in the removed list.
                                        if (record.getAppType() == 2) {
                                            boolean hasDelete = false;
                                            if (!CollectionUtils.isNullOrEmpty(deleteUninstallAppList)) {
                                                for (int i = 0; i < deleteUninstallAppList.size(); i++) {
                                                    if (deleteUninstallAppList.get(i).getDownloadItem() != null && deleteUninstallAppList.get(i).getDownloadItem().record != null) {
                                                        if (record.getPackName().equals(deleteUninstallAppList.get(i).getDownloadItem().record.getPackName())) {
                                                            hasDelete = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (!hasDelete) {
                                                DownloadItem downloadItem = new DownloadItem();
                                                downloadItem.record = record;
                                                gameAppList.add(downloadItem);
                                            }
                                        }
                                    }
                                }
                            }
                            return gameAppList;
                        }), (sharedList, downloadGameList) -> {
                    List<GameSpeedBean> onceList = new ArrayList<>();
                    List<DownloadItem> installedList = new ArrayList<>();
                    //先从下载记录中挑出已下载完成的游戏
                    for (DownloadItem temp1 : downloadGameList) {
                        //下载完成的才添加
                        if (temp1.record.getStatus().getDownloadSize() == temp1.record.getStatus().getTotalSize()) {
                            //app是否被安装
                            if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), temp1.record.getPackName())) {
                                installedList.add(temp1);
                            } else {
                                //未安装但安装包文件完整的也添加
                                File[] files = DownloadHelper.getRxDownLoad().getRealFiles(temp1.record.getUrl());
                                if (files != null && files.length > 0) {
                                    File realFileAddress = files[0];
                                    if (realFileAddress.exists() && realFileAddress.length() == temp1.record.getStatus().getTotalSize()) {
                                        installedList.add(temp1);
                                    }
                                }
                            }
                        }
                    }
                    //再把下载完成的游戏添加到记录列表中
                    if (installedList.size() > 0) {
                        for (int j = 0; j < installedList.size(); j++) {
                            GameSpeedBean gameSpeedBean = new GameSpeedBean();
                            gameSpeedBean.setDownloadItem(installedList.get(j));
                            gameSpeedBean.setAppName(installedList.get(j).record.getAppName());
                            gameSpeedBean.setPackageName(installedList.get(j).record.getPackName());
                            gameSpeedBean.setHasInstall(false);
                            gameSpeedBean.setAppIcon(installedList.get(j).record.getIconUrl());
                            //如果记录中游戏包名与已安装的包名一致，不添加，否则添加
                            if (sharedList.size() > 0) {
                                boolean hasOneSame = false;
                                for (int i = 0; i < sharedList.size(); i++) {
                                    if (sharedList.get(i).getPackageName().equals(installedList.get(j).record.getPackName())) {
                                        hasOneSame = true;
                                    }
                                }
                                if (!hasOneSame) {
                                    sharedList.add(gameSpeedBean);
                                }
                            } else {
                                sharedList.add(gameSpeedBean);
                            }
                        }
                    }

                    //再删除记录列表中手机未安装的应用，以及安装包已被删除的应用，最多保留3个
                    if (sharedList.size() > 0) {
                        Iterator<GameSpeedBean> iterator = sharedList.iterator();
                        while (iterator.hasNext()) {
                            GameSpeedBean temp2 = iterator.next();
                            boolean hasInsList = false;
                            for (int j = 0; j < installedList.size(); j++) {
                                if (temp2.getPackageName().equals(installedList.get(j).record.getPackName())) {
                                    hasInsList = true;
                                }
                            }
                            //不在安装列表，并且手机未安装，删除
                            if (!hasInsList && temp2.getDownloadItem() != null && !MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), temp2.getDownloadItem().record.getPackName())) {
                                iterator.remove();
                                continue;
                            }
                            if (temp2.getDownloadItem() != null) {
                                //下载进度是满的，但手机未安装
                                if (temp2.getDownloadItem().record.getStatus().getDownloadSize() == temp2.getDownloadItem().record.getStatus().getTotalSize() && !MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), temp2.getDownloadItem().record.getPackName())) {
                                    if (temp2.getDownloadItem().record.getFlag() == 9998) {
                                        iterator.remove();
                                        continue;
                                    }
                                    File[] files = DownloadHelper.getRxDownLoad().getRealFiles(temp2.getDownloadItem().record.getUrl());
                                    if (files != null && files.length > 0) {
                                        File realFileAddress = files[0];
                                        //安装包文件不存在，删除
                                        if (!realFileAddress.exists()) {
                                            iterator.remove();
                                            continue;
                                        }
                                    }

                                }
                            } else {
                                //手机未安装，删除
                                if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), temp2.getPackageName())) {
                                    iterator.remove();
                                    continue;
                                }
                            }
                            onceList.add(temp2);
                            if (onceList.size() >= 3)
                                break;

                        }
                    }
                    // The kept list is reversed, so the most recently appended game shows first.
                    // For example, [A, B, C] becomes [C, B, A] and icon 1 shows C.
                    if (onceList.size() > 1)
                        Collections.reverse(onceList);
                    return onceList;
                }
        ).compose(RxSchedulers.io_main()).subscribe(gameSpeedBeans -> {
            // Empty result: all three icons are cleared, the card is unlocked, and the game card
            // is switched off.
            if (gameSpeedBeans.isEmpty()) {
                gameCardLocked = false;
                if (gameSpeedIcon1 != null)
                    gameSpeedIcon1.setImageDrawable(null);
                if (gameSpeedIcon2 != null)
                    gameSpeedIcon2.setImageDrawable(null);
                if (gameSpeedIcon3 != null)
                    gameSpeedIcon3.setImageDrawable(null);
                updateGameCard(false);
                return;
            }
            gameCardLocked = true;
            // The icon stub is inflated only on the first non-empty result. After that the field
            // is set, so later refreshes clear the old icons before loading. Slots beyond the list
            // size stay blank.
            if (gameIconViewStub == null) {
                gameIconViewStub = rootView.findViewById(R.id.game_icon_viewstub);
                gameIconViewStub.inflate();
                gameSpeedIcon1 = rootView.findViewById(R.id.game_speed_icon1);
                gameSpeedIcon2 = rootView.findViewById(R.id.game_speed_icon2);
                gameSpeedIcon3 = rootView.findViewById(R.id.game_speed_icon3);
            } else {
                gameSpeedIcon1.setImageDrawable(null);
                gameSpeedIcon2.setImageDrawable(null);
                gameSpeedIcon3.setImageDrawable(null);
            }
            // Without an activity the icons stay cleared; no icon is loaded.
            if (getActivity() != null) {
                for (int i = 0, len = gameSpeedBeans.size(); i < len; i++) {
                    if (i == 0) {
                        loadGameSpeedIcon(getActivity(), gameSpeedBeans.get(i), gameSpeedIcon1);
                    } else if (i == 1) {
                        loadGameSpeedIcon(getActivity(), gameSpeedBeans.get(i), gameSpeedIcon2);
                    } else if (i == 2) {
                        loadGameSpeedIcon(getActivity(), gameSpeedBeans.get(i), gameSpeedIcon3);
                    }
                }
            }

        }, MobileSpeedFragment::ignoreError));
    }

    /**
     * For a download-origin bean, an installed package shows its local icon. Otherwise the remote
     * icon URL is shown, with the default head image as placeholder and error image. A bean
     * without a download item always uses the local icon.
     */
    private void loadGameSpeedIcon(Context context, GameSpeedBean bean, ImageView gameSpeedFirst) {
        if (bean.getDownloadItem() != null) {
            if (AppUtils.isAppInstalled(bean.getPackageName())) {
                gameSpeedFirst.setImageDrawable(FileUtils.getAppIconFromPackageName(context, bean.getPackageName()));
            } else {
                ImageLoaderUtils.display(context, gameSpeedFirst, bean.getAppIcon(),
                        R.drawable.mobile_interaction_ad_head_default_view, R.drawable.mobile_interaction_ad_head_default_view);
            }
        } else {
            gameSpeedFirst.setImageDrawable(FileUtils.getAppIconFromPackageName(context, bean.getPackageName()));
        }
    }

    /**
     * Wi-Fi card. If it was tapped today, it takes the normal grey style. The blue guide style
     * appears only when it was not tapped today and all six other features were tapped today. In
     * any other case the card is left as it is.
     */
    private void updateWlanView() {
        if (isTodayTag(PrefsUtil.getInstance().getString("wifi_click")) ) {
            rlt_main_wlan_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_wlan_desc.setTextColor(Color.parseColor("#999999"));
            tv_main_wlan_name.setTextColor(Color.parseColor("#333333"));
            tv_main_wlan_badge_view.setTextColor(Color.parseColor("#ffffff"));
            tv_main_wlan_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
            img_main_wlan_view.setImageResource(R.drawable.img_activity_main_wlan_optimize_normal);
        } else if (isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click")) &&isTodayTag(PrefsUtil.getInstance().getString("speed_click"))&&isTodayTag(PrefsUtil.getInstance().getString(VIDEO_CLICK)) && isTodayTag(PrefsUtil.getInstance().getString("mobilecool_click")) &&isTodayTag(PrefsUtil.getInstance().getString("net_speed_click"))
                &&isTodayTag(PrefsUtil.getInstance().getString(WX_CLEAR_CLICK))) {
            startViewAnimation(tv_main_wlan_desc);
            crossFadeImage(img_main_wlan_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_temperature_yellow));
            tv_main_wlan_desc.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_wlan_name.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_wlan_badge_view.setTextColor(Color.parseColor("#55B3FF"));
            tv_main_wlan_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg_guild);
            rlt_main_wlan_view.setBackgroundResource(R.drawable.mobile_home_guild_bg_blue);
        }
    }

    /**
     * Eye-protection card. Tapped today gives the normal style and the blue-light text. Otherwise
     * it always switches to the highlighted night guide with its animation.
     */
    private void updateProtectEyesView() {
        if (isTodayTag(PrefsUtil.getInstance().getString("protect_eyes_click"))) {
            rlt_main_protect_eyes_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_protect_eyes_desc.setTextColor(Color.parseColor("#999999"));
            tv_main_protect_eyes_name.setTextColor(Color.parseColor("#333333"));
            tv_main_protect_eyes_badge_view.setTextColor(Color.parseColor("#ffffff"));
            tv_main_protect_eyes_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
            img_main_protect_eyes_view.setImageResource(R.drawable.img_activity_main_protect_eyes_normal);
            tv_main_protect_eyes_desc.setText("贴心过滤屏幕蓝光");
        } else {
            tv_main_protect_eyes_desc.setText("夜深了，降低屏幕亮度更护眼哦");
            startViewAnimation(tv_main_protect_eyes_desc);
            crossFadeImage(img_main_protect_eyes_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_protect_eyes_yellow));
            tv_main_protect_eyes_desc.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_protect_eyes_name.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_protect_eyes_badge_view.setTextColor(Color.parseColor("#55B3FF"));
            tv_main_protect_eyes_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg_guild);
            rlt_main_protect_eyes_view.setBackgroundResource(R.drawable.mobile_home_guild_bg_blue);
        }
    }

    /**
     * Temperature card. Tapped today gives the normal style, using the server subtitle when
     * function details are present. It is highlighted only when the other five features were all
     * tapped today.
     */
    private void updateTemperatureView() {
        if (isTodayTag(PrefsUtil.getInstance().getString("mobilecool_click"))) {
            if (functionDetail != null) {
                tv_main_temperature_desc.setText(functionDetail.getSubTitle());
            } else {
                tv_main_temperature_desc.setText("降温一下手机更轻快");
            }
            rlt_main_temperature_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_temperature_desc.setTextColor(Color.parseColor("#999999"));
            tv_main_temperature_name.setTextColor(Color.parseColor("#333333"));
            tv_main_temperature_badge_view.setTextColor(Color.parseColor("#ffffff"));
            tv_main_temperature_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
        } else if (isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click")) && isTodayTag(PrefsUtil.getInstance().getString("speed_click")) &&isTodayTag(PrefsUtil.getInstance().getString(VIDEO_CLICK))&&isTodayTag(PrefsUtil.getInstance().getString("net_speed_click")) &&isTodayTag(PrefsUtil.getInstance().getString(WX_CLEAR_CLICK))) {
            if (functionDetail != null) {
                // With server details, the guide icon is loaded remotely and the slide-in
                // animation is not started. The yellow image serves as placeholder and error
                // image.
                tv_main_temperature_desc.setText(functionDetail.getGuideSubTitle());
                ImageLoaderUtils.display(getContext(), img_main_temperature_view, functionDetail.getGuideIcon(),
                        R.drawable.img_activity_main_temperature_yellow, R.drawable.img_activity_main_temperature_yellow);
            } else {
                tv_main_temperature_desc.setText("手机太烫，急需一键降温");
                startViewAnimation(tv_main_temperature_desc);
                crossFadeImage(img_main_temperature_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_temperature_yellow));
            }
            tv_main_temperature_desc.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_temperature_name.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_temperature_badge_view.setTextColor(Color.parseColor("#55B3FF"));
            tv_main_temperature_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg_guild);
            rlt_main_temperature_view.setBackgroundResource(R.drawable.mobile_home_guild_bg_blue);
        }
    }

    /**
     * Posts the first-click event only while the preference flag is false or unset.
     */
    private void postFirstClickIfNeeded(){
        if(!PrefsUtil.getInstance().getBoolean("mobile_first_show_ad_once"))
        Bus.post("has_clicked_first_time","");
    }


    private static final String MONEY_FUNCTION_CLICK="money_function_click";
    private static final String ANTIVIRUS_SHOW_FIRST="antivirus_show_first";

    /**
     * 3 * 60 * 1000 = 180,000 ms.
     */
    private static final long THREE_MINUTES_MILLIS = 3 * 60 * 1000;

    /**
     * One shared timestamp in preferences serves every caller. A call within 800 ms of the last
     * accepted click returns true and leaves the timestamp unchanged. For example, accepted at
     * t=1000, t=1500 is fast, and t=1900 is accepted because 900 > 800.
     */
    public static boolean isFastClick() {
        boolean isFastClick;
        long time = System.currentTimeMillis();
        long lastClickTime = PrefsUtil.getInstance().getLong("mobile_btn_delay_click_fast", 0);
        // Math.abs also treats a clock set back by up to 800 ms as a fast click.
        if (Math.abs(time - lastClickTime) <= 800) {
            isFastClick = true;
        } else {
            isFastClick = false;
            PrefsUtil.getInstance().putLong("mobile_btn_delay_click_fast", time);
        }
        return isFastClick;
    }

    /**
     * 设置view动画
     * @param view 要做动画的文本
     */
    private void startViewAnimation(TextView view) {
        // Absolute pixels: the view slides up from 30 px below its place to its place. At the same
        // time it fades from 0.1 to full opacity, both over 500 ms. The set shares one
        // interpolator.
        translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 30f,
                Animation.ABSOLUTE, 0f);
        translateAnimation.setDuration(500);
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500);
        // The animation fields are replaced on every call, so they only ever hold the latest
        // card's animation.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.setAnimation(animationSet);
    }

}
