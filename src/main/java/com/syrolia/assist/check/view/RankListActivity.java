package com.syrolia.assist.check.view;

import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.clean.R;
import com.syrolia.assist.check.bean.MobileScoreDataBean;
import com.syrolia.assist.utils.Sp;

/**
 * 排行榜: the phone's last check score and the rank the server gave it.
 */
public class RankListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.act_title_tv)).setText("排行榜");
        findViewById(R.id.back_rl).setOnClickListener(v -> finish());
        MobileScoreDataBean scanData = Sp.getObj("mobile_score_last_scan_data", MobileScoreDataBean.class);
        TextView rankText = (TextView) findViewById(R.id.tv_rank_mine);
        if (scanData == null) {
            rankText.setText("还没有检测过手机，先去检测吧");
        } else {
            rankText.setText("我的手机 " + scanData.getTotalScore() + "分  第" + scanData.getRank() + "名");
        }
    }
}
