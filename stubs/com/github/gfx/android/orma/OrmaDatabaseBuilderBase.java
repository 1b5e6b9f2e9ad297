/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import android.content.Context;

public abstract class OrmaDatabaseBuilderBase<T extends OrmaDatabaseBuilderBase<?>> {
    final Context context;
    String name;
    AccessThreadConstraint readOnMainThread;
    AccessThreadConstraint writeOnMainThread;
    boolean trace;

    public OrmaDatabaseBuilderBase(Context context) {
        this.context = context;
    }

    /**
     * The database file's name.
     */
    public T name(String name) {
        this.name = name;
        return self();
    }

    public T readOnMainThread(AccessThreadConstraint constraint) {
        readOnMainThread = constraint;
        return self();
    }

    public T writeOnMainThread(AccessThreadConstraint constraint) {
        writeOnMainThread = constraint;
        return self();
    }

    /**
     * When on, each SQL statement is logged.
     */
    public T trace(boolean trace) {
        this.trace = trace;
        return self();
    }

    protected abstract String getSchemaHash();

    protected T fillDefaults() {
        if (name == null) {
            name = context.getPackageName() + ".orma.db";
        }
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
