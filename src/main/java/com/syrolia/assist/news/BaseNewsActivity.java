/*
 * Base activity for news screens. It creates a Target26Helper after creation, notes whether the
 * activity is in the foreground, and on request code 1 clears the helper's callbacks, refreshes
 * its storage-permission state and records statistics.
 */
package com.syrolia.assist.news;

import android.content.Intent;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.target26.Target26Helper;

public abstract class BaseNewsActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity<T, E> {
    protected Target26Helper target26Helper;
    /**
     * True between onResume and onPause, so subclasses can tell that the activity is in the
     * foreground.
     */
    protected boolean backFromUnlock;

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        target26Helper = new Target26Helper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        backFromUnlock = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        backFromUnlock = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored here, and the superclass method is not called for any
        // code.
        if (requestCode == 1) {
            LogUtils.i("target", "  BaseNewsActivity  onActivityResult");
            target26Helper.clearHandlerCallBack();
            target26Helper.refreshStoragePermissionState();
            target26Helper.statisticAuthorizationUser();
        }
    }
}
