/*
 * Stores settings in private SharedPreferences. Writes go to "temp2", with key and value each
 * encoded by Base64Util, and reads try that file first before falling back to the raw key in
 * "temp". The typed accessors store flags as "1"/"0" and numbers as strings through the same add
 * and get pair.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 参数编码后保存在"temp2"文件中，读取时兼容一般参数保存的"temp"文件
 */
public class Infoutil {
	private Context context;
	private SharedPreferences encodedPrefs, plainPrefs;
	private SharedPreferences.Editor encodedEditor, plainEditor;

	public Infoutil(Context ct) {
		context = ct;
		initSharedPreference();
	}

	public String encode(String src) {
		return Base64Util.encode(src);
	}

	public String decode(String src) {
		return Base64Util.decode(src);
	}

	// 初始化数据
	private void initSharedPreference() {
		// 保护敏感信息的文件
		encodedPrefs = context.getSharedPreferences("temp2",
				Context.MODE_PRIVATE);
		encodedEditor = encodedPrefs.edit();
		// 一般保存信息的文件
		plainPrefs = context
				.getSharedPreferences("temp", Context.MODE_PRIVATE);
		plainEditor = plainPrefs.edit();
	}

	/**
	 * Clears and commits only the plain "temp" file; values written by add stay in "temp2".
	 */
	public void clear() {
		plainEditor.clear();

		plainEditor.commit();
	}

	
	public boolean isNeedCompareFace() {
		// Uses the key exactly as spelled here, which is the same key setNeedCompareFace writes.
		String isNeedCompareFace = this.get("isNeedCompageFace");
		return AllUtil.matchString(isNeedCompareFace)
				&& isNeedCompareFace.equals("1");
	}
	
	public void setNeedCompareFace(boolean isNeedCompareFace) {
		this.add("isNeedCompageFace", isNeedCompareFace?"1":"0");
	}
	public int getCompareFaceValue_baidu() {
		// Returns 80 only when neither file holds the key; a stored non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(this.get("CompareFaceValue_baidu", "80"));
	}
	public void setCompareFaceValue_baidu(int value) {
		this.add("CompareFaceValue_baidu", AllUtil.toString(value));
	}
	public int getCompareFaceValue_pos_int() {
		return Integer.valueOf(this.get("CompareFaceValue_pos_int", "70"));
	}
	public void setCompareFaceValue_pos_int(int value) {
		this.add("CompareFaceValue_pos_int", AllUtil.toString(value));
	}
	public double getCompareFaceValue_pos_double() {
		return Double.valueOf(this.get("CompareFaceValue_pos_double", "0.7"));
	}
	public void setCompareFaceValue_pos_double(String value) {
		this.add("CompareFaceValue_pos_double", value);
	}
	public boolean isOnline() {

		String isOnline = get("isOnline");
		if (AllUtil.matchString(isOnline) && isOnline.equals("1"))
			return true;
		else
			return false;
	}

	public void setOnline(boolean Online) { //保存网络环境
		add("isOnline", Online ? "1" : "0");
	}
	//获取环境
	public boolean isShangHai() {

		String isOnline = get("isShangHai");
		if (AllUtil.matchString(isOnline) && isOnline.equals("1"))
			return true;
		else
			return false;
	}

	public void setShangHai(boolean shangHai) {
		add("isShangHai", shangHai ? "1" : "0");
	}

	public void add(String key, String value) {// 更新存储单条键值

		// commit writes synchronously on the calling thread.
		encodedEditor.putString(encode(key), encode(value));// 把键值对的ID和value编码后保存

		encodedEditor.commit();

	}

	public String get(String key) {

		// The key must be encoded exactly as add encoded it, or the lookup misses.
		String encodedValue = encodedPrefs.getString(encode(key), "");// 存储的都是编码后的文本
		
		if (AllUtil.matchString(encodedValue)) {
			return AllUtil.getSelfValue(decode(encodedValue));
		}
		// Fallback for values never saved through add: the plain file is read under the raw key,
		// giving an empty string if the key is absent.
		return plainPrefs.getString(key, "");

	}

	public String get(String key, String defValue) {

		String encodedValue = encodedPrefs.getString(encode(key), "");// 存储的都是编码后的文本
		if (AllUtil.matchString(encodedValue)) {
			return AllUtil.getSelfValue(decode(encodedValue));
		}
		// The default applies only here, when the encoded file has no value that matchString
		// accepts.
		return plainPrefs.getString(key, defValue);
	}

	public void setLoginNum(String loginNo) {
		add("setLoginNum", loginNo);
	}

	public String getLoginNum() {
		return get("setLoginNum");
	}

	public void setLoginNum2(String loginNo) {
		add("setLoginNum2", loginNo);
	}

	public String getLoginNum2() {
		return get("setLoginNum2");
	}

	public void setLng(String Lng) {//保存登陆经纬度
		add("lng", Lng);
	}

	public String getLng() {
		return get("lng");
	}

	public void setLat(String Lat) {//保存登陆经纬度
		add("lat", Lat);
	}

	public String getLat() {
		return get("lat");
	}


}
