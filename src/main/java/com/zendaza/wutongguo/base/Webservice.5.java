package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.bean.BrandCpList;
import com.zendaza.wutongguo.bean.Brochure;
import com.zendaza.wutongguo.bean.CpImageList;
import com.zendaza.wutongguo.bean.CpImageMain;
import com.zendaza.wutongguo.bean.JobMain;
import com.zendaza.wutongguo.bean.PreachRmList;
import com.zendaza.wutongguo.bean.RmMain;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static wrappers over SOAP calls. Each one returns null when GetWebServiceResult gives null.
 * Otherwise it walks the same DataSet-shaped reply: property 0, then its property 1, then that
 * object's property 0. The last of these holds every row of every table, and each row is tagged
 * with its table name.
 */
public class Webservice {

	// 获取CP环境图片
	public static CpImageList GetCpImageByCpMainID(String CpMainID) {
		String MethodName = "GetCpImageByCpMainID";
		SoapObject rpc;
		CpImageList cpImageList = new CpImageList();
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("cpMainID", CpMainID);
		rpc = GetWebServiceResult(MethodName, hmInput);
		if (rpc == null) {
			cpImageList = null;
		} else {
			// This fixed three-step path assumes the reply shape. A different nesting makes these
			// casts throw ClassCastException or the index lookups fail.
			SoapObject children = (SoapObject) rpc.getProperty(0);
			children = (SoapObject) children.getProperty(1);
			SoapObject childrens = (SoapObject) children.getProperty(0);
			// Rows from all tables come interleaved in one list, so each row is routed by its
			// property name rather than by position.
			int count = childrens.getPropertyCount();
			ArrayList<CpImageMain> arrEnvironment = new ArrayList<CpImageMain>();
			ArrayList<CpImageMain> arrVideos = new ArrayList<CpImageMain>();
			ArrayList<CpImageMain> arrOtherImage = new ArrayList<CpImageMain>();
			// 遍历结果
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				childrens.getPropertyInfo(i, propertyInfo);
				// Table rows become videos, Table1 environment images, Table2 the list's own
				// header fields, and Table3 other companies' images. Names match exactly and
				// case-sensitively; rows with any other name are skipped.
				if (propertyInfo.getName().equals("Table")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					CpImageMain cpImageMain = new CpImageMain();
					cpImageMain.setContentText(soapChilds
							.getPropertySafelyAsString("ContentText", ""));
					cpImageMain.setID(soapChilds.getPropertySafelyAsString(
							"ID", ""));
					cpImageMain
							.setImageType(soapChilds.getPropertySafelyAsString(
									"ImageType", ""));
					cpImageMain.setThumbnail(soapChilds
							.getPropertySafelyAsString("Thumbnail", ""));
					cpImageMain
							.setUrl(soapChilds.getPropertySafelyAsString("Url",
									""));
					cpImageMain
							.setVideoType(soapChilds
									.getPropertySafelyAsString("VideoType", ""));
					cpImageMain.setCpMainID(soapChilds
							.getPropertySafelyAsString("CpMainID", ""));
					// 视频列表
					arrVideos.add(cpImageMain);
				}
				if (propertyInfo.getName().equals("Table1")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					CpImageMain cpImageMain = new CpImageMain();
					cpImageMain.setContentText(soapChilds
							.getPropertySafelyAsString("ContentText", ""));
					cpImageMain.setID(soapChilds.getPropertySafelyAsString(
							"ID", ""));
					cpImageMain
							.setImageType(soapChilds.getPropertySafelyAsString(
									"ImageType", ""));
					cpImageMain.setThumbnail(soapChilds
							.getPropertySafelyAsString("Thumbnail", ""));
					cpImageMain
							.setUrl(soapChilds.getPropertySafelyAsString("Url",
									""));
					cpImageMain
							.setVideoType(soapChilds
									.getPropertySafelyAsString("VideoType", ""));
					cpImageMain.setCpMainID(soapChilds
							.getPropertySafelyAsString("CpMainID", ""));
					// 公司环境
					arrEnvironment.add(cpImageMain);
				}
				if (propertyInfo.getName().equals("Table2")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					// The brand ID and name come from the unnamed columns Column1 and Column2. If
					// several Table2 rows arrive, the last one wins.
					cpImageList
							.setBrandID(soapChilds
									.getPropertySafelyAsString("Column1", ""));
					cpImageList
							.setBrandName(soapChilds
									.getPropertySafelyAsString("Column2", ""));
					cpImageList
							.setCpBrandSecondID(soapChilds
									.getPropertySafelyAsString(
											"CpBrandSecondID", ""));
					cpImageList.setCpName(soapChilds
							.getPropertySafelyAsString("CpName", ""));
				}
				if (propertyInfo.getName().equals("Table3")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					CpImageMain cpImageMain = new CpImageMain();
					cpImageMain.setContentText(soapChilds
							.getPropertySafelyAsString("ContentText", ""));
					cpImageMain.setID(soapChilds.getPropertySafelyAsString(
							"ID", ""));
					cpImageMain
							.setImageType(soapChilds.getPropertySafelyAsString(
									"ImageType", ""));
					cpImageMain.setThumbnail(soapChilds
							.getPropertySafelyAsString("Thumbnail", ""));
					cpImageMain
							.setUrl(soapChilds.getPropertySafelyAsString("Url",
									""));
					cpImageMain
							.setVideoType(soapChilds
									.getPropertySafelyAsString("VideoType", ""));
					cpImageMain.setCpMainID(soapChilds
							.getPropertySafelyAsString("CpMainID", ""));
					cpImageMain.setCpSecondID(soapChilds
							.getPropertySafelyAsString("CpSecondID", ""));
					cpImageMain.setCpName(soapChilds
							.getPropertySafelyAsString("CpName", ""));
					// 其他公司环境
					arrOtherImage.add(cpImageMain);
				}
			}
			cpImageList.setArrEnvironment(arrEnvironment);
			cpImageList.setArrOtherImage(arrOtherImage);
			cpImageList.setArrVideos(arrVideos);
		}
		return cpImageList;
	}

	/**
	 * Builds one RmMain from the single Table row plus its dtPhoto rows. If more than one Table
	 * row arrives, later rows overwrite earlier fields.
	 */
	public static RmMain GetRectuitmentByPaMainID(String RecuritmentID,
			int PaMainID, String Code) {
		String MethodName = "GetRectuitmentByPaMainID";
		SoapObject rpc;
		RmMain rmMain = new RmMain();
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("RecruitmentID", RecuritmentID);
		hmInput.put("paMainID", PaMainID);
		hmInput.put("code", Code);
		rpc = GetWebServiceResult(MethodName, hmInput);
		if (rpc == null) {
			rmMain = null;
		} else {
			SoapObject children = (SoapObject) rpc.getProperty(0);
			children = (SoapObject) children.getProperty(1);
			SoapObject childrens = (SoapObject) children.getProperty(0);
			int count = childrens.getPropertyCount();
			// 遍历结果
			ArrayList<CpImageMain> arrEnvironment = new ArrayList<CpImageMain>();
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				childrens.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("Table")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					rmMain.setAddress(soapChilds.getPropertySafelyAsString(
							"Address", ""));
					rmMain.setBeginDate(Common.StringToDate(soapChilds
							.getPropertySafelyAsString("BeginDate", "")));
					rmMain.setBrief(soapChilds.getPropertySafelyAsString(
							"Brief", ""));
					rmMain.setBusLine(soapChilds.getPropertySafelyAsString(
							"BusLine", ""));
					rmMain.setCityName(soapChilds.getPropertySafelyAsString(
							"City", ""));
					rmMain.setEmail(soapChilds.getPropertySafelyAsString(
							"Email", ""));
					rmMain.setEndDate(Common.StringToDate(soapChilds
							.getPropertySafelyAsString("EndDate", "")));
					rmMain.setFax(soapChilds.getPropertySafelyAsString(
							"Fax", ""));
					rmMain.setFlow(soapChilds.getPropertySafelyAsString(
							"flow", ""));
					rmMain.setID(soapChilds.getPropertySafelyAsString("Id", ""));
					rmMain.setIsAttention(Common.toBoolean(soapChilds
							.getPropertySafelyAsString("IsAttention", "")));
					rmMain.setLat(soapChilds.getPropertySafelyAsString("Lat",
							""));
					rmMain.setLng(soapChilds.getPropertySafelyAsString("Lng",
							""));
					rmMain.setLinkMan(soapChilds.getPropertySafelyAsString(
							"LinkMan", ""));
					rmMain.setMobile(soapChilds.getPropertySafelyAsString(
							"Mobile", ""));
					rmMain.setPlaceName(soapChilds.getPropertySafelyAsString(
							"PlaceName", ""));
					rmMain.setQQ(soapChilds.getPropertySafelyAsString("qq", ""));
					rmMain.setRecruitmentName(soapChilds
							.getPropertySafelyAsString("RecruitmentName", ""));
					rmMain.setTelephone(soapChilds.getPropertySafelyAsString(
							"Telephone", ""));
					rmMain.setIsSchool(Common.toBoolean(soapChilds
							.getPropertySafelyAsString("IsSchool", "")));
					rmMain.setUrl(soapChilds.getPropertySafelyAsString(
							"SiteUrl", ""));
					rmMain.setViewNumber(soapChilds.getPropertySafelyAsString(
							"ViewNumber", ""));
				}
				// Photo rows reuse CpImageMain: Name goes into ContentText and FileName into Url.
				if (propertyInfo.getName().equals("dtPhoto")) {
					CpImageMain cpImageMain = new CpImageMain();
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					cpImageMain.setContentText(soapChilds
							.getPropertySafelyAsString("Name", ""));
					cpImageMain.setID(soapChilds.getPropertySafelyAsString(
							"ID", ""));
					cpImageMain.setUrl(soapChilds.getPropertySafelyAsString(
							"FileName", ""));
					arrEnvironment.add(cpImageMain);
				}
			}
			rmMain.setCpImageMains(arrEnvironment);
		}
		return rmMain;
	}

	// 个人简历关注的公司列表
	public static ArrayList<BrandCpList> GetPaAttentionCpListByAppPaMainID(
			int PaMainID, int PageNo, String Code) {
		String MethodName = "GetPaAttentionByAppPaMainID";
		SoapObject rpc = null;
		ArrayList<BrandCpList> brandCpLists = new ArrayList<BrandCpList>();
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("pageNo", PageNo);
		// This is the same server method as the job list, GetPaAttentionByAppPaMainID. Only
		// attentionType differs: 1 here, 2 there.
		hmInput.put("attentionType", 1);
		hmInput.put("code", Code);
		rpc = GetWebServiceResult(MethodName, hmInput);
		if (rpc == null) {
			brandCpLists = null;
		} else {
			SoapObject children = (SoapObject) rpc.getProperty(0);
			children = (SoapObject) children.getProperty(1);
			SoapObject childrens = (SoapObject) children.getProperty(0);
			int count = childrens.getPropertyCount();
			// 遍历结果
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				childrens.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("Table")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					BrandCpList brandCpList = new BrandCpList();
					brandCpList.setCpName(soapChilds.getPropertySafelyAsString(
							"Name", ""));
					brandCpList
							.setCpMainID(soapChilds.getPropertySafelyAsString(
									"CpMainID", ""));
					brandCpList
							.setCpSecondID(soapChilds
									.getPropertySafelyAsString("CpSecondID", ""));
					brandCpList
							.setCpType(soapChilds.getPropertySafelyAsString(
									"DcCompanyKindName", ""));
					brandCpList
							.setAddDate(Common.StringToDate(soapChilds
									.getPropertySafelyAsString("AddDate", "")));
					brandCpList.setID(soapChilds.getPropertySafelyAsString(
							"ID", ""));

					brandCpLists.add(brandCpList);
				}
			}
			// Second pass. Table1, Table2 and Table3 rows attach to companies by CpMainID, so
			// every Table row must be collected first. The order of tables in the reply then does
			// not matter.
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				childrens.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("Table1")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					// One row updates every company that shares its CpMainID. A row that matches
					// no company is dropped.
					for (int j = 0; j < brandCpLists.size(); j++) {
						if (brandCpLists
								.get(j)
								.getCpMainID()
								.equals(soapChilds
										.getPropertySafelyAsString("CpMainiD",
												""))) {
							// Each matching Table1 row appends a comma and its Name. For example,
							// rows "A" and "B" add ",A,B" to whatever getIndustry() held before.
							String str = brandCpLists.get(j).getIndustry();
							str += ","
									+ soapChilds.getPropertySafelyAsString(
											"Name", "");
							brandCpLists.get(j).setIndustry(str);
						}
					}
				}
				if (propertyInfo.getName().equals("Table2")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					for (int j = 0; j < brandCpLists.size(); j++) {
						if (brandCpLists
								.get(j)
								.getCpMainID()
								.equals(soapChilds
										.getPropertySafelyAsString("CpMainID",
												""))) {
							// The brochure is added to the list the company already holds, then
							// that list is set back on the company.
							ArrayList<Brochure> brochures = brandCpLists.get(j)
									.getBrochures();
							Brochure brochure = new Brochure();
							brochure.setID(soapChilds
									.getPropertySafelyAsString("CpBrochureID",
											""));
							brochure.setBeginDate(Common
									.StringToDate(soapChilds
											.getPropertySafelyAsString(
													"IssueDate", "")));
							brochure.setSecondID(soapChilds
									.getPropertySafelyAsString("SecondID", ""));
							brochure.setTitle(soapChilds
									.getPropertySafelyAsString("Title", ""));
							brochures.add(brochure);
							brandCpLists.get(j).setBrochures(brochures);
						}
					}
				}
				if (propertyInfo.getName().equals("Table3")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					for (int j = 0; j < brandCpLists.size(); j++) {
						if (brandCpLists
								.get(j)
								.getCpMainID()
								.equals(soapChilds
										.getPropertySafelyAsString("CpMainID",
												""))) {
							ArrayList<PreachRmList> preachRmLists = brandCpLists
									.get(j).getPreachRmLists();
							PreachRmList preachRmList = new PreachRmList();
							preachRmList.setBeginDate(Common
									.StringToDate(soapChilds
											.getPropertySafelyAsString(
													"BeginDate", "")));
							preachRmList.setEndDate(Common
									.StringToDate(soapChilds
											.getPropertySafelyAsString(
													"EndDate", "")));
							preachRmList.setCity(soapChilds
									.getPropertySafelyAsString("FullName", ""));
							// Example: FullName "X" and SchoolName "Y" give PlaceName "[X]Y".
							preachRmList.setPlaceName("["
									+ soapChilds.getPropertySafelyAsString(
											"FullName", "") + "]"
									+ soapChilds.getPropertySafelyAsString(
											"SchoolName", ""));
							// replace() changes every occurrence, so an Address of "待定" becomes
							// "地点待定".
							preachRmList.setAddress(soapChilds
									.getPropertySafelyAsString("Address", "")
									.replace("待定", "地点待定"));
							preachRmLists.add(preachRmList);
							brandCpLists.get(j).setPreachRmLists(preachRmLists);
						}
					}
				}
				// tabInfo holds one total in Column1, and that total is copied onto every company
				// on the page. A missing value parses as 0. A non-numeric value throws
				// NumberFormatException out of this method.
				if (propertyInfo.getName().equals("tabInfo")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					for (int j = 0; j < brandCpLists.size(); j++) {
						brandCpLists
								.get(j)
								.setCount(
										Integer.parseInt(soapChilds
												.getPropertySafelyAsString(
														"Column1", "0")));
					}
				}
			}
		}
		return brandCpLists;
	}

	// 个人简历关注的职位列表
	public static ArrayList<JobMain> GetPaAttentionJobListByAppPaMainID(
			int PaMainID, int PageNo, String Code) {
		String MethodName = "GetPaAttentionByAppPaMainID";
		SoapObject rpc;
		ArrayList<JobMain> jobMains = new ArrayList<JobMain>();
		HashMap<String, Object> hmInput = new HashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("pageNo", PageNo);
		hmInput.put("attentionType", 2);
		hmInput.put("code", Code);
		rpc = GetWebServiceResult(MethodName, hmInput);
		if (rpc == null) {
			jobMains = null;
		} else {
			SoapObject children = (SoapObject) rpc.getProperty(0);
			children = (SoapObject) children.getProperty(1);
			SoapObject childrens = (SoapObject) children.getProperty(0);
			int count = childrens.getPropertyCount();
			// 遍历结果
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				childrens.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("Table")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					JobMain jobMain = new JobMain();
					jobMain.setName(soapChilds.getPropertySafelyAsString(
							"JobName", ""));
					jobMain.setBrochureID(soapChilds
							.getPropertySafelyAsString("SecondID", ""));
					jobMain.setBrochureName(soapChilds
							.getPropertySafelyAsString("Title", ""));
					jobMain.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					jobMain.setCpDeptID(soapChilds.getPropertySafelyAsString(
							"JobID", ""));
					jobMain.setCpDeptName(soapChilds
							.getPropertySafelyAsString("CpName", ""));
					jobMain.setSecondID(soapChilds
							.getPropertySafelyAsString("JobSecondID", ""));
					jobMain.setBeginDate(Common.StringToDate(soapChilds
							.getPropertySafelyAsString("BeginDate", "")));
					jobMain.setEndDate(Common.StringToDate(soapChilds
							.getPropertySafelyAsString("EndDate", "")));
					// A missing JobStatus parses as 0. A non-numeric value throws
					// NumberFormatException.
					jobMain.setJobStatus(Integer.parseInt(soapChilds
							.getPropertySafelyAsString("JobStatus", "0")));
					jobMain.setISApply(Common.toBoolean(soapChilds
							.getPropertySafelyAsString("ISApply", "")));
					// Unlike the other dates, a missing AddDate defaults to "0".
					jobMain.setAddDate(Common.StringToDate(soapChilds
							.getPropertySafelyAsString("AddDate", "0")));
					jobMains.add(jobMain);
				}
			}
			// Second pass, so that tableRegion rows can find jobs whatever their position in the
			// reply.
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				childrens.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("tableRegion")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					for (int j = 0; j < jobMains.size(); j++) {
						// Region rows match on JobID, which is stored in CpDeptID. Each match
						// appends a space and the FullName, so regions "A" and "B" add " A B" to
						// getJobRegion().
						if (jobMains
								.get(j)
								.getCpDeptID()
								.equals(soapChilds
										.getPropertySafelyAsString("JobID", ""))) {
							String str = jobMains.get(j).getJobRegion();
							str += " "
									+ soapChilds.getPropertySafelyAsString(
											"FullName", "");
							jobMains.get(j).setJobRegion(str);
						}
					}
				}
				// The page-wide total in Column1 goes onto every job. A missing value gives 0, and
				// a non-numeric value throws.
				if (propertyInfo.getName().equals("tabInfo")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					for (int j = 0; j < jobMains.size(); j++) {
						jobMains.get(j).setJobCount(Integer.parseInt(
								soapChilds.getPropertySafelyAsString("Column1",
										"0")));
					}
				}
			}
		}
		return jobMains;
	}

}
