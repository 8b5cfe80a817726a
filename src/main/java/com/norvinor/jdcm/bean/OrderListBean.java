/*
 * Read-only paged order list: page numbers plus rows that carry the order header, a score label
 * and status ints. Compared with the detail model, rows add score_str and the order type label but
 * lack original fee, mileage, the numeric order type and service lines.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 订单列表（/api/order/company-list）
 */
public class OrderListBean {
    private List<DataBean> data;
    private int current_page;//当前页
    /**
     * The last page is reached when current_page equals last_page, e.g. 4 of 4.
     */
    private int last_page;//最后一页

    public List<DataBean> getData() {
        return data;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public static class DataBean {
        private String order_id;//订单编号
        private String created_str;//下单时间
        private String consignee;//送修人
        private String phone;//手机号
        private String car_no;//车牌号
        private String brand_name;//品牌
        private String model_name;//车型
        private String order_type_str;//订单类型
        private String total_fee;//金额
        private String score_str;//客户评分
        /**
         * 2 means waiting for service and 4 means completed; read it together with the cancel
         * flags, since a cancelled order still has a state.
         */
        private int order_state;//2 待服务 4 已完成
        private int is_cancel;//1 已取消
        /**
         * 1 while cancellation is in progress, separate from is_cancel, which marks it done.
         */
        private int in_cancel;//1 取消中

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

        public String getOrder_type_str() {
            return order_type_str;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getScore_str() {
            return score_str;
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
    }
}
