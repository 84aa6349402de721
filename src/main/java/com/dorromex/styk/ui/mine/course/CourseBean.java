/*
 * Wraps a list under data of course entries, each holding an id, a name and an image URL string;
 * the fields are public and also have getters.
 */
package com.dorromex.styk.ui.mine.course;

import java.util.List;

public class CourseBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String name;
        public String img_url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
