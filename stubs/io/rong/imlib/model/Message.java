// Stand-in for RongCloud IMLib: Message, a content in a conversation.
package io.rong.imlib.model;

/**
 * Keeps only the target, the type and the content; IMLib's Message also holds the sender, ids and
 * times.
 */
public class Message {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public String getTargetId() { return targetId; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public MessageContent getContent() { return content; }
}
