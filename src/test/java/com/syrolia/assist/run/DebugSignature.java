package com.syrolia.assist.run;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.Shadows;

/**
 * The host's part of installing the app: a device only installs signed packages, so the app's
 * package gets a signature as a debug build would (a throwaway self-signed certificate, not the
 * maker's: the app's own signature check still refuses it).
 */
public final class DebugSignature {

    private DebugSignature() {
    }

    public static void install(Application app) {
        try (InputStream in = DebugSignature.class.getResourceAsStream("/debug-certificate.der")) {
            PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            info.signatures = new Signature[] {new Signature(in.readAllBytes())};
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
