/*
 * Formats timestamps as date or date-time text in the default time zone and splits a count of
 * seconds into zero-padded hours, minutes and seconds.
 */
package com.norvinor.jdcm.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * 获取时间 eg:2014/12/25 12:50
	 */
	public static String formatDateAndTime(long time) {
		Date curDate;
		// Only the digit count picks the unit: a ten-digit value such as 1000000000 is taken as
		// seconds and multiplied by 1000, and any other length as milliseconds.
		if (String.valueOf(time).length()==10) {//十位数的时间按秒处理
			curDate=new Date(time*1000);
		}else {
			curDate=new Date(time);
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return formatter.format(curDate);
	}
	/**
	 * 获取日期 eg:2014-12-25
	 */
	public static String formatDate(long time) {
		Date curDate;
		if (String.valueOf(time).length()==10) {//十位数的时间按秒处理
			curDate=new Date(time*1000);
		}else {
			curDate=new Date(time);
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(curDate);
	}
	
	/**获取时分秒(时)
	 * @param time
	 * @return
	 */
	public static String getHour(int time) {
		// Worked example: 3725 seconds gives "01" here, "02" from getMinute and "05" from
		// getSecond; hours wrap at 24, so 90000 gives "01".
		String sTime=String.valueOf(time / 3600 % 24);
		if(sTime.length()<2){sTime="0"+sTime;}
		return sTime;
	}
	/**获取时分秒(分)
	 * @param time
	 * @return
	 */
	public static String getMinute(int time) {
		String sTime=String.valueOf(time / 60 % 60);
		if(sTime.length()<2){sTime="0"+sTime;}
		return sTime;
	}
	public static String getSecond(int time) {
		String sTime=String.valueOf( time % 60);
		if(sTime.length()<2){sTime="0"+sTime;}
		return sTime;
	}
}
