/*
 * Formats millisecond times as text in one fixed pattern and counts calendar days between two
 * instants in the device's default time zone. daysBetweenCur parses a string in the format
 * currTime produces and compares it with a millisecond time, so the two time methods are meant to
 * be used together.
 */
package com.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串（yyyy-MM-dd HH:mm:ss，本地时区）与日历天数差。
 */
public class ServerTime {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 当前时间的字符串 */
	public static String currTime() {
		return currTime(System.currentTimeMillis());
	}

	public static String currTime(long ms) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		// Locale.US keeps the digits ASCII, so parse can read the text back.
		return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(ms));
	}

	/**
	 * 从 from 到 to 跨过的日历天数，不看时分秒：昨天 23:59 到今天 00:01 为 1，to 在前为负。
	 * 四舍五入抵消夏令时多出或少掉的一小时。
	 */
	public static int daysBetween(Date from, Date to) throws ParseException {
		// Both ends are moved to local midnight first. Two midnights 48 hours apart give 2.0;
		// across a daylight-saving change they are 47 hours apart, giving 1.958, which rounds to
		// 2.
		return (int) Math.round((startOfDay(to) - startOfDay(from)) / (24 * 60 * 60 * 1000.0));
	}

	/**
	 * 从 currTime 格式的 date 到 ms 的日历天数。
	 */
	public static int daysBetweenCur(String date, long ms) throws ParseException {
		// Text that does not match the pattern throws ParseException from parse.
		return daysBetween(new SimpleDateFormat(PATTERN, Locale.US).parse(date), new Date(ms));
	}

	/** 当天 0 点的毫秒数 */
	private static long startOfDay(Date date) {
		// Uses the default time zone, the same zone the formatters use, so parsed and current
		// times are cut at the same midnight.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
