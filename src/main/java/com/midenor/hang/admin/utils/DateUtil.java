/*
 * Converts between millisecond timestamps, date strings and year/month/day arrays using
 * SimpleDateFormat and Calendar in the default time zone. Most formatters go through
 * formatDate(long, String), whose rule for non-positive input decides what callers see. Parsing
 * falls back to the current time when the text is empty or unparsable.
 */
package com.midenor.hang.admin.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * This is 4.5 hours in milliseconds: 4 × 3,600,000 + 30 × 60,000 = 16,200,000.
     */
    public static final int TIME_SLOT = 60 * 60 * 1000 * 4 + 30 * 60 * 1000;

    /**格式化精确到分钟的时间*/
    public static String formatDateTime(long date){
        // Negative input is clamped to 0, and formatDate then returns the text "0" rather than a
        // date.
        return formatDate(date < 0 ? 0 : date,"yyyy-MM-dd HH:mm");
    }

    public static String formatYMDHMS(long date){
        return formatDate(date < 0 ? 0 : date,"yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(long timeinmils){
        return formatDate(timeinmils, "yyyy-MM-dd");
    }

    public static String formatMonthDay(long timeinmils){
        return formatDate(timeinmils,"MM-dd");
    }


    /**格式化时分秒的时间*/
    public static String formatTime(long time){

        // Only negative times get the placeholder; 0 still reaches formatDate and comes back as
        // "0".
        return time < 0 ? "--:--:--" : formatDate(time, "HH:mm:ss");

    }

    /**格式化时分的时间*/
    public static String formatHHmm(long time){
        return formatDate(time, "HH:mm");
    }

    public static String formatDate(long timeinmils, String format) {
        // Zero and negative values are not formatted; they return as decimal text, so -5 gives
        // "-5".
        if (timeinmils <= 0) {
            return String.valueOf(timeinmils);
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date dt = new Date(timeinmils);
        return formatter.format(dt);

    }

    public static String formatDateDay(long timeinmils) {
        return formatDate(timeinmils,"dd");
    }

    public static String formatDateMonth(long timeinmils){
        return formatDate(timeinmils,"MM");
    }

    public static int[] formatDateArr(String str){
        Calendar calendar = Calendar.getInstance();
        // str must match yyyy-MM-dd HH:mm:ss, or str2Millis yields now and today's date is
        // returned. Calendar.MONTH is zero-based, hence the + 1.
        calendar.setTimeInMillis(str2Millis(str));
        int ymd[] = {calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH)};
        return ymd;
    }


    public static int[] currentDateArr(){
        Calendar calendar = Calendar.getInstance();
        int ymd[] = {calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH)};
        return ymd;
    }

    public static String currentMonthFirstDay(){
        Calendar cale = Calendar.getInstance();
        // Adding 0 months changes nothing; only the day is set to 1, and the kept time of day is
        // dropped by the yyyy-MM-dd output.
        cale.add(Calendar.MONTH, 0);
        cale.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(cale.getTimeInMillis());
    }

    public static String currentMonthLastDay(){
        Calendar cale = Calendar.getInstance();
        // getActualMaximum follows the current month's length: 28 or 29 for February, 31 for
        // March.
        cale.set(Calendar.DAY_OF_MONTH, cale.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate(cale.getTimeInMillis());
    }

    public static long str2Millis(String strTime){
        return str2Millis(strTime,"yyyy-MM-dd HH:mm:ss");
    }

    public static long str2Millis(String strTime,String format){
        // Null or empty text and parse failures both return the current time, so callers cannot
        // tell bad input from now.
        if (TextUtils.isEmpty(strTime)) return System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(strTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    public static long pointByHour(int hour){
        Calendar calendar = Calendar.getInstance();
        // The hour is set on today's date with the lenient default Calendar, so hour 24 rolls over
        // to 00:00 the next day. Milliseconds keep their current value.
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTimeInMillis();
    }




}
