// Stand-in for the Huawei receiver-limit workaround (com.compat.hook.verifier), which no registry
// serves: the limit it works around is Huawei's own, so there is nothing to change here.
package com.compat.hook.verifier;

import android.app.Application;

public final class HuaweiVerifierHook {
    private HuaweiVerifierHook() {
    }

    public static void hookHuaWeiVerifier(Application application) {
    }
}
