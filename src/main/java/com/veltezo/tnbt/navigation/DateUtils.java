/*
 * Date and time helpers that produce Chinese display text (time-of-day label, today's date,
 * month/day) and convert between date strings and epoch milliseconds. getTimeOfDay relies on
 * isBetween for its range checks. The two shared formatters back parseDateToMillis and outside
 * callers. Each method first offers the call to PatchProxy and returns the patched result when
 * isSupported is true.
 */
package com.veltezo.tnbt.navigation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = DateUtils.class.getSimpleName();
    /**
     * "HH" is the 24-hour field, so 15:00 is written as 15. These shared
     * SimpleDateFormat instances are not thread-safe.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * 获得当前的时间段
     */
    public static String getTimeOfDay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2577, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String currentTimeOfDay = "";

        // Both the current time and the bounds go through this time-only pattern, so they share
        // the same base day and only the clock time is compared.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");


        Date now = null;
        Date midnight = null;
        Date earlyMorning = null;
        Date morning = null;
        Date noon = null;
        Date afternoon = null;
        Date evening = null;
        Date endOfDay = null;
        // With the default lenient parsing, "24:00:00" rolls over to 00:00 of the next base day.
        // This makes endOfDay later than every time of day.
        try {
            // 当前时间
            now = sdf.parse(sdf.format(new Date()));
            // 0点
            midnight = sdf.parse("00:00:00");
            // 6点
            earlyMorning = sdf.parse("06:00:00");
            // 9点
            morning = sdf.parse("09:00:00");
            // 11点
            noon = sdf.parse("11:00:00");
            // 14点
            afternoon = sdf.parse("14:00:00");
            // 18点
            evening = sdf.parse("18:00:00");
            // 24点
            endOfDay = sdf.parse("24:00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ranges exclude both ends. A time exactly on a bound, such as 06:00:00 or 00:00:00,
        // matches no branch and the empty string is returned.
        if (isBetween(now, midnight, earlyMorning)) {
            // 0:00 ---- 6:00
            currentTimeOfDay = "凌晨";
        } else if (isBetween(now, earlyMorning, morning)) {
            // 6:00 ---- 9:00
            currentTimeOfDay = "早上";
        } else if (isBetween(now, morning, noon)) {
            // 9:00 ---- 11:00
            currentTimeOfDay = "上午";
        } else if (isBetween(now, noon, afternoon)) {
            // 11:00 ---- 14:00
            currentTimeOfDay = "中午";
        } else if (isBetween(now, afternoon, evening)) {
            // 14:00 ---- 18:00
            currentTimeOfDay = "下午";
        } else if (isBetween(now, evening, endOfDay)) {
            // 18:00 ---- 24:00
            currentTimeOfDay = "晚上";
        }

        return currentTimeOfDay;
    }

    /**
     * 判断时间是否在时间段内
     */
    public static boolean isBetween(Date nowTime, Date beginTime, Date endTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nowTime, beginTime, endTime}, null, patchRedirect, true, 2578, new Class[]{Date.class, Date.class, Date.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // Strict after/before means a time equal to either bound gives false. For 07:30 between
        // 06:00 and 09:00, both tests hold and the result is true.
        return (date.after(begin) && date.before(end));
    }

    /**
     * 获得今天的日期，返回中文的string
     */
    public static String getTodayChineseDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2579, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 turns a stored 2 into 3. For the 5th of that
        // month the text is "今日是3月5日".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dateStr = "今日是" + month + "月" + day + "日";
        return dateStr;
    }


    /**
     * 把2015-02-23string转换成02月23日
     */
    public static String formatMonthDayChinese(String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, patchRedirect, true, 2580, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Parts are kept exactly as written, so zero padding survives: "x-07-09" gives "07月09日".
        // The input needs at least three '-' separated parts, otherwise indexing throws.
        String[] params = date.split("-");
        String year = params[0];
        String month = params[1];
        String day = params[2];
        String monthDay = month + "月" + day + "日";
        return monthDay;
    }

    /**
     * 将yyyy-MM-dd格式的时间String转换为long
     */
    public static long parseDateToMillis(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, patchRedirect, true, 2582, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long time = 0;
        try {
            // Parsing uses the shared yyyy-MM-dd formatter in the default time zone, so the result
            // is local midnight of that day. Text that fails to parse is logged and 0 is returned.
            time = dateFormat.parse(dateStr).getTime();
        } catch (Exception e) {
            LogUtils.d(TAG, "parsing error: ", e);
        }
        return time;
    }


    /**
     * 获得当天的日期
     */
    public static String getCurrentDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2583, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Fields are not zero-padded: month 3, day 5 gives "year-3-5", unlike the yyyy-MM-dd form
        // of dateFormat.
        String dateStr = year + "-" + month + "-" + day;
        return dateStr;
    }
}
