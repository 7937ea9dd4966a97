package com.tallano.demo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility class for handling date and time formatting.
 * 
 * <p>
 * This class provides methods for converting date values between different formats,
 * working with time calculations, and more.
 * </p>
 * 
 * <p>
 * It includes functionality for obtaining formatted Unix epoch timestamps, converting times, and calculating
 * the number of days between dates, among other things.
 * </p>
 */
public class DateUtil {

  /**
   * Formatter for displaying the date as "yyyy年MM月dd日" (e.g., "2024年11月04日").
   */
  public final static SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年MM月dd日");

  /**
   * Formatter for displaying time as "HH:mm" (e.g., "14:30").
   */
  public final static SimpleDateFormat time = new SimpleDateFormat("HH:mm");

  /**
   * A constant representing the duration of one month (30 days) in milliseconds.
   */
  private final static Long MONTH_TIME_MIL = 30L * 24L * 60L * 60L * 1000L;


  /**
   * Returns the formatted version of the provided epoch time in a specific date format.
   *
   * <p>
   * This method converts the provided epoch time into a string with the format
   * "yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'" and sets the time zone to GMT.
   * </p>
   *
   * @param epochTime The epoch time to be formatted.
   * @return A string representing the formatted epoch time.
   */
  public static String getFormattedEpoch(Date epochTime){
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'");
    // 'Z' in the pattern is a literal letter, not an offset. Only this GMT setting makes the
    // suffix match the printed time.
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    return format.format(epochTime);
  }



  /**
   * Returns the time for one day in the format "HH:mm".
   *
   * <p>
   * This method converts the given epoch time to a date and formats it as "HH:mm".
   * </p>
   *
   * @param epochTime The epoch time to be converted.
   * @return A string representing the formatted time.
   */
  public static String getOneDayTime(long epochTime) {
      // The shared formatter uses the JVM default time zone, so the same epoch prints differently
      // on differently configured hosts.
      Date d = new Date(epochTime);
      synchronized (time) {
          return time.format(d);
      }
  }


  /**
   * Converts the provided time in milliseconds to a string representing the same time
   * but one month earlier, in the format "yyMMdd".
   * 
   * <p>
   * This method takes a time in milliseconds, subtracts one month (30 days) from it, and formats
   * it into a string in the format "yyMMdd" (e.g., "231104").
   * </p>
   * 
   * @param stringTime The time to be converted, in milliseconds.
   * @return A string representing the time one month earlier in the "yyMMdd" format.
   */
  public static String timeToString(Long stringTime) {
      // This subtracts a fixed 30 days, not one calendar month. For example, 31 March becomes 1
      // March. A null argument fails here when it is unboxed.
      stringTime = stringTime - MONTH_TIME_MIL;
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
      // DateFormat.format accepts a Number and treats it as epoch milliseconds, formatted in the
      // default time zone.
      return simpleDateFormat.format(stringTime);
  }

  /**
   * Calculates the day difference between two dates.
   *
   * <p>
   * This method computes the number of days between the given start date and end date.
   * If the start and end dates span multiple years, the computation will account for leap years.
   * If the start and end dates are the same year but different months or days, the difference
   * is calculated accordingly.
   * </p>
   *
   * @param s_year The year of the start date.
   * @param s_month The month of the start date.
   * @param s_day The day of the start date.
   * @param e_year The year of the end date.
   * @param e_month The month of the end date.
   * @param e_day The day of the end date.
   * @return The number of days between the start date and the end date.
   */
  public static int getDaySub(int s_year, int s_month, int s_day,
                              int e_year, int e_month, int e_day) {
      // Months are 1-based. Same-year example: 2024-01-30 to 2024-03-02 gives 1 + 29 + 2 = 32.
      int days = 0;
      if (s_year != e_year) {
          // Iteration 0 counts the rest of the start year, the last iteration counts up to the end
          // date, and years in between add 365 or 366. For example, 2023-12-31 to 2024-01-01 gives
          // 0 + 1 = 1.
          for (int year = 0; year <= e_year - s_year; year++) {
              if (year == 0) {
                  for (int month = s_month; month < 13; month++) {
                      int thisMonthAllDay = getThisYearMonthDays(s_year, month);
                      if (month == s_month) {
                          thisMonthAllDay = getThisYearMonthDays(s_year, month)-s_day;
                      }
                      days += thisMonthAllDay;
                  }
              } else {
                  if (year == e_year - s_year) {
                      for (int month = 1; month <= e_month; month++) {
                          int thisMonthAllDay = getThisYearMonthDays(e_year, month);
                          // When e_day equals the month length, the full length is already that
                          // value, so the result is the same.
                          if (month == e_month && e_day < thisMonthAllDay) {
                              thisMonthAllDay = e_day;
                          }
                          days += thisMonthAllDay;
                      }
                  } else {
                      if (isLeapYear(s_year + year)) {
                          days += 366;
                      } else {
                          days += 365;
                      }
                  }
              }
          }
      } else {
          if (s_month != e_month) {
              for (int month = 0; month <= e_month - s_month; month++) {
                  int thisMonthAllDay = 0;
                  if (month == 0) {
                      thisMonthAllDay = getThisYearMonthDays(s_year, s_month)-s_day;
                      days += thisMonthAllDay;
                  } else {
                      if (month == e_month - s_month) {
                          days += e_day;
                      } else {
                          thisMonthAllDay = getThisYearMonthDays(s_year, s_month + month);
                          days += thisMonthAllDay;
                      }
                  }
              }
          } else {
              // There is no ordering check, so an end day before the start day yields a negative
              // count.
              days = e_day - s_day;
          }
      }
      return days;
  }

