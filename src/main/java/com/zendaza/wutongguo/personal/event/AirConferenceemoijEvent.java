/*
 * Carries one EmoijBean; the constructor and setter store it with no check, so receivers must
 * allow for null.
 */
package com.zendaza.wutongguo.personal.event;

import com.zendaza.wutongguo.personal.bean.EmoijBean;

public class AirConferenceemoijEvent {
    private EmoijBean mEmoijBean;

    public AirConferenceemoijEvent(EmoijBean mEmoijBean) {
        this.mEmoijBean = mEmoijBean;
    }

    public EmoijBean getmEmoijBean() {
        return mEmoijBean;
    }

    public void setmEmoijBean(EmoijBean mEmoijBean) {
        this.mEmoijBean = mEmoijBean;
    }
}
