/*
 * Forwards socket requests from JavaScript, under the name SocketManager, to SocketService as
 * intents whose action extra names the operation: on or emit. Each call starts the service, or
 * reuses it if it is running, through startService, so the socket work happens in the service and
 * not in this module.
 */
package com.callevia.module;

import android.content.Intent;

import com.callevia.service.SocketService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SocketModule extends ReactContextBaseJavaModule {

    ReactApplicationContext context;

    public SocketModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "SocketManager";
    }

    @ReactMethod
    public void on(String event, String callback) {
        Intent socketIntent = new Intent(context, SocketService.class);
        socketIntent.putExtra("action", "on");
        socketIntent.putExtra("event", event);
        // The callback travels as a plain string, not as a JavaScript function reference.
        socketIntent.putExtra("callback", callback);
        context.startService(socketIntent);
    }

    @ReactMethod
    public void emit(String event, int data) {
        Intent socketIntent = new Intent(context, SocketService.class);
        socketIntent.putExtra("action", "emit");
        socketIntent.putExtra("event", event);
        // data is stored as an int extra, so the receiving side has to read it with getIntExtra.
        socketIntent.putExtra("data", data);
        context.startService(socketIntent);
    }

}
