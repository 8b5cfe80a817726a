/*
 * Response wrapper for a list of car models, each with id, name and a selection flag.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 车型列表（/api/service/car-models）
 */
public class CarModelsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String model_id;//车型id
        private String model_name;//车型
        /**
         * An int flag: compare it with 1 to tell whether the model is already in the current
         * package.
         */
        private int is_select;//1 已在本套餐中

        public String getModel_id() {
            return model_id;
        }

        public String getModel_name() {
            return model_name;
        }

        public int getIs_select() {
            return is_select;
        }
    }
}
