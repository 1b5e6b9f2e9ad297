/*
 * Builds SQL queries over Category rows on top of the Orma Selector base class. Condition methods
 * add a WHERE test for one column, order methods add a sort term, and aggregate methods run a
 * one-column query and read back a single value. Every column object comes from the shared schema
 * field, which all three constructors fill, and copies take the schema of their source. Date
 * columns never reach SQL as Date objects: each argument first passes through
 * BuiltInSerializers.serializeDate and is bound as a Long.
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

/**
 * Passing Category_Selector as the second type argument lets inherited calls such as where, in,
 * whereBetween and orderBy return this concrete type, so every builder method below can return
 * their result directly and callers can keep chaining.
 */
public class Category_Selector extends Selector<Category, Category_Selector> {

    /**
     * Supplies the column objects (name, puzzleCount, clearCount, isLocked, createdAt, updatedAt,
     * id) that every condition, order and aggregate method uses, so it must be set before any of
     * them runs.
     */
    final Category_Schema schema;

    public Category_Selector(OrmaConnection conn, Category_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    /**
     * Copy constructor used by clone. The base class copies the query state, and the schema
     * reference is read through getSchema rather than the field.
     */
    @SuppressWarnings("CopyConstructorMissesField")
    public Category_Selector(Category_Selector relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    /**
     * Builds a selector from a Category_Relation and reuses its schema, so conditions added here
     * refer to the same column objects the relation uses.
     */
    public Category_Selector(Category_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    @Override
    @NonNull
    public Category_Selector clone() {
        return new Category_Selector(this);
    }

    @Override
    @NonNull
    public Category_Schema getSchema() {
        return schema;
    }


    /**
     * The name value is handed to where as a separate argument next to the operator text, and it
     * is not placed into the SQL string itself. The Lt, Le, Gt and Ge variants compare name as
     * text, not as a number.
     */
    public Category_Selector nameEq(@NonNull String name) {
        return where(schema.name, "=", name );
    }

    public Category_Selector nameNotEq(@NonNull String name) {
        return where(schema.name, "<>", name );
    }

    /**
     * The boolean first argument of in picks the negated form: false here builds an IN test, and
     * nameNotIn below passes true for NOT IN.
     */
    public Category_Selector nameIn(@NonNull Collection<String> name) {
        return in(false, schema.name, name);
    }

    public Category_Selector nameNotIn(@NonNull Collection<String> name) {
        return in(true, schema.name, name);
    }

    /**
     * The varargs overload wraps the array with Arrays.asList and calls the Collection overload,
     * so both forms build the clause the same way. For example nameIn("a", "b") behaves like
     * nameIn(Arrays.asList("a", "b")).
     */
    public final Category_Selector nameIn(@NonNull String... name) {
        return nameIn(Arrays.asList(name));
    }

    public final Category_Selector nameNotIn(@NonNull String... name) {
        return nameNotIn(Arrays.asList(name));
    }

    public Category_Selector nameLt(@NonNull String name) {
        return where(schema.name, "<", name);
    }

    public Category_Selector nameLe(@NonNull String name) {
        return where(schema.name, "<=", name );
    }

    public Category_Selector nameGt(@NonNull String name) {
        return where(schema.name, ">", name);
    }

    public Category_Selector nameGe(@NonNull String name) {
        return where(schema.name, ">=", name );
    }


    /**
     * The int argument is boxed and bound as is. puzzleCount needs no serializer, unlike the Date
     * columns further down.
     */
    public Category_Selector puzzleCountEq(int puzzleCount) {
        return where(schema.puzzleCount, "=", puzzleCount);
    }

    public Category_Selector puzzleCountNotEq(int puzzleCount) {
        return where(schema.puzzleCount, "<>", puzzleCount);
    }

    public Category_Selector puzzleCountIn(@NonNull Collection<Integer> puzzleCount) {
        return in(false, schema.puzzleCount, puzzleCount);
    }

    public Category_Selector puzzleCountNotIn(@NonNull Collection<Integer> puzzleCount) {
        return in(true, schema.puzzleCount, puzzleCount);
    }

    public final Category_Selector puzzleCountIn(@NonNull Integer... puzzleCount) {
        return puzzleCountIn(Arrays.asList(puzzleCount));
    }

    public final Category_Selector puzzleCountNotIn(@NonNull Integer... puzzleCount) {
        return puzzleCountNotIn(Arrays.asList(puzzleCount));
    }

    public Category_Selector puzzleCountLt(int puzzleCount) {
        return where(schema.puzzleCount, "<", puzzleCount);
    }

    public Category_Selector puzzleCountLe(int puzzleCount) {
        return where(schema.puzzleCount, "<=", puzzleCount);
    }

    public Category_Selector puzzleCountGt(int puzzleCount) {
        return where(schema.puzzleCount, ">", puzzleCount);
    }

    public Category_Selector puzzleCountGe(int puzzleCount) {
        return where(schema.puzzleCount, ">=", puzzleCount);
    }

    /**
     * Passes start and then end to whereBetween with no conversion. For example
     * puzzleCountBetween(3, 5) sends the bounds 3 and 5 in that order.
     */
    public Category_Selector puzzleCountBetween(int start, int end) {
        return whereBetween(schema.puzzleCount, start, end);
    }


    /**
     * clearCount conditions use the same operators and the same in and whereBetween calls as
     * puzzleCount, applied to schema.clearCount.
     */
    public Category_Selector clearCountEq(int clearCount) {
        return where(schema.clearCount, "=", clearCount);
    }

    public Category_Selector clearCountNotEq(int clearCount) {
        return where(schema.clearCount, "<>", clearCount);
    }

    public Category_Selector clearCountIn(@NonNull Collection<Integer> clearCount) {
        return in(false, schema.clearCount, clearCount);
    }

    public Category_Selector clearCountNotIn(@NonNull Collection<Integer> clearCount) {
        return in(true, schema.clearCount, clearCount);
    }

    public final Category_Selector clearCountIn(@NonNull Integer... clearCount) {
        return clearCountIn(Arrays.asList(clearCount));
    }

    public final Category_Selector clearCountNotIn(@NonNull Integer... clearCount) {
        return clearCountNotIn(Arrays.asList(clearCount));
    }

    public Category_Selector clearCountLt(int clearCount) {
        return where(schema.clearCount, "<", clearCount);
    }

    public Category_Selector clearCountLe(int clearCount) {
        return where(schema.clearCount, "<=", clearCount);
    }

    public Category_Selector clearCountGt(int clearCount) {
        return where(schema.clearCount, ">", clearCount);
    }

    public Category_Selector clearCountGe(int clearCount) {
        return where(schema.clearCount, ">=", clearCount);
    }

    public Category_Selector clearCountBetween(int start, int end) {
        return whereBetween(schema.clearCount, start, end);
    }


    /**
     * isLocked conditions bind a Java boolean. The ordering operators (Lt, Le, Gt, Ge) are still
     * produced for this two-valued column, in the same way as for the numeric ones.
     */
    public Category_Selector isLockedEq(boolean isLocked) {
        return where(schema.isLocked, "=", isLocked);
    }

    public Category_Selector isLockedNotEq(boolean isLocked) {
        return where(schema.isLocked, "<>", isLocked);
    }

    public Category_Selector isLockedIn(@NonNull Collection<Boolean> isLocked) {
        return in(false, schema.isLocked, isLocked);
    }

    public Category_Selector isLockedNotIn(@NonNull Collection<Boolean> isLocked) {
        return in(true, schema.isLocked, isLocked);
    }

    public final Category_Selector isLockedIn(@NonNull Boolean... isLocked) {
        return isLockedIn(Arrays.asList(isLocked));
    }

    public final Category_Selector isLockedNotIn(@NonNull Boolean... isLocked) {
        return isLockedNotIn(Arrays.asList(isLocked));
    }

    public Category_Selector isLockedLt(boolean isLocked) {
        return where(schema.isLocked, "<", isLocked);
    }

    public Category_Selector isLockedLe(boolean isLocked) {
        return where(schema.isLocked, "<=", isLocked);
    }

    public Category_Selector isLockedGt(boolean isLocked) {
        return where(schema.isLocked, ">", isLocked);
    }

    public Category_Selector isLockedGe(boolean isLocked) {
        return where(schema.isLocked, ">=", isLocked);
    }


    /**
     * serializeDate turns the Date into a Long before binding. The comparison therefore uses the
     * serialized number, and every createdAt and updatedAt method below depends on this same
     * conversion.
     */
    public Category_Selector createdAtEq(@NonNull Date createdAt) {
        return where(schema.createdAt, "=", BuiltInSerializers.serializeDate(createdAt));
    }

    public Category_Selector createdAtNotEq(@NonNull Date createdAt) {
        return where(schema.createdAt, "<>", BuiltInSerializers.serializeDate(createdAt));
    }

    public Category_Selector createdAtIn(@NonNull Collection<Date> createdAt) {
        // This in overload takes a Function1 that maps each Date in the collection to its Long
        // form. The anonymous class applies serializeDate to every element before the IN list is
        // bound.
        return in(false, schema.createdAt, createdAt, new Function1<Date, Long>() {
            @Override
            public Long apply(Date date) {
                return BuiltInSerializers.serializeDate(date);
            }
        });
    }

    public Category_Selector createdAtNotIn(@NonNull Collection<Date> createdAt) {
        return in(true, schema.createdAt, createdAt, new Function1<Date, Long>() {
            @Override
            public Long apply(Date date) {
                return BuiltInSerializers.serializeDate(date);
            }
        });
    }

    /**
     * Varargs Date form that wraps the array and delegates to the Collection overload above, so
     * each element still goes through the Function1 conversion.
     */
    public final Category_Selector createdAtIn(@NonNull Date... createdAt) {
        return createdAtIn(Arrays.asList(createdAt));
    }

    public final Category_Selector createdAtNotIn(@NonNull Date... createdAt) {
        return createdAtNotIn(Arrays.asList(createdAt));
    }

    public Category_Selector createdAtLt(@NonNull Date createdAt) {
        return where(schema.createdAt, "<", BuiltInSerializers.serializeDate(createdAt));
    }

    public Category_Selector createdAtLe(@NonNull Date createdAt) {
        return where(schema.createdAt, "<=", BuiltInSerializers.serializeDate(createdAt));
    }

    public Category_Selector createdAtGt(@NonNull Date createdAt) {
        return where(schema.createdAt, ">", BuiltInSerializers.serializeDate(createdAt));
    }

    public Category_Selector createdAtGe(@NonNull Date createdAt) {
        return where(schema.createdAt, ">=", BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * Both bounds are serialized separately, start first and then end, so the BETWEEN range
     * compares Long values and not Date objects.
     */
    public Category_Selector createdAtBetween(@NonNull Date start, @NonNull Date end) {
        return whereBetween(schema.createdAt, BuiltInSerializers.serializeDate(start),
                                                BuiltInSerializers.serializeDate(end));
    }


    /**
     * updatedAt conditions follow the createdAt pattern exactly, with each Date serialized to a
     * Long before it is bound.
     */
    public Category_Selector updatedAtEq(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "=", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Selector updatedAtNotEq(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "<>", BuiltInSerializers.serializeDate(updatedAt));
    }

    /**
     * Maps every Date in the collection to its Long form through serializeDate before building the
     * IN list. updatedAtNotIn below does the same but passes true for NOT IN.
     */
    public Category_Selector updatedAtIn(@NonNull Collection<Date> updatedAt) {
        return in(false, schema.updatedAt, updatedAt, new Function1<Date, Long>() {
            @Override
            public Long apply(Date date) {
                return BuiltInSerializers.serializeDate(date);
            }
        });
    }

    public Category_Selector updatedAtNotIn(@NonNull Collection<Date> updatedAt) {
        return in(true, schema.updatedAt, updatedAt, new Function1<Date, Long>() {
            @Override
            public Long apply(Date date) {
                return BuiltInSerializers.serializeDate(date);
            }
        });
    }

    public final Category_Selector updatedAtIn(@NonNull Date... updatedAt) {
        return updatedAtIn(Arrays.asList(updatedAt));
    }

    public final Category_Selector updatedAtNotIn(@NonNull Date... updatedAt) {
        return updatedAtNotIn(Arrays.asList(updatedAt));
    }

    public Category_Selector updatedAtLt(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "<", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Selector updatedAtLe(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "<=", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Selector updatedAtGt(@NonNull Date updatedAt) {
        return where(schema.updatedAt, ">", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Selector updatedAtGe(@NonNull Date updatedAt) {
        return where(schema.updatedAt, ">=", BuiltInSerializers.serializeDate(updatedAt));
    }

    /**
     * As with createdAtBetween, each bound is serialized separately before whereBetween receives
     * it.
     */
    public Category_Selector updatedAtBetween(@NonNull Date start, @NonNull Date end) {
        return whereBetween(schema.updatedAt, BuiltInSerializers.serializeDate(start),
                                                BuiltInSerializers.serializeDate(end));
    }


    /**
     * id is a String column, so idLt, idLe, idGt and idGe compare text, not numbers.
     */
    public Category_Selector idEq(@NonNull String id) {
        return where(schema.id, "=", id );
    }

    public Category_Selector idNotEq(@NonNull String id) {
        return where(schema.id, "<>", id );
    }

    public Category_Selector idIn(@NonNull Collection<String> id) {
        return in(false, schema.id, id);
    }

    public Category_Selector idNotIn(@NonNull Collection<String> id) {
        return in(true, schema.id, id);
    }

    public final Category_Selector idIn(@NonNull String... id) {
        return idIn(Arrays.asList(id));
    }

    public final Category_Selector idNotIn(@NonNull String... id) {
        return idNotIn(Arrays.asList(id));
    }

    /**
     * Text comparison on id. This method passes the value to where just like idEq, only with a
     * different operator string.
     */
    public Category_Selector idLt(@NonNull String id) {
        return where(schema.id, "<", id);
    }

    public Category_Selector idLe(@NonNull String id) {
        return where(schema.id, "<=", id );
    }

    public Category_Selector idGt(@NonNull String id) {
        return where(schema.id, ">", id);
    }

    public Category_Selector idGe(@NonNull String id) {
        return where(schema.id, ">=", id );
    }


    /**
     * Each sort method takes its term from the column object (orderInAscending or
     * orderInDescending) and hands it to the inherited orderBy.
     */
    public Category_Selector orderByNameAsc() {
        return orderBy(schema.name.orderInAscending());
    }

    public Category_Selector orderByNameDesc() {
        return orderBy(schema.name.orderInDescending());
    }

    public Category_Selector orderByPuzzleCountAsc() {
        return orderBy(schema.puzzleCount.orderInAscending());
    }

    public Category_Selector orderByPuzzleCountDesc() {
        return orderBy(schema.puzzleCount.orderInDescending());
    }

    public Category_Selector orderByClearCountAsc() {
        return orderBy(schema.clearCount.orderInAscending());
    }

    public Category_Selector orderByClearCountDesc() {
        return orderBy(schema.clearCount.orderInDescending());
    }

    public Category_Selector orderByIsLockedAsc() {
        return orderBy(schema.isLocked.orderInAscending());
    }

    public Category_Selector orderByIsLockedDesc() {
        return orderBy(schema.isLocked.orderInDescending());
    }

    /**
     * Sorting on createdAt or updatedAt orders by the stored column value, not by any Date object
     * on the Java side.
     */
    public Category_Selector orderByCreatedAtAsc() {
        return orderBy(schema.createdAt.orderInAscending());
    }

    public Category_Selector orderByCreatedAtDesc() {
        return orderBy(schema.createdAt.orderInDescending());
    }

    public Category_Selector orderByUpdatedAtAsc() {
        return orderBy(schema.updatedAt.orderInAscending());
    }

    public Category_Selector orderByUpdatedAtDesc() {
        return orderBy(schema.updatedAt.orderInDescending());
    }

    public Category_Selector orderByIdAsc() {
        return orderBy(schema.id.orderInAscending());
    }

    public Category_Selector orderByIdDesc() {
        return orderBy(schema.id.orderInDescending());
    }


    @Nullable
    public java.lang.Integer minByPuzzleCount() {
         // Runs the current query with MIN(puzzleCount) as its only result column. An aggregate
         // without GROUP BY returns exactly one row, so moveToFirst lands on it. When no row
         // matches, the value is SQL NULL and the method returns null.
         Cursor cursor = executeWithColumns(schema.puzzleCount.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            // A non-null MIN is read back through the column's own getFromCursor, so the column's
            // conversion produces the Integer. Column index 0 is the single aggregate column.
            return cursor.isNull(0) ? null : schema.puzzleCount.getFromCursor(conn, cursor, 0);
        } finally {
            // Closing in finally releases the cursor even if moveToFirst or the read throws.
            cursor.close();
        }
    }

    @Nullable
    public java.lang.Integer maxByPuzzleCount() {
         // Same steps as minByPuzzleCount but with MAX. For example, matching counts 3, 7 and 5
         // give 7, and no matching rows give null.
         Cursor cursor = executeWithColumns(schema.puzzleCount.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.puzzleCount.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public Long sumByPuzzleCount() {
         // SUM is read with getLong, not through the column reader, so totals larger than int fit.
         // For example counts 3, 4 and 5 give 12L.
         Cursor cursor = executeWithColumns(schema.puzzleCount.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            // SUM over zero rows is SQL NULL, so an empty match returns null and not 0.
            return cursor.isNull(0) ? null : cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public Double avgByPuzzleCount() {
         // AVG yields a floating-point value, read with getDouble. For example counts 3 and 4 give
         // 3.5, and an empty match gives null.
         Cursor cursor = executeWithColumns(schema.puzzleCount.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public java.lang.Integer minByClearCount() {
         // clearCount aggregates repeat the puzzleCount steps with schema.clearCount:
         // executeWithColumns with a single call expression, a null check on column 0, then a
         // read. For example clear counts 2 and 6 give a minimum of 2.
         Cursor cursor = executeWithColumns(schema.clearCount.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.clearCount.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public java.lang.Integer maxByClearCount() {
         // MAX of clearCount, read through the column's getFromCursor. For example clear counts 2
         // and 6 give 6.
         Cursor cursor = executeWithColumns(schema.clearCount.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.clearCount.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public Long sumByClearCount() {
         // Sum of clearCount read as a long. For example clear counts 2 and 6 give 8L, and no
         // matching rows give null.
         Cursor cursor = executeWithColumns(schema.clearCount.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public Double avgByClearCount() {
         // Average of clearCount read as a double. For example clear counts 1 and 2 give 1.5. The
         // cursor is closed in finally as in the other aggregates.
         Cursor cursor = executeWithColumns(schema.clearCount.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }


}
