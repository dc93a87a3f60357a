/*
 * Status-flagged ActionMessage registered as CV:ClinicStatusMsg, carrying the inherited content
 * field.
 */
package com.callevia.chatroom.messages;

import io.rong.imlib.MessageTag;

@MessageTag(value = "CV:ClinicStatusMsg", flag = MessageTag.STATUS)
public class ClinicStatusMessage extends ActionMessage {
    public ClinicStatusMessage() {
    }

    public ClinicStatusMessage(byte[] data) {
        super(data);
    }
}
