/*
 * Converts between Date objects, epoch values and the "yyyy-MM-dd HH:mm:ss" text form, and cuts
 * pieces out of strings in that form. Each formatting method builds its own SimpleDateFormat, so
 * no formatter instance is shared across calls or threads. The timestamp getters return whole
 * seconds as int, and one of them is shifted by Config.getOffTime().
 */
package com.solrario.mtalk.util;

import com.solrario.mtalk.domain.pojo.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	
	public static Date parseDateString(String dateString) throws ParseException {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        //noinspection SpellCheckingInspection
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        return formatter.parse(dateString);
    }
	
    public static String dateFormat(Date date) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        //noinspection SpellCheckingInspection
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        return format.format(date);
    }
    
    public static String getCurrentFileName(Date date) {
        String pattern = "yyyyMMddHHmmss";
        //noinspection SpellCheckingInspection
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        return format.format(date);
    }
    /**
     * Expects at least ten characters in "yyyy-MM-dd..." form: the first dash of the date part
     * becomes 年, the second becomes 月, and 日 is appended. Shorter input throws
     * StringIndexOutOfBoundsException.
     */
    public static String YTD(String time) {
        return time.substring(0, 10).replaceFirst("-", "年").replaceFirst("-", "月") + "日";
    }
    /**
     * Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" string are its HH:mm part, such as "08:30".
     * Input shorter than 16 characters throws.
     */
    public static String time(String time) {
        return time.substring(11, 16);
    }
    //时间戳转日期,不含毫秒
    public static String timeToDateStr(long currentDateTime) {
        Date currentDate = new Date(currentDateTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return df.format(currentDate);
    }
    //时间戳转日期,不含毫秒
    public static String YMD(long dateTime) {
        // The argument is in seconds, so it is scaled to the milliseconds Date expects; for
        // example, 1 becomes 1000 ms.
        Date date = new Date(dateTime * 1000);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return df.format(date);
    }
    //获取当前时间戳
    public static int getTimestamp() {
        // Milliseconds are divided down to seconds before the Config offset is added. intValue
        // keeps only the low 32 bits of the sum.
        Long t = System.currentTimeMillis() / 1000 + Config.getOffTime();
        return t.intValue();
    }
    //获取本地当前时间戳
    public static int getLocalTime() {
        Long t = System.currentTimeMillis() / 1000;
        return t.intValue();
    }
    //获取当前时间毫秒数
    public static long getMiliTimestamp() {
        return System.currentTimeMillis();
    }
}
