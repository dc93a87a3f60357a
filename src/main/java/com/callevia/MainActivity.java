/*
 * Hosts the React Native root component, passing it launch props (app version and status bar
 * height) through a delegate subclass. onCreate shows a fullscreen launch dialog and a delayed
 * handler message closes it. It registers receivers that forward app broadcasts to JavaScript as
 * device events. It also registers a network-change receiver that starts the share SDK once a
 * domain is stored. The IS_INITSHARESDK and DOMAIN values, reset in onCreate, are the state shared
 * between onCreate, the network receiver and CommonModule.
 */
package com.callevia;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.beecloud.BCPay;

import com.callevia.commom.Constants;
import com.callevia.commom.NetUtil;
import com.callevia.commom.NetworkStatus;
import com.callevia.commom.ReactReloader;
import com.callevia.commom.StorageUtil;
import com.callevia.commom.Utils;
import com.callevia.module.CommonModule;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.annotation.Nullable;

public class MainActivity extends ReactActivity {
    /**
     * Set in onCreate; until then getReactContext returns null rather than a manager.
     */
    public static MainActivity instance = null;
    private Dialog dialog;
    private Receiver receiver = new Receiver();
    private NetChangeBroadCastReciver netChangeBradCastReciver;
    /**
     * Any message cancels the dialog, so showLaunch must have run before the first message
     * arrives, or dialog is null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialog.cancel();
        }
    };

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // parseInt throws if the stored value is missing or not a decimal integer, so the delegate
        // cannot be built then.
        String statusHeightStr = MainApplication.instance.getUa("statusHeight");
        int statusHeight = Integer.parseInt(statusHeightStr);
        // Before KitKat the height is forced to 0, e.g. a stored "24" is sent to JavaScript as 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusHeight = 0;
        }
        Bundle params = new Bundle();
        params.putString("version", Utils.getVersion(MainApplication.instance));
        params.putInt("statusHeight", statusHeight);

        // The props reach React only through getLaunchOptions of this wrapper, so setLaunchOptions
        // must be called before the delegate is returned.
        ReactActivityDelegateWrap wrap = new ReactActivityDelegateWrap(this, getMainComponentName());
        wrap.setLaunchOptions(params);
        return wrap;
    }


    public static ReactInstanceManager getReactContext() {
        if (instance == null) {
            return null;
        }
        return instance.getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        // showLaunch comes before the delayed message below, which guarantees dialog exists when
        // the handler runs.
        showLaunch();
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        ReactReloader.getInstance().reReactInfo(this, true);

        //微信支付
        BCPay.initWechatPay(MainActivity.this, "YOUR_WECHAT_APP_ID");

        // The launch dialog stays up for 2500 ms; the what value 21 is not checked by the handler.
        handler.sendEmptyMessageDelayed(21, 2500);

        // Clearing the flag and domain means the network receiver does nothing until a non-empty
        // domain is stored and the flag is still false.
        StorageUtil.save(Constants.IS_INITSHARESDK, false, this);
        StorageUtil.save(Constants.DOMAIN, "", this);
        initRegister();
    }

    private void initRegister() {
        // The same receiver is registered once per action; unregisterReceiver in onDestroy removes
        // all of its filters at once.
        IntentFilter filter = new IntentFilter(Constants.BC_ACTION_SOCKET);
        registerReceiver(receiver, filter);

        IntentFilter filterRefresh = new IntentFilter(Constants.BC_ACTION_REFRESHVISIT);
        registerReceiver(receiver, filterRefresh);

        IntentFilter filterRecog = new IntentFilter(Constants.BC_ACTION_FACERECOG);
        registerReceiver(receiver, filterRecog);

        //网络状态监听
        netChangeBradCastReciver = new NetChangeBroadCastReciver();
        IntentFilter net = new IntentFilter();
        net.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netChangeBradCastReciver, net);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        unregisterReceiver(netChangeBradCastReciver);
        super.onDestroy();
    }


    public void showLaunch() {
        dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.launch);
        dialog.show();
    }

    @Override
    public Resources getResources() {
        // Resetting the configuration to defaults on every call keeps values such as the system
        // font scale from altering the layout, e.g. a font scale of 1.3 is replaced by 1.0.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected String getMainComponentName() {
        return "CalleVia";
    }

    /**
     * 自定义 ReactActivityDelegate, 实现 Props 的设置
     */
    public class ReactActivityDelegateWrap extends ReactActivityDelegate {
        private Bundle mProps;
        public ReactActivityDelegateWrap(Activity activity, @Nullable String mainComponentName) {
            super(activity, mainComponentName);
        }
        public ReactActivityDelegateWrap(FragmentActivity activity, @Nullable String mainComponentName) {
            super(activity, mainComponentName);
        }
        @Nullable
        @Override
        protected Bundle getLaunchOptions() {
            // Null until setLaunchOptions is called, in which case React starts with no initial
            // props.
            return mProps;
        }

        protected void setLaunchOptions(Bundle props) {
            this.mProps = props;
        }
    }

    class NetChangeBroadCastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkStatus status = NetUtil.getNetWorkState(context);
                // Only a connected state can trigger the init; it is skipped if the flag says the
                // SDK is already initialised or no domain is stored.
                if (NetworkStatus.NETWORK_NONE != status) {
                    boolean isInitShareSDK = StorageUtil.get(Constants.IS_INITSHARESDK, false, MainActivity.this);
                    Log.i("====isInitShareSDK", isInitShareSDK + "");
                    if(isInitShareSDK){
                        return;
                    }

                    String domain = StorageUtil.get(Constants.DOMAIN, "", MainActivity.this);
                    Log.i("====domain", domain);
                    if("".equals(domain)){
                        return;
                    }
                    CommonModule.initShareSDK(domain, MainActivity.this);
                }
            }
        }
    }

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String emit = intent.getStringExtra(Constants.BC_EMIT);
            String obj = intent.getStringExtra(Constants.BC_OBJ);
            // Broadcasts that arrive before the React context exists are dropped, not queued.
            if (getReactInstanceManager().getCurrentReactContext() == null) return;
            getReactInstanceManager().getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(emit, obj);
        }

    }
}
