/*
 * Pairs a message string with a structured payload whose type is the nested JsonDataBean of
 * JobOfferBean. The inner JsonDataBean declared here is a separate, non-static type that the
 * accessors do not use, and creating one requires an enclosing ContactBean instance.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class ContactBean extends BaseBean {

    private String Msg = "";
    private JobOfferBean.JsonDataBean JsonData;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public JobOfferBean.JsonDataBean getJsonData() {
        return JsonData;
    }

    public void setJsonData(JobOfferBean.JsonDataBean JsonData) {
        this.JsonData = JsonData;
    }

    public class JsonDataBean extends BaseBean{

        private String LinkName;
        /**
         * LinkName and LinkMobile have no initializer, so they are null rather than empty until
         * set, unlike Msg.
         */
        private String LinkMobile;

        public String getLinkName() {
            return LinkName;
        }

        public void setLinkName(String LinkName) {
            this.LinkName = LinkName;
        }

        public String getLinkMobile() {
            return LinkMobile;
        }

        public void setLinkMobile(String LinkMobile) {
            this.LinkMobile = LinkMobile;
        }
    }
}
