// Stand-in for React Native (engine): the host lifecycle states.
package com.facebook.react.common;

public enum LifecycleState { BEFORE_CREATE, BEFORE_RESUME, RESUMED }
