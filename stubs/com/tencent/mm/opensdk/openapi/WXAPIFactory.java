// Stand-in for WeChat OpenSDK's WXAPIFactory (WeChat pay billing): records requests sent; no WeChat app here, so nothing is ever paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    public static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<>());

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override public boolean registerApp(String id) { return true; }
            @Override public boolean sendReq(BaseReq req) { SENT.add(req); return false; }
        };
    }
}
