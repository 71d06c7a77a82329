package com.zendaza.wutongguo.base;

import android.util.Log;
import com.zendaza.wutongguo.bean.JobMain;
import com.zendaza.wutongguo.bean.JydsjMain;
import com.zendaza.wutongguo.bean.JydsjReport;
import com.zendaza.wutongguo.bean.LaucherImage;
import com.zendaza.wutongguo.bean.Major;
import com.zendaza.wutongguo.bean.PushMsgCount;
import com.zendaza.wutongguo.bean.SchoolList;
import com.zendaza.wutongguo.bean.ShareInfo;
import com.zendaza.wutongguo.bean.VersionInfo;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * WebService调用公共类
 */
public class Webservice {

    /**
     * 按类型获取广告图片
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<LaucherImage> GetAdverProjectListByType(int Type) {
        // This list is replaced by null when the call returns nothing. Otherwise one entry is
        // added per row.
        ArrayList<LaucherImage> listLaucherImage = new ArrayList<>();
        String MethodName = "GetAdverProjectByType";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("type", Type);
        SoapObject result = GetWebServiceResult( MethodName, hmInput);
        if (result == null) {
            listLaucherImage = null;
        } else {
            // A plain substring search over the whole response text decides whether any row
            // exists. A null response yields null and a response without "ImageFile" yields an
            // empty list, so callers can tell a failed call from no data.
            if (result.toString().indexOf("ImageFile") == -1) {
                listLaucherImage = new ArrayList<LaucherImage>();
            } else {
                // Rows sit three levels down: the second child of the first property, then that
                // node's first child. Each child of the last node is one row. Every parser in this
                // class relies on this same layout.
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
                    // Worked example: for a Url ending in "notice123.html", indexOf("notice") + 6
                    // skips past the six letters of "notice", and removing ".html" leaves "123" as
                    // the brochure ID.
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
        String MethodName = "GetVersionInfo";
        VersionInfo versionInfo = new VersionInfo();
        HashMap<String, Object> hmInput = new HashMap<>();
        SoapObject result = GetWebServiceResult(
                MethodName, hmInput);
        if (result == null) {
            versionInfo = null;
        } else {
            // Unlike the list methods, both a failed call and a reply without "DownloadURL" return
            // null, so callers cannot tell them apart.
            if (result.toString().indexOf("DownloadURL") == -1) {
                versionInfo = null;
            } else {
                SoapObject so = (SoapObject) result.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                // Only the first row is read. Further rows are ignored.
                SoapObject soapChilds = (SoapObject) NewDataSet.getProperty(0);
                // These four columns are read with getProperty rather than the safe variant with a
                // default, so each of them is expected in the row.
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
        String MethodName = "InsertAppRunLog";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("DeviceID", DeviceID);
        hmInput.put("Imei", Imei);
        // appID is always sent as 11 and ip as an empty string, whatever the caller passes.
        hmInput.put("appID", 11);
        hmInput.put("AccountID", AccountID);
        hmInput.put("ip", "");
        // The call is fire-and-forget. Any exception is swallowed, so the caller gets no signal of
        // failure.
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
        PushMsgCount pushMsgCount = new PushMsgCount();
        String MethodName = "GetAppMessageByPaMainID";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        Log.e("paMainID", "" + PaMainID);
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        // Returns null both when the call gives nothing and when no "Column1" appears.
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
                // Column1 to Column4 map, in order, to the apply log, notice, attention and info
                // counts. Each passes 0 to Common.toInt as the fallback.
                pushMsgCount.setApplyLogCount(Common.toInt(soapChilds
                        .getProperty("Column1").toString(), 0));
                pushMsgCount.setLogNoticeCount(Common.toInt(soapChilds
                        .getProperty("Column2").toString(), 0));
                pushMsgCount.setAttentionCount(Common.toInt(soapChilds
                        .getProperty("Column3").toString(), 0));
                pushMsgCount.setInfoCount(Common.toInt(soapChilds
                        .getProperty("Column4").toString(), 0));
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
        String result = "";
        String MethodName = "GetFirstCpBrochure";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("cpMainID", CpMainID);
        SoapObject soapResult = GetWebServiceResult(
                MethodName, hmInput);
        // Both a failed call and a missing "SecondID" give an empty string, so this method never
        // returns null.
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
        ArrayList<SchoolList> schoolLists = new ArrayList<>();
        String MethodName = "GetCollegeByKeyword";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("KeyWord", KeyWord);
        // SearchType is always sent as 0.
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
                // One SchoolList is built per row, keeping the order of the response. Missing
                // fields become empty strings.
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
        String MethodName = "SavePaMainBaseNew";
        HashMap<String, Object> hmInput = new HashMap<>();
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
        // The result stays -3 when the response is null or its first property is not an integer.
        // The catch absorbs both cases, so this method never throws for a bad reply.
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
        ArrayList<JobMain> jobMains = new ArrayList<>();
        String MethodName = "PaEmailApplyLogList";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        if (result == null) {
            jobMains = null;
        } else {
            // The row test is case sensitive: this service's columns are lower case "name" and
            // "id", while the keyword searches use "Name" and "ID".
            if (result.toString().indexOf("name") == -1) {
                jobMains = new ArrayList<>();
            } else {
                SoapObject so = (SoapObject) result.getProperty(0);
                SoapObject diffgr = (SoapObject) so.getProperty(1);
                SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
                for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    NewDataSet.getPropertyInfo(i, pi);
                    // Only children named "Table" are read as rows. Any other sibling in the row
                    // container is skipped.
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
                        // The company field of JobMain is filled from the "CpSecondID" column, not
                        // from a main ID column.
                        jobMain.setCpMainID(soapChilds
                                .getPropertySafelyAsString("CpSecondID", ""));
                        // AddDate is parsed by Common.StringToDate. A missing column passes an
                        // empty string to it.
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
        String MethodName = "GetShareTitle";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("pageID", PageID);
        hmInput.put("id", ID);
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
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
        String MethodName = "GetNewsAnalysis";
        HashMap<String, Object> hmInput = new HashMap<>();
        SoapObject result = GetWebServiceResult(MethodName, hmInput);
        JydsjMain jydsjMain = new JydsjMain();
        SoapObject so = (SoapObject) result.getProperty(0);
        SoapObject diffgr = (SoapObject) so.getProperty(1);
        SoapObject NewDataSet = (SoapObject) diffgr.getProperty(0);
        SoapObject soapChilds;
        ArrayList<JydsjReport> arrayList = new ArrayList<>();
        // Children are told apart by element name. Each "newsreport" overwrites the main fields,
        // so the last one wins. Each "newsAnalysis" is appended to the report list in response
        // order. With no "newsreport", the main object keeps its default fields.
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
        // The report list is always set, and it is empty when no "newsAnalysis" children came
        // back.
        jydsjMain.setReportList(arrayList);
        return jydsjMain;
    }

    /**
     * 更新广告点击数量
     */
    public static int UpdateAdverProjectClickCountAndroid(int id) {
        String MethodName = "UpdateAdverProjectClickCountAndroid";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("id", id);
        try {
            GetWebServiceResult(MethodName, hmInput);
        } catch (Exception ignored) {

        }
        // Always returns 1, whether or not the update reached the server.
        return 1;
    }

