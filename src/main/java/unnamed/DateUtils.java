/*
 * Turns Unix timestamps in seconds into Chinese display strings and clock fields. Each one goes
 * through toMillis, is formatted with a "yyyy-MM-dd HH:mm:ss" pattern in the default time zone,
 * and fixed character ranges are cut from the result. formatTimestamp joins the HH:mm slice with
 * formatRelativeDate.
 */
package unnamed;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 格式化为相对时间，即今天、昨天、某年某月某日。
     */
    public static String formatRelativeDate(String currentYear, String currentMonth, String currentDay) {
        // The fixed-width pattern puts the year at 0–4, the month at 5–7, the day at 8–10 and
        // HH:mm at 11–16, and every substring below relies on these positions.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String nowYear = date.substring(0, 4);
        String nowMonth = date.substring(5, 7);
        String nowDay = date.substring(8, 10);
        String result;

        // Year and month are compared as strings, so arguments need the pattern's zero padding.
        // Only the same year and month produce a day difference; anything else becomes -1, and
        // differences of 3 or more also fall to default. Example: today's day 07 against a day of
        // 05 gives 2, so 前天.
        switch (nowYear.equals(currentYear) && nowMonth.equals(currentMonth) ? Integer.parseInt(nowDay) - Integer.parseInt(currentDay) : -1) {
            case 0: result = "今天"; break;
            case 1: result = "昨天"; break;
            case 2: result = "前天"; break;
            default:
                StringBuilder sb = new StringBuilder();
                // The year is shown only when it differs from the current one; parseInt drops
                // leading zeros, so month 03 prints as 3月.
                if ((Integer.parseInt(nowYear) - Integer.parseInt(currentYear)) != 0) {
                    sb.append(Integer.parseInt(currentYear) + "年");
                }
                sb.append(Integer.parseInt(currentMonth) + "月");
                sb.append(Integer.parseInt(currentDay) + "日");
                result = sb.toString();
        }
        return result;
    }

    /**
     * 消息显示的格式化，可显示：昨天、今天，某日、最近使用时间。
     */
    public static String formatTimestamp(int timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = null;
        try {
            long nowTime = new Date().getTime() / 1000;
            long seconds = nowTime - timestamp;
            long minutes = seconds / 60;

            Timestamp now = new Timestamp(System.currentTimeMillis());
            Timestamp theTimeStamp = new Timestamp(DateUtils.toMillis(timestamp));

            String dateStr = dateFormat.format(theTimeStamp);
            // Characters 11 to 16 hold HH:mm, which is appended after the relative date to give
            // text such as 昨天 09:30.
            timeStr = dateStr.substring(11, 16);

            String currentYear = dateStr.substring(0, 4);
            String currentMonth = dateStr.substring(5, 7);
            String currentDay = dateStr.substring(8, 10);

            timeStr = formatRelativeDate(currentYear, currentMonth, currentDay)
                    + " " + timeStr;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the result is null or, if only the relative-date step failed, the bare
        // HH:mm text.
        return timeStr;
    }


    /**
     * 格式化为 时:分
     */
    public static String formatTime(int timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = null;
        try {
            Timestamp theTimeStamp = new Timestamp(DateUtils.toMillis(timestamp));
            String dateStr = dateFormat.format(theTimeStamp);
            timeStr = dateStr.substring(11, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 获取timestamp对应的时 这边用的是24小时
     */
    public static int getHour(int timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The hour comes from the HH field, so it is 0 to 23; 0 is also returned if parsing fails.
        int hour = 0;
        try {
            Timestamp theTimeStamp = new Timestamp(DateUtils.toMillis(timestamp));
            String dateStr = dateFormat.format(theTimeStamp);
            hour = Integer.parseInt(dateStr.substring(11, 13));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hour;
    }

    public static int getMinute(int timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int minute = 0;
        try {
            Timestamp theTimeStamp = new Timestamp(DateUtils.toMillis(timestamp));
            String dateStr = dateFormat.format(theTimeStamp);
            minute = Integer.parseInt(dateStr.substring(14, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minute;
    }

    /**
     * @return 返回 0-1439
     */
    public static int getMinuteOfDay(int timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int minute = 0;
        int hour = 0;
        try {
            Timestamp theTimeStamp = new Timestamp(DateUtils.toMillis(timestamp));
            String dateStr = dateFormat.format(theTimeStamp);
            hour = Integer.parseInt(dateStr.substring(11, 13));
            minute = Integer.parseInt(dateStr.substring(14, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: 13:45 gives 13*60+45 = 825; a failed parse yields 0, the same as midnight.
        return hour * 60 + minute;
    }

    /**
     * start end之间相距多少分钟(后一个时间-前一个时间)
     */
    public static int minutesBetween(int start, int end) {
        // Integer division truncates toward zero, so 119 seconds apart gives 1, and an end before
        // the start gives a negative count.
        return (end - start) / 60;
    }

    /**
     * 将秒数格式化为 某时某分
     */
    public static String formatDuration(int totalSeconds) {
        // Example: 3725 seconds gives hour 1 and minute 2, printed as 1时02分; leftover seconds are
        // dropped and hours are not capped at 24.
        int minute = totalSeconds / 60 % 60;
        int hour = totalSeconds / 3600;

        return String.valueOf(hour) + "时"
                + String.format("%02d", minute) + "分";
    }

    /**
     * 格式化为中文日期
     */
    public static String formatChineseDate(int timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Timestamp theTimeStamp = new Timestamp(DateUtils.toMillis(timestamp));
        String dateStr = dateFormat.format(theTimeStamp);

        String currentYear = dateStr.substring(0, 4);
        String currentMonth = dateStr.substring(5, 7);
        String currentDay = dateStr.substring(8, 10);
        StringBuilder sb = new StringBuilder();
        // Each field is parsed back to int so the month and day appear without leading zeros.
        sb.append(Integer.parseInt(currentYear) + "年");
        sb.append(Integer.parseInt(currentMonth) + "月");
        sb.append(Integer.parseInt(currentDay) + "日");
        return sb.toString();
    }

    public static long toMillis(int seconds) {
        // Widening to long before multiplying keeps large second counts from overflowing int;
        // 2,000,000,000 seconds times 1000 would exceed the int range.
        return ((long) seconds) * 1000;
    }

}
