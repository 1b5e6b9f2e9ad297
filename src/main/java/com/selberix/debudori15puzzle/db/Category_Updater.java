/*
 * Builds a SQL UPDATE on the Category table through chained calls. The setters such as name or
 * createdAt record new column values in the inherited contents map. The condition methods (Eq, Lt,
 * In, Between and the rest) add WHERE terms through the inherited where, in and whereBetween
 * helpers, using the column objects held by the Category_Schema. Date values pass through
 * BuiltInSerializers.serializeDate in both setters and conditions, so written and compared values
 * share one long encoding.
 */
package com.selberix.debudori15puzzle.db;

import android.support.annotation.NonNull;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Updater;
import com.github.gfx.android.orma.function.Function1;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class Category_Updater extends Updater<Category, Category_Updater> {

    /**
     * Column definitions for Category; every condition method reads its column from here, and the
     * copy constructors take the origin's schema instead of receiving one.
     */
    final Category_Schema schema;

    /**
     * Starts an updater bound to a connection; OrmaDatabase.updateCategory creates updaters this
     * way with Category_Schema.INSTANCE.
     */
    public Category_Updater(@NonNull OrmaConnection conn, @NonNull Category_Schema schema) {
        super(conn);

        this.schema = schema;
    }

    /**
     * Copy constructor used by clone; the base constructor receives the origin, and the schema
     * comes from origin.getSchema, so both updaters share one schema object.
     */
    public Category_Updater(@NonNull Category_Updater origin) {
        super(origin);
        this.schema = origin.getSchema();
    }

    /**
     * Starts an update from a Category_Relation the caller already holds, passing it to the base
     * class and adopting the relation's schema.
     */
    public Category_Updater(@NonNull Category_Relation origin) {
        super(origin);
        this.schema = origin.getSchema();
    }

    @Override
    public Category_Updater clone() {
        return new Category_Updater(this);
    }

    @NonNull
    @Override
    public Category_Schema getSchema() {
        return schema;
    }

    @NonNull
    public Category_Updater name(@NonNull String value) {
        // Column keys are backtick-quoted identifiers; a second call for the same column replaces
        // the first value under that key, and returning this lets setters chain.
        contents.put("`name`", value);
        return this;
    }

    @NonNull
    public Category_Updater puzzleCount(@NonNull int value) {
        // No range check is made, so a negative count is written as given.
        contents.put("`puzzleCount`", value);
        return this;
    }

    @NonNull
    public Category_Updater clearCount(@NonNull int value) {
        contents.put("`clearCount`", value);
        return this;
    }

    @NonNull
    public Category_Updater isLocked(@NonNull boolean value) {
        contents.put("`isLocked`", value);
        return this;
    }

    @NonNull
    public Category_Updater createdAt(@NonNull Date value) {
        // serializeDate turns the Date into a long before it is stored, and every createdAt
        // condition below applies the same conversion, so a value set here matches the same Date
        // later passed to createdAtEq.
        contents.put("`createdAt`", BuiltInSerializers.serializeDate(value));
        return this;
    }

    @NonNull
    public Category_Updater updatedAt(@NonNull Date value) {
        // Same long encoding as createdAt, so the updatedAt conditions compare numbers with
        // numbers.
        contents.put("`updatedAt`", BuiltInSerializers.serializeDate(value));
        return this;
    }

    @NonNull
    public Category_Updater id(@NonNull String value) {
        // Unlike the other setters this writes the column the id conditions match on; a chain such
        // as idEq("a").id("b") changes the matched row's id from a to b.
        contents.put("`id`", value);
        return this;
    }

    @NonNull
    public Category_Updater nameEq(@NonNull String value) {
        // Condition methods return what where returns, so they chain with the setters;
        // nameEq("Easy") limits the update to rows whose name equals Easy.
        return where(schema.name, "=", value);
    }

    @NonNull
    public Category_Updater nameNotEq(@NonNull String value) {
        return where(schema.name, "<>", value);
    }

    @NonNull
    public Category_Updater nameIn(@NonNull Collection<String> values) {
        // The boolean first argument selects the form: false gives IN here, and true gives NOT IN
        // in nameNotIn.
        return in(false, schema.name, values);
    }

    @NonNull
    public Category_Updater nameNotIn(@NonNull Collection<String> values) {
        return in(true, schema.name, values);
    }

    @NonNull
    public final Category_Updater nameIn(@NonNull String... values) {
        // Varargs form views the array through Arrays.asList and defers to the Collection
        // overload; calling it with no arguments passes an empty list on.
        return nameIn(Arrays.asList(values));
    }

    @NonNull
    public final Category_Updater nameNotIn(@NonNull String... values) {
        return nameNotIn(Arrays.asList(values));
    }

    @NonNull
    public Category_Updater nameLt(@NonNull String value) {
        // Compares text with the database's string ordering, so nameLt("B") matches a name such as
        // Apple.
        return where(schema.name, "<", value);
    }

    @NonNull
    public Category_Updater nameLe(@NonNull String value) {
        return where(schema.name, "<=", value);
    }

    @NonNull
    public Category_Updater nameGt(@NonNull String value) {
        return where(schema.name, ">", value);
    }

    @NonNull
    public Category_Updater nameGe(@NonNull String value) {
        return where(schema.name, ">=", value);
    }

    @NonNull
    public Category_Updater puzzleCountEq(@NonNull int value) {
        // Plain int comparison; puzzleCountGe(3) matches counts 3, 4, 5 and upward.
        return where(schema.puzzleCount, "=", value);
    }

    @NonNull
    public Category_Updater puzzleCountNotEq(@NonNull int value) {
        return where(schema.puzzleCount, "<>", value);
    }

    @NonNull
    public Category_Updater puzzleCountIn(@NonNull Collection<Integer> values) {
        // Integer values go to in unchanged, unlike the Date versions, which need a mapping
        // function.
        return in(false, schema.puzzleCount, values);
    }

    @NonNull
    public Category_Updater puzzleCountNotIn(@NonNull Collection<Integer> values) {
        return in(true, schema.puzzleCount, values);
    }

    @NonNull
    public final Category_Updater puzzleCountIn(@NonNull Integer... values) {
        return puzzleCountIn(Arrays.asList(values));
    }

    @NonNull
    public final Category_Updater puzzleCountNotIn(@NonNull Integer... values) {
        return puzzleCountNotIn(Arrays.asList(values));
    }

    @NonNull
    public Category_Updater puzzleCountLt(@NonNull int value) {
        return where(schema.puzzleCount, "<", value);
    }

    @NonNull
    public Category_Updater puzzleCountLe(@NonNull int value) {
        return where(schema.puzzleCount, "<=", value);
    }

    @NonNull
    public Category_Updater puzzleCountGt(@NonNull int value) {
        return where(schema.puzzleCount, ">", value);
    }

    @NonNull
    public Category_Updater puzzleCountGe(@NonNull int value) {
        return where(schema.puzzleCount, ">=", value);
    }

    @NonNull
    public Category_Updater puzzleCountBetween(@NonNull int min, @NonNull int max) {
        // Argument order matters: puzzleCountBetween(2, 5) covers 2 through 5 inclusive, as SQL
        // BETWEEN does, while (5, 2) matches nothing.
        return whereBetween(schema.puzzleCount, min, max);
    }
    @NonNull
    public Category_Updater clearCountEq(@NonNull int value) {
        return where(schema.clearCount, "=", value);
    }

    @NonNull
    public Category_Updater clearCountNotEq(@NonNull int value) {
        return where(schema.clearCount, "<>", value);
    }

    @NonNull
    public Category_Updater clearCountIn(@NonNull Collection<Integer> values) {
        return in(false, schema.clearCount, values);
    }

    @NonNull
    public Category_Updater clearCountNotIn(@NonNull Collection<Integer> values) {
        return in(true, schema.clearCount, values);
    }

    @NonNull
    public final Category_Updater clearCountIn(@NonNull Integer... values) {
        return clearCountIn(Arrays.asList(values));
    }

    @NonNull
    public final Category_Updater clearCountNotIn(@NonNull Integer... values) {
        return clearCountNotIn(Arrays.asList(values));
    }

    @NonNull
    public Category_Updater clearCountLt(@NonNull int value) {
        return where(schema.clearCount, "<", value);
    }

    @NonNull
    public Category_Updater clearCountLe(@NonNull int value) {
        return where(schema.clearCount, "<=", value);
    }

    @NonNull
    public Category_Updater clearCountGt(@NonNull int value) {
        return where(schema.clearCount, ">", value);
    }

    @NonNull
    public Category_Updater clearCountGe(@NonNull int value) {
        return where(schema.clearCount, ">=", value);
    }

    @NonNull
    public Category_Updater clearCountBetween(@NonNull int min, @NonNull int max) {
        return whereBetween(schema.clearCount, min, max);
    }
    @NonNull
    public Category_Updater isLockedEq(@NonNull boolean value) {
        // The Java boolean goes straight to where; isLockedEq(true) selects locked categories
        // only.
        return where(schema.isLocked, "=", value);
    }

    @NonNull
    public Category_Updater isLockedNotEq(@NonNull boolean value) {
        return where(schema.isLocked, "<>", value);
    }

    @NonNull
    public Category_Updater isLockedIn(@NonNull Collection<Boolean> values) {
        return in(false, schema.isLocked, values);
    }

    @NonNull
    public Category_Updater isLockedNotIn(@NonNull Collection<Boolean> values) {
        return in(true, schema.isLocked, values);
    }

    @NonNull
    public final Category_Updater isLockedIn(@NonNull Boolean... values) {
        return isLockedIn(Arrays.asList(values));
    }

    @NonNull
    public final Category_Updater isLockedNotIn(@NonNull Boolean... values) {
        return isLockedNotIn(Arrays.asList(values));
    }

    @NonNull
    public Category_Updater isLockedLt(@NonNull boolean value) {
        return where(schema.isLocked, "<", value);
    }

    @NonNull
    public Category_Updater isLockedLe(@NonNull boolean value) {
        return where(schema.isLocked, "<=", value);
    }

    @NonNull
    public Category_Updater isLockedGt(@NonNull boolean value) {
        return where(schema.isLocked, ">", value);
    }

    @NonNull
    public Category_Updater isLockedGe(@NonNull boolean value) {
        return where(schema.isLocked, ">=", value);
    }

    @NonNull
    public Category_Updater createdAtEq(@NonNull Date value) {
        // Each createdAt condition serializes its Date first, so the comparison runs on the same
        // long the createdAt setter writes.
        return where(schema.createdAt, "=", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater createdAtNotEq(@NonNull Date value) {
        return where(schema.createdAt, "<>", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater createdAtIn(@NonNull Collection<Date> values) {
        // The Function1 converts each Date in the collection to its Long form inside in, because
        // Date objects cannot be compared with the stored numbers directly.
        return in(false, schema.createdAt, values, new Function1<Date, Long>() {
            @Override
            public Long apply(Date value) {
                return BuiltInSerializers.serializeDate(value);
            }
        });
    }

    @NonNull
    public Category_Updater createdAtNotIn(@NonNull Collection<Date> values) {
        return in(true, schema.createdAt, values, new Function1<Date, Long>() {
            @Override
            public Long apply(Date value) {
                return BuiltInSerializers.serializeDate(value);
            }
        });
    }

    @NonNull
    public final Category_Updater createdAtIn(@NonNull Date... values) {
        return createdAtIn(Arrays.asList(values));
    }

    @NonNull
    public final Category_Updater createdAtNotIn(@NonNull Date... values) {
        return createdAtNotIn(Arrays.asList(values));
    }

    @NonNull
    public Category_Updater createdAtLt(@NonNull Date value) {
        return where(schema.createdAt, "<", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater createdAtLe(@NonNull Date value) {
        return where(schema.createdAt, "<=", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater createdAtGt(@NonNull Date value) {
        return where(schema.createdAt, ">", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater createdAtGe(@NonNull Date value) {
        return where(schema.createdAt, ">=", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater createdAtBetween(@NonNull Date min, @NonNull Date max) {
        // Both bounds are serialized before the range is built, and the later Date gives the
        // larger long, so min must be the earlier Date.
        return whereBetween(schema.createdAt, BuiltInSerializers.serializeDate(min), BuiltInSerializers.serializeDate(max));
    }
    @NonNull
    public Category_Updater updatedAtEq(@NonNull Date value) {
        return where(schema.updatedAt, "=", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater updatedAtNotEq(@NonNull Date value) {
        return where(schema.updatedAt, "<>", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater updatedAtIn(@NonNull Collection<Date> values) {
        return in(false, schema.updatedAt, values, new Function1<Date, Long>() {
            @Override
            public Long apply(Date value) {
                return BuiltInSerializers.serializeDate(value);
            }
        });
    }

    @NonNull
    public Category_Updater updatedAtNotIn(@NonNull Collection<Date> values) {
        return in(true, schema.updatedAt, values, new Function1<Date, Long>() {
            @Override
            public Long apply(Date value) {
                return BuiltInSerializers.serializeDate(value);
            }
        });
    }

    @NonNull
    public final Category_Updater updatedAtIn(@NonNull Date... values) {
        return updatedAtIn(Arrays.asList(values));
    }

    @NonNull
    public final Category_Updater updatedAtNotIn(@NonNull Date... values) {
        return updatedAtNotIn(Arrays.asList(values));
    }

    @NonNull
    public Category_Updater updatedAtLt(@NonNull Date value) {
        return where(schema.updatedAt, "<", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater updatedAtLe(@NonNull Date value) {
        return where(schema.updatedAt, "<=", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater updatedAtGt(@NonNull Date value) {
        return where(schema.updatedAt, ">", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater updatedAtGe(@NonNull Date value) {
        return where(schema.updatedAt, ">=", BuiltInSerializers.serializeDate(value));
    }

    @NonNull
    public Category_Updater updatedAtBetween(@NonNull Date min, @NonNull Date max) {
        return whereBetween(schema.updatedAt, BuiltInSerializers.serializeDate(min), BuiltInSerializers.serializeDate(max));
    }
    @NonNull
    public Category_Updater idEq(@NonNull String value) {
        // idEq("c1").clearCount(4) sets clearCount only on rows whose id is c1.
        return where(schema.id, "=", value);
    }

    @NonNull
    public Category_Updater idNotEq(@NonNull String value) {
        return where(schema.id, "<>", value);
    }

    @NonNull
    public Category_Updater idIn(@NonNull Collection<String> values) {
        return in(false, schema.id, values);
    }

    @NonNull
    public Category_Updater idNotIn(@NonNull Collection<String> values) {
        return in(true, schema.id, values);
    }

    @NonNull
    public final Category_Updater idIn(@NonNull String... values) {
        return idIn(Arrays.asList(values));
    }

    @NonNull
    public final Category_Updater idNotIn(@NonNull String... values) {
        return idNotIn(Arrays.asList(values));
    }

    @NonNull
    public Category_Updater idLt(@NonNull String value) {
        // Ids are Strings, so this is a text comparison: "10" sorts before "9".
        return where(schema.id, "<", value);
    }

    @NonNull
    public Category_Updater idLe(@NonNull String value) {
        return where(schema.id, "<=", value);
    }

    @NonNull
    public Category_Updater idGt(@NonNull String value) {
        return where(schema.id, ">", value);
    }

    @NonNull
    public Category_Updater idGe(@NonNull String value) {
        return where(schema.id, ">=", value);
    }

}
