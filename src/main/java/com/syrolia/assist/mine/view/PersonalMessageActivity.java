package com.syrolia.assist.mine.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.wxapi.WxUserInfo;

/**
 * 个人信息: the WeChat account the user logged in with (kept as "wx_userinfo_bean"), or a hint
 * to log in from the "mine" page.
 */
public class PersonalMessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_message;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.act_title_tv)).setText("个人信息");
        findViewById(R.id.back_rl).setOnClickListener(v -> finish());
        WxUserInfo userInfo = PrefsUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        TextView nameText = (TextView) findViewById(R.id.tv_name);
        if (userInfo == null) {
            nameText.setText("未登录，请在“我的”页面用微信登录");
        } else {
            nameText.setText(userInfo.getNickname());
            ImageLoaderUtils.display(this, (ImageView) findViewById(R.id.iv_head), userInfo.getHeadimgurl(),
                    R.drawable.mine_kongtai_small, R.drawable.mine_kongtai_small);
        }
    }
}
