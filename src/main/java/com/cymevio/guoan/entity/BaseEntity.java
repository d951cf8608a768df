/*
 * Status envelope: an untyped data payload, error code, message, success flag, operation code and
 * a user tag.
 */
package com.cymevio.guoan.entity;

import com.cymevio.guoan.entity.user.User;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    public Object data;
    public int errCode;
    public String message;
    public User tag;
    public boolean success;
    public int oper_code;
}
