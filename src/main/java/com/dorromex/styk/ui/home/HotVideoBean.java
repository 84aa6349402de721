/*
 * Read-only video entry whose name and relative image path are shown by HomeVideoAdapter.
 */
package com.dorromex.styk.ui.home;

public class HotVideoBean {
    private String id;
    private String name;
    private String img_url;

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
