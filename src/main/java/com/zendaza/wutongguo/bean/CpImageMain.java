/*
 * Describes one image or video entry: its ID, image type, caption text, URL, video type, thumbnail
 * and owning company IDs and name, all stored as strings. It is the element type of the three
 * lists in CpImageList, and each accessor just reads or writes its field.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.RmPlacePhoto;

public class CpImageMain implements RmPlacePhoto {
	private String ID;
	/**
	 * ImageType and VideoType are free-form strings with no check against a fixed set of codes.
	 */
	private String ImageType;
	private String ContentText;
	private String Url;
	private String VideoType;
	/**
	 * The thumbnail is kept apart from Url, so a video entry can carry both a media link and a
	 * preview image.
	 */
	private String Thumbnail;
	private String CpMainID;
	private String CpSecondID;
	private String CpName;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getImageType() {
		return ImageType;
	}
	public void setImageType(String imageType) {
		ImageType = imageType;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getVideoType() {
		return VideoType;
	}
	public void setVideoType(String videoType) {
		VideoType = videoType;
	}
	public String getContentText() {
		return ContentText;
	}
	public void setContentText(String contentText) {
		ContentText = contentText;
	}
	public String getThumbnail() {
		return Thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}
	public String getCpMainID() {
		return CpMainID;
	}
	public void setCpMainID(String cpMainID) {
		CpMainID = cpMainID;
	}
	public String getCpSecondID() {
		return CpSecondID;
	}
	public void setCpSecondID(String cpSecondID) {
		CpSecondID = cpSecondID;
	}
	public String getCpName() {
		return CpName;
	}
	public void setCpName(String cpName) {
		CpName = cpName;
	}
	
}
