/*
 * Wraps a single int, cpNum, which defaults to 0 until setCpNum is called.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class JobFairCpNumBean extends BaseBean
{
    private int cpNum;

    public int getCpNum() {
        return cpNum;
    }

    public void setCpNum(int cpNum) {
        this.cpNum = cpNum;
    }
}
