/*
 * Wraps SQLiteOpenHelper for the card database. On first creation it runs the card-record table
 * statement. onUpgrade does nothing, so a higher version number leaves the existing schema as it
 * is.
 */
package com.norvinor.jdcm.pos.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvinor.jdcm.pos.bean.ReadCardRecordBean;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	public DatabaseOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 创建数据表
	 * 
	 * @param db
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ReadCardRecordBean.Table.generateTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
