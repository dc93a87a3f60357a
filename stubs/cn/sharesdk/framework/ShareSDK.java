// Stand-in for ShareSDK (sign-in and share service): keeps each platform's dev info and one Platform per name.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
    static final HashMap<String, HashMap<String, Object>> DEV_INFO = new HashMap<>();
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();

    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) { DEV_INFO.put(name, info); }

    public static Platform getPlatform(String name) { return PLATFORMS.computeIfAbsent(name, Platform::new); }

    /**
     * Lists only names given to setPlatformDevInfo, ordered by SortId; a SortId that doesn't parse
     * as a number sorts last.
     */
    public static Platform[] getPlatformList() {
        List<String> names = new ArrayList<>(DEV_INFO.keySet());
        names.sort(Comparator.comparingDouble(n -> sortId(DEV_INFO.get(n).get("SortId"))));
        Platform[] list = new Platform[names.size()];
        for (int i = 0; i < list.length; i++) list[i] = getPlatform(names.get(i));
        return list;
    }

    private static double sortId(Object v) {
        try { return Double.parseDouble(String.valueOf(v)); } catch (NumberFormatException e) { return Double.MAX_VALUE; }
    }
}
