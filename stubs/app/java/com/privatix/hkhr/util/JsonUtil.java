// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson conversions. Reading returns null for null, empty or invalid JSON.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String getJsonStringFromObject(Object object) {
        return gson.toJson(object);
    }

    public static <T> T getModelFromStringJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) return null;
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getModelListFromStringJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) return null;
        try {
            return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
