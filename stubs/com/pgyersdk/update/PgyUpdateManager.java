// Stand-in for Pgyer PgyUpdateManager (update check): no-op builder.
package com.pgyersdk.update;

public class PgyUpdateManager {
    public static class Builder {
        public Builder setForced(boolean forced) { return this; }
        public Builder setUserCanRetry(boolean canRetry) { return this; }
        public Builder setDeleteHistroyApk(boolean delete) { return this; }
        public void register() {}
    }
}
