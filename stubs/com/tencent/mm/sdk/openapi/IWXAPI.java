// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): hands on to the served opensdk; the API calls the app makes.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
