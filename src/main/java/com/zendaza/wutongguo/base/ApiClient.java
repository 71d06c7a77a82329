/*
 * Maps the older screens' call names onto the static methods of Webservice, so most methods here
 * are one-line hand-offs and the extra names just call the first one. Results pass through
 * unchanged, and list() only retypes a list without copying it or checking its elements.
 * saveOrder, queryOrderStatus, fetchApplyItems and fetchPrice instead build an ordered parameter
 * map, send it through Webservice.GetWebServiceResult and read the reply's nested SoapObject tree
 * themselves; firstResult is shared by the two that want a single text value. No state is kept
 * between calls, and LoginActivity runs login and getServerTime from AsyncTasks.
 */
package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.model.ApiResponse;
import com.zendaza.wutongguo.model.ApplyFlow;
import com.zendaza.wutongguo.model.ApplyItem;
import com.zendaza.wutongguo.model.ApplyLogItem;
import com.zendaza.wutongguo.model.BrandDetail;
import com.zendaza.wutongguo.model.BrochureDetail;
import com.zendaza.wutongguo.model.BrochureList;
import com.zendaza.wutongguo.model.CompanyInfo;
import com.zendaza.wutongguo.model.CompanyItem;
import com.zendaza.wutongguo.model.CompanyItem2;
import com.zendaza.wutongguo.model.CpItem;
import com.zendaza.wutongguo.model.CpMainImage;
import com.zendaza.wutongguo.model.CpPreachResult;
import com.zendaza.wutongguo.model.EmployeeTypes;
import com.zendaza.wutongguo.model.FirstImageInfo;
import com.zendaza.wutongguo.model.IndexMsgCount;
import com.zendaza.wutongguo.model.Job;
import com.zendaza.wutongguo.model.JydsjReport;
import com.zendaza.wutongguo.model.MajorItem;
import com.zendaza.wutongguo.model.NewsItem;
import com.zendaza.wutongguo.model.NoticeGroup;
import com.zendaza.wutongguo.model.NoticeInfo;
import com.zendaza.wutongguo.model.OrderRequest;
import com.zendaza.wutongguo.model.PayOrderResult;
import com.zendaza.wutongguo.model.PreachItem;
import com.zendaza.wutongguo.model.PushInfo;
import com.zendaza.wutongguo.model.RecruitmentDetail;
import com.zendaza.wutongguo.model.SchoolInfo;
import com.zendaza.wutongguo.model.SchoolItem;
import com.zendaza.wutongguo.model.UserInfo;
import com.zendaza.wutongguo.model.VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * The older screens' names for the calls of the app's SOAP service (Webservice): each hands on
 * to the Webservice method of the same call (a call's other names, to its first name here), and
 * its result is the bean that method fills, which is the model type the screens read. A list
 * call gives null when the service could not be reached, like its Webservice method. Only the
 * paid-service order, the intelligent application's log, items and price, which Webservice has
 * no call for, are written here in its style.
 */
public class ApiClient {

	/** A Webservice list under the model type its beans implement; null stays null. */
	@SuppressWarnings("unchecked")
	private static <T> ArrayList<T> list(ArrayList<?> items) {
		// The same list object comes back under a new element type with nothing checked, so a bean
		// of the wrong type fails only when a caller reads that element, as a ClassCastException.
		return (ArrayList<T>) items;
	}

	public static int login(String userName, String password) {
		// LoginActivity reads the result as -3 for a network error, 0 for a wrong account or
		// password, and above 0 for the account id it then uses for the session code.
		return Webservice.Login(userName, password);
	}

	public static int loginUser(String userName, String password) {
		return login(userName, password);
	}

	public static int register(String email, String password) {
		return Webservice.RegisterEmail(email, password);
	}

	public static int registerByEmail(String email, String password) {
		return register(email, password);
	}

	public static int registerMobile(String mobile, String password, String checkCode) {
		return Webservice.RegisterMobile(mobile, password, checkCode);
	}

	public static String getServerTime(int userId) {
		// The text returned is the account's add date that LoginActivity.sessionCode cuts up by
		// position, so it must be at least 16 characters in the form yyyy-MM-dd HH:mm; anything
		// shorter, such as "-3", makes sessionCode return null.
		return Webservice.GetPaAddDate(userId);
	}

	public static String getRegisterTime(int userId) {
		return getServerTime(userId);
	}

	public static String getUserDate(int userId) {
		return getServerTime(userId);
	}

	public static String getMobileCheckCode(String mobile) {
		return Webservice.GetMobileCheckCode(mobile);
	}

	public static String sendMobileCheckCode(String mobile) {
		return getMobileCheckCode(mobile);
	}

	/**
	 * This overload has the same name as the one-argument method but reaches a different service
	 * call, UpdateMobileCheckCode; the argument count alone decides which one a call site gets.
	 */
	public static String getMobileCheckCode(String mobile, int userId, String code) {
		return Webservice.UpdateMobileCheckCode(mobile, userId, code);
	}

	public static int changePassword(int userId, String newPassword, String oldPassword, String code) {
		// The arguments keep the order given, new password before old, and both are Strings, so
		// swapping them at a call site compiles but sends them the wrong way round.
		return Webservice.UpdatePassword(userId, newPassword, oldPassword, code);
	}

	public static int resetEmail(int userId, String email, String password, String code) {
		// The new e-mail goes to UpdateUserName, because the account name can be the e-mail
		// itself, as LoginActivity.keepLogin stores it.
		return Webservice.UpdateUserName(userId, email, password, code);
	}

	public static int certificateMobile(int userId, String mobile, String checkCode, String password, String code) {
		// resetMobile reaches this same call, so certifying a mobile number and changing it are
		// one request on the service side.
		return Webservice.UpdatePamainByMobile(userId, mobile, checkCode, password, code);
	}

	public static int resetMobile(int userId, String mobile, String checkCode, String password, String code) {
		return certificateMobile(userId, mobile, checkCode, password, code);
	}

	public static UserInfo getUserInfo(int userId, String code) {
		return Webservice.GetPaMainInfoByID(userId, code);
	}

	public static ArrayList<ApplyFlow> getApplyLogList(int userId, int pageNo, String code) {
		return list(Webservice.GetApplyFormLogByPaMainID(userId, pageNo, code));
	}

	public static ArrayList<SchoolItem> getSchoolList(String regionId, String majorType, String schoolType, String keyWord, int pageNo) {
		return list(Webservice.GetDcSchoolByRegionID(regionId, majorType, schoolType, keyWord, pageNo));
	}

	public static SchoolInfo getSchoolInfo(String schoolId, int userId, String code) {
		return Webservice.GetDcSchoolByID(schoolId, userId, code);
	}

	public static ArrayList<PreachItem> getSchoolPreachList(int userId, String schoolId, String code) {
		return list(Webservice.GetCpPreachByDcSchoolID(userId, schoolId, code));
	}

	public static ArrayList<PreachItem> getSchoolRecruitList(int userId, String schoolId, String code) {
		return list(Webservice.GetRecruitmentByDcSchoolID(userId, schoolId, code));
	}

	public static int addAttention(int userId, int type, String id, String code) {
		return Webservice.InsertPaAttention(userId, type, id, code);
	}

	public static int cancelAttention(int userId, int type, String id, String code) {
		return Webservice.DeletePaAttention(userId, type, id, code);
	}

	public static int deleteAttention(int userId, int type, String id, String code) {
		return cancelAttention(userId, type, id, code);
	}

	public static HashMap<String, Object> getPreachRmList(int userId, String regionId, String industryId, String schoolId, String dateType,
			String keyWord, int pageNo, String code) {
		// Unlike the other list calls, this hands Webservice's map back untouched; which keys it
		// holds is decided entirely by GetCpPreach.
		return Webservice.GetCpPreach(userId, regionId, industryId, schoolId, dateType, keyWord, pageNo, code);
	}

	public static ArrayList<CompanyItem> getTop500List(String industryId, String salesType, String keyWord, int pageNo) {
		return list(Webservice.GetCpBrandBySales(industryId, salesType, keyWord, pageNo));
	}

	public static ArrayList<CompanyItem2> getFamousCompanies(String industryId, String keyWord, int pageNo) {
		return list(Webservice.GetCpBrandByDcIndustryId(industryId, keyWord, pageNo));
	}

	public static BrandDetail getBrandDetail(String brandId, int userId, String code) {
		return Webservice.GetCpBrandById(brandId, userId, code);
	}

	public static BrochureDetail getBrochure(String brochureId) {
		return Webservice.GetCpBrochureByID(brochureId);
	}

	public static BrochureDetail getBrochureDetail(String brochureId) {
		return getBrochure(brochureId);
	}

	public static ArrayList<ApplyLogItem> getBrochureJobs(String brochureId) {
		return list(Webservice.GetJobByCpBrochureIDApp(brochureId));
	}

	public static ApplyLogItem getJobMain(String jobId, int userId, String code) {
		return Webservice.GetJobByID(jobId, userId, code);
	}

	public static int applyJob(String jobId, int userId, String brochureId, String code) {
		return Webservice.InsertApplyFormMainPart(jobId, userId, brochureId, code);
	}

	public static ArrayList<Job> getApplyJobs(EmployeeTypes searchParams) {
		// The whole search is one EmployeeTypes object, passed as it is, so any filters the caller
		// leaves unset go to the service unset.
		return list(Webservice.GetCpBrochure(searchParams));
	}

	public static ArrayList<ApplyLogItem> getGuessLikeJobs(String majorId, int userId, String code) {
		return list(Webservice.GetCpBrochureByMajorIDInter(majorId, userId, code));
	}

	public static CompanyInfo getCpMain(String cpMainId, int userId, String code) {
		return Webservice.GetCpMainDetailByID(cpMainId, userId, code);
	}

	public static BrochureList getBrochureList(String cpMainId, int userId, String code) {
		return Webservice.GetCpBrochureByCpMainID(cpMainId, userId, code);
	}

	public static CpPreachResult getCpPreachList(String cpMainId, int userId, String code) {
		return Webservice.GetCpPreachByCpMainID(cpMainId, userId, code);
	}

	public static CpMainImage getCpMainImage(String cpMainId) {
		return Webservice.GetCpImageByCpMainID(cpMainId);
	}

	public static RecruitmentDetail getRecruitmentDetail(String recruitmentId, int userId, String code) {
		return Webservice.GetRectuitmentByPaMainID(recruitmentId, userId, code);
	}

	public static ArrayList<CpItem> getAttentionCpList(int userId, int pageNo, String code) {
		return list(Webservice.GetPaAttentionCpListByAppPaMainID(userId, pageNo, code));
	}

	public static ArrayList<ApplyLogItem> getAttentionJobList(int userId, int pageNo, String code) {
		return list(Webservice.GetPaAttentionJobListByAppPaMainID(userId, pageNo, code));
	}

	public static ArrayList<PreachItem> fetchPreachList(int userId, int pageNo, String code) {
		return list(Webservice.GetPaAttentionPreachListByAppPaMainID(userId, pageNo, code));
	}

	public static ArrayList<PreachItem> fetchRmList(int userId, int pageNo, String code) {
		return list(Webservice.GetPaAttentionRmListByAppPaMainID(userId, pageNo, code));
	}

	public static ArrayList<NewsItem> getNewsList(int userId, int pageNo, String code) {
		return list(Webservice.GetpaFeedbackByPaMainID(userId, pageNo, code));
	}

	public static int submitFeedback(int userId, String name, String mobile, String email, String remark, String code) {
		return Webservice.InsertPaFeedBack(userId, name, mobile, email, remark, code);
	}

	public static ArrayList<NoticeGroup> getApplyNoticeList(int userId, int pageNo, String code) {
		return list(Webservice.GetCpMsgEmailSendLogByPaMainID(userId, pageNo, code));
	}

	public static NoticeInfo getApplyNotice(String noticeId, int userId, String code) {
		return Webservice.GetCpMsgEmailSendLogByID(noticeId, userId, code);
	}

	/** The notice's key (its unique id, see NoticeInfo.getCompanyId) goes as the RankID. */
	public static int replyApplyNotice(String noticeId, String companyId, String applyId, int replyStatus, String code, int userId) {
		// companyId and applyId swap places on the way through: callers give companyId second, and
		// Webservice takes applyId second, so both orders have to stay as they are.
		return Webservice.UpdateApplyFormLogReplyStatus(noticeId, applyId, companyId, replyStatus, code, userId);
	}

	public static ArrayList<PreachItem> getSurroundPreachList(int userId, String regionId, String code) {
		return list(Webservice.GetCpPreachByLocationRegionID(userId, regionId, code));
	}

	public static ArrayList<PreachItem> getSurroundRecruitList(int userId, String regionId, String code) {
		return list(Webservice.GetRecruitmentByLocationRegionID(userId, regionId, code));
	}

	public static String getRegion() {
		return Webservice.GetRegionID();
	}

	public static String requestResetPassword(String mobile, String email) {
		// The order flips here too: callers give the mobile first, and GetPassword takes the
		// e-mail first.
		return Webservice.GetPassword(email, mobile);
	}

	public static IndexMsgCount getIndexMsgCount(int userId, String code) {
		return Webservice.GetMessageCntByPaMainID(userId, code);
	}

	public static int bindThirdAccount(int userId, String openId, int contactType, int loginType, String code, String unionId) {
		return Webservice.InsertPaLoginContact(userId, openId, contactType, loginType, code, unionId);
	}

	public static int bindThirdPartyAccount(int userId, String openId, int contactType, int loginType, String code, String unionId) {
		return bindThirdAccount(userId, openId, contactType, loginType, code, unionId);
	}

	public static ApiResponse thirdPartyLogin(String unionId, int contactType) {
		// The union id is the lookup key, even though the service method is named for an open id.
		return Webservice.GetpaLoginContactByOpenID(unionId, contactType);
	}

	public static int cancelFollow(int userId, String attentionId, String code) {
		return Webservice.DeletePaAttentionByID(userId, attentionId, code);
	}

	public static int cancelAttentionCp(int userId, String attentionId, String code) {
		return cancelFollow(userId, attentionId, code);
	}

	public static int cancelJobAttention(int userId, String attentionId, String code) {
		return cancelFollow(userId, attentionId, code);
	}

	public static int applyJobOnline(int userId, String jobId, String code) {
		return Webservice.InsertPaApplyLog(userId, jobId, code);
	}

	public static VersionInfo getVersionInfo() {
		return Webservice.GetVersionInfo();
	}

	public static UserInfo verifyCode(String uniqueId, String verifyCode) {
		return Webservice.GetPaGetPasswordLogByVerifyCode(uniqueId, verifyCode);
	}

	public static int resetPassword(int userId, String password, String code) {
		return Webservice.ResetPassword(userId, password, code);
	}

	public static FirstImageInfo getFirstImage(int type) {
		return Webservice.GetAdverProjectByType(type);
	}

	public static ArrayList<FirstImageInfo> getTopAds(int type) {
		return list(Webservice.GetAdverProjectListByType(type));
	}

	public static void reportDevice(String deviceId, String imei, int accountId) {
		// The result is dropped, so the caller never learns whether the run log reached the
		// service.
		Webservice.InsertAppRunLog(deviceId, imei, accountId);
	}

	public static PushInfo getPushInfo(int userId, String code) {
		return Webservice.GetAppMessageByPaMainID(userId, code);
	}

	public static String getBrochureId(String cpMainId) {
		return Webservice.GetCpFirstBrochureID(cpMainId);
	}

	public static ArrayList<SchoolItem> searchSchool(String keyWord) {
		return list(Webservice.GetSchoolByKeywordSearch(keyWord));
	}

	public static int saveBasicInfo(int userId, String name, String gender, String birthday, String mobile, String schoolId,
			String majorId, String degree, String code, String regionId, String graduateDate) {
		return Webservice.SavePaMainBase(userId, name, gender, birthday, mobile, schoolId, majorId, degree, code, regionId, graduateDate);
	}

	public static ArrayList<ApplyLogItem> getEmailApplyLogs(int userId, String code) {
		return list(Webservice.GetPaEmailApplyLogList(userId, code));
	}

	public static JydsjReport getJydsjReport() {
		return Webservice.GetIndexJydsjMain();
	}

	public static int getCountById(int id) {
		// The id goes to the advert click-count update, and the int returned is whatever that call
		// gives back.
		return Webservice.UpdateAdverProjectClickCountAndroid(id);
	}

	public static ArrayList<MajorItem> getRecommendedMajors(int userId, String code) {
		return list(Webservice.GetPaMajor(userId, code));
	}

	public static ArrayList<MajorItem> getMajorsByKeyword(String keyWord) {
		return list(Webservice.GetMajorsByKeyWord(keyWord));
	}

	public static ArrayList<ApplyLogItem> getInvitationList(int userId, String code) {
		return list(Webservice.GetCvInvit(userId, code));
	}

	/** 智能网申: the applications the service made, in the layout of the application log. */
	public static ArrayList<ApplyFlow> getZhinengApplyList(int userId, String code, int pageNo) {
		// Passes another SOAP method name to the overload of GetApplyFormLogByPaMainID, so these
		// rows are read as application-log entries. This method takes code before pageNo, while
		// Webservice takes pageNo before code.
		return list(Webservice.GetApplyFormLogByPaMainID("GetZhiNengApplyFormLogByPaMainID", userId, pageNo, code));
	}

	/**
	 * Places the order of a paid service and returns what the payment app needs; null when the
	 * service could not be reached, an empty result when it placed no order.
	 */
	public static PayOrderResult saveOrder(OrderRequest order) {
		String MethodName = "SavePaOrder";
		// A LinkedHashMap keeps insertion order, so iterating the map gives the parameters in
		// exactly the order they are put below.
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("paMainID", order.getUserId());
		hmInput.put("code", order.getCode());
		hmInput.put("ip", order.getIpAddress());
		hmInput.put("orderType", order.getOrderType());
		hmInput.put("orderID", order.getOrderId());
		hmInput.put("discountSelected", order.getDiscountSelected());
		hmInput.put("businessType", order.getBusinessType());
		hmInput.put("payType", order.getPayType());
		SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		// A null reply becomes null here, which callers must tell apart from the empty result
		// returned when no order was placed.
		if (SoapResult == null) {
			return null;
		}
		PayOrderResult result = new PayOrderResult();
		// The tree is read only when the reply's text contains OrderID anywhere; otherwise every
		// field of the new PayOrderResult stays at its default.
		if (SoapResult.toString().indexOf("OrderID") != -1) {
			// This walks a fixed nesting: the reply's first property, its second child, that
			// child's first child, and then the first row. A reply of any other shape fails right
			// here.
			SoapObject soapChilds = (SoapObject) ((SoapObject) ((SoapObject) SoapResult.getProperty(0)).getProperty(1)).getProperty(0);
			soapChilds = (SoapObject) soapChilds.getProperty(0);
			// A field missing from the row becomes an empty string rather than null, so the
			// payment app gets "" for anything the service left out.
			result.setOrderId(soapChilds.getPropertySafelyAsString("OrderID", ""));
			result.setAppid(soapChilds.getPropertySafelyAsString("AppID", ""));
			result.setPartnerid(soapChilds.getPropertySafelyAsString("PartnerID", ""));
			result.setPrepayid(soapChilds.getPropertySafelyAsString("PrepayID", ""));
			result.setPackageValue(soapChilds.getPropertySafelyAsString("Package", ""));
			result.setNoncestr(soapChilds.getPropertySafelyAsString("NonceStr", ""));
			result.setTimestamp(soapChilds.getPropertySafelyAsString("TimeStamp", ""));
			result.setSign(soapChilds.getPropertySafelyAsString("Sign", ""));
		}
		return result;
	}

	/**
	 * The server's record of an order as JSON text (orderStatus, beginDate, endDate, IsCompleted);
	 * "{}" when the service could not be reached.
	 */
	public static String queryOrderStatus(int userId, String code, String orderId) {
		String MethodName = "GetPaOrderStatus";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("paMainID", userId);
		hmInput.put("code", code);
		hmInput.put("orderID", orderId);
		// "{}" is empty JSON text, so a caller that parses the reply gets an empty object instead
		// of having to handle a failure.
		return firstResult(MethodName, hmInput, "{}");
	}

	/** The first property of a method's reply as text; fallback when the service could not be reached. */
	private static String firstResult(String MethodName, HashMap<String, Object> hmInput, String fallback) {
		SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		try {
			// A null reply throws a NullPointerException here, and the catch turns any such
			// exception, including a reply with no properties, into the fallback.
			return SoapResult.getPropertyAsString(0);
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * The items of a paid service (type 1 智能网申, 2 应聘优先), rows of ID, Name and Price; null
	 * when the service could not be reached.
	 */
	public static ArrayList<ApplyItem> fetchApplyItems(String type) {
		// There are three outcomes: null for a null reply, an empty list when the reply's text has
		// no "Name", and otherwise one ApplyItem per row.
		ArrayList<ApplyItem> list = new ArrayList<ApplyItem>();
		String MethodName = "GetPaOrderPrice";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("orderType", type);
		SoapObject result = Webservice.GetWebServiceResult(MethodName, hmInput);
		if (result == null) {
			list = null;
		} else if (result.toString().indexOf("Name") != -1) {
			SoapObject NewDataSet = (SoapObject) ((SoapObject) ((SoapObject) result.getProperty(0)).getProperty(1)).getProperty(0);
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				PropertyInfo pi = new PropertyInfo();
				NewDataSet.getPropertyInfo(i, pi);
				// Only children named Table are rows; any other child of the data set is skipped.
				// For example, with children Table, Table and something else, the list gets 2
				// items.
				if (pi.getName().equals("Table")) {
					SoapObject soapChilds = (SoapObject) NewDataSet.getProperty(i);
					// ID, Name and Price stay as text, with "" for a missing field, so any number
					// parsing of Price is left to the caller.
					list.add(new ApplyItem(soapChilds.getPropertySafelyAsString("ID", ""),
							soapChilds.getPropertySafelyAsString("Name", ""), soapChilds.getPropertySafelyAsString("Price", "")));
				}
			}
		}
		return list;
	}

	/** The job-seeking bonus the user can deduct, as text; "0" when the service could not be reached. */
	public static String fetchPrice(int userId, String code) {
		String MethodName = "GetPaDiscount";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("paMainID", userId);
		hmInput.put("code", code);
		// "0" is returned both for a null reply and for a reply that cannot be read, so a zero
		// bonus and a failed call look the same to the caller.
		return firstResult(MethodName, hmInput, "0");
	}
}
