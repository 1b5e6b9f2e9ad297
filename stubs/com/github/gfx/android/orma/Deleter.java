/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

/**
 * A DELETE of the table's rows that match the conditions.
 */
public abstract class Deleter<Model, D extends Deleter<Model, ?>> extends OrmaConditionBase<Model, D> {
    public Deleter(OrmaConnection conn) {
        super(conn);
    }

    public Deleter(Deleter<Model, ?> deleter) {
        super(deleter);
    }

    public Deleter(Relation<Model, ?> relation) {
        super(relation);
    }

    /**
     * Returns the number of rows deleted.
     */
    public int execute() {
        return conn.delete(getSchema(), getWhereClause(false), getBindArgs());
    }
}
