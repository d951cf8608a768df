package com.galvino.library.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /** 2016-01-31 */
    public static final DateFormat FORMATOR_YMD_1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 2016年01月31日 */
    public static final DateFormat FORMATOR_YMD_3 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    /**
     * 把毫秒时间按格式转成字符串(默认时区)
     */
    public static String getDateStr(long millis, DateFormat format) {
        // DateFormat is not thread safe; the shared constants are used from the main thread.
        synchronized (format) {
            return format.format(new Date(millis));
        }
    }
}
