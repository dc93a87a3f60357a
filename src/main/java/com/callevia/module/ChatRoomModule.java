/*
 * Exposes chat to JavaScript as the native module "ChatRoomManager". doChat stores the visit
 * identifiers on the application object, connects the RongIM client with the given token, and on
 * success registers the local and remote users' avatars and then opens ChatActivity. backChat only
 * reopens ChatActivity, without connecting or passing extras. Both methods launch from the bridge
 * context, so they add the new-task flag.
 */
package com.callevia.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.callevia.MainApplication;
import com.callevia.chatroom.ChatActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class ChatRoomModule extends ReactContextBaseJavaModule {

    Context context;
    /**
     * Static, so each new module instance overwrites it with the latest bridge context.
     */
    public static ReactApplicationContext reactContext;

    public ChatRoomModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ChatRoomManager";
    }

    @ReactMethod
    public void doChat(String token, final String avatar, final String targetId, final String visitId, final String targetAvatar, final String clinicId, final String todayPatientId){
        // Stored before connecting, so these values are set even when the connection later fails.
        MainApplication.instance.setUa("targetId",targetId);
        MainApplication.instance.setUa("visitId",visitId);
        MainApplication.instance.setUa("clinicId",clinicId);
        MainApplication.instance.setUa("todayPatientId",todayPatientId);
        
        // The connect is asynchronous and exactly one callback runs. doChat returns void, so
        // failures reach the user only as a toast.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误。
             */
            @Override
            public void onTokenIncorrect() {
                Toast.makeText(ChatRoomModule.this.context, "聊天连接失败", Toast.LENGTH_SHORT).show();
            }

            /**
             * 连接融云成功
             *
             * @param userid 当前用户 id
             */
            @Override
            public void onSuccess(final String userid) {
                // The current user's id is known only after a successful connect. targetId is
                // stored again under the lowercase key "targetid".
                MainApplication.instance.setUa("userId",userid);
                MainApplication.instance.setUa("targetid",targetId);

                UserInfo userInfo = null;
                // If Uri.parse throws, for example on a null avatar, a fixed fallback URI is used
                // instead.
                try{
                    userInfo = new UserInfo(userid, "", Uri.parse(avatar));
                }catch (Exception e){
                    userInfo = new UserInfo(userid, "", Uri.parse("http://www.baidu.com"));
                }
                // Setting and caching the local user up front lets the client show its own avatar
                // without first asking the provider.
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                // Answers lookups for exactly two ids, the connected user and targetId, and
                // returns null for any other id. The true argument asks the library to cache these
                // answers.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                    @Override
                    public UserInfo getUserInfo(String userId) {
                        UserInfo userInfo = null;
                        // Checked first, so if targetId equals the user's own id, the user's
                        // avatar wins.
                        if (userId.equals(userid)) {
                            try{
                                userInfo = new UserInfo(userId, "", Uri.parse(avatar));
                            }catch (Exception e){
                                userInfo = new UserInfo(userId, "", Uri.parse("http://www.baidu.com"));
                            }
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            return  userInfo;
                        }else if(userId.equals(targetId)){
                            try{
                                userInfo = new UserInfo(userId, "", Uri.parse(targetAvatar));
                            }catch (Exception e){
                                userInfo = new UserInfo(userId, "", Uri.parse("http://www.baidu.com"));
                            }
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            return  userInfo;
                        }else{
                            return null;
                        }
                    }

                }, true);

                // Set before startActivity, so the activity reads true on this launch.
                ChatActivity.isFirstEnter = true;
                Intent intent = new Intent(ChatRoomModule.this.context, ChatActivity.class);
                intent.putExtra("targetid",targetId);
                intent.putExtra("todayPatientId",todayPatientId);
                intent.putExtra("visitId",visitId);
                // The bridge context is not an Activity, so starting an activity from it needs a
                // new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ChatRoomModule.this.context.startActivity(intent);
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(ChatRoomModule.this.context, "聊天连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @ReactMethod
    public void backChat(){
        // Unlike doChat, no extras are passed and no connect is made.
        Intent intent = new Intent(this.context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    interface RongyunConnect {
        void connect();
    }
}
