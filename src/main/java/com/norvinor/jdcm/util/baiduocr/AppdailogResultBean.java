/*
 * Plain data holder for a server reply: a state code, an error message and a list of rows, each
 * row carrying only the istc flag. It is filled and read through its getters and setters.
 */
package com.norvinor.jdcm.util.baiduocr;

import java.util.List;

/**
 * appcheckDwCfinfoIsShow 的返回结果，dataList 每行带 istc（1 需要弹出处罚提醒，0 不需要）
 */
public class AppdailogResultBean {

    private int state;
    private String errorMsg;
    private List<DataListBean> dataList;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so a JSON library can create rows without an outer instance.
     */
    public static class DataListBean {
        private int istc;

        public int getIstc() {
            return istc;
        }

        public void setIstc(int istc) {
            this.istc = istc;
        }
    }
}
