// Stand-in for React Native (engine): the base of native view managers.
package com.facebook.react.uimanager;

public abstract class ViewManager {}
