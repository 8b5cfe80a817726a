/*
 * Response model for the company's reviews: a count and an average at the top, then a paged list
 * whose rows hold reviewer avatar and name, brand, time, text, score and picture URLs. Fields have
 * getters and no setters, and their snake_case names follow the response keys.
 */
package com.norvinor.jdcm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评价（/api/order/company-comments）
 */
public class AllEvaluateBean {
    /**
     * Count and average are kept as strings, so they must be parsed before any arithmetic.
     */
    private String comment_num;//评价数
    private String comment_score_avg;//平均评分
    private DataListBean data_list;

    public String getComment_num() {
        return comment_num;
    }

    public String getComment_score_avg() {
        return comment_score_avg;
    }

    public DataListBean getData_list() {
        return data_list;
    }

    public static class DataListBean {
        /**
         * No initializer, so it stays null until filled; check before iterating.
         */
        private List<DataBean> data;
        /**
         * Paging: current_page equal to last_page marks the final page, e.g. 5 of 5; below it,
         * more pages remain.
         */
        private int current_page;//当前页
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
            private String user_header;//头像
            private String user_name;//车主
            private String brand_name;//品牌
            private String created_at_str;//评价时间
            private String context;//评价内容
            private String score;//评分
            /**
             * Declared as ArrayList rather than List, so the getter returns the concrete list
             * type.
             */
            private ArrayList<String> covers;//图片

            public String getUser_header() {
                return user_header;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getCreated_at_str() {
                return created_at_str;
            }

            public String getContext() {
                return context;
            }

            public String getScore() {
                return score;
            }

            public ArrayList<String> getCovers() {
                return covers;
            }
        }
    }
}
