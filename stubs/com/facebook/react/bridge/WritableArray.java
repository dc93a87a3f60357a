// Stand-in for React Native (bridge): an array sent to JS.
package com.facebook.react.bridge;

public interface WritableArray {
    void pushString(String value);
}
