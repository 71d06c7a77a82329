package com.zendaza.wutongguo.base;
import com.zendaza.wutongguo.bean.ApplyNoticeList;
import com.zendaza.wutongguo.bean.ApplyNoticeMain;
import com.zendaza.wutongguo.bean.AttentionSchoolList;
import com.zendaza.wutongguo.bean.DialogMsg;
import com.zendaza.wutongguo.bean.PreachRmList;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static wrappers, one per SOAP method. Each builds the request map, calls GetWebServiceResult,
 * and maps the returned tables into beans. A null result always means the call failed. List
 * methods return null for a failed call, so callers can tell it apart from an empty page.
 */
public class Webservice {


	/**
	 * Reads the same GetPaAttentionByAppPaMainID method as the two methods below. attentionType
	 * selects which list comes back, and the table layout read here depends on that value.
	 */
	public static ArrayList<AttentionSchoolList> GetPaAttentionSchoolListByAppPaMainID(
			int PaMainID, int PageNo,String Code) {
		ArrayList<AttentionSchoolList>  attentionSchoolLists =new ArrayList<AttentionSchoolList>();
		String MethodName="GetPaAttentionByAppPaMainID";
		
		HashMap<String,Object> hmInput=new HashMap<String,Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("pageNo", PageNo);
		hmInput.put("attentionType", 3);
		hmInput.put("code", Code);
		
		
		SoapObject resultSetNew=GetWebServiceResult(MethodName,hmInput);
		if(resultSetNew==null){
			attentionSchoolLists=null;
		}else{
		
			// The rows sit three levels down, at property 0, then 1, then 0. If the response has
			// another shape, the cast or index throws, and nothing here catches it.
			SoapObject dataSet=(SoapObject)resultSetNew.getProperty(0);
			dataSet=(SoapObject)dataSet.getProperty(1);
			dataSet=(SoapObject)dataSet.getProperty(0);
			
			// The parent rows in "Table" must be fully built before the Table1 and Table2 loops
			// run, because those loops attach child rows by SchoolID to schools already in the
			// list.
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				
				// Each child is matched by element name, so extra or unknown elements are skipped
				// rather than mapped.
				if(propertyInfo.getName().equals("Table")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					AttentionSchoolList attentionSchoolList=new AttentionSchoolList();
					
					attentionSchoolList.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
					attentionSchoolList.setID(sso.getPropertySafelyAsString("ID",""));
					attentionSchoolList.setLogo(sso.getPropertySafelyAsString("Logo", ""));
					attentionSchoolList.setName(sso.getPropertySafelyAsString("Name", ""));
					attentionSchoolList.setSchoolID(sso.getPropertySafelyAsString("SchoolID", ""));
					
					attentionSchoolLists.add(attentionSchoolList);
					
					
				}
			}
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("Table1")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					// A Table1 row goes to every school with an equal SchoolID. A row whose
					// SchoolID matches no school is dropped. This relies on getArrRmList returning
					// a list that accepts add.
					for(int j=0;j<attentionSchoolLists.size();j++){
						if(attentionSchoolLists.get(j).getSchoolID().equals(sso.getPropertySafelyAsString("SchoolID", ""))){
							ArrayList<PreachRmList> preachRmLists=attentionSchoolLists.get(j).getArrRmList();
							
							PreachRmList  preachRmList =new PreachRmList();
							
							preachRmList.setCpName(sso.getPropertySafelyAsString("RecruitmentName", ""));
							preachRmList.setID(sso.getPropertySafelyAsString("ID", ""));
							preachRmList.setBeginDate(Common.StringToDate(sso.getPropertySafelyAsString("BeginDate", "")));
							preachRmList.setEndDate(Common.StringToDate(sso.getPropertySafelyAsString("EndDate", "")));
							preachRmList.setPlaceName(sso.getPropertySafelyAsString("PlaceName", ""));
							preachRmList.setRmID(sso.getPropertySafelyAsString("ID", ""));
							preachRmList.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
							preachRmList.setCity(sso.getPropertySafelyAsString("Abbr", ""));
							
							preachRmLists.add(preachRmList);
							
							attentionSchoolLists.get(j).setArrRmList(preachRmLists);
						}

					}
		
				}
			}
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("Table2")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					for(int j=0;j<attentionSchoolLists.size();j++){
						// Same matching as Table1, but these rows go into the preach list, and
						// they also need a list from getArrPreachList.
						if(attentionSchoolLists.get(j).getSchoolID().equals(sso.getPropertySafelyAsString("SchoolID", ""))){
							ArrayList<PreachRmList> preachRmLists=attentionSchoolLists.get(j).getArrPreachList();
							
							PreachRmList  preachRmList =new PreachRmList();
							
							preachRmList.setCpName(sso.getPropertySafelyAsString("CpBrandName", ""));
							preachRmList.setID(sso.getPropertySafelyAsString("ID", ""));
							preachRmList.setCpSecondID(sso.getPropertySafelyAsString("CpSecondID", ""));
							preachRmList.setBeginDate(Common.StringToDate(sso.getPropertySafelyAsString("BeginDate", "")));
							preachRmList.setEndDate(Common.StringToDate(sso.getPropertySafelyAsString("EndDate", "")));
							// Every occurrence of "待定" is replaced, so an Address of "待定" is
							// stored as "地点待定".
							preachRmList.setAddress(sso.getPropertySafelyAsString("Address", "").replace("待定","地点待定"));
							preachRmList.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
							
							preachRmLists.add(preachRmList);
							
							attentionSchoolLists.get(j).setArrPreachList(preachRmLists);
						}

					}
		
				}
			}
			
			
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				// tabInfo holds one total in Column1, and it is copied onto every item. If the
				// page has no items, the total is not kept anywhere. A missing value defaults to
				// "0". A non-numeric value throws NumberFormatException.
				if(propertyInfo.getName().equals("tabInfo")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					for(int j=0;j<attentionSchoolLists.size();j++){
						attentionSchoolLists.get(j).setCount(Integer.parseInt(sso.getPropertySafelyAsString("Column1", "0")));

					}
		
				}
			}
		}
		
		
		
		return attentionSchoolLists;
	}


	public static ArrayList<PreachRmList> GetPaAttentionPreachListByAppPaMainID(
			int PaMainID, int PageNo,String Code) {
		ArrayList<PreachRmList> preachRmLists =new ArrayList<PreachRmList>();
		
		
		String MethodName="GetPaAttentionByAppPaMainID";
		
		HashMap<String,Object> hmInput=new HashMap<String,Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("pageNo", PageNo);
		hmInput.put("attentionType", 4);
		hmInput.put("code", Code);
		
		SoapObject resultSetNew=GetWebServiceResult(MethodName,hmInput);
		if(resultSetNew==null){
			preachRmLists=null;
		}else{
		
			SoapObject resultSet=(SoapObject)resultSetNew.getProperty(0);
			resultSet=(SoapObject) resultSet.getProperty(1);
			SoapObject dataSet=(SoapObject)resultSet.getProperty(0);
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("Table")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					PreachRmList preachRmList =new PreachRmList();
					
					preachRmList.setCpName(sso.getPropertySafelyAsString("CpBrandName", ""));
					preachRmList.setID(sso.getPropertySafelyAsString("ID", ""));
					preachRmList.setCpSecondID(sso.getPropertySafelyAsString("CpSecondID", ""));
					preachRmList.setBeginDate(Common.StringToDate(sso.getPropertySafelyAsString("BeginDate", "")));
					preachRmList.setEndDate(Common.StringToDate(sso.getPropertySafelyAsString("EndDate", "")));
					preachRmList.setAddress(sso.getPropertySafelyAsString("Address", "").replace("待定","地点待定"));
					preachRmList.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
					// Builds "[" + Abbr + "]" + SchoolName. With no Abbr this gives "[]" followed
					// by the school name.
					preachRmList.setPlaceName("["+sso.getPropertySafelyAsString("Abbr", "")+"]"+sso.getPropertySafelyAsString("SchoolName", ""));
					
					preachRmLists.add(preachRmList);	
					
				}
			
			}
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("tabInfo")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					for(int j=0;j<preachRmLists.size();j++){
						preachRmLists.get(j).setCount(Integer.parseInt(sso.getPropertySafelyAsString("Column1", "0")));
					}
				}
			}
		}
		
		
		
		return preachRmLists;
	}

	/**
	 * 职位通知的列表
	 */
	public static ArrayList<PreachRmList> GetPaAttentionRmListByAppPaMainID(
			int PaMainID, int PageNo,String Code) {
		ArrayList<PreachRmList> preachRmLists =new ArrayList<PreachRmList>();
		
		
		String MethodName="GetPaAttentionByAppPaMainID";
		
		HashMap<String,Object> hmInput=new HashMap<String,Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("pageNo", PageNo);
		hmInput.put("attentionType", 5);
		hmInput.put("code", Code);
		
		SoapObject resultSetNew=GetWebServiceResult(MethodName,hmInput);
		if(resultSetNew==null){
			preachRmLists=null;
		}else{
			SoapObject dataSet=(SoapObject)resultSetNew.getProperty(0);
			dataSet=(SoapObject)dataSet.getProperty(1);
			dataSet=(SoapObject)dataSet.getProperty(0);
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("Table")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					PreachRmList preachRmList=new PreachRmList();
					
					preachRmList.setCpName(sso.getPropertySafelyAsString("RecruitmentName", ""));
					// The stored ID has every "-" removed. Line 247 still reads the raw ID, so a
					// negative ID keeps its sign for the IsSchool test. For example, "-12" is
					// stored as "12" and IsSchool is false.
					preachRmList.setID( sso.getPropertySafelyAsString("ID", "").replace("-", ""));
					preachRmList.setBeginDate(Common.StringToDate(sso.getPropertySafelyAsString("BeginDate", "")));
					preachRmList.setEndDate(Common.StringToDate(sso.getPropertySafelyAsString("EndDate", "")));
					preachRmList.setPlaceName(sso.getPropertySafelyAsString("PlaceName", ""));
					preachRmList.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
					preachRmList.setRmID(sso.getPropertySafelyAsString("RecruitmentID", ""));
					preachRmList.setCity(sso.getPropertySafelyAsString("abbr", ""));
					preachRmList.setAddress(sso.getPropertySafelyAsString("Address", "").replace("待定","地点待定"));
					// ID为负数时不算校园招聘
					preachRmList.setIsSchool(Common.toInt(sso.getPropertySafelyAsString("ID", ""),0)>=0);
					
					preachRmLists.add(preachRmList);
				}
			
			}
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("tabInfo")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					for(int j=0;j<preachRmLists.size();j++){
						preachRmLists.get(j).setCount(Integer.parseInt(sso.getPropertySafelyAsString("Column1", "0")));
					}
				}
			}
		
		}
		
		return preachRmLists;
	}





	public static ArrayList<DialogMsg> GetpaFeedbackByPaMainID(int PaMainID,
			int PageNo,String Code) {
		ArrayList<DialogMsg>  arrayList=new ArrayList<DialogMsg>();
		
		String MethodName="GetPaInform";
		
		HashMap<String,Object> hmInput=new HashMap<String,Object>();
		hmInput.put("paMainID", PaMainID);
		// This key is sent exactly as spelled. It differs in case from the "pageNo" key used by
		// the attention methods.
		hmInput.put("PageNo", PageNo);
		hmInput.put("code", Code);
		
		
		SoapObject resultSetNew=GetWebServiceResult(MethodName,hmInput);
		if(resultSetNew==null){
			arrayList=null;
		}else if(resultSetNew.toString().indexOf("AddDate")==-1){
			arrayList=new ArrayList<DialogMsg>();
		}else{
		
			SoapObject resultSet=(SoapObject)resultSetNew.getProperty(0);
			resultSet=(SoapObject) resultSet.getProperty(1);
			SoapObject dataSet=(SoapObject)resultSet.getProperty(0);
	
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("Table")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					DialogMsg dialogMsg=new DialogMsg();
					
					dialogMsg.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate","")));
					dialogMsg.setMsgType(Integer.parseInt(sso.getPropertySafelyAsString("MsgType", "")));
					dialogMsg.setPaMainID(sso.getPropertySafelyAsString("PaMainID", ""));
	
					// A null field in ksoap2's string form appears as "anyType{}". It is stripped
					// so the UI gets an empty string instead of that text.
					dialogMsg.setTitle(sso.getPropertySafelyAsString("Title", "").replace("anyType{}", ""));
					dialogMsg.setType(Integer.parseInt(sso.getPropertySafelyAsString("Type", "")));
					dialogMsg.setContent(sso.getPropertySafelyAsString("Content", "").replace("anyType{}", ""));
					dialogMsg.setUrl(sso.getPropertySafelyAsString("Link", "").replace("anyType{}", ""));
					
					arrayList.add(dialogMsg);
				}
			
			}
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				// dtPhoto supplies one photo for the whole page, and it is set on every message.
				// If several dtPhoto rows appear, the last one wins.
				if(propertyInfo.getName().equals("dtPhoto")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					for(int j=0;j<arrayList.size();j++){
						arrayList.get(j).setPhoto(sso.getPropertySafelyAsString("PhotoProcessed", ""));
					}
				}
			}
		
			
		}
		
		
		
		return arrayList;
	}
	

 
	/**
	 * Returns 1 whenever any response arrives, without reading its content. It returns -3 only
	 * when GetWebServiceResult gives null.
	 */
	public static int InsertPaFeedBack(int PaMainID, String Name, String Mobile,
			String Email, String Remark,String Code) {
		String MethodName="InsertPaFeedBack";
		HashMap<String,Object> hmInput=new HashMap<String,Object>();
		
		hmInput.put("paMainID", PaMainID);
		hmInput.put("name", Name);
		hmInput.put("mobile", Mobile);
		hmInput.put("email", Email);
		hmInput.put("remark", Remark);
		hmInput.put("code", Code);
		
		
		SoapObject resultSetNew = GetWebServiceResult(MethodName,hmInput); 
		if(resultSetNew==null){
			return -3;
		}else{
			return 1; 
		}
	}


	public static ArrayList<ApplyNoticeList> GetCpMsgEmailSendLogByPaMainID(
			int PaMainID, int PageNo, String Code) {
		ArrayList<ApplyNoticeList> applyNoticeLists =new ArrayList<ApplyNoticeList>();
		
		String MethodName="GetCpMsgEmailSendLogByPaMainID";
		
		HashMap<String,Object> hmInput=new HashMap<String,Object>();
		// The keys "paMainiD" and "pageNO" are sent exactly as spelled here.
		hmInput.put("paMainiD", PaMainID);
		hmInput.put("pageNO", PageNo);
		hmInput.put("code", Code);
		
		SoapObject resultSetNew=GetWebServiceResult(MethodName,hmInput);
		
		if(resultSetNew==null){
			applyNoticeLists=null;
		}else if(resultSetNew.toString().indexOf("CpName")==-1){
			applyNoticeLists=new ArrayList<ApplyNoticeList>();
		}else{
			SoapObject dataSet=(SoapObject)resultSetNew.getProperty(0);
			dataSet=(SoapObject)dataSet.getProperty(1);
			dataSet=(SoapObject)dataSet.getProperty(0);
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("Table")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					ApplyNoticeList applyNoticeList= new ApplyNoticeList();
					
					applyNoticeList.setCpMainID(sso.getPropertySafelyAsString("CpMainID",""));
					applyNoticeList.setCpSecondID(sso.getPropertySafelyAsString("CpSecondID",""));
					applyNoticeList.setCpName(sso.getPropertySafelyAsString("CpName", ""));
					applyNoticeList.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("SendDate", "")));
					
					applyNoticeLists.add(applyNoticeList);
				}
			}
			
			// This runs after the "Table" loop so that each notice row can be attached to its
			// company by CpMainID. Rows with no matching company are dropped.
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("Table1")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					for(int j=0;j<applyNoticeLists.size();j++){
						if(applyNoticeLists.get(j).getCpMainID().equals(sso.getPropertySafelyAsString("CpMainiD", ""))){
							ArrayList<ApplyNoticeMain> applyNoticeMains=applyNoticeLists.get(j).getApplyNoticeMains();
							
							ApplyNoticeMain applyNoticeMain =new ApplyNoticeMain();
							
							applyNoticeMain.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
							applyNoticeMain.setAnswerStatus(Integer.parseInt(sso.getPropertySafelyAsString("ReplyStatus", "0")));
							applyNoticeMain.setDetail(sso.getPropertySafelyAsString("Body", ""));
							applyNoticeMain.setID(sso.getPropertySafelyAsString("ID", ""));
							applyNoticeMain.setTitle(sso.getPropertySafelyAsString("Title", ""));
							applyNoticeMain.setViewDate(sso.getPropertySafelyAsString("ViewDate", ""));
							applyNoticeMain.setSendType(Integer.parseInt(sso.getPropertySafelyAsString("SendType", "0")));
							applyNoticeMain.setType(Integer.parseInt(sso.getPropertySafelyAsString("MouldType", "0")));
							
							applyNoticeMains.add(applyNoticeMain);
							
							applyNoticeLists.get(j).setApplyNoticeMains(applyNoticeMains);
						}
					}
				}
			}
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				// For this method the page total comes from Table2 Column1, not from tabInfo, and
				// it is copied onto every company.
				if(propertyInfo.getName().equals("Table2")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					for(int j=0;j<applyNoticeLists.size();j++){
						
						applyNoticeLists.get(j).setCount(Integer.parseInt(sso.getPropertySafelyAsString("Column1", "0")));
					}
					
					
				}
			}
			
			
			
			
			
			
		}
		
		
		return applyNoticeLists;
	}


	/**
	 * There are three outcomes. A failed call returns null. A response without "CpName" returns an
	 * empty ApplyNoticeMain. Otherwise the result is filled from the first row only.
	 */
	public static ApplyNoticeMain GetCpMsgEmailSendLogByID(String NoticeID,
			int PaMainID,String Code) {
		ApplyNoticeMain applyNoticeMain =new ApplyNoticeMain();
		
		String MethodName="GetCpMsgEmailSendLogByID";

		HashMap<String,Object> hmInput=new HashMap<String,Object>();
		hmInput.put("id", NoticeID);
		hmInput.put("paMainID", PaMainID);
		hmInput.put("code", Code);
		
		SoapObject resultSetNew=GetWebServiceResult(MethodName,hmInput);
		
		if(resultSetNew==null){
			applyNoticeMain=null;
		}else if(resultSetNew.toString().indexOf("CpName")!=-1){
			SoapObject resultSet=(SoapObject)resultSetNew.getProperty(0);
			resultSet=(SoapObject) resultSet.getProperty(1);
			SoapObject dataSet=(SoapObject)resultSet.getProperty(0);
			
			// Only property 0 is read. Any further rows in the response are ignored.
			SoapObject sso= (SoapObject)dataSet.getProperty(0);
			
			applyNoticeMain.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
			applyNoticeMain.setAnswerStatus(Integer.parseInt(sso.getPropertySafelyAsString("ReplyStatus", "0")));
			applyNoticeMain.setDetail(sso.getPropertySafelyAsString("Body", ""));
			applyNoticeMain.setID(sso.getPropertySafelyAsString("ID", ""));
			applyNoticeMain.setSendType(Integer.parseInt(sso.getPropertySafelyAsString("SendType", "0")));
			applyNoticeMain.setTitle(sso.getPropertySafelyAsString("Title", ""));
			applyNoticeMain.setType(Integer.parseInt(sso.getPropertySafelyAsString("MouldType", "")));
			applyNoticeMain.setUniqueID(sso.getPropertySafelyAsString("UniqueID", ""));
			applyNoticeMain.setApplyFormLogID(sso.getPropertySafelyAsString("ApplyFormLogID", ""));
		}

		
		
		return applyNoticeMain;
	}
	
	/**
	 * The server reply is read as an integer at property 0. A null result (through the
	 * NullPointerException), a missing property, or non-numeric text is caught and turned into -3.
	 */
	public static int UpdateApplyFormLogReplyStatus(String CpMsgEmailSendLogID,String ApplyFormLogID,
			String RankID,int ReplySatus,String Code,int PaMainID){
		String MethodName="UpdateApplyFormLogReplyStatus";
		
		HashMap<String,Object> hmInput=new HashMap<String,Object>();
		hmInput.put("CpMsgEmailSendLogID", CpMsgEmailSendLogID);
		hmInput.put("ApplyFormLogID", ApplyFormLogID);
		hmInput.put("RankID", RankID);
		// The key "ReplySatus" is sent exactly as spelled here.
		hmInput.put("ReplySatus", ReplySatus);
		hmInput.put("paMainID", PaMainID);
		hmInput.put("code", Code);
		
		SoapObject resultSetNew=GetWebServiceResult(MethodName,hmInput);
		
		try{
			return Integer.parseInt(resultSetNew.getPropertyAsString(0));
		}catch (Exception e) {
			return -3;
		}
		
	}
	
}
