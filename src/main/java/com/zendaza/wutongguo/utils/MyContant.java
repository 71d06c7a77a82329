/*
 * Groups app identifier strings in nested holder classes, read statically by other code without
 * creating instances.
 */
package com.zendaza.wutongguo.utils;

public class MyContant {

    public static class WXPayContant {
        public static String WX_APP_ID = "YOUR_WX_APP_ID";
        public static String WX_MINI_APP_ID = "YOUR_WX_MINI_APP_ID";
    }

    public static class DXContant{
        public static String DX_APPID = "YOUR_DX_APPID";

    }
}
