// Stand-in for ShareSDK platform Wechat: only its name.
package cn.sharesdk.wechat.friends;

public class Wechat { public static final String NAME = "Wechat"; }
