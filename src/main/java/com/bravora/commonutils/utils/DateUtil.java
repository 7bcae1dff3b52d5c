/*
 * Static helpers that format, parse and compare timestamps and count days between them. Units
 * differ by method: most take epoch seconds and multiply by 1000, but the same-day, same-month and
 * current-month checks, getWeek(long, boolean) and the day-count helpers near the end work in
 * milliseconds. Formatting uses Locale.US patterns in the device's default zone unless a method
 * sets GMT or a given zone id. Only isTheSameDay keeps state, a per-thread formatter reused across
 * calls; every other method builds its own formatter or Calendar per call.
 */
package com.bravora.commonutils.utils;

import android.content.Context;

import com.bravora.modulesrc.SrcStringManager;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 
 * <p>时间转换等操作</p>
 * 
 */
public class DateUtil {

	/**
	 * Per-thread cache for isTheSameDay, because SimpleDateFormat is not thread-safe; each thread
	 * gets its own yyyy-MM-dd formatter on first use.
	 */
	private static ThreadLocal<SimpleDateFormat> mLocalDateFormat = new ThreadLocal<>();

	public static final String DATE_FORMAT_YM = "yyyy-MM";

	public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";

	public static final String DATE_FORMAT_MD = "MM-dd";

	public static final String DATE_FORMAT_HMS = "HH:mm:ss";

	public static final String DATE_FORMAT_M = "MM";

	public static final String DATE_FORMAT_HM = "HH:mm";

	public static final String DATE_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";

