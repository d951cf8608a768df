/*
 * Immutable year, month and day with a zero-based month. today() reads the default Calendar,
 * isBefore compares field by field, and toString prints a one-based month.
 */
package com.cymevio.guoan.util;

import java.util.Calendar;

/**
 * 一天(年、月、日)，月份从0开始，和 Calendar 一样
 */
public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay today() {
        Calendar calendar = Calendar.getInstance();
        return from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param month 0-11
     */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /**
     * Compares year, then month, then day. 2016-4-3 is before 2016-4-5, and equal days give false.
     */
    public boolean isBefore(CalendarDay other) {
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        return day < other.day;
    }

    /** 2016-5-3 */
    @Override
    public String toString() {
        // No zero padding: month 4, day 3 prints as 5-3.
        return year + "-" + (month + 1) + "-" + day;
    }
}
