// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): hands on to the served opensdk; the sign-in request (the opensdk one) and its response.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    /** scope and state are the opensdk request's fields. */
    public static class Req extends com.tencent.mm.opensdk.modelmsg.SendAuth.Req {
    }

    public static class Resp extends BaseResp {
        /** The authorization code to exchange for a token. */
        public String code;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public boolean checkArgs() {
            return true;
        }
    }
}
