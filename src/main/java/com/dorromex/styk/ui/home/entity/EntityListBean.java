/*
 * Wraps a list under data whose entries carry an id, a name and an int is_buy; the fields are
 * public, so they can be read without the getters.
 */
package com.dorromex.styk.ui.home.entity;

import java.util.List;

public class EntityListBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String name;
        public int is_buy;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIs_buy() {
            return is_buy;
        }
    }
}
