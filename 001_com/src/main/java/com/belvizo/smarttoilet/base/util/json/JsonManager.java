/*
 * Process-wide entry point for JSON that forwards fromJson and toJson to one GsonHelper. Every
 * caller therefore shares its Gson settings and its -1 fallback for unreadable numbers.
 */
package com.belvizo.smarttoilet.base.util.json;

import java.lang.reflect.Type;

/**
 * 描述：Json 管理器
 */

public class JsonManager {

    private GsonHelper helper;

    private JsonManager() {
        helper = new GsonHelper();
    }

    public static JsonManager getInstance() {
        return InstanceHolder.instance;
    }

    public GsonHelper getHelper() {
        return helper;
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return helper.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return helper.toJson(src);
    }

    private static class InstanceHolder {
        private static final JsonManager instance = new JsonManager();
    }
}
