/*
 * Exposes native Android helpers to React Native JavaScript under the name CommonManager: domain
 * setup, toasts, a single progress dialog, payment, third-party login and share, local
 * notifications and face recognition. initDomain stores the domain, initializes ShareSDK, and then
 * sends SocketService an init intent, the same service that SocketManager's on and emit calls send
 * intents to. Many calls hand the work to helper classes, passing either the current activity or
 * this module's application context.
 */
package com.callevia.module;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.callevia.MainApplication;
import com.callevia.commom.Constants;
import com.callevia.commom.DropDownUtil;
import com.callevia.commom.PaymentManager;
import com.callevia.commom.ProgressUtil;
import com.callevia.commom.StorageUtil;
import com.callevia.faceRecog.FaceConfig;
import com.callevia.faceRecog.FaceRecogActivity;
import com.callevia.service.SocketService;
import com.callevia.ttp.LoginManager;
import com.callevia.ttp.ShareManager;
import com.callevia.ttp.ShareSDKManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class CommonModule extends ReactContextBaseJavaModule {

    /**
     * Holds the one dialog that progress opened, or null when none is held, so progress and
     * clearProgress can dismiss it before dropping the reference.
     */
    Dialog progressDialog;
    ReactApplicationContext context;
    /**
     * Static, so every instance shares it and it can be read without an instance; each constructor
     * and each doPay or doFaceRecog call overwrites it with that module's context.
     */
    public static ReactApplicationContext reactContext;

    public CommonModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.CommonManager.
        return "CommonManager";
    }


    @ReactMethod
    public void initDomain(String domain, String socketUrl){
        // The application receives the domain first, then storage and ShareSDK; only then does
        // SocketService get the init intent with socketUrl, which startService delivers to the
        // service's onStartCommand and starts the service if it is not running.
        MainApplication.instance.setDomain(domain);
        this.initShareSDK(domain, context);
        Intent socketIntent = new Intent(context, SocketService.class);
        socketIntent.putExtra("action", "init");
        socketIntent.putExtra("socketUrl", socketUrl);
        context.startService(socketIntent);
    }

    /**
     * 保存域名并初始化ShareSDK
     * */
     public static void initShareSDK(String domain, Context context){
        // Static so it can run without a module instance; the domain is persisted under
        // Constants.DOMAIN before ShareSDK is initialized with it.
        StorageUtil.save(Constants.DOMAIN, domain, context);
        ShareSDKManager.init(domain, context);
    }

    @ReactMethod
    public void toast(String str){
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    @ReactMethod
    public void progress(){
        // Any earlier dialog is dismissed and dropped first, so repeated calls leave only the
        // newest dialog showing and referenced.
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        progressDialog = ProgressUtil.showProgress(getCurrentActivity());
    }

    @ReactMethod
    public void clearProgress(){
        // Does nothing when no dialog is held; otherwise it dismisses the dialog if it is still
        // showing and clears the field, so the next progress call starts fresh.
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @ReactMethod
    public void initBeeCloud(String appId, String appSecret, String key, String aliAppId){
    }

    @ReactMethod
    public void doPay(ReadableMap params){
        // Points the shared static context back at this module's context before paying, because
        // another instance may have replaced it.
        this.reactContext = this.context;
        PaymentManager.doPay(getCurrentActivity(), context, params);
    }

    @ReactMethod
    public void callTTPLogin(String action){
        // Returns without any callback to JavaScript unless IS_INITSHARESDK is stored as true; an
        // unset flag reads as false.
        if(!StorageUtil.get(Constants.IS_INITSHARESDK, false, context)){
            return;
        }
        LoginManager.callTTPLogin(action, getCurrentActivity(), context);
    }

    @ReactMethod
    public void showShare(String title, String content, String imageUrl, String url) {
        ShareManager.showShare(title,content,imageUrl,url,getCurrentActivity());
    }

    @ReactMethod
    public void showNotification(String title, String content) {
        /**当为小米系列手机时，不使用本系统下拉通知效果*/
        if(!android.os.Build.BRAND.equals("Xiaomi")){
            DropDownUtil.showDropDwom(getCurrentActivity(),title,content);
        }
        // Tapping the notification sends a broadcast with action socket and an emit extra of
        // goPushMessage, not an activity launch.
        Intent intent = new Intent();
        intent.setAction("socket");
        intent.putExtra("emit","goPushMessage");
        intent.putExtra("obj","");
        // With request code 0 and no flags, later calls get back the same PendingIntent, since its
        // action and extras never change.
        PendingIntent pendingIntent=PendingIntent.getBroadcast(context,0,intent,0);
        // The fixed id 1 passed to notify makes each call replace the previous notification
        // instead of adding another; auto-cancel removes it once tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(1, mBuilder.build());
    }


    /**
     * 初始化人脸识别配置信息并打开人脸识别界面
     */
    @ReactMethod
    public void doFaceRecog(){
        FaceConfig.init();
        this.reactContext = this.context;
        Intent intent = new Intent(this.reactContext,FaceRecogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the launch goes through the application
        // context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.reactContext.startActivity(intent);
    }
}
