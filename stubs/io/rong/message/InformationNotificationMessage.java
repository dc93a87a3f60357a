// Stand-in for RongCloud IMLib: InformationNotificationMessage, a grey notice line, encoded as JSON {"message": ...}.
package io.rong.message;

import static java.nio.charset.StandardCharsets.UTF_8;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    private String message;

    private InformationNotificationMessage(String message) { this.message = message; }

    public InformationNotificationMessage(byte[] data) {
        try { message = new JSONObject(new String(data, UTF_8)).optString("message", null); }
        catch (JSONException e) { throw new IllegalArgumentException(e); }
    }

    public static InformationNotificationMessage obtain(String message) { return new InformationNotificationMessage(message); }
    public String getMessage() { return message; }

    @Override
    public byte[] encode() {
        // Only the text is encoded, while IMKit's InformationNotificationMessage also carries an
        // extra string.
        try { return new JSONObject().put("message", message).toString().getBytes(UTF_8); }
        catch (JSONException e) { throw new IllegalStateException(e); }
    }
}
