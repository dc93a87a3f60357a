// Stand-in for ShareSDK platform SinaWeibo: only its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo { public static final String NAME = "SinaWeibo"; }
