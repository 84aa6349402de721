// Stand-in for Baidu's location SDK (not served by Maven Central): the location options (only GPS use matters here).
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;

    public void setAddrType(String addrType) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }
}
