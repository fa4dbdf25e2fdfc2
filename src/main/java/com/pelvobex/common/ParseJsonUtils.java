package com.pelvobex.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson parsing of whole reply envelopes into models.
 */
public class ParseJsonUtils {

    private static final Gson GSON = new Gson();

    /** Throws on malformed or empty JSON, so the presenters' catch reports an error. */
    public static <T> T getBean(String json, Class<T> cls) {
        T bean = GSON.fromJson(json, cls);
        if (bean == null) {
            throw new JsonParseException("empty json");
        }
        return bean;
    }
}
