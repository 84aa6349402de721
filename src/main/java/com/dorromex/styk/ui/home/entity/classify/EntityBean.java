/*
 * Read-only entry with id, name and total, all strings; total must be parsed before any
 * arithmetic.
 */
package com.dorromex.styk.ui.home.entity.classify;

public class EntityBean {
    private String id;
    private String name;
    private String total;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }
}
