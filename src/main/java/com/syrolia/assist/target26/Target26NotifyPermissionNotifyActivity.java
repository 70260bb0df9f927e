package com.syrolia.assist.target26;

import android.os.Bundle;

import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;

import java.io.Serializable;
import java.util.List;

/**
 * The guide shown over the system settings: which permissions the user refused and should turn on
 * there (key_denied_permission).
 */
public class Target26NotifyPermissionNotifyActivity extends CleanNotifyPermissionNotifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StringBuilder names = new StringBuilder();
        Serializable denied = getIntent().getSerializableExtra("key_denied_permission");
        if (denied instanceof List) {
            for (Object permission : (List<?>) denied) {
                String name = String.valueOf(permission);
                String label = name.contains("PHONE") ? "电话" : name.contains("STORAGE") ? "存储" : name.substring(name.lastIndexOf('.') + 1);
                if (names.indexOf(label) < 0) {
                    names.append(names.length() == 0 ? "" : "、").append(label);
                }
            }
        }
        getIntent().putExtra("name", "请在设置中开启" + names + "权限");
        super.onCreate(savedInstanceState);
    }
}