    /**
     * 插入App按钮点击量
     */
    public static int InsertAppBtnClickLog(String DeviceID, int PaMainID,
                                           int AppBtnID) {
        String MethodName = "InsertAppBtnClickLog";
        HashMap<String, Object> hmInput = new HashMap<>();
        // SysType is always sent as 1.
        hmInput.put("SysType", 1);
        hmInput.put("DeviceID", DeviceID);
        hmInput.put("pamainID", PaMainID);
        hmInput.put("dcAppBtnID", AppBtnID);
        try {
            // Exceptions are swallowed here as well, so the 1 below does not confirm that the log
            // was stored.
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
        ArrayList<Major> list = new ArrayList<>();
        String MethodName = "GetPaMajor";
        HashMap<String, Object> hmInput = new HashMap<>();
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
                        // The Major constructor takes the id first and the name second.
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
        ArrayList<Major> list = new ArrayList<>();
        String MethodName = "AjaxGetMajor";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("searchText", strKeyWord);
        // language is always sent as 0.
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
                        // Same constructor order as in GetPaMajor, but this service spells the
                        // columns "ID" and "Name".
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
        ArrayList<JobMain> list = new ArrayList<>();
        String MethodName = "CvInvit";
        HashMap<String, Object> hmInput = new HashMap<>();
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        SoapObject soapResult = GetWebServiceResult(MethodName, hmInput);
        if (soapResult == null) {
            list = null;
        } else {
            if (soapResult.toString().indexOf("JobName") == -1) {
                list = new ArrayList<>();
            } else {
                // This is the same three-level path as the other parsers, only with different
                // local names.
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
                        // A missing "BrochureStatus" falls back to "0" so that parseInt receives a
                        // digit string.
                        jobMain.setJobStatus(Integer.parseInt(soapChilds
                                .getPropertySafelyAsString("BrochureStatus", "0")));
                        // This date falls back to "0", while the other dates in this class fall
                        // back to an empty string.
                        jobMain.setAddDate(Common.StringToDate(soapChilds
                                .getPropertySafelyAsString("AddDate", "0")));
                        jobMain.setJobRegion(soapChilds
                                .getPropertySafelyAsString("jobRegion", ""));
                        // The attention flag is true whenever "HasAttention" holds any non-empty
                        // text, whatever that text is.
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
