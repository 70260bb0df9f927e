/*
 * Computes the SHA-1 fingerprint of the app's own first signing certificate as colon-separated
 * uppercase hex, once in the constructor. check encrypts that fingerprint with UrlCipherUtil,
 * strips all whitespace and returns true if the result equals either stored constant. check writes
 * the encrypted form back into the same field it reads, so each call works on the output of the
 * previous call.
 */
package com.syrolia.assist.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.seldeno.next.util.UrlCipherUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignCheck {


    private static final String TAG = "SignCheck";
    private Context context;
    /**
     * Holds the plain fingerprint after construction and its encrypted form after check.
     */
    private String cer = null;
    /**
     * Accepted values are compared with the encrypted, whitespace-free fingerprint, not with the
     * raw hex.
     */
    private static final String CERTIFICATE_1 = "q+KkCknMY+EVmf/wiVHEqsI+PbbGraJN+OOkSwSk2tMT0idoKYc2EyT1N11H1imWOeyUJ7vx/9wZi8ubwk6jNA==";
    private static final String CERTIFICATE_2 = "stVVjMz8KQ6rfuAn+FjSn66SaVAlEcfGHiebJtllFkmL4i2/q/d5KL5FNrcrVluz9oObe671WbHZzqpDXclbnQ==";

    public SignCheck(Context context) {
        this.context = context;
        cer = getCertificateSHA1Fingerprint();
    }

    public String getCertificateSHA1Fingerprint() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // GET_SIGNATURES fills packageInfo.signatures, and only the first entry is used below.
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, packageInfo is still null and this line throws
        // NullPointerException out of the constructor.
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            // If the factory could not be created, cf is null; the resulting NullPointerException
            // is caught here and c stays null.
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole encoded certificate; a null c throws
            // NullPointerException, which neither catch below handles.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    private String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // A negative byte is sign-extended, for example -85 gives "ffffffab", so only the last
            // two characters are kept; a small value such as 5 gives "5" and is padded to "05".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            // Colons go only between bytes, so {0x0A, 0xFF} becomes "0A:FF".
            if (i < (arr.length - 1))
                str.append(':');
        }
        return str.toString();
    }


    public boolean check() {
        // The cipher is given the context from MobileAppUtil rather than the field passed to the
        // constructor.
        cer = replaceBlank(UrlCipherUtil.encrypt(MobileAppUtil.getContext(), cer));
        return (CERTIFICATE_1.equals(cer) || CERTIFICATE_2.equals(cer));
    }

    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern removes all whitespace, for example "AB CD\n" becomes "ABCD"; null input
            // returns "".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
