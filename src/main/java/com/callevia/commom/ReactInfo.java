/*
 * Holds together the three objects of one React Native instance: its instance manager, its root
 * view and a MutableContextWrapper. The constructor is package-private, so only code in this
 * package creates these holders.
 */
package com.callevia.commom;

import android.content.MutableContextWrapper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

/**
 * 描述：ReactNative 管理实体类
 */

public class ReactInfo {

    public ReactInstanceManager mReactInstanceManager;
    public ReactRootView mReactRootView;
    /**
     * A MutableContextWrapper lets the base context be swapped later without replacing the
     * wrapper.
     */
    public MutableContextWrapper mutableContextWrapper;

    ReactInfo(ReactInstanceManager instanceManager, ReactRootView rootView, MutableContextWrapper contextWrapper){
        this.mReactInstanceManager = instanceManager;
        this.mReactRootView = rootView;
        this.mutableContextWrapper = contextWrapper;

    }
}
