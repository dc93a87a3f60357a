/*
 * Starts a third-party login through ShareSDK and reports the authorized account to JavaScript.
 * callTTPLogin maps the key "wechat", "qq" or "sina" to an SDK platform, attaches a listener and
 * then calls authorize. On completion the listener reads the token and profile fields from the
 * platform's stored auth data and emits them as a "ttpLogin" device event. The static isCompleted
 * flag is reset on every call and read by every listener.
 */
package com.callevia.ttp;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;

public class LoginManager {
    /**
     * Static, so one value is shared by all calls and listeners; each login resets it to false.
     */
    static boolean isCompleted;

    /**
     * The switch matches the key exactly and is case-sensitive.
     */
    public static void callTTPLogin(final String platform, final Activity activity, final ReactApplicationContext reactApplicationContext) {
        isCompleted = false;
        Platform target = null;
        switch (platform) {
            case "wechat":
                target = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case "qq":
                target = ShareSDK.getPlatform(QQ.NAME);
                break;
            case "sina":
                target = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
        }
        // Copied into an effectively final local so the anonymous listener can capture it.
        Platform finalTarget = target;
        // The listener is attached before authorize so the completion callback reaches it.
        target.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform authorizedPlatform, int i, HashMap<String, Object> hashMap) {
                if (finalTarget == null) return;
                if (isCompleted) {
                    isCompleted = true;
                    return;
                }
                // Fields come from getDb(), not from the callback's hashMap; "platform" carries
                // the caller's key, e.g. "qq", not the SDK name.
                WritableNativeMap userInfo = new WritableNativeMap();
                userInfo.putString("token", finalTarget.getDb().getToken());
                userInfo.putString("userId", finalTarget.getDb().getUserId());
                userInfo.putString("nickname", finalTarget.getDb().getUserName());
                userInfo.putString("avatar", finalTarget.getDb().getUserIcon());
                userInfo.putString("platform", platform);
                // JavaScript receives this through the device event emitter under the name
                // "ttpLogin".
                reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("ttpLogin", userInfo);
            }

            // Errors and cancellations emit no event, so JavaScript hears nothing for them.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        target.authorize();
    }
}
