/*
 * Read-only course entry with id, name, an image URL string and a teacher name, all strings with
 * getters only.
 */
package com.dorromex.styk.ui.home.treatcourses;

public class TreatCoursesBean {
    private String id;
    private String name;
    private String img_url;
    private String teacher;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTeacher() {
        return teacher;
    }
}
