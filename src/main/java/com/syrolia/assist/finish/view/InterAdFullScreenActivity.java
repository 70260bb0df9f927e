package com.syrolia.assist.finish.view;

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
import com.xinhu.shadu.R;
import com.syrolia.assist.finish.widget.DefaultAnimAdView;
import com.syrolia.assist.widget.ShimmerLayout;

/**
 * The full-screen interstitial shown when leaving a page: the full-screen ad of the page left (the
 * extra that names it), or nothing when no such ad is loaded.
 */
public class InterAdFullScreenActivity extends BaseActivity {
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

    /** The ad placement of the page that was left. */
    String getAdCode() {
        if (getIntent().getBooleanExtra("backFromExternalWebNews", false)) {
            return "mobile_outnews_fanhui_ad_quanpin_code";
        } else if (getIntent().getBooleanExtra("backFromOutWebNews", false)) {
            return "mobile_outurls_fanhui_ad_quanpin_code";
        } else if (getIntent().getBooleanExtra("backFromWebNews", false)) {
            return "mobile_newxq_fanhui_ad_quanpin_code";
        }
        return "mobile_finish_fanhui_ad_quanpin_code";
    }

    @Override
    public void initView() {
        AggAd ad = AggAdManager.get().getAd(4, getAdCode());
        if (ad == null) {
            finish();
            return;
        }
        rl_ad.setVisibility(View.GONE);
        DefaultAnimAdView adView = new DefaultAnimAdView(this, nac_ad_container);
        adView.showAdInfo(ad);
    }

    public void onViewClicked(View view) {
        finish();
    }
}
