package com.zendaza.wutongguo.view.galleryfinal.model;

/**
 * One photo the picker hands back: the path of its file on the phone.
 */
public class PhotoInfo {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
