// Stand-in for RongCloud IMKit: ImagePlugin, IMKit's image plugin, by reusing the app's own (title, drawable, picture selector).
package io.rong.imkit.plugin;

/**
 * Unlike IMKit's own ImagePlugin, this one only inherits the app's plugin.
 */
public class ImagePlugin extends com.callevia.chatroom.chatPlugin.ImagePlugin {}
