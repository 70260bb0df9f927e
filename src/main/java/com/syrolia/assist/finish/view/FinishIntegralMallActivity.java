package com.syrolia.assist.finish.view;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.widget.ShimmerLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The result page with the points mall (finish type 23): what was done, then the mall entry the
 * server names ("mobile_dian_shang_link_url"), which opens in the web page.
 */
public class FinishIntegralMallActivity extends BaseFinishActivity implements View.OnClickListener {
    View mBackView;
    NativeAdContainer mGdtAdContainer;
    ConstraintLayout mBgFinishStyle2;
    ImageView mAdImage;
    MediaView mMediaView;
    ImageView mAdIcon;
    TextView mAdTitle;
    TextView tv_integral;
    TextView tv_person;
    ScrollView scrollView;
    TextView mAdDesc;
    TextView mAdButton;
    ImageView mAdClose;
    ImageView iv_close;
    ImageView mTitleRightAd;
    TextView mTitleBubble;
    TextView mTvTitle;
    ImageView mAdLogo;
    View finish_style2_top;
    LinearLayout mAdContainer;
    ShimmerLayout mShimmerView;
    ConstraintLayout cl_integral;
    TextView tv_temp;
    FrameLayout fl_tt_video;
    FrameLayout mFlTtNativeArea;
    ImageView iv_hook_l;
    ImageView iv_star_l;
    ImageView iv_hook_r_t;
    ImageView iv_star_r_t;
    ImageView iv_hook_r_b;
    ImageView iv_star_r_b;
    ImageView iv_smile_face;
    FrameLayout fl_ad;
    View mCloseContainer;
    ShimmerLayout mCloseShimmerLayout;
    private String webUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_integral_mall;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        FinishFunctionEntranceActivity.showResult(mTvTitle, tv_temp, getIntent().getStringExtra("totalSize"));
        mAdContainer.setVisibility(View.GONE);
        mBackView.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        cl_integral.setOnClickListener(this);
        mRxManager.add(MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .requestFor360InteractAd(MobileApi.getCacheControl(), "mobile_dian_shang_link_url", MobileBaseHttpParamUtils.getUserLabel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.syrolia.assist.ad.bean.Mobile360InteractBean>() {
                    @Override
                    public void accept(com.syrolia.assist.ad.bean.Mobile360InteractBean bean) throws Exception {
                        if (bean.getStatus() == 200 && bean.getIconList() != null && !bean.getIconList().isEmpty()) {
                            webUrl = bean.getIconList().get(0).getWebUrl();
                            tv_integral.setText(bean.getIconList().get(0).getIconName());
                            tv_person.setText(bean.getIconList().get(0).getAdDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        if (v == cl_integral && webUrl != null) {
            startActivity(new Intent(this, MobileNewsWebActivity.class).putExtra("from_page", "FinishIntegralMallActivity")
                    .putExtra("webUrl", webUrl).putExtra("killInteractionAd", true));
        } else if (v != cl_integral) {
            onBackPressed();
        }
    }
}
