// Stand-in for OkGo 2.x (com.lzy.net:okgo, not served by Maven Central): form POSTs on okhttp3.
// The one setting: the JVM property "styk.server" (e.g. http://127.0.0.1:8080/app) takes every request's
// scheme, host and port, keeping its path, so the app talks to the server replacement in stubs/server.
// Glide's image loads go through the same client, so they follow the setting too.
package com.lzy.okgo;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    static OkHttpClient client;

    public static void init(Application app) {
        client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String server = System.getProperty("styk.server");
                if (server != null) {
                    String url = server + request.url().toString().replaceFirst("^https?://[^/]+", "");
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        }).build();
        Glide.get(app).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
