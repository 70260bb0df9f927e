package com.syrolia.assist.mine.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.shadu.R;
import com.syrolia.assist.main.view.UserAgreementDetailActivity;

/**
 * 协议与隐私 from the settings page: opens the user agreement or the privacy policy
 * (UserAgreementDetailActivity's "code" 0 and 2).
 */
public class SecretAgreementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_agreement;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.act_title_tv)).setText("协议与隐私");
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
