package com.syrolia.assist.finish.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xinhu.shadu.R;

/**
 * The result page of the recommend-card style (finish type 19 after the lock-screen result ad):
 * what was done, under the title bar.
 */
public class FinishRecommendCardActivity extends BaseFinishActivity {
    TextView mTvTitle;
    View mRlBack;
    LinearLayout mLlCleanTitle;
    ImageView mIvFinishDoneStar;
    TextView mHeadTitle;
    TextView mHeadDesc;
    ImageView mArrowIv;
    ImageView mTitleRightAd;
    TextView mTitleBubble;
    FrameLayout mHeadAdContainer;
    ViewPager vp_recommend_card;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_recommend_card;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        FinishFunctionEntranceActivity.showResult(mTvTitle, mHeadTitle, getIntent().getStringExtra("totalSize"));
        mHeadDesc.setText("为您推荐更多功能");
    }

    public void onViewClicked(View view) {
        onBackPressed();
    }
}
