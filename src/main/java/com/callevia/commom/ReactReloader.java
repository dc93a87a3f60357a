/*
 * Keeps a queue of pre-built React Native root views, each with its own instance manager loading
 * the bundled CalleVia module. getReactInfo takes the oldest entry and, when that empties the
 * queue, asks reReactInfo for a background build. That build creates the manager and view on a new
 * thread and posts them, two seconds later, to the handler, which queues them and starts the React
 * application on the handler's thread. When the queue is already empty at request time, a view is
 * also built, started and returned synchronously.
 */
package com.callevia.commom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callevia.module.ChatRoomReactPackage;
import com.callevia.module.CommonReactPackage;
import com.callevia.module.NavigationReactPackage;
import com.callevia.module.SocketReactPackage;
import com.callevia.module.StoragePackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;

import java.util.ArrayList;

public class ReactReloader {
    //模块名
    private static String moduleName = "CalleVia";

    public static ReactReloader instance;
    /**
     * Created on the first call and reused afterwards; the handler field binds to the looper of
     * the thread making that first call.
     */
    public static ReactReloader getInstance(){
        if(instance == null){
            instance = new ReactReloader();
        }
        return instance;
    }

    //预先创建好的ReactInfo实例
    Activity activity;
    private ArrayList<ReactInfo> reactInfos = new ArrayList<ReactInfo>();

    //更新UI
    @SuppressLint("HandlerLeak")
    private Handler mHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 21 is the only code handled; it marks a ReactInfo built by the background path of
            // reReactInfo.
            if (msg.what == 21) {
                final ReactInfo reactInfo = (ReactInfo) msg.obj;
                reactInfos.add(reactInfo);
                reactInfo.mReactRootView
                        .startReactApplication(reactInfo.mReactInstanceManager, moduleName);
            }
        }
    };

    /**
     * With useWait true the build is asynchronous and null is returned, the result arriving later
     * through the handler; with false a started ReactInfo is returned directly.
     */
    public ReactInfo reReactInfo(final Activity activity,boolean useWait) {
        this.activity =  activity;
        if (useWait){
            new Thread(new Runnable() {
                public void run() {
                    Looper.prepare();
                    // The view is built on a MutableContextWrapper around the activity, so its
                    // base context can later be swapped.
                    MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(activity);
                    ReactRootView mReactRootView = new ReactRootView(mutableContextWrapper);
                    ReactInfo reactInfo =  new ReactInfo(getReactInstanceManager(activity.getApplication()), mReactRootView,mutableContextWrapper);
                    Message msg = mHandle.obtainMessage();
                    msg.obj = reactInfo;
                    msg.what = 21;
                    // The 2000 ms delay postpones queuing and starting the view by two seconds.
                    mHandle.sendMessageDelayed(msg,2000);
                    //处理完已排队的消息后退出，线程随之结束
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
            return null;
        }else{
            ReactInstanceManager mReactInstanceManager = getReactInstanceManager(activity.getApplication());
            MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(activity);
            ReactRootView mReactRootView = new ReactRootView(mutableContextWrapper);
            mReactRootView.startReactApplication(mReactInstanceManager, moduleName);
            return new ReactInfo(mReactInstanceManager, mReactRootView,mutableContextWrapper);
        }
    }

    /**
     * Each call builds a new manager, so every ReactInfo owns a separate JS instance, loaded from
     * the assets bundle with developer support off.
     */
    private ReactInstanceManager getReactInstanceManager(Application application) {
        return ReactInstanceManager.builder()
                .setApplication(application)
                .setBundleAssetName("index.android.bundle")//assets目录下拷贝的bundle文件
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage()) // MainReactPackage()是自带的包
                .addPackage(new PickerPackage())  //第三方包
                .addPackage(new SvgPackage())  //第三方包
                .addPackage(new ChatRoomReactPackage())  //自定义包
                .addPackage(new NavigationReactPackage())  //自定义包
                .addPackage(new CommonReactPackage())   //其他方法库
                .addPackage(new SocketReactPackage())   //其他方法库
                .addPackage(new StoragePackage())   //其他方法库
                .setUseDeveloperSupport(false)      //不开启开发模式
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

    //获取ReactInfo
    public ReactInfo getReactInfo(final Activity activity) {
        // 单例+创建后在handler里分发
        if (reactInfos.size() < 1) {
            // Empty queue: a background build is requested for a later caller, while this caller
            // gets a synchronously built view, so null is not returned here.
            reReactInfo(activity, true);
            return reReactInfo(activity, false);
        }
        // Otherwise the oldest entry is handed out, first in, first out.
        ReactInfo reactInfo = reactInfos.get(0);
        reactInfos.remove(0);
        // A background build is requested only when this removal empties the queue.
        if (reactInfos.size() < 1) {
            reReactInfo(activity, true);
        }

        return reactInfo;
    }

}
