/*
 * One news article with its contents, title, links, logo and source; it is Serializable, and its
 * id and newsTypeId are ints that read as 0 when unset.
 */
package com.cymevio.guoan.entity.news;

import java.io.Serializable;


public class News implements Serializable{


    public String contents;
    public String title;
    public String links;
    public String logo;
    public String readTimes;
    public int newsTypeId;
    public String newsTypeName;
    public String sourceId;
    public String sourceName;
    public String createTime;
    public String updateTime;
    public String abstracts;
    public int id;


}
