package com.syrolia.assist.tools.view;

import android.content.Intent;
import android.view.View;

import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.shadu.R;
import com.syrolia.assist.notification.ui.NotifyCleanMainActivity;
import com.syrolia.assist.video.view.VideoSpecialCleanActivity;
import com.syrolia.assist.virus.VirusActivity;

/**
 * The practical tools: volume booster, video clean, notification clean and virus scan.
 */
public class PracticalToolsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_practical_tools;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.tv_tool_volume).setOnClickListener(this);
        findViewById(R.id.tv_tool_video).setOnClickListener(this);
        findViewById(R.id.tv_tool_notify).setOnClickListener(this);
        findViewById(R.id.tv_tool_virus).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tool_volume) {
            startActivity(new Intent(this, LoudSpeakerActivity.class));
        } else if (id == R.id.tv_tool_video) {
            startActivity(new Intent(this, VideoSpecialCleanActivity.class).putExtra("comeFromPracticalToolsActivity", true));
        } else if (id == R.id.tv_tool_notify) {
            startActivity(new Intent(this, NotifyCleanMainActivity.class));
        } else if (id == R.id.tv_tool_virus) {
            startActivity(new Intent(this, VirusActivity.class));
        } else {
            finish();
        }
    }
}
