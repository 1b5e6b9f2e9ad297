/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import android.database.Cursor;

/**
 * One column of a schema. Its qualified name carries the schema's table alias, for SELECT; the
 * escaped name is the bare column, for UPDATE and DELETE.
 */
public abstract class ColumnDef<Model, T> {
    public static final int PRIMARY_KEY = 1;
    public static final int INDEXED = 2;

    public final Schema<Model> schema;
    public final String name;
    public final Class<?> type;
    public final String storageType;
    public final int flags;

    public ColumnDef(Schema<Model> schema, String name, Class<?> type, String storageType, int flags) {
        this.schema = schema;
        this.name = name;
        this.type = type;
        this.storageType = storageType;
        this.flags = flags;
    }

    public String getEscapedName() {
        return "`" + name + "`";
    }

    public String getQualifiedName() {
        String alias = schema.getEscapedTableAlias();
        return alias != null ? alias + "." + getEscapedName() : getEscapedName();
    }

    public String orderInAscending() {
        return getQualifiedName() + " ASC";
    }

    public String orderInDescending() {
        return getQualifiedName() + " DESC";
    }

    public String buildCallExpr(String function) {
        return function + "(" + getQualifiedName() + ")";
    }

    public abstract T get(Model model);

    public abstract Object getSerialized(Model model);

    public abstract T getFromCursor(OrmaConnection conn, Cursor cursor, int index);
}
