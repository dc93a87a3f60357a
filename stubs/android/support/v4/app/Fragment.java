// Stand-in for the Android support library: Fragment, the framework Fragment.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this extends the framework Fragment.
 */
public class Fragment extends android.app.Fragment {}
