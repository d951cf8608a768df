/*
 * Formats timestamps as full date-times and turns them into relative labels: a fixed label for
 * under a minute, minutes or hours ago within a day, and a plain date otherwise.
 */
package com.cymevio.guoan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    public static String getFormattedTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Parses with the full pattern and delegates to the Long overload; a null or unparsable string
     * prints the stack trace and returns an empty string.
     */
    public static String getRelativeTime(String time) {
        String friendlyTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        try {
            long timeStamp;
            timeStamp = sdf.parse(time).getTime();
            friendlyTime = getRelativeTime(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendlyTime;
    }

    public static String getRelativeTime(Long time) {

        String ago = "";
        if (time == null || time == -1) {
            return ago;
        }

        Date date = new Date(time);

        // Whole seconds elapsed; zero or negative values, such as a future time, fall through to
        // the date branch. For example, 3700 seconds gives 3700/60/60 = 1 hour.
        int second = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
        if (second > 0 && second < 60) {
            ago = "刚刚";
        } else if (second >= 60 && second < 60 * 60) {
            ago = second / 60 + "分钟前";
        } else if (second >= 60 * 60 && second < 60 * 60 * 24) {
            ago = second / 60 / 60 + "小时前";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DAY_PATTERN);
            ago = simpleDateFormat.format(time);
        }
        return ago;

    }
}
