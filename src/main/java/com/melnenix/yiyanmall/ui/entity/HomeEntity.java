/*
 * Gathers the home page in four parts: a GoodsEntity list, a BannerBean list, one AdveBean as
 * member and an AdveBean list. member and adve_list share AdveBean, so one type serves both the
 * single member advert and the list. Both nested classes are static and Serializable, so the whole
 * page serializes.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home page: goods, banners, the member advert and the advert list.
 */
public class HomeEntity implements Serializable {

    /**
     * homeType on these lines is untouched here and stays 0 until the app sets it.
     */
    private List<GoodsEntity> goods;
    private List<BannerBean> banner;
    /**
     * A single object, null when not filled, unlike the list beside it.
     */
    private AdveBean member;
    private List<AdveBean> adve_list;

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public AdveBean getMember() {
        return member;
    }

    public void setMember(AdveBean member) {
        this.member = member;
    }

    public List<AdveBean> getAdve_list() {
        return adve_list;
    }

    public void setAdve_list(List<AdveBean> adve_list) {
        this.adve_list = adve_list;
    }

    public static class BannerBean implements Serializable {

        /**
         * Shares the name banner with its class's list field above; it holds one String.
         */
        private String banner;
        private String name;
        private String url;
        /**
         * video_url sits beside url; both are text and nothing here picks one.
         */
        private String video_url;
        /**
         * Text whose values are not interpreted in this class.
         */
        private String is_type;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getIs_type() {
            return is_type;
        }

        public void setIs_type(String is_type) {
            this.is_type = is_type;
        }
    }

    public static class AdveBean implements Serializable {

        /**
         * ad_image also appears in AdvContentEntity, which holds the advert's detail.
         */
        private String ad_id;
        private String ad_image;

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public String getAd_image() {
            return ad_image;
        }

        public void setAd_image(String ad_image) {
            this.ad_image = ad_image;
        }
    }
}
