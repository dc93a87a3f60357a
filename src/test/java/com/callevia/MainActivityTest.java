/*
 * Robolectric tests of the main activity's startup and of how it passes broadcasts to JavaScript.
 * They reuse CommonModuleTest's helpers: one reads React Native JS log lines, and the other polls
 * while advancing the main looper. The first test checks when the splash dialog closes and which
 * props start the React app. The second checks that each of three broadcast actions reaches JS
 * exactly once, as the event named in its emit extra.
 */
package com.callevia;

import static android.os.Looper.getMainLooper;
import static com.callevia.module.CommonModuleTest.js;
import static com.callevia.module.CommonModuleTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.callevia.commom.Constants;
import com.callevia.commom.ReactReloader;
import com.callevia.commom.Utils;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsSplashForTwoAndAHalfSecondsAndStartsReactAppWithProps() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog splash = ShadowDialog.getLatestDialog();
        // The splash is still up at 2400 ms and gone by 2500 ms, so it must close within that last
        // 100 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertTrue(splash.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(splash.isShowing());
        int statusHeight = Utils.getStatusBarHeight(activity);
        assertTrue(statusHeight > 0);
        // The props JSON includes the measured status bar height, so the expected line is built
        // from the value read above.
        assertTrue(js().contains("runApplication CalleVia {\"version\":\"1.0\",\"statusHeight\":" + statusHeight + "}"));
        until(() -> !prewarming()); // the prewarm thread ends once it has handed its React view on
    }

    /**
     * The prefix match also counts nested classes such as ReactReloader$1, so any frame from the
     * reloader or its inner types counts as prewarming.
     */
    static boolean prewarming() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().startsWith(ReactReloader.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void socketRefreshVisitAndFaceRecogBroadcastsReachJsAsTheirEvents() {
        Robolectric.buildActivity(MainActivity.class).setup().destroy(); // a destroyed one hands on nothing
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String action : new String[]{Constants.BC_ACTION_SOCKET, Constants.BC_ACTION_REFRESHVISIT, Constants.BC_ACTION_FACERECOG}) {
            // The emit extra names the JS event and the object extra becomes its payload, logged
            // as "event <emit> <obj>".
            activity.sendBroadcast(new Intent(action).putExtra(Constants.BC_EMIT, action + "Event").putExtra(Constants.BC_OBJ, "{\"id\":1}"));
            shadowOf(getMainLooper()).idle();
            // The main looper is idled first so the broadcast is delivered before the JS log is
            // counted.
            assertEquals(1, Collections.frequency(js(), "event " + action + "Event {\"id\":1}"));
        }
    }
}
