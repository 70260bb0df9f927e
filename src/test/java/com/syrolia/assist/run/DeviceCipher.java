package com.syrolia.assist.run;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

/**
 * The host's part of a device's crypto: Android's Cipher picks its provider again when it is
 * initialised, so an AES/GCM nonce that Conscrypt refuses (Bugly's upload cipher uses 16 bytes)
 * falls to the next provider, Bouncy Castle, which takes it. The JVM's Cipher keeps the provider
 * it first looked at (Bugly asks the block size before init), so here Bouncy Castle's AES/GCM,
 * which Robolectric adds last, goes ahead of Conscrypt. RSA and the rest stay Conscrypt's.
 */
public final class DeviceCipher {

    private DeviceCipher() {
    }

    /** Call once Robolectric has set up its providers (each test's start), before the app encrypts. */
    public static void install() {
        Provider.Service gcm = Security.getProvider("BC").getService("Cipher", "GCM");
        Security.removeProvider("DeviceGcm");
        Security.insertProviderAt(new Provider("DeviceGcm", "1", "AES/GCM as a device's next provider takes it") {
            {
                putService(new Service(this, "Cipher", "AES/GCM/NoPadding", gcm.getClassName(), null, null) {
                    @Override
                    public Object newInstance(Object parameter) throws NoSuchAlgorithmException {
                        return gcm.newInstance(parameter);
                    }
                });
            }
        }, 1);
    }
}
