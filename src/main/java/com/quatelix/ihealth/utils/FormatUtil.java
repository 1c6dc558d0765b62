/*
 * Static helpers that turn epoch milliseconds into date strings, convert between date string
 * layouts, and format durations, counts, streams and hex values for display. Each formatter builds
 * its own SimpleDateFormat per call, using the default locale and time zone. The shared Calendar
 * is the only state, and the getCurrent* methods read from it. Parse helpers print the exception
 * and return an empty string or null instead of throwing.
 */
package com.quatelix.ihealth.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatUtil {
	/**
	 * Created once when the class loads and never updated here, so the getCurrent* methods report
	 * the date captured at that moment.
	 */
	public static Calendar c = Calendar.getInstance();

	public static String formatKey(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH"); //20080808T080000Z
		
		// A time that formats as "2015-03-07-14" splits into four parts and becomes
		// "20150307T140000Z"; the literal fallback is used only if the split does not give four
		// parts.
		String[] t = format.format(new Date(time)).split("-");
		
		return t.length == 4 ? (t[0] + t[1] + t[2] + "T" + t[3] + "00" + "00" + "Z") : "20080808T080000Z";
	}

	public static String formatDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd"); //20080808
		return format.format(new Date(time));
	}
	
	public static String formatDate2(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //2009-11-11 12:30:00
		return format.format(new Date(time));
	}

	/**
	 * Input is in seconds: 3725 gives hour 1 and minute 2, so "1小时 2分钟"; 7200 gives "2小时"; 150
	 * gives "2分钟"; anything up to and including 60 gives "0分钟".
	 */
	public static String formatUsedTime(long time) {
		String str;
		if (time > 60 && time < 3600) {
			str = time / 60 + "分钟";
		} else if (time >= 3600) {
			int minute = (int) (time % 3600 / 60);
			int hour = (int) (time / 3600);
			if (minute == 0) {
				str = hour + "小时";
			} else {
				str = hour + "小时 " + minute + "分钟";
			}
		} else {
			str = "0分钟";
		}
		return str;
	}
	
	/**
	 * Converts seconds to whole minutes and drops the remainder, so 119 gives "1".
	 */
	public static String formatActTime(long time) {
		return time / 60 + "";
	}
	public static String formatKeyEndTime(String time) {//yyyyMMddTHHmmssZ
		// Expects the formatKey layout, where characters 9 and 10 are the hour.
		String hour = time.substring(9, 11);
		String h = "";
		int tHour = Integer.parseInt(hour);
		
		// Advances the hour by one: 8 becomes "09", 9 becomes "10", and 23 wraps to "00" while the
		// date part stays the same.
		if (tHour < 9) {
			h = "0" + (tHour + 1);
		} else if (tHour == 23) {
			h = "00";
		} else {
			h = (tHour + 1) + "";
		}
		
		String[] args = time.split("T");
		
		args[1] = h + args[1].substring(2);
		return args[0] + "T" + args[args.length-1];
	}
	
	public static String formatNum(long visitNum) {
		String ret ;
		if (visitNum < 10000) {
			ret = visitNum+"";
		} else {
			// Counts of 10000 and above are shown in units of ten thousand with one decimal place.
			// For 12345, 1.2345 + 0.05 = 1.2845, which formats as "1.3万".
			ret = new DecimalFormat(".#").format((double)visitNum/10000 + 0.05) + "万";
		}
		return ret;
	}

	// stream 转换成string
	public static String StreamToString(InputStream is) {
		// Reads in 1024-byte chunks until end of stream and decodes with the platform default
		// charset. The input stream is not closed, and an IOException leads to null.
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				bo.write(buffer, 0, len);
			}
			return new String(bo.toByteArray());
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (bo != null) {
				try {
					bo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	// Long 转换 String
	public static String formatTime(long time) {
		Date d = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(d);
	}

	public static String formatHealthInputTime(long time) {
		Date d = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return format.format(d);
	}

	// 2015年01月01日 00:00 转换成 2015-01-01 00:00:00
	public static String formatHealthInputTime(String str) {
		String ret = "";
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf1.parse(str);
			ret = sdf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Parses a compact yyyyMMdd date and returns null on failure.
	 */
	public static Date formatHealthWeightYKB(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date ret = null;
		try {
			ret = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 字符串转16进制
	public static String toHexString(String s) {
		String str = "";
		// Each char's code is written as hex, and single digits are padded, so "A\n" gives "410a".
		// Chars above 0xFF give three or four digits with no separator.
		for (int i = 0; i < s.length(); i++) {
			int ch = s.charAt(i);
			String s4 = Integer.toHexString(ch);
			if (s4.length() == 1) {
				s4 = 0 + s4;
			}
			str = str + s4;
		}
		return str;
	}

	// 16进制转10进制
	public static String sixteenToTen(String sixteen) {
		float ten;
		// Hex "1F4" parses to 500, and dividing by 10 gives "50.0".
		ten = ((float) Integer.parseInt(sixteen, 16) / 10);
		return "" + ten;
	}

	// 2015年01月01日 00:00 转换成 01/01 00:00
	public static String formatHealthAllCountTime(String str) {
		String ret = "";
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd HH:mm");
			Date date = sdf1.parse(str);
			ret = sdf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int getCurrentYear() {
		return c.get(Calendar.YEAR);
	}

	public static int getCurrentMonth() {
		return c.get(Calendar.MONTH) + 1;
	}

	public static int getCurrentDay() {
		return c.get(Calendar.DAY_OF_MONTH);
	}

	public static String formatAge(int y, int m, int d) {
		// Zero-pads month and day, so (1990, 5, 3) gives "19900503".
		String month = m < 10 ? "0" + m : "" + m;
		String day = d < 10 ? "0" + d : "" + d;
		return y + month + day;
	}
}
