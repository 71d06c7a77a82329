package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.bean.BrandCpList;
import com.zendaza.wutongguo.bean.BrandMain;
import com.zendaza.wutongguo.bean.BrochureAttachment;
import com.zendaza.wutongguo.bean.BrochureMain;
import com.zendaza.wutongguo.bean.BrochureNewList;
import com.zendaza.wutongguo.bean.CpBrochureSearch;
import com.zendaza.wutongguo.bean.JobMain;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Each method calls a service method by name with a map of parameters and walks the returned
 * dataset by table name. The dataset is expected at property 0 of property 1 of the first
 * property. A response of another shape fails the casts with ClassCastException.
 */
public class Webservice {

    /**
     * @return 品牌主页信息
     */
    public static BrandMain GetCpBrandById(String Id, int PaMainID, String Code) {
        BrandMain brandMain = new BrandMain();
        String MethodName = "GetCpBrandById";
        HashMap<String, Object> hmInput = new HashMap<String, Object>();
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
                // A fresh PropertyInfo is made for each index, because getPropertyInfo fills in
                // the object passed to it.
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);

                // Only one Table row is expected. If several arrive, each overwrites the fields,
                // so the last row wins.
                if (propertyInfo.getName().equals("Table")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    brandMain.setID(soapChilds.getPropertySafelyAsString("ID", ""));
                    brandMain.setIndustryName(soapChilds.getPropertySafelyAsString("IndustryName", ""));
                    brandMain.setLogo(soapChilds.getPropertySafelyAsString("Logo", ""));
                    brandMain.setName(soapChilds.getPropertySafelyAsString("Name", ""));
                    // The default "0" covers only a missing property. Text that is not a number
                    // throws NumberFormatException out of this method.
                    brandMain.setSalesIn(Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesIn", "0")));
                    brandMain.setSalesOut(Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesOut", "0")));
                    brandMain.setSalesC(Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesC", "0")));
                    brandMain.setSalesCM(Integer.parseInt(soapChilds.getPropertySafelyAsString("SalesCM", "0")));
                }
            }
            //企业列表
            ArrayList<BrandCpList> brandCpLists = new ArrayList<BrandCpList>();
            // This is a second pass over the same dataset. Each Table1 row becomes one company, in
            // response order.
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
            // The list is set even when empty, so a successful result never carries a null company
            // list.
            brandMain.setBrandCpLists(brandCpLists);
        }
        return brandMain;
    }


