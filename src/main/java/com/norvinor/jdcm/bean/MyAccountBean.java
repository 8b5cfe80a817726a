/*
 * Groups three read-only account models: the balance summary in the outer class, and a paged
 * income list and a paged withdrawal list as static nested classes. Income data nests three levels
 * deep: a page holds groups, each with a time string and a total, and each group holds the orders
 * behind it. All amounts are strings. Because the nested classes are static, they can be used
 * without an outer instance.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 我的账户（/api/income/my-balance），收款、提现列表见内部类
 */
public class MyAccountBean {
    /**
     * Three separate strings; nothing here ties total, available and frozen together or checks
     * that they add up.
     */
    private String total_balance;//总余额
    private String available_balance;//可用余额
    private String freezing_balance;//冻结余额

    public String getTotal_balance() {
        return total_balance;
    }

    public String getAvailable_balance() {
        return available_balance;
    }

    public String getFreezing_balance() {
        return freezing_balance;
    }

    /**
     * 收款列表（/api/income/income-list）
     */
    public static class IncomeListBean {
        /**
         * Each element is one income group, not a single order.
         */
        private List<DataBeanX> data;
        private int current_page;//当前页
        /**
         * Paging ends when current_page reaches last_page, e.g. page 3 of 3.
         */
        private int last_page;//最后一页

        public List<DataBeanX> getData() {
            return data;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        /**
         * One income group: a time string and a total, with the orders that make it up.
         */
        public static class DataBeanX {
            private String created_at_str;//收款时间
            private String total_income;//收款金额
            /**
             * Holds orders, one level below the page's own data list.
             */
            private List<DataBean> data;

            public String getCreated_at_str() {
                return created_at_str;
            }

            public String getTotal_income() {
                return total_income;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String order_id;//订单编号
                private String consignee;//送修人
                private String phone;//手机号
                private String created_str;//下单时间
                private String car_no;//车牌号
                private String brand_name;//品牌
                private String model_name;//车型
                private String order_type_str;//订单类型
                /**
                 * Per-order amount as a string; adding these up to compare with total_income needs
                 * parsing first.
                 */
                private String total_fee;//金额

                public String getOrder_id() {
                    return order_id;
                }

                public String getConsignee() {
                    return consignee;
                }

                public String getPhone() {
                    return phone;
                }

                public String getCreated_str() {
                    return created_str;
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
            }
        }
    }

    /**
     * 提现列表（/api/income/apply-withdraw-list）
     */
    public static class WithdrawListBean {
        /**
         * Withdrawal records, one per application.
         */
        private List<DataBeanXX> data;
        private int current_page;//当前页
        private int last_page;//最后一页

        public List<DataBeanXX> getData() {
            return data;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public static class DataBeanXX {
            private String created_at_str;//申请时间
            private String total_fee;//提现金额
            /**
             * A readable status label, not a numeric code.
             */
            private String state_str;//状态
            /**
             * Rate and fee are separate strings. A rate of 0.6% on 100.00 would give 0.60, but the
             * fee is read as sent and never computed here.
             */
            private String poundage_rate;//手续费率
            private String poundage;//手续费

            public String getCreated_at_str() {
                return created_at_str;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getState_str() {
                return state_str;
            }

            public String getPoundage_rate() {
                return poundage_rate;
            }

            public String getPoundage() {
                return poundage;
            }
        }
    }
}
