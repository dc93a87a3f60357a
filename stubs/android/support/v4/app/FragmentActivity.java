// Stand-in for the Android support library: FragmentActivity, thin over the framework Activity.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
    public android.app.FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
