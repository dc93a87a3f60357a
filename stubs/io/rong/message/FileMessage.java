// Stand-in for RongCloud IMLib: FileMessage, a local file sent in a chat, encoded as JSON {"name", "localPath"}.
package io.rong.message;

import static java.nio.charset.StandardCharsets.UTF_8;
import android.net.Uri;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends MessageContent {
    private String name, localPath;

    private FileMessage(String name, String localPath) { this.name = name; this.localPath = localPath; }

    public FileMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            name = json.optString("name", null);
            localPath = json.optString("localPath", null);
        } catch (JSONException e) { throw new IllegalArgumentException(e); }
    }

    public static FileMessage obtain(Uri localUri) { return new FileMessage(localUri.getLastPathSegment(), localUri.toString()); }
    public String getName() { return name; }
    public String getLocalPath() { return localPath; }

    @Override
    public byte[] encode() {
        // Only name and localPath are encoded; IMKit's FileMessage also carries the file's size,
        // type and uploaded URL.
        try { return new JSONObject().put("name", name).put("localPath", localPath).toString().getBytes(UTF_8); }
        catch (JSONException e) { throw new IllegalStateException(e); }
    }
}
