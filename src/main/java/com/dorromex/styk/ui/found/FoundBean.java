/*
 * Read-only holder for one place entry: id, name, address, phone and a relative image path, which
 * FoundAdapter appends to a host prefix.
 */
package com.dorromex.styk.ui.found;

public class FoundBean {
    private String id;
    private String name;
    private String address;
    private String phone;
    private String litpic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getLitpic() {
        return litpic;
    }
}
