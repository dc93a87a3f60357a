// Stand-in for BeeCloud BCPay (billing): nothing to set up here; never pays.
package cn.beecloud;

import android.content.Context;

public class BCPay {
    public static String initWechatPay(Context context, String wechatAppId) { return null; }
}
