package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;
import com.orient.tea.barragephoto.model.DataSource;

/**
 * One barrage (弹幕) message, from requestDMList or made locally after sending.
 */
public class BarrageData extends BaseBean implements DataSource {

    private String msg = "";
    private String photoUrl = "";
    private String content = "";
    private String headurl = "";
    /**
     * 2 draws the pink border and name colour; any other value the blue one.
     */
    private int gender = 0;
    /**
     * The barrage view type; every item uses the same layout, so it stays 0 unless the server
     * sends one.
     */
    private int type = 0;

    public BarrageData() {
    }

    /**
     * A message the user just sent, shown locally with the user's own photo.
     */
    public BarrageData(String msg, String photoUrl) {
        this.msg = msg;
        this.photoUrl = photoUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
