package com.selberix.debudori15puzzle.db;

import android.support.annotation.NonNull;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.function.Function1;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

/**
 * This is used for performing a DELETE query to delete records.
 */
public class Puzzle_Deleter extends Deleter<Puzzle, Puzzle_Deleter> {

    /**
     * This is the schema that getSchema() hands to the base class. It supplies the column objects
     * used by every condition method. It is final and set once in each constructor.
     */
    final Puzzle_Schema schema;

    /**
     * @param conn OrmaConnection used for executing this query.
     */
    public Puzzle_Deleter(OrmaConnection conn, Puzzle_Schema schema) {
        // The connection passed here is the one that runs the DELETE. The schema is kept
        // separately because the base class obtains it through getSchema().
        super(conn);
        this.schema = schema;
    }

    public Puzzle_Deleter(Puzzle_Deleter another) {
        super(another);
        // The copy takes the other deleter's schema object as is, so both refer to the same column
        // definitions.
        this.schema = another.getSchema();
    }

    public Puzzle_Deleter(Puzzle_Relation another) {
        super(another);
        // Lets a relation be turned into a deleter on the same table. The schema is taken from the
        // relation so that the column objects match.
        this.schema = another.getSchema();
    }

    @Override
    public Puzzle_Deleter clone() {
        // Goes through the copy constructor, so the clone carries the same schema object as this
        // deleter.
        return new Puzzle_Deleter(this);
    }

    @NonNull
    @Override
    public Puzzle_Schema getSchema() {
        // Returns the field set in the constructor. Since the field is final, the value never
        // changes after construction.
        return this.schema;
    }

    /**
     * Add a where condition: "category = ?"
     *
     * @param category column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter categoryEq(@NonNull Category category) {
        // Matches on the referenced Category's id, not on the object, so two Category instances
        // with the same getId() select the same rows. Because getId() is called here, a null
        // category throws NullPointerException before any condition is added.
        return where(schema.category, "=", category.getId());
    }

    /**
     * Add a where condition: "category = ?"
     *
     * @param category column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter categoryEq(@NonNull String category) {
        // Takes the id that the Category overload above would pass, so categoryEq(c.getId()) and
        // categoryEq(c) add the same condition. Use this one when only the id is at hand.
        return where(schema.category, "=", category);
    }

    // --------------------------------------------------------------------------------------------
    // Columns of int and java.lang.String
    // --------------------------------------------------------------------------------------------
    /**
     * Add a where condition: "no = ?" (=)
     *
     * @param no column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter noEq(int no) {
        return where(schema.no, "=", no);
    }

    /**
     * Add a where condition: "no <> ?" (not =)
     *
     * @param no column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter noNotEq(int no) {
        // Under SQL rules, "<>" is not true for a NULL column value, so rows where no is NULL are
        // not selected by this condition.
        return where(schema.no, "<>", no);
    }

    /**
     * Add a where condition: "no IN (...)"
     *
     * @param no column values to match.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter noIn(@NonNull Collection<Integer> no) {
        // The first argument to in() is the negation flag. false gives IN and true gives NOT IN,
        // as in noNotIn below.
        return in(false, schema.no, no);
    }

    /**
     * Add a where condition: "no NOT IN (...)"
     *
     * @param no column values to match.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter noNotIn(@NonNull Collection<Integer> no) {
        // Under SQL rules, a row whose no is NULL does not satisfy NOT IN, so such a row is never
        // deleted by this condition.
        return in(true, schema.no, no);
    }

    /**
     * Add a where condition: "no IN (...)"
     *
     * @param no column values to match.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter noIn(@NonNull Integer... no) {
        // Arrays.asList wraps the varargs array as a fixed-size list and hands it to the
        // Collection overload. A call with no arguments therefore passes an empty collection on
        // unchanged.
        return noIn(Arrays.asList(no));
    }

    /**
     * Add a where condition: "no NOT IN (...)"
     *
     * @param no column values to match.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter noNotIn(@NonNull Integer... no) {
        return noNotIn(Arrays.asList(no));
    }

    /**
     * Add a where condition: "no < ?" (<)
     *
     * @param no column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter noLt(int no) {
        return where(schema.no, "<", no);
    }

    /**
     * Add a where condition: "no <= ?" (<=)
     *
     * @param no column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter noLe(int no) {
        return where(schema.no, "<=", no);
    }

    /**
     * Add a where condition: "no > ?" (>)
     *
     * @param no column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter noGt(int no) {
        return where(schema.no, ">", no);
    }

    /**
     * Add a where condition: "no >= ?" (>=)
     *
     * @param no column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter noGe(int no) {
        return where(schema.no, ">=", no);
    }

    /**
     * Add a where condition: "no BETWEEN start AND end"
     *
     * @param start the minimum value
     * @param end   the maximum value
     * @return updated myself
     */
    public Puzzle_Deleter noBetween(int start, int end) {
        // SQL BETWEEN is inclusive on both ends. For example, noBetween(3, 5) matches no = 3, 4
        // and 5. noBetween(5, 3) matches nothing.
        return whereBetween(schema.no, start, end);
    }

