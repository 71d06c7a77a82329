/*
 * Sends SOAP 1.1 requests to one remote endpoint through ksoap2 and turns the replies into
 * integers, strings or bean objects. GetWebServiceResult is the single transport: it packs an
 * ordered parameter map into an envelope, posts it, retries I/O failures, and returns the response
 * body or null. Nearly every other method names one remote operation, fills a LinkedHashMap so
 * that parameters keep their insertion order, and calls GetWebServiceResult. It then either parses
 * the first returned property as a status code or walks the returned dataset table by table, often
 * in several passes so that totals and parent rows exist before child rows attach. The only shared
 * mutable state is the static retry counter that every call reads and resets.
 */
package com.zendaza.wutongguo.base;

import android.util.Log;
import com.zendaza.wutongguo.bean.ApplyLogWish;
import com.zendaza.wutongguo.bean.ApplyLogWutongguo;
import com.zendaza.wutongguo.bean.ApplyNoticeList;
import com.zendaza.wutongguo.bean.ApplyNoticeMain;
import com.zendaza.wutongguo.bean.ApplyProcessStatus;
import com.zendaza.wutongguo.bean.ApplyProcessWutongguo;
import com.zendaza.wutongguo.bean.AttentionSchoolList;
import com.zendaza.wutongguo.bean.BrandCpList;
import com.zendaza.wutongguo.bean.BrandMain;
import com.zendaza.wutongguo.bean.Brochure;
import com.zendaza.wutongguo.bean.BrochureAttachment;
import com.zendaza.wutongguo.bean.BrochureMain;
import com.zendaza.wutongguo.bean.BrochureNewList;
import com.zendaza.wutongguo.bean.CpBrochureList;
import com.zendaza.wutongguo.bean.CpBrochureSearch;
import com.zendaza.wutongguo.bean.CpImageList;
import com.zendaza.wutongguo.bean.CpImageMain;
import com.zendaza.wutongguo.bean.CpMain;
import com.zendaza.wutongguo.bean.CpOtherList;
import com.zendaza.wutongguo.bean.CpPreachList;
import com.zendaza.wutongguo.bean.DialogMsg;
import com.zendaza.wutongguo.bean.Dictionary;
import com.zendaza.wutongguo.bean.FamousList;
import com.zendaza.wutongguo.bean.IndexMessageCnt;
import com.zendaza.wutongguo.bean.JobMain;
import com.zendaza.wutongguo.bean.JydsjMain;
import com.zendaza.wutongguo.bean.JydsjReport;
import com.zendaza.wutongguo.bean.LaucherImage;
import com.zendaza.wutongguo.bean.Major;
import com.zendaza.wutongguo.bean.PaMain;
import com.zendaza.wutongguo.bean.PreachRmList;
import com.zendaza.wutongguo.bean.PushMsgCount;
import com.zendaza.wutongguo.bean.RmMain;
import com.zendaza.wutongguo.bean.SchoolList;
import com.zendaza.wutongguo.bean.SchoolMain;
import com.zendaza.wutongguo.bean.ShareInfo;
import com.zendaza.wutongguo.bean.ThirdLogin;
import com.zendaza.wutongguo.bean.Top500List;
import com.zendaza.wutongguo.bean.VersionInfo;
import com.zendaza.wutongguo.http.ServerHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Webservice {
	/**
	 * Used twice per request: as the namespace of the SoapObject that names the operation, and,
	 * with the method name appended directly, as the SOAPAction value. The operation name passed
	 * to GetWebServiceResult must therefore match the remote operation exactly, and the plain
	 * concatenation relies on this constant ending in a slash.
	 */
	private static final String NAMESPACE = "http://www.jobsite.example/";
	/**
	 * Resolved once through ServerHost.of when the class is initialised; every HttpTransportSE
	 * built in GetWebServiceResult posts to this value, so changing the endpoint at runtime means
	 * reassigning this static field before the next call.
	 */
	private static String URL = ServerHost.of("https://webservice.jobsite.example/MobileService.asmx");
	
	/**
	 * Number of retries already made for the failing request in progress. It is a single static
	 * field shared by every caller and every method in this class, not one per request; each way
	 * out of GetWebServiceResult sets it back to 0, so the next request starts with a full retry
	 * budget.
	 */
	private static int intRetryTime=0;
	
	
	/**
	 * Sends one request and returns the response body, or null after any failure, so callers only
	 * ever test for null. Map iteration order becomes SOAP parameter order, which is why every
	 * caller passes a LinkedHashMap. Trace of a dead network: attempt 1 fails with the counter at
	 * 0, sleeps, counter becomes 1, recurses; attempts 2 and 3 raise it to 2 and 3; attempt 4
	 * fails with the counter at 3, which is not below 3, so it resets and null returns. That is
	 * four attempts and about three seconds of sleeping.
	 */
	public static SoapObject GetWebServiceResult(String MethodName,HashMap<String,Object> htInput){
		// NAMESPACE plus the operation name, with no separator added, is the SOAPAction sent on
		// the HTTP request; the same MethodName also names the SoapObject below, so both stay in
		// step.
		String soapAction      = NAMESPACE + MethodName; //声明SOAP Action
		//通过SoapObject指定调用的方法
		SoapObject soapObject  = new SoapObject(NAMESPACE, MethodName);
		//将参数加载到客户端
		for (Map.Entry<String, Object> entry : htInput.entrySet()) {
		    // Each map entry becomes one property named by its key. An empty map sends the
		    // operation with no parameters at all, as GetSiteHotKeyword, GetVersionInfo and
		    // GetIndexJydsjMain do.
		    soapObject.addProperty(entry.getKey(), entry.getValue());
		}		
		// Stays null unless the call completes and bodyIn turns out to be a SoapObject, so every
		// early return below hands the caller null without any further setup.
		SoapObject bodyOut =null;
		//通过SoapSerializationEnvelope指定SOAP协议版本
		SoapSerializationEnvelope soapEnvolpe =new SoapSerializationEnvelope(SoapEnvelope.VER11); 
		//将参数通过SoapSerializationEnvelope对象传递
		soapEnvolpe.bodyOut=soapObject;
		soapEnvolpe.dotNet = true;//设置是否调用的是.Net开发的WebService
		soapEnvolpe.setOutputSoapObject(soapObject);
		//建立httpTranstionse对象
		HttpTransportSE httpTranstion = new HttpTransportSE(URL);
		// With debug on, ksoap2 keeps dumps of the request and response text on the transport
		// object; nothing in this class reads them afterwards.
		httpTranstion.debug = true;
		//使用call方法调用WebService方法
		
		try {
			// Blocks the calling thread for the whole round trip, and for the retries and sleeps
			// below; Android does not allow network I/O on the main thread, so every method in
			// this class has to be called from a background thread.
			httpTranstion.call(soapAction, soapEnvolpe);
		    // A completed call clears the counter, which also ends a retry chain started by an
		    // earlier failure of this same request.
		    intRetryTime = 0; 
		} catch (IOException e) {			
			// Retries are allowed while fewer than three have been made; with three already made,
			// the next I/O failure falls to the else branch and gives up.
			if (intRetryTime<3){
				try {
					// Pauses one second between attempts; the total delay before giving up is
					// therefore about three seconds plus the time of four failed requests.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					// Catching InterruptedException clears the thread's interrupt flag, so it is
					// set again here so that code further up the stack can still see the
					// interruption; the request is then abandoned without further retries.
					Thread.currentThread().interrupt();
					intRetryTime = 0;
					return bodyOut;
				}
				// Incremented before recursing so that the nested attempt sees the new total and
				// the depth of recursion is capped at four frames.
				intRetryTime=intRetryTime+1;
				// Re-sends the same operation with the same map; whatever the nested attempt
				// returns, a body or null, is returned unchanged by this frame.
				return GetWebServiceResult(MethodName,htInput);
			}else{
				// Retry budget used up: the counter is reset so the next request, from any caller,
				// starts at zero, and failure is reported as null.
				intRetryTime = 0;
				return bodyOut;
			}
		} catch (XmlPullParserException e) {
			// A reply that cannot be parsed as XML is not retried at all; the counter is reset and
			// null is returned straight away.
			intRetryTime = 0;
			return bodyOut;
		}
		
		//通过bodyIn获得服务方法返回的SOAP消息实体
		try{
			// bodyIn holds whatever ksoap2 parsed from the response body. When it is not a
			// SoapObject, for example a SOAP fault object, the cast throws and the catch turns the
			// outcome into null, so a fault looks to callers exactly like a network failure.
			bodyOut = (SoapObject)soapEnvolpe.bodyIn;
		}catch (Exception e){
			bodyOut = null;			
		}
		return bodyOut;
	}
	
	/**
	 * Registers an account by email and returns the service's integer reply, or -3 when the call
	 * fails or the first property is not an integer. The registermod value 4 and an empty ip
	 * string are sent unchanged on every call; the map order email, password, registermod, ip is
	 * the order on the wire.
	 */
	public static int RegisterEmail(String Email,String Password){
		String MethodName = "RegisterEmail";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
    	hmInput.put("email", Email);
    	hmInput.put("password", Password);
    	hmInput.put("registermod", 4);   	
    	hmInput.put("ip", "");

    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
		int result = -3;
    	try{
    		// A null SoapResult makes this line throw a NullPointerException, which the catch
    		// below folds into -3 exactly like a non-numeric reply, so -3 covers both network
    		// failure and unexpected text; every integer-returning method below uses this same
    		// pattern.
    		result = Integer.parseInt(SoapResult.getPropertyAsString(0));
    	}catch (Exception e){
    		result = -3;
    	}		
    	return result;
	}
	
	/**
	 * Same contract as RegisterEmail: integer reply or -3. The SMS check code is put between
	 * mobile and password, and that put order is the parameter order sent.
	 */
	public static int RegisterMobile(String Mobile,String Password,String CheckCode){
		String MethodName = "RegisterMobile";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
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
	
	/**
	 * Returns the first response property as raw text, or the string "-3" on any failure; callers
	 * get text, so a failure must be recognised by comparing strings rather than integers.
	 */
	public static String GetPaAddDate(int paMainID){
		String MethodName = "GetPaAddDate";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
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
	
	/**
	 * Calls the LoginNew operation and returns its integer reply, or -3 on failure. autoLogin 1,
	 * the browser label and an empty ip are fixed; only loginFrom varies with the shape of the
	 * user name.
	 */
	public static int Login(String UserName,String Password){
		String MethodName = "LoginNew";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
    	hmInput.put("autoLogin", 1);
    	hmInput.put("browser", "AndroidApp");
    	hmInput.put("userName", UserName);
    	hmInput.put("passWord", Password);
    	hmInput.put("ip", "");
    	// Common.isMobileNO decides the loginFrom value: 32 is sent when it accepts the user name
    	// as a mobile number, 31 for any other user name.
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
	
	/**
	 * Asks the service for a check code for the given mobile and returns the reply text, or "-3"
	 * when the call fails or no first property can be read.
	 */
	public static String GetMobileCheckCode(String Mobile){
		String MethodName = "GetMobileCheckCode";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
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
	
	/**
	 * Sends mobile, account ID and code with an empty ip, and returns the reply text or "-3"; the
	 * parameter order follows the puts.
	 */
	public static String UpdateMobileCheckCode(String Mobile,int PaMainID,String code){
		String MethodName = "UpdateMobileCheckCode";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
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
	
	/**
	 * Returns the service's integer reply, or -3. Unlike its siblings, a failure also reports the
	 * exception text through InsertErrorLog, which is a second blocking network call with its own
	 * retries and its own use of the shared retry counter.
	 */
	public static int UpdatePassword(int PaMainID,String Password,String OldPassword,String Code){
		String MethodName = "UpdatePassword";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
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
    		// The error is reported as type "NetError" with the account ID before falling back to
    		// -3; InsertErrorLog catches its own exceptions, so the logging step cannot change the
    		// value returned here.
    		InsertErrorLog("NetError",e.toString(),PaMainID);
    		result = -3;
    	}		
    	return result;	
	}
	
	/**
	 * Sends account ID, new user name, password and code, with no ip parameter; returns the
	 * integer reply or -3.
	 */
	public static int UpdateUserName(int PaMainID,String Username,String Password,String Code){
		String MethodName = "UpdateUserName";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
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
	
	/**
	 * Sends account ID, mobile, verify code, password and code with an empty ip; returns the
	 * integer reply or -3 on any failure.
	 */
	public static int UpdatePamainByMobile(int PaMainID,String Mobile,String VerifyCode,String Password,String Code){
		String MethodName = "UpdatePamainByMobile";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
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
	
	/**
	 * Returns null both when the call fails and when the response text lacks "Email", so callers
	 * cannot tell a network failure from a rejected code. Otherwise it fills a PaMain from the
	 * first row of the returned table.
	 */
	public static PaMain GetPaMainInfoByID(int PaMainID,String Code){
		PaMain paMain = new PaMain();
		String MethodName = "GetPaMainInfoByID";
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
    	hmInput.put("paMainID", PaMainID);
    	hmInput.put("code", Code);
    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
    	if (SoapResult==null){
    		paMain = null;
    	}else{    		
	    	// The marker test searches the whole printed response, so any occurrence of the text,
	    	// including inside another value, counts as present; the same cheap presence test
	    	// gates parsing in most methods below.
	    	if (SoapResult.toString().indexOf("Email")==-1){
	    		paMain = null;
	    	}else{
	    		// Descends from the first property to its second child, then to that child's first
	    		// child, which holds the table rows as named properties; this three-step descent
	    		// recurs in nearly every parser in this class and only the first row is used here.
	    		SoapObject SoapObj = (SoapObject)SoapResult.getProperty(0);	    		
	    		SoapObject SoapObj1 = (SoapObject)SoapObj.getProperty(1);
	    		SoapObject SoapObj2 = (SoapObject)SoapObj1.getProperty(0);
	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(0);	    		
	    		// getPropertySafelyAsString returns the supplied default when a column is absent,
	    		// so missing fields become an empty string or "0" instead of raising an exception.
	    		paMain.setEmail(SoapChild.getPropertySafelyAsString("Email", ""));
	    		paMain.setHasPhoto(Common.toBoolean(SoapChild.getPropertySafelyAsString("HasPhoto", "0")));
	    		// The "0" fallback keeps parseInt working when id is absent; a present but
	    		// non-numeric value still throws out of the method uncaught.
	    		paMain.setID(Integer.parseInt(SoapChild.getPropertySafelyAsString("id", "0")));
	    		paMain.setIsBindWx(Common.toBoolean(SoapChild.getPropertySafelyAsString("IsBindWx", "0")));
	    		// Verification is inferred from presence alone: any non-empty MobileVerifyDate
	    		// marks the mobile as verified, an absent or empty one as not verified.
	    		if (SoapChild.getPropertySafelyAsString("MobileVerifyDate", "").equals("")){
	    			paMain.setIsMobileVerify(false);
	    		}else{
	    			paMain.setIsMobileVerify(true);
	    		}	    		
	    		paMain.setMobile(SoapChild.getPropertySafelyAsString("Mobile", ""));	    		
	    		paMain.setName(SoapChild.getPropertySafelyAsString("Name", ""));
	    		paMain.setPhotoProcess(SoapChild.getPropertySafelyAsString("PhotoProcess", ""));
	    		paMain.setZnwsFlag(SoapChild.getPropertySafelyAsString("ZnwsFlag", ""));
	    		paMain.setYpyxFlag(SoapChild.getPropertySafelyAsString("YpyxFlag", ""));
	    	}
    	}
    	return paMain;    	
	}
	
	/**
	 * Shortcut for the plain application log: it passes the operation name
	 * GetApplyFormLogByPaMainID to the general parser below.
	 */
	public static ArrayList<ApplyLogWutongguo> GetApplyFormLogByPaMainID(int PaMainID,int PageNo,String Code){
		return GetApplyFormLogByPaMainID("GetApplyFormLogByPaMainID", PaMainID, PageNo, Code);
	}

	/**
	 * An application log in the layout of GetApplyFormLogByPaMainID from the given method (the
	 * intelligent application's log comes in the same layout).
	 */
	public static ArrayList<ApplyLogWutongguo> GetApplyFormLogByPaMainID(String MethodName,int PaMainID,int PageNo,String Code){
		// Builds one ApplyLogWutongguo per brochure row, then in separate passes over the same
		// tables attaches wishes, recommended job names, process steps, a leading placeholder
		// step, job places and status dates. The passes are split so that every brochure exists
		// before any child row looks it up. Returns null when the call fails and an empty list
		// when no CpBrochureName appears.
		ArrayList<ApplyLogWutongguo> arrApplyLogs = new ArrayList<ApplyLogWutongguo>();
		HashMap<String,Object> hmInput = new LinkedHashMap<String,Object>();
    	hmInput.put("paMainID", PaMainID);
    	hmInput.put("pageNo", PageNo);
    	hmInput.put("code", Code);
    	SoapObject SoapResult = Webservice.GetWebServiceResult(MethodName, hmInput);
    	if (SoapResult==null){
    		arrApplyLogs = null;
    	}else{
	    	// Without any brochure row there is nothing for the other tables to attach to, so an
	    	// empty list is returned without walking the dataset.
	    	if (SoapResult.toString().indexOf("CpBrochureName")==-1){
	    		arrApplyLogs = new ArrayList<ApplyLogWutongguo>();
	    	}else{
	    		SoapObject SoapObj = (SoapObject)SoapResult.getProperty(0);
	    		SoapObject SoapObj1 = (SoapObject)SoapObj.getProperty(1);
	    		SoapObject SoapObj2 = (SoapObject)SoapObj1.getProperty(0);
	    	    for (int i=0;i<SoapObj2.getPropertyCount();i++){
	    	    	PropertyInfo pi = new PropertyInfo();
	    	    	SoapObj2.getPropertyInfo(i,pi);
	    	    	// Each role accepts either a named table or a default-named one, here
	    	    	// dtBrochure or Table, so both response layouts parse the same way; the later
	    	    	// passes pair dtLog with Table1, dtProcess with Table2 and dtDate with Table5.
	    	    	if (pi.getName().equals("dtBrochure") || pi.getName().equals("Table")){
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);
	    	    		ApplyLogWutongguo appApplyLog = new ApplyLogWutongguo();
	    	    		// The log's ID is filled from the brochure name, not from CpBrochureID;
	    	    		// the later passes match on getCpBrochureID, so the ID is not used for
	    	    		// joining here.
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
	    	    		// Sets BrochureCnt on every log created so far; because this runs inside
	    	    		// the same loop that creates logs, brochure rows that come after the
	    	    		// Table6 entry in the response do not receive the count.
	    	    		for (int j=0;j<arrApplyLogs.size();j++){
	    	    			arrApplyLogs.get(j) .setCount(Common.toInt(SoapChild.getPropertySafelyAsString("BrochureCnt", ""),0));
	    	    		}
	    	    	}
	    	    	
	    	    }	    	    
	    	    // Second pass: wish rows from dtLog or Table1 and recommended job names from
	    	    // dtRecommendLog, now that every brochure row has been turned into a log.
	    	    for (int i=0;i<SoapObj2.getPropertyCount();i++){
	    	    	PropertyInfo pi = new PropertyInfo();
	    	    	SoapObj2.getPropertyInfo(i,pi);
	    	    	if (pi.getName().equals("dtLog") || pi.getName().equals("Table1")){
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);
	    	    		for (int j=0;j<arrApplyLogs.size();j++){
	    	    			ApplyLogWutongguo entApplyLog = arrApplyLogs.get(j);
	    	    			// A wish row is added to every log whose CpBrochureID equals the row's
	    	    			// own; if two logs share a brochure ID, each receives a separate copy
	    	    			// of the wish.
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
	    	    				// ApplyStatus is given -1 as its fallback while the other numeric
	    	    				// fields fall back to 0, so a missing status stays distinguishable
	    	    				// from a status of 0.
	    	    				appApplyLogWish.setApplyStatus(Common.toInt(SoapChild.getPropertySafelyAsString("ApplyStatus", ""),-1));	    
	    	    				appApplyLogWish.setJobStatus(Common.toInt(SoapChild.getPropertySafelyAsString("JobStatus", ""),0));
	    	    				appApplyLogWish.setIconFlag(Common.toInt(SoapChild.getPropertySafelyAsString("IconFlag", ""),0));
	    	    				appApplyLogWish.setLabelFlag(Common.toInt(SoapChild.getPropertySafelyAsString("LabelFlag", ""),0));
	    	    				appApplyLogWish.setZnws(SoapChild.getPropertySafelyAsString("Znws", ""));
	    	    				arrWishes.add(appApplyLogWish);
	    	    				entApplyLog.setArrWishes(arrWishes);
	    	    				arrApplyLogs.set(j, entApplyLog);
	    	    			}
	    	    		}
	    	    	}	    	    		    	    							
	    	    	// Recommended job names are matched by ApplyFormLogID against wishes already
	    	    	// attached. This test sits in the same loop as the wish pass, so a
	    	    	// dtRecommendLog entry that precedes a dtLog entry in the response finds no
	    	    	// wish yet and sets nothing.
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
	    	    
	    	    // Third pass: process-step rows from dtProcess or Table2 are appended, in response
	    	    // order, to the step list of each log with the same CpBrochureID.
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
	    	    				// OrderNo falls back to "1" when absent; a present non-numeric
	    	    				// value throws from parseInt and out of the method.
	    	    				appApplyProcess.setStepNo(Integer.parseInt(SoapChild.getPropertySafelyAsString("OrderNo", "1")));
	    	    				arrProcesses.add(appApplyProcess);
	    	    				entApplyLog.setArrProcesses(arrProcesses);
	    	    				arrApplyLogs.set(j, entApplyLog);
	    	    			}
	    	    		}
	    	    	}	    	    			    	    				    	    
	    	    }
	    	    
	    	    // Every log with at least one step gets a placeholder step inserted at index 0:
	    	    // empty name, status -1, step 0, ID "00000", with RecentStep and StepSize copied
	    	    // from the first real step. Steps [A(1), B(2)] become [placeholder(0), A(1),
	    	    // B(2)]; logs with no steps are left empty.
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
	    	    	// Table7 rows add a job place to every wish, across all logs, that has the
	    	    	// same JobID: a space and the row's Abbr are appended to the wish's current
	    	    	// place text, so two rows for one job append two abbreviations in response
	    	    	// order.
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
	    	    
	    	    // Status-date rows are not matched to any brochure; they are gathered into one
	    	    // list and that same list object is handed to every log's setter.
	    	    ArrayList<ApplyProcessStatus> arrProcessStatused= new ArrayList<ApplyProcessStatus>();
	    	    for (int i=0;i<SoapObj2.getPropertyCount();i++){
	    	    	PropertyInfo pi = new PropertyInfo();
	    	    	SoapObj2.getPropertyInfo(i,pi);
	    	    	if (pi.getName().equals("dtDate") || pi.getName().equals("Table5")){
	    	    		SoapObject SoapChild = (SoapObject)SoapObj2.getProperty(i);	    	    		
	    	    		ApplyProcessStatus appApplyProcessStatus = new ApplyProcessStatus();
	    	    		appApplyProcessStatus.setApplyFormLogID(SoapChild.getPropertySafelyAsString("ApplyFormLogID", ""));
	    	    		// CpProcessIDPrev is stored through setCpProcessID and CpProcessID through
	    	    		// setCpProcessID2, so the setter names are shifted by one column relative
	    	    		// to the response.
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


	// 根据地区ID获取此地区所有大学
	public static ArrayList<SchoolList> GetDcSchoolByRegionID(String RegionID, String MajorType, String SchoolType, String KeyWord, int PageNo) {
		// Lists the schools of a region, filtered by major type, school type and keyword, one page
		// per call. Returns null on call failure, an empty list when no IsCampus text appears, and
		// otherwise one SchoolList per dtSchool entry, each carrying the total count read from the
		// first table.
		ArrayList<SchoolList> schoolLists = new ArrayList<SchoolList>();
		String MethodName = "GetDcSchoolByRegionIDNew";
		int SchoolCount = 0;

		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("regionID", RegionID);
		hmInput.put("majorType", MajorType);
		hmInput.put("schoolType", SchoolType);
		hmInput.put("keyWord", KeyWord);
		hmInput.put("pageNo", PageNo);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null)
			schoolLists = null;
		else {
			if (soapObjRet.toString().indexOf("IsCampus") == -1)
				schoolLists = new ArrayList<SchoolList>();
			else {
				SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
				SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
				SoapObject soapTable = (SoapObject) soapTableSub.getProperty(0);

				// The total is taken by position: whatever entry is first is read for Column1, and
				// the dtSchool rows after it receive that total, so the service must put the count
				// table first.
				for (int i = 0; i < soapTable.getPropertyCount(); i++) {
					// Each entry is cast to SoapObject before its name is checked, so every entry
					// in the table, not only dtSchool rows, has to be a nested object.
					SoapObject soapChilds = (SoapObject) soapTable.getProperty(i);
					PropertyInfo propertyInfo = new PropertyInfo();
					soapTable.getPropertyInfo(i, propertyInfo);
					if (i == 0) {
						SchoolCount = Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1","0"));
					} else if (propertyInfo.getName().equals("dtSchool")) {
						SchoolList schoolList = new SchoolList();
						schoolList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
						schoolList.setName(soapChilds.getPropertySafelyAsString("Name", ""));
						schoolList.setIsRm(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsRm", "")));
						schoolList.setIsCampus(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsCampus", "")));
						// The total school count from Column1 is stored through setPageSize on
						// every row rather than once on the list.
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

		// Fetches one school's details for this user through the GetDcSchoolByPaMainID operation,
		// including whether the user follows it. Returns null when the call fails or when no Name
		// text appears anywhere in the response.
		SchoolMain schoolMain = new SchoolMain();
		String MethodName = "GetDcSchoolByPaMainID";

		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("id", DcSchoolID);
		hmInput.put("paMainID", PaMainID);
		hmInput.put("code", Code);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null) {
			schoolMain = null;
		} else {
			if (soapObjRet.toString().indexOf("Name") == -1) {
				schoolMain = null;
			} else {
				SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
				SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
				SoapObject soapTable = (SoapObject) soapTableSub.getProperty(0);

				// Only the first row is read; any further rows in the table are ignored.
				SoapObject soapChilds = (SoapObject) soapTable.getProperty(0);
				schoolMain.setAddress(soapChilds.getPropertySafelyAsString("Address", ""));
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
		// Lists a school's preach events for the user. Returns null on call failure, an empty list
		// when no CpMainName appears, and otherwise one entry per table entry in response order,
		// without checking entry names.
		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();
		String MethodName = "GetCpPreachByDcSchoolID";

		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
					// The AddRess column, with that casing, feeds the place name; each occurrence
					// of the undecided-place word is expanded into the longer undecided-place
					// phrase.
					preachRmList.setPlaceName(soapChilds.getPropertySafelyAsString("AddRess", "").replace("待定", "地点待定"));
					preachRmList.setCpName(soapChilds.getPropertySafelyAsString("CpMainName", ""));
					preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					// The IsAttention column is stored as an integer status, 0 when absent or not
					// numeric.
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
		// Lists the recruitment fairs of a school for the user. Returns null on call failure, an
		// empty list when no RecruitmentName appears, else one entry per table entry.
		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();

		String MethodName = "GetRecruitmentByDcSchoolID";

		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
					// Every hyphen is removed from the stored ID, while IsSchool is computed from
					// the id column without stripping, so a negative value there still marks the
					// fair as a school fair.
					preachRmList.setID(soapChilds.getPropertySafelyAsString("ID", "").replace("-", ""));
					preachRmList.setPlaceName(soapChilds.getPropertySafelyAsString("PlaceName", ""));
					preachRmList.setCpName(soapChilds.getPropertySafelyAsString("RecruitmentName", ""));
					preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
					preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
					preachRmList.setStatus(Common.toInt(soapChilds.getPropertySafelyAsString("IsAttention", ""), 0));
					preachRmList.setIsSchool(Common.toInt(soapChilds.getPropertySafelyAsString("id", ""), 0) < 0 ? true : false);
					preachRmLists.add(preachRmList);
				}
			}
		}

		return preachRmLists;
	}

	// 添加关注
	public static int InsertPaAttention(int PaMainID, int AttentionType, String AttentionID, String Code) {
		// Adds a follow of the given attention type and ID. Returns the service's integer reply,
		// or -3 when the call fails or the reply is not an integer; the empty catch simply leaves
		// the initial -3.
		String MethodName = "InsertPaAttention";
		int result = -3;

		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("attentionType", AttentionType);
		hmInput.put("attentionID", AttentionID);
		hmInput.put("code", Code);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		try {
			result = Integer.parseInt(soapObjRet.getPropertyAsString(0));
		} catch (Exception ex) {
		}
		return result;
	}

	// 取消关注，成功返回1
	public static int DeletePaAttention(int PaMainID, int AttentionType, String AttentionID, String Code) {
		// Returns 1 whenever the reply parses as an integer, whatever that integer is, and -3
		// otherwise; the parsed value itself is thrown away.
		String MethodName = "DeletePaAttention";
		int result = -3;

		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("attentionType", AttentionType);
		hmInput.put("attentionID", AttentionID);
		hmInput.put("code", Code);

		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		try {
			Integer.parseInt(soapObjRet.getPropertyAsString(0));
			result = 1;
		} catch (Exception ex) {
		}

		return result;
	}

	// 获取宣讲会列表及学校列表
	public static HashMap<String, Object> GetCpPreach(int PaMainID, String RegionID, String IndustryID, String SchoolID, String DateType, String KeyWord, int PageNo,
			String Code) {
		// Returns a map with "SchoolList", school options of kind 2 from Table1, and
		// "PreachRmList", preach rows from Table2 each carrying the total from tbPreach, or null
		// when the call fails.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();
		ArrayList<Dictionary> schoolLists = new ArrayList<Dictionary>();
		SoapObject soapChilds;
		SoapObject soapTable;

		String MethodName = "GetCpPreach";
		int PreachCount = 0;

		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("paMainId", PaMainID);
		hmInput.put("regionID", RegionID);
		hmInput.put("industryID", IndustryID);
		hmInput.put("schoolID", SchoolID);
		hmInput.put("dateType", DateType);
		hmInput.put("keyWord", KeyWord);
		hmInput.put("pageNo", PageNo);
		hmInput.put("code", Code);
		hmInput.put("ip", "");
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null)
			hashMap = null;
		else {
			// Without AddRess in the text only the list is reset to empty; parsing still runs
			// afterwards, so the school options can be filled even when there are no preach rows.
			if (soapObjRet.toString().indexOf("AddRess") == -1)
				preachRmLists = new ArrayList<PreachRmList>();

			SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
			SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
			soapTable = (SoapObject) soapTableSub.getProperty(0);

			// 总记录数及学校列表
			for (int i = 0; i < soapTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				soapTable.getPropertyInfo(i, propertyInfo);
				// First pass reads the total and the school options, so PreachCount is known
				// before any preach row is built, whatever order the tables arrive in.
				if (propertyInfo.getName().equals("tbPreach")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
					PreachCount = Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1", "0"));
				}
				if (propertyInfo.getName().equals("Table1")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
					// Each school option becomes a Dictionary of ID, name and the kind value 2;
					// GetRecruitment uses 3 for its place options.
					schoolLists.add(new Dictionary(soapChilds.getPropertySafelyAsString("ID", ""), soapChilds.getPropertySafelyAsString("Name", ""), 2));
				}
			}

			for (int i = 0; i < soapTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				soapTable.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("Table2")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
					PreachRmList preachRmList = new PreachRmList();
					preachRmList.setCount(PreachCount);
					preachRmList.setID(soapChilds.getPropertySafelyAsString("ID", ""));
					// The place reads as the region in square brackets followed by the school:
					// region R and school S give "[R]S".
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

			// Both lists are put even when empty, so a caller holding a non-null map can read both
			// keys without a null check.
			hashMap.put("SchoolList", schoolLists);
			hashMap.put("PreachRmList", preachRmLists);
		}

		return hashMap;
	}

	// 获取校招列表及地点列表
	public static HashMap<String, Object> GetRecruitment(int PaMainID, String RmType, String RegionID, String PlaceID, String DateType, int PageNo, String Code) {
		// Returns a map with "PlaceList", place options of kind 3 from dtPlace, and
		// "PreachRmList", fairs from dtRm each carrying the dtTotal count, or null when the call
		// fails.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();
		ArrayList<Dictionary> placeList = new ArrayList<Dictionary>();
		SoapObject soapChilds;
		SoapObject soapTable;

		String MethodName = "GetRecruitment";
		int RmCount = 0;

		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
			// As in GetCpPreach, a missing RecruitmentName only resets the list; the table walk
			// below still runs and can fill the place list.
			if (soapObjRet.toString().indexOf("RecruitmentName") == -1)
				preachRmLists = new ArrayList<PreachRmList>();

			SoapObject soapResult = (SoapObject) soapObjRet.getProperty(0);
			SoapObject soapTableSub = (SoapObject) soapResult.getProperty(1);
			soapTable = (SoapObject) soapTableSub.getProperty(0);

			// 总记录数及地点列表
			for (int i = 0; i < soapTable.getPropertyCount(); i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				soapTable.getPropertyInfo(i, propertyInfo);
				// First pass collects the total from dtTotal's Cnt column and the place options,
				// so RmCount is set before any fair is built.
				if (propertyInfo.getName().equals("dtTotal")) {
					soapChilds = (SoapObject) soapTable.getProperty(i);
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
					// Place text is "[City]PlaceName"; the address is set to an empty string
					// because this layout carries no address column.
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
			hashMap.put("PlaceList", placeList);
			hashMap.put("PreachRmList", preachRmLists);
		}

		return hashMap;
	}

	// 推荐企业（按销售类型）
	public static ArrayList<Top500List> GetCpBrandBySales(String IndustryID, String SalesType, String KeyWord, int PageNo) {
		// Lists brands for an industry and sales type, one page per call. Returns null on call
		// failure and an empty list when no Name text appears; otherwise the first entry gives the
		// total in Column1 and each later dtBrand entry becomes a Top500List carrying that total.
		ArrayList<Top500List> top500Lists = new ArrayList<Top500List>();
		String MethodName = "GetCpBrandBySales";
		int intCount = 0;
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();

		hmInput.put("dcIndustryID", IndustryID);
		hmInput.put("salesType", SalesType);
		hmInput.put("keyWord", KeyWord);
		hmInput.put("pageNo", PageNo);
		SoapObject soapObjRet = GetWebServiceResult(MethodName, hmInput);

		if (soapObjRet == null)
			top500Lists = null;
		else {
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
					// As in GetDcSchoolByRegionID, the count is read by position rather than by
					// name, so the first entry is always treated as the count table.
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
							// OrderNo becomes the list number, with 0 when absent or not numeric.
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
		// Same layout and contract as GetCpBrandBySales without the sales filter; each FamousList
		// also receives a brand type derived from the four sales columns.
		ArrayList<FamousList> famousLists = new ArrayList<FamousList>();
		String MethodName = "GetCpBrandByDcIndustryId";
		int intCount = 0;
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();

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
							// BrandCount carries the total read from the first entry, the same
							// value on every brand.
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


    /**
     * @return 品牌主页信息
     */
    public static BrandMain GetCpBrandById(String Id, int PaMainID, String Code) {
        // Fetches one brand with its member companies. Returns null when the call fails or when no
        // Name text appears; otherwise brand fields come from Table and the company list from
        // Table1.
        BrandMain brandMain = new BrandMain();
        String MethodName = "GetCpBrandById";
        HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
        hmInput.put("id", Id);
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        SoapObject response = GetWebServiceResult(MethodName, hmInput);// 获取返回结果
        if (response == null) {
            return null;
        } else if (response.toString().indexOf("Name") == -1) {
            return null;
        } else {
            // 取出返回的soap 包
            SoapObject body = (SoapObject) response.getProperty(0);
            // 解析soap包中的元素
            SoapObject bodyInner = (SoapObject) body.getProperty(1);
            // 取出返回对象中的数据集
            SoapObject dataSet = (SoapObject) bodyInner.getProperty(0);
            //品牌信息
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);

                // If several Table entries arrive, each overwrites the brand fields, so the last
                // one wins.
                if (propertyInfo.getName().equals("Table")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    brandMain.setID(soapChilds.getPropertySafelyAsString("ID", ""));
                    brandMain.setIndustryName(soapChilds.getPropertySafelyAsString("IndustryName", ""));
                    brandMain.setLogo(soapChilds.getPropertySafelyAsString("Logo", ""));
                    brandMain.setName(soapChilds.getPropertySafelyAsString("Name", ""));
                    // The four sales columns go through Integer.parseInt; the "0" fallback only
                    // covers an absent column.
                    brandMain.setSalesIn(Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesIn", "0")));
                    brandMain.setSalesOut(Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesOut", "0")));
                    brandMain.setSalesC(Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesC", "0")));
                    brandMain.setSalesCM(Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesCM", "0")));
                }
            }
            //企业列表
            ArrayList<BrandCpList> brandCpLists = new ArrayList<BrandCpList>();
            // Companies are collected in their own pass, in response order, independent of where
            // the brand row sits; the list is always set, possibly empty.
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);

                if (propertyInfo.getName().equals("Table1")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    BrandCpList brandCpList = new BrandCpList();
                    brandCpList.setCpMainID(soapChilds.getPropertySafelyAsString("CpMainID", ""));
                    brandCpList.setCpSecondID(soapChilds.getPropertySafelyAsString("CpSecondID", ""));
                    brandCpList.setCpName(soapChilds.getPropertySafelyAsString("CpName", ""));
                    brandCpList.setIsAttention(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsAttention", "")));
                    brandCpList.setIsGuoQi(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsGuoQi", "")));
                    brandCpList.setCpBrochureCnt(Common.toInt(soapChilds.getPropertySafelyAsString("CpBrochureCnt", ""), 0));
                    brandCpList.setCpPreachCnt(Common.toInt(soapChilds.getPropertySafelyAsString("CpPreachCnt", ""), 0));
                    brandCpList.setIsShen(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsShen", "")));
                    brandCpList.setIsXuan(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsXuan", "")));
                    brandCpLists.add(brandCpList);
                }
            }
            brandMain.setBrandCpLists(brandCpLists);
        }
        return brandMain;
    }


    /**
     * @return 根据BrochureID取招聘简章主要信息
     */
    public static BrochureMain GetCpBrochureByID(String BrochureID) {
        // Fetches one brochure and its attachments. Returns null when the call fails or when no
        // Title text appears.
        BrochureMain brochureMain = new BrochureMain();
        String MethodName = "GetCpBrochureByID";
        HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
        hmInput.put("cpBrochureID", BrochureID);
        SoapObject response = GetWebServiceResult(MethodName, hmInput);// 获取返回结果
        if (response == null) {
            return null;
        } else if (response.toString().indexOf("Title") == -1) {
            return null;
        } else {
            // 取出返回的soap 包
            SoapObject body = (SoapObject) response.getProperty(0);
            // 解析soap包中的元素
            SoapObject bodyInner = (SoapObject) body.getProperty(1);
            // 取出返回对象中的数据集
            SoapObject dataSet = (SoapObject) bodyInner.getProperty(0);
            //得到招聘简章主要信息
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);

                if (propertyInfo.getName().equals("Table")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    brochureMain.setApplyType(Integer.parseInt(soapChilds.getPropertySafelyAsString("ApplyType", "0")));
                    brochureMain.setApplyUrl(soapChilds.getPropertySafelyAsString("ApplyUrl", ""));
                    brochureMain.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
                    brochureMain.setDetail(soapChilds.getPropertySafelyAsString("Detail", ""));
                    brochureMain.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
                    brochureMain.setID(soapChilds.getPropertySafelyAsString("ID", ""));
                    brochureMain.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
                    brochureMain.setStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("BrochureStatus", "0")));
                    brochureMain.setTitle(soapChilds.getPropertySafelyAsString("Title", ""));
                    // CpMainID is filled from the cpSecondID column, so it holds the company's
                    // second ID.
                    brochureMain.setCpMainID(soapChilds.getPropertySafelyAsString("cpSecondID", ""));
                    brochureMain.setCpName(soapChilds.getPropertySafelyAsString("CpName", ""));
                }
            }
            //得到附件信息
            ArrayList<BrochureAttachment> brochureAttachments = new ArrayList<BrochureAttachment>();
            // Attachments from Table1 are gathered in a second pass and always set on the result,
            // possibly as an empty list.
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);

                if (propertyInfo.getName().equals("Table1")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    BrochureAttachment brochureAttachment = new BrochureAttachment();
                    brochureAttachment.setCpBrochureID(soapChilds.getPropertySafelyAsString("CpBrochureID", ""));
                    brochureAttachment.setFileName(soapChilds.getPropertySafelyAsString("FileName", ""));
                    brochureAttachment.setID(soapChilds.getPropertySafelyAsString("id", ""));
                    brochureAttachment.setName(soapChilds.getPropertySafelyAsString("Name", ""));
                    brochureAttachments.add(brochureAttachment);
                }
            }
            brochureMain.setBrochureAttachments(brochureAttachments);
        }
        return brochureMain;
    }

    /**
     * @return 某份招聘简章的职位和部门列表
     */
    public static ArrayList<JobMain> GetJobByCpBrochureIDApp(String cpBrochureID) {
        // Lists a brochure's jobs with their department data. Returns null on call failure and an
        // empty list when no Name text appears; otherwise jobs come from tblBrochure and
        // department name and parent from tblOther, joined on CpDeptID.
        ArrayList<JobMain> jobMains = new ArrayList<JobMain>();
        String MethodName = "GetJobByCpBrochureIDApp";
        HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
        hmInput.put("cpBrochureID", cpBrochureID);
        SoapObject response = GetWebServiceResult(MethodName, hmInput);// 获取返回结果
        if (response == null) {
            return null;
        } else if (response.toString().indexOf("Name") == -1) {
            return new ArrayList<JobMain>();
        } else {
            // 取出返回的soap 包
            SoapObject body = (SoapObject) response.getProperty(0);
            // 解析soap包中的元素
            SoapObject bodyInner = (SoapObject) body.getProperty(1);
            // 取出返回对象中的数据集
            SoapObject dataSet = (SoapObject) bodyInner.getProperty(0);
            //职位列表信息
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);
                if (propertyInfo.getName().equals("tblBrochure")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    JobMain jobMain = new JobMain();
                    jobMain.setName(soapChilds.getPropertySafelyAsString("Name", ""));
                    // An absent JobRegion column falls back to the fixed nationwide label rather
                    // than to an empty string.
                    jobMain.setJobRegion(soapChilds.getPropertySafelyAsString("JobRegion", "全国"));
                    jobMain.setDegree(soapChilds.getPropertySafelyAsString("DegreeName", ""));
                    jobMain.setJobMajor(soapChilds.getPropertySafelyAsString("JobMajor", ""));
                    jobMain.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
                    jobMain.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
                    jobMain.setCpDeptID(soapChilds.getPropertySafelyAsString("CpDeptID", ""));
                    jobMain.setID(soapChilds.getPropertySafelyAsString("id", ""));
                    // ID and JobId both take the same id column.
                    jobMain.setJobId(soapChilds.getPropertySafelyAsString("id", ""));
                    // EmployType falls back to 1 here but to 0 in GetJobByID.
                    jobMain.setEmployType(Integer.parseInt(soapChilds.getPropertySafelyAsString("EmployType", "1")));
                    jobMain.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));

                    jobMains.add(jobMain);
                }
            }
            //部门列表信息
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);
                // Each tblOther row fills name and parent on every job whose CpDeptID matches;
                // jobs with no matching department keep their defaults.
                if (propertyInfo.getName().equals("tblOther")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    for (int j = 0; j < jobMains.size(); j++) {
                        if (soapChilds.getPropertySafelyAsString("CpDeptID", "").equals(jobMains.get(j).getCpDeptID())) {
                            jobMains.get(j).setCpDeptName(soapChilds.getPropertySafelyAsString("CpDeptName", ""));
                            jobMains.get(j).setParentID(soapChilds.getPropertySafelyAsString("Parentid", ""));
                        }
                    }
                }
            }
        }
        return jobMains;
    }

    /**
     * @return 取得职位信息
     */
    public static JobMain GetJobByID(String JobID, int PaMainID, String Code) {
        // Builds one JobMain from four tables: brochure-level fields from Table, job fields from
        // Table1, regions from Table2 and majors from Table3. Returns null when the call fails or
        // when no Name text appears.
        JobMain jobMain = new JobMain();
        String MethodName = "GetJobByID";
        HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
        hmInput.put("jobID", JobID);
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        SoapObject response = GetWebServiceResult(MethodName, hmInput);// 获取返回结果
        if (response == null) {
            return null;
        } else if (response.toString().indexOf("Name") == -1) {
            return null;
        } else {
            // 取出返回的soap 包
            SoapObject body = (SoapObject) response.getProperty(0);
            // 解析soap包中的元素
            SoapObject bodyInner = (SoapObject) body.getProperty(1);
            // 取出返回对象中的数据集
            SoapObject dataSet = (SoapObject) bodyInner.getProperty(0);
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);

                if (propertyInfo.getName().equals("Table")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    jobMain.setApplyType(Integer.parseInt(soapChilds.getPropertySafelyAsString("ApplyType", "0")));
                    jobMain.setApplyWay(soapChilds.getPropertySafelyAsString("ApplyWay", ""));
                    jobMain.setApplyUrl(soapChilds.getPropertySafelyAsString("ApplyUrl", ""));
                    jobMain.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
                    jobMain.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
                    jobMain.setCpName(soapChilds.getPropertySafelyAsString("CpName", ""));
                    jobMain.setBrochureSecondID(soapChilds.getPropertySafelyAsString("CpBrochureSecondID", ""));
                    // In this table Name is the brochure's name; the job's own Name is written
                    // from Table1 in the next pass.
                    jobMain.setBrochureName(soapChilds.getPropertySafelyAsString("Name", ""));
                    // CpMainID holds the CpSecondID column.
                    jobMain.setCpMainID(soapChilds.getPropertySafelyAsString("CpSecondID", ""));
                }
            }
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);

                if (propertyInfo.getName().equals("Table1")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    jobMain.setName(soapChilds.getPropertySafelyAsString("Name", ""));
                    jobMain.setNeedNum(Integer.parseInt(soapChilds.getPropertySafelyAsString("NeedNumber", "0")));
                    jobMain.setDegree(soapChilds.getPropertySafelyAsString("DegreeName", ""));
                    jobMain.setEmployType(Integer.parseInt(soapChilds.getPropertySafelyAsString("EmployType", "0")));
                    jobMain.setJobDetail(soapChilds.getPropertySafelyAsString("ContentText", ""));
                    jobMain.setID(soapChilds.getPropertySafelyAsString("id", ""));
                    jobMain.setJobId(soapChilds.getPropertySafelyAsString("id", ""));
                    jobMain.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
                    jobMain.setBrochureID(soapChilds.getPropertySafelyAsString("CpBrochureID", ""));
                    jobMain.setJobStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("JobStatus", "0")));
                    jobMain.setIsAttention(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsAttention", "")));

                }
            }
            // Regions are joined with a full-width comma, each prefixed by the separator, and the
            // leading one is cut afterwards: rows A then B build "，A，B", which becomes "A，B"; with
            // no rows the text stays empty.
            String strJobRegion = "";
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);
                if (propertyInfo.getName().equals("Table2")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    strJobRegion = strJobRegion + "，" + soapChilds.getPropertySafelyAsString("FullName", "");
                }
            }
            // substring(1) removes exactly one character, matching the one-character separator,
            // and the length check keeps an empty result from being cut.
            if (strJobRegion.length() > 0)
                strJobRegion = strJobRegion.substring(1);
            jobMain.setJobRegion(strJobRegion);
            // Majors are kept as a plain list of names in response order, empty when there is no
            // Table3.
            ArrayList<String> arrMajors = new ArrayList<String>();
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);
                if (propertyInfo.getName().equals("Table3")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    arrMajors.add(soapChilds.getPropertySafelyAsString("Name", ""));
                }
            }
            jobMain.setArrMajors(arrMajors);
        }
        return jobMain;
    }

    /**
     * @return 投简历
     */
    public static int InsertApplyFormMainPart(String JobID, int PaMainID, String BrochureID, String Code) {
        // Submits an application for a job within a brochure; returns the integer reply, or -3
        // when the call fails or the reply is not numeric.
        String MethodName = "InsertApplyFormMainPart";
        HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
        hmInput.put("jobID", JobID);
        hmInput.put("paMainID", PaMainID);
        hmInput.put("cpBrochureID", BrochureID);
        hmInput.put("code", Code);
        SoapObject response = GetWebServiceResult(MethodName, hmInput);// 获取返回结果
        int strReturn = -3;
        try {
            strReturn = Integer.parseInt(response.getPropertyAsString(0));
        } catch (Exception e) {
        }
        return strReturn;
    }

    public static ArrayList<BrochureNewList> GetCpBrochure(CpBrochureSearch brochureSearch) {
        // Searches brochures with the filters held in brochureSearch and returns one
        // BrochureNewList per dtCpBrochure row, with job names from dtJob and regions from
        // dtRegion joined in. Returns null on call failure and an empty list when no
        // CpBrochureName appears.
        ArrayList<BrochureNewList> brochureNewLists = new ArrayList<BrochureNewList>();
        String MethodName = "GetCpBrochureQlrcNew";
        // BrochureType picks the operation: 1 calls GetCpBrochureTodayIssue, 2 calls
        // GetCpBrochureTodayEnd, and any other value keeps GetCpBrochureQlrcNew.
        if (brochureSearch.getBrochureType() == 1) {
            MethodName = "GetCpBrochureTodayIssue";
        } else if (brochureSearch.getBrochureType() == 2) {
            MethodName = "GetCpBrochureTodayEnd";
        }
        HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
        hmInput.put("regionID", brochureSearch.getRegionID());
        hmInput.put("industryID", brochureSearch.getIndustryID());
        hmInput.put("companyKindID", brochureSearch.getCompanyKindID());
        hmInput.put("majorID", brochureSearch.getMajorID());
        hmInput.put("degreeID", brochureSearch.getDegreeID());
        hmInput.put("dateType", brochureSearch.getDateType());
        hmInput.put("keyWord", brochureSearch.getKeyWord());
        hmInput.put("orderByType", brochureSearch.getOrderByType());
        hmInput.put("pageNo", brochureSearch.getPageNo());
        // Keys are sent verbatim as parameter names, so the spelling emplyeeType is what goes on
        // the wire.
        hmInput.put("emplyeeType", brochureSearch.getEmployeeType());
        hmInput.put("qiang", brochureSearch.getTop500Type());
        // Only the typed lists send paMainID. Putting the same key again replaces the value in its
        // original position, so the map still holds a single paMainID entry.
        if (brochureSearch.getBrochureType() > 0)
            hmInput.put("paMainID", brochureSearch.getPaMainID());
        if (brochureSearch.getBrochureType() > 0)
            hmInput.put("paMainID", brochureSearch.getPaMainID());
        SoapObject response = GetWebServiceResult(MethodName, hmInput);// 获取返回结果
        if (response == null) {
            return null;
        } else if (response.toString().indexOf("CpBrochureName") == -1) {
            return new ArrayList<BrochureNewList>();
        } else {
            // 取出返回的soap 包
            SoapObject body = (SoapObject) response.getProperty(0);
            // 解析soap包中的元素
            SoapObject bodyInner = (SoapObject) body.getProperty(1);
            // 取出返回对象中的数据集
            SoapObject dataSet = (SoapObject) bodyInner.getProperty(0);
            //总职位数
            int JobCount = 0;
            // The total is read in its own pass so that every brochure gets the same JobCount
            // whatever the table order; the Column1 fallback is empty, so a dtTotal without
            // Column1 throws from parseInt.
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);

                if (propertyInfo.getName().equals("dtTotal")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    JobCount = Integer.parseInt(soapChilds.getPropertySafelyAsString("Column1", ""));
                }
            }
            //招聘简章列表
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);
                if (propertyInfo.getName().equals("dtCpBrochure")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    BrochureNewList brochureNewList = new BrochureNewList();
                    brochureNewList.setiD(soapChilds.getPropertySafelyAsString("CpBrochureID", ""));
                    brochureNewList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
                    brochureNewList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
                    brochureNewList.setJobCount(JobCount);
                    brochureNewList.setName(soapChilds.getPropertySafelyAsString("CpBrochureName", ""));
                    brochureNewList.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
                    brochureNewList.setBrochureStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("BrochureStatus", "0")));
                    brochureNewList.setCpName(soapChilds.getPropertySafelyAsString("CpName", ""));
                    brochureNewList.setCpSecondID(soapChilds.getPropertySafelyAsString("CpSecondID", ""));
                    // Company type is 1 when SalesOut has any text, else 2 when SalesIn has any,
                    // else 0; only presence counts, so a value of "0" still counts as present.
                    if (soapChilds.getPropertySafelyAsString("SalesOut", "").length() > 0) {
                        brochureNewList.setCpType(1);
                    } else if (soapChilds.getPropertySafelyAsString("SalesIn", "").length() > 0) {
                        brochureNewList.setCpType(2);
                    } else {
                        brochureNewList.setCpType(0);
                    }
                    brochureNewList.setAddDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("LastModifyDate", "")));
                    brochureNewList.setHasPreach(Common.toBoolean(soapChilds.getPropertySafelyAsString("HasCpPreach", "")));
                    // MainSite is true only when ApplyType is exactly "1"; any other value or an
                    // absent column gives false.
                    if (soapChilds.getPropertySafelyAsString("ApplyType", "").equals("1")) {
                        brochureNewList.setMainSite(true);
                    } else {
                        brochureNewList.setMainSite(false);
                    }
                    brochureNewLists.add(brochureNewList);
                }
            }
            //招聘简章职位列表
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);

                // Job names are joined onto the brochure whose ID equals the row's cpBrochureID:
                // the first name is set directly, later ones are appended after " | ", so names X
                // then Y give "X | Y".
                if (propertyInfo.getName().equals("dtJob")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    for (int j = 0; j < brochureNewLists.size(); j++) {
                        if (soapChilds.getPropertySafelyAsString("cpBrochureID", "").equals(brochureNewLists.get(j).getiD())) {
                            if (brochureNewLists.get(j).getJobs().length() == 0) {
                                brochureNewLists.get(j).setJobs(soapChilds.getPropertySafelyAsString("Name", ""));
                            } else {
                                brochureNewLists.get(j).setJobs(brochureNewLists.get(j).getJobs() + " | " + soapChilds.getPropertySafelyAsString("Name", ""));
                            }
                        }
                    }
                }
                //招聘简章地区列表
                if (propertyInfo.getName().equals("dtRegion")) {
                    // Regions follow the same scheme with a plain comma: descriptions P then Q
                    // give "P,Q".
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    for (int j = 0; j < brochureNewLists.size(); j++) {
                        if (soapChilds.getPropertySafelyAsString("cpBrochureID", "").equals(brochureNewLists.get(j).getiD())) {
                            if (brochureNewLists.get(j).getJobLocation().length() == 0) {
                                brochureNewLists.get(j).setJobLocation(soapChilds.getPropertySafelyAsString("Description", ""));
                            } else {
                                brochureNewLists.get(j).setJobLocation(brochureNewLists.get(j).getJobLocation() + "," + soapChilds.getPropertySafelyAsString("Description", ""));
                            }
                        }
                    }
                }
            }
        }
        return brochureNewLists;
    }



	//按搜索条件获取招聘简章中的职位
	public static ArrayList<JobMain> GetCpBrochurePratice(CpBrochureSearch cpBrochureSearch){
		// Job-level search with the same filters as GetCpBrochure, through GetCpBrochureNew.
		// Returns null on call failure and an empty list when no JobName appears; otherwise one
		// JobMain per dtJob row, with regions and majors appended from dtRegion and dtMajor by
		// JobID.
		ArrayList<JobMain> jobMains=new ArrayList<>();
		String MethodName="GetCpBrochureNew";
		HashMap<String, Object> hmInput=new LinkedHashMap<>();
		hmInput.put("regionID",cpBrochureSearch.getRegionID());
		hmInput.put("industryID",cpBrochureSearch.getIndustryID());
		hmInput.put("companyKindID",cpBrochureSearch.getCompanyKindID());
		hmInput.put("majorID",cpBrochureSearch.getMajorID());
		hmInput.put("degreeID",cpBrochureSearch.getDegreeID());
		hmInput.put("dateType",cpBrochureSearch.getDateType());
        hmInput.put("keyWord",cpBrochureSearch.getKeyWord());
        hmInput.put("orderByType",cpBrochureSearch.getOrderByType());
        hmInput.put("pageNo",cpBrochureSearch.getPageNo());
		hmInput.put("emplyeeType",cpBrochureSearch.getEmployeeType());
		hmInput.put("qiang",cpBrochureSearch.getTop500Type());
		SoapObject result=Webservice.GetWebServiceResult(MethodName, hmInput);
		if (result==null) {
			jobMains=null;
		}else if (result.toString().indexOf("JobName")==-1) {
			jobMains=new ArrayList<>();
		}else {
			JobMain jobMain;
			// One PropertyInfo object is reused for every lookup; getPropertyInfo refills it on
			// each call, so the name read always belongs to the current index.
			PropertyInfo propertyInfo=new PropertyInfo();
			// result is reassigned to its first child and then descended twice more to reach the
			// dataset.
			result=(SoapObject)result.getProperty(0);
			SoapObject dtResult=(SoapObject) result.getProperty(1);
			SoapObject resultTemp=(SoapObject) dtResult.getProperty(0);
			//职位总数
			int JobCount=0; 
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
					 // The company name is written into both CpDeptName and CpName.
					 jobMain.setCpDeptName(soapChilds.getPropertySafelyAsString("CpMainName", ""));
					 // BrochureStatus is stored as the job status.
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
			for (int i = 0; i < resultTemp.getPropertyCount(); i++) 
			{
	
				resultTemp.getPropertyInfo(i, propertyInfo);
				 if(propertyInfo.getName().equals("dtRegion")) //dtRegion : 工作地点
				 {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					for (int j = 0; j < jobMains.size(); j++) {
						if(soapChilds.getPropertySafelyAsString("JobID", "").equals(jobMains.get(j).getID()))//JobID
						{
							// Each matching region row appends "、" and its abbreviation to the
							// job's current region text, so two rows add two items, each preceded
							// by the separator.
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
						if(soapChilds.getPropertySafelyAsString("JobID", "").equals(jobMains.get(j).getID()))
						{
							// Majors are appended the same way, "、" plus the Name column, for each
							// dtMajor row with the job's JobID.
							jobMains.get(j).setJobMajor(jobMains.get(j).getJobMajor() + "、"+soapChilds.getPropertySafelyAsString("Name", ""));
						}
					}
				}
			}
			
		}
		return jobMains;
	}
	
	
	
	public static ArrayList<JobMain> GetCpBrochureByMajorIDInter(String MajorID,int paMainID,String Code){
		// Lists jobs tied to a major for the user. Returns null on call failure and an empty list
		// when no JobName appears; otherwise jobs come from Table rows, and regions and majors
		// from tableRegion and tableMajor are appended by JobID.
		ArrayList<JobMain> jobMains=new ArrayList<>();
		String MethodName="GetCpBrochureByMajorID";
		HashMap<String, Object> hmInput=new LinkedHashMap<>();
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
			// JobCount counts the entries named dtJob, not the Table rows read below, and it is
			// fixed before any job is built, so every job carries the same value.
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
					 jobMain.setJobId(soapChilds.getPropertySafelyAsString("JobID", ""));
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
	
	
	public static ArrayList<String> GetSiteHotKeyword() {
		// Returns hot search keywords, one per dataset entry, or null when the call fails. No
		// marker is checked, so every entry is read for a KeyWord column and an absent one yields
		// an empty string.
		ArrayList<String> keyWords=new ArrayList<>();
		String MethodName="GetSiteHotKeyword";
		HashMap<String, Object> hmInput=new LinkedHashMap<>();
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
	
	
	public static CpMain GetCpMainDetailByID(String CpMainID,int PaMainID,String Code) {
		// Builds a company profile in one pass: main fields from Table, logo from Table1,
		// industries from Table2, follow flag and ranking level from Table3, other companies from
		// TableOther and the first brochure from TableFirstBrochure. Returns null only when the
		// call fails; there is no marker check.
		CpMain cpMain=new CpMain();
		String MethodName="GetCpMainDetailByCpMainID";
		HashMap<String, Object> hmInput=new LinkedHashMap<>();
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
					 // ksoap2 prints an empty element as "anyType{}", so that text is removed to
					 // leave an empty home page.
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
				
				if (propertyInfo.getName().equals("Table1")){
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					cpMain.setLogo(soapChilds.getPropertySafelyAsString("Url", ""));
				}
				//获取所属行业
				if (propertyInfo.getName().equals("Table2")) {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					// Industry names accumulate with a leading comma, which is trimmed once the
					// loop ends.
					Industry+=","+soapChilds.getPropertySafelyAsString("NAME", "");
				}
				//获取是否关注以及500强标识
				if (propertyInfo.getName().equals("Table3")) {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					cpMain.setIsAttention(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsAttention", "")));// 是否关注
					// The level is the first true flag in the order world, china, china2, china3,
					// as 1 to 4; when none is true, setCpLevel is not called at all.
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
					// IsShen is parsed as an integer status here; the fallback "0" covers only an
					// absent column.
					cpOtherList.setStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("IsShen","0")));
					cpOtherLists.add(cpOtherList);
				}
				//第一个招聘简章
				if (propertyInfo.getName().equals("TableFirstBrochure")) {
					SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					cpMain.setCpBrochureID(soapChilds.getPropertySafelyAsString("SecondID", ""));
					cpMain.setCpBrochureName(soapChilds.getPropertySafelyAsString("Name", ""));
				}
				
			}
			//所属行业
			if (Industry.length()>0) {
				// Removes the leading comma: industries A and B build ",A,B" and become "A,B".
				Industry=Industry.substring(1);
			}
			cpMain.setCpIndustry(Industry);
			//其他公司列表
			cpMain.setOtherLists(cpOtherLists);	
		}
		return cpMain;
	}
	
	
	
	public static CpBrochureList GetCpBrochureByCpMainID(String CpMainID,int PaMainID,String Code) {
		// Lists a company's brochures with the brand name and the company's other brochures.
		// Returns null on call failure and an unfilled CpBrochureList when no Title text appears.
		CpBrochureList cpBrochureList=new CpBrochureList();
		String MethodName="GetCpBrochureByCpMainID";
		HashMap<String, Object> hmInput=new LinkedHashMap<>();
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
					 // The brand's short company name is copied onto brochures already collected;
					 // since this runs in the same single pass, dtBrochure entries that come after
					 // dtBrand in the response keep no CpName.
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
					 cpBrochureList.setBrandName(soapChilds.getPropertySafelyAsString("Name", ""));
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
					 // The other brochure's second ID comes from the SecondID2 column and its name
					 // from Title.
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
	
	
	
	
	public static CpPreachList GetCpPreachByCpMainID(String CpMainID,int PaMainID,String Code)
	{    //宣讲会列表
		// Lists a company's preach events, its brand, and its other events in one pass. Returns
		// null only when the call fails; there is no marker check.
		CpPreachList cpPreachList=new CpPreachList();
		String MethodName="GetCpPreachByCpMainID";
		HashMap<String, Object> hmInput=new LinkedHashMap<>();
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
					 // Place text is "[FullName]SchoolName".
					 preachRmList.setPlaceName("["+soapChilds.getPropertySafelyAsString("FullName", "")+"]"+soapChilds.getPropertySafelyAsString("SchoolName", "")); //FullName : 宣讲会城市
					 preachRmList.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));    //宣讲会开始时间
					 preachRmList.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", ""))); //宣讲会结束时间
					 // IsAttention is parsed with an empty fallback, so the column has to be
					 // present and numeric for the row to parse.
					 preachRmList.setStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("IsAttention", "")));
					 preachRmList.setVideoUrl(soapChilds.getPropertySafelyAsString("Url", ""));
					 preachRmLists.add(preachRmList);
				}
				//Brand，公司名
				if (propertyInfo.getName().equals("dtBrand")) 
				{
					 SoapObject soapChilds = (SoapObject) resultTemp.getProperty(i);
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
	



	// 获取CP环境图片
	public static CpImageList GetCpImageByCpMainID(String CpMainID) {
		// Sorts a company's media by table: Table rows are videos, Table1 rows environment images,
		// Table2 supplies brand and company name, and Table3 rows are images of other companies.
		// Returns null only when the call fails; all three lists are always set, possibly empty.
		String MethodName = "GetCpImageByCpMainID";
		SoapObject rpc;
		CpImageList cpImageList = new CpImageList();
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("cpMainID", CpMainID);
		rpc = GetWebServiceResult(MethodName, hmInput);
		if (rpc == null) {
			cpImageList = null;
		} else {
			SoapObject children = (SoapObject) rpc.getProperty(0);
			children = (SoapObject) children.getProperty(1);
			SoapObject childrens = (SoapObject) children.getProperty(0);
			int count = childrens.getPropertyCount();
			ArrayList<CpImageMain> arrEnvironment = new ArrayList<CpImageMain>();
			ArrayList<CpImageMain> arrVideos = new ArrayList<CpImageMain>();
			ArrayList<CpImageMain> arrOtherImage = new ArrayList<CpImageMain>();
			// 遍历结果
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				childrens.getPropertyInfo(i, propertyInfo);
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
					// Brand ID and name come from the unnamed Column1 and Column2.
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

	public static RmMain GetRectuitmentByPaMainID(String RecuritmentID,
			int PaMainID, String Code) {
		// Fetches one recruitment fair for the user: fair fields from Table and photos from
		// dtPhoto. Returns null only when the call fails.
		String MethodName = "GetRectuitmentByPaMainID";
		SoapObject rpc;
		RmMain rmMain = new RmMain();
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
					// This layout uses the names Id, flow, qq and SiteUrl with their own casing;
					// each is requested exactly as written.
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
				if (propertyInfo.getName().equals("dtPhoto")) {
					// dtPhoto rows reuse CpImageMain: Name fills the text and FileName the URL.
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
		// Reads the user's followed companies. The same GetPaAttentionByAppPaMainID operation
		// serves five lists; this method sends attentionType 1 and its siblings send 2 to 5.
		// Companies come from Table first, then Table1 to Table3 and tabInfo are joined in.
		String MethodName = "GetPaAttentionByAppPaMainID";
		SoapObject rpc = null;
		ArrayList<BrandCpList> brandCpLists = new ArrayList<BrandCpList>();
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("pageNo", PageNo);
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
			// Second pass, after all companies exist, so that child rows find their company
			// whatever the table order.
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				childrens.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName().equals("Table1")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					for (int j = 0; j < brandCpLists.size(); j++) {
						// Industry rows are matched on a CpMainiD column and appended as a comma
						// plus the name to the company's current industry text.
						if (brandCpLists
								.get(j)
								.getCpMainID()
								.equals(soapChilds
										.getPropertySafelyAsString("CpMainiD",
												""))) {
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
							// Brochure rows are added to each matching company's list; IssueDate
							// is stored as the brochure's begin date.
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
							// The preach place is "[FullName]SchoolName", and FullName alone also
							// fills City.
							preachRmList.setPlaceName("["
									+ soapChilds.getPropertySafelyAsString(
											"FullName", "") + "]"
									+ soapChilds.getPropertySafelyAsString(
											"SchoolName", ""));
							preachRmList.setAddress(soapChilds
									.getPropertySafelyAsString("Address", "")
									.replace("待定", "地点待定"));
							preachRmLists.add(preachRmList);
							brandCpLists.get(j).setPreachRmLists(preachRmLists);
						}
					}
				}
				if (propertyInfo.getName().equals("tabInfo")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					for (int j = 0; j < brandCpLists.size(); j++) {
						// tabInfo's Column1 is the total, copied onto every company.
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
		// Reads the user's followed jobs with attentionType 2. JobID is stored in both CpDeptID
		// and JobId, and CpDeptID is the key used to join regions below.
		String MethodName = "GetPaAttentionByAppPaMainID";
		SoapObject rpc;
		ArrayList<JobMain> jobMains = new ArrayList<JobMain>();
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
					jobMain.setJobId(soapChilds.getPropertySafelyAsString("JobID", ""));
					jobMain.setCpDeptName(soapChilds
							.getPropertySafelyAsString("CpName", ""));
					jobMain.setSecondID(soapChilds
							.getPropertySafelyAsString("JobSecondID", ""));
					jobMain.setBeginDate(Common.StringToDate(soapChilds
							.getPropertySafelyAsString("BeginDate", "")));
					jobMain.setEndDate(Common.StringToDate(soapChilds
							.getPropertySafelyAsString("EndDate", "")));
					jobMain.setJobStatus(Integer.parseInt(soapChilds
							.getPropertySafelyAsString("JobStatus", "0")));
					jobMain.setISApply(Common.toBoolean(soapChilds
							.getPropertySafelyAsString("ISApply", "")));
					// AddDate falls back to "0" rather than to an empty string before
					// Common.StringToDate.
					jobMain.setAddDate(Common.StringToDate(soapChilds
							.getPropertySafelyAsString("AddDate", "0")));
					jobMains.add(jobMain);
				}
			}
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				childrens.getPropertyInfo(i, propertyInfo);
				// Each matching tableRegion row appends a space and its FullName to the job's
				// region text.
				if (propertyInfo.getName().equals("tableRegion")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					for (int j = 0; j < jobMains.size(); j++) {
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
				if (propertyInfo.getName().equals("tabInfo")) {
					SoapObject soapChilds = (SoapObject) childrens
							.getProperty(i);
					for (int j = 0; j < jobMains.size(); j++) {
						// tabInfo's Column1 total is copied onto every job.
						jobMains.get(j).setJobCount(Integer.parseInt(
								soapChilds.getPropertySafelyAsString("Column1",
										"0")));
					}
				}
			}
		}
		return jobMains;
	}




	public static ArrayList<AttentionSchoolList> GetPaAttentionSchoolListByAppPaMainID(
			int PaMainID, int PageNo,String Code) {
		// Reads the user's followed schools with attentionType 3, each with its recruitment fairs
		// from Table1 and preach events from Table2 matched by SchoolID, and the total from
		// tabInfo. Returns null only when the call fails.
		ArrayList<AttentionSchoolList>  attentionSchoolLists =new ArrayList<AttentionSchoolList>();
		String MethodName="GetPaAttentionByAppPaMainID";
		
		HashMap<String,Object> hmInput=new LinkedHashMap<String,Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("pageNo", PageNo);
		hmInput.put("attentionType", 3);
		hmInput.put("code", Code);
		
		
		SoapObject resultSetNew=GetWebServiceResult(MethodName,hmInput);
		if(resultSetNew==null){
			attentionSchoolLists=null;
		}else{
		
			SoapObject dataSet=(SoapObject)resultSetNew.getProperty(0);
			dataSet=(SoapObject)dataSet.getProperty(1);
			dataSet=(SoapObject)dataSet.getProperty(0);
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				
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
					
					for(int j=0;j<attentionSchoolLists.size();j++){
						if(attentionSchoolLists.get(j).getSchoolID().equals(sso.getPropertySafelyAsString("SchoolID", ""))){
							ArrayList<PreachRmList> preachRmLists=attentionSchoolLists.get(j).getArrRmList();
							
							PreachRmList  preachRmList =new PreachRmList();
							
							preachRmList.setCpName(sso.getPropertySafelyAsString("RecruitmentName", ""));
							preachRmList.setID(sso.getPropertySafelyAsString("ID", ""));
							preachRmList.setBeginDate(Common.StringToDate(sso.getPropertySafelyAsString("BeginDate", "")));
							preachRmList.setEndDate(Common.StringToDate(sso.getPropertySafelyAsString("EndDate", "")));
							preachRmList.setPlaceName(sso.getPropertySafelyAsString("PlaceName", ""));
							// Both ID and RmID take the ID column; City holds the Abbr column.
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
						if(attentionSchoolLists.get(j).getSchoolID().equals(sso.getPropertySafelyAsString("SchoolID", ""))){
							// Preach rows go into the separate preach list of the school whose
							// SchoolID matches.
							ArrayList<PreachRmList> preachRmLists=attentionSchoolLists.get(j).getArrPreachList();
							
							PreachRmList  preachRmList =new PreachRmList();
							
							preachRmList.setCpName(sso.getPropertySafelyAsString("CpBrandName", ""));
							preachRmList.setID(sso.getPropertySafelyAsString("ID", ""));
							preachRmList.setCpSecondID(sso.getPropertySafelyAsString("CpSecondID", ""));
							preachRmList.setBeginDate(Common.StringToDate(sso.getPropertySafelyAsString("BeginDate", "")));
							preachRmList.setEndDate(Common.StringToDate(sso.getPropertySafelyAsString("EndDate", "")));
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
				if(propertyInfo.getName().equals("tabInfo")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					for(int j=0;j<attentionSchoolLists.size();j++){
						// tabInfo's Column1 total is copied onto every school.
						attentionSchoolLists.get(j).setCount(Integer.parseInt(sso.getPropertySafelyAsString("Column1", "0")));

					}
		
				}
			}
		}
		
		
		
		return attentionSchoolLists;
	}


	public static ArrayList<PreachRmList> GetPaAttentionPreachListByAppPaMainID(
			int PaMainID, int PageNo,String Code) {
		// Reads the user's followed preach events with attentionType 4, one entry per Table row,
		// plus the tabInfo total.
		ArrayList<PreachRmList> preachRmLists =new ArrayList<PreachRmList>();
		
		
		String MethodName="GetPaAttentionByAppPaMainID";
		
		HashMap<String,Object> hmInput=new LinkedHashMap<String,Object>();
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
					// Place text is "[Abbr]SchoolName".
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
		// Reads the user's followed recruitment fairs with attentionType 5, one entry per Table
		// row, plus the tabInfo total.
		ArrayList<PreachRmList> preachRmLists =new ArrayList<PreachRmList>();
		
		
		String MethodName="GetPaAttentionByAppPaMainID";
		
		HashMap<String,Object> hmInput=new LinkedHashMap<String,Object>();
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
					// stored as "12" and IsSchool is true.
					preachRmList.setID( sso.getPropertySafelyAsString("ID", "").replace("-", ""));
					preachRmList.setBeginDate(Common.StringToDate(sso.getPropertySafelyAsString("BeginDate", "")));
					preachRmList.setEndDate(Common.StringToDate(sso.getPropertySafelyAsString("EndDate", "")));
					preachRmList.setPlaceName(sso.getPropertySafelyAsString("PlaceName", ""));
					preachRmList.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
					// RmID comes from the RecruitmentID column, separate from the hyphen-stripped
					// row ID.
					preachRmList.setRmID(sso.getPropertySafelyAsString("RecruitmentID", ""));
					preachRmList.setCity(sso.getPropertySafelyAsString("abbr", ""));
					preachRmList.setAddress(sso.getPropertySafelyAsString("Address", "").replace("待定","地点待定"));
					// ID为负数时为校园招聘
					preachRmList.setIsSchool(Common.toInt(sso.getPropertySafelyAsString("ID", ""),0)<0);
					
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
		// Reads the user's notices through the GetPaInform operation. Returns null on call failure
		// and an empty list when no AddDate appears; otherwise one DialogMsg per Table row, with
		// the dtPhoto value applied to all of them.
		ArrayList<DialogMsg>  arrayList=new ArrayList<DialogMsg>();
		
		String MethodName="GetPaInform";
		
		HashMap<String,Object> hmInput=new LinkedHashMap<String,Object>();
		hmInput.put("paMainID", PaMainID);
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
					// MsgType and Type are parsed with an empty fallback, so both columns must be
					// present and numeric.
					dialogMsg.setMsgType(Integer.parseInt(sso.getPropertySafelyAsString("MsgType", "")));
					dialogMsg.setPaMainID(sso.getPropertySafelyAsString("PaMainID", ""));
	
					// Title, content and link drop the "anyType{}" text that ksoap2 prints for
					// empty elements.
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
				if(propertyInfo.getName().equals("dtPhoto")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					
					for(int j=0;j<arrayList.size();j++){
						// The single dtPhoto value is set on every message.
						arrayList.get(j).setPhoto(sso.getPropertySafelyAsString("PhotoProcessed", ""));
					}
				}
			}
		
			
		}
		
		
		
		return arrayList;
	}
	

 
	public static int InsertPaFeedBack(int PaMainID, String Name, String Mobile,
			String Email, String Remark,String Code) {
		// Submits feedback. Returns 1 as soon as any response object arrives and -3 when the call
		// fails; the reply's content is not examined.
		String MethodName="InsertPaFeedBack";
		HashMap<String,Object> hmInput=new LinkedHashMap<String,Object>();
		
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
		// Groups the user's company messages: one ApplyNoticeList per company from Table, its
		// notices from Table1 matched on CpMainiD, and the total from Table2. Returns null on call
		// failure and an empty list when no CpName appears.
		ArrayList<ApplyNoticeList> applyNoticeLists =new ArrayList<ApplyNoticeList>();
		
		String MethodName="GetCpMsgEmailSendLogByPaMainID";
		
		HashMap<String,Object> hmInput=new LinkedHashMap<String,Object>();
		// The keys paMainiD and pageNO are sent with exactly this casing.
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
					// The group date is taken from the SendDate column.
					applyNoticeList.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("SendDate", "")));
					
					applyNoticeLists.add(applyNoticeList);
				}
			}
			
			for(int i=0;i<dataSet.getPropertyCount();i++){
				PropertyInfo propertyInfo=new PropertyInfo();
				dataSet.getPropertyInfo(i, propertyInfo);
				if(propertyInfo.getName().equals("Table1")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					for(int j=0;j<applyNoticeLists.size();j++){
						// Each notice row is added to every group whose CpMainID equals the row's
						// CpMainiD value.
						if(applyNoticeLists.get(j).getCpMainID().equals(sso.getPropertySafelyAsString("CpMainiD", ""))){
							ArrayList<ApplyNoticeMain> applyNoticeMains=applyNoticeLists.get(j).getApplyNoticeMains();
							
							ApplyNoticeMain applyNoticeMain =new ApplyNoticeMain();
							
							applyNoticeMain.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
							// ReplyStatus, SendType and MouldType fall back to "0" when absent;
							// MouldType becomes the notice type.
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
				if(propertyInfo.getName().equals("Table2")){
					SoapObject sso = (SoapObject)dataSet.getProperty(i);
					for(int j=0;j<applyNoticeLists.size();j++){
						
						// Table2's Column1 total is copied onto every group.
						applyNoticeLists.get(j).setCount(Integer.parseInt(sso.getPropertySafelyAsString("Column1", "0")));
					}
					
					
				}
			}
			
			
			
			
			
			
		}
		
		
		return applyNoticeLists;
	}


	public static ApplyNoticeMain GetCpMsgEmailSendLogByID(String NoticeID,
			int PaMainID,String Code) {
		// Reads one message by ID. Returns null when the call fails; when no CpName appears it
		// returns an unfilled ApplyNoticeMain instead of null, so callers must inspect its fields.
		ApplyNoticeMain applyNoticeMain =new ApplyNoticeMain();
		
		String MethodName="GetCpMsgEmailSendLogByID";

		HashMap<String,Object> hmInput=new LinkedHashMap<String,Object>();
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
			
			SoapObject sso= (SoapObject)dataSet.getProperty(0);
			
			applyNoticeMain.setAddDate(Common.StringToDate(sso.getPropertySafelyAsString("AddDate", "")));
			applyNoticeMain.setAnswerStatus(Integer.parseInt(sso.getPropertySafelyAsString("ReplyStatus", "0")));
			applyNoticeMain.setDetail(sso.getPropertySafelyAsString("Body", ""));
			applyNoticeMain.setID(sso.getPropertySafelyAsString("ID", ""));
			applyNoticeMain.setSendType(Integer.parseInt(sso.getPropertySafelyAsString("SendType", "0")));
			applyNoticeMain.setTitle(sso.getPropertySafelyAsString("Title", ""));
			// MouldType has an empty fallback here, unlike in the list reader, so the column must
			// be present and numeric.
			applyNoticeMain.setType(Integer.parseInt(sso.getPropertySafelyAsString("MouldType", "")));
			applyNoticeMain.setUniqueID(sso.getPropertySafelyAsString("UniqueID", ""));
			applyNoticeMain.setApplyFormLogID(sso.getPropertySafelyAsString("ApplyFormLogID", ""));
		}

		
		
		return applyNoticeMain;
	}
	
	public static int UpdateApplyFormLogReplyStatus(String CpMsgEmailSendLogID,String ApplyFormLogID,
			String RankID,int ReplySatus,String Code,int PaMainID){
		// Records the user's reply to a message; returns the integer reply or -3. The keys,
		// including ReplySatus, are sent as written.
		String MethodName="UpdateApplyFormLogReplyStatus";
		
		HashMap<String,Object> hmInput=new LinkedHashMap<String,Object>();
		hmInput.put("CpMsgEmailSendLogID", CpMsgEmailSendLogID);
		hmInput.put("ApplyFormLogID", ApplyFormLogID);
		hmInput.put("RankID", RankID);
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
	

	
	public static ArrayList<PreachRmList> GetCpPreachByLocationRegionID(int PaMainID,String locationRegionID,String Code) {

		// Lists preach events for a location region. Returns null on call failure and an empty
		// list when no CpMainName appears; every dataset entry is read as a row without checking
		// names.
		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();
	
		String MethodName = "GetCpPreachByLocationRegionID";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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

			// The first two descent steps, first property then its second child, are done in one
			// expression.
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
		// Lists recruitment fairs for a location region with the same contract, keyed on
		// RecruitmentName.
		ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();

		String MethodName = "GetRecruitmentByLocationRegionID";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
				// ID and RmID are the id with every hyphen removed, while IsSchool reads the
				// unstripped id: an id of "-7" yields ID "7", RmID "7" and IsSchool true.
				preachRmList.setID(soapChilds.getPropertySafelyAsString("id", "").replace("-", ""));
				preachRmList.setPlaceName(soapChilds.getPropertySafelyAsString("PlaceName", ""));
				preachRmList.setRmID(soapChilds.getPropertySafelyAsString("id", "").replace("-", ""));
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


		// Sends an empty ip and returns the reply text; on any failure the result is an empty
		// string, unlike the "-3" used by most other text replies.
		String MethodName = "GetIpPlaceCity";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("ip", "");

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);

		String result = "";
		try {
			result = response.getPropertyAsString(0);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * The ip parameter carries the literal "Android" here rather than an empty string. Returns the
	 * reply text or "-3".
	 */
	public static String GetPassword(String Email,String Mobile) {
		String MethodName = "GetPassword";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
	/**
	 * Fills total counts from the Table row's Column1 to Column4 and new counts from
	 * dtNoViewCnt's. Returns null only when the call fails; absent tables leave the counts at
	 * their defaults.
	 */
	public static IndexMessageCnt GetMessageCntByPaMainID(int PaMainID,String Code) {
		IndexMessageCnt indexMessageCnt = new IndexMessageCnt();

		String MethodName = "GetMessageCntByPaMainID";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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

		// Stores a third-party login link for the account; returns the integer reply or -3.
		String MethodName = "InsertPaLoginContact";

		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
		// Looks up a third-party link by UnionID and, when one is found, logs the login through
		// ThirdLoginLog as a second network call. Returns null on call failure and an unfilled
		// ThirdLogin when no PaMainID text appears.
		ThirdLogin thirdLogin = new ThirdLogin();
		String MethodName = "GetpaLoginContactByOpenID";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
			// Reorders fixed character ranges of PaAddDate: for text laid out as yyyy-MM-dd HH:mm,
			// the result is HH, yyyy, mm, dd and MM concatenated. The text must be at least 16
			// characters long or substring throws.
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
			// The login is logged with the derived code and the caller's ContactType, not the
			// stored one; ThirdLoginLog's result is ignored.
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
		// Logs a login through InsertPaLoginLogNew with a fixed browser label and empty ip;
		// returns the integer reply or -3.
		String MethodName = "InsertPaLoginLogNew";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("code", Code);
		hmInput.put("browser", "AndroidApp");
		hmInput.put("ip", "");

		// ContactType picks loginFrom: 3 sends 36, 4 sends 33, 1 sends 34; any other type sends no
		// loginFrom parameter at all.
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
		// Same operation and layout as GetCpBrochureByMajorIDInter, but every job's count is fixed
		// at 0 and JobId is not filled; regions and majors are appended by JobID in separate
		// passes.
		ArrayList<JobMain> preachRmLists = new ArrayList<JobMain>();

		String MethodName = "GetCpBrochureByMajorID";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
		// Removes a follow by its record ID; returns the integer reply or -3.
		String MethodName = "DeletePaAttentionByID";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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

	/**
	 * Sends the photo as a string parameter named stream and returns the integer reply. Failure
	 * yields -1 rather than -3 and is reported through InsertErrorLog with type "1".
	 */
	public static int UploadPhoto(int PaMainID, String FileStream,
			String code) {

		String MethodName = "UploadPhoto";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
		hmInput.put("paMainID", PaMainID);
		hmInput.put("stream", FileStream);
		hmInput.put("code", code);

		SoapObject response = Webservice.GetWebServiceResult(MethodName,hmInput);
		
		int result;
		try {
			result = Integer.valueOf(response.getPropertyAsString(0)
					.toString());
		} catch (Exception e) {
			// The nested try keeps any error raised while logging from reaching the caller.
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

		// Fire-and-forget: the reply is discarded and exceptions are swallowed. ProjectType is
		// always the string "105".
		String MethodName = "InsertErrorLog";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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

		// Applies for a job; returns the integer reply or -3.
		String MethodName = "InsertPaApplyLog";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
		// Reads the first row's Version, DownloadURL, IsMust and Description. Returns null on call
		// failure or when no Version text appears. getProperty by name has no fallback default, so
		// all four columns must be present.
		String MethodName = "GetVersionInfo";

		VersionInfo versionInfo = new VersionInfo();
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();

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
	
	/**
	 * Instance method, unlike the rest of the class; returns the reply text for a database
	 * version, or an empty string on failure.
	 */
	public String GetSQLByVersion(String DataBaseVersion) {
		String MethodName = "GetSQLByVersion";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
		// Three outcomes: null when the call fails, a PaMain with ID 0 when no Email text appears,
		// otherwise the ID from PaMainID, 0 if not numeric, and AddDate from PaAddDate.
		PaMain paMain = new PaMain();

		String MethodName = "GetPaGetPasswordLogByVerifyCode";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
		// Sets a new password; returns the integer reply or -3.
		String MethodName = "ResetPassword";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
		// Type is passed through unchanged; returns the integer reply or -3.
		String MethodName = "UpdateNewMessageByPaMainID";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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
		// Reads only the first ad row. Returns null on call failure and an unfilled LaucherImage
		// when no ImageFile text appears.
		LaucherImage laucherImage = new LaucherImage();

		String MethodName = "GetAdverProjectByType";
		HashMap<String, Object> hmInput = new LinkedHashMap<String, Object>();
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


/**
 * WebService调用公共类
 */

    /**
     * 按类型获取广告图片
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<LaucherImage> GetAdverProjectListByType(int Type) {
        // Same operation as GetAdverProjectByType but returns every row, each with a brochure ID
        // cut from its URL. Returns null on call failure and an empty list when no ImageFile
        // appears.
        ArrayList<LaucherImage> listLaucherImage = new ArrayList<>();
        String MethodName = "GetAdverProjectByType";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("type", Type);
        SoapObject result = GetWebServiceResult( MethodName, hmInput);
        if (result == null) {
            listLaucherImage = null;
        } else {
            if (result.toString().indexOf("ImageFile") == -1) {
                listLaucherImage = new ArrayList<LaucherImage>();
            } else {
                SoapObject so = (SoapObject) result.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
                    LaucherImage laucherImage = new LaucherImage();
                    SoapObject soapChilds = (SoapObject) NewDataSet
                            .getProperty(i);
                    laucherImage.setiD(Common.toInt(soapChilds
                            .getPropertySafelyAsString("id", ""), 0));
                    laucherImage.setCompanyID(soapChilds
                            .getPropertySafelyAsString("CompanyID", ""));
                    laucherImage.setCpSecondID(soapChilds
                            .getPropertySafelyAsString("SecondID", ""));
                    laucherImage.setPath(soapChilds
                            .getPropertySafelyAsString("ImageFile", ""));
                    laucherImage.setUrl(soapChilds.getPropertySafelyAsString(
                            "Url", ""));
                    // Takes the text after the first "notice" and removes ".html": a URL ending in
                    // "notice123.html" gives "123". Without "notice", indexOf is -1, so the cut
                    // starts at index 5 and keeps all but the first five characters; a URL shorter
                    // than five characters throws.
                    laucherImage.setBrochureID(laucherImage.getUrl().substring(
                            laucherImage.getUrl().indexOf("notice") + 6)
                            .replace(".html", ""));
                    listLaucherImage.add(laucherImage);
                }
            }
        }
        return listLaucherImage;
    }

    /**
     * 获取更新版本信息
     */
    @SuppressWarnings("unchecked")
    public static VersionInfo GetUpdateInfo() {
        // Same operation as GetVersionInfo, gated on DownloadURL; the four columns are read
        // without defaults.
        String MethodName = "GetVersionInfo";
        VersionInfo versionInfo = new VersionInfo();
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        SoapObject result = GetWebServiceResult(
                MethodName, hmInput);
        if (result == null) {
            versionInfo = null;
        } else {
            if (result.toString().indexOf("DownloadURL") == -1) {
                versionInfo = null;
            } else {
                SoapObject so = (SoapObject) result.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                SoapObject soapChilds = (SoapObject) NewDataSet.getProperty(0);
                versionInfo.setVersion(soapChilds.getProperty("Version")
                        .toString());
                versionInfo.setDownUrl(soapChilds.getProperty("DownloadURL")
                        .toString());
                versionInfo.setIsMust(soapChilds.getProperty("IsMust")
                        .toString());
                versionInfo.setVersionInfo(soapChilds.getProperty("Description")
                        .toString());
            }
        }
        return versionInfo;
    }

    /**
     * 插入设备号，Imei，appID
     */
    public static void InsertAppRunLog(String DeviceID, String Imei, int AccountID) {
        // Records a device run with the fixed appID 11 and an empty ip; fire-and-forget, returns
        // nothing.
        String MethodName = "InsertAppRunLog";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("DeviceID", DeviceID);
        hmInput.put("Imei", Imei);
        hmInput.put("appID", 11);
        hmInput.put("AccountID", AccountID);
        hmInput.put("ip", "");
        try {
            GetWebServiceResult(MethodName, hmInput);
        } catch (Exception ignored) {

        }
    }

    /**
     * 获取各类推送信息数量
     */
    @SuppressWarnings("unchecked")
    public static PushMsgCount GetAppMessageByPaMainID(int PaMainID, String Code) {
        // Reads push counts from the first row. Returns null on call failure or when no Column1
        // text appears.
        PushMsgCount pushMsgCount = new PushMsgCount();
        String MethodName = "GetAppMessageByPaMainID";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        // Logs the account ID at error level on every call.
        Log.e("paMainID", "" + PaMainID);
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        if (result == null) {
            pushMsgCount = null;
        } else {
            if (result.toString().indexOf("Column1") == -1) {
                pushMsgCount = null;
            } else {
                SoapObject so = (SoapObject) result.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                SoapObject soapChilds = (SoapObject) NewDataSet.getProperty(0);
                // Column1 to Column4 are read with getProperty, which has no default, so they must
                // be present; AutoApplyCount, JobID and JobContent may be absent.
                pushMsgCount.setApplyLogCount(Common.toInt(soapChilds
                        .getProperty("Column1").toString(), 0));
                pushMsgCount.setLogNoticeCount(Common.toInt(soapChilds
                        .getProperty("Column2").toString(), 0));
                pushMsgCount.setAttentionCount(Common.toInt(soapChilds
                        .getProperty("Column3").toString(), 0));
                pushMsgCount.setInfoCount(Common.toInt(soapChilds
                        .getProperty("Column4").toString(), 0));
                pushMsgCount.setAutoApplyCount(Common.toInt(soapChilds
                        .getPropertySafelyAsString("AutoApplyCount", ""), 0));
                pushMsgCount.setJobId(soapChilds.getPropertySafelyAsString("JobID", ""));
                pushMsgCount.setJobContent(soapChilds.getPropertySafelyAsString("JobContent", ""));
            }
        }
        return pushMsgCount;
    }

    /**
     * 获取对应公司默认的brochureID
     *
     * @param CpMainID
     * @return
     */
    @SuppressWarnings("unchecked")
    public static String GetCpFirstBrochureID(String CpMainID) {
        // Returns the SecondID of the company's first brochure, or an empty string on failure or
        // when none appears.
        String result = "";
        String MethodName = "GetFirstCpBrochure";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("cpMainID", CpMainID);
        SoapObject soapResult = GetWebServiceResult(
                MethodName, hmInput);
        if (soapResult == null) {
            result = "";
        } else {
            if (soapResult.toString().indexOf("SecondID") == -1) {
                result = "";
            } else {
                SoapObject so = (SoapObject) soapResult.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                SoapObject soapChilds = (SoapObject) NewDataSet.getProperty(0);
                result = soapChilds.getPropertySafelyAsString("SecondID", "");
            }
        }
        return result;
    }

    /**
     * 按关键词搜索学校
     * */
    @SuppressWarnings("unchecked")
    public static ArrayList<SchoolList> GetSchoolByKeywordSearch(String KeyWord) {
        // Calls GetCollegeByKeyword with SearchType 0. Returns null on failure and an empty list
        // when no Name appears; otherwise one ID and name pair per dataset entry.
        ArrayList<SchoolList> schoolLists = new ArrayList<>();
        String MethodName = "GetCollegeByKeyword";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("KeyWord", KeyWord);
        hmInput.put("SearchType", 0);
        SoapObject result = GetWebServiceResult(
                MethodName, hmInput);
        if (result == null) {
            schoolLists = null;
        } else {
            if (result.toString().indexOf("Name") == -1) {
                schoolLists = new ArrayList<>();
            } else {
                SoapObject so = (SoapObject) result.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
                    SoapObject soapChilds = (SoapObject) NewDataSet
                            .getProperty(i);
                    SchoolList schoolList = new SchoolList();
                    schoolList.setID(soapChilds.getPropertySafelyAsString(
                            "ID", ""));
                    schoolList.setName(soapChilds.getPropertySafelyAsString(
                            "Name", ""));
                    schoolLists.add(schoolList);
                }

            }
        }
        return schoolLists;
    }

    /**
     * 保存步骤一提交的基本信息
     *
     * @return 服务端返回的结果，调用失败时为-3
     */
    @SuppressWarnings("unchecked")
    public static int SavePaMainBase(int PaMainID, String Name, String Gender,
                                     String Birthday, String Mobile, String SchoolID, String MajorId,
                                     String Degree, String Code, String AccountPlaceID,
                                     String EngDate
    ) {
        // Saves the profile fields through SavePaMainBaseNew. Several keys differ from the
        // parameter names: BirthDay, dcMajorID, AccountPlace, and EndDate carrying EngDate.
        // Returns the integer reply or -3.
        String MethodName = "SavePaMainBaseNew";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("paMainID", PaMainID);
        hmInput.put("Name", Name);
        hmInput.put("Gender", Gender);
        hmInput.put("BirthDay", Birthday);
        hmInput.put("Mobile", Mobile);
        hmInput.put("SchoolID", SchoolID);
        hmInput.put("dcMajorID", MajorId);
        hmInput.put("Degree", Degree);
        hmInput.put("code", Code);
        hmInput.put("AccountPlace", AccountPlaceID);
        hmInput.put("EndDate", EngDate);
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        int Result = -3;
        try {
            Result = Integer.parseInt(result.getPropertyAsString(0));
        } catch (Exception ignored) {

        }
        return Result;
    }

    /**
     * 通过主键PaMainID，和Code，获取用户电邮池中的简历记录
     * 用户中心
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<JobMain> GetPaEmailApplyLogList(int PaMainID,
                                                            String Code) {
        // Reads the user's emailed-application records, one JobMain per Table row. The marker is
        // lowercase "name", and indexOf is case-sensitive, so that exact text must appear.
        ArrayList<JobMain> jobMains = new ArrayList<>();
        String MethodName = "PaEmailApplyLogList";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        if (result == null) {
            jobMains = null;
        } else {
            if (result.toString().indexOf("name") == -1) {
                jobMains = new ArrayList<>();
            } else {
                SoapObject so = (SoapObject) result.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    NewDataSet.getPropertyInfo(i, pi);
                    if (pi.getName().equals("Table")) {
                        SoapObject soapChilds = (SoapObject) NewDataSet
                                .getProperty(i);
                        JobMain jobMain = new JobMain();
                        jobMain.setName(soapChilds.getPropertySafelyAsString(
                                "name", ""));// 名字
                        jobMain.setID(soapChilds.getPropertySafelyAsString("id",
                                ""));// id
                        jobMain.setJobId(soapChilds.getPropertySafelyAsString(
                                "JobID", ""));
                        jobMain.setSecondID(soapChilds.getPropertySafelyAsString(
                                "SecondID",""));
                        jobMain.setCpName(soapChilds.getPropertySafelyAsString(
                                "CpName", ""));
                        // CpMainID takes the CpSecondID column.
                        jobMain.setCpMainID(soapChilds
                                .getPropertySafelyAsString("CpSecondID", ""));
                        jobMain.setAddDate(Common.StringToDate(soapChilds
                                .getPropertySafelyAsString("AddDate", "")));
                        jobMains.add(jobMain);
                    }
                }
            }
        }
        return jobMains;
    }

    /**
     * 获取页面分享标题和内容
     */
    public static ShareInfo GetShareTitle(String PageID, String ID) {
        // Returns null on call failure; otherwise the first row's Title, ContentText and
        // ContentText2. No marker is checked before the descent.
        String MethodName = "GetShareTitle";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("pageID", PageID);
        hmInput.put("id", ID);
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        if (result == null) {
            return null;
        }
        ShareInfo shareInfo = new ShareInfo();
        SoapObject so = (SoapObject) result.getProperty(0);
        SoapObject diffgr = (SoapObject) so.getProperty(1);
        SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
        SoapObject soapChilds = (SoapObject) NewDataSet.getProperty(0);
        shareInfo.setTitle(soapChilds.getPropertySafelyAsString("Title", ""));
        shareInfo.setContent1(soapChilds.getPropertySafelyAsString(
                "ContentText", ""));
        shareInfo.setContent2(soapChilds.getPropertySafelyAsString(
                "ContentText2", ""));
        return shareInfo;
    }

    /**
     * 就业洞察简况
     */
    public static JydsjMain GetIndexJydsjMain() {
        // A newsreport row fills the summary, with later ones overwriting it, and each
        // newsAnalysis row adds a report in order. Returns null only when the call fails.
        String MethodName = "GetNewsAnalysis";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        if (result == null) {
            return null;
        }
        JydsjMain jydsjMain = new JydsjMain();
        SoapObject so = (SoapObject) result.getProperty(0);
        SoapObject diffgr = (SoapObject) so.getProperty(1);
        SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
        SoapObject soapChilds;
        ArrayList<JydsjReport> arrayList = new ArrayList<>();
        for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            NewDataSet.getPropertyInfo(i, pi);
            if (pi.getName().equals("newsreport")) {
                soapChilds = (SoapObject) NewDataSet.getProperty(i);
                jydsjMain
                        .setID(Common.toInt(soapChilds.getPropertySafelyAsString("Id", ""), 0));
                jydsjMain
                        .setTitle(soapChilds.getPropertySafelyAsString("Title", ""));
                jydsjMain
                        .setImgUrl(soapChilds.getPropertySafelyAsString("MobileImage", ""));
                jydsjMain
                        .setAddDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("RefReshDate", "")));
            } else if (pi.getName().equals("newsAnalysis")) {
                soapChilds = (SoapObject) NewDataSet.getProperty(i);
                JydsjReport jydsjReport = new JydsjReport();
                jydsjReport
                        .setID(Common.toInt(soapChilds.getPropertySafelyAsString("Id", ""), 0));
                jydsjReport.setTitle(soapChilds.getPropertySafelyAsString("Title", ""));
                jydsjReport.setReportDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("RefReshDate", "")));
                arrayList.add(jydsjReport);
            }
        }
        jydsjMain.setReportList(arrayList);
        return jydsjMain;
    }

    /**
     * 更新广告点击数量
     */
    public static int UpdateAdverProjectClickCountAndroid(int id) {
        // Fire-and-forget click counter; returns 1 in every case.
        String MethodName = "UpdateAdverProjectClickCountAndroid";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("id", id);
        try {
            GetWebServiceResult(MethodName, hmInput);
        } catch (Exception ignored) {

        }
        return 1;
    }

    /**
     * 插入App按钮点击量
     */
    public static int InsertAppBtnClickLog(String DeviceID, int PaMainID,
                                           int AppBtnID) {
        // Logs a button click with SysType 1; returns 1 in every case.
        String MethodName = "InsertAppBtnClickLog";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("SysType", 1);
        hmInput.put("DeviceID", DeviceID);
        hmInput.put("pamainID", PaMainID);
        hmInput.put("dcAppBtnID", AppBtnID);
        try {
            GetWebServiceResult(MethodName, hmInput);
        } catch (Exception ignored) {
        }
        return 1;
    }

    /**
     * 从服务端获取用户的现有专业
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Major> GetPaMajor(int PaMainID, String Code) {
        // The user's majors as id and name pairs from Table rows, gated on lowercase "name". Logs
        // the account ID at info level.
        ArrayList<Major> list = new ArrayList<>();
        String MethodName = "GetPaMajor";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        Log.i("paMainID", "" + PaMainID);
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        if (result == null) {
            list = null;
        } else {
            if (result.toString().indexOf("name") == -1) {
                list = new ArrayList<>();
            } else {
                SoapObject so = (SoapObject) result.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    NewDataSet.getPropertyInfo(i, pi);
                    if (pi.getName().equals("Table")) {
                        SoapObject soapChilds = (SoapObject) NewDataSet
                                .getProperty(i);
                        Major pastMajor = new Major(
                                soapChilds.getPropertySafelyAsString("id", ""),
                                soapChilds.getPropertySafelyAsString("name", ""));
                        list.add(pastMajor);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 搜索专业关键字返回专业
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Major> GetMajorsByKeyWord(String strKeyWord) {
        // Searches majors through AjaxGetMajor with language 0, giving ID and Name pairs from
        // Table rows. Returns null on failure and an empty list when no Name appears.
        ArrayList<Major> list = new ArrayList<>();
        String MethodName = "AjaxGetMajor";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("searchText", strKeyWord);
        hmInput.put("language", 0);
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        if (result == null) {
            list = null;
        } else {
            if (result.toString().indexOf("Name") == -1) {
                list = new ArrayList<>();
            } else {
                SoapObject so = (SoapObject) result.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    NewDataSet.getPropertyInfo(i, pi);
                    if (pi.getName().equals("Table")) {
                        SoapObject soapChilds = (SoapObject) NewDataSet
                                .getProperty(i);
                        Major pastMajor = new Major(
                                soapChilds.getPropertySafelyAsString("ID", ""),
                                soapChilds.getPropertySafelyAsString("Name", ""));
                        list.add(pastMajor);
                    }
                }
            }
        }

        return list;
    }


    /**
     * 面试邀请
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<JobMain> GetCvInvit(int PaMainID,
                                                String Code) {
        // Reads interview invitations through CvInvit, one JobMain per Table row. Returns null on
        // call failure and an empty list when no JobName appears.
        ArrayList<JobMain> list = new ArrayList<>();
        String MethodName = "CvInvit";
        HashMap<String, Object> hmInput = new LinkedHashMap<>();
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        SoapObject soapResult = GetWebServiceResult(MethodName, hmInput);
        if (soapResult == null) {
            list = null;
        } else {
            if (soapResult.toString().indexOf("JobName") == -1) {
                list = new ArrayList<>();
            } else {
                SoapObject root = (SoapObject) soapResult.getProperty(0);
                SoapObject so = (SoapObject) root.getProperty(1);
                SoapObject NewDataSet = (SoapObject) so.getProperty(0);
                for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    NewDataSet.getPropertyInfo(i, pi);
                    if (pi.getName().equals("Table")) {
                        SoapObject soapChilds = (SoapObject) NewDataSet
                                .getProperty(i);
                        JobMain jobMain = new JobMain();
                        jobMain.setName(soapChilds.getPropertySafelyAsString(
                                "JobName", ""));
                        jobMain.setBrochureID(soapChilds
                                .getPropertySafelyAsString("CpBrochureSecondID",
                                        ""));
                        jobMain.setBrochureName(soapChilds
                                .getPropertySafelyAsString("Title", ""));
                        jobMain.setID(soapChilds.getPropertySafelyAsString(
                                "HasAttention", ""));
                        jobMain.setSecondID(soapChilds
                                .getPropertySafelyAsString("SecondID", ""));
                        jobMain.setJobId(soapChilds.getPropertySafelyAsString(
                                "jobID", ""));
                        jobMain.setEndDate(Common.StringToDate(soapChilds
                                .getPropertySafelyAsString("EndDate", "")));
                        jobMain.setJobStatus(Integer.parseInt(soapChilds
                                .getPropertySafelyAsString("BrochureStatus", "0")));
                        jobMain.setAddDate(Common.StringToDate(soapChilds
                                .getPropertySafelyAsString("AddDate", "0")));
                        jobMain.setJobRegion(soapChilds
                                .getPropertySafelyAsString("jobRegion", ""));
                        // Followed state is true whenever HasAttention has any text at all.
                        jobMain.setIsAttention(soapChilds
                                .getPropertySafelyAsString("HasAttention", "")
                                .length() > 0);
                        list.add(jobMain);
                    }
                }
            }

        }
        return list;
    }
}
