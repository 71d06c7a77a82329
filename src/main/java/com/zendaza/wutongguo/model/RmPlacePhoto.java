package com.zendaza.wutongguo.model;

/**
 * The older screens' name for a picture or video of a company or a job-fair place
 * (bean.CpImageMain): Url is the file, Thumbnail a video's picture, ContentText its title.
 */
public interface RmPlacePhoto {
	String getID();
	String getUrl();
	String getThumbnail();
	String getContentText();
	String getCpSecondID();
	String getCpName();

	default String getId() {
		return getID();
	}

	default String getPhotoId() {
		return getID();
	}

	default String getFileName() {
		return getUrl();
	}

	default String getImageUrl() {
		return getThumbnail();
	}

	default String getTitle() {
		return getContentText();
	}

	default String getCpMainId() {
		return getCpSecondID();
	}
}
