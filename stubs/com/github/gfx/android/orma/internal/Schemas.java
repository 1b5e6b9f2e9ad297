/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma.internal;

import com.github.gfx.android.orma.Schema;

import java.util.HashMap;
import java.util.Map;

/**
 * Every schema instance that a generated class keeps, by its model class.
 */
public class Schemas {
    private static final Map<Class<?>, Schema<?>> SCHEMAS = new HashMap<>();

    public static synchronized <T extends Schema<?>> T register(T schema) {
        SCHEMAS.put(schema.getModelClass(), schema);
        return schema;
    }
}
