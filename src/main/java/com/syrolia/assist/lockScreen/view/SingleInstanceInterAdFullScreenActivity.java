package com.syrolia.assist.lockScreen.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.finish.widget.DefaultAnimAdView;
import com.syrolia.assist.widget.ShimmerLayout;
import com.xinhu.shadu.R;

/**
 * The full-screen ad shown in its own task after the lock screen is unlocked: the ad loaded for
 * the unlock placement ("mobile_out_pingbao_ad_jiesuokp_code"), or nothing when none is loaded.
 */
public class SingleInstanceInterAdFullScreenActivity extends BaseActivity {
    NativeAdContainer nac_ad_container;
    RelativeLayout rl_ad;
    RelativeLayout rlt_head_view;
    RelativeLayout rlt_root_view;
    ImageView img_interaction_ad_close;
    ImageView img_interaction_ad_view;
    ImageView img_interaction_ad_head_view;
    RelativeLayout rlt_ad_foot_view;
    TextView tv_ad_title;
    TextView tv_ad_content;
    ShimmerLayout shimmer_view_container;
    LinearLayout llt_ad_btn_view;
    Button btn_ad_view;
    MediaView mMediaView;
    FrameLayout fl_tt_video;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inter_ad_full_screen;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        MobileAdConfigBean config = PrefsUtil.getInstance().getObject("mobile_out_pingbao_ad_jiesuokp_code", MobileAdConfigBean.class);
        AggAd ad = config == null || config.getDetail() == null ? null : AggAdManager.get().getAd(4, config.getDetail().getAdsCode());
        if (ad == null) {
            finish();
            return;
        }
        rl_ad.setVisibility(View.GONE);
        new DefaultAnimAdView(this, nac_ad_container).showAdInfo(ad);
    }

    public void onViewClicked(View view) {
        finish();
    }
}
