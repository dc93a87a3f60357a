// Stand-in for RongCloud IMKit: PermissionCheckUtil, runtime permission and overlay checks.
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class PermissionCheckUtil {
    public static boolean requestPermissions(android.support.v4.app.Fragment fragment, String[] permissions) {
        for (String p : permissions) {
            if (fragment.getActivity().checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permissions, 100);
                return false;
            }
        }
        return true;
    }

    public static boolean canDrawOverlays(Context context) { return Settings.canDrawOverlays(context); }
    /**
     * needOpenPermissionSetting is ignored, so this never opens the overlay settings as IMKit can.
     */
    public static boolean canDrawOverlays(Context context, boolean needOpenPermissionSetting) { return Settings.canDrawOverlays(context); }
}
