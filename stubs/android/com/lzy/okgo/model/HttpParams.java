// Stand-in for OkGo's HttpParams: named parameters, in the order they are put (a key put again is replaced).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return urlParamsMap;
    }
}
