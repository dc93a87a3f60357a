// Stand-in for React Native (engine): the instance manager that creates the React context and its native modules.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private ReactApplicationContext context;

    private ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private Application application;
        private final List<ReactPackage> packages = new ArrayList<>();

        public Builder setApplication(Application application) { this.application = application; return this; }
        public Builder setBundleAssetName(String name) { return this; }
        public Builder setJSMainModuleName(String name) { return this; }
        public Builder addPackage(ReactPackage reactPackage) { packages.add(reactPackage); return this; }
        public Builder setUseDeveloperSupport(boolean use) { return this; }
        public Builder setInitialLifecycleState(LifecycleState state) { return this; }
        public ReactInstanceManager build() { return new ReactInstanceManager(application, packages); }
    }

    public ReactContext getCurrentReactContext() { return context; }

    /**
     * Builds the context once, synchronously on the calling thread, unlike React Native, which
     * loads the bundle in the background.
     */
    public void createReactContextInBackground() {
        if (context != null) return;
        context = new ReactApplicationContext(application);
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(context)) context.addNativeModule(m);
            p.createViewManagers(context);
        }
    }

    public void onHostResume(Activity activity) {
        createReactContextInBackground();
        context.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        if (context != null) context.onHostPause(activity);
    }

    /**
     * Destroy only pauses here; React Native also tears the host down.
     */
    public void onHostDestroy(Activity activity) { onHostPause(activity); }
}
