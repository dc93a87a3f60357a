/*
 * Shows the preloaded React root view that ReactReloader returns, passes the intent extras to JS
 * as app properties, and forwards resume, pause and destroy to the React instance manager so the
 * React host follows this screen.
 */
package com.callevia;

import android.app.Activity;
import android.os.Bundle;

import com.callevia.commom.ReactInfo;
import com.callevia.commom.ReactReloader;

/**
 * 描述：显示预加载的 React 页面，intent 的 target 及 id 作为 JS 的 props
 */
public class RNActivity extends Activity {
    ReactInfo reactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactInfo = ReactReloader.getInstance().getReactInfo(this);
        // Pointing the shared wrapper at this activity before setContentView makes the preloaded
        // view work against the screen that now shows it.
        reactInfo.mutableContextWrapper.setBaseContext(this);
        Bundle props = getIntent().getExtras();
        // Without extras JS gets an empty bundle, never null.
        reactInfo.mReactRootView.setAppProperties(props == null ? new Bundle() : props);
        setContentView(reactInfo.mReactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactInfo.mReactInstanceManager.onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactInfo.mReactInstanceManager.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactInfo.mReactInstanceManager.onHostDestroy(this);
    }
}
