// Stand-in for React Native (bridge): a map read from JS.
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);
    int getInt(String name);
}
