// Stand-in for RongCloud IMLib: RongIMClient, the client and the in-process IM server in one.
// Token rule: a token is accepted when it is "<userId>:<anything>" with a non-empty userId; otherwise it is incorrect.
// The server keeps the connected user, the registered message types (objectName -> class) and the message
// store (per conversation, type + targetId, a list of Messages). deliver() is its one entry for incoming messages.
package io.rong.imlib;

import android.content.Context;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.InformationNotificationMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Map<String, List<Message>> store = new HashMap<>();
    private static OnReceiveMessageListener listener;
    private static String currentUserId;

    static {
        registerMessageType(InformationNotificationMessage.class);
        registerMessageType(FileMessage.class);
    }

    public interface OnReceiveMessageListener { boolean onReceived(Message message, int left); }
    public enum ErrorCode { RC_CONN_ID_REJECT, UNKNOWN }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();
        public abstract void onSuccess(String userId);
        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);
        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static RongIMClient getInstance() { return INSTANCE; }

    public static void init(Context context) {
        currentUserId = null;
        store.clear();
    }
    public String getCurrentUserId() { return currentUserId; }

    // Answers at once by the token rule.
    public static void connect(String token, ConnectCallback cb) {
        int colon = token == null ? -1 : token.indexOf(':');
        if (colon <= 0) { cb.onTokenIncorrect(); return; }
        currentUserId = token.substring(0, colon);
        cb.onSuccess(currentUserId);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener l) { listener = l; }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type + " has no @MessageTag");
        types.put(tag.value(), type);
    }

    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = store.get(type + "/" + targetId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    // Stored, shown on screen; the callback gets the message's id (the store's message count).
    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback) {
        int id = add(message);
        ConversationFragment.showOnScreen(message);
        if (callback != null) callback.onSuccess(id);
    }

    // The server pushes a message from fromUserId to the connected user.
    public static void deliver(String fromUserId, String objectName, byte[] content) {
        Class<? extends MessageContent> type = types.get(objectName);
        if (currentUserId == null || type == null) return;
        MessageContent decoded;
        try {
            decoded = type.getConstructor(byte[].class).newInstance((Object) content);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
        Message message = Message.obtain(fromUserId, Conversation.ConversationType.PRIVATE, decoded);
        if (listener != null) listener.onReceived(message, 0);
        add(message);
        ConversationFragment.showOnScreen(message);
    }

    private static int add(Message message) {
        store.computeIfAbsent(message.getConversationType() + "/" + message.getTargetId(), k -> new ArrayList<>()).add(message);
        int count = 0;
        for (List<Message> list : store.values()) count += list.size();
        return count;
    }
}