  /**
   * Determines the number of days in a given year and month.
   *
   * <p>
   * This method calculates the number of days in a given month of a specific year.
   * If the month is February, the method accounts for leap years.
   * </p>
   *
   * @param year The year for which the month's days are calculated.
   * @param month The month whose number of days needs to be determined (1 for January, 2 for February, etc.).
   * @return The number of days in the given month of the given year.
   */
  private static int getThisYearMonthDays(int year, int month) {
      if (month == 2) {
          return isLeapYear(year) ? 29 : 28;
      } else {
          if (month == 4 || month == 6 || month == 9 || month == 11) {
              return 30;
          } else {
              return 31;
          }
      }
  }

  /**
   * Converts a Unix timestamp to a formatted date string based on the specified pattern.
   *
   * <p>
   * This method converts a Unix timestamp (in milliseconds) into a human-readable date string
   * formatted according to the provided pattern.
   * </p>
   *
   * @param timeStamp The Unix timestamp (in milliseconds) to be converted.
   * @param pattern The pattern for formatting the date (e.g., "yyyy-MM-dd").
   * @return A formatted date string.
   */
  public static String timeStamp2Date(String timeStamp, String pattern) {
      // Long.parseLong throws NumberFormatException for null or non-numeric input. The default
      // time zone applies.
      return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(timeStamp)));
  }


  /**
   * Determines if a given year is a leap year.
   *
   * <p>
   * A leap year occurs if the year is divisible by 4 but not divisible by 100,
   * or if the year is divisible by 400.
   * </p>
   *
   * @param year The year to be checked.
   * @return {@code true} if the year is a leap year, otherwise {@code false}.
   */
  private static boolean isLeapYear(int year) {
      // && binds tighter than ||, so this reads (div by 4 and not by 100) or div by 400. 1900 is
      // false and 2000 is true.
      if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
          return true;
      }
      return false;
  }

  /**
   * 获取指定年、月的总天数
   */
  public static int getDay(int year, int month) {
      int day = 0;
      boolean leap;
      leap = isLeapYear(year);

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
          case 2:
              if (leap) {
                  day = 29;
              } else {
                  day = 28;
              }
              break;
          // Any value outside 1-12, such as 0 or 13, falls through to 30.
          default:
              day = 30;
              break;
      }
      return day;
  }

  /**
   * Converts a date string to a Unix timestamp.
   * 
   * <p>
   * This method parses a date string in the "yyyy/MM/dd" format and converts it into a Unix timestamp,
   * representing the number of milliseconds since January 1, 1970.
   * </p>
   * 
   * @param date The date string in the format "yyyy/MM/dd".
   * @return The Unix timestamp of the provided date.
   * @throws ParseException If the date string is not in the expected format.
   */
  public static String dateToStamp(String date) throws ParseException {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
      // SimpleDateFormat is lenient by default, so "2024/13/01" rolls over to January 2025. The
      // result is midnight in the default time zone.
      Date d = simpleDateFormat.parse(date);
      long l = d.getTime();
      return String.valueOf(l);
  }

  /**
   * Returns the timestamp representing the earliest moment (0:00 AM) of today.
   * 
   * <p>
   * This method returns the timestamp of the day’s start at midnight (00:00), assuming a fixed
   * UTC+8 time zone offset.
   * </p>
   * 
   * @return The timestamp of today’s start time (0:00 AM) in milliseconds.
   */
  public static long getTodayZero() {
      Date d = new Date();
      // Shifting by +8 h before flooring to a whole day puts the cut at UTC+8 midnight, whatever
      // the JVM zone is. At 17:00 UTC the shift gives 01:00 the next day, which floors to 00:00,
      // and minus 8 h gives 16:00 UTC, i.e. local midnight. The int products (28,800,000 and
      // 86,400,000) fit without overflow.
      long shifted = d.getTime() + (8*60*60*1000);
      return shifted - shifted%(24*60*60*1000) - (8*60*60*1000);
  }
}
