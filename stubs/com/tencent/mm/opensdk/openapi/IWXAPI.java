// Stand-in for WeChat OpenSDK's IWXAPI (link to the WeChat app, used for pay).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);
    boolean sendReq(BaseReq req);
}
