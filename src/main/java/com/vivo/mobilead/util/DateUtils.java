/*
 * Date helpers: a local-midnight timestamp for today, formatting through one shared formatter, and
 * a check of whether a date's calendar day differs from today's.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Built once when the class loads, using the default locale at that moment; later locale
     * changes do not affect it.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decryptToString(new byte[]{}, 33), Locale.getDefault());

    // 获取到今日0点的时间戳
    public static long getTodayStartMillis() {
        long now = System.currentTimeMillis();
        long offset = TimeZone.getDefault().getOffset(now);
        // Shifts now into local time, floors to whole 86,400,000 ms days and shifts back. For
        // example, at UTC+8 and local 10:00, the result is local 00:00 of the same day in UTC
        // millis.
        return ((now + offset) / (24 * 60 * 60 * 1000)) * (24 * 60 * 60 * 1000) - offset;
    }


    // 格式化时间
    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }


    /**
     * 判断给定时间与当前时间是否不是同一天
     *
     * @return 返回值为true则不是同一天,否则为同一天
     */
    public static boolean isDifferentDay(Date save) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(save);
        Calendar now = Calendar.getInstance();
        // Compares year and day of year in the default time zone, so 31 December and the next 1
        // January count as different days.
        boolean sameDay = cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return !sameDay;
    }

}
