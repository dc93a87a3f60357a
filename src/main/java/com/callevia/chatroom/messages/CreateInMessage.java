/*
 * ActionMessage registered as CV:CreateInMsg, counted and persisted, with the inherited content
 * field and JSON coding.
 */
package com.callevia.chatroom.messages;

import io.rong.imlib.MessageTag;

@MessageTag(value = "CV:CreateInMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CreateInMessage extends ActionMessage {
    public CreateInMessage() {
    }

    public CreateInMessage(byte[] data) {
        super(data);
    }
}
