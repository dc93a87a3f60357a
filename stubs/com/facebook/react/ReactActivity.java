// Stand-in for React Native (engine): the activity that hosts the React app.
package com.facebook.react;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import javax.annotation.Nullable;

/**
 * Forwards only create, resume, pause and destroy; React Native's class also forwards back
 * presses, key events and new intents.
 */
public abstract class ReactActivity extends FragmentActivity {
    private final ReactActivityDelegate delegate;

    protected ReactActivity() { delegate = createReactActivityDelegate(); }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    protected @Nullable String getMainComponentName() { return null; }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override protected void onResume() { super.onResume(); delegate.onResume(); }
    @Override protected void onPause() { super.onPause(); delegate.onPause(); }
    @Override protected void onDestroy() { super.onDestroy(); delegate.onDestroy(); }

    public final ReactInstanceManager getReactInstanceManager() { return delegate.getReactInstanceManager(); }
}
