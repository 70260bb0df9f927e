// Stand-in for the Agoo vendor push channel registrars (org.android.agoo), which no registry serves:
// keeps the registration in memory.
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private static Application registered;

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        registered = application;
    }
}
