// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): hands on to the served opensdk; the payment request is the opensdk PayReq.
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
