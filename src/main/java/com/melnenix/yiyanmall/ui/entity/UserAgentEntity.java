/*
 * Holds two user lists, under_user and organization_user, each with its own count string, in a
 * Serializable bean. Each list entry is a nested UserBean with an id, name, head image and its own
 * user_count. The counts are stored apart from the lists, so nothing here keeps a count equal to
 * its list's size.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

public class UserAgentEntity implements Serializable {

    /**
     * under_count goes with under_user and organization_count with organization_user, paired by
     * name only.
     */
    private String under_count;
    private String organization_count;
    private List<UserBean> under_user;
    private List<UserBean> organization_user;

    public String getUnder_count() {
        return under_count;
    }

    public void setUnder_count(String under_count) {
        this.under_count = under_count;
    }

    public String getOrganization_count() {
        return organization_count;
    }

    public void setOrganization_count(String organization_count) {
        this.organization_count = organization_count;
    }

    /**
     * Returns the stored list itself, or null if unset, so callers should null-check before
     * iterating.
     */
    public List<UserBean> getUnder_user() {
        return under_user;
    }

    public void setUnder_user(List<UserBean> under_user) {
        this.under_user = under_user;
    }

    public List<UserBean> getOrganization_user() {
        return organization_user;
    }

    public void setOrganization_user(List<UserBean> organization_user) {
        this.organization_user = organization_user;
    }

    public static class UserBean implements Serializable {

        private String user_id;
        private String user_name;
        private String head_img;
        /**
         * This per-entry count is separate from the parent's two totals.
         */
        private String user_count;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getUser_count() {
            return user_count;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }
    }
}
