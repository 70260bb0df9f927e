package com.syrolia.assist.permissionrepair.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.xinhu.shadu.R;

/**
 * Shows over a system settings page how to grant one permission (the same steps as
 * FloatGuideOverlay) when the floating guide cannot be used; a tap anywhere closes it.
 */
public class MobilePermissionRepairGuideActivity extends Activity {

    public static void start(Context context, int permissionId, int from) {
        Intent intent = new Intent(context, MobilePermissionRepairGuideActivity.class);
        intent.putExtra("permissionId", permissionId);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_repair_guide);
        FloatGuideOverlay.setTextView(getIntent().getIntExtra("permissionId", 1),
                (TextView) findViewById(R.id.title_hint), (TextView) findViewById(R.id.tv_step_01),
                (TextView) findViewById(R.id.tv_step_02), null, 1);
        findViewById(R.id.guide_root).setOnClickListener(v -> finish());
    }
}
