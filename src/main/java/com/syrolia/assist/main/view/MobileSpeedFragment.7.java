package com.syrolia.assist.main.view;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.DynamicFunctionBean;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.wifi.WifiNameUtil;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

/**
 * Home screen cards (wechat, video, garbage, game, network) that switch between a normal look and
 * a highlighted guide look. The choice depends on which per-feature click tags isTodayTag reports
 * for today. White description text marks a highlighted card, and the garbage and network checks
 * read that color back as state, so highlight and reset must keep setting it.
 */
public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback,Mobile360InteractAdContract.View {
    private final int mainCardSpacing;
    private final int mainCardHeight;
    private static final String NEWS_COUNT = "news_count";
    private static final String GAME_CLICK = "game_click";
    FrameLayout adContainer;
    GdtAdContainer gdtAdContainer;
    /**
     * 180000 ms = 3 × 60 × 1000, so a card cleaned less than three minutes ago is not highlighted
     * again.
     */
    private static final long CLEAN_INTERVAL_MS=180000L;//放主页三分钟 后刷新
    public static final String ANTIVIRUS_CLICK = "antivirus_click";
    private Disposable mDisposable;
    private boolean isLock;
    private int mNetworkStatus;
    private String mWifiName;
    private String dynamicKey;
    private DynamicFunctionBean.DetailBean mGarbageBean;
    private DynamicFunctionBean.DetailBean mVideoBean;
    private DynamicFunctionBean.DetailBean mWechatBean;
    private DynamicFunctionBean.DetailBean mGameBean;
    private DynamicFunctionBean.DetailBean mNetBean;
    ImageView img_main_wechat_view;
    ImageView img_main_video_view;
    ImageView img_main_garbage_view;
    ImageView img_main_game_view;
    ImageView img_main_net_view;

    TextView tv_main_wechat_desc;
    TextView tv_main_wechat_name;
    TextView tv_main_video_desc;
    TextView tv_main_video_name;
    TextView tv_main_garbage_desc;
    ImageView iv_finger_garbage;
    ConstraintLayout llt_main_video_view;
    ConstraintLayout llt_main_wechat_view;
    TextView tv_main_net_name;
    TextView tv_main_net_desc;
    TextView tv_main_net_view;
    TextView tv_main_game_desc;
    ConstraintLayout llt_main_garbage_view;
    RelativeLayout rlt_main_net_view;
    TextView tv_main_garbage_name;
    TextView tv_net_label;
    ImageView iv_wifi_speed_unlock;

    private boolean mNeedShowManualFingerGuide;

    private void updateWechatCard(boolean isManualClean) {
        PrefsUtil.getInstance().putBoolean("wx_show",isManualClean);
        // Reset unless this is a manual clean, or speed and strong clean were both clicked today
        // while the wechat clean was not. A manual clean takes the highlight path below.
        if (!isManualClean && (!isTodayTag(PrefsUtil.getInstance().getString("speed_click")) || !isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click")) || isTodayTag(PrefsUtil.getInstance().getString("wx_clear_click")))) {
            resetWechatCard();
        } else {
            long time_wechat_clean = PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time");
            long between_wechat_clean = (System.currentTimeMillis() - time_wechat_clean);
            // Within three minutes of the last wechat clean the card is left exactly as it was.
            if (between_wechat_clean > CLEAN_INTERVAL_MS) {
                if (mWechatBean != null ) {
                    ImageLoaderUtils.displayGif(getContext(),img_main_wechat_view, mWechatBean.getGuideIcon(), R.drawable.img_activity_main_wx_yellow, R.drawable.img_activity_main_wx_yellow);
                } else {
                    crossFadeImage(img_main_wechat_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_wx_yellow));
                }
                String wx_clean_guide_value = PrefsUtil.getInstance().getString("mobile_main_wechat_clean_guide_value");
                if (TextUtils.isEmpty(wx_clean_guide_value)){
                    // Fallback for when no guide value is stored, a random amount between 10 and
                    // 50 with an "M" suffix, such as "37M".
                    wx_clean_guide_value=MathUtil.getRandomNumber(10, 50)+"M";
                }
                // The last character is treated as the unit and the rest as the number. Example:
                // "23 M" gives firstValue "23 " and lastValue "M", which are joined as "23M". This
                // needs a non-empty value, which the fallback above ensures.
                String lastValue=wx_clean_guide_value.substring(wx_clean_guide_value.length()-1);
                String firstValue=wx_clean_guide_value.substring(0, wx_clean_guide_value.length() - 1);

                tv_main_wechat_desc.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
                llt_main_wechat_view.setBackgroundResource(R.drawable.shape_home_garbage_bg);
                tv_main_wechat_name.setBackgroundResource(R.drawable.shape_home_garbage_guild);
                tv_main_wechat_name.setTextColor(Color.parseColor("#FCB251"));

                setHighlightText(tv_main_wechat_desc, firstValue.trim()+lastValue);
                startViewAnimation(tv_main_wechat_desc);
            }
        }
    }

    private void resetWechatCard() {
        if (mWechatBean != null) {
            ImageLoaderUtils.displayGif(getContext(),img_main_wechat_view, mWechatBean.getIndexIcon(), R.drawable.img_activity_main_wx_normal,R.drawable.img_activity_main_wx_normal);
            tv_main_wechat_desc.setText(mWechatBean.getSubTitle());
        } else {
            img_main_wechat_view.setImageResource(R.drawable.img_activity_main_wx_normal);
            tv_main_wechat_desc.setText("大量微信缓存");
        }
        tv_main_wechat_desc.setTypeface(Typeface.DEFAULT);
        tv_main_wechat_desc.setTextColor(Color.parseColor("#999999"));
        llt_main_wechat_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
        tv_main_wechat_name.setBackgroundResource(R.drawable.shape_home_garbage);
        tv_main_wechat_name.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));

    }


    /**
     * desc must be at least one character long; an empty string gives a span end of -1, which
     * setSpan rejects. Example: "23M" shows "23" at twice the size followed by a normal-size "M".
     */
    private void setHighlightText(TextView textView,String desc) {
        SpannableString spannableString = new SpannableString(desc);
        // Enlarge everything except the trailing unit character
        spannableString.setSpan(new RelativeSizeSpan(2.0f), 0, desc.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(spannableString);
    }

    /**
     * Any failure while updating the garbage card is caught and only printed, so a partial update
     * can remain on screen.
     */
    private void updateGarbageCard(boolean isManualClean) {
        try {
            String num_garbage_Guide = PrefsUtil.getInstance().getString("mobile_main_garbage_clean_guide_value");
            if (isManualClean) {
                if (mGarbageBean != null) {
                    ImageLoaderUtils.displayGif(getContext(),img_main_garbage_view, mGarbageBean.getIndexIcon(), R.drawable.img_activity_main_garbage_normal,R.drawable.img_activity_main_garbage_normal);
                    tv_main_garbage_desc.setText(mGarbageBean.getSubTitle());
                } else {
                    crossFadeImage(img_main_garbage_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_garbage_normal));
                    tv_main_garbage_desc.setText("每天清理更好");
                }
                tv_main_garbage_desc.setTypeface(Typeface.DEFAULT);
                tv_main_garbage_desc.setTextColor(Color.parseColor("#999999"));
                llt_main_garbage_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
                tv_main_garbage_name.setBackgroundResource(R.drawable.shape_home_garbage);
                tv_main_garbage_name.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
            } else if (isTodayTag(PrefsUtil.getInstance().getString("speed_click"))
                    || (!TextUtils.isEmpty(num_garbage_Guide) && tv_main_garbage_desc.getCurrentTextColor() != getActivity().getResources().getColor(com.seldeno.next.R.color.white))) {

                // 判断是否展示过 防止覆盖
                long time_garbage_clean = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time");
                long between_garbage_clean = (System.currentTimeMillis() - time_garbage_clean);
                // This returns before any view changes, so within three minutes the card keeps its
                // current look.
                if (between_garbage_clean < CLEAN_INTERVAL_MS ) return;

                tv_main_garbage_desc.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
                llt_main_garbage_view.setBackgroundResource(R.drawable.shape_home_garbage_bg);
                tv_main_garbage_name.setBackgroundResource(R.drawable.shape_home_garbage_guild);
                tv_main_garbage_name.setTextColor(Color.parseColor("#FCB251"));
                if (TextUtils.isEmpty(num_garbage_Guide)) {
                    if (mGarbageBean != null) {
                        tv_main_garbage_desc.setText(mGarbageBean.getGuideSubTitle());
                    } else {
                        tv_main_garbage_desc.setText("发现大量垃圾");
                    }
                } else {
                    // Same split as the wechat card. Only the number part is trimmed, so "120 M"
                    // becomes "120M".
                    String lastNum=num_garbage_Guide.substring(num_garbage_Guide.length()-1);
                    String firstNum= num_garbage_Guide.substring(0,num_garbage_Guide.length()-1).trim();
                    setHighlightText(tv_main_garbage_desc, firstNum+lastNum);
                }
                if (mGarbageBean != null ) {
                    ImageLoaderUtils.displayGif(getContext(),img_main_garbage_view,mGarbageBean.getGuideIcon(), R.drawable.img_activity_main_garbage_yellow,
                            R.drawable. img_activity_main_garbage_yellow);
                } else {
                    crossFadeImage(img_main_garbage_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_garbage_yellow));
                }

               startViewAnimation(tv_main_garbage_desc);

                // The show event is reported every time the highlight is applied, including
                // repeats after the three-minute window.
                MobileAdReportUtil.reportUserPvOrUv(1,"xbagg2_lj_shuzhiyindao_show");
                UMMobileAgentUtil.onEvent("xbagg2_lj_shuzhiyindao_show");

                if (mNeedShowManualFingerGuide){
                    // The finger guide starts 500 ms after the highlight.
                    CommonAppUtils.postDelay(getActivity(),iv_finger_garbage, 500L, () -> showGarbageFingerGuide());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void showGarbageFingerGuide() {
        startFingerBlink(iv_finger_garbage);
    }

    /**
     * Runs only while the fragment is visible to the user. Only the garbage finger reports a show
     * event.
     */
    private void startFingerBlink(ImageView imageView) {
        if (getUserVisibleHint()) {
            if (imageView == iv_finger_garbage){
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1,"xbagg_sy_clean_qyd_show");
            }
            // Three ticks, three seconds apart
            mDisposable = Flowable.intervalRange(0, 3, 0, 3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> onFingerBlinkTick(imageView, aLong))
                    .subscribe();
        }
    }

    /**
     * The tick value is not used. Every tick replays the same animation.
     */
    private void onFingerBlinkTick(ImageView imageView, Long tick) throws Exception {
        playFingerAnimation(imageView);
    }


    /**
     * The stored count drops to 0 whenever speed was not clicked today. A badge is posted only
     * while the count is below 3.
     */
    private void updateNewsBadge() {
        if (!isTodayTag(PrefsUtil.getInstance().getString("speed_click"))) {
            //刷新dot
            PrefsUtil.getInstance().putInt("show_news_count", 0);
        }
        int count = PrefsUtil.getInstance().getInt("show_news_count");
        long time = PrefsUtil.getInstance().getLong("show_news_tiume");
        if (count < 3) {
            int nums = MathUtil.getRandomNumber(7,14);
            // 120 × 60 × 1000 = 7,200,000 ms, which is two hours since the time stored under
            // "show_news_tiume".
            if (System.currentTimeMillis() - time > 120 * 60*1000) {
                // The random badge number (7 to 14) goes to subscribers of "ChangeNewsBadge" and
                // is also stored under NEWS_COUNT.
                Bus.post("ChangeNewsBadge", nums);
                PrefsUtil.getInstance().putInt(NEWS_COUNT, nums);
                PrefsUtil.getInstance().putBoolean("show_news_badge", true);
            }
        }
    }

    private void updateVideoCard(boolean isManualClean) {
        String video_click_time = PrefsUtil.getInstance().getString("video_click");
        int size = PrefsUtil.getInstance().getInt("shortVideoSize", 0);
        // The && binds before ||, so a non-zero shortVideoSize enters this branch even on a manual
        // clean. It then always highlights.
        if (!isManualClean && !isTodayTag(video_click_time) || size != 0) {
            // Without a stored size, the highlight needs strong clean, speed and wechat clean all
            // clicked today. If this test fails, the card is left unchanged.
            if (isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click")) && isTodayTag(PrefsUtil.getInstance().getString("speed_click"))&&isTodayTag(PrefsUtil.getInstance().getString("wx_clear_click")) || size != 0) {
                tv_main_video_desc.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
                llt_main_video_view.setBackgroundResource(R.drawable.shape_home_garbage_bg);
                tv_main_video_name.setBackgroundResource(R.drawable.shape_home_garbage_guild);
                tv_main_video_name.setTextColor(Color.parseColor("#FCB251"));
                // With size 0 the description text is not replaced. Example: size 5 shows "5个"
                // with "5" enlarged.
                if (size != 0) {
                    setHighlightText(tv_main_video_desc,  size + "个");
                }
                if (mVideoBean != null ) {
                    ImageLoaderUtils.displayGif(getContext(),img_main_video_view, mVideoBean.getGuideIcon(), R.drawable.img_activity_main_video_yellow, R.drawable.img_activity_main_video_yellow);
                }else {
                    img_main_video_view.setImageResource(R.drawable.img_activity_main_video_yellow);
                }
            }
        } else {
            if (mVideoBean != null) {
                ImageLoaderUtils.displayGif(getContext(),img_main_video_view, mVideoBean.getIndexIcon(), R.drawable.img_activity_main_video_normal, R.drawable.img_activity_main_video_normal);
                tv_main_video_desc.setText(mVideoBean.getSubTitle());
            } else {
                img_main_video_view.setImageResource(R.drawable.img_activity_main_video_normal);
                tv_main_video_desc.setText("释放更多空间");
            }
            tv_main_video_desc.setTextColor(Color.parseColor("#999999"));
            llt_main_video_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_video_name.setBackgroundResource(R.drawable.shape_home_garbage);
            tv_main_video_name.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_video_desc.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 18 refreshes the video card as a non-manual update.
        if (18 == requestCode) {
            updateVideoCard(false);
        }
    }

    private void updateGameCard(boolean isManualClean) {
        // Skipped while isLock is set or before the views are bound.
        if (isLock||img_main_game_view == null) return;
        String game_click = PrefsUtil.getInstance().getString(GAME_CLICK);
        String clean_click = PrefsUtil.getInstance().getString("strong_clear_click");
        String wechat_click = PrefsUtil.getInstance().getString("wx_clear_click");
        String speed_click = PrefsUtil.getInstance().getString("speed_click");
        String video_click = PrefsUtil.getInstance().getString("video_click");
        // A game click today or a manual clean resets the card after 500 ms.
        if (isTodayTag(game_click)||isManualClean){
            tv_main_game_desc.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed reset can run after the view or activity is gone, so both are
                    // checked again.
                    if (img_main_game_view == null||getActivity().isFinishing()) return;
                    if (mGameBean != null ) {
                        ImageLoaderUtils.display(getContext(),img_main_game_view,mGameBean.getIndexIcon(), R.drawable.img_activity_main_game_normal, R.drawable.img_activity_main_game_normal);
                        tv_main_game_desc.setText(mGameBean.getSubTitle());
                    } else {
                        img_main_game_view.setImageResource(R.drawable.img_activity_main_game_normal);
                    }
                    tv_main_game_desc.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                }
            }, 500L);
        }
        else if (isTodayTag(clean_click)&&isTodayTag(video_click)&&isTodayTag(speed_click)&&isTodayTag(wechat_click)) {
            if (mGameBean != null ) {
                ImageLoaderUtils.display(getContext(),img_main_game_view,mGameBean.getGuideIcon(), R.drawable.img_activity_main_game_yellow, R.drawable.img_activity_main_game_yellow);
                tv_main_game_desc.setText(mGameBean.getGuideSubTitle());
            } else {
                tv_main_game_desc.setText("玩游戏不卡顿，可提升38%游戏速度");
                crossFadeImage(img_main_game_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_game_yellow));
            }

            startViewAnimation(tv_main_game_desc);
            tv_main_game_desc.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
        }
    }


    private void updateNetworkCard(boolean isManualClean) {
        mNetworkStatus = PrefsUtil.getInstance().getInt("networkerStatus");
        // Read the stored name before it is overwritten just below, so dynamicKey holds the name
        // saved on the previous call.
        dynamicKey = PrefsUtil.getInstance().getString("wifiName");
        mWifiName = WifiNameUtil.getWifiName();
        if (!TextUtils.isEmpty(mWifiName)) {
            PrefsUtil.getInstance().putString("wifiName", mWifiName);
        }
        // White description text means the network card is highlighted. In that case the offline
        // message does not overwrite it. Offline always returns here, before any click-tag logic
        // runs.
        if (!NetWorkUtils.hasNetwork(getContext())&&tv_main_net_desc.getCurrentTextColor()!=getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
            tv_main_net_desc.setText("未检测到网络！");
            return;
        }
        if (isTodayTag(PrefsUtil.getInstance().getString("net_speed_click"))||isManualClean) {
            // Reset only a card that is currently highlighted. Otherwise a card already in its
            // normal look is left alone. The reset runs 500 ms later, on the view's message queue.
            if (tv_main_net_view.getVisibility() == View.VISIBLE&&tv_main_net_desc.getCurrentTextColor()==getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                tv_main_net_view.postDelayed(() -> resetNetCard(), 500L);
            }
        }else {
            // The network guide appears only when all four other features were used today and the
            // network card was not.
            if (isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click"))
                    &&isTodayTag(PrefsUtil.getInstance().getString("speed_click"))
                    &&isTodayTag(PrefsUtil.getInstance().getString("video_click"))
                    &&isTodayTag(PrefsUtil.getInstance().getString("wx_clear_click"))
            ) {
                if (mNetBean != null ) {
                    ImageLoaderUtils.display(getContext(),img_main_net_view,mNetBean.getGuideIcon(), R.drawable.img_activity_main_net_yellow, R.drawable.img_activity_main_net_yellow);
                    tv_main_net_desc.setText(mNetBean.getGuideSubTitle());
                } else {
                    tv_main_net_desc.setText("网络存在延迟，一键提升30%网速");
                    crossFadeImage(img_main_net_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_net_yellow));
                }

                startViewAnimation(tv_main_net_desc);

                tv_main_net_desc.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
                tv_main_net_name.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
                tv_main_net_view.setTextColor(Color.parseColor("#55B3FF"));
                tv_main_net_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg_guild);
                rlt_main_net_view.setBackgroundResource(R.drawable.mobile_home_guild_bg_blue);
                tv_net_label.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
                tv_net_label.setBackgroundResource(R.drawable.mobile_speed_title_label_guild_bg);
                iv_wifi_speed_unlock.setImageResource(R.drawable.mobile_home_net_lock_guild);
            }
        }

    }

    /**
     * Errors during the reset are swallowed without any log. The unlock icon is hidden here.
     */
    private void resetNetCard() {
        try {
            if (mNetBean != null ) {
                ImageLoaderUtils.display(getContext(),img_main_net_view,mNetBean.getIndexIcon(), R.drawable.img_activity_main_net_normal, R.drawable.img_activity_main_net_normal);
                tv_main_net_desc.setText(mNetBean.getSubTitle());
            } else {
                tv_main_net_desc.setText("移动数据及WIFI匹配最优网络");
                img_main_net_view.setImageResource(R.drawable.img_activity_main_net_normal);
            }
            rlt_main_net_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_net_desc.setTextColor(Color.parseColor("#999999"));
            tv_main_net_name.setTextColor(Color.parseColor("#333333"));
            tv_main_net_view.setTextColor(Color.parseColor("#ffffff"));
            tv_main_net_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
            tv_net_label.setTextColor(Color.parseColor("#54B1FF"));
            tv_net_label.setBackgroundResource(R.drawable.mobile_speed_title_label_bg);
            iv_wifi_speed_unlock.setVisibility(View.GONE);
        }catch (Throwable e){

        }
    }

}
