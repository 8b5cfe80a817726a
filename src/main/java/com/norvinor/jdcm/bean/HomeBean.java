/*
 * Describes one row of a multi-type list. The class implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, and getItemType reports the itemType given to the constructor or
 * setter, which is meant to match one of the constants 1 to 5. The remaining fields hold that
 * row's data: an AdvBean, BannerBean and string lists, nested HomeBean items, a span size and a
 * divider type. Each starts null or zero, except isFlipping, which starts true.
 */
package com.norvinor.jdcm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvinor.jdcm.util.AllUtil;

import java.util.List;

public class HomeBean implements MultiItemEntity {


    public final static int TOP_BANNER = 1;
    public final static int HEAD_LINE = 2;
    public final static int GRID_INDEX = 3;
    public final static int ITEM_FUNCTION = 4;
    final static public int DIVIER = 5;
    private List<String> headerIds;
    private int itemType;
    private AdvBean dataModel;
    private List<BannerBean> dataList;
    private int spanSize;
    private int divierType;
    private List<String> headDatalist;
    private List<HomeBean> headItemList;
    private List<String> headDatalist_time;
    private boolean isFlipping = true;

    public HomeBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The no-argument constructor leaves itemType at 0, which matches none of the five constants
     * until setItemType is called.
     */
    public HomeBean() {
    }

    public boolean isFlipping() {
        return isFlipping;
    }

    public void setFlipping(boolean flipping) {
        isFlipping = flipping;
    }

    public List<String> getHeadDatalist_time() {
        return headDatalist_time;
    }

    public void setHeadDatalist_time(List<String> headDatalist_time) {
        this.headDatalist_time = headDatalist_time;
    }

    public List<HomeBean> getHeadItemList() {
        return headItemList;
    }

    public void setHeadItemList(List<HomeBean> headItemList) {
        this.headItemList = headItemList;
    }

    public List<String> getHeadDatalist() {
        return headDatalist;
    }

    public void setHeadDatalist(List<String> headDatalist) {
        this.headDatalist = headDatalist;
    }

    public int getDivierType() {
        return divierType;
    }

    public void setDivierType(int divierType) {
        this.divierType = divierType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public List<BannerBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<BannerBean> dataList) {
        this.dataList = dataList;
    }

    public AdvBean getDataModel() {
        return dataModel;
    }

    public void setDataModel(AdvBean dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<String> getHeaderIds() {
        return headerIds;
    }

    public void setHeaderIds(List<String> headerIds) {
        this.headerIds = headerIds;
    }

    /**
     * Returns the header id at the given position when AllUtil.matchList accepts the list and the
     * list is longer than position; otherwise it returns "". Example: with ids ["a","b"], position
     * 1 gives "b" and position 2 gives "".
     */
    public String getHheadId(int position) {
        return AllUtil.matchList(getHeaderIds()) && getHeaderIds().size() > position ? getHeaderIds().get(position) : "";
    }
}
