/*
 * One rolling image with its logo, links target, title, sort key and abstract text.
 */
package com.cymevio.guoan.entity.home;


public class RollImage {


    public String logo;
    public String links;
    public String id;
    public String title;
    public String sort;
    public String abstracts;


}
