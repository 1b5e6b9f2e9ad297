/*
 * Builds an update of stored Puzzle rows by filling in two parts of the inherited Updater state:
 * column values to write, which the setter methods put into contents, and row conditions, which
 * the inherited where, in and whereBetween helpers add. Setters convert some values before storing
 * them: a Category becomes its getId() value, and a Date becomes a Long through
 * BuiltInSerializers.serializeDate. The condition methods apply the same conversions, so each
 * comparison meets the stored form. Column references all come from the Puzzle_Schema held in
 * schema, and setters and conditions can be chained in any order.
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

public class Puzzle_Updater extends Updater<Puzzle, Puzzle_Updater> {

    /**
     * Column definitions used by every condition method; the copy constructors pass the same
     * object on, so a copy refers to the same columns as its source.
     */
    final Puzzle_Schema schema;

    /**
     * Starts a fresh builder on the given connection; this class adds no values or conditions
     * here.
     */
    public Puzzle_Updater(OrmaConnection conn, Puzzle_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    /**
     * Copies through the Updater copy constructor and takes other's schema instead of building a
     * new one.
     */
    public Puzzle_Updater(Puzzle_Updater other) {
        super(other);
        this.schema = other.getSchema();
    }

    /**
     * Starts from an existing relation, letting super(relation) bring over what the relation
     * carries, and reuses the relation's schema so the column references match.
     */
    public Puzzle_Updater(Puzzle_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    @Override
    public Puzzle_Updater clone() {
        // Delegates to the copy constructor, so the copy's schema is the same object as this
        // one's.
        return new Puzzle_Updater(this);
    }

    /**
     * @return the schema definition, providing column-specific information.
     */
    @NonNull
    @Override
    public Puzzle_Schema getSchema() {
        return schema;
    }

    /**
     * The setter of {@link Puzzle#category} column.
     *
     * @param category The value of the column to be updated.
     */
    public Puzzle_Updater category(@NonNull Category category) {
        // The column receives category.getId(), not the Category object, which is why
        // categoryEq(Category) also compares against getId(); calling this setter twice replaces
        // the first value in contents.
        contents.put("`category`", category.getId());
        return this;
    }

    /**
     * The setter of {@link Puzzle#no} column.
     *
     * @param no The value of the column to be updated.
     */
    public Puzzle_Updater no(int no) {
        // Keys are backtick-quoted column names, the same form every setter in this class uses, so
        // each setter writes exactly one entry.
        contents.put("`no`", no);
        return this;
    }

    /**
     * The setter of {@link Puzzle#name} column.
     *
     * @param name The value of the column to be updated.
     */
    public Puzzle_Updater name(@NonNull String name) {
        contents.put("`name`", name);
        return this;
    }

    /**
     * The setter of {@link Puzzle#isClear} column.
     *
     * @param isClear The value of the column to be updated.
     */
    public Puzzle_Updater isClear(boolean isClear) {
        // Unlike the Date and Category setters, the boolean goes into contents without conversion.
        contents.put("`isClear`", isClear);
        return this;
    }

    /**
     * The setter of {@link Puzzle#isLocked} column.
     *
     * @param isLocked The value of the column to be updated.
     */
    public Puzzle_Updater isLocked(boolean isLocked) {
        contents.put("`isLocked`", isLocked);
        return this;
    }

    /**
     * The setter of {@link Puzzle#createdAt} column.
     *
     * @param createdAt The value of the column to be updated.
     */
    public Puzzle_Updater createdAt(@NonNull Date createdAt) {
        // serializeDate turns the Date into a Long, the same form the createdAt conditions compare
        // against, so a row written with date d is matched by createdAtEq(d).
        contents.put("`createdAt`", BuiltInSerializers.serializeDate(createdAt));
        return this;
    }

    /**
     * The setter of {@link Puzzle#updatedAt} column.
     *
     * @param updatedAt The value of the column to be updated.
     */
    public Puzzle_Updater updatedAt(@NonNull Date updatedAt) {
        contents.put("`updatedAt`", BuiltInSerializers.serializeDate(updatedAt));
        return this;
    }

    /**
     * The setter of {@link Puzzle#id} column.
     *
     * @param id The value of the column to be updated.
     */
    public Puzzle_Updater id(@NonNull String id) {
        // Lets an update rewrite the id column itself: a chain such as idEq(oldId).id(newId)
        // selects the row by its current id and writes the new value.
        contents.put("`id`", id);
        return this;
    }

    /**
     * Compares the column with category.getId(), the value the category setter writes.
     */
    public Puzzle_Updater categoryEq(@NonNull Category category) {
        return where(schema.category, "=",category.getId());
    }

    /**
     * Overload for callers that already hold the stored id value; the String goes to where without
     * conversion.
     */
    public Puzzle_Updater categoryEq(@NonNull String category) {
        return where(schema.category, "=",category);
    }

    public Puzzle_Updater noEq(int no) {
        return where(schema.no, "=",no);
    }

    /**
     * "<>" keeps rows whose no differs from the argument, so noNotEq(5) keeps rows with no 4 or 6
     * but not 5.
     */
    public Puzzle_Updater noNotEq(int no) {
        return where(schema.no, "<>",no);
    }

    public Puzzle_Updater noIn(@NonNull Collection<Integer> no) {
      // The first argument to in picks the mode: false builds an IN condition and true builds a
      // NOT IN one, as noNotIn shows. The collection supplies the candidate values.
      return in(false,schema.no,no);
    }

    public Puzzle_Updater noNotIn(@NonNull Collection<Integer> no) {
      return in(true,schema.no,no);
    }

    /**
     * Arrays.asList wraps the varargs array as a list, and the collection overload does the work,
     * so noIn(1, 2, 3) behaves like noIn(Arrays.asList(1, 2, 3)); final keeps that delegation
     * fixed.
     */
    public final Puzzle_Updater noIn(@NonNull Integer... no) {
        return noIn(Arrays.asList(no));
    }

    public final Puzzle_Updater noNotIn(@NonNull Integer... no) {
        return noNotIn(Arrays.asList(no));
    }

    public Puzzle_Updater noLt(int no) {
        return where(schema.no, "<",no);
    }

    public Puzzle_Updater noLe(int no) {
        return where(schema.no, "<=",no);
    }

    public Puzzle_Updater noGt(int no) {
        return where(schema.no, ">",no);
    }

    public Puzzle_Updater noGe(int no) {
        return where(schema.no, ">=",no);
    }

    /**
     * Bounds are passed in the order given, so noBetween(3, 7) hands 3 as the first and 7 as the
     * second value to whereBetween.
     */
    public Puzzle_Updater noBetween(int no1, int no2) {
        return whereBetween(schema.no,no1,no2
        );
    }

    /**
     * Name conditions pass the String to where unchanged.
     */
    public Puzzle_Updater nameEq(@NonNull String name) {
        return where(schema.name, "=",name);
    }

    public Puzzle_Updater nameNotEq(@NonNull String name) {
        return where(schema.name, "<>",name);
    }

    public Puzzle_Updater nameIn(@NonNull Collection<String> name) {
      return in(false,schema.name,name);
    }

    public Puzzle_Updater nameNotIn(@NonNull Collection<String> name) {
      return in(true,schema.name,name);
    }

    public final Puzzle_Updater nameIn(@NonNull String... name) {
        return nameIn(Arrays.asList(name));
    }

    public final Puzzle_Updater nameNotIn(@NonNull String... name) {
        return nameNotIn(Arrays.asList(name));
    }

    /**
     * Ordering comes from the database's comparison of text, so nameLt("B") selects names that
     * order before "B" under it.
     */
    public Puzzle_Updater nameLt(@NonNull String name) {
        return where(schema.name, "<",name);
    }

    public Puzzle_Updater nameLe(@NonNull String name) {
        return where(schema.name, "<=",name);
    }

    public Puzzle_Updater nameGt(@NonNull String name) {
        return where(schema.name, ">",name);
    }

    public Puzzle_Updater nameGe(@NonNull String name) {
        return where(schema.name, ">=",name);
    }

    /**
     * Boolean conditions pass the raw boolean, which matches how the isClear setter writes it
     * without conversion.
     */
    public Puzzle_Updater isClearEq(boolean isClear) {
        return where(schema.isClear, "=",isClear);
    }

    public Puzzle_Updater isClearNotEq(boolean isClear) {
        return where(schema.isClear, "<>",isClear);
    }

    public Puzzle_Updater isClearIn(@NonNull Collection<Boolean> isClear) {
      return in(false,schema.isClear,isClear);
    }

    public Puzzle_Updater isClearNotIn(@NonNull Collection<Boolean> isClear) {
      return in(true,schema.isClear,isClear);
    }

    public final Puzzle_Updater isClearIn(@NonNull Boolean... isClear) {
        return isClearIn(Arrays.asList(isClear));
    }

    public final Puzzle_Updater isClearNotIn(@NonNull Boolean... isClear) {
        return isClearNotIn(Arrays.asList(isClear));
    }

    /**
     * Ordering operators are offered for booleans as for the other columns; isClearLt(true)
     * selects rows whose stored value orders below the bound form of true.
     */
    public Puzzle_Updater isClearLt(boolean isClear) {
        return where(schema.isClear, "<",isClear);
    }

    public Puzzle_Updater isClearLe(boolean isClear) {
        return where(schema.isClear, "<=",isClear);
    }

    public Puzzle_Updater isClearGt(boolean isClear) {
        return where(schema.isClear, ">",isClear);
    }

    public Puzzle_Updater isClearGe(boolean isClear) {
        return where(schema.isClear, ">=",isClear);
    }

    /**
     * Same pattern as the isClear conditions, applied to the isLocked column.
     */
    public Puzzle_Updater isLockedEq(boolean isLocked) {
        return where(schema.isLocked, "=",isLocked);
    }

    public Puzzle_Updater isLockedNotEq(boolean isLocked) {
        return where(schema.isLocked, "<>",isLocked);
    }

    public Puzzle_Updater isLockedIn(@NonNull Collection<Boolean> isLocked) {
      return in(false,schema.isLocked,isLocked);
    }

    public Puzzle_Updater isLockedNotIn(@NonNull Collection<Boolean> isLocked) {
      return in(true,schema.isLocked,isLocked);
    }

    public final Puzzle_Updater isLockedIn(@NonNull Boolean... isLocked) {
        return isLockedIn(Arrays.asList(isLocked));
    }

    public final Puzzle_Updater isLockedNotIn(@NonNull Boolean... isLocked) {
        return isLockedNotIn(Arrays.asList(isLocked));
    }

    public Puzzle_Updater isLockedLt(boolean isLocked) {
        return where(schema.isLocked, "<",isLocked);
    }

    public Puzzle_Updater isLockedLe(boolean isLocked) {
        return where(schema.isLocked, "<=",isLocked);
    }

    public Puzzle_Updater isLockedGt(boolean isLocked) {
        return where(schema.isLocked, ">",isLocked);
    }

    public Puzzle_Updater isLockedGe(boolean isLocked) {
        return where(schema.isLocked, ">=",isLocked);
    }

    /**
     * Serializes the argument first, so the comparison is between Long values in the same form the
     * createdAt setter stores.
     */
    public Puzzle_Updater createdAtEq(@NonNull Date createdAt) {
        return where(schema.createdAt, "=",BuiltInSerializers.serializeDate(createdAt));
    }

    public Puzzle_Updater createdAtNotEq(@NonNull Date createdAt) {
        return where(schema.createdAt, "<>",BuiltInSerializers.serializeDate(createdAt));
    }

    public Puzzle_Updater createdAtIn(@NonNull Collection<Date> createdAt) {
      // Unlike the in calls for plain columns, this one passes a Function1 that maps a Date to its
      // serialized Long, so the IN list matches the stored column form.
      return in(false,schema.createdAt,createdAt,
          new Function1<Date,Long>() {
        @Override
        public Long apply(Date value) {
          return BuiltInSerializers.serializeDate(value);
        }
      });
    }

    public Puzzle_Updater createdAtNotIn(@NonNull Collection<Date> createdAt) {
      return in(true,schema.createdAt,createdAt,
          new Function1<Date,Long>() {
        @Override
        public Long apply(Date value) {
          return BuiltInSerializers.serializeDate(value);
        }
      });
    }

    /**
     * Varargs form; the Date conversion happens in the collection overload, not here.
     */
    public final Puzzle_Updater createdAtIn(@NonNull Date... createdAt) {
        return createdAtIn(Arrays.asList(createdAt));
    }

    public final Puzzle_Updater createdAtNotIn(@NonNull Date... createdAt) {
        return createdAtNotIn(Arrays.asList(createdAt));
    }

    public Puzzle_Updater createdAtLt(@NonNull Date createdAt) {
        // createdAtLt(d) compares serializeDate(d) with the column, so ordering follows the
        // serialized Long values.
        return where(schema.createdAt, "<",BuiltInSerializers.serializeDate(createdAt));
    }

    public Puzzle_Updater createdAtLe(@NonNull Date createdAt) {
        return where(schema.createdAt, "<=",BuiltInSerializers.serializeDate(createdAt));
    }

    public Puzzle_Updater createdAtGt(@NonNull Date createdAt) {
        return where(schema.createdAt, ">",BuiltInSerializers.serializeDate(createdAt));
    }

    public Puzzle_Updater createdAtGe(@NonNull Date createdAt) {
        return where(schema.createdAt, ">=",BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * Each bound is serialized on its own before being passed, with createdAt1 in first position
     * and createdAt2 in second.
     */
    public Puzzle_Updater createdAtBetween(@NonNull Date createdAt1, @NonNull Date createdAt2) {
        return whereBetween(schema.createdAt, BuiltInSerializers.serializeDate(createdAt1),BuiltInSerializers.serializeDate(createdAt2)
        );
    }

    /**
     * The updatedAt conditions repeat the createdAt ones on the other date column, with the same
     * serialization.
     */
    public Puzzle_Updater updatedAtEq(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "=",BuiltInSerializers.serializeDate(updatedAt));
    }

    public Puzzle_Updater updatedAtNotEq(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "<>",BuiltInSerializers.serializeDate(updatedAt));
    }

    public Puzzle_Updater updatedAtIn(@NonNull Collection<Date> updatedAt) {
      // Same Date-to-Long mapping as createdAtIn; updatedAtNotIn below passes true to turn it into
      // NOT IN.
      return in(false,schema.updatedAt,updatedAt,
          new Function1<Date,Long>() {
        @Override
        public Long apply(Date value) {
          return BuiltInSerializers.serializeDate(value);
        }
      });
    }

    public Puzzle_Updater updatedAtNotIn(@NonNull Collection<Date> updatedAt) {
      return in(true,schema.updatedAt,updatedAt,
          new Function1<Date,Long>() {
        @Override
        public Long apply(Date value) {
          return BuiltInSerializers.serializeDate(value);
        }
      });
    }

    /**
     * Wraps the varargs and leaves the per-element Date conversion to the collection overload.
     */
    public final Puzzle_Updater updatedAtIn(@NonNull Date... updatedAt) {
        return updatedAtIn(Arrays.asList(updatedAt));
    }

    public final Puzzle_Updater updatedAtNotIn(@NonNull Date... updatedAt) {
        return updatedAtNotIn(Arrays.asList(updatedAt));
    }

    public Puzzle_Updater updatedAtLt(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "<",BuiltInSerializers.serializeDate(updatedAt));
    }

    public Puzzle_Updater updatedAtLe(@NonNull Date updatedAt) {
        return where(schema.updatedAt, "<=",BuiltInSerializers.serializeDate(updatedAt));
    }

    public Puzzle_Updater updatedAtGt(@NonNull Date updatedAt) {
        return where(schema.updatedAt, ">",BuiltInSerializers.serializeDate(updatedAt));
    }

    public Puzzle_Updater updatedAtGe(@NonNull Date updatedAt) {
        return where(schema.updatedAt, ">=",BuiltInSerializers.serializeDate(updatedAt));
    }

    /**
     * Both bounds are serialized in the given order, as in createdAtBetween.
     */
    public Puzzle_Updater updatedAtBetween(@NonNull Date updatedAt1, @NonNull Date updatedAt2) {
        return whereBetween(schema.updatedAt, BuiltInSerializers.serializeDate(updatedAt1),BuiltInSerializers.serializeDate(updatedAt2)
        );
    }

    /**
     * The id conditions compare the String as given. Used together with the id setter, they select
     * a row by one key and write another.
     */
    public Puzzle_Updater idEq(@NonNull String id) {
        return where(schema.id, "=",id);
    }

    public Puzzle_Updater idNotEq(@NonNull String id) {
        return where(schema.id, "<>",id);
    }

    /**
     * in(false, …) builds IN; idNotIn passes true for NOT IN.
     */
    public Puzzle_Updater idIn(@NonNull Collection<String> id) {
      return in(false,schema.id,id);
    }

    public Puzzle_Updater idNotIn(@NonNull Collection<String> id) {
      return in(true,schema.id,id);
    }

    /**
     * Same varargs delegation as the other In overloads; an empty call passes an empty list on to
     * idIn.
     */
    public final Puzzle_Updater idIn(@NonNull String... id) {
        return idIn(Arrays.asList(id));
    }

    public final Puzzle_Updater idNotIn(@NonNull String... id) {
        return idNotIn(Arrays.asList(id));
    }

    /**
     * Compares the String argument as given with the id column using "<".
     */
    public Puzzle_Updater idLt(@NonNull String id) {
        return where(schema.id, "<",id);
    }

    public Puzzle_Updater idLe(@NonNull String id) {
        return where(schema.id, "<=",id);
    }

    public Puzzle_Updater idGt(@NonNull String id) {
        return where(schema.id, ">",id);
    }

    /**
     * Last of the id ordering conditions; like the others it returns the result of where, so
     * further calls can be chained.
     */
    public Puzzle_Updater idGe(@NonNull String id) {
        return where(schema.id, ">=",id);
    }

}
