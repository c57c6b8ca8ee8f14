// Stand-in for the host's JSON helper (Gson).
package com.yy.mobile.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class JsonParser {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseJsonObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parseJsonObject(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
