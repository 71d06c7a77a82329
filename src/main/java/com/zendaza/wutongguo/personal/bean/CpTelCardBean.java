/*
 * Wraps a message string and a nested JsonDataBean that carries a link name and a link mobile
 * number, each exposed through getters and setters.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpTelCardBean extends BaseBean {

    private String Msg = "";
    /**
     * This field has no initializer, so getJsonData returns null until it is set, unlike Msg,
     * which starts as "".
     */
    private JsonDataBean JsonData;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public JsonDataBean getJsonData() {
        return JsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        JsonData = jsonData;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing CpTelCardBean and is
     * created from outside as outer.new JsonDataBean(). Both of its fields default to null.
     */
    public class JsonDataBean extends BaseBean{
        private String LinkName;
        private String LinkMobile;

        public String getLinkName() {
            return LinkName;
        }

        public void setLinkName(String linkName) {
            LinkName = linkName;
        }

        public String getLinkMobile() {
            return LinkMobile;
        }

        public void setLinkMobile(String linkMobile) {
            LinkMobile = linkMobile;
        }
    }
}
