/*
 * Sets up the app process when it starts. onCreate loads native libraries, configures the RongIM
 * chat SDK with custom message types and a receive listener, and initialises the face and upgrade
 * helpers. It then stores the status bar height and registers crash reporting. Clinic status and
 * queue count messages become local broadcasts. setUa and getUa read and write simple strings in a
 * private "user" SharedPreferences file.
 */
package com.callevia;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.callevia.chatroom.ConversationFragment;
import com.callevia.chatroom.chatPlugin.ChatExtensionModule;
import com.callevia.chatroom.messages.ActionMessage;
import com.callevia.chatroom.messages.ClinicStatusMessage;
import com.callevia.chatroom.messages.CreateInMessage;
import com.callevia.chatroom.messages.QueueCountMessage;
import com.callevia.chatroom.messages.SystemCardMessage;
import com.callevia.chatroom.messages.SystemMessage;
import com.callevia.chatroom.providers.ActionProvider;
import com.callevia.chatroom.providers.CreateInProvider;
import com.callevia.chatroom.providers.InformationNotificationProvider;
import com.callevia.chatroom.providers.SystemCardProvider;
import com.callevia.chatroom.providers.SystemProvider;
import com.callevia.commom.UpgradeUtil;
import com.callevia.commom.Utils;
import com.callevia.faceRecog.FaceConfig;
import com.callevia.module.ChatRoomReactPackage;
import com.callevia.module.CommonReactPackage;
import com.callevia.module.NavigationReactPackage;
import com.callevia.module.SocketReactPackage;
import com.callevia.module.StoragePackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.pgyersdk.crash.PgyCrashManager;
import com.reactnative.ivpusic.imagepicker.PickerPackage;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    public static MainApplication instance = null;

    /**
     * getPackages lists the native packages whose modules JavaScript can call, so a new package
     * has to be added here to be reachable.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new SvgPackage(),
                    new PickerPackage(),
                    new ChatRoomReactPackage(),
                    new NavigationReactPackage(),
                    new CommonReactPackage(),
                    new SocketReactPackage(),
                    new StoragePackage()
            );
        }

        @Override
        public boolean getUseDeveloperSupport() {

            // Returning false makes React Native run the bundled JavaScript instead of loading it
            // from a development server.
            return false;
        }

    };


    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the setup calls below, so the static reference is already in
        // place afterwards.
        instance = this;
        SoLoader.init(this, /* native exopackage */ false);
        initRongIM();
        FaceConfig.initLib(this);
        saveStatusHeight();
        UpgradeUtil.init();

        PgyCrashManager.register();
    }

    /**
     *  初始化融云
     */
    private void initRongIM() {
        // RongIM.init comes before the registrations below, which go through the initialised
        // client.
        RongIM.init(this);
        // If one registration throws, the rest of this block is skipped, but the extension module,
        // the user info setting and the listener below still run.
        try {
            RongIM.registerMessageType(ActionMessage.class);
            RongIM.registerMessageTemplate(new ActionProvider());
            RongIM.registerMessageTemplate(new InformationNotificationProvider());
            RongIM.registerMessageType(SystemMessage.class);

            RongIM.registerMessageType(ClinicStatusMessage.class);

            RongIM.registerMessageType(CreateInMessage.class);
            RongIM.registerMessageTemplate(new CreateInProvider());

            RongIM.registerMessageType(SystemCardMessage.class);
            RongIM.registerMessageTemplate(new SystemCardProvider());

            RongIM.registerMessageType(SystemMessage.class);
            RongIM.registerMessageTemplate(new SystemProvider());

            RongIM.registerMessageType(QueueCountMessage.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RongExtensionManager.getInstance().registerExtensionModule(new ChatExtensionModule());
        // Attaches the sender's user info to messages so that receivers can show it.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                // The broadcast intent has no extras, so a receiver learns only that such a
                // message arrived. Returning true at once skips the checks further down.
                if (message.getContent() instanceof ClinicStatusMessage) {
                    Intent intent = new Intent();
                    intent.setAction("clinicStatus");
                    sendBroadcast(intent);
                    return true;
                }

                if (message.getContent() instanceof QueueCountMessage) {
                    Intent intent = new Intent();
                    intent.setAction("queueCount");
                    sendBroadcast(intent);
                    return true;
                }

                if (message.getContent() instanceof InformationNotificationMessage) {
                    String content = ((InformationNotificationMessage) message.getContent()).getMessage();
                    // Only this exact notification text acts. getCallSession is null when no call
                    // is active, so a hang-up by call id is tried only when a session exists.
                    if ("医生网络异常".equals(content)) {
                        if(RongCallClient.getInstance().getCallSession()!= null){
                            RongCallSession session = RongCallClient.getInstance().getCallSession();
                            RongCallClient.getInstance().hangUpCall(session.getCallId());
                        }
                        RongCallClient.getInstance().getCallSession();
                    }
                }

                // Every other message, including the notification above, also sends a queueCount
                // broadcast while ConversationFragment.isInVisiting is false.
                if(!ConversationFragment.isInVisiting){
                    Intent intent = new Intent();
                    intent.setAction("queueCount");
                    sendBroadcast(intent);
                }

                return false;
            }
        });
    }


    public void setDomain(String domain) {
        setUa("domain", domain);
    }

    public String getDomain() {
        return getUa("domain");
    }

    /**
     * Each call opens the "user" preferences and writes synchronously with commit, which blocks
     * the caller until the write is done. The success flag it returns is ignored.
     */
    public void setUa(String key, String value) {
        SharedPreferences mPref = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A key that was never stored gives an empty string, so getDomain returns "" until setDomain
     * has been called.
     */
    public String getUa(String key) {
        SharedPreferences sp = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        String value = sp.getString(key, "");
        return value;
    }

    /**
     * 保存顶部状态栏高度
     */
    public void saveStatusHeight() {
        // The pixel height is turned into text by concatenation, so 72 becomes "72", because setUa
        // stores only strings.
        setUa("statusHeight", Utils.getStatusBarHeight(this) + "");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so that classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }

}
