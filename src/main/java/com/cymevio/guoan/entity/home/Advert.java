/*
 * An advert entry with a title, logo image, links target, sort key and advert type, all as plain
 * String fields.
 */
package com.cymevio.guoan.entity.home;


public class Advert {


    public String title;
    public String logo;
    public String links;
    public String id;
    public String sort;
    public String advertTypeId;
    public String advertTypeName;
    public String readTimes;
    public String createTime;
    public String updateTime;

}
