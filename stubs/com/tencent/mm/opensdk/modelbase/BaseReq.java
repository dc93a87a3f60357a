// Stand-in for WeChat OpenSDK's BaseReq (request sent to the WeChat app).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {}
