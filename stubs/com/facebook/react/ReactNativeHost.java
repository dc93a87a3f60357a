// Stand-in for React Native (engine): the host that builds the instance manager from the app's packages.
package com.facebook.react;

import android.app.Application;
import com.facebook.react.common.LifecycleState;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    /**
     * This stub has no hasInstance or clear, so once built the manager lives as long as the host.
     */
    private ReactInstanceManager manager;

    protected ReactNativeHost(Application application) { this.application = application; }

    public ReactInstanceManager getReactInstanceManager() {
        if (manager == null) {
            ReactInstanceManager.Builder builder = ReactInstanceManager.builder().setApplication(application);
            for (ReactPackage p : getPackages()) builder.addPackage(p);
            manager = builder.setUseDeveloperSupport(getUseDeveloperSupport())
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE).build();
        }
        return manager;
    }

    protected abstract List<ReactPackage> getPackages();
    public abstract boolean getUseDeveloperSupport();
}
