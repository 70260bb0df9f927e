package com.syrolia.assist.finish.view;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.widget.ShimmerLayout;

/**
 * The result page with function entries (finish type 8): what was done, then entries to clean junk
 * and to speed the phone up.
 */
public class FinishFunctionEntranceActivity extends BaseFinishActivity implements View.OnClickListener {
    View mCloseContainer;
    ShimmerLayout mCloseShimmerLayout;
    NativeAdContainer mGdtAdContainer;
    ConstraintLayout cl_function;
    ImageView mAdImage;
    MediaView mMediaView;
    ImageView mAdIcon;
    TextView mAdTitle;
    ScrollView scrollView;
    TextView mAdDesc;
    TextView mAdButton;
    ImageView mTitleRightAd;
    FrameLayout mFlEmpty;
    TextView mTitleBubble;
    TextView mTvTitle;
    ImageView mAdLogo;
    ImageView ad_close;
    ConstraintLayout mAdContainer;
    ShimmerLayout mShimmerView;
    TextView mTopText;
    TextView tv_temp;
    FrameLayout fl_tt_video;
    ImageView iv_hook_l;
    ImageView iv_star_l;
    ImageView iv_hook_r_t;
    ImageView iv_star_r_t;
    ImageView iv_hook_r_b;
    ImageView iv_star_r_b;
    ImageView iv_smile_face;
    RelativeLayout rlt_main_clean_view;
    RelativeLayout rlt_main_speed_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_function_entrance;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        showResult(mTvTitle, mTopText, getIntent().getStringExtra("totalSize"));
        mAdContainer.setVisibility(View.GONE);
        rlt_main_clean_view.setOnClickListener(this);
        rlt_main_speed_view.setOnClickListener(this);
        ad_close.setOnClickListener(this);
    }

    /** The title and the line saying what the finished job freed. */
    static void showResult(TextView title, TextView text, String totalSize) {
        title.setText("完成");
        boolean nothing = TextUtils.isEmpty(totalSize) || "0MB".equalsIgnoreCase(totalSize) || "0.0MB".equalsIgnoreCase(totalSize);
        text.setText(nothing ? "已优化至最佳" : "已释放" + totalSize);
    }

    @Override
    public void onClick(View v) {
        if (v == rlt_main_clean_view) {
            startActivity(new Intent(this, CleanDetailActivity.class).putExtra("key_from_finish_func_entrance", true));
            finish();
        } else if (v == rlt_main_speed_view) {
            startActivity(new Intent(this, CleanAccelerateAnimationActivity.class).putExtra("key_from_finish_func_entrance", true));
            finish();
        } else {
            onBackPressed();
        }
    }
}
