/*
 * Parsed package list grouped by brand. Each DataListBean is one brand with its logo and the
 * packages offered for its car models.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 套餐列表（/api/service/service-groups）
 */
public class ServiceListBean {
    /**
     * Stays null unless the parsed response sets it, since no default list is created here.
     */
    private List<DataListBean> data_list;

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public static class DataListBean {
        private LogoBean logo;
        private String brand_name;//品牌
        private List<GroupsBean> groups;//套餐

        public LogoBean getLogo() {
            return logo;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public static class LogoBean {
            private String list_cover;//品牌图标

            public String getList_cover() {
                return list_cover;
            }
        }

        /**
         * One package entry; g_id and name come straight from the response, with no setters here.
         */
        public static class GroupsBean {
            private String g_id;//套餐id
            private String name;//车型

            public String getG_id() {
                return g_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
