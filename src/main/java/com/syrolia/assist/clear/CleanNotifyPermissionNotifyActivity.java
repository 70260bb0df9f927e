package com.syrolia.assist.clear;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xinhu.shadu.R;

/**
 * A guide laid over a system settings page that tells the user what to switch on there (the extra
 * "name"); a tap closes it.
 */
public class CleanNotifyPermissionNotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_notify_permission_notify);
        ((TextView) findViewById(R.id.tv_permission_name)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.tv_permission_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
