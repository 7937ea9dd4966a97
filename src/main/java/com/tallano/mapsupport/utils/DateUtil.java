/*
 * Formats and parses timestamps, counts the days in a month or between two dates, and finds
 * today's midnight at UTC+8. The day-counting methods share getThisYearMonthDays and isLeapYear,
 * which apply Gregorian leap-year rules. The two static formatters are shared by all callers. The
 * other formatting methods build a new SimpleDateFormat on each call and, except
 * getFormattedEpoch, use the default time zone.
 */
package com.tallano.mapsupport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    static public final SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年MM月dd日");
    static public final SimpleDateFormat time = new SimpleDateFormat("HH:mm");

    /**
     * Thirty days in milliseconds (30 × 86,400,000).
     */
    private static final Long MONTH_TIME_MIL = 2592000000L;

    /**
     * 将指定时间格式化为 GMT 时间字符串
     */
    public static String getFormattedEpoch(Date date) {
        // The quoted '000Z' is literal text, so milliseconds print as, for example, .123000Z.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formattedDate = simpleDateFormat.format(date);
        return formattedDate;
    }

    public static String getOneDayTime(long ts) {
        Date date = new Date(ts);
        return time.format(date);
    }

    public static String timeToString(Long ts) {
        // The input is moved back 30 days before formatting, so 2 March formats as 31 January in a
        // non-leap year.
        ts -= MONTH_TIME_MIL;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ts);
    }

    /**
     * 时间戳转换成时间
     */
    public static String timeStamp2Date(String sec, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The string is read as epoch milliseconds, and non-numeric text throws
        // NumberFormatException.
        return sdf.format(new Date(Long.parseLong(sec)));// 时间戳转换成时间
    }


    public static String dateToStamp(String s) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // The parsed date is local midnight in the default time zone, and text that cannot be
        // parsed throws ParseException.
        Date date = sdf.parse(s);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    public static int getDay(int year, int month) {
        boolean flag = false;
        int day = 0;
        flag = isLeapYear(year);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
            // Months outside 1–12, such as 0 or 13, fall through to 30 days.
            default:
                day = 30;
                break;
            // February still matches here even though it comes after default.
            case 2:
                day = flag ? 29 : 28;
        }
        return day;
    }

    /**
     * 算指定的两个日期共多少天
     * 位前日期的年月重复不能被计算进去
     */
    public static int getDaySub(int bYear, int sMonth, int sDate, int eYear, int eMonth, int eDate) {
        int daySub = 0;
        // Across years, this counts the rest of the start year, then whole middle years, then the
        // elapsed part of the end year. For 2023-12-30 to 2024-01-02 that is 31−30=1 plus eDate 2,
        // giving 3.
        if (bYear != eYear) {
            for (int i = 0; i <= (eYear - bYear); i++) {
                if (i == 0) {
                    //开始年,开始月总天数
                    for (int z = sMonth; z < 13; z++) {
                        if (z == sMonth) {
                            daySub += getThisYearMonthDays(bYear, z) - sDate;
                        } else {
                            daySub += getThisYearMonthDays(bYear, z);
                        }
                    }
                } else if (i == (eYear - bYear)) {
                    //结束年
                    for (int z = 1; z <= eMonth; z++) {
                        // When eDate is at or past the month's length, the whole month is counted
                        // instead.
                        if (z == eMonth && eDate < getThisYearMonthDays(eYear, z)) {
                            daySub += eDate;
                        } else {
                            // xx月一共多少天
                            daySub += getThisYearMonthDays(eYear, z);
                        }
                    }
                } else {
                    if (isLeapYear(bYear + i)) {
                        daySub += 366;
                    } else {
                        daySub += 365;
                    }
                }
            }
        } else if (sMonth != eMonth) {
            // Within one year, this counts the rest of the start month, the full months between,
            // then eDate. For 30 March to 2 May that is 1+30+2=33.
            for (int i = 0; i <= eMonth - sMonth; i++) {
                if (i == 0) {
//                  sMonth末月份的剩余天数
                    daySub += getThisYearMonthDays(bYear, sMonth) - sDate;

                } else if (i == eMonth - sMonth) {
//                  eMonth月份的开始天数
                    daySub += eDate;
                } else {
                    daySub += getThisYearMonthDays(bYear, sMonth + i);
                }
            }
        } else {
            // Within one month, this is the plain difference, which is negative when the end comes
            // before the start.
            daySub = eDate - sDate;
        }
        return daySub;
    }

    // 获取这一年月份的天数
    private static int getThisYearMonthDays(int yy, int mm) {
        if (mm == 2) {
            return isLeapYear(yy) ? 29 : 28;
        } else if (mm == 4 || mm == 6 || mm == 9 || mm == 11) {
            return 30;
        } else {
            return 31;
        }

    }

    private static boolean isLeapYear(int dd) {
        // && binds tighter than ||, so 1900 is not a leap year and 2000 is.
        return dd % 4 == 0 && dd % 100 != 0 || dd % 400 == 0;
    }

    /**
     * 获取今天的零点时间戳（UTC+8）
     */
    public static long getTodayZero() {
        Date date = new Date();
        // 先换算到 UTC+8 再取整到天，然后换回 UTC
        long local = date.getTime() + 8 * 60 * 60 * 1000L;
        // For 20:00 UTC, the local time is 04:00 the next day, which floors to 00:00 local, or
        // 16:00 UTC of the original day.
        long zero = local - local % (24 * 60 * 60 * 1000L)
                - 8 * 60 * 60 * 1000L;
        return zero;
    }
}