    /**
     * @return 根据BrochureID取招聘简章主要信息
     */
    public static BrochureMain GetCpBrochureByID(String BrochureID) {
        BrochureMain brochureMain = new BrochureMain();
        String MethodName = "GetCpBrochureByID";
        HashMap<String, Object> hmInput = new HashMap<String, Object>();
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
                    brochureMain.setCpMainID(soapChilds.getPropertySafelyAsString("cpSecondID", ""));
                    brochureMain.setCpName(soapChilds.getPropertySafelyAsString("CpName", ""));
                }
            }
            //得到附件信息
            ArrayList<BrochureAttachment> brochureAttachments = new ArrayList<BrochureAttachment>();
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
            // The attachment list is set even when no Table1 rows arrive, so it is empty rather
            // than null.
            brochureMain.setBrochureAttachments(brochureAttachments);
        }
        return brochureMain;
    }

    /**
     * @return 某份招聘简章的职位和部门列表
     */
    public static ArrayList<JobMain> GetJobByCpBrochureIDApp(String cpBrochureID) {
        ArrayList<JobMain> jobMains = new ArrayList<JobMain>();
        String MethodName = "GetJobByCpBrochureIDApp";
        HashMap<String, Object> hmInput = new HashMap<String, Object>();
        hmInput.put("cpBrochureID", cpBrochureID);
        SoapObject response = GetWebServiceResult(MethodName, hmInput);// 获取返回结果
        if (response == null) {
            return null;
        } else if (response.toString().indexOf("Name") == -1) {
            // When "Name" is missing this returns an empty list, not null. Callers can then tell
            // "no jobs" from a failed call, which gives null.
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
                    // A job with no JobRegion shows "全国" instead of an empty string.
                    jobMain.setJobRegion(soapChilds.getPropertySafelyAsString("JobRegion", "全国"));
                    jobMain.setDegree(soapChilds.getPropertySafelyAsString("DegreeName", ""));
                    jobMain.setJobMajor(soapChilds.getPropertySafelyAsString("JobMajor", ""));
                    jobMain.setBeginDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("BeginDate", "")));
                    jobMain.setEndDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("EndDate", "")));
                    jobMain.setCpDeptID(soapChilds.getPropertySafelyAsString("CpDeptID", ""));
                    jobMain.setID(soapChilds.getPropertySafelyAsString("id", ""));
                    // EmployType defaults to 1 here but to 0 in GetJobByID, so a missing value
                    // reads differently in the two screens.
                    jobMain.setEmployType(Integer.parseInt(soapChilds.getPropertySafelyAsString("EmployType", "1")));
                    jobMain.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));

                    jobMains.add(jobMain);
                }
            }
            //部门列表信息
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);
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
        // The job is built from four tables: Table for the brochure and company, Table1 for the
        // job itself, Table2 for regions and Table3 for majors.
        JobMain jobMain = new JobMain();
        String MethodName = "GetJobByID";
        HashMap<String, Object> hmInput = new HashMap<String, Object>();
        hmInput.put("jobID", JobID);
        hmInput.put("paMainID", PaMainID);
        hmInput.put("code", Code);
        SoapObject response = GetWebServiceResult(MethodName, hmInput);// 获取返回结果
        if (response == null) {
            return null;
        } else if (response.toString().indexOf("Name") == -1) {
            // Without "Name" in the response the job is treated as absent and null is returned,
            // the same as for a failed call.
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
                    // Table's Name goes to the brochure name. The job name comes from Table1's
                    // Name in the next pass, so the two do not overwrite each other.
                    jobMain.setBrochureName(soapChilds.getPropertySafelyAsString("Name", ""));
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
                    jobMain.setSecondID(soapChilds.getPropertySafelyAsString("SecondID", ""));
                    jobMain.setBrochureID(soapChilds.getPropertySafelyAsString("CpBrochureID", ""));
                    jobMain.setJobStatus(Integer.parseInt(soapChilds.getPropertySafelyAsString("JobStatus", "0")));
                    jobMain.setIsAttention(Common.toBoolean(soapChilds.getPropertySafelyAsString("IsAttention", "")));

                }
            }
            // Regions are joined with a full-width comma by putting the separator before each name
            // and then dropping the first character. For example, A and B become "，A，B" and then
            // "A，B". The substring(1) works only while the separator is one character long. With
            // no Table2 rows the region stays "".
            String strJobRegion = "";
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);
                if (propertyInfo.getName().equals("Table2")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    strJobRegion = strJobRegion + "，" + soapChilds.getPropertySafelyAsString("FullName", "");
                }
            }
            if (strJobRegion.length() > 0)
                strJobRegion = strJobRegion.substring(1);
            jobMain.setJobRegion(strJobRegion);
            // The list of majors may be empty when the job has no Table3 rows.
            ArrayList<String> arrMajors = new ArrayList<String>();
            for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                dataSet.getPropertyInfo(i, propertyInfo);
                if (propertyInfo.getName().equals("Table3")) {
                    SoapObject soapChilds = (SoapObject) dataSet.getProperty(i);
                    arrMajors.add(soapChilds.getPropertySafelyAsString("Name", ""));
                }
            }
            // The list of majors is always set on the success path.
            jobMain.setArrMajors(arrMajors);
        }
        return jobMain;
    }

    /**
     * @return 投简历
     */
    public static int InsertApplyFormMainPart(String JobID, int PaMainID, String BrochureID, String Code) {
        String MethodName = "InsertApplyFormMainPart";
        HashMap<String, Object> hmInput = new HashMap<String, Object>();
        hmInput.put("jobID", JobID);
        hmInput.put("paMainID", PaMainID);
        hmInput.put("cpBrochureID", BrochureID);
        hmInput.put("code", Code);
        SoapObject response = GetWebServiceResult(MethodName, hmInput);// 获取返回结果
        // A null response throws on the property read, and a non-numeric first property throws on
        // parsing. Both are caught, so -3 is returned. Any other value is whatever integer the
        // service sends.
        int strReturn = -3;
        try {
            strReturn = Integer.parseInt(response.getPropertyAsString(0));
        } catch (Exception e) {
        }
        return strReturn;
    }

    /**
     * The brochure type picks the service method: 1 for issued today, 2 for ending today, and
     * anything else for the general search.
     */
    public static ArrayList<BrochureNewList> GetCpBrochure(CpBrochureSearch brochureSearch) {
        ArrayList<BrochureNewList> brochureNewLists = new ArrayList<BrochureNewList>();
        String MethodName = "GetCpBrochureQlrcNew";
        // BrochureType also decides whether paMainID is sent, below.
        if (brochureSearch.getBrochureType() == 1) {
            MethodName = "GetCpBrochureTodayIssue";
        } else if (brochureSearch.getBrochureType() == 2) {
            MethodName = "GetCpBrochureTodayEnd";
        }
        HashMap<String, Object> hmInput = new HashMap<String, Object>();
        hmInput.put("regionID", brochureSearch.getRegionID());
        hmInput.put("industryID", brochureSearch.getIndustryID());
        hmInput.put("companyKindID", brochureSearch.getCompanyKindID());
        hmInput.put("majorID", brochureSearch.getMajorID());
        hmInput.put("degreeID", brochureSearch.getDegreeID());
        hmInput.put("dateType", brochureSearch.getDateType());
        hmInput.put("keyWord", brochureSearch.getKeyWord());
        hmInput.put("orderByType", brochureSearch.getOrderByType());
        hmInput.put("pageNo", brochureSearch.getPageNo());
        hmInput.put("emplyeeType", brochureSearch.getEmployeeType());
        hmInput.put("qiang", brochureSearch.getTop500Type());
        // paMainID is sent only for brochure types 1 and 2. The general search goes without it.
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
            // This pass must come before the dtCpBrochure pass, because its value is copied into
            // each brochure. dtTotal holds one count, so every item in the list gets the same
            // JobCount rather than its own.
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
                    // SalesOut wins over SalesIn. If both are present CpType is 1, SalesIn alone
                    // gives 2, and neither gives 0.
                    if (soapChilds.getPropertySafelyAsString("SalesOut", "").length() > 0) {
                        brochureNewList.setCpType(1);
                    } else if (soapChilds.getPropertySafelyAsString("SalesIn", "").length() > 0) {
                        brochureNewList.setCpType(2);
                    } else {
                        brochureNewList.setCpType(0);
                    }
                    brochureNewList.setAddDate(Common.StringToDate(soapChilds.getPropertySafelyAsString("LastModifyDate", "")));
                    brochureNewList.setHasPreach(Common.toBoolean(soapChilds.getPropertySafelyAsString("HasCpPreach", "")));
                    // MainSite is true only when ApplyType is exactly "1". A missing value counts
                    // as false.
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

}
