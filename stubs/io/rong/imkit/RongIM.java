// Stand-in for RongCloud IMKit: RongIM, the kit's entry: init, message types and templates, user info, connect, send.
package io.rong.imkit;

import android.content.Context;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import java.util.HashMap;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<>();
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private UserInfo currentUserInfo;

    public interface UserInfoProvider { UserInfo getUserInfo(String userId); }
    // A new process: the client starts afresh and the extension bar has only what the app registers.
    public static void init(Context context) {
        RongIMClient.init(context);
        RongExtensionManager.getInstance().getExtensionModules().clear();
    }
    public static RongIM getInstance() { return INSTANCE; }
    public static void registerMessageType(Class<? extends MessageContent> type) { RongIMClient.registerMessageType(type); }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        templates.put(tag.messageContent(), provider);
    }

    // The template showing the given content class, or null.
    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> contentClass) { return templates.get(contentClass); }
    /**
     * Empty here, so sent messages never carry the sender's user info; in IMKit, passing true
     * attaches the current UserInfo to each outgoing message.
     */
    public void setMessageAttachedUserInfo(boolean state) {}
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener l) { RongIMClient.setOnReceiveMessageListener(l); }
    public static void connect(String token, RongIMClient.ConnectCallback cb) { RongIMClient.connect(token, cb); }
    public void setCurrentUserInfo(UserInfo userInfo) { currentUserInfo = userInfo; }
    public UserInfo getCurrentUserInfo() { return currentUserInfo; }
    public void refreshUserInfoCache(UserInfo userInfo) { userInfoCache.put(userInfo.getUserId(), userInfo); }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info != null || userInfoProvider == null) return info;
        info = userInfoProvider.getUserInfo(userId);
        if (info != null && cacheUserInfo) userInfoCache.put(userId, info);
        return info;
    }

    public void sendMessage(Message message, String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }
}
