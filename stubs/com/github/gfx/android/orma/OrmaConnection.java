/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * The open database: creates every schema's table and indexes on first open, and runs the
 * statements that selectors, updaters, deleters and inserters build.
 */
public class OrmaConnection {
    static final String TAG = "Orma";

    private final SQLiteOpenHelper helper;
    private final List<Schema<?>> schemas;
    private final boolean trace;

    public OrmaConnection(final OrmaDatabaseBuilderBase<?> options, final List<Schema<?>> schemas) {
        this.schemas = schemas;
        this.trace = options.trace;
        // Opens at the fixed version 1, and onUpgrade below is empty, so tables are only created
        // for a new database file and an existing table keeps its old columns. Real Orma instead
        // migrates the schema automatically when the models change.
        this.helper = new SQLiteOpenHelper(options.context, options.name, null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Schema<?> schema : schemas) {
                    execSQL(db, schema.getCreateTableStatement());
                    for (String statement : schema.getCreateIndexStatements()) {
                        execSQL(db, statement);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Ignores the builder's readOnMainThread and writeOnMainThread settings. Real Orma checks
     * these access-thread constraints when the database is used.
     */
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    void trace(String sql, Object args) {
        if (trace) {
            Log.v(TAG, sql + (args != null ? " " + args : ""));
        }
    }

    private void execSQL(SQLiteDatabase db, String sql) {
        trace(sql, null);
        db.execSQL(sql);
    }

    Cursor rawQuery(String sql, String[] args) {
        trace(sql, Arrays.toString(args));
        return getWritableDatabase().rawQuery(sql, args);
    }

    SQLiteStatement compileStatement(String sql) {
        return getWritableDatabase().compileStatement(sql);
    }

    int update(Schema<?> schema, ContentValues values, String where, String[] args) {
        trace("UPDATE " + schema.getEscapedTableName() + " SET " + values + " WHERE " + where, Arrays.toString(args));
        return getWritableDatabase().update(schema.getEscapedTableName(), values, where, args);
    }

    int delete(Schema<?> schema, String where, String[] args) {
        trace("DELETE FROM " + schema.getEscapedTableName() + " WHERE " + where, Arrays.toString(args));
        return getWritableDatabase().delete(schema.getEscapedTableName(), where, args);
    }

    public long insert(Schema<?> schema, ContentValues values, int onConflictAlgorithm) {
        trace("INSERT INTO " + schema.getEscapedTableName(), values);
        return getWritableDatabase().insertWithOnConflict(schema.getEscapedTableName(), null, values, onConflictAlgorithm);
    }

    public <Model> Model findByRowId(Schema<Model> schema, long rowId) {
        String table = schema.getEscapedTableAlias() != null ? schema.getEscapedTableAlias() : schema.getEscapedTableName();
        String sql = "SELECT " + String.join(", ", schema.getDefaultResultColumns())
                + " FROM " + schema.getSelectFromTableClause() + " WHERE " + table + ".`_rowid_` = ?";
        Cursor cursor = rawQuery(sql, new String[]{String.valueOf(rowId)});
        try {
            return cursor.moveToFirst() ? schema.newModelFromCursor(this, cursor, 0) : null;
        } finally {
            cursor.close();
        }
    }

    public <Model> Model createModel(Schema<Model> schema, ModelFactory<Model> factory) {
        long rowId = new Inserter<>(this, schema, 0, true).execute(factory.call());
        return findByRowId(schema, rowId);
    }

    /**
     * Runs task in one transaction; when it throws, nothing it wrote stays.
     */
    public void transactionSync(Runnable task) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        runInTransaction(db, task);
    }

    public void transactionNonExclusiveSync(Runnable task) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransactionNonExclusive();
        runInTransaction(db, task);
    }

    private void runInTransaction(SQLiteDatabase db, Runnable task) {
        try {
            task.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        transactionSync(new Runnable() {
            @Override
            public void run() {
                for (Schema<?> schema : schemas) {
                    delete(schema, null, null);
                }
            }
        });
    }
}
