// Stand-in for RongCloud IMKit: PictureSelectorActivity, the picture picking screen (not rebuilt).
package io.rong.imkit.plugin.image;

public class PictureSelectorActivity extends android.app.Activity {}
