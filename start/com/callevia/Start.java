/*
 * Drives the app under Robolectric from a text file of calls. After MainActivity opens, each call
 * is matched by reflection to a native module method in the front screen's React context and
 * invoked with JSON arguments. After the first screen and after every call, settle pumps the main
 * looper, opens started activities, starts services, closes finishing screens and prints new JS
 * log lines and toasts. screens acts as the back stack whose last entry is the front screen.
 */
package com.callevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example: Android's part (MainApplication, then MainActivity, then each screen and service
 * the app starts) and the JS side, read from a calls file: `Module.method` and its arguments as JSON values.
 * Run: mvn test -Dtest=Start -Dcalls=start/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Back stack of built activities; the last entry is the resumed one that frontContext reads.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * One controller per service class name, so a repeated start only delivers a new start command
     * instead of creating the service again.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * How many ReactNativeJS log entries and toasts were already printed, so each settle prints
     * only new ones.
     */
    private int logsSeen, toastsSeen;

    @Test
    public void run() throws Exception {
        open(new Intent().setClassName("com.callevia", MainActivity.class.getName()));
        // Lets MainActivity's posted work, and any screen it starts, run before the first call.
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "start/calls.txt")))) {
            // startsWith checks the untrimmed line, so an indented # line is treated as a call.
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            call(line.trim());
            settle();
        }
    }

    private void call(String line) throws Exception {
        // Text before the first space is Module.method and the rest is JSON values;
        // "StorageManager.getItem \"k\"" gives name {StorageManager, getItem} and one token "k".
        int space = line.indexOf(' ');
        String[] name = (space < 0 ? line : line.substring(0, space)).split("\\.");
        JSONTokener args = new JSONTokener(space < 0 ? "" : line.substring(space));
        // Modules are keyed by their getName(), so the file uses names such as StorageManager, not
        // class names.
        NativeModule module = frontContext().getNativeModule(name[0]);
        // Every public method with the requested name is invoked in turn, all reading from the
        // same tokener.
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(name[1])) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Callback parameters consume no token and get a printer; ReadableMap takes the
                // next value as an object converted by map; others get the raw next value. For
                // getItem "k" that gives {"k", printer}.
                values[i] = types[i] == Callback.class ? (Callback) result -> System.out.println("JS callback " + java.util.Arrays.toString(result))
                        : types[i] == ReadableMap.class ? map((JSONObject) args.nextValue()) : args.nextValue();
            }
            method.invoke(module, values);
        }
    }

    private ReadableMap map(JSONObject json) throws Exception {
        WritableNativeMap map = new WritableNativeMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Integers keep their type; other values, decimals and booleans included, are stored
            // as their string form, so 1.5 arrives as "1.5".
            if (json.get(key) instanceof Integer) map.putInt(key, json.getInt(key));
            else map.putString(key, json.getString(key));
        }
        return map;
    }

    private ReactContext frontContext() {
        // An RNActivity on top carries its own instance manager; any other front screen falls back
        // to MainActivity's.
        Activity front = screens.get(screens.size() - 1).get();
        if (front instanceof RNActivity) return ((RNActivity) front).reactInfo.mReactInstanceManager.getCurrentReactContext();
        return MainActivity.getReactContext().getCurrentReactContext();
    }

    /** Runs the main looper with the clock moving, and starts what the app asked Android to start. */
    private void settle() throws Exception {
        Application app = MainApplication.instance;
        // Several rounds let chains finish: a screen opened in one round can start another or
        // finish in the next.
        for (int round = 0; round < 4; round++) {
            Thread.sleep(300);
            // The real 300 ms sleep gives other threads time; idleFor then runs main-looper tasks
            // while moving the clock 3 s, so delays up to that fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Drains every start request recorded since the last round, in order.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) open(intent);
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                String cls = intent.getComponent().getClassName();
                if (!services.containsKey(cls)) {
                    System.out.println("service " + cls);
                    services.put(cls, Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), intent).create());
                }
                services.get(cls).withIntent(intent).startCommand(0, 0);
            }
            // Walks down from the top and stops above index 0, so the first screen is never closed
            // here.
            for (int i = screens.size() - 1; i > 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    System.out.println("closed " + screens.remove(i).pause().stop().destroy().get().getClass().getName());
                    // Only when the removed screen was on top is the one below restarted; with
                    // [Main, A, B] and B finishing at i=2, the size drops to 2 and A resumes.
                    if (i == screens.size()) screens.get(i - 1).start().resume();
                }
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReactNativeJS");
        for (; logsSeen < logs.size(); logsSeen++) System.out.println("JS receives " + logs.get(logsSeen).msg);
        // Prints the latest toast's text once per new toast, so several toasts in one settle all
        // print the last text.
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }

    private void open(Intent intent) throws Exception {
        // Implicit intents are resolved through the package manager; with no match the screen is
        // skipped and reported.
        if (intent.getComponent() == null) {
            ResolveInfo info = MainApplication.instance.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no screen for " + intent);
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        System.out.println("screen " + intent.getComponent().getClassName() + " " + intent.getExtras());
        // Pausing and stopping the current front first keeps the lifecycle order Android uses when
        // a new screen covers it.
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
        // setup() takes the new activity through create, start, resume and visible.
        screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
    }
}
