package com.tortano.http.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

/**
 * 共用的 Gson
 */
public final class GsonUtil {

    // Keeps '=' and '&' of addresses as they are in the JSON
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String mapToJsonStr(Map<?, ?> map) {
        return GSON.toJson(map);
    }
}
