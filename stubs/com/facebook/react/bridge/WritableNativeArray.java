// Stand-in for React Native (bridge): an array sent to JS, backed by a JSONArray.
package com.facebook.react.bridge;

import org.json.JSONArray;

public class WritableNativeArray implements WritableArray {
    private final JSONArray json = new JSONArray();

    @Override public void pushString(String value) { json.put(value); }
    @Override public String toString() { return json.toString(); }
}
