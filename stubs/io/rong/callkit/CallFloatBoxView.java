// Stand-in for RongCloud CallKit: CallFloatBoxView, the minimized call box.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import io.rong.calllib.RongCallClient;

public class CallFloatBoxView {
    private static Context boxContext; // non-null while a box is shown

    public static void showFloatBox(Context context) { boxContext = context.getApplicationContext(); }

    // Removes the box and brings the call screen back (when the call is still on).
    public static void onClickToResume() {
        Context context = boxContext;
        if (context == null) return;
        boxContext = null;
        if (RongCallClient.getInstance().getCallSession() == null) return;
        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO").setPackage(context.getPackageName());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // No Android system properties here: Java's.
    public static String getSystemProperty(String name) { return System.getProperty(name); }
}
