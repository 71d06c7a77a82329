/*
 * Wraps one EmoijBean, stored by reference as given to the constructor, which the getter returns
 * and the setter replaces.
 */
package com.zendaza.wutongguo.event;

import com.zendaza.wutongguo.personal.bean.EmoijBean;

public class AirConferenceemoijEvent {
    private EmoijBean mEmoijBean;

    public AirConferenceemoijEvent(EmoijBean emoijBean) {
        mEmoijBean = emoijBean;
    }

    public EmoijBean getmEmoijBean() {
        return mEmoijBean;
    }

    public void setmEmoijBean(EmoijBean mEmoijBean) {
        this.mEmoijBean = mEmoijBean;
    }
}
