package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.bean.ApplyLogWish;
import com.zendaza.wutongguo.bean.ApplyLogWutongguo;
import com.zendaza.wutongguo.bean.ApplyProcessStatus;
import com.zendaza.wutongguo.bean.ApplyProcessWutongguo;
import com.zendaza.wutongguo.bean.PaMain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Webservice {
	private static final String NAMESPACE = "http://www.jobsite.example/";
	private static String URL = "http://webservice.jobsite.example/MobileService.asmx";
	
	private static int intRetryTime=0;
	
	
	public static SoapObject GetWebServiceResult(String MethodName,HashMap<String,Object> htInput){
		String soapAction      = NAMESPACE + MethodName; //声明SOAP Action
		//通过SoapObject指定调用的方法
		SoapObject soapObject  = new SoapObject(NAMESPACE, MethodName);
		//将参数加载到客户端
		for (Map.Entry<String, Object> entry : htInput.entrySet()) {
		    soapObject.addProperty(entry.getKey(), entry.getValue());
		}		
		SoapObject bodyOut =null;
		//通过SoapSerializationEnvelope指定SOAP协议版本
		SoapSerializationEnvelope soapEnvolpe =new SoapSerializationEnvelope(SoapEnvelope.VER11); 
		//将参数通过SoapSerializationEnvelope对象传递
		soapEnvolpe.bodyOut=soapObject;
		soapEnvolpe.dotNet = true;//设置是否调用的是.Net开发的WebService
		soapEnvolpe.setOutputSoapObject(soapObject);
		//建立httpTranstionse对象
		HttpTransportSE httpTranstion = new HttpTransportSE(URL);
		httpTranstion.debug = true;
		//使用call方法调用WebService方法
		
		try {
			httpTranstion.call(soapAction, soapEnvolpe);
		    intRetryTime = 0; 
		} catch (IOException e) {			
			if (intRetryTime<3){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				intRetryTime=intRetryTime+1;
				return GetWebServiceResult(MethodName,htInput);
			}else{
				intRetryTime = 0;
				return bodyOut;
			}
		} catch (XmlPullParserException e) {
			return bodyOut;
		}
		
		//通过bodyIn获得服务方法返回的SOAP消息实体
		try{
			bodyOut = (SoapObject)soapEnvolpe.bodyIn;
		}catch (Exception e){
			bodyOut = null;			
		}
		return bodyOut;
	}
	
	public static int RegisterEmail(String Email,String Password){
		String MethodName = "RegisterEmail";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("email", Email);
    	hmInput.put("password", Password);
    	hmInput.put("registermod", 4);   	
    	hmInput.put("ip", "");

    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		int result = -3;
    	try{
    		result = Integer.parseInt(SoapResult.getPropertyAsString(0));
    	}catch (Exception e){
    		result = -3;
    	}		
    	return result;
	}
	
	public static int RegisterMobile(String Mobile,String Password,String CheckCode){
		String MethodName = "RegisterMobile";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("mobile", Mobile);
    	hmInput.put("mobileCheckCode", CheckCode);
    	hmInput.put("password", Password);
    	hmInput.put("registermod", 4);   	
    	hmInput.put("ip", "");

    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		int result = -3;
    	try{
    		result = Integer.parseInt(SoapResult.getPropertyAsString(0));
    	}catch (Exception e){
    		result = -3;
    	}		
    	return result;
	}
	
	public static String GetPaAddDate(int paMainID){
		String MethodName = "GetPaAddDate";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("paMainID", paMainID);
    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		String result = "-3";
    	try{
    		result = SoapResult.getPropertyAsString(0);
    	}catch (Exception e){
    		result="-3";
    	}		
    	return result;	
	}
	
	public static int Login(String UserName,String Password){
		String MethodName = "LoginNew";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("autoLogin", 1);
    	hmInput.put("browser", "AndroidApp");
    	hmInput.put("userName", UserName);
    	hmInput.put("passWord", Password);
    	hmInput.put("ip", "");
    	if (Common.isMobileNO(UserName)){
    		hmInput.put("loginFrom", 32);
    	}else{
    		hmInput.put("loginFrom", 31);
    	}
    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		int result = -3;
    	try{
    		result = Integer.parseInt(SoapResult.getPropertyAsString(0));
    	}catch (Exception e){
    		result = -3;
    	}		
    	return result;	
	}
	
	public static String GetMobileCheckCode(String Mobile){
		String MethodName = "GetMobileCheckCode";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("strMobile", Mobile);
    	hmInput.put("ip", "");
		SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		String result="-3";
    	try{
    		result = SoapResult.getPropertyAsString(0);
    	}catch (Exception e){
    		result="-3";
    	}		
    	return result;			
	}
	
	public static String UpdateMobileCheckCode(String Mobile,int PaMainID,String code){
		String MethodName = "UpdateMobileCheckCode";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("mobile", Mobile);
    	hmInput.put("paMainID", PaMainID);
    	hmInput.put("code", code);
    	hmInput.put("ip", "");
		SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		String result="-3";
    	try{
    		result = SoapResult.getPropertyAsString(0);
    	}catch (Exception e){
    		result="-3";
    	}		
    	return result;			
	}
	
	public static int UpdatePassword(int PaMainID,String Password,String OldPassword,String Code){
		String MethodName = "UpdatePassword";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("paMainID", PaMainID);
    	hmInput.put("Password", Password);
    	hmInput.put("passwordOld", OldPassword);
    	hmInput.put("code", Code);
    	hmInput.put("ip", "");
    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		int result = -3;
    	try{
    		result = Integer.parseInt(SoapResult.getPropertyAsString(0));
    	}catch (Exception e){
    		InsertErrorLog("NetError",e.toString(),PaMainID);
    		result = -3;
    	}		
    	return result;	
	}
	
	public static int UpdateUserName(int PaMainID,String Username,String Password,String Code){
		String MethodName = "UpdateUserName";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("paMainID", PaMainID);
    	hmInput.put("Username", Username);
    	hmInput.put("Password", Password);
    	hmInput.put("code", Code);
    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		int result = -3;
    	try{
    		result = Integer.parseInt(SoapResult.getPropertyAsString(0));
    	}catch (Exception e){
    		result = -3;
    	}		
    	return result;		
	}
	
	public static int UpdatePamainByMobile(int PaMainID,String Mobile,String VerifyCode,String Password,String Code){
		String MethodName = "UpdatePamainByMobile";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("paMainID", PaMainID);
    	hmInput.put("mobile", Mobile);
    	hmInput.put("verifyCode", VerifyCode);
    	hmInput.put("password", Password);
    	hmInput.put("code", Code);
    	hmInput.put("ip", "");
    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		int result = -3;
    	try{
    		result = Integer.parseInt(SoapResult.getPropertyAsString(0));
    	}catch (Exception e){
    		result = -3;
    	}		
    	return result;		
	}
	
	public static PaMain GetPaMainInfoByID(int PaMainID,String Code){
		PaMain paMain = new PaMain();
		String MethodName = "GetPaMainInfoByID";
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("paMainID", PaMainID);
    	hmInput.put("code", Code);
    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
    	if (SoapResult==null){
    		paMain = null;
    	}else{    		
	    	if (SoapResult.toString().indexOf("Email")==-1){
	    		paMain = null;
	    	}else{
	    		SoapObject SoapObj = (SoapObject)SoapResult.getProperty(0);	    		
	    		SoapObject SoapObj1 = (SoapObject)SoapObj.getProperty(1);
	    		SoapObject SoapObj2 = (SoapObject)SoapObj1.getProperty(0);
	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(0);	    		
	    		paMain.setEmail(SoapChild.getPropertySafelyAsString("Email", ""));
	    		paMain.setHasPhoto(Common.toBoolean(SoapChild.getPropertySafelyAsString("HasPhoto", "0")));
	    		paMain.setID(Integer.parseInt(SoapChild.getPropertySafelyAsString("id", "0")));
	    		paMain.setIsBindWx(Common.toBoolean(SoapChild.getPropertySafelyAsString("IsBindWx", "0")));
	    		if (SoapChild.getPropertySafelyAsString("MobileVerifyDate", "").equals("")){
	    			paMain.setIsMobileVerify(false);
	    		}else{
	    			paMain.setIsMobileVerify(true);
	    		}	    		
	    		paMain.setMobile(SoapChild.getPropertySafelyAsString("Mobile", ""));	    		
	    		paMain.setName(SoapChild.getPropertySafelyAsString("Name", ""));
	    		paMain.setPhotoProcess(SoapChild.getPropertySafelyAsString("PhotoProcess", ""));
	    	}
    	}
    	return paMain;    	
	}
	
	public static ArrayList<ApplyLogWutongguo> GetApplyFormLogByPaMainID(int PaMainID,int PageNo,String Code){
		String MethodName = "GetApplyFormLogByPaMainID";
		ArrayList<ApplyLogWutongguo> arrApplyLogs = new ArrayList<ApplyLogWutongguo>();
		HashMap<String,Object> hmInput = new HashMap<String,Object>();
    	hmInput.put("paMainID", PaMainID);
    	hmInput.put("pageNo", PageNo);
    	hmInput.put("code", Code);
    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
    	if (SoapResult==null){
    		arrApplyLogs = null;
    	}else{
	    	if (SoapResult.toString().indexOf("CpBrochureName")==-1){
	    		arrApplyLogs = new ArrayList<ApplyLogWutongguo>();
	    	}else{
	    		SoapObject SoapObj = (SoapObject)SoapResult.getProperty(0);
	    		SoapObject SoapObj1 = (SoapObject)SoapObj.getProperty(1);
	    		SoapObject SoapObj2 = (SoapObject)SoapObj1.getProperty(0);
	    	    for (int i=0;i<SoapObj2.getPropertyCount();i++){
	    	    	PropertyInfo pi = new PropertyInfo();
	    	    	SoapObj2.getPropertyInfo(i,pi);
	    	    	if (pi.getName().equals("dtBrochure") || pi.getName().equals("Table")){
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);
	    	    		ApplyLogWutongguo appApplyLog = new ApplyLogWutongguo();
	    	    		appApplyLog.setID(SoapChild.getPropertySafelyAsString("CpBrochureName", ""));
	    	    		appApplyLog.setBrochureName(SoapChild.getPropertySafelyAsString("CpBrochureName", ""));
	    	    		appApplyLog.setCpBrochureID(SoapChild.getPropertySafelyAsString("CpBrochureID", ""));
	    	    		appApplyLog.setCpBrochureSecondID(SoapChild.getPropertySafelyAsString("SecondID", ""));
	    	    		appApplyLog.setCpMainID(SoapChild.getPropertySafelyAsString("CompanyID", ""));
	    	    		appApplyLog.setCpMainSecondID(SoapChild.getPropertySafelyAsString("CpSecondID", ""));
	    	    		appApplyLog.setCpName(SoapChild.getPropertySafelyAsString("CompanyName", ""));	    	    		
	    	    		arrApplyLogs.add(appApplyLog);
	    	    	}	    	         	    	    	
	    	    	if (pi.getName().equals("Table6")){//用于获取该校招会投递的简历数量
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);
	    	    		for (int j=0;j<arrApplyLogs.size();j++){
	    	    			arrApplyLogs.get(j) .setCount(Common.toInt(SoapChild.getPropertySafelyAsString("BrochureCnt", ""),0));
	    	    		}
	    	    	}
	    	    	
	    	    }	    	    
	    	    for (int i=0;i<SoapObj2.getPropertyCount();i++){
	    	    	PropertyInfo pi = new PropertyInfo();
	    	    	SoapObj2.getPropertyInfo(i,pi);
	    	    	if (pi.getName().equals("dtLog") || pi.getName().equals("Table1")){
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);
	    	    		for (int j=0;j<arrApplyLogs.size();j++){
	    	    			ApplyLogWutongguo entApplyLog = arrApplyLogs.get(j);
	    	    			if (entApplyLog .getCpBrochureID().equals(SoapChild.getPropertySafelyAsString("CpBrochureID", ""))){
	    	    				ArrayList<ApplyLogWish> arrWishes = entApplyLog .getArrWishes();	    	    				
	    	    				ApplyLogWish appApplyLogWish = new ApplyLogWish();
	    	    				appApplyLogWish.setApplyFormLogID(SoapChild.getPropertySafelyAsString("ID", ""));
	    	    				appApplyLogWish.setDeptName(SoapChild.getPropertySafelyAsString("CpDeptName", ""));
	    	    				appApplyLogWish.setJobName(SoapChild.getPropertySafelyAsString("JobName", ""));
	    	    				appApplyLogWish.setWishNo(SoapChild.getPropertySafelyAsString("WishNo", ""));	    	    				
	    	    				appApplyLogWish.setRecentProcessID(SoapChild.getPropertySafelyAsString("CpProcessID", ""));
	    	    				appApplyLogWish.setJobID(SoapChild.getPropertySafelyAsString("JobID", ""));
	    	    				appApplyLogWish.setBrochureID(SoapChild.getPropertySafelyAsString("SecondID", ""));
	    	    				appApplyLogWish.setIsEnd(Common.toBoolean(SoapChild.getPropertySafelyAsString("IsEnd", "")));	    	    				
	    	    				appApplyLogWish.setJobSecondID(SoapChild.getPropertySafelyAsString("JobSecondID", ""));
	    	    				appApplyLogWish.setProcessViewDate(SoapChild.getPropertySafelyAsString("ProcessViewDate", ""));
	    	    				appApplyLogWish.setProcessCount(Common.toInt(SoapChild.getPropertySafelyAsString("ProcessCount", ""),0));
	    	    				appApplyLogWish.setApplyDate(Common.StringToDate(SoapChild.getPropertySafelyAsString("CreateDate", "")));
	    	    				appApplyLogWish.setApplyStatus(Common.toInt(SoapChild.getPropertySafelyAsString("ApplyStatus", ""),-1));	    
	    	    				appApplyLogWish.setJobStatus(Common.toInt(SoapChild.getPropertySafelyAsString("JobStatus", ""),0));
	    	    				arrWishes.add(appApplyLogWish);
	    	    				entApplyLog.setArrWishes(arrWishes);
	    	    				arrApplyLogs.set(j, entApplyLog);
	    	    			}
	    	    		}
	    	    	}	    	    		    	    							
	    	    	if (pi.getName().equals("dtRecommendLog")){
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);
	    	    		for (int j=0;j<arrApplyLogs.size();j++){
	    	    			ApplyLogWutongguo entApplyLog = arrApplyLogs.get(j);
	    	    			ArrayList<ApplyLogWish> arrWishes = entApplyLog .getArrWishes();
	    	    			for (int k=0;k<arrWishes.size();k++){
	    	    				ApplyLogWish appApplyLogWish = arrWishes.get(k);
	    	    				if (appApplyLogWish.getApplyFormLogID().equals(SoapChild.getPropertySafelyAsString("ApplyFormLogID", ""))){
	    	    					appApplyLogWish.setRecommendJobName(SoapChild.getPropertySafelyAsString("JobName", ""));
	    	    				}
	    	    				arrWishes.set(k, appApplyLogWish);
	    	    			}
	    	    			entApplyLog.setArrWishes(arrWishes);
	    	    			arrApplyLogs.set(j, entApplyLog);
	    	    		}
	    	    	}
	    	    }
	    	    
	    	    for (int i=0;i<SoapObj2.getPropertyCount();i++){
	    	    	PropertyInfo pi = new PropertyInfo();
	    	    	SoapObj2.getPropertyInfo(i,pi);
	    	    	if (pi.getName().equals("dtProcess") || pi.getName().equals("Table2")){
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);
	    	    		for (int j=0;j<arrApplyLogs.size();j++){
	    	    			ApplyLogWutongguo entApplyLog = arrApplyLogs.get(j);	    	    			
	    	    			if (entApplyLog .getCpBrochureID().equals(SoapChild.getPropertySafelyAsString("CpBrochureID", ""))){
	    	    				ArrayList<ApplyProcessWutongguo> arrProcesses = entApplyLog.getArrProcesses();
	    	    				ApplyProcessWutongguo appApplyProcess = new ApplyProcessWutongguo();
	    	    				appApplyProcess.setID(SoapChild.getPropertySafelyAsString("ID", ""));
	    	    				appApplyProcess.setName(SoapChild.getPropertySafelyAsString("Name", ""));
	    	    				appApplyProcess.setStepNo(Integer.parseInt(SoapChild.getPropertySafelyAsString("OrderNo", "1")));
	    	    				arrProcesses.add(appApplyProcess);
	    	    				entApplyLog.setArrProcesses(arrProcesses);
	    	    				arrApplyLogs.set(j, entApplyLog);
	    	    			}
	    	    		}
	    	    	}	    	    			    	    				    	    
	    	    }
	    	    
	    	    for (int i=0;i<arrApplyLogs.size();i++){
	    	    	ArrayList<ApplyProcessWutongguo> arrProcesses = arrApplyLogs.get(i).getArrProcesses();	    	    	
	    	    	if (arrProcesses.size()>0){
	    	    		ApplyProcessWutongguo appApplyProcess = new ApplyProcessWutongguo();
	    	    		appApplyProcess.setName("");
	    	    		appApplyProcess.setRecentStep(arrProcesses.get(0).getRecentStep());
	    	    		appApplyProcess.setStatus(-1);
	    	    		appApplyProcess.setStepNo(0);
	    	    		appApplyProcess.setID("00000");
	    	    		appApplyProcess.setStepSize(arrProcesses.get(0).getStepSize());
	    	    		arrProcesses.add(0, appApplyProcess);
	    	    	}
	    	    	arrApplyLogs.get(i).setArrProcesses(arrProcesses);
	    	    }
	    	    
	    	    //追加职位地点
	    	    
	    	    for (int i=0;i<SoapObj2.getPropertyCount();i++){
	    	    	PropertyInfo pi = new PropertyInfo();
	    	    	SoapObj2.getPropertyInfo(i,pi);	    	    	
	    	    	if (pi.getName().equals("Table7")){
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);
	    	    		for (int j=0;j<arrApplyLogs.size();j++){
	    	    			ApplyLogWutongguo entApplyLog = arrApplyLogs.get(j);
	    	    			ArrayList<ApplyLogWish> arrWishes = entApplyLog .getArrWishes();
	    	    			for (int k=0;k<arrWishes.size();k++){
	    	    				ApplyLogWish appApplyLogWish = arrWishes.get(k);
	    	    				if (appApplyLogWish.getJobID().equals(SoapChild.getPropertySafelyAsString("JobID", ""))){
	    	    					appApplyLogWish.setJobPlace(appApplyLogWish.getJobPlace()+" "+SoapChild.getPropertySafelyAsString("Abbr", ""));
	    	    				}
	    	    			}
	    	    		}
	    	    	}
	    	    }
	    	    
	    	    ArrayList<ApplyProcessStatus> arrProcessStatused= new ArrayList<ApplyProcessStatus>();
	    	    for (int i=0;i<SoapObj2.getPropertyCount();i++){
	    	    	PropertyInfo pi = new PropertyInfo();
	    	    	SoapObj2.getPropertyInfo(i,pi);
	    	    	if (pi.getName().equals("dtDate") || pi.getName().equals("Table5")){
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);	    	    		
	    	    		ApplyProcessStatus appApplyProcessStatus = new ApplyProcessStatus();
	    	    		appApplyProcessStatus.setApplyFormLogID(SoapChild.getPropertySafelyAsString("ApplyFormLogID", ""));
	    	    		appApplyProcessStatus.setCpProcessID(SoapChild.getPropertySafelyAsString("CpProcessIDPrev", ""));
	    	    		appApplyProcessStatus.setCpProcessID2(SoapChild.getPropertySafelyAsString("CpProcessID", ""));
	    	    		appApplyProcessStatus.setAddDate(Common.StringToDate(SoapChild.getPropertySafelyAsString("AddDate", "")));
	    	    		arrProcessStatused.add(appApplyProcessStatus);
	    	    	}
	    	    }
	    	    for (int i=0;i<arrApplyLogs.size();i++){
	    	    	arrApplyLogs.get(i).setArrProcessStatus(arrProcessStatused);
	    	    }
	    	}
    	}
    	return arrApplyLogs;
	}
}
