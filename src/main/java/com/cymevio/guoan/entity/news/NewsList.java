/*
 * One page of News items plus paging fields; next is an int and hasNext a boolean, while the other
 * paging values are Strings.
 */
package com.cymevio.guoan.entity.news;

import java.util.List;


public class NewsList {


    public int next;
    public String prev;
    public String totalPageNumber;
    public String pageNo;
    public String totalItemNumber;
    public String pageSize;
    public String hasPrev;
    public boolean hasNext;
    public String needPage;
    public List<News> list;


}
