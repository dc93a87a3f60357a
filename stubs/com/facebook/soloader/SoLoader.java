// Stand-in for Facebook SoLoader (no native libraries to load on the JVM).
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {}
}
