// Stand-in for Baidu's location SDK (not served by Maven Central): a located city, null when unknown.
package com.baidu.location;

public class BDLocation {

    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
