/*
 * Leaf of the province, city, district tree. XmlParserHandler builds each one through the
 * two-argument constructor, so both values are set at once.
 */
package com.cymevio.guoan.entity.WheelModel;

/**
 * 区/县：名称和编码(zipcode，即区/县的id)
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public DistrictModel() {
    }

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
