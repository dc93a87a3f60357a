// Stand-in for the Android support library: MultiDex (nothing to install on the JVM).
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {}
}
