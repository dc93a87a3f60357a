// Stand-in for React Native (bridge): a native module, handed to JS by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
