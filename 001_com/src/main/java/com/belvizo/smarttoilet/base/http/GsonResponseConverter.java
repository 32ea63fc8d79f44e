/*
 * Parses an HTTP response body as JSON into T for the okgo library, using the shared Gson from
 * JsonManager. The target type is the constructor's type if given, else clazz, else the first type
 * argument of the subclass's generic superclass.
 */
package com.belvizo.smarttoilet.base.http;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.belvizo.smarttoilet.base.util.json.JsonManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class GsonResponseConverter<T> implements Converter<T> {


    /**
     * 得到 返回的类型
     */
    private Type type;
    /**
     * 得到 返回的类
     */
    private Class<T> clazz;


    private Gson gson;

    public GsonResponseConverter() {
    }

    public GsonResponseConverter(Type type) {
        this.type = type;
    }

    /**
     * 主要作用是解析网络返回的 response 对象
     */
    @Override
    public T convertResponse(Response response) {
        ResponseBody body = response.body();
        // A missing body yields null without parsing.
        if (body == null) return null;
        T data = null;
        try {
            // Gson is fetched once, on the first conversion, and reused afterwards.
            if (gson == null) {
                gson = JsonManager.getInstance().getHelper().getGson();
            }
            JsonReader jsonReader = new JsonReader(body.charStream());
            if (type != null) {
                data = gson.fromJson(jsonReader, type);
            } else if (clazz != null) {
                data = gson.fromJson(jsonReader, clazz);
            } else {
                // Reached by an anonymous subclass such as new GsonResponseConverter<User>(){},
                // whose superclass GsonResponseConverter<User> supplies User here.
                Type objType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                data = gson.fromJson(jsonReader, objType);
            }
        } finally {
            // Runs whether or not parsing throws; parse exceptions still propagate to the caller.
            response.close();
        }
        return data;
    }
}
