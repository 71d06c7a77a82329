package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply of GetFirstCpBrochure. Callers only need the call to succeed; no field is read.
 */
public class CpBranchBean extends BaseBean {
}
