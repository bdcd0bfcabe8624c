/*
 * Gson model of one province, holding its cities and each city's areas. The name doubles as the
 * text the picker view shows.
 */
package com.selviro.ysframework.cityChoice;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Description: 省份及其城市、地区（assets/province.json 的一项）
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    /**
     * Returns the raw city list, which is null if the JSON item has no city key.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The picker lists provinces by name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
