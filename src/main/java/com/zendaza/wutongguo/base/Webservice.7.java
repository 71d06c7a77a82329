package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.bean.IndexMessageCnt;
import com.zendaza.wutongguo.bean.JobMain;
import com.zendaza.wutongguo.bean.LaucherImage;
import com.zendaza.wutongguo.bean.PaMain;
import com.zendaza.wutongguo.bean.PreachRmList;
import com.zendaza.wutongguo.bean.ThirdLogin;
import com.zendaza.wutongguo.bean.VersionInfo;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice {

	
	public static ArrayList<PreachRmList> GetCpPreachByLocationRegionID(int PaMainID,String locationRegionID,String Code) {

		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();
	
		String MethodName = "GetCpPreachByLocationRegionID";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("locationRegionID", locationRegionID);
		hmInput.put("code", Code);
		hmInput.put("ip", "");

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		if (response == null) {
			preachRmLists = null;
		} else if (response.toString().indexOf("CpMainName") == -1) {
			preachRmLists = new ArrayList<PreachRmList>();
		} else {

			SoapObject resultBody = (SoapObject) ((SoapObject) response
					.getProperty(0)).getProperty(1);

			SoapObject resultTable = (SoapObject) resultBody.getProperty(0);

			for (int i = 0; i < resultTable.getPropertyCount(); i++) {

				SoapObject soapChilds = (SoapObject) resultTable.getProperty(i);

				PreachRmList preachRmList = new PreachRmList();
				preachRmList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
				preachRmList.setPlaceName("[" + soapChilds.getPropertySafelyAsString("RegionName", "") + "]" + soapChilds.getPropertySafelyAsString("SchoolName", ""));
				preachRmList.setAddress(soapChilds.getPropertySafelyAsString("AddRess", "").replace("待定", "地点待定"));
				preachRmList.setCpName(soapChilds.getPropertySafelyAsString("CpMainName", ""));
				preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
				preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
				preachRmList.setStatus(Common.toInt(soapChilds.getPropertySafelyAsString("IsAttention", ""),0));
				preachRmList.setCpSecondID(soapChilds.getPropertySafelyAsString("CpSecondID", ""));
				preachRmLists.add(preachRmList);
				
			}

		}
		return preachRmLists;
	}
	

	public static ArrayList<PreachRmList> GetRecruitmentByLocationRegionID(int PaMainID,String locationRegionID,String Code) {
		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();

		String MethodName = "GetRecruitmentByLocationRegionID";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("locationRegionID", locationRegionID);
		hmInput.put("code", Code);
		hmInput.put("ip", "");

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		if (response == null) {
			preachRmLists = null;
		} else if (response.toString().indexOf("RecruitmentName") == -1) {
			preachRmLists = new ArrayList<PreachRmList>();
		} else {

			SoapObject resultBody = (SoapObject) response.getProperty(0);

			SoapObject resultSection = (SoapObject) resultBody.getProperty(1);

			SoapObject resultTable = (SoapObject) resultSection.getProperty(0);

			for (int i = 0; i < resultTable.getPropertyCount(); i++) {
				SoapObject soapChilds = (SoapObject) resultTable.getProperty(i);

				PreachRmList preachRmList = new PreachRmList();
				preachRmList.setID(soapChilds.getPropertySafelyAsString("id", "").replace("-", ""));
				preachRmList.setPlaceName(soapChilds.getPropertySafelyAsString("PlaceName", ""));
				preachRmList.setRmID(soapChilds.getPropertySafelyAsString("PlaceName", ""));
				preachRmList.setCpName(soapChilds.getPropertySafelyAsString("RecruitmentName", ""));
				preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
				preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
				preachRmList.setStatus(Common.toInt(soapChilds.getPropertySafelyAsString("IsAttention", ""),0));
				preachRmList.setIsSchool(Common.toInt(soapChilds.getPropertySafelyAsString("id", ""),0) < 0);
				preachRmLists.add(preachRmList);
			}

		}
		return preachRmLists;
	}

	/**
	 * 获取IP对应城市ID
	 * 
	 * @return
	 */
	public static String GetRegionID() {


		String MethodName = "GetIpPlaceCity";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("ip", "");

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);

		String result = "";
		try {
			result = response.getPropertyAsString(0);
		} catch (Exception e) {
		}
		return result;
	}

	public static String GetPassword(String Email,String Mobile) {
		String MethodName = "GetPassword";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("email", Email);
		hmInput.put("mobile", Mobile);
		hmInput.put("ip", "Android");

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);

		String result = "-3";
		try {
			result = response.getPropertyAsString(0);
		} catch (Exception e) {
		}
		return result;
	}
	public static IndexMessageCnt GetMessageCntByPaMainID(int PaMainID,String Code) {
		IndexMessageCnt indexMessageCnt = new IndexMessageCnt();

		String MethodName = "GetMessageCntByPaMainID";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("code", Code);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);

		if (response == null) {
			indexMessageCnt = null;
		} else {

			SoapObject resultBody = (SoapObject) ((SoapObject) response
					.getProperty(0)).getProperty(1);

			SoapObject resultTable = (SoapObject) resultBody.getProperty(0);

			for (int i = 0; i < resultTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				resultTable.getPropertyInfo(i, propertyInfo);

				if (propertyInfo.getName().equals("Table")) {
					SoapObject soapChilds = (SoapObject) resultTable
							.getProperty(i);
					indexMessageCnt
							.setApplyCount(Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1",
									"0")));
					indexMessageCnt
							.setApplyNoticeCount(Integer.parseInt(soapChilds.getPropertySafelyAsString("Column2",
									"0")));
					indexMessageCnt
							.setAttentionCount(Integer.parseInt(soapChilds.getPropertySafelyAsString("Column3",
									"0")));
					indexMessageCnt
							.setFavourCount(Integer.parseInt(soapChilds.getPropertySafelyAsString("Column4",
									"0")));
				}
				if (propertyInfo.getName().equals("dtNoViewCnt")) {
					SoapObject soapChilds = (SoapObject) resultTable
							.getProperty(i);
					indexMessageCnt
							.setNewApplyCount(Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1",
									"0")));
					indexMessageCnt
							.setNewApplyNoticCount(Integer.parseInt(soapChilds.getPropertySafelyAsString("Column2",
									"0")));
					indexMessageCnt
							.setNewAttentionCount(Integer.parseInt(soapChilds.getPropertySafelyAsString("Column3",
									"0")));
					indexMessageCnt
							.setNewAllCount(Integer.parseInt(soapChilds.getPropertySafelyAsString("Column4",
									"0")));

				}
			}
		}
		return indexMessageCnt;
	}
	/**
	 * 第三方登录保存用户关联信息
	 * 
	 * @param PaMainID
	 *            个人用户ID
	 * @param OpenID
	 *            第三方标识
	 * @param ContactType
	 *            第三方登录类型
	 * @param LoginType
	 *            登录来源
	 * @param Code
	 * @return
	 */
	public static int InsertPaLoginContact(int PaMainID, String OpenID,
			int ContactType, int LoginType, String Code, String UnionID) {

		String MethodName = "InsertPaLoginContact";

		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("openID", OpenID);
		hmInput.put("contactType", ContactType);
		hmInput.put("loginType", LoginType);
		hmInput.put("code", Code);
		hmInput.put("UnionID", UnionID);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		

		int i = -3;
		try {
			i = Integer.parseInt(response.getPropertyAsString(0));
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * 通过第三方登陆标识ID获取个人登录用户，找到时记录登录日志
	 * 
	 * @param UnionID
	 *            第三方标识ID
	 * @param ContactType
	 *            第三方登录类型
	 * @return
	 */
	public static ThirdLogin GetpaLoginContactByOpenID(String UnionID,
			int ContactType) {
		ThirdLogin thirdLogin = new ThirdLogin();
		String MethodName = "GetpaLoginContactByOpenID";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("UnionID", UnionID);
		hmInput.put("contactType", ContactType);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		if (response == null) {
			thirdLogin = null;
		} else if (response.toString().indexOf("PaMainID") != -1) {
			SoapObject resultBody = (SoapObject) ((SoapObject) response
					.getProperty(0)).getProperty(1);
			SoapObject resultTable = (SoapObject) resultBody.getProperty(0);

			SoapObject soapChilds = (SoapObject) resultTable.getProperty(0);

			thirdLogin.setAddDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("AddDate",
					"0")));
			// 由注册时间的各段重新拼出登录日志所需的加密串
			String Code = soapChilds.getPropertySafelyAsString("PaAddDate", "");
			if (Code.length() > 0) {
				Code = Code.substring(11, 13) + Code.substring(0, 4)
						+ Code.substring(14, 16) + Code.substring(8, 10)
						+ Code.substring(5, 7);
			}
			thirdLogin.setContactType(Integer.parseInt(soapChilds.getPropertySafelyAsString("ContactType",
					"0")));
			thirdLogin.setID(soapChilds.getPropertySafelyAsString("id", "0"));

			thirdLogin.setLoginType(Integer.parseInt(soapChilds.getPropertySafelyAsString("LoginType",
					"0")));
			thirdLogin.setOpeanID(soapChilds.getPropertySafelyAsString("Openid", "0"));
			thirdLogin.setPaMainID(Integer.parseInt(soapChilds.getPropertySafelyAsString("PaMainID",
					"0")));
			ThirdLoginLog(thirdLogin.getPaMainID(), Code, ContactType);
		}
		return thirdLogin;
	}

	/**
	 * 第三方登陆记录日志
	 * 
	 * @param PaMainID
	 * @param Code
	 * @param ContactType
	 * @return
	 */
	public static int ThirdLoginLog(int PaMainID, String Code, int ContactType) {
		String MethodName = "InsertPaLoginLogNew";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("code", Code);
		hmInput.put("browser", "AndroidApp");
		hmInput.put("ip", "");

		if (ContactType == 3) {
			hmInput.put("loginFrom", 36);
		} else if (ContactType == 4) {
			hmInput.put("loginFrom", 33);
		} else if (ContactType == 1) {
			hmInput.put("loginFrom", 34);
		}
		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		int i = -3;
		try {
			i = Integer.parseInt(response.getPropertyAsString(0));
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * 按专业获取招聘简章职位列表
	 * 
	 * @param MajorID
	 *            专业ID
	 * @param PaMainID
	 *            个人主键id
	 * @param Code
	 *            个人加密串
	 * @return
	 */
	public static ArrayList<JobMain> GetCpBrochureByMajorID(String MajorID,
			int PaMainID, String Code) {
		ArrayList<JobMain> preachRmLists = new ArrayList<JobMain>();

		String MethodName = "GetCpBrochureByMajorID";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("majorID", MajorID);
		hmInput.put("paMainID", PaMainID);
		hmInput.put("code", Code);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		if (response == null) {
			preachRmLists = null;
		} else if (response.toString().indexOf("JobName") == -1) {
			preachRmLists = new ArrayList<JobMain>();
		} else {

			SoapObject resultBody = (SoapObject) ((SoapObject) response
					.getProperty(0)).getProperty(1);

			SoapObject resultTable = (SoapObject) resultBody.getProperty(0);

			for (int i = 0; i < resultTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				resultTable.getPropertyInfo(i, propertyInfo);

				if (propertyInfo.getName().equals("Table")) {
					SoapObject soapChilds = (SoapObject) resultTable
							.getProperty(i);
					JobMain jobMain = new JobMain();
					jobMain.setName(soapChilds.getPropertySafelyAsString("JobName", ""));
					jobMain.setDegree(soapChilds.getPropertySafelyAsString("DcDegreeName", ""));
					jobMain.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					jobMain.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					jobMain.setID(soapChilds.getPropertySafelyAsString("JobID", ""));
					jobMain.setCpDeptName(soapChilds.getPropertySafelyAsString("CpMainName", ""));
					jobMain.setBrochureID(soapChilds.getPropertySafelyAsString("CpBrochureSecondID", ""));
					jobMain.setJobCount(0);
					jobMain.setSecondID(soapChilds.getPropertySafelyAsString("JobSecondID", ""));
					jobMain.setBrochureName(soapChilds.getPropertySafelyAsString("CpBrochureName", ""));
					preachRmLists.add(jobMain);
				}
			}

			for (int i = 0; i < resultTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				resultTable.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("tableRegion")) {
					SoapObject soapChilds = (SoapObject) resultTable
							.getProperty(i);
					for (int j = 0; j < preachRmLists.size(); j++) {
						if (soapChilds.getPropertySafelyAsString("JobID", "")
								.equals(preachRmLists.get(j).getID())) {
							preachRmLists.get(j).setJobRegion(
									preachRmLists.get(j).getJobRegion()
											+ "、"
											+ soapChilds.getPropertySafelyAsString("abbr", ""));

						}
					}
				}

			}
			for (int i = 0; i < resultTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				resultTable.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("tableMajor")) {
					SoapObject soapChilds = (SoapObject) resultTable
							.getProperty(i);
					for (int j = 0; j < preachRmLists.size(); j++) {
						if (soapChilds.getPropertySafelyAsString("JobID","").equals(preachRmLists.get(j).getID())) {
							preachRmLists.get(j).setJobMajor(
									preachRmLists.get(j).getJobMajor()
											+ "、"
											+soapChilds.getPropertySafelyAsString("Name", ""));

						}
					}
				}

			}
		}
		return preachRmLists;
	}
	/**
	 * 取消关注
	 * 
	 * @param PaMainID
	 *            个人主键ID
	 * @param AttentionID
	 *            关注ID
	 * @param Code
	 *            个人加密串
	 * @return
	 */
	public static int DeletePaAttentionByID(int PaMainID, String AttentionID,
			String Code) {
		String MethodName = "DeletePaAttentionByID";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("id", AttentionID);
		hmInput.put("code", Code);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		int i = -3;
		try {
			i = Integer.parseInt(response.getPropertyAsString(0));
		} catch (Exception e) {
		}
		return i;
	}

	public static int UploadPhoto(int PaMainID, String FileStream,
			String code) {

		String MethodName = "UploadPhoto";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("stream", FileStream);
		hmInput.put("code", code);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		
		int result;
		try {
			result = Integer.valueOf(response.getPropertyAsString(0)
					.toString());
		} catch (Exception e) {
			try {
				InsertErrorLog("1", e.toString(), PaMainID);
			} catch (Exception ee) {
				
			}
			result = -1;
		}
		return result;
	}


	/**
	 * 上传异常错误日志
	 * 
	 * @param ErrorType
	 * @param ErrorLog
	 * @param AccountID
	 */
	public static void InsertErrorLog(String ErrorType, String ErrorLog,
			int AccountID) {

		String MethodName = "InsertErrorLog";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("ProjectType", "105");
		hmInput.put("ErrorType", ErrorType);
		hmInput.put("ErrorLog", ErrorLog);
		hmInput.put("AccountID", AccountID);
		hmInput.put("ip", "");

		try {
			GetWebServiceResult(MethodName,hmInput);
		} catch (Exception e) {
		}
	}
	/**
	 * 投递职位
	 * 
	 * @param PaMainID
	 *            用户主键ID
	 * @param JobID
	 * @param Code
	 *            用户加密串
	 * @return
	 */
	public static int InsertPaApplyLog(int PaMainID, String JobID, String Code) {

		String MethodName = "InsertPaApplyLog";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("JobID", JobID);
		hmInput.put("code", Code);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);

		int i = -3;
		try {
			i = Integer.parseInt(response.getPropertyAsString(0));
		} catch (Exception e) {
		}
		return i;
	}
	
	/**
	 * 获取当前版本号
	 * @return
	 */
	public static VersionInfo GetVersionInfo(){
		String MethodName = "GetVersionInfo";

		VersionInfo versionInfo = new VersionInfo();
		HashMap<String, Object> hmInput = new HashMap<String, Object>();

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		if (response == null) {
			versionInfo = null;
		} else if (response.toString().indexOf("Version") == -1) {
			versionInfo = null;
		} else {

			SoapObject resultBody = (SoapObject) ((SoapObject) response
					.getProperty(0)).getProperty(1);
			SoapObject resultTable = (SoapObject) resultBody.getProperty(0);
			SoapObject soapChilds = (SoapObject) resultTable.getProperty(0);
			versionInfo.setVersion(soapChilds.getProperty("Version").toString());
			versionInfo.setDownUrl(soapChilds.getProperty("DownloadURL").toString());
			versionInfo.setIsMust(soapChilds.getProperty("IsMust").toString());
			versionInfo.setVersionInfo(soapChilds.getProperty("Description").toString());
		
		}
		return versionInfo;
	}
	
	public String GetSQLByVersion(String DataBaseVersion) {
		String MethodName = "GetSQLByVersion";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("version", DataBaseVersion);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);

		String result = "";
		try {
			result = response.getPropertyAsString(0).toString();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 根据唯一串和验证码验证是否正确
	 * 
	 * @param UniqueId
	 * @param VerifyCode
	 * @return
	 */
	public static PaMain GetPaGetPasswordLogByVerifyCode(String UniqueId,
			String VerifyCode) {
		PaMain paMain = new PaMain();

		String MethodName = "GetPaGetPasswordLogByVerifyCode";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("uniqueId", UniqueId);
		hmInput.put("verifyCode", VerifyCode);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		if (response == null) {
			paMain = null;
		} else {
			if (response.toString().indexOf("Email") == -1) {
				paMain.setID(0);
			} else {
				SoapObject resultBody = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty(1);
				SoapObject resultTable = (SoapObject) resultBody.getProperty(0);
				SoapObject soapChilds = (SoapObject) resultTable.getProperty(0);
				paMain.setID(Common.toInt(soapChilds.getPropertySafelyAsString("PaMainID", ""),
						0));
				paMain.setAddDate(soapChilds.getPropertySafelyAsString("PaAddDate", ""));
			}
		}
		return paMain;
	}
	

	public static int ResetPassword(int PaMainID, String Password,
			String code) {
		String MethodName = "ResetPassword";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("Password", Password);
		hmInput.put("code", code);
		hmInput.put("ip", "");

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);

		int i = -3;
		try {
			i = Integer.parseInt(response.getPropertyAsString(0));
		} catch (Exception e) {
		}
		return i;
	}
	
	
	/**
	 * 清除新消息数
	 * 
	 * @param PaMainID
	 * @param Type
	 * @param code
	 * @return
	 */
	public static int UpdateNewMessageByPaMainID(int PaMainID, int Type,
			String code) {
		String MethodName = "UpdateNewMessageByPaMainID";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("type", Type);
		hmInput.put("code", code);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);

		int i = -3;
		try {
			i = Integer.parseInt(response.getPropertyAsString(0));
		} catch (Exception e) {
		}
		return i;
	}
	
	/**
	 * 根据设置类型获取广告
	 * @param Type
	 * @return
	 */
	public static LaucherImage GetAdverProjectByType(int Type) {
		LaucherImage laucherImage = new LaucherImage();

		String MethodName = "GetAdverProjectByType";
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("type", Type);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		if (response == null) {
			laucherImage = null;
		} else {

			if (response.toString().indexOf("ImageFile") != -1) {
				SoapObject resultBody = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty(1);
				SoapObject resultTable = (SoapObject) resultBody.getProperty(0);
				SoapObject soapChilds = (SoapObject) resultTable.getProperty(0);
				laucherImage.setCompanyID(soapChilds.getPropertySafelyAsString("CompanyID","" ));
				laucherImage.setCpSecondID(soapChilds.getPropertySafelyAsString("SecondID",""));
				laucherImage.setPath(soapChilds.getPropertySafelyAsString("ImageFile",""));
				laucherImage.setUrl(soapChilds.getPropertySafelyAsString("Url",""));
			}
		}
		return laucherImage;
	}

}
