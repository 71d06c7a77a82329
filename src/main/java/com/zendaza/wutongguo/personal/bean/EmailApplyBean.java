package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One entry of the CommitEmailApplyInfo reply. No screen reads its fields yet.
 */
public class EmailApplyBean extends BaseBean {
}
