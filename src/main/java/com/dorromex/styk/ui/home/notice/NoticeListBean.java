/*
 * Notice detail delivered as the result of the notice request: id, name, content and create_time,
 * all strings with getters only.
 */
package com.dorromex.styk.ui.home.notice;

public class NoticeListBean {
    private String id;
    private String name;
    private String content;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
