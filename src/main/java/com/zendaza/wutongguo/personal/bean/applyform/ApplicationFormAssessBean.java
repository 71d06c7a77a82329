package com.zendaza.wutongguo.personal.bean.applyform;

import com.zendaza.wutongguo.base.BaseBean;

/*
 * 招聘动态
 * */
public class ApplicationFormAssessBean extends BaseBean {
}
