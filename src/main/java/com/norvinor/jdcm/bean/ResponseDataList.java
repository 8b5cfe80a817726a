/*
 * Generic paged response envelope holding a state code, an error message, paging counters and a
 * list of T items.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

public class ResponseDataList<T> {
    public int state;
    public String errorMsg;
    public int rowCount;
    public int totalPage;
    public int currentPage;
    public int pageSize;
    public List<T> dataList;
}
