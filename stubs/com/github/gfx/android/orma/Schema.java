/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * What a generated schema tells about its table; written by the generated *_Schema classes.
 */
public interface Schema<Model> {
    Class<Model> getModelClass();

    String getTableAlias();

    String getEscapedTableAlias();

    String getTableName();

    String getEscapedTableName();

    String getSelectFromTableClause();

    String getDropTableStatement();

    String getCreateTableStatement();

    List<String> getCreateIndexStatements();

    List<ColumnDef<Model, ?>> getColumns();

    ColumnDef<Model, ?> getPrimaryKey();

    String getInsertStatement(int onConflict, boolean withoutAutoId);

    Object[] convertToArgs(OrmaConnection conn, Model model, boolean withoutAutoId);

    void bindArgs(OrmaConnection conn, SQLiteStatement statement, Model model, boolean withoutAutoId);

    String[] getDefaultResultColumns();

    Model newModelFromCursor(OrmaConnection conn, Cursor cursor, int offset);
}
