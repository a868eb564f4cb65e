// Stand-in for the WeChat SDK's BaseReq: the base of requests sent to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
