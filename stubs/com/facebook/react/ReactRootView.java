// Stand-in for React Native (engine): the root view that runs the React app (logged as what reaches JS).
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import com.facebook.react.bridge.ReactContext;
import javax.annotation.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager manager;
    private String moduleName;
    private @Nullable Bundle props;

    public ReactRootView(Context context) { super(context); }

    public void startReactApplication(ReactInstanceManager manager, String moduleName) {
        startReactApplication(manager, moduleName, null);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, @Nullable Bundle launchOptions) {
        manager.createReactContextInBackground();
        this.manager = manager;
        this.moduleName = moduleName;
        this.props = launchOptions;
        // Only logs the run with its props as JSON; no JS runs and nothing renders, unlike React
        // Native.
        Log.i(ReactContext.TAG, "runApplication " + moduleName + " " + toJson(props));
    }

    public void setAppProperties(@Nullable Bundle props) {
        this.props = props;
        Log.i(ReactContext.TAG, "setAppProperties " + moduleName + " " + toJson(props));
    }

    public ReactInstanceManager getReactInstanceManager() { return manager; }

    private static JSONObject toJson(@Nullable Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) return json;
        try {
            for (String key : bundle.keySet()) json.put(key, JSONObject.wrap(bundle.get(key)));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }
}
