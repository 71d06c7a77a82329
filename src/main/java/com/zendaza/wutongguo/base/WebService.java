package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.model.AttentionSchool;

import java.util.ArrayList;

/**
 * The older followed-schools page's names for its calls of the app's SOAP service (Webservice).
 */
public class WebService {

	@SuppressWarnings("unchecked")
	public static ArrayList<AttentionSchool> getAttentionSchoolList(int userId, int pageNo, String code) {
		return (ArrayList<AttentionSchool>) (ArrayList<?>) Webservice.GetPaAttentionSchoolListByAppPaMainID(userId, pageNo, code);
	}

	public static int cancelAttentionSchool(int userId, String attentionId, String code) {
		return Webservice.DeletePaAttentionByID(userId, attentionId, code);
	}
}
