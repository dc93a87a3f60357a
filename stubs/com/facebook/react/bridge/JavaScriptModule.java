// Stand-in for React Native (bridge): marker of JS modules callable from Java.
package com.facebook.react.bridge;

public interface JavaScriptModule {}
