/*
 * Wraps one int, jobValidCount, which starts at 0. Unlike the other beans in this package, it does
 * not extend BaseBean.
 */
package com.zendaza.wutongguo.personal.bean;

public class JobFairJobCountBean
{
    private int jobValidCount;

    public int getJobValidCount() {
        return jobValidCount;
    }

    public void setJobValidCount(int jobValidCount) {
        this.jobValidCount = jobValidCount;
    }
}