    /**
     * Add a where condition: "name = ?"
     *
     * @param name column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter nameEq(@NonNull String name) {
        return where(schema.name, "=", name);
    }

    /**
     * Add a where condition: "name <> ?"
     *
     * @param name column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter nameNotEq(@NonNull String name) {
        return where(schema.name, "<>", name);
    }

    /**
     * Add a where condition: "name IN (...)"
     *
     * @param name column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter nameIn(@NonNull Collection<String> name) {
        return in(false, schema.name, name);
    }

    /**
     * Add a where condition: "name NOT IN (...)"
     *
     * @param name column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter nameNotIn(@NonNull Collection<String> name) {
        return in(true, schema.name, name);
    }

    /**
     * Add a where condition: "name IN (...)"
     *
     * @param name column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter nameIn(@NonNull String... name) {
        return nameIn(Arrays.asList(name));
    }

    /**
     * Add a where condition: "name NOT IN (...)"
     *
     * @param name column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter nameNotIn(@NonNull String... name) {
        return nameNotIn(Arrays.asList(name));
    }

    /**
     * Add a where condition: "name < ?" (<)
     *
     * @param name column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter nameLt(@NonNull String name) {
        // The ordering comes from the database's comparison of the name column, so results can
        // differ from sorting the same names in Java.
        return where(schema.name, "<", name);
    }

    /**
     * Add a where condition: "name <= ?" (<=)
     *
     * @param name column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter nameLe(@NonNull String name) {
        return where(schema.name, "<=", name);
    }

    /**
     * Add a where condition: "name > ?" (>)
     *
     * @param name column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter nameGt(@NonNull String name) {
        return where(schema.name, ">", name);
    }

    /**
     * Add a where condition: "name >= ?" (>=)
     *
     * @param name column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter nameGe(@NonNull String name) {
        return where(schema.name, ">=", name);
    }

    // --------------------------------------------------------------------------------------------
    // Columns of boolean
    // --------------------------------------------------------------------------------------------
    /**
     * Add a where condition: "isClear = ?"
     *
     * @param isClear column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isClearEq(boolean isClear) {
        // The value is bound as given. The condition selects rows whose isClear matches the stored
        // form of this boolean.
        return where(schema.isClear, "=", isClear);
    }

    /**
     * Add a where condition: "isClear <> ?"
     *
     * @param isClear column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isClearNotEq(boolean isClear) {
        return where(schema.isClear, "<>", isClear);
    }

    /**
     * Add a where condition: "isClear IN (...)"
     *
     * @param isClear column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter isClearIn(@NonNull Collection<Boolean> isClear) {
        return in(false, schema.isClear, isClear);
    }

    /**
     * Add a where condition: "isClear NOT IN (...)"
     *
     * @param isClear column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter isClearNotIn(@NonNull Collection<Boolean> isClear) {
        return in(true, schema.isClear, isClear);
    }

    /**
     * Add a where condition: "isClear IN (...)"
     *
     * @param isClear column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter isClearIn(@NonNull Boolean... isClear) {
        return isClearIn(Arrays.asList(isClear));
    }

    /**
     * Add a where condition: "isClear NOT IN (...)"
     *
     * @param isClear column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter isClearNotIn(@NonNull Boolean... isClear) {
        return isClearNotIn(Arrays.asList(isClear));
    }

    /**
     * Add a where condition: "isClear < ?" (<)
     *
     * @param isClear column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isClearLt(boolean isClear) {
        return where(schema.isClear, "<", isClear);
    }

    /**
     * Add a where condition: "isClear <= ?" (<=)
     *
     * @param isClear column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isClearLe(boolean isClear) {
        return where(schema.isClear, "<=", isClear);
    }

    /**
     * Add a where condition: "isClear > ?" (>)
     *
     * @param isClear column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isClearGt(boolean isClear) {
        return where(schema.isClear, ">", isClear);
    }

    /**
     * Add a where condition: "isClear >= ?" (>=)
     *
     * @param isClear column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isClearGe(boolean isClear) {
        return where(schema.isClear, ">=", isClear);
    }

    /**
     * Add a where condition: "isLocked = ?"
     *
     * @param isLocked column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isLockedEq(boolean isLocked) {
        // Works the same way as isClearEq, but on the isLocked column.
        return where(schema.isLocked, "=", isLocked);
    }

    /**
     * Add a where condition: "isLocked <> ?"
     *
     * @param isLocked column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isLockedNotEq(boolean isLocked) {
        return where(schema.isLocked, "<>", isLocked);
    }

    /**
     * Add a where condition: "isLocked IN (...)"
     *
     * @param isLocked column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter isLockedIn(@NonNull Collection<Boolean> isLocked) {
        return in(false, schema.isLocked, isLocked);
    }

    /**
     * Add a where condition: "isLocked NOT IN (...)"
     *
     * @param isLocked column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter isLockedNotIn(@NonNull Collection<Boolean> isLocked) {
        return in(true, schema.isLocked, isLocked);
    }

    /**
     * Add a where condition: "isLocked IN (...)"
     *
     * @param isLocked column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter isLockedIn(@NonNull Boolean... isLocked) {
        return isLockedIn(Arrays.asList(isLocked));
    }

    /**
     * Add a where condition: "isLocked NOT IN (...)"
     *
     * @param isLocked column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter isLockedNotIn(@NonNull Boolean... isLocked) {
        return isLockedNotIn(Arrays.asList(isLocked));
    }

    /**
     * Add a where condition: "isLocked < ?" (<)
     *
     * @param isLocked column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isLockedLt(boolean isLocked) {
        return where(schema.isLocked, "<", isLocked);
    }

    /**
     * Add a where condition: "isLocked <= ?" (<=)
     *
     * @param isLocked column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isLockedLe(boolean isLocked) {
        return where(schema.isLocked, "<=", isLocked);
    }

    /**
     * Add a where condition: "isLocked > ?" (>)
     *
     * @param isLocked column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isLockedGt(boolean isLocked) {
        return where(schema.isLocked, ">", isLocked);
    }

    /**
     * Add a where condition: "isLocked >= ?" (>=)
     *
     * @param isLocked column value to match.
     * @return updated myself
     */
    public Puzzle_Deleter isLockedGe(boolean isLocked) {
        return where(schema.isLocked, ">=", isLocked);
    }

