/*
 * Static holder for the card-record manager. initDB closes any open database and then obtains the
 * singleton, whose next operation reopens the database lazily.
 */
package com.norvinor.jdcm.pos.utils;

import android.content.Context;

import com.norvinor.jdcm.pos.db.ReadCardManager;

public class DBUtil {

	public static ReadCardManager mReadCardDB;

	/**
	 * 初始化
	 */
	public static void initDB(Context context) {
		closeDB();
		if (mReadCardDB == null) {
			mReadCardDB = ReadCardManager.getInstance(context);
		}
	}

	/**
	 * 关闭DB
	 */
	public static void closeDB() {
		if (mReadCardDB != null) {
			mReadCardDB.closeDB();
		}
	}
}
