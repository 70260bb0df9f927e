package com.syrolia.assist.clear.view;

import android.os.Bundle;
import android.widget.TextView;

import com.xinhu.shadu.R;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.utils.MobileAppUtil;

/**
 * The guide laid over the system's permission page for making desktop shortcuts.
 */
public class LauncherIconPermissionActivity extends CleanNotifyPermissionNotifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_permission_name)).setText("找到[" + MobileAppUtil.getApplicationName() + "]，开启创建桌面快捷方式");
    }
}
