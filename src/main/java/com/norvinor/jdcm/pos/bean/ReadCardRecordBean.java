/*
 * Defines a serializable card-read record and the SQLite table that stores it. Table names the
 * columns and builds the CREATE statement: readTime, cardNo and carNumber repeat bean fields so
 * rows can be filtered, while obj holds the whole serialized bean.
 */
package com.norvinor.jdcm.pos.bean;

import java.io.Serializable;

public class ReadCardRecordBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 主键
	 */
	public long id;
	/**
	 * 车辆号码
	 */
	public String carNumber;
	/**
	 * 执行时间
	 */
	public String readTime;
	/**
	 * 电子卡号
	 */
	public String cardNo;

	/**
	 * These column names must match the keys the database manager writes into ContentValues. id is
	 * filled by SQLite AUTOINCREMENT, and the bean's own id field is never written to that column.
	 */
	public static final class Table {
		public static final String T_NAME = "t_read_card_record";
		public static final String FIELD_ID = "id";// INTEGER PK AI
		public static final String FIELD_OBJ = "obj";// TEXT
		public static final String FIELD_READ_TIME = "readTime";// TEXT
		public static final String FIELD_CARD_NO = "cardNo";// TEXT
		public static final String FIELD_CAR_NUMBER = "carNumber";// TEXT

		/**
		 * Builds CREATE TABLE IF NOT EXISTS t_read_card_record(id INTEGER PRIMARY KEY
		 * AUTOINCREMENT, readTime TEXT NULL,cardNo TEXT NULL,carNumber TEXT NULL,obj TEXT NULL).
		 * IF NOT EXISTS makes running it again harmless.
		 */
		public static String generateTableSql() {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS ").append(Table.T_NAME);
			sb.append("(");
			sb.append(Table.FIELD_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			sb.append(", ");
			sb.append(Table.FIELD_READ_TIME).append(" TEXT NULL");
			sb.append(",");
			sb.append(Table.FIELD_CARD_NO).append(" TEXT NULL");
			sb.append(",");
			sb.append(Table.FIELD_CAR_NUMBER).append(" TEXT NULL");
			sb.append(",");
			sb.append(Table.FIELD_OBJ).append(" TEXT NULL");
			sb.append(")");
			return sb.toString();
		}
	}
}
