/*
 * Read-only model of one order: header fields, fees and mileage as strings, status values as ints,
 * and service lines grouped by category. Details nest two levels deep: each category holds its
 * service items with original price, discounted price, type and labour hours. The state, cancel
 * and type fields are ints, so an absent value reads 0.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 订单详情（/api/order/company-order-info）
 */
public class OrderDetailBean {
    private String order_id;//订单编号
    private String created_str;//下单时间
    private String consignee;//送修人
    private String phone;//手机号
    private String car_no;//车牌号
    private String brand_name;//品牌
    private String model_name;//车型
    /**
     * Amount beside original_fee; a difference such as 300 - 260 = 40 needs both strings parsed
     * first.
     */
    private String total_fee;//金额
    private String original_fee;//原价
    private String run_distance;//公里数
    private int order_state;//2 待服务 4 已完成
    /**
     * is_cancel and in_cancel are separate flags: 1 in in_cancel means cancellation is pending,
     * and 1 in is_cancel means it is done.
     */
    private int is_cancel;//1 已取消
    private int in_cancel;//1 取消中
    /**
     * 0 means maintenance, which is also what an unset int reads.
     */
    private int order_type;//0 保养
    /**
     * No initializer, so it is null until filled; each element is a category with its own item
     * list.
     */
    private List<DetailsBean> details;

    public String getOrder_id() {
        return order_id;
    }

    public String getCreated_str() {
        return created_str;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getOriginal_fee() {
        return original_fee;
    }

    public String getRun_distance() {
        return run_distance;
    }

    public int getOrder_state() {
        return order_state;
    }

    public int getIs_cancel() {
        return is_cancel;
    }

    public int getIn_cancel() {
        return in_cancel;
    }

    public int getOrder_type() {
        return order_type;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public static class DetailsBean {
        private String cat_name;//项目分类
        private List<DataBean> data;

        public String getCat_name() {
            return cat_name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String service_name;//项目名称
            private String original_price;//原价
            private String discount_price;//优惠价
            private String type_str;//类型
            private String task_time;//工时（小时）

            public String getService_name() {
                return service_name;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public String getType_str() {
                return type_str;
            }

            public String getTask_time() {
                return task_time;
            }
        }
    }
}
