/*
 * Hook that OnekeyShare calls with the chosen platform and its filled params just before sharing.
 */
package com.callevia.ttp.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
