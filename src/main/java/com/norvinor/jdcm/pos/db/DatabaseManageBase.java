/*
 * Holds one process-wide SQLite helper and database handle, shared by every manager subclass and
 * guarded by a shared LOCK. The helper is built once, the writable database is opened lazily, and
 * closeDB clears the handle so the next openWriteDB reopens it.
 */
package com.norvinor.jdcm.pos.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseManageBase {

	/**
	 * A zero-length array used only as a monitor. Subclasses synchronize their reads and writes on
	 * it.
	 */
	protected static final byte[] LOCK = new byte[0];

	protected static DatabaseOpenHelper mDBOpenHelper;
	protected static SQLiteDatabase mDatabase;

	protected DatabaseManageBase(Context context) {
		synchronized (LOCK) {
			if (mDBOpenHelper == null)
				mDBOpenHelper = new DatabaseOpenHelper(context, "db_jixiu", null,
						1);
		}
	}

	/**
	 * Reuses the cached handle. It needs the constructor to have created mDBOpenHelper first.
	 */
	protected void openWriteDB() {
		if (mDatabase == null) {
			mDatabase = mDBOpenHelper.getWritableDatabase();
		}
	}

	public void closeDB() {
		Log.d("db", "close db");
		try {
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
				mDatabase = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
