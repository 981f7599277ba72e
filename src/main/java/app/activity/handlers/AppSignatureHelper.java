/*
 * Computes short hashes of the app's signing certificates, one per signature of the running
 * package. getAppHashes reads the package's signatures through the package manager and passes each
 * signature's character form, with the package name, to computeAppHash. computeAppHash hashes the
 * pair with SHA-256 and returns an 11-character Base64 string. Any failure gives an empty list or
 * a skipped entry, not an exception.
 */
package app.activity.handlers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * Get all the app signatures for the current package
     */
    public ArrayList<String> getAppHashes() {
        // Returned as is when the lookup throws, so callers get an empty list rather than null.
        ArrayList<String> appCodes = new ArrayList<String>();

        try {
            // Get all package signatures for the current package
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            // GET_SIGNATURES asks the package manager to fill in the signatures array of the
            // returned package info.
            Signature[] signatures = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;

            // For each signature create a compatible hash
            for (Signature signature : signatures) {
                String hash = computeAppHash(packageName, signature.toCharsString());
                // computeAppHash returns null only when SHA-256 is unavailable, and such
                // signatures are skipped.
                if (hash != null) {
                    appCodes.add(hash);
                }
            }
        } catch (Exception e) {
            // Every exception is logged with this same message, including ones not caused by a
            // missing package.
            Log.e(TAG, "Package not found", e);
        }

        return appCodes;
    }



    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String computeAppHash(String packageName, String signature) {
        // The hashed input is the package name and the signature text joined by a single space.
        String appInfo = packageName + " " + signature;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No Such Algorithm Exception", e);
            return null;
        }
        messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
        byte[] hashSignature = messageDigest.digest();

        // truncate to the first 9 bytes
        hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);
        // encode into Base64
        String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
        // Nine bytes are 72 bits, which Base64 encodes as exactly 12 characters with no padding;
        // the substring keeps the first 11.
        return base64Hash.substring(0, 11);
    }
}
