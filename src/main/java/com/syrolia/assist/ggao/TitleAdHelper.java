/*
 * Shows the app's own icon ads in title bars and floating containers. Each show method picks one
 * icon from a Mobile360InteractBean list through pickIconBean, loads its image, reports an
 * impression and installs a click listener. A click appends the icon's name or web URL to the
 * title_ad_msg_icon_name_vaule preference. pickIconBean skips icons already in that record until
 * AdConfigUtils.isTimeToGetData clears it. showTitleAd also shows a tips text and posts a delayed
 * message; doHandlerMsg uses it to hide the text and set the shared tipsDismissed flag, which
 * click handlers pass to FloatAdManager.
 */
package com.syrolia.assist.ggao;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.HandlerHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 标题栏及浮窗自家广告展示帮助类
 */
public class TitleAdHelper implements HandlerHolder.MessageListener {
    /**
     * Shared by every view this helper shows. Each successful show resets it to false, and
     * doHandlerMsg sets it to true when a tips text is hidden. Click listeners read the field at
     * click time, not when they were installed, so a click made after the 3-second hide passes
     * true.
     */
    private boolean tipsDismissed = false;
    private final Activity activity;

    /**
     * Carries the delayed hide-tips messages back to doHandlerMsg once the constructor has
     * registered this helper as its listener.
     */
    private final HandlerHolder.MessageHandler messageHandler = new HandlerHolder.MessageHandler();

    /**
     * Message code for hiding a tips view; the TextView itself travels in Message.obj.
     */
    private static final int MSG_HIDE_TIPS = 1;


    /**
     * Keeps the activity for image loading and click handling, and wires the handler to this
     * helper so queued MSG_HIDE_TIPS messages arrive at doHandlerMsg.
     */
    public TitleAdHelper(Activity activity) {
        this.activity = activity;
        messageHandler.setOnHandlerMessageListener(this);
    }

    /**
     * 初始化标题栏广告，资源类型为1时展示自家广告
     */
    public void initTitleAd(Mobile360InteractBean editorRecommendData, final ImageView thempIconTitleAd, final int position) {
        // Only the image view is null-checked; editorRecommendData is dereferenced below and must
        // not be null.
        if (thempIconTitleAd == null) {
            return;
        }

        // Only resource type 1 is shown; any other value leaves the image view untouched.
        if (editorRecommendData.getResource() == 1) {
            //使用自家广告
            showSelfAd(editorRecommendData, thempIconTitleAd, position);
        }
    }

