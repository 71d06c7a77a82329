package com.zendaza.wutongguo.base;
import com.zendaza.wutongguo.bean.Dictionary;
import com.zendaza.wutongguo.bean.FamousList;
import com.zendaza.wutongguo.bean.PreachRmList;
import com.zendaza.wutongguo.bean.SchoolList;
import com.zendaza.wutongguo.bean.SchoolMain;
import com.zendaza.wutongguo.bean.Top500List;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Wraps the SOAP calls for schools, campus talks, recruitment and brands. A null from
 * GetWebServiceResult becomes a null result here, while a reply with no rows becomes an empty
 * list, so callers can tell the two apart.
 */
public class Webservice {

	// 根据地区ID获取此地区所有大学
	public static ArrayList<SchoolList> GetDcSchoolByRegionID(String RegionID, String MajorType, String SchoolType, String KeyWord, int PageNo) {
		ArrayList<SchoolList> schoolLists = new ArrayList<SchoolList>();
		String MethodName = "GetDcSchoolByRegionIDNew";
		int SchoolCount = 0;

		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("regionID", RegionID);
		hmInput.put("majorType", MajorType);
		hmInput.put("schoolType", SchoolType);
		hmInput.put("keyWord", KeyWord);
		hmInput.put("pageNo", PageNo);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null)
			schoolLists = null;
		else {
			// This is a text search for a column name anywhere in the reply, used as a cheap "has
			// rows" test. Without it, the nested casts below would run on a reply that has no
			// table.
			if (soapObjRet.toString().indexOf("IsCampus") == -1)
				schoolLists = new ArrayList<SchoolList>();
			else {
				// The rows sit three levels down: the first property, then its second property,
				// then that one's first property. The other methods walk the same path.
				SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
				SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
				SoapObject soapTable = (SoapObject) soapTableSub.getProperty(0);

				for (int i = 0; i < soapTable.getPropertyCount(); i++) {
					SoapObject soapChilds = (SoapObject) soapTable.getProperty(i);
					PropertyInfo propertyInfo = new PropertyInfo();
					soapTable.getPropertyInfo(i, propertyInfo);
					// Row 0 must be the count table. SchoolCount is read here before any dtSchool
					// row, so every school row gets the total.
					if (i == 0) {
						// A non-numeric Column1 throws NumberFormatException out of the method,
						// because Integer.parseInt is not guarded here.
						SchoolCount = Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1","0"));
					} else if (propertyInfo.getName().equals("dtSchool")) {
						SchoolList schoolList = new SchoolList();
						schoolList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
						schoolList.setName(soapChilds.getPropertySafelyAsString("Name", ""));
						schoolList.setIsRm(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsRm", "")));
						schoolList.setIsCampus(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsCampus", "")));
						// Every row carries the same total from row 0, not its own position.
						schoolList.setPageSize(SchoolCount);
						schoolLists.add(schoolList);
					}
				}
			}
		}
		return schoolLists;
	}

	// 获取当前学校的相关信息
	public static SchoolMain GetDcSchoolByID(String DcSchoolID, int PaMainID, String Code) {

		SchoolMain schoolMain = new SchoolMain();
		String MethodName = "GetDcSchoolByPaMainID";

		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("id", DcSchoolID);
		hmInput.put("paMainID", PaMainID);
		hmInput.put("code", Code);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null) {
			schoolMain = null;
		} else {
			// Unlike the list methods, a reply without Name gives null, not an empty object.
			if (soapObjRet.toString().indexOf("Name") == -1) {
				schoolMain = null;
			} else {
				SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
				SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
				SoapObject soapTable = (SoapObject) soapTableSub.getProperty(0);

				// Only the first row is read; any further rows are ignored.
				SoapObject soapChilds = (SoapObject) soapTable.getProperty(0);
				schoolMain.setAddress(soapChilds.getPropertySafelyAsString("Address", ""));
				// The key here is lowercase "id". Property lookups match names exactly, so "ID"
				// would fall back to "".
				schoolMain.setID(soapChilds.getPropertySafelyAsString("id", ""));
				schoolMain.setLogo(soapChilds.getPropertySafelyAsString("Logo", ""));
				schoolMain.setMajorType(Common.toInt(soapChilds.getPropertySafelyAsString("MajorType", ""), 0));
				schoolMain.setName(soapChilds.getPropertySafelyAsString("Name", ""));
				schoolMain.setSchoolRank(Common.toInt(soapChilds.getPropertySafelyAsString("SchoolRank", ""), 0));
				schoolMain.setSchoolType(Common.toInt(soapChilds.getPropertySafelyAsString("SchoolType", ""), 0));
				schoolMain.setLat(soapChilds.getPropertySafelyAsString("Lat", ""));
				schoolMain.setLng(soapChilds.getPropertySafelyAsString("Lng", ""));
				schoolMain.setUrl(soapChilds.getPropertySafelyAsString("Url", ""));
				schoolMain.setIsAttention(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsAttention", "")));
			}
		}
		return schoolMain;
	}

	// 获取当前学校宣讲会列表
	public static ArrayList<PreachRmList> GetCpPreachByDcSchoolID(int PaMainID, String SchoolID, String Code) {
		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();
		String MethodName = "GetCpPreachByDcSchoolID";

		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("SchoolID", SchoolID);
		hmInput.put("code", Code);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null) {
			preachRmLists = null;
		} else {
			if (soapObjRet.toString().indexOf("CpMainName") == -1) {
				preachRmLists = new ArrayList<PreachRmList>();
			} else {
				SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
				SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
				SoapObject soapTable = (SoapObject) soapTableSub.getProperty(0);

				for (int i = 0; i < soapTable.getPropertyCount(); i++) {
					SoapObject soapChilds = (SoapObject) soapTable.getProperty(i);
					PreachRmList preachRmList = new PreachRmList();
					preachRmList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					// replace() changes every occurrence of the bare placeholder, not only a
					// whole-field match.
					preachRmList.setPlaceName(soapChilds.getPropertySafelyAsString("AddRess", "").replace("待定", "地点待定"));
					preachRmList.setCpName(soapChilds.getPropertySafelyAsString("CpMainName", ""));
					preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					// The status comes from IsAttention read as an int, with 0 passed as the
					// fallback.
					preachRmList.setStatus(Common.toInt(soapChilds.getPropertySafelyAsString("IsAttention", ""), 0));
					preachRmList.setVideoUrl(soapChilds.getPropertySafelyAsString("Url", ""));
					preachRmList.setCpSecondID(soapChilds.getPropertySafelyAsString("CpSecondID", ""));
					preachRmLists.add(preachRmList);
				}
			}
		}

		return preachRmLists;
	}

