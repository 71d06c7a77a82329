/*
 * Pairs two int ids, and the only constructor requires both; setters can change either one later.
 * The class declares no no-argument constructor, so new EmoijBean() does not compile.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class EmoijBean extends BaseBean {

    /**
     * Emoij表情唯一标识
     */
    /**真实提交到服务器的逻辑标识*/
    private int EmoijId = 0;
    /**真实图片资源标识*/
    private int EmoijSourceId = 0;

    /**
     * The first parameter is named id, but its value goes into EmoijId. The second goes into
     * EmoijSourceId.
     */
    public EmoijBean(int id,int emoijSourceId){
        this.EmoijId = id;
        this.EmoijSourceId = emoijSourceId;
    }

    public int getEmoijId() {
        return EmoijId;
    }

    public void setEmoijId(int emoijId) {
        EmoijId = emoijId;
    }

    /**
     * The two ids are independent, and nothing here maps one to the other.
     */
    public int getEmoijSourceId() {
        return EmoijSourceId;
    }

    public void setEmoijSourceId(int emoijSourceId) {
        EmoijSourceId = emoijSourceId;
    }
}
