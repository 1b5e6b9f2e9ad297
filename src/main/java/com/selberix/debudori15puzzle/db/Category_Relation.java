/*
 * Builds filtered and ordered views over the Category table and writes single Category rows
 * through an OrmaConnection. Each filter method pairs one column from the shared Category_Schema
 * with a SQL operator or an IN list and returns a Category_Relation, so conditions and orderings
 * can be chained. selector(), updater() and deleter() wrap the relation to run a read, update or
 * delete. Date columns are never compared as Date objects: every Date argument first goes through
 * BuiltInSerializers.serializeDate, the same conversion upsert uses when it stores them.
 * upsertWithoutTransaction is the one write path here: an update by id that falls back to an
 * insert.
 */
package com.selberix.debudori15puzzle.db;

import android.content.ContentValues;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;
import com.github.gfx.android.orma.function.Function1;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

/**
 * The class is parameterised with itself so that the inherited where, in, whereBetween and orderBy
 * calls return this concrete type, which keeps the column-specific helpers below chainable.
 */
public class Category_Relation extends Relation<Category, Category_Relation>  {
    /**
     * Column handles used by every filter and ordering method. The field is set once in a
     * constructor and never reassigned, so a copy and its source share the same Category_Schema.
     */
    final Category_Schema schema;

    public Category_Relation(OrmaConnection conn, Category_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    /**
     * Copy constructor behind clone(). super(relation) hands the source to the Relation base, and
     * the schema is read through getSchema() so both relations point at one schema object.
     */
    public Category_Relation(Category_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    @Override
    public Category_Relation clone() {
        return new Category_Relation(this);
    }

    @NonNull
    @Override
    public Category_Schema getSchema() {
        return this.schema;
    }

    @CheckResult
    @NonNull
    public Category reload(@NonNull Category model) {
        return this.selector().idEq(model.getId()).value();
    }

    @NonNull
    @Override
    public Category upsertWithoutTransaction(@NonNull Category model) {
        // Every column, including id, goes into one ContentValues set that both the update and the
        // insert use. An inserted row therefore receives exactly the values an update would have
        // written. Column names are written backtick-quoted.
        ContentValues values = new ContentValues();
        values.put("`name`", model.getName());
        values.put("`puzzleCount`", model.getPuzzleCount());
        values.put("`clearCount`", model.getClearCount());
        values.put("`isLocked`", model.isLocked());
        // Dates are stored in serialized form, the same form the Date filters below compare
        // against. A later createdAtEq on a value written here therefore compares like with like.
        values.put("`createdAt`", BuiltInSerializers.serializeDate(model.getCreatedAt()));
        values.put("`updatedAt`", BuiltInSerializers.serializeDate(model.getUpdatedAt()));
        values.put("`id`", model.getId());

        // The update runs first, and execute() gives the number of rows changed. Example: if a row
        // with id "c1" exists, the count is 1 and the row is read back by id. If none exists, the
        // count is 0 and the insert branch runs. No transaction is opened here, so the update and
        // the insert are two separate statements.
        if (this.updater().idEq(model.getId()).putAll(values).execute() != 0) {
            return this.selector().idEq(model.getId()).value();
        } else {
            // The insert returns the new row's rowid. The stored row is read back by that rowid
            // rather than by the model id, so the caller gets the values as persisted.
            long rowid = this.conn.insert(this.schema, values, 0);
            return conn.findByRowId(this.schema, rowid);
        }
    }

    @NonNull
    @Override
    public Category_Selector selector() {
        return new Category_Selector(this);
    }

    @NonNull
    @Override
    public Category_Updater updater() {
        return new Category_Updater(this);
    }

    @NonNull
    @Override
    public Category_Deleter deleter() {
        return new Category_Deleter(this);
    }
    
    /**
     * Each name filter passes its argument straight to where with a SQL comparison operator. Lt,
     * Le, Gt and Ge therefore compare text values the way the database orders strings, not
     * numerically.
     */
    public Category_Relation nameEq(@NonNull String name) {
        return this.where(this.schema.name, "=", name);
    }

    public Category_Relation nameNotEq(@NonNull String name) {
        return this.where(this.schema.name, "<>", name);
    }

    /**
     * The first argument to in is a negation flag: false builds an IN test and true builds a NOT
     * IN test. That flag is the only difference between each In and NotIn pair in this class.
     */
    public Category_Relation nameIn(@NonNull Collection<String> elems) {
        return this.in(false, this.schema.name, elems);
    }

    public Category_Relation nameNotIn(@NonNull Collection<String> elems) {
        return this.in(true, this.schema.name, elems);
    }

    /**
     * The varargs overloads wrap the array with Arrays.asList and delegate to the Collection form,
     * so both spellings yield the same condition. Because they are final, any override has to
     * target the Collection version.
     */
    public final Category_Relation nameIn(@NonNull String... elems) {
        return this.nameIn(Arrays.asList(elems));
    }

    public final Category_Relation nameNotIn(@NonNull String... elems) {
        return this.nameNotIn(Arrays.asList(elems));
    }

    public Category_Relation nameLt(@NonNull String name) {
        return this.where(this.schema.name, "<", name);
    }

    public Category_Relation nameLe(@NonNull String name) {
        return this.where(this.schema.name, "<=", name);
    }

    public Category_Relation nameGt(@NonNull String name) {
        return this.where(this.schema.name, ">", name);
    }

    public Category_Relation nameGe(@NonNull String name) {
        return this.where(this.schema.name, ">=", name);
    }
    /**
     * The integer filters follow the same pattern as the name filters. The int argument is passed
     * to where directly, while the In forms take boxed Integer values in a Collection.
     */
    public Category_Relation puzzleCountEq(int puzzleCount) {
          return this.where(this.schema.puzzleCount, "=", puzzleCount);
      }

      public Category_Relation puzzleCountNotEq(int puzzleCount) {
          return this.where(this.schema.puzzleCount, "<>", puzzleCount);
      }

      public Category_Relation puzzleCountIn(@NonNull Collection<Integer> elems) {
          return this.in(false, this.schema.puzzleCount, elems);
      }

      public Category_Relation puzzleCountNotIn(@NonNull Collection<Integer> elems) {
          return this.in(true, this.schema.puzzleCount, elems);
      }

      public final Category_Relation puzzleCountIn(@NonNull Integer... elems) {
          return this.puzzleCountIn(Arrays.asList(elems));
      }

      public final Category_Relation puzzleCountNotIn(@NonNull Integer... elems) {
          return this.puzzleCountNotIn(Arrays.asList(elems));
      }

     public Category_Relation puzzleCountLt(int puzzleCount) {
          return this.where(this.schema.puzzleCount, "<", puzzleCount);
      }

      public Category_Relation puzzleCountLe(int puzzleCount) {
          return this.where(this.schema.puzzleCount, "<=", puzzleCount);
      }

      public Category_Relation puzzleCountGt(int puzzleCount) {
          return this.where(this.schema.puzzleCount, ">", puzzleCount);
      }

      public Category_Relation puzzleCountGe(int puzzleCount) {
          return this.where(this.schema.puzzleCount, ">=", puzzleCount);
      }

      /**
       * Both bounds go to whereBetween in the given order. With SQL BETWEEN, which includes both
       * ends, puzzleCountBetween(3, 5) keeps counts 3, 4 and 5. The bounds are not reordered here,
       * so start must not exceed end for any row to match.
       */
      public Category_Relation puzzleCountBetween(int start, int end) {
          return this.whereBetween(this.schema.puzzleCount, start, end);
      }


    /**
     * The clearCount filters mirror the puzzleCount ones column for column, differing only in
     * which schema column they name.
     */
    public Category_Relation clearCountEq(int clearCount) {
          return this.where(this.schema.clearCount, "=", clearCount);
      }

      public Category_Relation clearCountNotEq(int clearCount) {
          return this.where(this.schema.clearCount, "<>", clearCount);
      }

      public Category_Relation clearCountIn(@NonNull Collection<Integer> elems) {
          return this.in(false, this.schema.clearCount, elems);
      }

      public Category_Relation clearCountNotIn(@NonNull Collection<Integer> elems) {
          return this.in(true, this.schema.clearCount, elems);
      }

      public final Category_Relation clearCountIn(@NonNull Integer... elems) {
          return this.clearCountIn(Arrays.asList(elems));
      }

      public final Category_Relation clearCountNotIn(@NonNull Integer... elems) {
          return this.clearCountNotIn(Arrays.asList(elems));
      }

     public Category_Relation clearCountLt(int clearCount) {
          return this.where(this.schema.clearCount, "<", clearCount);
      }

      public Category_Relation clearCountLe(int clearCount) {
          return this.where(this.schema.clearCount, "<=", clearCount);
      }

      public Category_Relation clearCountGt(int clearCount) {
          return this.where(this.schema.clearCount, ">", clearCount);
      }

      public Category_Relation clearCountGe(int clearCount) {
          return this.where(this.schema.clearCount, ">=", clearCount);
      }

      public Category_Relation clearCountBetween(int start, int end) {
          return this.whereBetween(this.schema.clearCount, start, end);
      }


    /**
     * The isLocked filters pass a Java boolean to where. The ordering comparisons further down
     * compare the flag in whatever form the column stores it, so Eq and NotEq are the direct way
     * to test one state.
     */
    public Category_Relation isLockedEq(boolean isLocked) {
          return this.where(this.schema.isLocked, "=", isLocked);
      }

      public Category_Relation isLockedNotEq(boolean isLocked) {
          return this.where(this.schema.isLocked, "<>", isLocked);
      }

      public Category_Relation isLockedIn(@NonNull Collection<Boolean> elems) {
          return this.in(false, this.schema.isLocked, elems);
      }

      public Category_Relation isLockedNotIn(@NonNull Collection<Boolean> elems) {
          return this.in(true, this.schema.isLocked, elems);
      }

      public final Category_Relation isLockedIn(@NonNull Boolean... elems) {
          return this.isLockedIn(Arrays.asList(elems));
      }

      public final Category_Relation isLockedNotIn(@NonNull Boolean... elems) {
          return this.isLockedNotIn(Arrays.asList(elems));
      }

     public Category_Relation isLockedLt(boolean isLocked) {
          return this.where(this.schema.isLocked, "<", isLocked);
      }

      public Category_Relation isLockedLe(boolean isLocked) {
          return this.where(this.schema.isLocked, "<=", isLocked);
      }

      public Category_Relation isLockedGt(boolean isLocked) {
          return this.where(this.schema.isLocked, ">", isLocked);
      }

      public Category_Relation isLockedGe(boolean isLocked) {
          return this.where(this.schema.isLocked, ">=", isLocked);
      }

    /**
     * Each Date filter serializes its argument before comparing. The comparison then runs on the
     * same serialized form that upsertWithoutTransaction writes into the column.
     */
    public Category_Relation createdAtEq(@NonNull Date createdAt) {
        return this.where(this.schema.createdAt, "=", BuiltInSerializers.serializeDate(createdAt));
    }

    public Category_Relation createdAtNotEq(@NonNull Date createdAt) {
        return this.where(this.schema.createdAt, "<>", BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * For IN lists the conversion is supplied as a Function1 applied to each element. This is
     * needed because the collection holds Date objects while the column holds the serialized Long.
     */
    public Category_Relation createdAtIn(@NonNull Collection<Date> elems) {
        return this.in(false, this.schema.createdAt, elems, new Function1<Date, Long>() {
            @Override
            public Long apply(Date elem) {
                return BuiltInSerializers.serializeDate(elem);
            }
        });
    }

    public Category_Relation createdAtNotIn(@NonNull Collection<Date> elems) {
        return this.in(true, this.schema.createdAt, elems, new Function1<Date, Long>() {
            @Override
            public Long apply(Date elem) {
                return BuiltInSerializers.serializeDate(elem);
            }
        });
    }

    public final Category_Relation createdAtIn(@NonNull Date... elems) {
        return this.createdAtIn(Arrays.asList(elems));
    }

    public final Category_Relation createdAtNotIn(@NonNull Date... elems) {
        return this.createdAtNotIn(Arrays.asList(elems));
    }

    public Category_Relation createdAtLt(@NonNull Date createdAt) {
        return this.where(this.schema.createdAt, "<", BuiltInSerializers.serializeDate(createdAt));
    }

    public Category_Relation createdAtLe(@NonNull Date createdAt) {
        return this.where(this.schema.createdAt, "<=", BuiltInSerializers.serializeDate(createdAt));
    }

    public Category_Relation createdAtGt(@NonNull Date createdAt) {
        return this.where(this.schema.createdAt, ">", BuiltInSerializers.serializeDate(createdAt));
    }

    public Category_Relation createdAtGe(@NonNull Date createdAt) {
        return this.where(this.schema.createdAt, ">=", BuiltInSerializers.serializeDate(createdAt));
    }

    /**
     * Both bounds are serialized separately before the range test, so the range is taken over
     * serialized values. start and end keep the order the caller gave.
     */
    public Category_Relation createdAtBetween(@NonNull Date start, @NonNull Date end) {
        return this.whereBetween(this.schema.createdAt, BuiltInSerializers.serializeDate(start), BuiltInSerializers.serializeDate(end));
    }


    /**
     * The updatedAt filters repeat the createdAt logic against the updatedAt column. Nothing in
     * this class sets updatedAt: upsert writes whatever value the model carries.
     */
    public Category_Relation updatedAtEq(@NonNull Date updatedAt) {
        return this.where(this.schema.updatedAt, "=", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Relation updatedAtNotEq(@NonNull Date updatedAt) {
        return this.where(this.schema.updatedAt, "<>", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Relation updatedAtIn(@NonNull Collection<Date> elems) {
        return this.in(false, this.schema.updatedAt, elems, new Function1<Date, Long>() {
            @Override
            public Long apply(Date elem) {
                return BuiltInSerializers.serializeDate(elem);
            }
        });
    }

    public Category_Relation updatedAtNotIn(@NonNull Collection<Date> elems) {
        return this.in(true, this.schema.updatedAt, elems, new Function1<Date, Long>() {
            @Override
            public Long apply(Date elem) {
                return BuiltInSerializers.serializeDate(elem);
            }
        });
    }

    public final Category_Relation updatedAtIn(@NonNull Date... elems) {
        return this.updatedAtIn(Arrays.asList(elems));
    }

    public final Category_Relation updatedAtNotIn(@NonNull Date... elems) {
        return this.updatedAtNotIn(Arrays.asList(elems));
    }

    public Category_Relation updatedAtLt(@NonNull Date updatedAt) {
        return this.where(this.schema.updatedAt, "<", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Relation updatedAtLe(@NonNull Date updatedAt) {
        return this.where(this.schema.updatedAt, "<=", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Relation updatedAtGt(@NonNull Date updatedAt) {
        return this.where(this.schema.updatedAt, ">", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Relation updatedAtGe(@NonNull Date updatedAt) {
        return this.where(this.schema.updatedAt, ">=", BuiltInSerializers.serializeDate(updatedAt));
    }

    public Category_Relation updatedAtBetween(@NonNull Date start, @NonNull Date end) {
        return this.whereBetween(this.schema.updatedAt, BuiltInSerializers.serializeDate(start), BuiltInSerializers.serializeDate(end));
    }


    /**
     * id is taken as a String here, so idLt, idLe, idGt and idGe compare text values. idEq is the
     * lookup that reload and upsertWithoutTransaction rely on to target a single row.
     */
    public Category_Relation idEq(@NonNull String id) {
        return this.where(this.schema.id, "=", id);
    }

    public Category_Relation idNotEq(@NonNull String id) {
        return this.where(this.schema.id, "<>", id);
    }

    public Category_Relation idIn(@NonNull Collection<String> elems) {
        return this.in(false, this.schema.id, elems);
    }

    public Category_Relation idNotIn(@NonNull Collection<String> elems) {
        return this.in(true, this.schema.id, elems);
    }

    public final Category_Relation idIn(@NonNull String... elems) {
        return this.idIn(Arrays.asList(elems));
    }

    public final Category_Relation idNotIn(@NonNull String... elems) {
        return this.idNotIn(Arrays.asList(elems));
    }

    public Category_Relation idLt(@NonNull String id) {
        return this.where(this.schema.id, "<", id);
    }

    public Category_Relation idLe(@NonNull String id) {
        return this.where(this.schema.id, "<=", id);
    }

    public Category_Relation idGt(@NonNull String id) {
        return this.where(this.schema.id, ">", id);
    }

    public Category_Relation idGe(@NonNull String id) {
        return this.where(this.schema.id, ">=", id);
    }

    /**
     * Each ordering method hands one schema column's ascending or descending term to orderBy. The
     * sort key is therefore the stored column value, which for createdAt and updatedAt means the
     * serialized date.
     */
    public Category_Relation orderByNameAsc() {
          return this.orderBy(this.schema.name.orderInAscending());
      }

      public Category_Relation orderByNameDesc() {
          return this.orderBy(this.schema.name.orderInDescending());
      }

    public Category_Relation orderByPuzzleCountAsc() {
        return this.orderBy(this.schema.puzzleCount.orderInAscending());
    }

    public Category_Relation orderByPuzzleCountDesc() {
        return this.orderBy(this.schema.puzzleCount.orderInDescending());
    }

    public Category_Relation orderByClearCountAsc() {
        return this.orderBy(this.schema.clearCount.orderInAscending());
    }

    public Category_Relation orderByClearCountDesc() {
        return this.orderBy(this.schema.clearCount.orderInDescending());
    }

    public Category_Relation orderByIsLockedAsc() {
        return this.orderBy(this.schema.isLocked.orderInAscending());
    }

    public Category_Relation orderByIsLockedDesc() {
        return this.orderBy(this.schema.isLocked.orderInDescending());
    }

    public Category_Relation orderByCreatedAtAsc() {
          return this.orderBy(this.schema.createdAt.orderInAscending());
      }

      public Category_Relation orderByCreatedAtDesc() {
          return this.orderBy(this.schema.createdAt.orderInDescending());
      }

      public Category_Relation orderByUpdatedAtAsc() {
          return this.orderBy(this.schema.updatedAt.orderInAscending());
      }

      public Category_Relation orderByUpdatedAtDesc() {
          return this.orderBy(this.schema.updatedAt.orderInDescending());
      }

    /**
     * Ordering by id sorts on the String id values, consistent with the text comparisons used by
     * the id filters above.
     */
    public Category_Relation orderByIdAsc() {
        return this.orderBy(this.schema.id.orderInAscending());
    }

    public Category_Relation orderByIdDesc() {
        return this.orderBy(this.schema.id.orderInDescending());
    }
}
