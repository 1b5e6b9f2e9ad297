/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma.annotation;

/**
 * The values are SQLite's conflict algorithms, as SQLiteDatabase's CONFLICT_* constants number them.
 */
public @interface OnConflict {
    int NONE = 0;
    int ROLLBACK = 1;
    int ABORT = 2;
    int FAIL = 3;
    int IGNORE = 4;
    int REPLACE = 5;
}
