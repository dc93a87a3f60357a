/*
 * Runs a Socket.IO client inside an Android started service, controlled by intents whose "action"
 * extra selects init, on or emit. Init stores the URL and tries to connect; if no socket was
 * created, a timer retries every ten seconds. Connection lifecycle events pass through a Handler
 * and subscribed server events go out directly from the socket callback, and both are rebroadcast
 * under the same broadcast action. The socket, URL and timer fields are shared by the intent
 * handlers and the timer thread.
 */
package com.callevia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.callevia.commom.Constants;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketService extends Service {
    private Socket socket;
    private String socketUrl;
    private Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system redelivers a sticky service with a null intent after a restart, so nothing is
        // dispatched then. Unrecognised actions fall through the switch and are ignored.
        if (intent == null) return START_STICKY;
        String action = intent.getStringExtra("action");
        switch (action) {
            case "init":
                actionInit(intent);
                break;
            case "on":
                actionOn(intent);
                break;
            case "emit":
                actionEmit(intent);
                break;
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (timer != null) timer.cancel();
        if (socket != null) socket.close();
        super.onDestroy();
    }

    private void actionInit(Intent intent) {
        String socketUrl = intent.getStringExtra("socketUrl");
        // An empty or absent URL keeps the previously stored one, so a repeated init can reuse it.
        if (!TextUtils.isEmpty(socketUrl)) {
            this.socketUrl = socketUrl;
        }

        // One immediate attempt first; rebuildSocket starts retrying only if that attempt left the
        // socket null.
        initSocket();
        rebuildSocket();
    }

    private void actionOn(Intent intent) {
        // Subscriptions and emits made before a socket exists are dropped, not queued.
        if (socket == null) return;
        final String event = intent.getStringExtra("event");
        final String callback = intent.getStringExtra("callback");
        socket.on(event, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject params = new JSONObject();
                try {
                    params.put("event", event);
                    params.put("callback", callback);
                    // A single argument is sent as its string form; any other count, including
                    // zero, becomes an array of strings. For example, arguments 5 and "x" give
                    // ["5", "x"].
                    if (args.length == 1) {
                        params.put("params", args[0].toString());
                    } else {
                        WritableArray arr = new WritableNativeArray();
                        for (int i = 0; i < args.length; i++) {
                            arr.pushString(args[i] + "");
                        }
                        params.put("params", arr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setAction(Constants.BC_ACTION_SOCKET);
                intent.putExtra(Constants.BC_EMIT, "socketCallback");
                intent.putExtra(Constants.BC_OBJ, params.toString());
                sendBroadcast(intent);
            }
        });
    }

    private void actionEmit(Intent intent) {
        if (socket == null) return;
        final String event = intent.getStringExtra("event");
        // Only an int payload is read; a missing "data" extra sends -1.
        final int data = intent.getIntExtra("data", -1);
        socket.emit(event, data);
    }

    private void initSocket() {
        // An existing socket is never replaced, so a later init with a different URL does not
        // reconnect.
        if (socket == null && !TextUtils.isEmpty(socketUrl)) {
            try {
                socket = IO.socket(socketUrl);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // If the URL cannot be parsed, the socket stays null and the timer keeps retrying.
            if (socket != null) {
                socket.connect();
                setSocketListener(socket);
            }
        }
    }

    private void rebuildSocket() {
        // The null check on timer keeps a second init from starting a second retry loop.
        if (socket == null && timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread, first with no delay. Once a socket exists the
                    // timer stops itself, and the following initSocket call does nothing.
                    if (socket != null) {
                        timer.cancel();
                        timer = null;
                    }
                    initSocket();
                }
            }, 0, 10000);
        }
    }

    private void setSocketListener(Socket socket) {
        socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                handleEvents("connect");
            }
        });
        socket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                handleEvents("reconnect");
            }
        });
        // Disconnect, connect error and connect timeout are all reported to listeners as
        // "connectErr".
        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                handleEvents("connectErr");
            }
        });
        socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                handleEvents("connectErr");
            }
        });
        socket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                handleEvents("connectErr");
            }
        });
    }

    private void handleEvents(String event) {
        Message msg = new Message();
        // 21 is the only message code handleMessage acts on, so both must change together.
        msg.what = 21;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 21) {
                Intent intent = new Intent();
                intent.setAction(Constants.BC_ACTION_SOCKET);
                intent.putExtra(Constants.BC_EMIT, msg.obj.toString());
                // Lifecycle broadcasts carry an empty payload; only the event name in BC_EMIT
                // matters.
                intent.putExtra(Constants.BC_OBJ, "");
                sendBroadcast(intent);
            }
        }
    };
}