    /**
     * 显示自家广告
     *
     * @param editorRecommendData
     * @param thempIconTitleAd
     * @param position
     */
    public void showSelfAd(Mobile360InteractBean
                                   editorRecommendData, ImageView thempIconTitleAd, int position) {
        ALog.i("Lindor:Class name = TitleAdHelper ,methodname = onClick ,111");
        // Position 5 reports its show event before an icon is picked, so the event counts even
        // when no icon remains and the view is hidden below.
        switch (position) {
            case 5:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_title_ad_show");
                UMMobileAgentUtil.onEvent("xbagg_spgl_title_ad_show");
                break;
        }
        try {
            // pickIconBean leaves out icons recorded as clicked; a null result means nothing is
            // left to show.
            final Mobile360InteractBean.IconListBean thempIconBean = pickIconBean(editorRecommendData.getIconList(), position);
            LogUtils.logi("===" + thempIconBean);
            if (thempIconBean != null) {

                thempIconTitleAd.setVisibility(View.VISIBLE);

                // A fresh show starts with tips not dismissed, so clicks pass false until
                // doHandlerMsg runs.
                tipsDismissed = false;

                ImageLoaderUtils.displayGif(activity.getApplicationContext(), thempIconTitleAd, thempIconBean.getIcon(), R.drawable.ic_image_loading, R.drawable.ic_empty_picture);
                // Reports the impression with the icon's name, URL, page key, class code and id;
                // the 7 is passed as-is.
                MobileAdReportUtil.reportTitleCPC(thempIconBean.getIconName(), thempIconBean.getWebUrl(), 7, thempIconBean.getPageKey(), thempIconBean.getClassCode(), thempIconBean.getId());
                thempIconTitleAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.logi("thempIconBean====" + thempIconBean.getIconName() + "getIconType==" + thempIconBean.getIconType());

                        // tipsDismissed is read from the helper's field at the moment of the
                        // click.
                        FloatAdManager.getInstance().handleSelfAdClick(thempIconBean, "mobile_home_title_ad_code", activity, position, tipsDismissed);

                        // Types 5 and 7 are recorded by icon name and every other type by web URL,
                        // the same keys pickIconBean compares. Example: from an empty record,
                        // clicking a type-5 icon named a stores %a, and a later type-1 click on
                        // URL u makes it %a%u.
                        if (5 == thempIconBean.getIconType() || 7 == thempIconBean.getIconType()) {
                            String add_url_app = PrefsUtil.getInstance().getString("title_ad_msg_icon_name_vaule");
                            PrefsUtil.getInstance().putString("title_ad_msg_icon_name_vaule", add_url_app + "%" + thempIconBean.getIconName());
                        } else {
                            String add_url_app = PrefsUtil.getInstance().getString("title_ad_msg_icon_name_vaule");
                            PrefsUtil.getInstance().putString("title_ad_msg_icon_name_vaule", add_url_app + "%" + thempIconBean.getWebUrl());
                        }
                    }
                });
            } else {
                // No pickable icon, so the image view is hidden.
                thempIconTitleAd.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            // Any Throwable, for example from a null editorRecommendData, is printed and
            // swallowed; the views keep whatever state had been reached.
            e.printStackTrace();
        }
    }


    /**
     * 不作弊页面浮窗广告展示
     *
     * @param editorRecommendData
     * @param iv_float_ad_icon
     * @param rl_float_ad_container
     * @param position
     */


    public void showNoCheatFloatAd(Mobile360InteractBean editorRecommendData, ImageView iv_float_ad_icon, View rl_float_ad_container, int position) {


        // Same pick, load, report and click-record flow as showSelfAd, but visibility is toggled
        // on the container instead of on the icon.
        try {
            final Mobile360InteractBean.IconListBean iconBean = pickIconBean(editorRecommendData.getIconList(), position);
            if (iconBean != null) {
                rl_float_ad_container.setVisibility(View.VISIBLE);
                tipsDismissed = false;
                ImageLoaderUtils.displayGif(activity.getApplicationContext(), iv_float_ad_icon, iconBean.getIcon(), R.drawable.ic_image_loading, R.drawable.ic_empty_picture);
                MobileAdReportUtil.reportTitleCPC(iconBean.getIconName(), iconBean.getWebUrl(), 7, iconBean.getPageKey(), iconBean.getClassCode(), iconBean.getId());
                iv_float_ad_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        FloatAdManager.getInstance().handleSelfAdClick(iconBean, "mobile_home_title_ad_code", activity, position, tipsDismissed);

                        if (5 == iconBean.getIconType() || 7 == iconBean.getIconType()) {
                            String add_url_app = PrefsUtil.getInstance().getString("title_ad_msg_icon_name_vaule");
                            PrefsUtil.getInstance().putString("title_ad_msg_icon_name_vaule", add_url_app + "%" + iconBean.getIconName());
                        } else {
                            String add_url_app = PrefsUtil.getInstance().getString("title_ad_msg_icon_name_vaule");
                            PrefsUtil.getInstance().putString("title_ad_msg_icon_name_vaule", add_url_app + "%" + iconBean.getWebUrl());
                        }
                    }
                });
                // Unlike showSelfAd, show events here are reported only after an icon was picked,
                // and only for positions 10 and 11.
                if (position == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_sy_xf_realuser_show");
                    UMMobileAgentUtil.onEvent("xbagg_ad_sy_xf_realuser_show");
                } else if (position == 11) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_sy_xf_tsnews_show");
                    UMMobileAgentUtil.onEvent("xbagg_ad_sy_xf_tsnews_show");
                }
            } else {
                // Hiding the container hides the icon inside it as well.
                rl_float_ad_container.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示标题打底广告
     *
     * @param editorRecommendData
     * @param thempIconTitleAd
     */
    public void showTitleAd(Mobile360InteractBean
                                    editorRecommendData, ImageView thempIconTitleAd, final TextView tips, int position) {
        LogUtils.logi("Lindor:Class name = TitleAdHelper ,methodname = onClick ,111");
        // Null data or a null icon list returns before any show event is reported.
        if (editorRecommendData == null) {
            return;
        }

        if (editorRecommendData.getIconList() == null) {
            return;
        }
        // Positions without a case report no show event; the listed ones report even if
        // pickIconBean then finds nothing.
        switch (position) {
            case 1:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_sy_title_ad_show");
                UMMobileAgentUtil.onEvent("xbagg2_sy_title_ad_show");
                break;
            case 2:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_wcy_title_ad_show");
                UMMobileAgentUtil.onEvent("xbagg2_wcy_title_ad_show");
                break;
            case 5:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_spgl_title_ad_show");
                UMMobileAgentUtil.onEvent("xbagg_spgl_title_ad_show");
                break;
            case 8:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_hotvideo_xq_title_show");
                UMMobileAgentUtil.onEvent("xbagg_ad_hotvideo_xq_title_show");
                break;

            case 16:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_game_title_ad_show");
                UMMobileAgentUtil.onEvent("xbagg_game_title_ad_show");
                break;
            case 17:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_outnews_title_ad_show");
                UMMobileAgentUtil.onEvent("xbagg_outnews_title_ad_show");
                break;
            case 18:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_outurls_title_ad_show");
                UMMobileAgentUtil.onEvent("xbagg_outurls_title_ad_show");
                break;
        }
        try {
            final Mobile360InteractBean.IconListBean filterTitleBean = pickIconBean(editorRecommendData.getIconList(), position);
            LogUtils.logi("filterTitleBean===" + filterTitleBean);
            if (filterTitleBean != null) {

                ImageLoaderUtils.displayGif(activity.getApplicationContext(), thempIconTitleAd, filterTitleBean.getIcon(), R.drawable.ic_image_loading, R.drawable.ic_empty_picture);
                MobileAdReportUtil.reportTitleCPC(filterTitleBean.getIconName(), filterTitleBean.getWebUrl(), 7, filterTitleBean.getPageKey(), filterTitleBean.getClassCode(), filterTitleBean.getId());
                thempIconTitleAd.setVisibility(View.VISIBLE);

                // A type-4 icon is hidden again when MobileAppUtil.isAppInstalled returns false
                // for the package named in the check, even though its click listener is still set
                // below.
                if (filterTitleBean.getIconType() == 4) {
                    if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
                        thempIconTitleAd.setVisibility(View.GONE);
                    }
                }
                // Tips appear only when the icon has non-empty tips text and a tips view was
                // supplied; for type 4 they follow the same installed-package check as the icon.
                if (!TextUtils.isEmpty(filterTitleBean.getTips()) && tips != null) {
                    if (filterTitleBean.getIconType() == 4) {
                        if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
                            tips.setVisibility(View.GONE);
                        } else {
                            tips.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tips.setVisibility(View.VISIBLE);
                    }
                    tips.setText(filterTitleBean.getTips());
                    tipsDismissed = false;
                    // A hide still pending for this same tips view is removed first, so an earlier
                    // timer cannot cut the new 3000 ms window short; messages for other tips views
                    // stay queued.
                    messageHandler.removeMessages(MSG_HIDE_TIPS, tips);
                    Message msg = Message.obtain();
                    msg.obj = tips;
                    msg.what = MSG_HIDE_TIPS;
                    // After 3000 ms doHandlerMsg hides this tips view and sets tipsDismissed to
                    // true.
                    messageHandler.sendMessageDelayed(msg, 3000);
                }

                if (filterTitleBean.getIconType() == 4) {
                    // Type-4 icons also start GdtWangzhuanManager setup with this config code, on
                    // every show.
                    GdtWangzhuanManager.getInstance().initGdtWangzhuanConfig("mobile_ad_gamemoney_code");
                }

                thempIconTitleAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.logi("thempIconBean====" + filterTitleBean.getIconName() + "getIconType==" + filterTitleBean.getIconType());
                        FloatAdManager.getInstance().handleSelfAdClick(filterTitleBean, "mobile_home_title_ad_code", activity, position, tipsDismissed);
                        if (5 == filterTitleBean.getIconType() || 7 == filterTitleBean.getIconType()) {
                            String add_url_app = PrefsUtil.getInstance().getString("title_ad_msg_icon_name_vaule");
                            PrefsUtil.getInstance().putString("title_ad_msg_icon_name_vaule", add_url_app + "%" + filterTitleBean.getIconName());
                        } else {
                            String add_url_app = PrefsUtil.getInstance().getString("title_ad_msg_icon_name_vaule");
                            PrefsUtil.getInstance().putString("title_ad_msg_icon_name_vaule", add_url_app + "%" + filterTitleBean.getWebUrl());
                        }
                    }
                });
            } else {
                // Nothing pickable: the icon is hidden and so is the tips view, if one was given.
                thempIconTitleAd.setVisibility(View.GONE);

                if (tips != null) {
                    tips.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 过滤掉已点击过的Icon，再随机选取一个
     *
     * @param iconListBeans
     * @param position
     * @return
     */
    private Mobile360InteractBean.IconListBean pickIconBean(List<Mobile360InteractBean.IconListBean> iconListBeans, int position) {

        // A null list yields null, which every caller treats as nothing to show.
        if (iconListBeans == null) {
            return null;
        }
        // When AdConfigUtils.isTimeToGetData reports true for its own key, the click record is
        // cleared so every icon becomes eligible again.
        if (AdConfigUtils.isTimeToGetData("title_ad_msg_icon_name_one_day_vaule")) {
            PrefsUtil.getInstance().removeKey("title_ad_msg_icon_name_vaule");
        }
        String add_url_app = PrefsUtil.getInstance().getString("title_ad_msg_icon_name_vaule");

        List<Mobile360InteractBean.IconListBean> iconBeans = new ArrayList<>();
        iconBeans.clear();
        // An empty record keeps the whole list; otherwise an icon is kept only if its key is
        // absent from the record. Example: record %a with icons A (type 5, name a) and B (type 1,
        // URL u) keeps only B.
        if (!TextUtils.isEmpty(add_url_app)) {
            for (Mobile360InteractBean.IconListBean iconListBean : iconListBeans) {
                //过滤已点击过的icon
                if (5 == iconListBean.getIconType() || 7 == iconListBean.getIconType()) {
                    // Each recorded entry is matched whole between "%" separators, so record
                    // "%abc" does not exclude an icon named "ab".
                    if (!(add_url_app + "%").contains("%" + iconListBean.getIconName() + "%")) {
                        iconBeans.add(iconListBean);
                    }
                } else if (!(add_url_app + "%").contains("%" + iconListBean.getWebUrl() + "%")) {
                    iconBeans.add(iconListBean);
                }


            }
        } else {
            iconBeans.addAll(iconListBeans);
        }


        // At position 102 an exhausted list starts over: the record is cleared and the first icon
        // of the unfiltered list is returned, so that position is never left blank while the list
        // has entries. Other positions get null instead.
        if (position == 102 && iconBeans.size() == 0) {
            PrefsUtil.getInstance().removeKey("title_ad_msg_icon_name_vaule");
            return iconListBeans.get(0);
        }

        try {
            if (iconBeans.size() > 0) {
                Random random = new Random();
                // Uniform choice among the remaining icons; with 3 left, nextInt(3) yields 0, 1 or
                // 2.
                int select = random.nextInt(iconBeans.size());

                return iconBeans.get(select);
            }
        } catch (Throwable e) {
            // If picking throws, the first remaining icon is used instead.
            if (iconBeans.size() > 0) {
                return iconBeans.get(0);
            }
        }

        return null;
    }


    @Override
    public void doHandlerMsg(Message msg) {
        // Only MSG_HIDE_TIPS is handled. It hides the TextView carried in msg.obj and marks tips
        // as dismissed for the next click on any view of this helper.
        switch (msg.what) {
            case MSG_HIDE_TIPS:
                final TextView tips = (TextView) msg.obj;
                if (tips != null) {
                    tips.setVisibility(View.GONE);
                    tipsDismissed = true;
                }
                break;
        }
    }
}
