package com.syrolia.assist.check.score;

import com.seldeno.next.common.commonutils.PrefsUtil;

/**
 * The bonus the phone check adds for the optimisations run from its page: memory (100 a day),
 * network speed (50 a day) and cooling (30 a day), as MobileScoreFragment stores them.
 */
public class FuncScoreCalculator {

    public static int getCurrentFuncScore() {
        return PrefsUtil.getInstance().getInt("mobile_fragment_score_memory_score", 0)
                + PrefsUtil.getInstance().getInt("mobile_fragment_score_net_score", 0)
                + PrefsUtil.getInstance().getInt("mobile_fragment_score_cpu_score", 0);
    }
}
