/*
 * Holds the parameters of one table query for GawdService.request: the database name, the sql bean
 * with table and paging, and three string lists for selected columns, where columns and where
 * values.
 */
package talmeLor;

import java.util.List;

public class GawdServiceBean {

	private String database;// 数据库名，如：qg
	private String operate;// 数据库操作，如：query
	private GawdServiceSqlBean sqlBean;
	/**
	 * List order sets the field index in the request, starting at field0.
	 */
	private List<String> selectField;// 需要返回的字段
	private List<String> whereField;// 查询条件字段
	/**
	 * Paired with whereField by index: entry i is sent as vali next to fieldi.
	 */
	private List<String> whereValue;// 查询条件字段值

	public String getDatabase() {
		return database;
	}

	public String getOperate() {
		return operate;
	}

	public GawdServiceSqlBean getSqlBean() {
		return sqlBean;
	}

	public List<String> getSelectField() {
		return selectField;
	}

	public List<String> getWhereField() {
		return whereField;
	}

	public List<String> getWhereValue() {
		return whereValue;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public void setSqlBean(GawdServiceSqlBean sqlBean) {
		this.sqlBean = sqlBean;
	}

	public void setSelectField(List<String> selectField) {
		this.selectField = selectField;
	}

	public void setWhereField(List<String> whereField) {
		this.whereField = whereField;
	}

	public void setWhereValue(List<String> whereValue) {
		this.whereValue = whereValue;
	}
}
