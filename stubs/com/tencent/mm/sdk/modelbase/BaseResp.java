// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): hands on to the served opensdk; a response; errCode and BaseResp.ErrCode come from the opensdk BaseResp.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp extends com.tencent.mm.opensdk.modelbase.BaseResp {
}
