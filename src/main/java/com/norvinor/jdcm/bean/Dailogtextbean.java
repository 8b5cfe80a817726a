/*
 * Model for the penalty-list reply: a state code, an error message and a list of entries naming a
 * unit, its inspection date and its district. Every field has both a getter and a setter, so it
 * can be filled by mapping or by hand.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 处罚名单返回（appcheckDwCInfoTop）
 */
public class Dailogtextbean {
    /**
     * A primitive int, so an unset state reads 0, not null.
     */
    private int state;
    private String errorMsg;
    /**
     * No initializer: getDataList returns null until setDataList is called.
     */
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

    public static class DataListBean {
        private String dwname;//单位名称
        private String jcdate;//检查日期
        private String xzqu_note;//辖区

        public String getDwname() {
            return dwname;
        }

        public void setDwname(String dwname) {
            this.dwname = dwname;
        }

        public String getJcdate() {
            return jcdate;
        }

        public void setJcdate(String jcdate) {
            this.jcdate = jcdate;
        }

        public String getXzqu_note() {
            return xzqu_note;
        }

        public void setXzqu_note(String xzqu_note) {
            this.xzqu_note = xzqu_note;
        }
    }
}
