/*
 * Builds the deletion criteria for category rows by extending the library's generic Deleter with
 * one family of filter methods per column: name, puzzleCount, clearCount, isLocked, createdAt,
 * updatedAt and id. Each filter hands the column object held by the Category_Schema to the
 * inherited where, in or whereBetween helper and returns what that helper returns, so filters can
 * be chained before the delete is executed. Date filters first turn each Date into a long with
 * BuiltInSerializers.serializeDate, so they are compared in the same long form that these filters
 * use for the date columns.
 */
package com.selberix.debudori15puzzle.db;

import android.support.annotation.NonNull;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.function.Function1;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class Category_Deleter extends Deleter<Category, Category_Deleter> {
    /**
     * The schema supplies the column objects that every filter passes to the inherited helpers; it
     * is set once in each constructor and never reassigned, so it cannot be null unless a caller
     * passes null.
     */
    final Category_Schema schema;

    /**
     * Starts a deleter on the given connection; the superclass constructor receives only the
     * connection, and the schema is kept here for the filter methods.
     */
    public Category_Deleter(OrmaConnection conn, Category_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    /**
     * Copy constructor used by clone: the superclass copies the source deleter, and the same
     * schema object is shared with it rather than rebuilt.
     */
    public Category_Deleter(Category_Deleter deleter) {
        super(deleter);
        this.schema = deleter.getSchema();
    }

    /**
     * Builds a deleter from a relation, taking the schema from the relation so its columns match
     * the ones that relation works with.
     */
    public Category_Deleter(Category_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    /**
     * Goes through the copy constructor, so the result carries the same schema and whatever the
     * superclass copy constructor takes over from this deleter.
     */
    public Category_Deleter clone() {
        return new Category_Deleter(this);
    }

    @NonNull
    public Category_Schema getSchema() {
        return this.schema;
    }

    /**
     * Binds the String as a parameter of an "=" condition on the name column, for example
     * nameEq("Easy") matches only rows whose name is exactly Easy.
     */
    public Category_Deleter nameEq(@NonNull String value) {
        return where(this.schema.name, "=", value);
    }

    public Category_Deleter nameNotEq(@NonNull String value) {
        return where(this.schema.name, "<>", value);
    }

    /**
     * The boolean passed first chooses the form: false builds an IN condition and true, as in
     * nameNotIn, builds NOT IN over the same column and values.
     */
    public Category_Deleter nameIn(@NonNull Collection<String> values) {
        return in(false, this.schema.name, values);
    }

    public Category_Deleter nameNotIn(@NonNull Collection<String> values) {
        return in(true, this.schema.name, values);
    }

    /**
     * Varargs convenience that wraps the array with Arrays.asList, a fixed-size list view of the
     * array, and delegates to the Collection overload; the other varargs overloads work the same
     * way.
     */
    public final Category_Deleter nameIn(@NonNull String... values) {
        return nameIn(Arrays.asList(values));
    }

    public final Category_Deleter nameNotIn(@NonNull String... values) {
        return nameNotIn(Arrays.asList(values));
    }

    /**
     * String ordering comparisons are sent to the database as written, so which names count as
     * smaller is decided by the database's text comparison, not by Java's String.compareTo.
     */
    public Category_Deleter nameLt(@NonNull String value) {
        return where(this.schema.name, "<", value);
    }

    public Category_Deleter nameLe(@NonNull String value) {
        return where(this.schema.name, "<=", value);
    }

    public Category_Deleter nameGt(@NonNull String value) {
        return where(this.schema.name, ">", value);
    }

    public Category_Deleter nameGe(@NonNull String value) {
        return where(this.schema.name, ">=", value);
    }

    /**
     * The int is boxed with Integer.valueOf because where takes an object value; the other int and
     * boolean filters box their arguments the same way.
     */
    public Category_Deleter puzzleCountEq(int value) {
        return where(this.schema.puzzleCount, "=", Integer.valueOf(value));
    }

    public Category_Deleter puzzleCountNotEq(int value) {
        return where(this.schema.puzzleCount, "<>", Integer.valueOf(value));
    }

    public Category_Deleter puzzleCountIn(@NonNull Collection<Integer> values) {
        return in(false, this.schema.puzzleCount, values);
    }

    public Category_Deleter puzzleCountNotIn(@NonNull Collection<Integer> values) {
        return in(true, this.schema.puzzleCount, values);
    }

    public final Category_Deleter puzzleCountIn(@NonNull Integer... values) {
        return puzzleCountIn(Arrays.asList(values));
    }

    public final Category_Deleter puzzleCountNotIn(@NonNull Integer... values) {
        return puzzleCountNotIn(Arrays.asList(values));
    }

    public Category_Deleter puzzleCountLt(int value) {
        return where(this.schema.puzzleCount, "<", Integer.valueOf(value));
    }

    public Category_Deleter puzzleCountLe(int value) {
        return where(this.schema.puzzleCount, "<=", Integer.valueOf(value));
    }

    public Category_Deleter puzzleCountGt(int value) {
        return where(this.schema.puzzleCount, ">", Integer.valueOf(value));
    }

    public Category_Deleter puzzleCountGe(int value) {
        return where(this.schema.puzzleCount, ">=", Integer.valueOf(value));
    }

    /**
     * Passes min and max in that order to whereBetween; for example puzzleCountBetween(5, 10)
     * selects rows whose puzzleCount lies in the range the database's BETWEEN gives for 5 and 10.
     */
    public Category_Deleter puzzleCountBetween(int min, int max) {
        return whereBetween(this.schema.puzzleCount, Integer.valueOf(min), Integer.valueOf(max));
    }

    /**
     * The clearCount filters mirror the puzzleCount ones exactly, differing only in the column
     * taken from the schema.
     */
    public Category_Deleter clearCountEq(int value) {
        return where(this.schema.clearCount, "=", Integer.valueOf(value));
    }

    public Category_Deleter clearCountNotEq(int value) {
        return where(this.schema.clearCount, "<>", Integer.valueOf(value));
    }

    public Category_Deleter clearCountIn(@NonNull Collection<Integer> values) {
        return in(false, this.schema.clearCount, values);
    }

    public Category_Deleter clearCountNotIn(@NonNull Collection<Integer> values) {
        return in(true, this.schema.clearCount, values);
    }

    public final Category_Deleter clearCountIn(@NonNull Integer... values) {
        return clearCountIn(Arrays.asList(values));
    }

    public final Category_Deleter clearCountNotIn(@NonNull Integer... values) {
        return clearCountNotIn(Arrays.asList(values));
    }

    public Category_Deleter clearCountLt(int value) {
        return where(this.schema.clearCount, "<", Integer.valueOf(value));
    }

    public Category_Deleter clearCountLe(int value) {
        return where(this.schema.clearCount, "<=", Integer.valueOf(value));
    }

    public Category_Deleter clearCountGt(int value) {
        return where(this.schema.clearCount, ">", Integer.valueOf(value));
    }

    public Category_Deleter clearCountGe(int value) {
        return where(this.schema.clearCount, ">=", Integer.valueOf(value));
    }

    public Category_Deleter clearCountBetween(int min, int max) {
        return whereBetween(this.schema.clearCount, Integer.valueOf(min), Integer.valueOf(max));
    }

    /**
     * The boolean is boxed with Boolean.valueOf; how true and false are stored and compared in the
     * column is decided by the library's binding, not by this class.
     */
    public Category_Deleter isLockedEq(boolean value) {
        return where(this.schema.isLocked, "=", Boolean.valueOf(value));
    }

    public Category_Deleter isLockedNotEq(boolean value) {
        return where(this.schema.isLocked, "<>", Boolean.valueOf(value));
    }

    public Category_Deleter isLockedIn(@NonNull Collection<Boolean> values) {
        return in(false, this.schema.isLocked, values);
    }

    public Category_Deleter isLockedNotIn(@NonNull Collection<Boolean> values) {
        return in(true, this.schema.isLocked, values);
    }

    public final Category_Deleter isLockedIn(@NonNull Boolean... values) {
        return isLockedIn(Arrays.asList(values));
    }

    public final Category_Deleter isLockedNotIn(@NonNull Boolean... values) {
        return isLockedNotIn(Arrays.asList(values));
    }

    /**
     * The ordering operators are applied to the boolean column just as to numeric columns, with no
     * special handling here.
     */
    public Category_Deleter isLockedLt(boolean value) {
        return where(this.schema.isLocked, "<", Boolean.valueOf(value));
    }

    public Category_Deleter isLockedLe(boolean value) {
        return where(this.schema.isLocked, "<=", Boolean.valueOf(value));
    }

    public Category_Deleter isLockedGt(boolean value) {
        return where(this.schema.isLocked, ">", Boolean.valueOf(value));
    }

    public Category_Deleter isLockedGe(boolean value) {
        return where(this.schema.isLocked, ">=", Boolean.valueOf(value));
    }

    /**
     * The Date is converted with serializeDate and boxed as a Long before binding, so the
     * comparison is made on the serialized long rather than on the Date object.
     */
    public Category_Deleter createdAtEq(@NonNull Date date) {
        return where(this.schema.createdAt, "=", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter createdAtNotEq(@NonNull Date date) {
        return where(this.schema.createdAt, "<>", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter createdAtIn(@NonNull Collection<Date> conditions) {
        // This in overload takes a Function1 that converts each Date in the collection to its
        // serialized Long before the values are bound, keeping IN lists consistent with the
        // single-value date filters.
        return in(false, this.schema.createdAt, conditions, new Function1<Date, Long>() {
            public Long apply(Date date) {
                return BuiltInSerializers.serializeDate(date);
            }
        });
    }

    public Category_Deleter createdAtNotIn(@NonNull Collection<Date> conditions) {
        // Same conversion as createdAtIn, with true selecting NOT IN so rows whose createdAt
        // matches none of the given dates are chosen.
        return in(true, this.schema.createdAt, conditions, new Function1<Date, Long>() {
            public Long apply(Date date) {
                return BuiltInSerializers.serializeDate(date);
            }
        });
    }

    public final Category_Deleter createdAtIn(@NonNull Date... date) {
        return createdAtIn(Arrays.asList(date));
    }

    public final Category_Deleter createdAtNotIn(@NonNull Date... date) {
        return createdAtNotIn(Arrays.asList(date));
    }

    public Category_Deleter createdAtLt(@NonNull Date date) {
        return where(this.schema.createdAt, "<", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter createdAtLe(@NonNull Date date) {
        return where(this.schema.createdAt, "<=", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter createdAtGt(@NonNull Date date) {
        return where(this.schema.createdAt, ">", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter createdAtGe(@NonNull Date date) {
        return where(this.schema.createdAt, ">=", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    /**
     * Both bounds pass through serializeDate, and the resulting long values are autoboxed when
     * handed to whereBetween, giving the same Long form as the other date filters.
     */
    public Category_Deleter createdAtBetween(@NonNull Date min, @NonNull Date max) {
        return whereBetween(this.schema.createdAt, BuiltInSerializers.serializeDate(min), BuiltInSerializers.serializeDate(max));
    }

    /**
     * The updatedAt filters repeat the createdAt pattern on the updatedAt column, with the same
     * serialization of each Date before binding.
     */
    public Category_Deleter updatedAtEq(@NonNull Date date) {
        return where(this.schema.updatedAt, "=", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter updatedAtNotEq(@NonNull Date date) {
        return where(this.schema.updatedAt, "<>", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter updatedAtIn(@NonNull Collection<Date> conditions) {
        return in(false, this.schema.updatedAt, conditions, new Function1<Date, Long>() {
            public Long apply(Date date) {
                return BuiltInSerializers.serializeDate(date);
            }
        });
    }

    public Category_Deleter updatedAtNotIn(@NonNull Collection<Date> conditions) {
        return in(true, this.schema.updatedAt, conditions, new Function1<Date, Long>() {
            public Long apply(Date date) {
                return BuiltInSerializers.serializeDate(date);
            }
        });
    }

    public final Category_Deleter updatedAtIn(@NonNull Date... date) {
        return updatedAtIn(Arrays.asList(date));
    }

    public final Category_Deleter updatedAtNotIn(@NonNull Date... date) {
        return updatedAtNotIn(Arrays.asList(date));
    }

    public Category_Deleter updatedAtLt(@NonNull Date date) {
        return where(this.schema.updatedAt, "<", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter updatedAtLe(@NonNull Date date) {
        return where(this.schema.updatedAt, "<=", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter updatedAtGt(@NonNull Date date) {
        return where(this.schema.updatedAt, ">", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    public Category_Deleter updatedAtGe(@NonNull Date date) {
        return where(this.schema.updatedAt, ">=", Long.valueOf(BuiltInSerializers.serializeDate(date)));
    }

    /**
     * As with createdAtBetween, min must be the earlier bound for a normal range, since the two
     * serialized values are passed in the order given.
     */
    public Category_Deleter updatedAtBetween(@NonNull Date min, @NonNull Date max) {
        return whereBetween(this.schema.updatedAt, BuiltInSerializers.serializeDate(min), BuiltInSerializers.serializeDate(max));
    }

    /**
     * The id column is filtered with String values, so idIn and idNotIn can select or exclude
     * categories by a list of ids, for example idIn("a", "b") matches rows with either id.
     */
    public Category_Deleter idEq(@NonNull String value) {
        return where(this.schema.id, "=", value);
    }

    public Category_Deleter idNotEq(@NonNull String value) {
        return where(this.schema.id, "<>", value);
    }

    public Category_Deleter idIn(@NonNull Collection<String> values) {
        return in(false, this.schema.id, values);
    }

    public Category_Deleter idNotIn(@NonNull Collection<String> values) {
        return in(true, this.schema.id, values);
    }

    public final Category_Deleter idIn(@NonNull String... values) {
        return idIn(Arrays.asList(values));
    }

    public final Category_Deleter idNotIn(@NonNull String... values) {
        return idNotIn(Arrays.asList(values));
    }

    /**
     * Like the name comparisons, id ordering uses the database's text comparison on the String
     * value as bound.
     */
    public Category_Deleter idLt(@NonNull String value) {
        return where(this.schema.id, "<", value);
    }

    public Category_Deleter idLe(@NonNull String value) {
        return where(this.schema.id, "<=", value);
    }

    public Category_Deleter idGt(@NonNull String value) {
        return where(this.schema.id, ">", value);
    }

    public Category_Deleter idGe(@NonNull String value) {
        return where(this.schema.id, ">=", value);
    }
}
