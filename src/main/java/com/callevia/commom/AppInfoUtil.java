/*
 * Reads this app's own package metadata from the PackageManager and builds a plain-text summary of
 * the build and the device. getPhoneInfoToCrash calls both version getters, and each one does its
 * own package lookup. It then adds OS, model, manufacturer and CPU fields from Build, one
 * "Key:value" pair per line.
 */
package com.callevia.commom;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfoUtil {
    /**
     * Used only to reach the package manager and the package name, and kept for the object's whole
     * life.
     */
    private Context context;

    public AppInfoUtil(Context context) {
        this.context = context;
    }

    public int getAppVersionCode() {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        // If the lookup failed, the version code falls back to 0 instead of throwing.
        return (info != null) ? info.versionCode : 0;
    }

    public String getAppVersionName() {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return info.versionName;
    }

    public String getPhoneInfoToCrash(){
        String strInfo = "";
        strInfo += "PackageName:" + context.getPackageName() + "\n";
        strInfo += "VesionCode:" + getAppVersionCode() + "\n";
        strInfo += "VersionName:" + getAppVersionName() + "\n";
        // Release string and API level joined by an underscore, for example "9_28".
        strInfo += "OS Version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT + "\n";
        strInfo += "Model:" + Build.MODEL + "\n";
        strInfo += "Manufacturer:" + Build.MANUFACTURER + "\n";
        strInfo += "CPU:" + Build.CPU_ABI + "\n";

        return strInfo;
    }
}
