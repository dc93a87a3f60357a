// Stand-in for React Native (bridge): the base of native modules that need the React context.
package com.facebook.react.bridge;

import android.app.Activity;
import javax.annotation.Nullable;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) { this.reactContext = reactContext; }

    protected final ReactApplicationContext getReactApplicationContext() { return reactContext; }

    protected final @Nullable Activity getCurrentActivity() { return reactContext.getCurrentActivity(); }
}
