// Stand-in for Baidu's location SDK (not served by Maven Central): receives a location on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
