// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// conversion reports are kept in memory.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.List;

public final class GDTAction {
    private static final List<String> ACTIONS = new ArrayList<>();

    private GDTAction() {
    }

    public static void logAction(String action) {
        synchronized (ACTIONS) {
            ACTIONS.add(action);
        }
    }
}
