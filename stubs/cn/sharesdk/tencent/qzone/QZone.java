// Stand-in for ShareSDK platform QZone: only its name.
package cn.sharesdk.tencent.qzone;

public class QZone { public static final String NAME = "QZone"; }
