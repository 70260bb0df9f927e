package com.syrolia.assist.mine.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.xinhu.shadu.R;
import com.syrolia.assist.main.view.UserAgreementDetailActivity;

/**
 * 关于我们: the app's name and version, and the user agreement and privacy policy pages.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.act_title_tv)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " v" + BaseHttpParamUtils.getAppVersionName());
        findViewById(R.id.back_rl).setOnClickListener(this);
        findViewById(R.id.tv_about_agreement).setOnClickListener(this);
        findViewById(R.id.tv_about_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.tv_about_agreement:
                startActivity(new Intent(this, UserAgreementDetailActivity.class));
                break;
            case R.id.tv_about_privacy:
                startActivity(new Intent(this, UserAgreementDetailActivity.class).putExtra("code", 2));
                break;
        }
    }
}
