/*
 * Holds an avatar URL together with a key and an oper_code, all as Strings.
 */
package com.cymevio.guoan.entity.issue;

public class AvatarEntity {
    public String key;
    public String oper_code;
    public String avatarUrl;
}
