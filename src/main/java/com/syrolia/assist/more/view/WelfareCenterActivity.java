package com.syrolia.assist.more.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.UrlCipherUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.mine.bean.WelfareBean;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

/**
 * 福利中心: every welfare entry the "mine" page fetched (kept as "welfare_data_bean"); a tap opens
 * its page, whose address is kept encrypted, and plays the reward video of an entry that gives one, as
 * the "mine" page's welfare block does.
 */
public class WelfareCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_welfare_center;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.act_title_tv)).setText("福利中心");
        findViewById(R.id.back_rl).setOnClickListener(v -> finish());
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.ll_welfare_list);
        WelfareBean welfareBean = PrefsUtil.getInstance().getObject("welfare_data_bean", WelfareBean.class);
        if (welfareBean == null || welfareBean.getDetail() == null || welfareBean.getDetail().isEmpty()) {
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            return;
        }
        for (WelfareBean.DetailBean detail : welfareBean.getDetail()) {
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_welfare_center, listLayout, false);
            row.setText(detail.getName() + "  " + detail.getReceiveButtonText());
            row.setOnClickListener(v -> {
                String url = UrlCipherUtil.decryptUrl(this, detail.getActionUrl());
                if (!TextUtils.isEmpty(url)) {
                    startActivity(new Intent(this, MobileNewsWebActivity.class).putExtra("webUrl", url).putExtra("from_out_url", true));
                }
                if (detail.isIsVideoReceive()) {
                    PersonCenterFragment.showWelfareVideoAd();
                }
            });
            listLayout.addView(row);
        }
    }
}
