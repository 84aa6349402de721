/*
 * Wraps a list under data where each entry holds a single area_name string.
 */
package com.dorromex.styk.ui.home.localize;

import java.util.List;

public class HotCityBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String area_name;

        public String getArea_name() {
            return area_name;
        }
    }
}
