package com.prinevel.v2.webservices;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * Writes an object that is sent back to the server with its null fields as JSON nulls, so that a
 * value cleared in the app reaches the server as cleared instead of being left out. Reading is
 * Gson's default.
 */
class NullKeepingJsonSerializer<T> implements JsonSerializer<T> {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        return GSON.toJsonTree(src, typeOfSrc);
    }
}
