package com.zendaza.wutongguo.model;

/**
 * The older screens' name for a brochure's attachment (bean.BrochureAttachment).
 */
public interface BrochureAttachment {
	String getId();
	String getName();
	String getFileName();
}
