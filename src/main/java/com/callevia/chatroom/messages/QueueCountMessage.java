/*
 * Status-flagged ActionMessage registered as CV:QueueCountMsg, reusing the inherited content field
 * and JSON coding.
 */
package com.callevia.chatroom.messages;

import io.rong.imlib.MessageTag;

@MessageTag(value = "CV:QueueCountMsg", flag = MessageTag.STATUS)
public class QueueCountMessage extends ActionMessage {
    public QueueCountMessage() {
    }

    public QueueCountMessage(byte[] data) {
        super(data);
    }
}
