/*
 * Reads the app's own signing certificate and package name. getPublicKeyModulus parses the first
 * signature as an X.509 certificate and returns its RSA modulus as a decimal string, or an empty
 * string on any failure. getSignatureInfo returns the package name only when both the modulus and
 * the name are non-empty.
 */
package com.lecloud.sdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public class SignatureUtils {

    public static String getSignatureInfo(Context ctx) {
        String signatureInfo = "";
        String appUnionKey = getPublicKeyModulus(ctx);
        String appPkgName = getPackageName(ctx);
        // The modulus acts only as a check here and is not part of the returned value, which stays
        // empty when the key could not be read.
        if (!TextUtils.isEmpty(appPkgName) && !TextUtils.isEmpty(appUnionKey)) {
            signatureInfo = appPkgName;
        }

        return signatureInfo;
    }

    public static String getPublicKeyModulus(Context ctx) {
        String publicKeyModulus = "";
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;
            // Only the first signature is used; a key that is not RSA fails the cast and ends in
            // the empty result.
            Signature sign = signs[0];
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sign
                    .toByteArray()));
            RSAPublicKey rsaPublicKey = (RSAPublicKey) cert.getPublicKey();
            publicKeyModulus = rsaPublicKey.getModulus().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return publicKeyModulus;
    }

    public static String getPackageName(Context ctx) {

        String appPkgName = "";
        if (ctx != null) {
            ApplicationInfo applicationInfo = ctx.getApplicationInfo();
            appPkgName = applicationInfo.packageName;
        }
        return appPkgName;
    }
}
