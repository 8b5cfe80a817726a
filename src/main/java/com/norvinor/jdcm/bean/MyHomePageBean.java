/*
 * Read-only model of the home page: new and total order counts, review count and average score,
 * and a carousel of slides, each with a cover thumbnail, jump type and link.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 我的主页（/api/index）
 */
public class MyHomePageBean {
    private String order_new;//新订单数
    private String order_num;//订单数
    private String comment_num;//评价数
    private String comment_score_avg;//平均评分
    private List<SlidesBean> slides;//轮播图

    public String getOrder_new() {
        return order_new;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getComment_score_avg() {
        return comment_score_avg;
    }

    public List<SlidesBean> getSlides() {
        return slides;
    }

    public static class SlidesBean {
        /**
         * The thumbnail sits one level down in a cover object; if the cover is null there is no
         * thumbnail to read.
         */
        private CoverBean cover;
        /**
         * A string, so compare it with "1" to decide whether a tap opens the link.
         */
        private String jump_type;//1 打开链接
        private String link;

        public CoverBean getCover() {
            return cover;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getLink() {
            return link;
        }

        public static class CoverBean {
            private String thumb;//缩略图

            public String getThumb() {
                return thumb;
            }
        }
    }
}
