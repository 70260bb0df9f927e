// Stand-in for the Agoo vendor push channel registrars (org.android.agoo), which no registry serves:
// keeps the registration in memory.
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {
    private static Context registered;

    private VivoRegister() {
    }

    public static void register(Context context) {
        registered = context.getApplicationContext();
    }
}
