// Stand-in for RongCloud IMKit: UIMessage, a Message as shown in the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIMessage {
    private final Message message;

    private UIMessage(Message message) { this.message = message; }
    public static UIMessage obtain(Message message) { return new UIMessage(message); }
    public MessageContent getContent() { return message.getContent(); }
    public Message getMessage() { return message; }
}
