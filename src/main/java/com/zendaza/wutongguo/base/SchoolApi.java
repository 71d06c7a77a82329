package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.model.RecruitmentDetail;

import java.util.HashMap;

/**
 * The older job-fair screens' names for the calls of the recruitment service (WebserviceRm).
 */
public class SchoolApi {

	public static HashMap<String, Object> getPreachRmList(int userId, String rmType, String regionId, String placeId, String dateType,
			int pageNo, String code, String keyWord) {
		return WebserviceRm.GetRecruitment(userId, rmType, regionId, placeId, dateType, pageNo, code, keyWord);
	}

	public static RecruitmentDetail getRecruitmentDetail(String recruitmentId, int userId) {
		return WebserviceRm.GetRectuitmentByPaMainID(recruitmentId, userId);
	}
}
