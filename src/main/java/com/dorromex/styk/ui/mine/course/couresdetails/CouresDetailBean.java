/*
 * Course details nested as data.data. The outer DataBeanX holds the ints watch and buy plus an
 * inner DataBean with name, teacher, introduction and image, link and preview-video URL strings.
 * DataBean is a sibling static class, not nested inside DataBeanX.
 */
package com.dorromex.styk.ui.mine.course.couresdetails;

public class CouresDetailBean {
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        public int watch;
        public int buy;
        /**
         * Reached from the top-level bean as getData().getData().
         */
        public DataBean data;

        public int getWatch() {
            return watch;
        }

        public int getBuy() {
            return buy;
        }

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        public String name;
        public String teacher;
        public String introduce;
        public String img_url;
        public String link_url;
        public String preview_video_url;

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getPreview_video_url() {
            return preview_video_url;
        }
    }
}
