/*
 * Carries a greeting text and an on/off flag, which default to "" and false.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class HellowWordBean extends BaseBean {
    /**
     * 个人寒暄语
     */
    private String helloWord = "";

    /**
     * 隐身打招呼状态
     */
    private boolean isOpenHelloWord = false;

    public String getHelloWord() {
        return helloWord;
    }

    public void setHelloWord(String helloWord) {
        this.helloWord = helloWord;
    }

    /**
     * The field is named isOpenHelloWord, but these accessors make bean tools see a boolean
     * property named openHelloWord.
     */
    public boolean isOpenHelloWord() {
        return isOpenHelloWord;
    }

    public void setOpenHelloWord(boolean openHelloWord) {
        isOpenHelloWord = openHelloWord;
    }
}
