package com.zendaza.wutongguo.base;

/**
 * Another of the older screens' names for the path of a picked file (FileUtil.getPath).
 */
public class UriPathHelper extends FileUtil {
}