    // --------------------------------------------------------------------------------------------
    // Columns of java.util.Date
    // --------------------------------------------------------------------------------------------
    /**
     * Add a where condition: "createdAt = ?"
     *
     * @param createdAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter createdAtEq(@NonNull Date createdAt) {
        // The Date is not bound directly. It is turned into the Long that serializeDate produces,
        // and that number is compared with the stored column. Every other createdAt and updatedAt
        // method must use the same conversion, or equal dates would stop matching.
        return where(schema.createdAt, "=", BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * Add a where condition: "createdAt <> ?"
     *
     * @param createdAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter createdAtNotEq(@NonNull Date createdAt) {
        return where(schema.createdAt, "<>", BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * Add a where condition: "createdAt IN (...)"
     *
     * @param createdAt column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter createdAtIn(@NonNull Collection<Date> createdAt) {
        // The Function1 converts each Date to its serialized Long before the values are bound into
        // the IN list. A Date passed through unconverted would not compare equal to the stored
        // number.
        return in(false, schema.createdAt, createdAt, new Function1<Date, Long>() {
            @Override
            public Long apply(Date v) {
                return BuiltInSerializers.serializeDate(v);
            }
        });
    }

    /**
     * Add a where condition: "createdAt NOT IN (...)"
     *
     * @param createdAt column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter createdAtNotIn(@NonNull Collection<Date> createdAt) {
        // This is the same per-element conversion as createdAtIn. The true flag turns the list
        // into NOT IN, so rows whose serialized createdAt equals any of the given dates are kept,
        // not deleted.
        return in(true, schema.createdAt, createdAt, new Function1<Date, Long>() {
            @Override
            public Long apply(Date v) {
                return BuiltInSerializers.serializeDate(v);
            }
        });
    }

    /**
     * Add a where condition: "createdAt IN (...)"
     *
     * @param createdAt column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter createdAtIn(@NonNull Date... createdAt) {
        return createdAtIn(Arrays.asList(createdAt));
    }

    /**
     * Add a where condition: "createdAt NOT IN (...)"
     *
     * @param createdAt column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter createdAtNotIn(@NonNull Date... createdAt) {
        return createdAtNotIn(Arrays.asList(createdAt));
    }

    /**
     * Add a where condition: "createdAt < ?" (<)
     *
     * @param createdAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter createdAtLt(@NonNull Date createdAt) {
        // "Earlier than" holds only as long as serializeDate keeps time order in the numbers it
        // produces. The comparison runs on those numbers, not on Date objects.
        return where(schema.createdAt, "<", BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * Add a where condition: "createdAt <= ?" (<=)
     *
     * @param createdAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter createdAtLe(@NonNull Date createdAt) {
        return where(schema.createdAt, "<=", BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * Add a where condition: "createdAt > ?" (>)
     *
     * @param createdAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter createdAtGt(@NonNull Date createdAt) {
        return where(schema.createdAt, ">", BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * Add a where condition: "createdAt >= ?" (>=)
     *
     * @param createdAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter createdAtGe(@NonNull Date createdAt) {
        return where(schema.createdAt, ">=", BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * Add a where condition: "createdAt BETWEEN start AND end"
     *
     * @param start the minimum value
     * @param end   the maximum value
     * @return updated myself
     */
    public Puzzle_Deleter createdAtBetween(@NonNull Date start, @NonNull Date end) {
        // Both bounds go through the same serializer, so the range compares numbers. SQL BETWEEN
        // includes both ends. For example, start equal to end deletes only rows with exactly that
        // timestamp. A start later than end matches no rows.
        return whereBetween(schema.createdAt,
                BuiltInSerializers.serializeDate(start),
                BuiltInSerializers.serializeDate(end));
    }

