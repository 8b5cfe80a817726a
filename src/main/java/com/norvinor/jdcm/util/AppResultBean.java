/*
 * Paged result of a request: a list of row maps plus state, error text and paging counters,
 * serializable and convertible to JSON through fastjson. Row lookups cast dataList elements to Map
 * and return the value's text. getTotalPage derives the page count from rowCount and pageSize on
 * first call and caches it.
 */
package com.norvinor.jdcm.util;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppResultBean implements Serializable {

    private static final long serialVersionUID = 1;
    private List<Object> dataList;
    private String errorMsg;
    private int currentPage;
    private int pageSize;
    private int rowCount;
    private int state;
    private int totalPage;

    public AppResultBean() {
        // state starts at 100, and a totalPage of -1 marks the page count as not yet computed.
        this.state = 100;
        this.totalPage = -1;
    }

    public String getDataListValue(String key) {

        // Only this overload guards a null or empty list. The index overloads throw
        // IndexOutOfBoundsException for a bad index, and each overload throws ClassCastException
        // for a non-Map element.
        if (this.dataList == null || this.dataList.size() <= 0) {

            return null;
        }

        Map<?, ?> map = (Map) this.dataList.get(0);

        if (map.get(key) == null) {

            return null;

        }

        return map.get(key).toString();
    }

    public String getDataListValue(int index, String key) {

        Map<?, ?> map = (Map) this.dataList.get(index);

        if (map.get(key) == null) {

            return null;

        }

        return map.get(key).toString();
    }

    public static final String getDataListValue(List<Object> dataList, int index, String key) {

        Map<?, ?> map = (Map) dataList.get(index);

        if (map.get(key) == null) {

            return null;

        }

        return map.get(key).toString();
    }

    public static final String getJsonDataListValue(List<Object> dataList, int index, String key) {

        Map<?, ?> map = (Map) dataList.get(index);

        if (map.get(key) == null) {

            return null;

        }

        // Unlike getDataListValue, this serializes the value with fastjson, so a string value
        // comes back quoted and a nested map comes back as JSON object text.
        return JSON.toJSONString(map.get(key));
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getTotalPage() {

        if (this.totalPage == -1) {

            // Example: rowCount 25 and pageSize 10 give ceil(2.5) = 3. With pageSize 0 the double
            // division raises no error: rowCount 0 gives NaN, cast to 0, and a positive rowCount
            // gives infinity, cast to Integer.MAX_VALUE. The result is cached, so later
            // setRowCount or setPageSize calls change it only after setTotalPage(-1).
            this.totalPage = (int) Math.ceil(((double) this.rowCount) * 1.0d / ((double) this.pageSize));

        }

        return this.totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<Object> getDataList() {

        // Creates and keeps an empty list on first read, so dataJson gives [] instead of null.
        if (this.dataList == null) {

            this.dataList = new ArrayList<>();

        }

        return this.dataList;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public String toString() {
        // Prints the stored totalPage, which stays -1 until getTotalPage or setTotalPage has run.
        return "ResultBean [state=" + this.state + ", errorMsg=" + this.errorMsg + ", totalPage=" + this.totalPage + ", currentPage=" + this.currentPage + ", dataList=" + this.dataList + ", rowCount=" + this.rowCount + ", pageSize=" + this.pageSize + "]";
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String dataJson() {
        return JSON.toJSONString(getDataList());
    }
}
