package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply of UpdateJobStatus. Callers only check that a reply came; no field is read.
 */
public class UpdateJobStatus extends BaseBean {
}
