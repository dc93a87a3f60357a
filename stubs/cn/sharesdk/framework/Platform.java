// Stand-in for ShareSDK's Platform (sign-in and share service): a platform keeps its dev info, account and last share.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private ShareParams lastShare;

    Platform(String name) { this.name = name; }

    public String getName() { return name; }

    public String getDevinfo(String key) {
        HashMap<String, Object> info = ShareSDK.DEV_INFO.get(name);
        Object v = info == null ? null : info.get(key);
        return v == null ? null : String.valueOf(v);
    }

    public PlatformDb getDb() { return db; }

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    /**
     * Ignores the flag here; in ShareSDK it turns off single sign-on through the platform's own
     * app.
     */
    public void SSOSetting(boolean disable) {}

    /**
     * Reports success at once with an empty map, without any sign-in, unlike ShareSDK.
     */
    public void authorize() {
        if (listener != null) listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /**
     * Only records the params and reports success; nothing is sent anywhere.
     */
    public void share(ShareParams params) {
        lastShare = params;
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    public ShareParams getLastShare() { return lastShare; }

    public static class ShareParams {
        private int shareType;
        private String title, titleUrl, text, imageUrl, url, site, siteUrl;
        private Bitmap imageData;

        public void setShareType(int v) { shareType = v; }
        public int getShareType() { return shareType; }
        public void setTitle(String v) { title = v; }
        public String getTitle() { return title; }
        public void setTitleUrl(String v) { titleUrl = v; }
        public void setText(String v) { text = v; }
        public String getText() { return text; }
        public void setImageUrl(String v) { imageUrl = v; }
        public String getImageUrl() { return imageUrl; }
        public void setUrl(String v) { url = v; }
        public String getUrl() { return url; }
        public void setSite(String v) { site = v; }
        public void setSiteUrl(String v) { siteUrl = v; }
        public void setImageData(Bitmap v) { imageData = v; }
        public Bitmap getImageData() { return imageData; }
    }
}
