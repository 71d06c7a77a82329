/*
 * Holds five filter choices as string codes, each starting from a fixed default and replaced only
 * through its setter, which accepts any string without checking it.
 */
package com.zendaza.wutongguo.bean;

public class MoreSelectResult {

    /**
     * Sort order starts at "1" and the other four codes start at "0", so a fresh instance already
     * carries a full set of choices.
     */
    private String OrderByType = "1";

    private String CompanyType = "0";

    private String Degree = "0";

    private String DateType = "0";

    private String Top500Type = "0";

    public String getOrderByType() {
        return OrderByType;
    }

    public void setOrderByType(String orderByType) {
        OrderByType = orderByType;
    }

    public String getCompanyType() {
        return CompanyType;
    }

    public void setCompanyType(String companyType) {
        CompanyType = companyType;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String degree) {
        Degree = degree;
    }

    public String getDateType() {
        return DateType;
    }

    public void setDateType(String dateType) {
        DateType = dateType;
    }

    public String getTop500Type() {
        return Top500Type;
    }

    public void setTop500Type(String top500Type) {
        Top500Type = top500Type;
    }


}
