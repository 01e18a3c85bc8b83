/*
 * Holds one news item in nine Strings with plain accessors, each null until filled. The same class
 * serves both the news feed and the collect list, so it carries ids for both.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One news item; collect_id and obj_id are set in the collect list.
 */
public class InfoEntity implements Serializable {

    private String news_id;
    /**
     * Outside the collect list this and collect_id stay null, so code keyed on them must check
     * first.
     */
    private String obj_id;
    private String collect_id;
    private String news_title;
    private String news_img;
    private String news_content;
    private String add_time;
    /**
     * A count kept as text; Integer.parseInt throws on null or non-digits.
     */
    private String read_num;
    /**
     * Text flag like GoodsDetailEntity's is_collect; setting it changes only this copy.
     */
    private String is_collect;

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_img() {
        return news_img;
    }

    public void setNews_img(String news_img) {
        this.news_img = news_img;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }
}
