package com.seldeno.next.common.config;

import com.seldeno.next.common.commonutils.PrefsUtil;

/** Whether the user has agreed to the user agreement and privacy policy; kept once given. */
public class LegalConfig {
    private static final String KEY_AUTH_USER_AGREEMENT = "legal_auth_user_agreement";

    public static boolean isAuthUserAgreement() {
        return PrefsUtil.getInstance().getBoolean(KEY_AUTH_USER_AGREEMENT, false);
    }

    public static void authUserAgreement() {
        PrefsUtil.getInstance().putBoolean(KEY_AUTH_USER_AGREEMENT, true);
    }
}
