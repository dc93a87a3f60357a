/*
 * Context helpers: the version name through AppInfoUtil, and the status bar height in pixels.
 */
package com.callevia.commom;

import android.content.Context;

public class Utils {
    public static String getVersion(Context context) {
        return new AppInfoUtil(context).getAppVersionName();
    }

    /**
     * 顶部状态栏高度，没有时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the framework dimension up by name; id 0 means it is not defined.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
