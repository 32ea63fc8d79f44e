/*
 * Holds one shared Gson configured to tolerate bad input, and wraps its parse and write calls.
 * Boxed Integer, Long, Float and Double values that cannot be read as numbers become -1 instead of
 * failing the parse.
 */
package com.belvizo.smarttoilet.base.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 描述：Gson 助手
 */

public class GsonHelper {

    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, (JsonDeserializer<Integer>) (json, typeOfT, context) -> {
                try {
                    // E.g. an Integer field given the string "12a": getAsInt throws, so the field
                    // gets -1.
                    return json.getAsInt();
                } catch (Exception e) {
                    return -1;
                }
            })
            .registerTypeAdapter(Long.class, (JsonDeserializer<Long>) (json, typeOfT, context) -> {
                try {
                    return json.getAsLong();
                } catch (Exception e) {
                    return -1L;
                }
            })
            .registerTypeAdapter(Float.class, (JsonDeserializer<Float>) (json, typeOfT, context) -> {
                try {
                    return json.getAsFloat();
                } catch (Exception e) {
                    return -1F;
                }
            })
            .registerTypeAdapter(Double.class, (JsonDeserializer<Double>) (json, typeOfT, context) -> {
                try {
                    return json.getAsDouble();
                } catch (Exception e) {
                    return -1D;
                }
            })
            .serializeNulls()
            .setLenient()
            .create();

    public GsonHelper() {
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson(Object target) {
        return gson.toJson(target);
    }
}
