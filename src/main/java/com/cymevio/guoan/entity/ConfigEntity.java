/*
 * One key and value pair with a remark and two time strings.
 */
package com.cymevio.guoan.entity;

public class ConfigEntity {
    public String id;
    public String key;
    public String value;
    public String remark;
    public String createTime;
    public String updateTime;
}
