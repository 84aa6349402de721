// Stand-in for OkGo 2.x (com.lzy.net:okgo, not served by Maven Central): form POSTs on okhttp3.
// The one setting: the JVM property "styk.server" (e.g. http://127.0.0.1:8080) takes every request's
// scheme, host and port, keeping its path, so the app talks to the server replacement in stubs/server.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    static OkHttpClient client;

    public static void init(Application app) {
        client = new OkHttpClient();
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static PostRequest post(String url) {
        String server = System.getProperty("styk.server");
        if (server != null) {
            url = server + url.replaceFirst("^https?://[^/]+", "");
        }
        return new PostRequest(url);
    }
}
