package com.brirevio.telkomsel.de.helper.baseutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class VersionHelper {

    public static int sdk() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The manifest's versionName, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device name as maker and model, for example "Samsung SM-A505F". A model that already
     * starts with the maker is used as it is.
     */
    public static String manufaturer() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return Character.toUpperCase(manufacturer.charAt(0)) + manufacturer.substring(1) + " " + model;
    }

    public static String versionRelease() {
        return Build.VERSION.RELEASE;
    }
}
