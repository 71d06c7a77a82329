package com.zendaza.wutongguo.personal.bean;

/**
 * One entry of the home pop-up reply (requestBannerDialog): an ad, its picture (imageFile) and the
 * page a tap opens (url).
 */
public class AdDialogBean extends ColleageAdBean {
}
