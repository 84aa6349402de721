/*
 * Home screen payload of three lists: slider images, navigation entries and notices, each a nested
 * read-only class.
 */
package com.dorromex.styk.ui.home;

import java.util.List;

public class HomeBean {
    private List<SliderBean> slider;
    /**
     * Handed to HomeNavAdapter, which shows each entry's title and image.
     */
    private List<NavBean> nav;
    private List<NoticeBean> notice;

    public List<SliderBean> getSlider() {
        return slider;
    }

    public List<NavBean> getNav() {
        return nav;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    /**
     * Each slide holds only an image path.
     */
    public static class SliderBean {
        private String img;

        public String getImg() {
            return img;
        }
    }

    public static class NavBean {
        private String id;
        private String title;
        private String img;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Each notice carries just an id and a name.
     */
    public static class NoticeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
