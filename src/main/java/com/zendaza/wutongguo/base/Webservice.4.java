package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.bean.Brochure;
import com.zendaza.wutongguo.bean.CpBrochureList;
import com.zendaza.wutongguo.bean.CpBrochureSearch;
import com.zendaza.wutongguo.bean.CpMain;
import com.zendaza.wutongguo.bean.CpOtherList;
import com.zendaza.wutongguo.bean.CpPreachList;
import com.zendaza.wutongguo.bean.JobMain;
import com.zendaza.wutongguo.bean.PreachRmList;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static helpers, each calling one SOAP method through GetWebServiceResult and mapping the named
 * rows of the reply into beans.
 */
public class Webservice {

	//按搜索条件获取招聘简章中的职位
	public static ArrayList<JobMain> GetCpBrochurePratice(CpBrochureSearch cpBrochureSearch){
		ArrayList<JobMain> jobMains=new ArrayList<>();
		String MethodName="GetCpBrochureNew";
		HashMap<String, Object> hmInput=new HashMap<>();
		hmInput.put("regionID",cpBrochureSearch.getRegionID());
		hmInput.put("industryID",cpBrochureSearch.getIndustryID());
		hmInput.put("companyKindID",cpBrochureSearch.getCompanyKindID());
		hmInput.put("majorID",cpBrochureSearch.getMajorID());
		hmInput.put("degreeID",cpBrochureSearch.getDegreeID());
		hmInput.put("dateType",cpBrochureSearch.getDateType());
        hmInput.put("keyWord",cpBrochureSearch.getKeyWord());
        hmInput.put("orderByType",cpBrochureSearch.getOrderByType());
        hmInput.put("pageNo",cpBrochureSearch.getPageNo());
		// The keys "emplyeeType" and "qiang" are sent exactly as written; the service reads the
		// parameters by these names.
		hmInput.put("emplyeeType",cpBrochureSearch.getEmployeeType());
		hmInput.put("qiang",cpBrochureSearch.getTop500Type());
		SoapObject result=Webservice.GetWebServiceResult(MethodName, hmInput);
		// A null reply gives a null return, while a reply without rows gives an empty list, so
		// callers can tell the two apart.
		if (result==null) {
			jobMains=null;
		}else if (result.toString().indexOf("JobName")==-1) {
			jobMains=new ArrayList<>();
		}else {
			JobMain jobMain;
			// One PropertyInfo is reused; getPropertyInfo overwrites it for each index before its
			// name is read.
			PropertyInfo propertyInfo=new PropertyInfo();
			// Descends three fixed levels to the node whose children are the named rows; every
			// later loop reads rows from resultTemp.
			result=(SoapObject)result.getProperty(0);
			SoapObject dtResult=(SoapObject) result.getProperty(1);
			SoapObject resultTemp=(SoapObject) dtResult.getProperty(0);
			//职位总数
			int JobCount=0; 
			// dtTotal is read in its own pass before any job is built so every JobMain can carry
			// the same total; if several dtTotal rows come, the last one wins.
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) {//dtTotal： 职位总数
				 resultTemp.getPropertyInfo(i, propertyInfo);
				 if (propertyInfo.getName().equals("dtTotal")) {
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 JobCount=Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1", ""));
				}
			}
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
				resultTemp.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("dtJob")) //dtJob : 职位
				{
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 jobMain=new JobMain();
					 jobMain.setName(soapChilds.getPropertySafelyAsString("JobName", ""));
					 jobMain.setDegree(soapChilds.getPropertySafelyAsString("DcDegreeName", ""));
					 jobMain.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					 jobMain.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					 jobMain.setID(soapChilds.getPropertySafelyAsString("JobID", ""));
					 jobMain.setCpDeptName(soapChilds.getPropertySafelyAsString("CpMainName", ""));
					 // A missing BrochureStatus falls back to "0" so parseInt gets a number.
					 jobMain.setJobStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("BrochureStatus", "0")));
					 jobMain.setBrochureID(soapChilds.getPropertySafelyAsString("CpBrochureSecondID", ""));
				
					 jobMain.setSecondID(soapChilds.getPropertySafelyAsString("JobSecondID","")); //JobSecondID : Job的secondID
					 jobMain.setJobCount(JobCount);
					 jobMain.setBrochureName(soapChilds.getPropertySafelyAsString("CpBrochureName", ""));
					 jobMain.setCpName(soapChilds.getPropertySafelyAsString("CpMainName", ""));
					 jobMain.setCpMainID(soapChilds.getPropertySafelyAsString("CpMainSecondID", "")); //CpMainSecondID
					 jobMains.add(jobMain);
				}
			}
			// This pass must run after the dtJob pass, because it only updates jobs already in
			// jobMains; region rows for a JobID with no job row are dropped.
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
	
				resultTemp.getPropertyInfo(i, propertyInfo);
				 if(propertyInfo.getName().equals("dtRegion")) //dtRegion : 工作地点
				 {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					for (int j = 0; j < jobMains.size(); j++) {
						// Each dtRegion row is matched against every job by JobID, so a job with
						// two region rows "A" then "B" gets "、A" and then "、B" appended in reply
						// order.
						if(soapChilds.getPropertySafelyAsString("JobID", "").equals(jobMains.get(j).getID()))//JobID
						{
							jobMains.get(j).setJobRegion(jobMains.get(j).getJobRegion() + "、"+soapChilds.getPropertySafelyAsString("abbr", ""));//abbr: 地区缩写
						}
					}
				}
			}
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
	
				 resultTemp.getPropertyInfo(i, propertyInfo);
				 if(propertyInfo.getName().equals("dtMajor")) //dtMajor : 专业
				 {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					for (int j = 0; j < jobMains.size(); j++) {
						// Same matching as regions: each dtMajor row appends "、" plus its Name to
						// every job with that JobID.
						if(soapChilds.getPropertySafelyAsString("JobID", "").equals(jobMains.get(j).getID()))
						{
							jobMains.get(j).setJobMajor(jobMains.get(j).getJobMajor() + "、"+soapChilds.getPropertySafelyAsString("Name", ""));
						}
					}
				}
			}
			
		}
		return jobMains;
	}
	
	
	
	/**
	 * Same mapping as the search method, but the rows here are named Table, tableRegion and
	 * tableMajor.
	 */
	public static ArrayList<JobMain> GetCpBrochureByMajorIDInter(String MajorID,int paMainID,String Code){
		ArrayList<JobMain> jobMains=new ArrayList<>();
		String MethodName="GetCpBrochureByMajorID";
		HashMap<String, Object> hmInput=new HashMap<>();
		hmInput.put("majorID",MajorID);
		hmInput.put("paMainID",paMainID);
		hmInput.put("code",Code);
		SoapObject result=Webservice.GetWebServiceResult(MethodName, hmInput);
		if (result==null) {
			jobMains=null;
		}else if (result.toString().indexOf("JobName")==-1) {
			jobMains=new ArrayList<>();
		}else {
			JobMain jobMain;
			PropertyInfo propertyInfo=new PropertyInfo();	
			result=(SoapObject)result.getProperty(0);
			SoapObject dtResult=(SoapObject) result.getProperty(1);
			SoapObject resultTemp=(SoapObject) dtResult.getProperty(0);
			//职位总数
			int JobCount=0; 
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) {
				 resultTemp.getPropertyInfo(i, propertyInfo);
				 if (propertyInfo.getName().equals("dtJob") ) {
					 JobCount++;
				}
			}
			
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
				resultTemp.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("Table")) //Table : 职位
				{
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 jobMain=new JobMain();
					 jobMain.setName(soapChilds.getPropertySafelyAsString("JobName", ""));
					 jobMain.setDegree(soapChilds.getPropertySafelyAsString("DcDegreeName", ""));
					 jobMain.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					 jobMain.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					 jobMain.setID(soapChilds.getPropertySafelyAsString("JobID", ""));
					 jobMain.setCpDeptName(soapChilds.getPropertySafelyAsString("CpMainName", "")); //公司名
					 jobMain.setJobStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("BrochureStatus", "0"))); //简章状态
					 jobMain.setBrochureID(soapChilds.getPropertySafelyAsString("CpBrochureSecondID", ""));
					 jobMain.setSecondID(soapChilds.getPropertySafelyAsString("JobSecondID","")); //JobSecondID : Job的secondID
					 jobMain.setJobCount(JobCount);
					 jobMain.setBrochureName(soapChilds.getPropertySafelyAsString("CpBrochureName", "")); //简章名称
					 jobMains.add(jobMain);
				}
			}
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
	
				resultTemp.getPropertyInfo(i, propertyInfo);
				 if(propertyInfo.getName().equals("tableRegion")) //tableRegion : 工作地点
				 {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					// Regions are attached only to jobs collected by the Table pass above, so this
					// pass has to stay after it.
					for (int j = 0; j < jobMains.size(); j++) {
						if(soapChilds.getPropertySafelyAsString("JobID", "").equals(jobMains.get(j).getID()))//JobID
						{
							jobMains.get(j).setJobRegion(jobMains.get(j).getJobRegion() + "、"+soapChilds.getPropertySafelyAsString("abbr", ""));//abbr: 地区缩写
						}
					}
				}
			}
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
	
				 resultTemp.getPropertyInfo(i, propertyInfo);
				 if(propertyInfo.getName().equals("tableMajor")) //tableMajor : 专业
				 {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					for (int j = 0; j < jobMains.size(); j++) {
						if(soapChilds.getPropertySafelyAsString("JobID", "").equals(jobMains.get(j).getID()))
						{
							jobMains.get(j).setJobMajor(jobMains.get(j).getJobMajor() + "、"+soapChilds.getPropertySafelyAsString("Name", ""));
						}
					}
				}
			}
			
			
			
		}
		return jobMains;
	}
	
	
	/**
	 * Every child of the row node is read as a keyword row, whatever its name; a reply with no
	 * rows gives an empty list, and a null reply gives null.
	 */
	public static ArrayList<String> GetSiteHotKeyword() {
		ArrayList<String> keyWords=new ArrayList<>();
		String MethodName="GetSiteHotKeyword";
		HashMap<String, Object> hmInput=new HashMap<>();
		SoapObject result=Webservice.GetWebServiceResult(MethodName, hmInput);
		if (result==null) {
			keyWords=null;
		}else {
			result=(SoapObject)result.getProperty(0);
			SoapObject dtResult=(SoapObject) result.getProperty(1);
			SoapObject resultTemp=(SoapObject) dtResult.getProperty(0);
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) {
				SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
				keyWords.add(soapChilds.getPropertySafelyAsString("KeyWord", ""));
			}
		}
		return keyWords;
	}
	
	
	/**
	 * A CpMain is returned even when no Table row comes back; its fields are then left unset, with
	 * an empty industry and an empty other-company list.
	 */
	public static CpMain GetCpMainDetailByID(String CpMainID,int PaMainID,String Code) {
		CpMain cpMain=new CpMain();
		String MethodName="GetCpMainDetailByCpMainID";
		HashMap<String, Object> hmInput=new HashMap<>();
		hmInput.put("cpMainID",CpMainID);
		hmInput.put("paMainID",PaMainID);
		hmInput.put("code",Code);
		SoapObject result=Webservice.GetWebServiceResult(MethodName, hmInput);
		if (result==null) {
			cpMain=null;
		}else{
			PropertyInfo propertyInfo=new PropertyInfo();
			result=(SoapObject)result.getProperty(0);
			SoapObject dtResult=(SoapObject) result.getProperty(1);
			SoapObject resultTemp=(SoapObject) dtResult.getProperty(0);
			String Industry="";
			ArrayList<CpOtherList> cpOtherLists=new ArrayList<>();
			// All tables are handled in one pass by row name, so the order of tables in the reply
			// does not matter here.
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
				resultTemp.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("Table")) 
				{
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 cpMain.setCpBrand(soapChilds.getPropertySafelyAsString("CpBrandSecondID", ""));//CpBrandSecondID : CpBrand的secondID                             
					 cpMain.setCompanyKind(soapChilds.getPropertySafelyAsString("CompanyKindName", ""));//CompanyKindName : 单位性质
					 cpMain.setCompanySize(soapChilds.getPropertySafelyAsString("CompanySizeName", ""));//CompanySizeName : 单位规模
					 cpMain.setCpBrandName(soapChilds.getPropertySafelyAsString("CpBrandName", "")); //CpBrandName : CpBrand
					 cpMain.setCpBrand(soapChilds.getPropertySafelyAsString("CpBrandSecondID", ""));  //CpBrandSecondID : CpBrand的secondID
					 cpMain.setCpName(soapChilds.getPropertySafelyAsString("Name", ""));     //Name 公司名
					 cpMain.setDetail(soapChilds.getPropertySafelyAsString("ContentText", ""));  //ContentText : 公司简介
					 // ksoap2 prints an empty element as the text "anyType{}", so it is stripped
					 // here to leave an empty home page instead of that literal.
					 cpMain.setHomePage(soapChilds.getPropertySafelyAsString("HomePage", "").replace("anyType{}", "")); //HomePage : 官网 
					 cpMain.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					 cpMain.setLat(soapChilds.getPropertySafelyAsString("Lat", ""));//Lat : 纬度
					 cpMain.setLng(soapChilds.getPropertySafelyAsString("Lng", ""));//lng : 经度
					 cpMain.setRegion(soapChilds.getPropertySafelyAsString("FullName", ""));//FullName : 城市
					 cpMain.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
					 cpMain.setStarLevel(Common.toInt(soapChilds.getPropertySafelyAsString("StarLevel", ""), 0));//StarLevel : 星级
					 cpMain.setBrandLogo(soapChilds.getPropertySafelyAsString("CpBrandLogo", ""));
					 cpMain.setBrandID(soapChilds.getPropertySafelyAsString("CpBrandID", ""));
				}
				
				// With several Table1 rows the last one's Url becomes the logo.
				if (propertyInfo.getName().equals("Table1")){
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					cpMain.setLogo(soapChilds.getPropertySafelyAsString("Url", ""));
				}
				//获取所属行业
				if (propertyInfo.getName().equals("Table2")) {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					Industry+=","+soapChilds.getPropertySafelyAsString("NAME", "");
				}
				//获取是否关注以及500强标识
				if (propertyInfo.getName().equals("Table3")) {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					cpMain.setIsAttention(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsAttention", "")));// 是否关注
					// The first set flag wins, checked in the order world, china, china2, china3;
					// if none is set, setCpLevel is never called.
					if (Common.toBoolean(soapChilds.getPropertySafelyAsString("world", "")))
				    {
						cpMain.setCpLevel(1); //World 世界500强 
				    }
				    else if (Common.toBoolean(soapChilds.getPropertySafelyAsString("china", "")))
				    {
				    	cpMain.setCpLevel(2); //China 中国500强
				    }
				    else if (Common.toBoolean(soapChilds.getPropertySafelyAsString("china2", "")))
				    {
				    	cpMain.setCpLevel(3); //China2 中国服务业500强
				    }
				    else if (Common.toBoolean(soapChilds.getPropertySafelyAsString("china3", "")))
				    {
				    	cpMain.setCpLevel(4); //China3 中华民营500强
				    }
				}
				//其他公司
				if (propertyInfo.getName().equals("TableOther")) {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					CpOtherList cpOtherList=new CpOtherList();
					cpOtherList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					cpOtherList.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
					cpOtherList.setName(soapChilds.getPropertySafelyAsString("Name", ""));
					// A missing IsShen falls back to "0" so parseInt gets a number.
					cpOtherList.setStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("IsShen","0")));
					cpOtherLists.add(cpOtherList);
				}
				//第一个招聘简章
				if (propertyInfo.getName().equals("TableFirstBrochure")) {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					// With several TableFirstBrochure rows the last one read is kept.
					cpMain.setCpBrochureID(soapChilds.getPropertySafelyAsString("SecondID", ""));
					cpMain.setCpBrochureName(soapChilds.getPropertySafelyAsString("Name", ""));
				}
				
			}
			//所属行业
			if (Industry.length()>0) {
				// Drops the leading comma that each Table2 row adds; rows "A" and "B" give ",A,B",
				// stored as "A,B". With no Table2 rows it stays an empty string.
				Industry=Industry.substring(1);
			}
			// Set even when empty, so a company with no industry rows gets an empty string.
			cpMain.setCpIndustry(Industry);
			//其他公司列表
			cpMain.setOtherLists(cpOtherLists);	
		}
		return cpMain;
	}
	
	
	
	/**
	 * Returns null when the call gives no result, and an empty CpBrochureList when the reply text
	 * has no "Title"; in that case brochures and other lists are not set.
	 */
	public static CpBrochureList GetCpBrochureByCpMainID(String CpMainID,int PaMainID,String Code) {
		CpBrochureList cpBrochureList=new CpBrochureList();
		String MethodName="GetCpBrochureByCpMainID";
		HashMap<String, Object> hmInput=new HashMap<>();
		hmInput.put("cpMainID",CpMainID);
		hmInput.put("paMainID",PaMainID);
		hmInput.put("code",Code);
		SoapObject result=Webservice.GetWebServiceResult(MethodName, hmInput);
		if (result==null) {
			cpBrochureList=null;
		}else if (result.toString().indexOf("Title")==-1) {
			cpBrochureList=new CpBrochureList();
		}else {
			PropertyInfo propertyInfo=new PropertyInfo();;		
		    result=(SoapObject)result.getProperty(0);
			SoapObject dtResult=(SoapObject) result.getProperty(1);
			SoapObject resultTemp=(SoapObject) dtResult.getProperty(0);
			ArrayList<Brochure> brochures=new ArrayList<>();
			ArrayList<CpOtherList> cpOtherLists=new ArrayList<>();
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
				resultTemp.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("dtBrochure")) 
				{
					
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 Brochure brochure=new Brochure();
					 brochure.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					 brochure.setTitle(soapChilds.getPropertySafelyAsString("Title", ""));
					 brochure.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					 brochure.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					 brochure.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
					 
					 brochures.add(brochure);
				}
				
				//Brand ： Name,CpName(公司简称)
				if (propertyInfo.getName().equals("dtBrand")) 
				{
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 cpBrochureList.setBrandName(soapChilds.getPropertySafelyAsString("Name", ""));
					 // Only brochures already read from earlier dtBrochure rows get CpName, so
					 // this relies on dtBrand following the dtBrochure rows in the reply.
					 for (int j = 0; j < brochures.size(); j++) 
					 {
						 brochures.get(j).setCpName(soapChilds.getPropertySafelyAsString("CpName", ""));
					}
				}
				//公司其他简章
				if (propertyInfo.getName().equals("dtOther")) {
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 CpOtherList cpOtherList=new CpOtherList();
					 cpOtherList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					 // The other-brochure link uses SecondID2 and the Title column as its name,
					 // unlike the other CpOtherList mappings.
					 cpOtherList.setSecondID(soapChilds.getPropertySafelyAsString("SecondID2", ""));
					 cpOtherList.setName(soapChilds.getPropertySafelyAsString("Title", ""));
					 cpOtherLists.add(cpOtherList);
				}
			}
			cpBrochureList.setBrochures(brochures);
			cpBrochureList.setCpOtherLists(cpOtherLists);
			
		}
		return cpBrochureList;
	}
	
	
	
	
	/**
	 * Returns null when the call gives no result; otherwise the preach and other lists are always
	 * set, possibly empty.
	 */
	public static CpPreachList GetCpPreachByCpMainID(String CpMainID,int PaMainID,String Code)
	{    //宣讲会列表
		CpPreachList cpPreachList=new CpPreachList();
		String MethodName="GetCpPreachByCpMainID";
		HashMap<String, Object> hmInput=new HashMap<>();
		hmInput.put("cpMainID",CpMainID);
		hmInput.put("paMainID",PaMainID);
		hmInput.put("code",Code);
		SoapObject result=Webservice.GetWebServiceResult(MethodName, hmInput);
		if (result==null) {
			cpPreachList=null;
		}else {
			PropertyInfo propertyInfo=new PropertyInfo();
			result=(SoapObject)result.getProperty(0);
			SoapObject dtResult=(SoapObject) result.getProperty(1);
			SoapObject resultTemp=(SoapObject) dtResult.getProperty(0);
			ArrayList<PreachRmList> preachRmLists=new ArrayList<>();
			ArrayList<CpOtherList> cpOtherLists=new ArrayList<>();
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
				resultTemp.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("dtPreach")) 
				{
					 //宣讲会 Table
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 PreachRmList preachRmList=new PreachRmList();
					 preachRmList.setID(soapChilds.getPropertySafelyAsString("ID", "")); //宣讲会的ID
					 preachRmList.setAddress(soapChilds.getPropertySafelyAsString("AddRess", "").replace("待定", "地点待定")); //AddRess : 宣讲会地址
					 // Joins city and school as "[City]School", for example FullName "X" and
					 // SchoolName "Y" give "[X]Y".
					 preachRmList.setPlaceName("["+soapChilds.getPropertySafelyAsString("FullName", "")+"]"+soapChilds.getPropertySafelyAsString("SchoolName", "")); //FullName : 宣讲会城市
					 preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));    //宣讲会开始时间
					 preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", ""))); //宣讲会结束时间
					 preachRmList.setStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("IsAttention", "")));
					 preachRmList.setVideoUrl(soapChilds.getPropertySafelyAsString("Url", ""));
					 preachRmLists.add(preachRmList);
				}
				//Brand，公司名
				if (propertyInfo.getName().equals("dtBrand")) 
				{
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 // With several dtBrand rows the last one read sets the brand name and ID.
					 cpPreachList.setBrandName(soapChilds.getPropertySafelyAsString("CpBrandName", "")); //CpBrandName : CpBrand
					 cpPreachList.setBrandID(soapChilds.getPropertySafelyAsString("CpBrandSecondID", ""));
				}
				if (propertyInfo.getName().equals("dtOther")) 
			 	{
					 //公司其他宣讲会
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 CpOtherList cpOtherList=new CpOtherList();
					 cpOtherList.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
					 cpOtherList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					 cpOtherList.setName(soapChilds.getPropertySafelyAsString("Name", ""));
					 cpOtherLists.add(cpOtherList);
				}
			}
			cpPreachList.setPreachRmLists(preachRmLists);
			cpPreachList.setCpOtherLists(cpOtherLists);
		}
		return cpPreachList;
	}
	

}
