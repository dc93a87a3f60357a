// Stand-in for MobSDK (ShareSDK's base): keeps the app key given to init.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static String appKey;

    public static String getAppkey() { return appKey; }

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.appKey = appKey;
    }
}
