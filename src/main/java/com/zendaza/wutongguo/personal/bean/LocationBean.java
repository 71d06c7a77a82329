/*
 * Records one located position: place names as text, coordinates as doubles, and the province and
 * city as numeric ids, all starting empty or zero. Getters and setters do no checks, so this class
 * does not keep names and ids in step with each other.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * The user's last located position, kept in preferences (SharePreferenceManager.locMain), so it
 * must stay Serializable.
 */
public class LocationBean extends BaseBean {

    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    /**
     * Zero is the default for both coordinates, so a bean that was never filled reads as 0, 0
     * rather than as missing. Check the names or ids as well before trusting the point.
     */
    private double lat = 0;
    private double lng = 0;
    private int provinceId = 0;
    private int cityId = 0;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