    /**
     * Add a where condition: "updatedAt = ?"
     *
     * @param updatedAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter updatedAtEq(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "=", BuiltInSerializers.serializeDate(updatedAt));
    }

    /**
     * Add a where condition: "updatedAt <> ?"
     *
     * @param updatedAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter updatedAtNotEq(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "<>", BuiltInSerializers.serializeDate(updatedAt));
    }

    /**
     * Add a where condition: "updatedAt IN (...)"
     *
     * @param updatedAt column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter updatedAtIn(@NonNull Collection<Date> updatedAt) {
        return in(false, schema.updatedAt, updatedAt, new Function1<Date, Long>() {
            @Override
            public Long apply(Date v) {
                // This is the same conversion that updatedAtEq uses for a single value, applied
                // here to each element of the collection.
                return BuiltInSerializers.serializeDate(v);
            }
        });
    }

    /**
     * Add a where condition: "updatedAt NOT IN (...)"
     *
     * @param updatedAt column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter updatedAtNotIn(@NonNull Collection<Date> updatedAt) {
        return in(true, schema.updatedAt, updatedAt, new Function1<Date, Long>() {
            @Override
            public Long apply(Date v) {
                return BuiltInSerializers.serializeDate(v);
            }
        });
    }

    /**
     * Add a where condition: "updatedAt IN (...)"
     *
     * @param updatedAt column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter updatedAtIn(@NonNull Date... updatedAt) {
        // An empty varargs call becomes an empty list passed to the Collection overload. The
        // serializer above then runs on each element that is given.
        return updatedAtIn(Arrays.asList(updatedAt));
    }

    /**
     * Add a where condition: "updatedAt NOT IN (...)"
     *
     * @param updatedAt column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter updatedAtNotIn(@NonNull Date... updatedAt) {
        return updatedAtNotIn(Arrays.asList(updatedAt));
    }

    /**
     * Add a where condition: "updatedAt < ?" (<)
     *
     * @param updatedAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter updatedAtLt(@NonNull Date updatedAt) {
        // The comparison runs on the serialized Long, so its meaning depends on the same date
        // conversion used when rows were written.
        return where(schema.updatedAt, "<", BuiltInSerializers.serializeDate(updatedAt));
    }

    /**
     * Add a where condition: "updatedAt <= ?" (<=)
     *
     * @param updatedAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter updatedAtLe(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "<=", BuiltInSerializers.serializeDate(updatedAt));
    }

    /**
     * Add a where condition: "updatedAt > ?" (>)
     *
     * @param updatedAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter updatedAtGt(@NonNull Date updatedAt) {
        return where(schema.updatedAt, ">", BuiltInSerializers.serializeDate(updatedAt));
    }

    /**
     * Add a where condition: "updatedAt >= ?" (>=)
     *
     * @param updatedAt column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter updatedAtGe(@NonNull Date updatedAt) {
        return where(schema.updatedAt, ">=", BuiltInSerializers.serializeDate(updatedAt));
    }

    /**
     * Add a where condition: "updatedAt BETWEEN start AND end"
     *
     * @param start the minimum value
     * @param end   the maximum value
     * @return updated myself
     */
    public Puzzle_Deleter updatedAtBetween(@NonNull Date start, @NonNull Date end) {
        // Like createdAtBetween, both ends are inclusive and compared as serialized numbers.
        // Swapped bounds select nothing rather than failing.
        return whereBetween(schema.updatedAt,
                BuiltInSerializers.serializeDate(start),
                BuiltInSerializers.serializeDate(end));
    }

