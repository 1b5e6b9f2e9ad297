/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import android.database.sqlite.SQLiteStatement;

/**
 * The schema's INSERT, run for each model given to execute.
 */
public class Inserter<Model> {
    private final OrmaConnection conn;
    private final Schema<Model> schema;
    private final boolean withoutAutoId;
    private final String sql;

    public Inserter(OrmaConnection conn, Schema<Model> schema, int onConflictAlgorithm, boolean withoutAutoId) {
        this.conn = conn;
        this.schema = schema;
        this.withoutAutoId = withoutAutoId;
        this.sql = schema.getInsertStatement(onConflictAlgorithm, withoutAutoId);
    }

    /**
     * Returns the new row's id.
     */
    public long execute(Model model) {
        SQLiteStatement statement = conn.compileStatement(sql);
        try {
            schema.bindArgs(conn, statement, model, withoutAutoId);
            conn.trace(sql, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
