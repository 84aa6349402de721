// Stand-in for OkGo 2.x's HttpParams: the form fields of a request.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    /**
     * isReplace is ignored, so a repeated key always replaces its value, unlike OkGo, which keeps
     * both values when isReplace is false.
     */
    public void put(String key, String value, boolean... isReplace) {
        urlParamsMap.put(key, value);
    }
}