	// 获取当前学校校招列表
	public static ArrayList<PreachRmList> GetRecruitmentByDcSchoolID(int PaMainID, String SchoolID, String Code) {
		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();

		String MethodName = "GetRecruitmentByDcSchoolID";

		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("SchoolID", SchoolID);
		hmInput.put("code", Code);

		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null) {
			preachRmLists = null;
		} else {
			if (soapObjRet.toString().indexOf("RecruitmentName") == -1) {
				preachRmLists = new ArrayList<PreachRmList>();
			} else {
				SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);

				SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);

				SoapObject soapTable = (SoapObject) soapTableSub.getProperty(0);
				for (int i = 0; i < soapTable.getPropertyCount(); i++) {
					SoapObject soapChilds = (SoapObject) soapTable.getProperty(i);
					PreachRmList preachRmList = new PreachRmList();
					// Dashes are stripped from the ID here only; the other list methods keep the
					// ID as received.
					preachRmList.setID(soapChilds.getPropertySafelyAsString("ID", "").replace("-", ""));
					preachRmList.setPlaceName(soapChilds.getPropertySafelyAsString("PlaceName", ""));
					preachRmList.setCpName(soapChilds.getPropertySafelyAsString("RecruitmentName", ""));
					preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					preachRmList.setStatus(Common.toInt(soapChilds.getPropertySafelyAsString("IsAttention", ""), 0));
					// "id" (lowercase) is a different column from "ID" above. A negative value
					// marks the row as a school one; a missing value falls back to 0, which gives
					// false.
					preachRmList.setIsSchool(Common.toInt(soapChilds.getPropertySafelyAsString("id", ""), 0) < 0 ? true : false);
					preachRmLists.add(preachRmList);
				}
			}
		}

		return preachRmLists;
	}

	// 添加关注
	public static int InsertPaAttention(int PaMainID, int AttentionType, String AttentionID, String Code) {
		String MethodName = "InsertPaAttention";
		// -3 is returned when no integer can be read. That covers a null reply too, since the
		// NullPointerException is caught along with parse errors.
		int result = -3;

		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("attentionType", AttentionType);
		hmInput.put("attentionID", AttentionID);
		hmInput.put("code", Code);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		try {
			// The service result is the first property read as an integer, returned unchanged.
			result = Integer.parseInt(soapObjRet.getPropertyAsString(0));
		} catch (Exception ex) {
		}
		return result;
	}

	// 取消关注，成功返回1
	public static int DeletePaAttention(int PaMainID, int AttentionType, String AttentionID, String Code) {
		String MethodName = "DeletePaAttention";
		// -3 stays when the reply is null or its first property is not an integer.
		int result = -3;

		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("attentionType", AttentionType);
		hmInput.put("attentionID", AttentionID);
		hmInput.put("code", Code);

		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		try {
			// The parsed value itself is discarded; any integer reply sets the result to 1.
			Integer.parseInt(soapObjRet.getPropertyAsString(0));
			result = 1;
		} catch (Exception ex) {
		}

		return result;
	}

	// 获取宣讲会列表及学校列表
	public static HashMap<String, Object> GetCpPreach(int PaMainID, String RegionID, String IndustryID, String SchoolID, String DateType, String KeyWord, int PageNo,
			String Code) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();
		ArrayList<Dictionary> schoolLists = new ArrayList<Dictionary>();
		SoapObject soapChilds;
		SoapObject soapTable;

		String MethodName = "GetCpPreach";
		int PreachCount = 0;

		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		// The key is spelled paMainId here but paMainID in the other methods; each is passed as
		// written.
		hmInput.put("paMainId", PaMainID);
		hmInput.put("regionID", RegionID);
		hmInput.put("industryID", IndustryID);
		hmInput.put("schoolID", SchoolID);
		hmInput.put("dateType", DateType);
		hmInput.put("keyWord", KeyWord);
		hmInput.put("pageNo", PageNo);
		hmInput.put("code", Code);
		// The ip parameter is always sent as an empty string.
		hmInput.put("ip", "");
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null)
			hashMap = null;
		else {
			if (soapObjRet.toString().indexOf("AddRess") == -1)
				preachRmLists = new ArrayList<PreachRmList>();

			// The row walk runs whether or not the text check above matched.
			SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
			SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
			soapTable = (SoapObject) soapTableSub.getProperty(0);

			// 总记录数及学校列表
			for (int i = 0; i < soapTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				soapTable.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("tbPreach")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
					// If several tbPreach rows are present, the last one's Column1 wins.
					PreachCount = Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1", "0"));
				}
				if (propertyInfo.getName().equals("Table1")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
					schoolLists.add(new Dictionary(soapChilds.getPropertySafelyAsString("ID", ""), soapChilds.getPropertySafelyAsString("Name", ""), 2));
				}
			}

			// Only Table2 rows become list entries; each carries the total count from tbPreach.
			for (int i = 0; i < soapTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				soapTable.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("Table2")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
					PreachRmList preachRmList = new PreachRmList();
					preachRmList.setCount(PreachCount);
					preachRmList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					// The place shows as "[RegionName]SchoolName"; for example, region A and
					// school B give "[A]B".
					preachRmList.setPlaceName("[" + soapChilds.getPropertySafelyAsString("RegionName", "") + "]" + soapChilds.getPropertySafelyAsString("SchoolName", ""));
					preachRmList.setAddress(soapChilds.getPropertySafelyAsString("AddRess", "").replace("待定", "地点待定"));
					preachRmList.setCpName(soapChilds.getPropertySafelyAsString("CpMainName", ""));
					preachRmList.setCpSecondID(soapChilds.getPropertySafelyAsString("CpSecondID", ""));
					preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					preachRmList.setStatus(Common.toInt(soapChilds.getPropertySafelyAsString("IsAttention", ""), 0));
					preachRmList.setVideoUrl(soapChilds.getPropertySafelyAsString("Url", ""));
					preachRmLists.add(preachRmList);
				}
			}

			// Callers read the two lists under the keys "SchoolList" and "PreachRmList".
			hashMap.put("SchoolList", schoolLists);
			hashMap.put("PreachRmList", preachRmLists);
		}

		return hashMap;
	}

	// 获取校招列表及地点列表
	public static HashMap<String, Object> GetRecruitment(int PaMainID, String RmType, String RegionID, String PlaceID, String DateType, int PageNo, String Code) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();
		ArrayList<Dictionary> placeList = new ArrayList<Dictionary>();
		SoapObject soapChilds;
		SoapObject soapTable;

		String MethodName = "GetRecruitment";
		int RmCount = 0;

		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("type", RmType);
		hmInput.put("dcRegionID", RegionID);
		hmInput.put("placeID", PlaceID);
		hmInput.put("dateType", DateType);
		hmInput.put("pageNo", PageNo);
		hmInput.put("code", Code);
		hmInput.put("ip", "");
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null)
			hashMap = null;
		else {
			if (soapObjRet.toString().indexOf("RecruitmentName") == -1)
				preachRmLists = new ArrayList<PreachRmList>();

			SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
			SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
			soapTable = (SoapObject) soapTableSub.getProperty(0);

			// 总记录数及地点列表
			for (int i = 0; i < soapTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				soapTable.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("dtTotal")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
					// The count column here is Cnt, not Column1. A non-numeric value throws out of
					// the method.
					RmCount = Integer.parseInt(soapChilds.getPropertySafelyAsString("Cnt", "0"));
				}
				if (propertyInfo.getName().equals("dtPlace")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
					placeList.add(new Dictionary(soapChilds.getPropertySafelyAsString("ID", ""), soapChilds.getPropertySafelyAsString("PlaceName", ""), 3));
				}
			}

			for (int i = 0; i < soapTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				soapTable.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("dtRm")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
					PreachRmList preachRmList = new PreachRmList();
					preachRmList.setCount(RmCount);
					preachRmList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					// The place shows as "[City]PlaceName"; the address is set to "" below.
					preachRmList.setPlaceName("[" + soapChilds.getPropertySafelyAsString("City", "") + "]" + soapChilds.getPropertySafelyAsString("PlaceName", ""));
					preachRmList.setAddress("");
					preachRmList.setIsSchool(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsSchool", "")));
					preachRmList.setCpName(soapChilds.getPropertySafelyAsString("RecruitmentName", ""));
					preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					preachRmList.setStatus(Common.toInt(soapChilds.getPropertySafelyAsString("IsAttention", ""), 0));
					preachRmLists.add(preachRmList);
				}
			}
			// The map keys are "PlaceList" and "PreachRmList"; the same "PreachRmList" key is used
			// in GetCpPreach.
			hashMap.put("PlaceList", placeList);
			hashMap.put("PreachRmList", preachRmLists);
		}

		return hashMap;
	}

	// 推荐企业（按销售类型）
	public static ArrayList<Top500List> GetCpBrandBySales(String IndustryID, String SalesType, String KeyWord, int PageNo) {
		ArrayList<Top500List> top500Lists = new ArrayList<Top500List>();
		String MethodName = "GetCpBrandBySales";
		int intCount = 0;
		HashMap<String, Object> hmInput = new HashMap<String, Object>();

		hmInput.put("dcIndustryID", IndustryID);
		hmInput.put("salesType", SalesType);
		hmInput.put("keyWord", KeyWord);
		hmInput.put("pageNo", PageNo);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null)
			top500Lists = null;
		else {
			// Name is a common column, so this test only tells an empty reply from one with rows,
			// not which table matched.
			if (soapObjRet.toString().indexOf("Name") == -1)
				top500Lists = new ArrayList<Top500List>();
			else {
				SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
				SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
				SoapObject soapTable = (SoapObject) soapTableSub.getProperty(0);

				for (int i = 0; i < soapTable.getPropertyCount(); i++) {

					SoapObject soapChilds = (SoapObject) soapTable.getProperty(i);
					PropertyInfo propertyInfo = new PropertyInfo();

					soapTable.getPropertyInfo(i, propertyInfo);
					// Index 0 is taken as the count row whatever its name. Only dtBrand rows after
					// it become entries.
					if (i == 0)
						intCount = Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1", "0"));
					else {
						if (propertyInfo.getName().equals("dtBrand")) {
							Top500List top500List = new Top500List();
							top500List.setCount(intCount);
							top500List.setID(soapChilds.getPropertySafelyAsString("ID", ""));
							top500List.setIndustryName(soapChilds.getPropertySafelyAsString("DCIndustryName", ""));
							top500List.setIsShen(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsShen", "")));
							top500List.setLogo(soapChilds.getPropertySafelyAsString("Logo", ""));
							top500List.setName(soapChilds.getPropertySafelyAsString("Name", ""));
							top500List.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
							// OrderNo is read with default "0" and then passed to toInt with
							// fallback 0.
							top500List.setNo(Common.toInt(soapChilds.getPropertySafelyAsString("OrderNo", "0"), 0));
							top500Lists.add(top500List);
						}
					}
				}
			}
		}
		return top500Lists;
	}

	// 推荐企业（行业）
	public static ArrayList<FamousList> GetCpBrandByDcIndustryId(String IndustryID, String KeyWord, int PageNo) {
		ArrayList<FamousList> famousLists = new ArrayList<FamousList>();
		String MethodName = "GetCpBrandByDcIndustryId";
		int intCount = 0;
		HashMap<String, Object> hmInput = new HashMap<String, Object>();

		hmInput.put("dcIndustryID", IndustryID);
		hmInput.put("keyWord", KeyWord);
		hmInput.put("pageNo", PageNo);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null)
			famousLists = null;
		else {
			if (soapObjRet.toString().indexOf("Name") == -1)
				famousLists = new ArrayList<FamousList>();
			else {
				SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
				SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
				SoapObject soapTable = (SoapObject) soapTableSub.getProperty(0);

				for (int i = 0; i < soapTable.getPropertyCount(); i++) {
					SoapObject soapChilds = (SoapObject) soapTable.getProperty(i);
					PropertyInfo propertyInfo = new PropertyInfo();
					soapTable.getPropertyInfo(i, propertyInfo);
					// The count row must come first, or intCount stays 0 for the rows read before
					// it.
					if (i == 0)
						intCount = Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1", "0"));
					else {
						if (propertyInfo.getName().equals("dtBrand")) {
							FamousList famousList = new FamousList();
							// 品牌类型：按第一个大于0的榜单字段取1~4，都不大于0时为0
							if (Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesOut", "0")) > 0)
								famousList.setBrandType(1);
							else if (Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesIn", "0")) > 0)
								famousList.setBrandType(2);
							else if (Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesC", "0")) > 0)
								famousList.setBrandType(3);
							else if (Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesCM", "0")) > 0)
								famousList.setBrandType(4);
							else
								famousList.setBrandType(0);
							// Each brand carries the total from row 0, stored as BrandCount.
							famousList.setBrandCount(intCount);
							famousList.setDCIndustryName(soapChilds.getPropertySafelyAsString("DCIndustryName", ""));
							famousList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
							famousList.setName(soapChilds.getPropertySafelyAsString("Name", ""));
							famousList.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
							famousList.setIsShen(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsShen", "")));
							famousLists.add(famousList);
						}
					}
				}
			}
		}
		return famousLists;
	}
}
