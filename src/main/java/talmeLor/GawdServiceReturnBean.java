/*
 * Holds one query result: the state and message strings, the paging numbers and the rows, each row
 * a map, all set and read through plain accessors.
 */
package talmeLor;

import java.util.List;
import java.util.Map;

/**
 * 查询返回结果，state 为 "100" 时成功
 */
public class GawdServiceReturnBean {
	private String state;//状态
	private String message;//消息
	/**
	 * The paging ints default to 0 when the reply does not set them.
	 */
	private int page;//页码
	private int pagecount;//总页数
	private int pagesize;//每页条数
	private List<Map<Object, Object>> dataset;//数据

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public List<Map<Object, Object>> getDataset() {
		// Returns the stored list itself, so changes made by a caller show up in this bean.
		return dataset;
	}

	public void setDataset(List<Map<Object, Object>> dataset) {
		this.dataset = dataset;
	}
}