    // --------------------------------------------------------------------------------------------
    // Columns of java.lang.String
    // --------------------------------------------------------------------------------------------
    /**
     * Add a where condition: "id = ?"
     *
     * @param id column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter idEq(@NonNull String id) {
        return where(schema.id, "=", id);
    }

    /**
     * Add a where condition: "id <> ?"
     *
     * @param id column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter idNotEq(@NonNull String id) {
        // Rows whose id is NULL never satisfy "<>" in SQL, so this condition does not delete them.
        return where(schema.id, "<>", id);
    }

    /**
     * Add a where condition: "id IN (...)"
     *
     * @param id column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter idIn(@NonNull Collection<String> id) {
        return in(false, schema.id, id);
    }

    /**
     * Add a where condition: "id NOT IN (...)"
     *
     * @param id column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public Puzzle_Deleter idNotIn(@NonNull Collection<String> id) {
        return in(true, schema.id, id);
    }

    /**
     * Add a where condition: "id IN (...)"
     *
     * @param id column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter idIn(@NonNull String... id) {
        return idIn(Arrays.asList(id));
    }

    /**
     * Add a where condition: "id NOT IN (...)"
     *
     * @param id column values to match. Must not be null.
     * @return updated myself
     */
    @SuppressWarnings("ConstantConditions")
    public final Puzzle_Deleter idNotIn(@NonNull String... id) {
        return idNotIn(Arrays.asList(id));
    }

    /**
     * Add a where condition: "id < ?" (<)
     *
     * @param id column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter idLt(@NonNull String id) {
        // String comparisons with "<", "<=", ">" and ">=" follow the database's ordering for the
        // id column, not Java's String.compareTo.
        return where(schema.id, "<", id);
    }

    /**
     * Add a where condition: "id <= ?" (<=)
     *
     * @param id column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter idLe(@NonNull String id) {
        return where(schema.id, "<=", id);
    }

    /**
     * Add a where condition: "id > ?" (>)
     *
     * @param id column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter idGt(@NonNull String id) {
        return where(schema.id, ">", id);
    }

    /**
     * Add a where condition: "id >= ?" (>=)
     *
     * @param id column value to match. Must not be null.
     * @return updated myself
     */
    public Puzzle_Deleter idGe(@NonNull String id) {
        return where(schema.id, ">=", id);
    }

}
