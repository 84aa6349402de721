/*
 * Wraps a list under data of category entries, each with a public id and name; MyCouresAdapter
 * shows these names.
 */
package com.dorromex.styk.ui.mine.course;

import java.util.List;

public class CategoryBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
