/*
 * ActionMessage under CV:SystemMsg with a second string, extra: toJson adds it to the parent's
 * object, giving {"content":...,"extra":...}.
 */
package com.callevia.chatroom.messages;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;

@MessageTag(value = "CV:SystemMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SystemMessage extends ActionMessage {
    public String extra;

    public SystemMessage() {
    }

    public SystemMessage(byte[] data) {
        // Goes through this class's JSON constructor so extra is read as well; super(data) would
        // read only content.
        this(decode(data));
    }

    protected SystemMessage(JSONObject json) {
        super(json);
        extra = json.optString("extra", null);
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        return super.toJson().put("extra", extra);
    }
}
