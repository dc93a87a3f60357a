// Stand-in for React Native (engine): the delegate that puts the React root view in an activity and forwards its lifecycle.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import javax.annotation.Nullable;

public class ReactActivityDelegate {
    private final Activity activity;
    private final @Nullable String mainComponentName;

    public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public ReactActivityDelegate(FragmentActivity activity, @Nullable String mainComponentName) {
        this((Activity) activity, mainComponentName);
    }

    protected @Nullable Bundle getLaunchOptions() { return null; }

    public void onCreate(Bundle savedInstanceState) {
        if (mainComponentName == null) return;
        ReactRootView root = new ReactRootView(activity);
        root.startReactApplication(getReactInstanceManager(), mainComponentName, getLaunchOptions());
        activity.setContentView(root);
    }

    /**
     * Unlike React Native's delegate, which reaches the instance manager only when the host
     * already has one, these build it on first use.
     */
    public void onResume() { getReactInstanceManager().onHostResume(activity); }
    public void onPause() { getReactInstanceManager().onHostPause(activity); }
    public void onDestroy() { getReactInstanceManager().onHostDestroy(activity); }

    public ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }
}
