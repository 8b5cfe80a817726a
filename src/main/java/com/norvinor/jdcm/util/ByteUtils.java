/*
 * Converts between hexadecimal text and byte arrays. The encoders differ only in letter case and
 * in how they handle empty input, and hexChar2Byte supplies each digit's value for
 * hexString2ByteArray.
 */
package com.norvinor.jdcm.util;

public class ByteUtils {

	/**
	 * 将16进制字符串转换成字节数组，每两个16进制字符对应一个字节
	 *  
	 */
	public static byte[] StrToHexStr(String b){
		// Null or "" returns null; other input must have even length, since each pass takes two
		// characters and a single leftover one makes substring throw. Example: "0aff" gives {0x0A,
		// -1}, because parseInt reads "ff" as 255 and the byte cast wraps it.
		if ("".equals(b) || b == null) {
			return null;
		}
		byte[] buffer = new byte[b.length()/2];
		int i=0;
		do{
			String subString = b.substring(0, 2);
			buffer[i] = (byte) Integer.parseInt(subString, 16);
			b = b.substring(2, b.length());
			i++;
		}while(b.length()>0);
		return buffer;
	}
	
	/**
	 * 将字节数组转换为大写16进制字符串(查表法)
	 * 
	 */
	public static String bin2hex(byte[] bytes) {         
		/**16进制查表数组*/
		char[] hex = "0123456789ABCDEF".toCharArray();         
		StringBuffer sb = new StringBuffer("");         
		int bit;         
		for (int i = 0; i < bytes.length; i++) {             
			// 字节高4位             
			bit = (bytes[i] & 0x0f0) >> 4;             
			sb.append(hex[bit]);             
			// 字节低4位             
			bit = bytes[i] & 0x0f;             
			sb.append(hex[bit]);                      
		}         
		return sb.toString();     
	}
	
	/** 
	 * 将字节数组转换为小写16进制字符串 
	 * 16进制表示的字符串其实是字节数组的另一种表现形式，.比较常用于加密算法的实现 
	 *  
	 */  
	public static String byteArray2HexString(byte[] bytes) {  
		// Null or empty input gives "" rather than throwing.
		if (bytes == null || bytes.length == 0)  
			return "";  

		StringBuilder stringBuilder = new StringBuilder();  
		for (byte byteChar : bytes) {
			// & 0xff stops negative bytes from becoming eight hex digits; 0x0A gives "a", padded
			// below to "0a".
			String hex = Integer.toHexString(byteChar & 0xff);
			if (hex.length() < 2) {
				hex = "0" + hex;
			}
			stringBuilder.append(hex);
		}

		return stringBuilder.toString();  
	}  

	
	/**
	 * 16进制表示的字符串转换为字节数组
	 * 
	 *  
	 * @param hexString 16进制表示的字符串
	 * @return byte[] 字节数组
	 */
	public static byte[] hexString2ByteArray(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}

		// Odd-length input gets a trailing zero, so "abc" is read as "abc0" and gives {0xAB,
		// 0xC0}.
		if(hexString.length() % 2 != 0){
			hexString += "0";
		}
		byte[] bArray = new byte[hexString.length() / 2];

		for (int i = 0; i < hexString.length() / 2; i++) {
			char h = hexString.charAt(2 * i);
			char l = hexString.charAt(2 * i + 1);
			byte hb = hexChar2Byte(h);
			byte lb = hexChar2Byte(l);
			// Any character outside 0-9, a-f and A-F makes the whole result null.
			if (hb < 0 || lb < 0) {

				return null;
			}
			bArray[i] = (byte) ((hb << 4) + lb);
		}
		return bArray;
	}

	/** 
	 * 将字节数组转换为大写16进制字符串
	 * @param bytes
	 * @return
	 */
	public static String bytes2HexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			String hex = Integer.toHexString(b & 0xff);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString().toUpperCase();
	}
	
	/**
	 * 16进制字符转byte
	 * 
	 *  
	 * @param c 16进制字符
	 * @return byte 对应的字节
	 */
	public static byte hexChar2Byte(char c) {
		byte result;

		if (c >= '0' && c <= '9') {

			result = (byte) (c - '0');

		} else if (c >= 'a' && c <= 'f') {

			result = (byte) (c - 'a' + 10);

		} else if (c >= 'A' && c <= 'F') {

			result = (byte) (c - 'A' + 10);

		} else {

			// -1 marks a non-hex character; hexString2ByteArray checks for it.
			result = -1;

		}

		return result;
	}
}
