/*
 * SAX callback that rebuilds the province, city, district tree. startElement creates a model for
 * each province or city and appends each district at once; endElement attaches the finished city
 * to its province and the finished province to the result list. The open province and city are
 * kept in fields between callbacks, so elements must nest as province > city > district for each
 * item to land under the right parent.
 */
package com.cymevio.guoan.entity.WheelModel.service;

import com.cymevio.guoan.entity.WheelModel.CityModel;
import com.cymevio.guoan.entity.WheelModel.DistrictModel;
import com.cymevio.guoan.entity.WheelModel.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml：province(name, prcode) > city(name, ctcode) > district(name, zipcode)
 */
public class XmlParserHandler extends DefaultHandler {

    /**
     * Grows as each province element closes. getDataList returns this same list, so read it once
     * parsing has finished.
     */
    private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel province;
    private CityModel city;

    public XmlParserHandler() {
    }

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if ("province".equals(qName)) {
            province = new ProvinceModel();
            province.setName(attributes.getValue("name"));
            province.setPrcode(attributes.getValue("prcode"));
            province.setCityList(new ArrayList<CityModel>());
        } else if ("city".equals(qName)) {
            city = new CityModel();
            city.setName(attributes.getValue("name"));
            city.setCtcode(attributes.getValue("ctcode"));
            city.setDistrictList(new ArrayList<DistrictModel>());
        } else if ("district".equals(qName)) {
            // Districts need no end handling; each is added on its start tag to the city opened
            // last.
            city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("city".equals(qName)) {
            province.getCityList().add(city);
        } else if ("province".equals(qName)) {
            provinceList.add(province);
        }
    }
}
