/*
 * Robolectric tests that run the app's socket, storage and navigation native modules inside a
 * freshly built MainActivity. Instance initialisers run in order, so ReactReloader.instance is
 * cleared before the activity below is built, and the React context read next comes from that
 * activity. The socket tests point the socket address at a local port through
 * CommonModule.initDomain, start SocketService from the next intent queued with startService, and
 * poll the JS event log from js() with until. Each later SocketModule call is followed by handing
 * the service the next queued start intent before the test waits on its effect.
 */
package com.callevia.module;

import static android.os.Looper.getMainLooper;
import static com.callevia.module.CommonModuleTest.js;
import static com.callevia.module.CommonModuleTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import com.callevia.MainActivity;
import com.callevia.MainApplication;
import com.callevia.RNActivity;
import com.callevia.commom.ReactReloader;
import com.callevia.service.SocketService;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import java.net.ServerSocket;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SocketAndStorageTest {
    { ReactReloader.instance = null; }
    MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Every module below is fetched from this context by its registered name.
     */
    ReactContext rc = MainActivity.getReactContext().getCurrentReactContext();

    @Test
    public void socketService() throws Exception {
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        // Port 0 lets the OS choose a free port; the socket is closed at once so the Socket.IO
        // server can bind that number.
        try (ServerSocket s = new ServerSocket(0)) { c.setPort(s.getLocalPort()); }
        SocketIOServer srv = new SocketIOServer(c);
        // Synchronized because the listener adds from server threads while the test thread polls
        // with until.
        List<Integer> got = Collections.synchronizedList(new ArrayList<>());
        srv.addEventListener("ask", Integer.class, (client, data, ack) -> got.add(data));
        srv.start();
        ((CommonModule) rc.getNativeModule("CommonManager")).initDomain("http://127.0.0.1:1", "http://127.0.0.1:" + c.getPort());
        // Builds the service from the intent the application queued and runs its first start
        // command.
        ServiceController<SocketService> sc = Robolectric.buildService(SocketService.class, shadowOf(act.getApplication()).getNextStartedService()).create().startCommand(0, 0);
        until(() -> js().contains("event connect "));
        SocketModule sm = (SocketModule) rc.getNativeModule("SocketManager");
        sm.on("news", "cb");
        sc.withIntent(shadowOf(act.getApplication()).getNextStartedService()).startCommand(0, 0);
        srv.getBroadcastOperations().sendEvent("news", "hello");
        // The expected text pairs the event name and the callback id given to on with the
        // broadcast payload.
        until(() -> js().contains("event socketCallback {\"event\":\"news\",\"callback\":\"cb\",\"params\":\"hello\"}"));
        sm.emit("ask", 5);
        sc.withIntent(shadowOf(act.getApplication()).getNextStartedService()).startCommand(0, 0);
        until(() -> got.contains(5));
        // Waiting until the server has no clients shows that destroying the service closed its
        // connection.
        sc.destroy();
        until(() -> srv.getAllClients().isEmpty());
        srv.stop();
    }

    @Test
    public void socketThatCannotConnectTellsJsConnectErr() throws Exception {
        int closed;
        // The port is released before use, so nothing listens there and the connection must fail.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        ((CommonModule) rc.getNativeModule("CommonManager")).initDomain("http://127.0.0.1:1", "http://127.0.0.1:" + closed);
        ServiceController<SocketService> sc = Robolectric.buildService(SocketService.class, shadowOf(act.getApplication()).getNextStartedService()).create().startCommand(0, 0);
        until(() -> js().contains("event connectErr "));
        sc.destroy();
    }

    @Test
    public void storageManager() {
        StorageModule st = (StorageModule) rc.getNativeModule("StorageManager");
        List<Object> out = new ArrayList<>();
        st.setItem("todayPatientId", "7");
        MainApplication.instance.setUa("userId", "u1");
        // Worked case: "7" was set through the module and "u1" through MainApplication.setUa,
        // while "none" was never set, so the three callbacks collect 7, u1 and an empty string,
        // printed as "[7, u1, ]".
        st.getItem("todayPatientId", a -> out.add(a[0]));
        st.getItem("userId", a -> out.add(a[0]));
        st.getItem("none", a -> out.add(a[0]));
        assertEquals("[7, u1, ]", out.toString());
        // The value set through the module is readable through MainApplication.getUa, so both use
        // one store.
        assertEquals("7", MainApplication.instance.getUa("todayPatientId"));
    }

    @Test
    public void rnActivityAndPop() throws Exception {
        String run = "runApplication CalleVia {}";
        until(() -> js().contains(run));
        // Counted after the first run appears, so the check below shows that opening RNActivity
        // sends no second runApplication.
        int runs = Collections.frequency(js(), run);
        RNActivity rn = Robolectric.buildActivity(RNActivity.class, new Intent(act, RNActivity.class)
                .putExtra("target", "orderPay").putExtra("orderId", 5)).setup().get();
        assertEquals(runs, Collections.frequency(js(), run));
        // The intent extras reach JS as the app properties.
        assertTrue(js().contains("setAppProperties CalleVia {\"orderId\":5,\"target\":\"orderPay\"}"));
        // The React root view is the first child of the content frame, and its instance manager
        // gives the context whose NavigationManager pop acts on.
        ReactRootView v = (ReactRootView) ((ViewGroup) rn.findViewById(android.R.id.content)).getChildAt(0);
        ((NavigationModule) v.getReactInstanceManager().getCurrentReactContext().getNativeModule("NavigationManager")).pop();
        // pop finishes only RNActivity; MainActivity stays open.
        assertTrue(rn.isFinishing());
        assertFalse(act.isFinishing());
    }
}
