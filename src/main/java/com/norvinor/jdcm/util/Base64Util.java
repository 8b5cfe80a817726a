/*
 * Converts strings to and from Base64 of their UTF-8 bytes without line breaks (NO_WRAP); a null
 * input gives "" in both directions.
 */
package com.norvinor.jdcm.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
	
	public static String encode(String str){
		String encode = "";
		if (str != null) {
			try {
				encode = new String(Base64.encode(str.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return encode;
	}
	
	public static String decode(String str){
		if (str != null) {
			try {
				// Malformed Base64 makes decode throw IllegalArgumentException, which is not
				// caught here.
				return new String(Base64.decode(str, Base64.NO_WRAP), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
