/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import java.util.Date;

/**
 * Dates are stored as their milliseconds since the epoch.
 */
public class BuiltInSerializers {
    public static long serializeDate(Date date) {
        return date.getTime();
    }

    public static Date deserializeDate(long time) {
        return new Date(time);
    }
}
