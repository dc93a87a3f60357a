/*
 * React Native module exposed to JS as StorageManager; setItem and getItem pass straight through
 * to StorageUtil with the React application context.
 */
package com.callevia.module;

import com.callevia.commom.StorageUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 描述：JS 读写 "user" 存储
 */
public class StorageModule extends ReactContextBaseJavaModule {

    ReactApplicationContext context;

    public StorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "StorageManager";
    }

    @ReactMethod
    public void setItem(String key, String value) {
        StorageUtil.save(key, value, context);
    }

    @ReactMethod
    public void getItem(String key, Callback callback) {
        // The value reaches JS through the callback rather than a return value, since bridge
        // methods return void; "" is passed as StorageUtil.get's second argument.
        callback.invoke(StorageUtil.get(key, "", context));
    }
}
