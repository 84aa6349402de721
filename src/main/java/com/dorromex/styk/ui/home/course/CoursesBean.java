/*
 * Read-only course entry holding an id and a name, both strings.
 */
package com.dorromex.styk.ui.home.course;

public class CoursesBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
