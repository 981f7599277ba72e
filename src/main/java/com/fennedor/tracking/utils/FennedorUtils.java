package com.fennedor.tracking.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device helpers for the conversion data: IP address, a pseudo-unique device id and the network type.
 */
public class FennedorUtils {

    /**
     * The device's first non-loopback IPv4 address, or null when it has none.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            FennedorLogger.logError("getIpAddress exception " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * An id made from the build properties (the same on every run of the same device), as a UUID string.
     */
    public static String getUniquePsuedoID() {
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String fingerprint = Build.FINGERPRINT == null ? "serial" : Build.FINGERPRINT;
        return new UUID(devIDShort.hashCode(), fingerprint.hashCode()).toString();
    }

    /**
     * "WIFI", the mobile network's subtype (e.g. "LTE"), another connection's type name, or "UNKNOWN"
     * when there is no connection or it cannot be read.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return "UNKNOWN";
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return networkInfo.getSubtypeName();
            }
            return networkInfo.getTypeName();
        } catch (Exception e) {
            FennedorLogger.logError("getNetworkType exception " + e.getLocalizedMessage());
            return "UNKNOWN";
        }
    }
}
