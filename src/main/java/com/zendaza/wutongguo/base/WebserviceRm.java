/*
 * Calls the recruitment SOAP web service through ksoap2 and turns its replies into app beans.
 * GetWebServiceResult is the shared transport: it sends a method name and ordered parameters as a
 * SOAP 1.1 request and returns the response body, or null. GetRecruitment and
 * GetRectuitmentByPaMainID build their parameter maps, call it, then walk the returned SoapObject
 * tree by position and by child name to fill PreachRmList, Dictionary and RmMain objects. The
 * retry counter is a static field, shared by every call in the process.
 */
package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.bean.PreachRmList;
import com.zendaza.wutongguo.bean.RmMain;
import com.zendaza.wutongguo.http.ServerHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebserviceRm {
    private static String URL;
    private static final String NAMESPACE = "http://www.jobsite.example/";
    /**
     * Counts consecutive failed attempts for the retry loop. Every exit from GetWebServiceResult
     * resets it to 0, except the recursive retry.
     */
    private static int intRetryTime=0;
    static {
        // The endpoint is resolved only once, when the class loads, through ServerHost.of.
        URL= ServerHost.of("http://webservice.jobsite.example/RecruitmentService.asmx");
    }

    //通过URL，调用WebService，
    public static SoapObject GetWebServiceResult(String MethodName,HashMap<String,Object> htInput) {
        SoapObject soapObject = null;
        // The SOAPAction is the namespace followed by the method name, as .NET ASMX services
        // expect. For example, GetRecruitmentList is sent as the namespace plus
        // "GetRecruitmentList".
        String strActionUrl=NAMESPACE +MethodName;
        SoapObject request = new SoapObject(NAMESPACE, MethodName);

        // Parameters are added in the map's iteration order; a LinkedHashMap keeps the order they
        // were put in.
        Iterator it=htInput.entrySet().iterator();
        Map.Entry entry;
        while(it.hasNext()){

            entry=(Map.Entry)it.next();
            request.addProperty(entry.getKey().toString(),entry.getValue());
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        // dotNet makes ksoap2 qualify the parameters with the namespace, the way ASMX services
        // expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(URL);
        ht.debug = true;
        try {
               ht.call(strActionUrl, envelope);
               intRetryTime=0;
        }catch (IOException e) {
                // Retries up to three times with a 1 s pause, so a call that keeps failing makes
                // four attempts. The counter goes 0, 1, 2, 3, and the fourth failure sees 3 and
                // returns null. Because the counter is static, concurrent calls share it.
                if (intRetryTime < 3) {
                    try {
                        Thread.sleep((long) 1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        // Restores the interrupt flag so the caller can see it, then gives up with
                        // null.
                        Thread.currentThread().interrupt();
                        intRetryTime = 0;
                        return soapObject;
                    }
                    intRetryTime++;
                    return GetWebServiceResult(MethodName, htInput);
                } else {

                    intRetryTime = 0;
                    return soapObject;
                }
             }catch (XmlPullParserException e) {
                intRetryTime = 0;
                return soapObject;
            }
        try {
            // Any body that is not a SoapObject makes the cast fail, which is caught and yields
            // null.
            soapObject = (SoapObject) envelope.bodyIn;
        } catch (Exception e) {
            soapObject = null;
        }
        return soapObject;
    }


    /*
招聘列表
*/
    public static HashMap<String,Object> GetRecruitment(int PaMainID,String RmType,String RegionID,
                                              String PlaceID,
                                              String DateType,
                                              int PageNo,
                                              String Code,
                                              String KeyWords) {
        // Returns null when the call fails. Otherwise it returns a map with "PlaceList"
        // (Dictionary items) and "PreachRmList" (PreachRmList items), and either list may be
        // empty.
        HashMap<String,Object> htOutput =new HashMap<String, Object>();
        ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();
        ArrayList<com.zendaza.wutongguo.bean.Dictionary> Places=new ArrayList<com.zendaza.wutongguo.bean.Dictionary>();
        String MethodName = "GetRecruitmentList";
        // The LinkedHashMap sends these nine parameters in this order. ip is always sent empty.
        HashMap<String,Object> htInput=new LinkedHashMap<String,Object>();
        htInput.put("paMainID",PaMainID);
        htInput.put("type",RmType);
        htInput.put("dcRegionID",RegionID);
        htInput.put("placeID",PlaceID);
        htInput.put("dateType",DateType);
        htInput.put("pageNo",PageNo);
        htInput.put("code",Code);
        htInput.put("ip","");
        htInput.put("keyword",KeyWords);
        SoapObject object = GetWebServiceResult(MethodName, htInput);
        if (object == null) {
            htOutput = null;
        } else {

            if(object.toString().indexOf("RecruitmentName")==-1){
                preachRmLists = new ArrayList<PreachRmList>();
            }
            // The rows sit three levels down: child 0, then its child 1, then that child's child
            // 0. If the response has another shape, the casts or index lookups throw.
            SoapObject objectChild = (SoapObject) object.getProperty(0);
            SoapObject objectChild1 = (SoapObject) objectChild.getProperty(1);
            SoapObject objectChild2 = (SoapObject) objectChild1.getProperty(0);
            int Count = 0;
            // The first pass reads the total and the places, so Count is known before any list
            // item is built, whatever order the rows come in. With several dtTotal rows the last
            // one wins, and a non-numeric Cnt makes parseInt throw.
            for (int i = 0; i < objectChild2.getPropertyCount(); i++) {
                PropertyInfo property = new PropertyInfo();
                objectChild2.getPropertyInfo(i, property);
                if (property.getName().equals("dtTotal")) {
                    SoapObject dtSoapChilds = (SoapObject) objectChild2.getProperty(i);
                    Count= Integer.parseInt(dtSoapChilds.getPropertySafelyAsString("Cnt", "0"));
                }

                 if(property.getName().equals("dtPlace")){
                     SoapObject dtSoapChilds = (SoapObject) objectChild2.getProperty(i);
                     Places.add(new com.zendaza.wutongguo.bean.Dictionary(dtSoapChilds.getPropertySafelyAsString("ID", ""),
                             dtSoapChilds.getPropertySafelyAsString("PlaceName", ""),
                             3));
                 }

            }

            // The second pass turns each dtRm row into one PreachRmList, and each one carries the
            // same total Count.
            for (int i = 0; i < objectChild2.getPropertyCount(); i++) {
                PropertyInfo property = new PropertyInfo();
                objectChild2.getPropertyInfo(i, property);
                if (property.getName().equals("dtRm")) {
                    SoapObject dtSoapChilds = (SoapObject) objectChild2.getProperty(i);
                    PreachRmList preachRmList = new PreachRmList();
                    preachRmList.setCount(Count);
                    // Hyphens are removed from the ID, so "ab-12-cd" becomes "ab12cd".
                    preachRmList.setID(dtSoapChilds.getPropertySafelyAsString("ID", "").replace("-", ""));
                    // City and place are joined as "[City]Place". City "X" with PlaceName "Y"
                    // gives "[X]Y", and empty values give "[]".
                    preachRmList.setPlaceName("["+dtSoapChilds.getPropertySafelyAsString("City","")+"]"+dtSoapChilds.getPropertySafelyAsString("PlaceName", ""));
                    preachRmList.setAddress("");
                    preachRmList.setIsSchool(Common.toBoolean(dtSoapChilds.getPropertySafelyAsString("IsSchool", "")));
                    preachRmList.setCpName(dtSoapChilds.getPropertySafelyAsString("RecruitmentName", ""));
                    preachRmList.setBeginDate(Common.StringToDate(dtSoapChilds.getPropertySafelyAsString("BeginDate", "")));
                    preachRmList.setEndDate(Common.StringToDate(dtSoapChilds.getPropertySafelyAsString("EndDate", "")));
                    preachRmList.setStatus(Common.toInt(dtSoapChilds.getPropertySafelyAsString("IsAttention", ""),0));
                    preachRmLists.add(preachRmList);
                }
            }
            htOutput.put("PlaceList",Places);
            htOutput.put("PreachRmList",preachRmLists);
        }
        return htOutput;
    }


    /**
     * Returns null when the call fails or the response text lacks ViewNumber, which serves here as
     * the marker of a real record. Otherwise it returns an RmMain filled from the Table rows.
     */
    public static RmMain GetRectuitmentByPaMainID(String RecuritmentID,int PaMainID) {
        RmMain RmMain = new RmMain();
        String MethodName = "GetRectuitmentByID";
        HashMap<String,Object> htInput=new LinkedHashMap<String,Object>();
        htInput.put("RecruitmentID",RecuritmentID);
        htInput.put("PaMainID",PaMainID);
        SoapObject object = GetWebServiceResult(MethodName, htInput);
        if (object == null) {
            RmMain =null;
        } else {
            if(object.toString().indexOf("ViewNumber")==-1){
                RmMain =null;
            }else{
                SoapObject objectChild = (SoapObject) object.getProperty(0);
                SoapObject objectChild1 = (SoapObject) objectChild.getProperty(1);
                SoapObject objectChild2 = (SoapObject) objectChild1.getProperty(0);
                ArrayList<com.zendaza.wutongguo.bean.CpImageMain> CpEnvironments = new ArrayList<com.zendaza.wutongguo.bean.CpImageMain>();
                // Each child named Table writes every field, so if there are several, the last
                // one's values remain.
                for (int i = 0; i < objectChild2.getPropertyCount(); i++) {
                    PropertyInfo property = new PropertyInfo();
                    objectChild2.getPropertyInfo(i, property);

                    if (property.getName().equals("Table")) {
                        SoapObject dtSoapChilds = (SoapObject) objectChild2.getProperty(i);
                        RmMain.setAddress(dtSoapChilds.getPropertySafelyAsString("Address", ""));  //地址
                        RmMain.setBeginDate(Common.StringToDate(dtSoapChilds.getPropertySafelyAsString("BeginDate","")));//开始日期
                        // ksoap2 prints an empty element as anyType{}, so that text is removed
                        // from the description.
                        RmMain.setBrief(dtSoapChilds.getPropertySafelyAsString("Description", "").replace("anyType{}",""));		//简介
                        RmMain.setBusLine(dtSoapChilds.getPropertySafelyAsString("BusLine", ""));		//公交路线
                        RmMain.setCityName(dtSoapChilds.getPropertySafelyAsString("RegionName", ""));		//城市
                        RmMain.setEmail(dtSoapChilds.getPropertySafelyAsString("Email", ""));		//邮箱
                        RmMain.setEndDate(Common.StringToDate(dtSoapChilds.getPropertySafelyAsString("EndDate","")));		//结束日期
                        RmMain.setFax(dtSoapChilds.getPropertySafelyAsString("Fax", ""));		//传真
                        RmMain.setFlow(dtSoapChilds.getPropertySafelyAsString("flow", ""));		//流程
                        RmMain.setID(dtSoapChilds.getPropertySafelyAsString("Id", ""));		//ID
                        RmMain.setIsAttention(Common.toBoolean(dtSoapChilds.getPropertySafelyAsString("IsAttention","")));		//是否被关注
                        RmMain.setLat(dtSoapChilds.getPropertySafelyAsString("SchoolLat", ""));		//纬度
                        RmMain.setLng(dtSoapChilds.getPropertySafelyAsString("SchoolLng", ""));		//经度
                        RmMain.setLinkMan(dtSoapChilds.getPropertySafelyAsString("LinkMan", ""));		//联系人
                        RmMain.setMobile(dtSoapChilds.getPropertySafelyAsString("Mobile", ""));		//手机
                        RmMain.setPlaceName(dtSoapChilds.getPropertySafelyAsString("SchoolName", ""));		//学校名称
                        RmMain.setQQ(dtSoapChilds.getPropertySafelyAsString("qq", ""));		//QQ
                        RmMain.setRecruitmentName(dtSoapChilds.getPropertySafelyAsString("Name", ""));		//招聘会名称
                        RmMain.setTelephone(dtSoapChilds.getPropertySafelyAsString("Telephone", ""));		//电话
                        RmMain.setIsSchool(Common.toBoolean(dtSoapChilds.getPropertySafelyAsString("IsSchool","")));//是否为高校招聘会
                        RmMain.setUrl(dtSoapChilds.getPropertySafelyAsString("SiteUrl", ""));		//网址
                        RmMain.setViewNumber(dtSoapChilds.getPropertySafelyAsString("ViewNumber", ""));		//浏览次数
                    }
                }
                RmMain.setCpImageMains(CpEnvironments);
            }
        }
        return RmMain;
    }
}
