// Stand-in for ShareSDK's PlatformDb (sign-in account store): holds only what was put in it.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public void put(String key, String value) { values.put(key, value); }
    public String getToken() { return values.get("token"); }
    public String getUserId() { return values.get("userID"); }
    public String getUserName() { return values.get("nickname"); }
    public String getUserIcon() { return values.get("icon"); }
}
