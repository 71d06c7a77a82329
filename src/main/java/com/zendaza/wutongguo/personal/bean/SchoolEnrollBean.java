package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One entry of JobFairOnlineCpJobBean.schoolEnroll. No screen reads its fields yet.
 */
public class SchoolEnrollBean extends BaseBean {
}
