/*
 * Holds the parameters of a paged table query: the table name, page size, page number and sort
 * field.
 */
package talmeLor;

/**
 * 查询语句参数
 */
public class GawdServiceSqlBean {
	private String tablename;//表名
	/**
	 * Both paging ints default to 0 until set; whether pages count from 0 or 1 is not fixed here.
	 */
	private int pagesize;//每页条数
	private int page;//页码
	private String orderBy;//排序字段

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
}
