package com.example.administrator.shh.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's epoch-millisecond times.
 */
public class DateUtil {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static String reformat(String dateTime, String pattern, String to) {
        try {
            return format(new SimpleDateFormat(pattern, Locale.CHINA).parse(dateTime).getTime(), to);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    // parsed back elsewhere with this pattern
    public static String getDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    // 优惠券有效期, 生日
    public static String couponsDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    // 消息时间
    public static String time(String dateTime, String pattern) {
        return reformat(dateTime, pattern, "yyyy-MM-dd HH:mm");
    }

    // 积分记录按天
    public static String scoreTime(String dateTime, String pattern) {
        return reformat(dateTime, pattern, "yyyy-MM-dd");
    }

    // 物流时间
    public static String getDate(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    // 下单, 付款时间
    public static String getOrderTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }
}
