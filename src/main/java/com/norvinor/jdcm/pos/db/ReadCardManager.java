/*
 * Stores and reads card-read records in SQLite through a singleton built on the shared database
 * base class. Each write or query takes LOCK and reopens the database if closeDB cleared it. Beans
 * map to rows by copying three fields into columns plus the whole serialized bean into obj. Reads
 * ignore the plain columns and rebuild each bean only from obj, so a query returns whatever was
 * serialized at save time.
 */
package com.norvinor.jdcm.pos.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.norvinor.jdcm.pos.bean.ReadCardRecordBean;
import com.norvinor.jdcm.pos.utils.FileUtil;

import java.util.ArrayList;

public class ReadCardManager extends DatabaseManageBase {
	private static final String TABLE_NAME = ReadCardRecordBean.Table.T_NAME;
	private static ReadCardManager instance;

	protected ReadCardManager(Context context) {
		super(context);
		openWriteDB();
	}

	/**
	 * Synchronized on the class so that concurrent first calls build a single instance. Later
	 * calls ignore their context argument.
	 */
	public synchronized static ReadCardManager getInstance(Context context) {
		if (instance == null) {
			instance = new ReadCardManager(context);
		}
		return instance;
	}

	/**
	 * No id is put, so SQLite assigns the row key. The serialized copy in obj keeps whatever id
	 * the caller set, and that is the id seen on read-back.
	 */
	private ContentValues createContentValue(ReadCardRecordBean id) {
		ContentValues values = new ContentValues();
		values.put(ReadCardRecordBean.Table.FIELD_READ_TIME, id.readTime);
		values.put(ReadCardRecordBean.Table.FIELD_CARD_NO, id.cardNo);
		values.put(ReadCardRecordBean.Table.FIELD_CAR_NUMBER, id.carNumber);
		values.put(ReadCardRecordBean.Table.FIELD_OBJ, FileUtil.serialize(id));
		return values;
	}

	private ReadCardRecordBean createBean(Cursor c) {
		return deserialize(c.getBlob(c
				.getColumnIndexOrThrow(ReadCardRecordBean.Table.FIELD_OBJ)));
	}

	/**
	 * Returns null when the blob is missing, corrupt or not a ReadCardRecordBean, because the
	 * ClassCastException is swallowed too. Such rows appear as null entries in query results.
	 */
	private ReadCardRecordBean deserialize(byte[] blob) {
		try {
			Object obj = FileUtil.deserialize(blob);
			if (obj != null) {
				return (ReadCardRecordBean) obj;
			}
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long save(ReadCardRecordBean id) {
		synchronized (LOCK) {
			openWriteDB();
			ContentValues values = createContentValue(id);
			return mDatabase.insert(TABLE_NAME, null, values);
		}
	}

	/**
	 * All inserts share one transaction and are committed together. The -1 that insert returns for
	 * a failed row is not checked.
	 */
	public void save(ArrayList<ReadCardRecordBean> lists) {
		synchronized (LOCK) {
			openWriteDB();
			mDatabase.beginTransaction();

			for (ReadCardRecordBean id : lists) {
				ContentValues values = createContentValue(id);
				mDatabase.insert(TABLE_NAME, null, values);
			}
			mDatabase.setTransactionSuccessful();
			mDatabase.endTransaction();
		}
	}

	/**
	 * 删除
	 * 
	 * @param fileName
	 */
	public void deleteByFileName(String fileName) {
		synchronized (LOCK) {
			openWriteDB();
			// Despite the parameter name, rows are matched on the cardNo column.
			mDatabase.delete(TABLE_NAME, ReadCardRecordBean.Table.FIELD_CARD_NO
					+ "=?", new String[] { fileName });
		}
	}

	/**
	 * 删除所有
	 */
	public void deleteAll() {
		synchronized (LOCK) {
			openWriteDB();
			mDatabase.delete(TABLE_NAME, null, null);
		}
	}

	/**
	 * 查询所有
	 */
	public ArrayList<ReadCardRecordBean> queryAll() {
		// Sorts readTime as text in descending order and appends LIMIT 50 OFFSET 0 to the ORDER BY
		// clause, so at most 50 records come back. Text order matches time order only if every
		// readTime uses the same sortable format.
		return query(null, null, ReadCardRecordBean.Table.FIELD_READ_TIME
				+ " DESC LIMIT 50 OFFSET 0");

	}

	/**
	 * 查询
	 * 
	 * @param selection
	 *            foo=?
	 * @param selectionArgs
	 *            new String[] { "1" }
	 * @param orderBy
	 * @return
	 */
	public ArrayList<ReadCardRecordBean> query(String selection,
			String[] selectionArgs, String orderBy) {
		synchronized (LOCK) {

			openWriteDB();
			// items stays null if the query call throws, so callers can receive null. An empty
			// table yields an empty list.
			ArrayList<ReadCardRecordBean> items = null;
			Cursor c = null;
			try {
				c = mDatabase.query(TABLE_NAME, null, selection, selectionArgs,
						null, null, orderBy);
				items = new ArrayList<ReadCardRecordBean>();
				if (c != null && c.getCount() > 0) {
					while (c.moveToNext()) {
						items.add(createBean(c));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
			return items;
		}
	}
}
