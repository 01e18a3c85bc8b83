/*
 * Holds one province's name and its list of CityBean cities; CityBean keeps just a name. Both are
 * Serializable, so a parsed province list can be passed whole through serialization.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One province of assets/province.json with its cities.
 */
public class JsonBean implements Serializable {

    private String name;
    /**
     * Null when a province has no cities filled; the getter returns the list itself.
     */
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public static class CityBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
