/*
 * SystemMessage registered as CV:SystemCardMsg, counted and persisted, carrying both content and
 * extra.
 */
package com.callevia.chatroom.messages;

import io.rong.imlib.MessageTag;

@MessageTag(value = "CV:SystemCardMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SystemCardMessage extends SystemMessage {
    public SystemCardMessage() {
    }

    public SystemCardMessage(byte[] data) {
        super(data);
    }
}
