/*
 * Wraps a message string with one nested object holding an image, a description and a url as
 * strings.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/*
 * 消息-网站
 */

public class MessageWebBean extends BaseBean {

    private String Msg = "";
    /**
     * A single object, not a list, and null until setJsonData stores the given reference.
     */
    private MessageWebInfoBean JsonData;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public MessageWebInfoBean getJsonData() {
        return JsonData;
    }

    public void setJsonData(MessageWebInfoBean bean) {
        JsonData = bean;
    }

    /**
     * Non-static inner class: creating one needs an enclosing MessageWebBean, and its three fields
     * start null rather than empty.
     */
    public class MessageWebInfoBean extends BaseBean {
        private String Image;
        private String Description;
        private String url;

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
