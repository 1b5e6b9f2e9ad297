/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import android.content.ContentValues;

/**
 * An UPDATE of the table's rows that match the conditions, setting contents (column names as
 * the generated setters escape them).
 */
public abstract class Updater<Model, U extends Updater<Model, ?>> extends OrmaConditionBase<Model, U> {
    protected final ContentValues contents = new ContentValues();

    public Updater(OrmaConnection conn) {
        super(conn);
    }

    public Updater(Updater<Model, ?> updater) {
        super(updater);
        contents.putAll(updater.contents);
    }

    public Updater(Relation<Model, ?> relation) {
        super(relation);
    }

    @SuppressWarnings("unchecked")
    public U putAll(ContentValues values) {
        contents.putAll(values);
        return (U) this;
    }

    /**
     * Returns the number of rows changed.
     */
    public int execute() {
        return conn.update(getSchema(), contents, getWhereClause(false), getBindArgs());
    }
}
