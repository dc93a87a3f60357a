// Stand-in for React Native (bridge): a map sent to JS, backed by a JSONObject.
package com.facebook.react.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WritableNativeMap implements ReadableMap {
    private final JSONObject json = new JSONObject();

    public void putString(String key, String value) {
        try { json.put(key, value == null ? JSONObject.NULL : value); } catch (JSONException e) { throw new RuntimeException(e); }
    }

    public void putInt(String key, int value) {
        try { json.put(key, value); } catch (JSONException e) { throw new RuntimeException(e); }
    }

    @Override public String getString(String name) { return json.isNull(name) ? null : json.optString(name); }
    /**
     * A missing key gives 0 here; React Native's map throws instead.
     */
    @Override public int getInt(String name) { return json.optInt(name); }
    @Override public String toString() { return json.toString(); }
}
