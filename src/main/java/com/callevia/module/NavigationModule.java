/*
 * Lets JavaScript, through the NavigationManager module, close the activity that is currently in
 * front.
 */
package com.callevia.module;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class NavigationModule extends ReactContextBaseJavaModule {

    Context context;

    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "NavigationManager";
    }

    @ReactMethod
    public void pop(){
        // Finishing the activity React Native is attached to returns to the previous activity in
        // the back stack, or ends the task if it was the last one.
        Activity activity = getCurrentActivity();
        activity.finish();
    }
}
