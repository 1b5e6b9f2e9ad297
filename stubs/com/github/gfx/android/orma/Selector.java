/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A SELECT of the schema's default result columns from its select-from clause (with the joined
 * tables), with the conditions and the order given so far.
 */
public abstract class Selector<Model, S extends Selector<Model, ?>> extends OrmaConditionBase<Model, S>
        implements Iterable<Model> {
    private final List<String> orderings = new ArrayList<>();

    public Selector(OrmaConnection conn) {
        super(conn);
    }

    public Selector(Selector<Model, ?> selector) {
        super(selector);
        orderings.addAll(selector.orderings);
    }

    public Selector(Relation<Model, ?> relation) {
        super(relation);
        orderings.addAll(relation.orderings);
    }

    @SuppressWarnings("unchecked")
    public S orderBy(String orderingTerm) {
        orderings.add(orderingTerm);
        return (S) this;
    }

    /**
     * The rows' given columns or expressions, in no order; the caller closes the cursor.
     */
    public Cursor executeWithColumns(String... columns) {
        return query(columns, false);
    }

    private Cursor query(String[] columns, boolean ordered) {
        StringBuilder sql = new StringBuilder("SELECT ").append(String.join(", ", columns))
                .append(" FROM ").append(getSchema().getSelectFromTableClause());
        String where = getWhereClause(true);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (ordered && !orderings.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orderings));
        }
        return conn.rawQuery(sql.toString(), getBindArgs());
    }

    public List<Model> toList() {
        List<Model> list = new ArrayList<>();
        Cursor cursor = query(getSchema().getDefaultResultColumns(), true);
        try {
            while (cursor.moveToNext()) {
                list.add(getSchema().newModelFromCursor(conn, cursor, 0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The model at position, or null when there are fewer rows.
     */
    public Model getOrNull(int position) {
        Cursor cursor = query(getSchema().getDefaultResultColumns(), true);
        try {
            return cursor.moveToPosition(position) ? getSchema().newModelFromCursor(conn, cursor, 0) : null;
        } finally {
            cursor.close();
        }
    }

    public Model get(int position) {
        Model model = getOrNull(position);
        if (model == null) {
            throw new NoSuchElementException("No row at " + position + " in " + getSchema().getTableName());
        }
        return model;
    }

    public Model value() {
        return get(0);
    }

    public int count() {
        Cursor cursor = executeWithColumns("COUNT(*)");
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    public boolean isEmpty() {
        return count() == 0;
    }

    @Override
    public Iterator<Model> iterator() {
        return toList().iterator();
    }
}
