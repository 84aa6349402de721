/*
 * Wraps a list under data whose entries carry an id and a title; the public fields can be read
 * directly or through the getters.
 */
package com.dorromex.styk.ui.home.entity.wrong;

import java.util.List;

public class WrongBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
