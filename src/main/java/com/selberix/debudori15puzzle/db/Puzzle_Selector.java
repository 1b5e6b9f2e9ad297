/*
 * Builds filtered, ordered queries over Puzzle rows and reads aggregate values from them, on top
 * of the Orma Selector base class. Each condition method first converts its Java argument into the
 * form used for its column. It then hands the column, the operator and the value to the inherited
 * where, in or whereBetween, and returns the selector typed as Puzzle_Selector so calls can be
 * chained. Date arguments go through BuiltInSerializers.serializeDate first, and a Category is
 * matched by its id. The schema field supplies every column object, and the aggregate methods run
 * the built query and read a single value from the resulting cursor.
 */
package com.selberix.debudori15puzzle.db;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;
import com.github.gfx.android.orma.function.Function1;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class Puzzle_Selector
        extends Selector<Puzzle, Puzzle_Selector> {

    /**
     * Column source for every condition, ordering and aggregate below; it is final, so a selector
     * keeps the schema it was created with, and copies made through the constructors take the same
     * one.
     */
    final Puzzle_Schema schema;

    public Puzzle_Selector(OrmaConnection conn, Puzzle_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    /**
     * Copy constructor behind clone; the new selector takes the schema from the source selector
     * and passes the source to the base class for the rest of its state.
     */
    public Puzzle_Selector(Puzzle_Selector selector) {
        super(selector);
        this.schema = selector.getSchema();
    }

    /**
     * Starts a selector from a relation and reuses that relation's schema, so its conditions refer
     * to the same columns.
     */
    public Puzzle_Selector(Puzzle_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    /**
     * Returns Puzzle_Selector rather than the base type, so a cloned query keeps access to the
     * column-specific methods below.
     */
    @Override
    public Puzzle_Selector clone() {
        return new Puzzle_Selector(this);
    }

    @Override
    @NonNull
    public Puzzle_Schema getSchema() {
        return schema;
    }

    /**
     * Matches by the category's getId value, so this overload and the String one compare the same
     * column against the same kind of value: categoryEq(c) builds the same condition as
     * categoryEq(c.getId()).
     */
    public Puzzle_Selector categoryEq(@NonNull Category value) {
        return where(schema.category, "=", value.getId());
    }

    /**
     * Takes the id string directly, for callers that hold only the id and not a Category.
     */
    public Puzzle_Selector categoryEq(@NonNull String value) {
        return where(schema.category, "=", value);
    }

    public Puzzle_Selector noEq(int value) {
        return where(schema.no, "=", value);
    }

    public Puzzle_Selector noNotEq(int value) {
        return where(schema.no, "<>", value);
    }

    /**
     * The boolean first argument to in selects negation: false builds an IN condition and true a
     * NOT IN condition, as the paired noNotIn shows.
     */
    public Puzzle_Selector noIn(@NonNull Collection<Integer> values) {
        return in(false, schema.no, values);
    }

    public Puzzle_Selector noNotIn(@NonNull Collection<Integer> values) {
        return in(true, schema.no, values);
    }

    /**
     * Varargs form wraps the array with Arrays.asList and defers to the Collection overload, so
     * noIn(1, 2, 3) builds the same condition as noIn(Arrays.asList(1, 2, 3)).
     */
    public final Puzzle_Selector noIn(@NonNull Integer... values) {
        return noIn(Arrays.asList(values));
    }

    public final Puzzle_Selector noNotIn(@NonNull Integer... values) {
        return noNotIn(Arrays.asList(values));
    }

    public Puzzle_Selector noLt(int value) {
        return where(schema.no, "<", value);
    }

    public Puzzle_Selector noLe(int value) {
        return where(schema.no, "<=", value);
    }

    public Puzzle_Selector noGt(int value) {
        return where(schema.no, ">", value);
    }

    public Puzzle_Selector noGe(int value) {
        return where(schema.no, ">=", value);
    }

    /**
     * A BETWEEN condition includes both ends, so noBetween(3, 5) matches rows whose no is 3, 4 or
     * 5.
     */
    public Puzzle_Selector noBetween(int min, int max) {
        return whereBetween(schema.no, min, max);
    }

    /**
     * The name methods pass the String unchanged to the condition; no conversion happens, unlike
     * the Date and Category methods.
     */
    public Puzzle_Selector nameEq(@NonNull String value) {
        return where(schema.name, "=", value);
    }

    public Puzzle_Selector nameNotEq(@NonNull String value) {
        return where(schema.name, "<>", value);
    }

    public Puzzle_Selector nameIn(@NonNull Collection<String> values) {
        return in(false, schema.name, values);
    }

    public Puzzle_Selector nameNotIn(@NonNull Collection<String> values) {
        return in(true, schema.name, values);
    }

    public final Puzzle_Selector nameIn(@NonNull String... values) {
        return nameIn(Arrays.asList(values));
    }

    public final Puzzle_Selector nameNotIn(@NonNull String... values) {
        return nameNotIn(Arrays.asList(values));
    }

    public Puzzle_Selector nameLt(@NonNull String value) {
        return where(schema.name, "<", value);
    }

    public Puzzle_Selector nameLe(@NonNull String value) {
        return where(schema.name, "<=", value);
    }

    public Puzzle_Selector nameGt(@NonNull String value) {
        return where(schema.name, ">", value);
    }

    public Puzzle_Selector nameGe(@NonNull String value) {
        return where(schema.name, ">=", value);
    }

    /**
     * The boolean is passed straight to where with no conversion in this class.
     */
    public Puzzle_Selector isClearEq(boolean value) {
        return where(schema.isClear, "=", value);
    }

    public Puzzle_Selector isClearNotEq(boolean value) {
        return where(schema.isClear, "<>", value);
    }

    public Puzzle_Selector isClearIn(@NonNull Collection<Boolean> values) {
        return in(false, schema.isClear, values);
    }

    public Puzzle_Selector isClearNotIn(@NonNull Collection<Boolean> values) {
        return in(true, schema.isClear, values);
    }

    public final Puzzle_Selector isClearIn(@NonNull Boolean... values) {
        return isClearIn(Arrays.asList(values));
    }

    public final Puzzle_Selector isClearNotIn(@NonNull Boolean... values) {
        return isClearNotIn(Arrays.asList(values));
    }

    public Puzzle_Selector isClearLt(boolean value) {
        return where(schema.isClear, "<", value);
    }

    public Puzzle_Selector isClearLe(boolean value) {
        return where(schema.isClear, "<=", value);
    }

    public Puzzle_Selector isClearGt(boolean value) {
        return where(schema.isClear, ">", value);
    }

    public Puzzle_Selector isClearGe(boolean value) {
        return where(schema.isClear, ">=", value);
    }

    /**
     * The isLocked conditions mirror the isClear set one for one and differ only in the column
     * taken from schema.
     */
    public Puzzle_Selector isLockedEq(boolean value) {
        return where(schema.isLocked, "=", value);
    }

    public Puzzle_Selector isLockedNotEq(boolean value) {
        return where(schema.isLocked, "<>", value);
    }

    public Puzzle_Selector isLockedIn(@NonNull Collection<Boolean> values) {
        return in(false, schema.isLocked, values);
    }

    public Puzzle_Selector isLockedNotIn(@NonNull Collection<Boolean> values) {
        return in(true, schema.isLocked, values);
    }

    public final Puzzle_Selector isLockedIn(@NonNull Boolean... values) {
        return isLockedIn(Arrays.asList(values));
    }

    public final Puzzle_Selector isLockedNotIn(@NonNull Boolean... values) {
        return isLockedNotIn(Arrays.asList(values));
    }

    public Puzzle_Selector isLockedLt(boolean value) {
        return where(schema.isLocked, "<", value);
    }

    public Puzzle_Selector isLockedLe(boolean value) {
        return where(schema.isLocked, "<=", value);
    }

    public Puzzle_Selector isLockedGt(boolean value) {
        return where(schema.isLocked, ">", value);
    }

    public Puzzle_Selector isLockedGe(boolean value) {
        return where(schema.isLocked, ">=", value);
    }

    /**
     * The Date is serialized before the comparison, so the condition is checked against the
     * serialized value rather than the Date object; every createdAt and updatedAt method uses this
     * same serializer, which keeps their conditions consistent with one another.
     */
    public Puzzle_Selector createdAtEq(@NonNull Date value) {
        return where(schema.createdAt, "=", BuiltInSerializers.serializeDate(value));
    }

    public Puzzle_Selector createdAtNotEq(@NonNull Date value) {
        return where(schema.createdAt, "<>", BuiltInSerializers.serializeDate(value));
    }

    /**
     * The Collection form cannot serialize a single value up front, so it gives in a Function1
     * from Date to Long, the same conversion the single-value methods apply directly.
     */
    public Puzzle_Selector createdAtIn(@NonNull Collection<Date> values) {
        return in(false, schema.createdAt, values, new Function1<Date, Long>() {
            @Override
            public Long apply(final Date value) {
                return BuiltInSerializers.serializeDate(value);
            }
        });
    }

    public Puzzle_Selector createdAtNotIn(@NonNull Collection<Date> values) {
        return in(true, schema.createdAt, values, new Function1<Date, Long>() {
            @Override
            public Long apply(final Date value) {
                return BuiltInSerializers.serializeDate(value);
            }
        });
    }

    /**
     * Varargs wrapper only; the conversion to Long happens in the Collection overload it calls.
     */
    public final Puzzle_Selector createdAtIn(@NonNull Date... values) {
        return createdAtIn(Arrays.asList(values));
    }

    public final Puzzle_Selector createdAtNotIn(@NonNull Date... values) {
        return createdAtNotIn(Arrays.asList(values));
    }

    public Puzzle_Selector createdAtLt(@NonNull Date value) {
        return where(schema.createdAt, "<", BuiltInSerializers.serializeDate(value));
    }

    public Puzzle_Selector createdAtLe(@NonNull Date value) {
        return where(schema.createdAt, "<=", BuiltInSerializers.serializeDate(value));
    }

    public Puzzle_Selector createdAtGt(@NonNull Date value) {
        return where(schema.createdAt, ">", BuiltInSerializers.serializeDate(value));
    }

    public Puzzle_Selector createdAtGe(@NonNull Date value) {
        return where(schema.createdAt, ">=", BuiltInSerializers.serializeDate(value));
    }

    /**
     * Both bounds go through the same serializer, so the range is expressed in the column's
     * serialized form, and both ends are inclusive.
     */
    public Puzzle_Selector createdAtBetween(@NonNull Date min, @NonNull Date max) {
        return whereBetween(schema.createdAt,
                BuiltInSerializers.serializeDate(min),
                BuiltInSerializers.serializeDate(max));
    }

    /**
     * The updatedAt conditions repeat the createdAt set against a different column, with the same
     * Date serialization.
     */
    public Puzzle_Selector updatedAtEq(@NonNull Date value) {
        return where(schema.updatedAt, "=", BuiltInSerializers.serializeDate(value));
    }

    public Puzzle_Selector updatedAtNotEq(@NonNull Date value) {
        return where(schema.updatedAt, "<>", BuiltInSerializers.serializeDate(value));
    }

    /**
     * Uses the same Date-to-Long mapping as createdAtIn, so mixed createdAt and updatedAt
     * conditions compare values of one form.
     */
    public Puzzle_Selector updatedAtIn(@NonNull Collection<Date> values) {
        return in(false, schema.updatedAt, values, new Function1<Date, Long>() {
            @Override
            public Long apply(final Date value) {
                return BuiltInSerializers.serializeDate(value);
            }
        });
    }

    public Puzzle_Selector updatedAtNotIn(@NonNull Collection<Date> values) {
        return in(true, schema.updatedAt, values, new Function1<Date, Long>() {
            @Override
            public Long apply(final Date value) {
                return BuiltInSerializers.serializeDate(value);
            }
        });
    }

    public final Puzzle_Selector updatedAtIn(@NonNull Date... values) {
        return updatedAtIn(Arrays.asList(values));
    }

    public final Puzzle_Selector updatedAtNotIn(@NonNull Date... values) {
        return updatedAtNotIn(Arrays.asList(values));
    }

    public Puzzle_Selector updatedAtLt(@NonNull Date value) {
        return where(schema.updatedAt, "<", BuiltInSerializers.serializeDate(value));
    }

    public Puzzle_Selector updatedAtLe(@NonNull Date value) {
        return where(schema.updatedAt, "<=", BuiltInSerializers.serializeDate(value));
    }

    public Puzzle_Selector updatedAtGt(@NonNull Date value) {
        return where(schema.updatedAt, ">", BuiltInSerializers.serializeDate(value));
    }

    public Puzzle_Selector updatedAtGe(@NonNull Date value) {
        return where(schema.updatedAt, ">=", BuiltInSerializers.serializeDate(value));
    }

    public Puzzle_Selector updatedAtBetween(@NonNull Date min, @NonNull Date max) {
        return whereBetween(schema.updatedAt,
                BuiltInSerializers.serializeDate(min),
                BuiltInSerializers.serializeDate(max));
    }

    /**
     * The id is passed as a String unchanged, for the equality, IN and range methods alike.
     */
    public Puzzle_Selector idEq(@NonNull String value) {
        return where(schema.id, "=", value);
    }

    public Puzzle_Selector idNotEq(@NonNull String value) {
        return where(schema.id, "<>", value);
    }

    public Puzzle_Selector idIn(@NonNull Collection<String> values) {
        return in(false, schema.id, values);
    }

    public Puzzle_Selector idNotIn(@NonNull Collection<String> values) {
        return in(true, schema.id, values);
    }

    public final Puzzle_Selector idIn(@NonNull String... values) {
        return idIn(Arrays.asList(values));
    }

    public final Puzzle_Selector idNotIn(@NonNull String... values) {
        return idNotIn(Arrays.asList(values));
    }

    public Puzzle_Selector idLt(@NonNull String value) {
        return where(schema.id, "<", value);
    }

    public Puzzle_Selector idLe(@NonNull String value) {
        return where(schema.id, "<=", value);
    }

    public Puzzle_Selector idGt(@NonNull String value) {
        return where(schema.id, ">", value);
    }

    public Puzzle_Selector idGe(@NonNull String value) {
        return where(schema.id, ">=", value);
    }


    /**
     * Each ordering method passes the column's ascending or descending ordering term to the
     * inherited orderBy and returns the selector for chaining.
     */
    public Puzzle_Selector orderByCategoryAsc() {
        return orderBy(schema.category.orderInAscending());
    }

    public Puzzle_Selector orderByCategoryDesc() {
        return orderBy(schema.category.orderInDescending());
    }

    public Puzzle_Selector orderByNoAsc() {
        return orderBy(schema.no.orderInAscending());
    }

    public Puzzle_Selector orderByNoDesc() {
        return orderBy(schema.no.orderInDescending());
    }

    public Puzzle_Selector orderByNameAsc() {
        return orderBy(schema.name.orderInAscending());
    }

    public Puzzle_Selector orderByNameDesc() {
        return orderBy(schema.name.orderInDescending());
    }

    public Puzzle_Selector orderByIsClearAsc() {
        return orderBy(schema.isClear.orderInAscending());
    }

    public Puzzle_Selector orderByIsClearDesc() {
        return orderBy(schema.isClear.orderInDescending());
    }

    public Puzzle_Selector orderByIsLockedAsc() {
        return orderBy(schema.isLocked.orderInAscending());
    }

    public Puzzle_Selector orderByIsLockedDesc() {
        return orderBy(schema.isLocked.orderInDescending());
    }

    public Puzzle_Selector orderByCreatedAtAsc() {
        return orderBy(schema.createdAt.orderInAscending());
    }

    public Puzzle_Selector orderByCreatedAtDesc() {
        return orderBy(schema.createdAt.orderInDescending());
    }

    public Puzzle_Selector orderByUpdatedAtAsc() {
        return orderBy(schema.updatedAt.orderInAscending());
    }

    public Puzzle_Selector orderByUpdatedAtDesc() {
        return orderBy(schema.updatedAt.orderInDescending());
    }

    public Puzzle_Selector orderByIdAsc() {
        return orderBy(schema.id.orderInAscending());
    }

    public Puzzle_Selector orderByIdDesc() {
        return orderBy(schema.id.orderInDescending());
    }


    /**
     * Runs the query with MIN(no) as its only selected column; an aggregate without grouping
     * yields exactly one row, so moveToFirst lands on it without a check.
     */
    @Nullable
    public Integer minByNo() {
        Cursor cursor = executeWithColumns(schema.no.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            // MIN over no matching rows yields NULL, which isNull catches and returns as null
            // instead of a number; otherwise the column object reads the value back as an Integer.
            return cursor.isNull(0) ? null : schema.no.getFromCursor(conn, cursor, 0);
        } finally {
            // Closing in finally releases the cursor even when reading the value throws.
            cursor.close();
        }
    }

    /**
     * Same pattern as minByNo with MAX; when no rows match, the result is also null.
     */
    @Nullable
    public Integer maxByNo() {
        Cursor cursor = executeWithColumns(schema.no.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.no.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the sum with getLong because adding int values can pass the int range: two rows with
     * no of 2,000,000,000 sum to 4,000,000,000, above Integer.MAX_VALUE of 2,147,483,647. When no
     * rows match, SUM yields NULL and the method returns null, not zero.
     */
    @Nullable
    public Long sumByNo() {
        Cursor cursor = executeWithColumns(schema.no.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * AVG is read with getDouble since the mean of integers can be fractional: rows with no 1 and
     * 2 give 1.5. When no rows match, the result is null.
     */
    @Nullable
    public Double avgByNo() {
        Cursor cursor = executeWithColumns(schema.no.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }

}