    /**
     * 判断同一个时区一天的絮片
     *
     * @param time1
     * @param time2
     * @param timeZoneId
     * @return
     */
	public static boolean isTheSameDay(long time1, long time2, String timeZoneId) {
		SimpleDateFormat sdf = mLocalDateFormat.get();
		if (null == sdf) {
			sdf = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.US);
			// On first use a null zone leaves the device default, but on later calls a null zone
			// keeps whatever zone the cached formatter was last given.
			if (null != timeZoneId) {
				sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
			}
			mLocalDateFormat.set(sdf);
		} else if (null != timeZoneId) {
			// 缓存的格式切换到本次调用的时区
			sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		}
		// Two instants share a day when their yyyy-MM-dd strings match in that zone, so 23:59 and
		// 00:01 the next day differ even though they are two minutes apart.
		return sdf.format(time1).equals(sdf.format(time2));
	}

    /**
     * 是否为同一月
     *
     * @param time1
     * @param time2
     * @param timeZoneId
     * @return
     */
	public static boolean isTheSameMonth(long time1, long time2, String timeZoneId) {
		// Compares yyyy-MM strings, so the year counts too; a fresh formatter is built on each
		// call instead of using the cached one.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YM, Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		return sdf.format(time1).equals(sdf.format(time2));
	}

	public static int countDays(long time1, long time2) {
		// Difference in milliseconds, positive when time1 is later.
		long millis = time1 - time2;
		// Long division truncates toward zero before Math.ceil sees the value, so 1.5 days gives 1
		// and -1.5 days gives -1.
		long days = millis / 1000 / 24 / 60 / 60;
		return (int) Math.ceil(days);
	}

	public static int remainDay(long afterTime) {
		// afterTime is epoch seconds. The float day count is rounded up, so 1.2 days left gives 2
		// and a time half a day in the past gives 0.
		float days = (float) (afterTime * 1000 - System.currentTimeMillis()) / 1000 / 60 / 60 / 24;
		return (int) Math.ceil(days);
	}

	public static int expireDay(long afterTime) {
		// Mirror of remainDay: days since afterTime, rounded up, so 0.1 day past gives 1.
		float days = (float) (System.currentTimeMillis() - afterTime * 1000) / 1000 / 60 / 60 / 24;
		return (int) Math.ceil(days);
	}

	public static int remainDay(long startTime, long afterTime) {
		long remainMs;
		long startMs = startTime * 1000;
		long afterMs = afterTime * 1000;
		// Once the start has passed, count from now to the end; before that, count the whole
		// start-to-end span.
		if (startMs < System.currentTimeMillis()) {
			remainMs = afterMs - System.currentTimeMillis();
		} else {
			remainMs = afterMs - startMs;
		}
		// Integer division truncates to whole days: 36 hours left gives 1, and a negative
		// remainder above -24 hours gives 0.
		return (int) ((remainMs / 1000) / 60 / 60 / 24);
	}

	public static int remainHour(long startTime, long afterTime) {
		long remainMs = 0;
		long startMs = startTime * 1000;
		long afterMs = afterTime * 1000;
		// remainMs stays 0 while the start is still ahead, so the result is 0 until then.
		if (startMs < System.currentTimeMillis()) {
			remainMs = afterMs - System.currentTimeMillis();
		}
		int hour = (int) ((remainMs / 1000) / 60 / 60);
		// Only a sub-day remainder is reported: 5.9 hours gives 5, while 30 hours left gives 0.
		if (hour >= 24) return 0;
		return hour;
	}

	public static int parseSecond(int second) {
		// Seconds part of a duration: 3725 gives 5.
		return second % 60;
	}

	public static int parseMinute(int second) {
		int minutes = second / 60;
		// Minutes within the hour: 3725 seconds is 62 minutes, wrapped to 2.
		if (minutes > 59) minutes = minutes % 60;
		return minutes;
	}

	public static int parseHour(int second) {
		int hour = second / 3600;
		// Hours wrap at a day: 90000 seconds is 25 hours, returned as 1.
		if (hour > 23) hour = hour % 24;
		return hour;
	}

	/**
	 * 获得当前日期
	 *
	 * @return
	 */
	public static String currentTimeYmd() {
		Date today = new Date();
		// Uses the device default zone, unlike longToYMdDate, which formats in GMT.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.US);
		return sdf.format(today);
	}

	public static String longToMdDate(long time) {
		Date date = new Date(time * 1000);

		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_MD, Locale.US);

		return format.format(date);
	}

	public static String longToYMdDate(long time) {
		Date date = new Date(time * 1000);

		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.US);
		// Formatting in GMT makes the date depend only on the instant, not on the device zone.
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(date);
	}

	public static String longToYMdNextDate(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		calendar.setTimeInMillis(time * 1000);
		// Calendar is lenient by default, so adding one to the last day rolls into the next month,
		// e.g. Jan 31 becomes Feb 1.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
		time = calendar.getTimeInMillis();

		Date date = new Date(time);

		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(date);
	}

	public static String longToTime(long time) {
		// Same HH:mm output as getTime, in the device default zone.
		Date date = new Date(time * 1000);

		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_HM, Locale.US);

		return format.format(date);
	}

	/**
	 * 获取指定日期是星期几, 参数为[yyyy-MM-dd]格式 ,返回星期标识
	 *
	 * @param pTime yyyy-MM-dd
	 * @return
	 */
	public static int dateToWeek(String pTime, int[] weekdays) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.US);
		Date tmpDate = null;
		Calendar cal = Calendar.getInstance();
		try {
			// If parsing fails, cal keeps the current time, so the result is today's weekday.
			tmpDate = format.parse(pTime);
			cal.setTime(tmpDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//一周的第几天
		int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (week_index < 0) {
			week_index = 0;
		}

		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekdays needs seven entries with Sunday
		// first.
		return weekdays[week_index];
	}

	public static String getDateWeek(Context context, long time) {
		// '#' is not a pattern letter, so it passes through as a literal placeholder and is then
		// replaced by the localized weekday, giving MM-dd, the weekday name and a trailing space.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd # ",Locale.US);
		String day = format.format(new Date(time * 1000));
		day = day.replaceAll("#", getWeek(context,time));
		return day;
	}

	public static String getWeek(Context context, long time) {
		Calendar cal = Calendar.getInstance();
		Date date = new Date(time*1000);
		cal.setTime(date);

		// Weekday in the device default zone; time is epoch seconds here, unlike getWeek(long,
		// boolean).
		int week = cal.get(Calendar.DAY_OF_WEEK);
		String weekString = null;
		if (week==Calendar.SUNDAY){
			weekString = context.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_sun);
		}else if (week==Calendar.MONDAY){
			weekString = context.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_monday);
		}else if (week==Calendar.TUESDAY){
			weekString = context.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_tuesday);
		}else if (week==Calendar.WEDNESDAY){
			weekString = context.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_wed);
		}else if (week==Calendar.THURSDAY){
			weekString = context.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_thur);
		}else if (week==Calendar.FRIDAY){
			weekString = context.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_fri);
		}else if (week==Calendar.SATURDAY){
			weekString = context.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_sat);
		}

		return weekString;
	}

    /**
     * 返回周 周日为一周的最后一天
     *
     * @param time
     * @param isWeekStart
     * @return
     */
	public static int getWeek(long time, boolean isWeekStart) {
		Calendar cal = Calendar.getInstance();
		Date date = new Date(time);
		cal.setTime(date);
		int weekday = cal.get(Calendar.DAY_OF_WEEK);
		//一周的第一天为星期天
		if (isWeekStart) {
			// With isWeekStart, Calendar's Sunday=1..Saturday=7 is remapped to Monday=1..Sunday=7,
			// so Sunday 1 becomes 7 and Monday 2 becomes 1. Without it the Calendar value is
			// returned unchanged.
			if (weekday == 1) {
				weekday = 7;
			} else {
				weekday = weekday - 1;
			}
		}
		return weekday;
	}

	/**
	 * 当前时间
	 *
	 * @param Time
	 * @return
	 */
	public static String getTime(Long Time) {
		// Time is unboxed here, so a null argument throws NullPointerException.
		Date date = new Date(Time * 1000);
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_HM, Locale.US);
		return format.format(date);
	}

	public static String getTimeWithSecond(Long Time) {
		Date date = new Date(Time * 1000);
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_HMS, Locale.US);
		return format.format(date);
	}

	/**
	 * 获取日期 MM-dd
	 *
	 * @param date
	 * @return
	 */
	public static String getDateStrMonthDay(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_MD, Locale.US);
		return format.format(date);
	}

	/**
	 * 获取日期 yyyy-MM-dd
	 *
	 * @param date
	 * @return
	 */
	public static String getDateStrYearMonthDay(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.US);
		return format.format(date);
	}

	/**
	 * 判断是否为当前月
	 *
	 * @param time
	 * @param timeNow
	 * @return
	 */
	public static boolean isCurrentMonth(Long time, Long timeNow) {
		// Both arguments are epoch milliseconds, formatted in the device default zone.
		Date date = new Date(time);
		Date dateNow = new Date(timeNow);
		// yyyy-MM is compared, so the same month in different years does not count as current.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YM, Locale.US);
		String month = format.format(date);
		String currentMonth = format.format(dateNow);
		if (month.equals(currentMonth)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 当前月
	 *
	 * @return
	 */
	public static int getMonth() {
		// Calendar.MONTH is zero-based, so adding one gives 1 to 12.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 当前年
	 *
	 * @return
	 */
	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 转换yyyy-MM-dd字符串格式日期为Date日期
	 *
	 * @param dateStr
	 * @return
	 */
	public static Date strYearMonthDayToDate(String dateStr) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The ParsePosition overload returns null on unparsable input instead of throwing, and it
		// ignores any text after the date. This formatter uses the default locale.
		return format.parse(dateStr, new ParsePosition(0));
	}

	/**
	 * x|取两个日期之间的天数
	 *
	 * @param date1
	 * @return
	 */
	public static int getDateBetweenToDay(Date date1) {

		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();

		cal1.setTime(new Date());
		// Both calendars are cut to local midnight so that only the calendar days differ.
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal1.set(Calendar.MILLISECOND, 0);

		cal2.setTime(date1);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MILLISECOND, 0);

		// Rounding instead of truncating absorbs 23- and 25-hour days at daylight-saving changes.
		// The result is positive when date1 is before today, e.g. any time yesterday gives 1.
		return (int) Math.round((cal1.getTime().getTime() - cal2.getTime().getTime()) / (double) (1000 * 60 * 60 * 24));
	}

	/**
	 * x|
	 *
	 * @param time
	 *            | 单位MS
	 * @return
	 */
	public static int getDayByTime(long time) {

		// Milliseconds to days, rounding any part of a day up: 1 ms gives 1, 86400001 ms gives 2
		// and 0 gives 0.
		return (int) (Math.ceil(time / (1000.0 * 60 * 60 * 24)));

	}

	public static long getTheDateStartTime(long times){
		SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));

		Date temp =null;
		try {
			// Formatting and then parsing only the date, both in GMT, gives the GMT midnight that
			// starts the day of times. The two-digit year is resolved into the 100-year window
			// around the formatter's creation time.
			temp = df.parse(df.format(times));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return temp .getTime();
	}

	public static int getDayBetweenToDay(long longInSecond) {
		// The argument is subtracted from System.currentTimeMillis, so it is used as milliseconds.
		long between = System.currentTimeMillis() - longInSecond;
		int day = (int) (Math.abs(between) / 86400000f);
		// Any remainder adds a day, so 1.5 days in either direction gives 2.
		if(Float.compare(Math.abs(between) % 86400000f, 0.0f) == 1)day++;
		return day;
	}

	public static long getCurrentTimeInSec() {
		return System.currentTimeMillis() / 1000;
	}

	public static int getIntCurrentTimeInSec() {
		// Seconds since the epoch, cast to int; the long variant above returns them without the
		// cast.
		return (int)(System.currentTimeMillis() / 1000);
	}
}
