// Stand-in for React Native (bridge): the React context holding native modules, the current activity, and the JS side (logged).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class ReactContext extends ContextWrapper {
    public static final String TAG = "ReactNativeJS";
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private @Nullable Activity currentActivity;

    public ReactContext(Context base) { super(base); }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Any interface asked for gets a logging event emitter here; React Native returns a proxy
        // that calls into JS.
        RCTDeviceEventEmitter emitter = (eventName, data) -> Log.i(TAG, "event " + eventName + " " + data);
        return jsInterface.cast(emitter);
    }

    public void addNativeModule(NativeModule module) { modules.put(module.getName(), module); }

    public NativeModule getNativeModule(String name) { return modules.get(name); }

    public @Nullable Activity getCurrentActivity() { return currentActivity; }

    public void onHostResume(Activity activity) { currentActivity = activity; }

    public void onHostPause(Activity activity) { if (currentActivity == activity) currentActivity = null; }
}
