package com.cmcm.cmgame.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.cmcm.cmgame.utils.GameStateUtils;

/**
 * Asks once for the phone state permission that the third-party ads need, then goes on.
 */
public class PermissionRequestActivity extends Activity {
    private static final String EXTRA_REQUEST_CODE = "ext_request_code";
    private static PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onComplete();
    }

    public static void start(Context context, PermissionCallback callback, int requestCode) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class).putExtra(EXTRA_REQUEST_CODE, requestCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameStateUtils.setPermissionRequested();
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                    getIntent().getIntExtra(EXTRA_REQUEST_CODE, 1));
        } else {
            complete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        complete();
    }

    private void complete() {
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback != null) {
            callback.onComplete();
        }
    }
}
