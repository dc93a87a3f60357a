/*
 * Custom RongIM message content holding one string, content, carried as the UTF-8 JSON object
 * {"content": ...}. encode builds the bytes through toJson, and the byte[] constructor parses them
 * through decode into the JSON constructor; subclasses override both JSON steps to add fields.
 */
package com.callevia.chatroom.messages;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "CV:ActionMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ActionMessage extends MessageContent {
    public String content;

    public ActionMessage() {
    }

    public ActionMessage(byte[] data) {
        this(decode(data));
    }

    protected ActionMessage(JSONObject json) {
        // A missing key leaves content null.
        content = json.optString("content", null);
    }

    protected JSONObject toJson() throws JSONException {
        return new JSONObject().put("content", content);
    }

    @Override
    public byte[] encode() {
        try {
            return toJson().toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    static JSONObject decode(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            e.printStackTrace();
            // Bytes that are not valid JSON give an empty object, so the message still decodes,
            // with content null.
            return new JSONObject();
        }
    }
}
