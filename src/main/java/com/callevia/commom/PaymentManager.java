/*
 * Builds a WeChat payment request from fields of a ReadableMap and hands it to the WeChat SDK. The
 * fields are the prepay id, nonce, timestamp and signature. The app is registered with the SDK
 * before the request is sent, and sendReq returns without the payment outcome.
 */
package com.callevia.commom;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PaymentManager {
    //抽离微信支付业务
    public static void doPay(Context context, ReactApplicationContext reactContext, ReadableMap data){
        // 微信AppID
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);

        api.registerApp("YOUR_WX_APP_ID");

        PayReq req = new PayReq();
        // 微信AppID
        req.appId = "YOUR_WX_APP_ID";
        // 商家ID
        req.partnerId = "YOUR_WX_PARTNER_ID";
        // 预付单的id
        req.prepayId = data.getString("prepay_id");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.getString("nonce_str");
        // The timestamp is read as an int and turned into a decimal string, because PayReq stores
        // it as text.
        req.timeStamp = data.getInt("timestamp") + "";
        req.sign = data.getString("sign");

        // 异步请求
        api.sendReq(req);
    }
}
