package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One venue of JobFairBaseBean.rmPlace. No screen reads its fields yet.
 */
public class SocialVenueBean extends BaseBean {
}
