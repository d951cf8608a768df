/*
 * Plain holder for one city in the province, city, district tree. XmlParserHandler sets its name
 * and code from a city element and gives it a new list that collects that city's districts in
 * document order.
 */
package com.cymevio.guoan.entity.WheelModel;

import java.util.List;

/**
 * 市：名称、编码和所辖的区/县
 */
public class CityModel {
    private String name;
    private String ctcode;
    private List<DistrictModel> districtList;

    public CityModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCtcode() {
        return ctcode;
    }

    public void setCtcode(String ctcode) {
        this.ctcode = ctcode;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
