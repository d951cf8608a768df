/*
 * Holds an app version check: a message, a success flag and a tag carrying the version details.
 */
package com.cymevio.guoan.entity.circle;

import java.io.Serializable;

public class VersionEntity implements Serializable {

    public String data;
    public int errCode;
    public String message;
    public Tag tag = new Tag();
    public boolean success;

    /**
     * Every flag here, such as isLatest and isTooOld, is a String rather than a boolean.
     */
    public class Tag implements Serializable {

        public String forceUpdateTip;
        public String isLatest;
        public String isTooOld;
        public String latestVersionInfo;
        public String size;
        public String url;
        public String version;

    }
}
