/*
 * Startup task that applies the verifier hook from the compat library to the application instance.
 * Any Throwable it raises is printed and swallowed, so startup continues.
 */
package com.syrolia.assist.startup;

import com.compat.hook.verifier.HuaweiVerifierHook;
import com.syrolia.assist.application.MobileManagerApplication;

/**
 * HuaweiVerifier
 */
public class HuaweiVerifierTask extends BaseStartupTask {
    @Override
    public void run() {
        try {
            HuaweiVerifierHook.hookHuaWeiVerifier(MobileManagerApplication.getInstance());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
