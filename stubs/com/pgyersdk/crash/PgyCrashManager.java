// Stand-in for Pgyer PgyCrashManager (crash reporting): no-op.
package com.pgyersdk.crash;

public class PgyCrashManager {
    public static void register() {}
}
