/*
 * Models a province, city and area hierarchy for a wheel picker. Each JsonBean is one top-level
 * entry with its name and its cities, and each CityBean has a name and a list of area names. Only
 * the top level implements IPickerViewData, so it supplies its own label through
 * getPickerViewText.
 */
package com.ys7.ezm.org.entity;

import com.ys7.ezm.ui.widget.picker.wheelview.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省市区 json bean
 */
public class JsonBean implements IPickerViewData {

    private String name;
    /**
     * The field is named city while its accessors are named getCityList and setCityList. Anything
     * that fills the bean by field name has to use the key city.
     */
    private List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    /**
     * Second level of the hierarchy. It has no picker text method, and its areas are plain
     * strings.
     */
    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
