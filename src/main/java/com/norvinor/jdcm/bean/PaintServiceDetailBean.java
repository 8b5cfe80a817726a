/*
 * Holds the parsed price list of one service package for one car model. The type, brand and model
 * sit at the top, and each service item is one DataBean with its category, id, name and price.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 钣金喷漆套餐详情（/api/service/service-groups-info）
 */
public class PaintServiceDetailBean {
    private String type;//metal_plate 钣金喷漆 maintain 保养
    private String brand_id;//品牌id
    private String brand_name;//品牌
    private String name;//车型
    /**
     * Items stay in the order they arrive, and PaintProjectFragment edits the prices of these same
     * objects in place.
     */
    private List<DataBean> data;//各项目价格

    public String getType() {
        return type;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getName() {
        return name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cat_name;//部位或保养类别
        private String service_id;//项目id
        private String service_name;//项目名称
        private String price;//价格

        public String getCat_name() {
            return cat_name;
        }

        public String getService_id() {
            return service_id;
        }

        public String getService_name() {
            return service_name;
        }

        public String getPrice() {
            return price;
        }

        /**
         * This is the only setter in the bean. It stores the text exactly as typed, including an
         * empty string, with no number check, so whatever sends the prices later gets the raw
         * input.
         */
        public void setPrice(String price) {
            this.price = price;
        }
    }
}
