/*
 * Top of the province, city, district tree. XmlParserHandler creates one per province element with
 * an empty city list, and adds it to its results when that element closes.
 */
package com.cymevio.guoan.entity.WheelModel;

import java.util.List;

/**
 * 省：名称、编码和所辖的市
 */
public class ProvinceModel {
    private String name;
    private String prcode;
    private List<CityModel> cityList;

    public ProvinceModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrcode() {
        return prcode;
    }

    public void setPrcode(String prcode) {
        this.prcode = prcode;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
