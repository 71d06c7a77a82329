package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One entry of the banner-dialog reply (requestBannerDialog). No screen reads its fields yet.
 */
public class AdDialogBean extends BaseBean {
}
