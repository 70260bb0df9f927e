package com.syrolia.assist.battery.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.assist.bean.BatterySuggestBean;
import com.xinhu.shadu.R;

/**
 * One battery tip in full ("detailBeans"): its title, picture, where it helps and what to do.
 */
public class BatteryManualActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_manual;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BatterySuggestBean.DetailBean detail = (BatterySuggestBean.DetailBean) getIntent().getSerializableExtra("detailBeans");
        if (detail == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_manual_title)).setText(detail.getTitle());
        ((TextView) findViewById(R.id.tv_manual_scene)).setText(detail.getScene());
        ((TextView) findViewById(R.id.tv_manual_text)).setText(detail.getText());
        ImageLoaderUtils.display(this, (ImageView) findViewById(R.id.img_manual), detail.getImg(),
                R.drawable.battery_manual_normal_img, R.drawable.battery_manual_normal_img);
    }
}
