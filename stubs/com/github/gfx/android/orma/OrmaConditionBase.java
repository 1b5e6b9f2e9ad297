/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import com.github.gfx.android.orma.function.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The WHERE conditions of a selector, relation, updater or deleter, joined by AND. Each condition
 * keeps its column, so that it can be written with the table alias (SELECT) or without (UPDATE
 * and DELETE), and its values, which are bound as parameters.
 */
public abstract class OrmaConditionBase<Model, C extends OrmaConditionBase<Model, ?>> {
    protected final OrmaConnection conn;
    private final List<ColumnDef<Model, ?>> columns = new ArrayList<>();
    private final List<String> operators = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();

    protected OrmaConditionBase(OrmaConnection conn) {
        this.conn = conn;
    }

    protected OrmaConditionBase(OrmaConditionBase<Model, ?> other) {
        this(other.conn);
        columns.addAll(other.columns);
        operators.addAll(other.operators);
        args.addAll(other.args);
    }

    public abstract Schema<Model> getSchema();

    protected C where(ColumnDef<Model, ?> column, String operator, Object value) {
        return addCondition(column, " " + operator + " ?", value);
    }

    protected C whereBetween(ColumnDef<Model, ?> column, Object min, Object max) {
        return addCondition(column, " BETWEEN ? AND ?", min, max);
    }

    protected <T> C in(boolean not, ColumnDef<Model, ?> column, Collection<T> values) {
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        return addCondition(column, (not ? " NOT IN (" : " IN (") + placeholders + ")", values.toArray());
    }

    protected <T, S> C in(boolean not, ColumnDef<Model, ?> column, Collection<T> values, Function1<T, S> serializer) {
        List<S> serialized = new ArrayList<>();
        for (T value : values) {
            serialized.add(serializer.apply(value));
        }
        return in(not, column, serialized);
    }

    @SuppressWarnings("unchecked")
    private C addCondition(ColumnDef<Model, ?> column, String operator, Object... values) {
        columns.add(column);
        operators.add(operator);
        for (Object value : values) {
            args.add(value);
        }
        return (C) this;
    }

    /**
     * Null when there is no condition.
     */
    String getWhereClause(boolean qualified) {
        if (columns.isEmpty()) {
            return null;
        }
        StringBuilder clause = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            ColumnDef<Model, ?> column = columns.get(i);
            clause.append(i == 0 ? "(" : " AND (")
                    .append(qualified ? column.getQualifiedName() : column.getEscapedName())
                    .append(operators.get(i)).append(")");
        }
        return clause.toString();
    }

    /**
     * SQLite's binding takes strings here; booleans go as 1 and 0, as they are stored, and the
     * columns' affinity turns numbers back into numbers.
     */
    String[] getBindArgs() {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object arg = args.get(i);
            strings[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return strings;
    }
}
