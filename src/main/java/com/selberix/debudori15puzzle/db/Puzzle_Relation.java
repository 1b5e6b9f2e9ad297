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
 * Query builder for the Puzzle table. Every condition and ordering method returns a
 * Puzzle_Relation so that calls can be chained.
 */
public class Puzzle_Relation extends Relation<Puzzle,Puzzle_Relation> {
  final Puzzle_Schema schema;

  public Puzzle_Relation(OrmaConnection conn, Puzzle_Schema schema) {
    super(conn);
    this.schema = schema;
  }

  /**
   * The copy shares the same schema instance as the source relation, because the schema describes
   * the table, not the query.
   */
  public Puzzle_Relation(Puzzle_Relation relation) {
    super(relation);
    this.schema = relation.getSchema();
  }

  @Override
  public Puzzle_Relation clone() {
    // Returns a separate relation built by the copy constructor, so conditions can be added to the
    // copy independently.
    return new Puzzle_Relation(this);
  }

  @NonNull
  @Override
  public Puzzle_Schema getSchema() {
    return schema;
  }

  /**
   * Reload the object from the database.
   *
   * @return NonNull binded to the database
   */
  @NonNull
  @CheckResult
  public Puzzle reload(@NonNull Puzzle model) {
    return selector()
        .idEq(model.getId())
        .value();
  }

  @NonNull
  @Override
  public Puzzle upsertWithoutTransaction(@NonNull Puzzle object) {
    ContentValues values = new ContentValues();
    // The category is written first so that its id exists before this row refers to it. Only that
    // id is stored in the category column. The nested category write happens even when the puzzle
    // update or insert that follows fails.
    values.put("`category`", new Category_Relation(conn,Category_Schema.INSTANCE).upsertWithoutTransaction(object.getCategory()).getId()); // serialize-category
    values.put("`no`", object.getNo());
    values.put("`name`", object.getName());
    // Booleans are stored by SQLite as integers, 1 for true and 0 for false. The ordering methods
    // on isClear and isLocked rely on that.
    values.put("`isClear`", object.isClear());
    values.put("`isLocked`", object.isLocked());
    // Dates go into the table in the same Long form that the createdAt and updatedAt query methods
    // below produce. Range and equality conditions therefore compare like with like, and both
    // sides must keep using serializeDate.
    values.put("`createdAt`", BuiltInSerializers.serializeDate(object.getCreatedAt()));
    values.put("`updatedAt`", BuiltInSerializers.serializeDate(object.getUpdatedAt()));
    // The id is part of values in both paths. On update, it rewrites the matched row's id with the
    // same value. On insert, the new row keeps the caller's id instead of getting a fresh one.
    values.put("`id`", object.getId());
    int count = updater()
        .idEq(object.getId())
        .putAll(values)
        .execute();

    // A count of zero means no row has this id yet, so the insert path runs. A non-zero count
    // means the existing row was overwritten with every column in values.
    if (count != 0) {
      // This reads the row again rather than returning the argument, so the caller gets the
      // columns exactly as stored, with the category resolved from its id.
      return selector()
        .idEq(object.getId())
        .value();
    }
    else {
      // The returned value is SQLite's internal rowid, not the string id column, so the read-back
      // below must look it up by rowid.
      long rowId = conn.insert(schema, values, 0);

      return conn.findByRowId(schema, rowId);
    }
  }

  @NonNull
  @Override
  public Puzzle_Selector selector() {
    return new Puzzle_Selector(this);
  }

  @NonNull
  @Override
  public Puzzle_Updater updater() {
    return new Puzzle_Updater(this);
  }

  @NonNull
  @Override
  public Puzzle_Deleter deleter() {
    return new Puzzle_Deleter(this);
  }

  /**
   * Adds a {@code category = ?} expression to the WHERE clause.
   *
   * @param value a value object for the `category` column.
   */
  public Puzzle_Relation categoryEq( @NonNull Category value) {
    // The column holds the category's id, so the match is on that id alone. Two Category objects
    // with the same id select the same rows.
    return where(schema.category, "=", value.getId());
  }

  /**
   * Adds a {@code category = ?} expression to the WHERE clause.
   *
   * @param value value for the `category` column.
   */
  public Puzzle_Relation categoryEq( @NonNull String value) {
    // This takes the category id directly. It must be the same value that upsertWithoutTransaction
    // stores from getId().
    return where(schema.category, "=", value);
  }

  /**
   * Adds a {@code no = ?} expression to the WHERE clause.
   */
  public Puzzle_Relation noEq(int value) {
    return where(schema.no, "=", value);
  }

  /**
   * Adds a {@code no != ?} expression to the WHERE clause.
   */
  public Puzzle_Relation noNotEq(int value) {
    return where(schema.no, "<>", value);
  }

  /**
   * Adds a {@code no IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation noIn(@NonNull Collection<Integer> values) {
    // The first argument of in selects the form: false builds IN and true builds NOT IN. The other
    // IN and NOT IN methods follow the same convention.
    return in(false, schema.no, values);
  }

  /**
   * Adds a {@code no NOT IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation noNotIn(@NonNull Collection<Integer> values) {
    return in(true, schema.no, values);
  }

  /**
   * Adds a {@code no IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation noIn(@NonNull Integer... values) {
    // The varargs form only wraps the array as a list and delegates, so its conditions are
    // identical to the collection overload.
    return noIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code no NOT IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation noNotIn(@NonNull Integer... values) {
    return noNotIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code no < ?} expression to the WHERE clause.
   */
  public Puzzle_Relation noLt(int value) {
    return where(schema.no, "<", value);
  }

  /**
   * Adds a {@code no <= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation noLe(int value) {
    return where(schema.no, "<=", value);
  }

  /**
   * Adds a {@code no > ?} expression to the WHERE clause.
   */
  public Puzzle_Relation noGt(int value) {
    return where(schema.no, ">", value);
  }

  /**
   * Adds a {@code no >= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation noGe(int value) {
    return where(schema.no, ">=", value);
  }

  /**
   * Adds a {@code no BETWEEN ? AND ?} expression to the WHERE clause
   */
  public Puzzle_Relation noBetween(int start, int end) {
    // SQL BETWEEN includes both ends, so noBetween(1, 3) matches no values 1, 2 and 3. If start is
    // greater than end, it matches nothing.
    return whereBetween(schema.no, start, end);
  }

  /**
   * Adds a {@code name = ?} expression to the WHERE clause.
   */
  public Puzzle_Relation nameEq(@NonNull String value) {
    return where(schema.name, "=", value);
  }

  /**
   * Adds a {@code name != ?} expression to the WHERE clause.
   */
  public Puzzle_Relation nameNotEq(@NonNull String value) {
    return where(schema.name, "<>", value);
  }

  /**
   * Adds a {@code name IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation nameIn(@NonNull Collection<String> values) {
    return in(false, schema.name, values);
  }

  /**
   * Adds a {@code name NOT IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation nameNotIn(@NonNull Collection<String> values) {
    return in(true, schema.name, values);
  }

  /**
   * Adds a {@code name IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation nameIn(@NonNull String... values) {
    return nameIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code name NOT IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation nameNotIn(@NonNull String... values) {
    return nameNotIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code name < ?} expression to the WHERE clause.
   */
  public Puzzle_Relation nameLt(@NonNull String value) {
    return where(schema.name, "<", value);
  }

  /**
   * Adds a {@code name <= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation nameLe(@NonNull String value) {
    return where(schema.name, "<=", value);
  }

  /**
   * Adds a {@code name > ?} expression to the WHERE clause.
   */
  public Puzzle_Relation nameGt(@NonNull String value) {
    return where(schema.name, ">", value);
  }

  /**
   * Adds a {@code name >= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation nameGe(@NonNull String value) {
    return where(schema.name, ">=", value);
  }

  /**
   * Adds a {@code isClear = ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isClearEq(boolean value) {
    return where(schema.isClear, "=", value);
  }

  /**
   * Adds a {@code isClear != ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isClearNotEq(boolean value) {
    return where(schema.isClear, "<>", value);
  }

  /**
   * Adds a {@code isClear IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation isClearIn(@NonNull Collection<Boolean> values) {
    return in(false, schema.isClear, values);
  }

  /**
   * Adds a {@code isClear NOT IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation isClearNotIn(@NonNull Collection<Boolean> values) {
    return in(true, schema.isClear, values);
  }

  /**
   * Adds a {@code isClear IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation isClearIn(@NonNull Boolean... values) {
    return isClearIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code isClear NOT IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation isClearNotIn(@NonNull Boolean... values) {
    return isClearNotIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code isClear < ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isClearLt(boolean value) {
    // With booleans stored as 0 and 1, isClearLt(true) matches only rows where isClear is false,
    // and isClearLt(false) matches no rows.
    return where(schema.isClear, "<", value);
  }

  /**
   * Adds a {@code isClear <= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isClearLe(boolean value) {
    return where(schema.isClear, "<=", value);
  }

  /**
   * Adds a {@code isClear > ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isClearGt(boolean value) {
    return where(schema.isClear, ">", value);
  }

  /**
   * Adds a {@code isClear >= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isClearGe(boolean value) {
    return where(schema.isClear, ">=", value);
  }

  /**
   * Adds a {@code isLocked = ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isLockedEq(boolean value) {
    return where(schema.isLocked, "=", value);
  }

  /**
   * Adds a {@code isLocked != ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isLockedNotEq(boolean value) {
    return where(schema.isLocked, "<>", value);
  }

  /**
   * Adds a {@code isLocked IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation isLockedIn(@NonNull Collection<Boolean> values) {
    return in(false, schema.isLocked, values);
  }

  /**
   * Adds a {@code isLocked NOT IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation isLockedNotIn(@NonNull Collection<Boolean> values) {
    return in(true, schema.isLocked, values);
  }

  /**
   * Adds a {@code isLocked IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation isLockedIn(@NonNull Boolean... values) {
    return isLockedIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code isLocked NOT IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation isLockedNotIn(@NonNull Boolean... values) {
    return isLockedNotIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code isLocked < ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isLockedLt(boolean value) {
    return where(schema.isLocked, "<", value);
  }

  /**
   * Adds a {@code isLocked <= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isLockedLe(boolean value) {
    return where(schema.isLocked, "<=", value);
  }

  /**
   * Adds a {@code isLocked > ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isLockedGt(boolean value) {
    return where(schema.isLocked, ">", value);
  }

  /**
   * Adds a {@code isLocked >= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation isLockedGe(boolean value) {
    return where(schema.isLocked, ">=", value);
  }

  /**
   * Adds a {@code createdAt = ?} expression to the WHERE clause.
   */
  public Puzzle_Relation createdAtEq(@NonNull Date value) {
    return where(schema.createdAt, "=", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code createdAt != ?} expression to the WHERE clause.
   */
  public Puzzle_Relation createdAtNotEq(@NonNull Date value) {
    return where(schema.createdAt, "<>", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code createdAt IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation createdAtIn(@NonNull Collection<Date> values) {
    // Each Date in the collection is converted with the same serializer used on write. Without
    // that, the list values would not equal the stored Long values.
    return in(false, schema.createdAt, values, new Function1<Date,Long>() {
      @Override public Long apply(Date value) {
        return BuiltInSerializers.serializeDate(value);
      }
    });
  }

  /**
   * Adds a {@code createdAt NOT IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation createdAtNotIn(@NonNull Collection<Date> values) {
    return in(true, schema.createdAt, values, new Function1<Date,Long>() {
      @Override public Long apply(Date value) {
        return BuiltInSerializers.serializeDate(value);
      }
    });
  }

  /**
   * Adds a {@code createdAt IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation createdAtIn(@NonNull Date... values) {
    return createdAtIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code createdAt NOT IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation createdAtNotIn(@NonNull Date... values) {
    return createdAtNotIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code createdAt < ?} expression to the WHERE clause.
   */
  public Puzzle_Relation createdAtLt(@NonNull Date value) {
    return where(schema.createdAt, "<", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code createdAt <= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation createdAtLe(@NonNull Date value) {
    return where(schema.createdAt, "<=", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code createdAt > ?} expression to the WHERE clause.
   */
  public Puzzle_Relation createdAtGt(@NonNull Date value) {
    return where(schema.createdAt, ">", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code createdAt >= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation createdAtGe(@NonNull Date value) {
    return where(schema.createdAt, ">=", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code createdAt BETWEEN ? AND ?} expression to the WHERE clause
   */
  public Puzzle_Relation createdAtBetween(@NonNull Date start, @NonNull Date end) {
    // Both bounds are serialized the same way as stored dates, and both ends are included. A start
    // later than the end matches nothing.
    return whereBetween(schema.createdAt, BuiltInSerializers.serializeDate(start), BuiltInSerializers.serializeDate(end));
  }

  /**
   * Adds a {@code updatedAt = ?} expression to the WHERE clause.
   */
  public Puzzle_Relation updatedAtEq(@NonNull Date value) {
    return where(schema.updatedAt, "=", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code updatedAt != ?} expression to the WHERE clause.
   */
  public Puzzle_Relation updatedAtNotEq(@NonNull Date value) {
    return where(schema.updatedAt, "<>", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code updatedAt IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation updatedAtIn(@NonNull Collection<Date> values) {
    return in(false, schema.updatedAt, values, new Function1<Date,Long>() {
      @Override public Long apply(Date value) {
        return BuiltInSerializers.serializeDate(value);
      }
    });
  }

  /**
   * Adds a {@code updatedAt NOT IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation updatedAtNotIn(@NonNull Collection<Date> values) {
    return in(true, schema.updatedAt, values, new Function1<Date,Long>() {
      @Override public Long apply(Date value) {
        return BuiltInSerializers.serializeDate(value);
      }
    });
  }

  /**
   * Adds a {@code updatedAt IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation updatedAtIn(@NonNull Date... values) {
    return updatedAtIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code updatedAt NOT IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation updatedAtNotIn(@NonNull Date... values) {
    return updatedAtNotIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code updatedAt < ?} expression to the WHERE clause.
   */
  public Puzzle_Relation updatedAtLt(@NonNull Date value) {
    return where(schema.updatedAt, "<", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code updatedAt <= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation updatedAtLe(@NonNull Date value) {
    return where(schema.updatedAt, "<=", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code updatedAt > ?} expression to the WHERE clause.
   */
  public Puzzle_Relation updatedAtGt(@NonNull Date value) {
    return where(schema.updatedAt, ">", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code updatedAt >= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation updatedAtGe(@NonNull Date value) {
    return where(schema.updatedAt, ">=", BuiltInSerializers.serializeDate(value));
  }

  /**
   * Adds a {@code updatedAt BETWEEN ? AND ?} expression to the WHERE clause
   */
  public Puzzle_Relation updatedAtBetween(@NonNull Date start, @NonNull Date end) {
    return whereBetween(schema.updatedAt, BuiltInSerializers.serializeDate(start), BuiltInSerializers.serializeDate(end));
  }

  /**
   * Adds a {@code id = ?} expression to the WHERE clause.
   */
  public Puzzle_Relation idEq(@NonNull String value) {
    return where(schema.id, "=", value);
  }

  /**
   * Adds a {@code id != ?} expression to the WHERE clause.
   */
  public Puzzle_Relation idNotEq(@NonNull String value) {
    return where(schema.id, "<>", value);
  }

  /**
   * Adds a {@code id IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation idIn(@NonNull Collection<String> values) {
    return in(false, schema.id, values);
  }

  /**
   * Adds a {@code id NOT IN(...)} expression to the WHERE clause
   */
  public Puzzle_Relation idNotIn(@NonNull Collection<String> values) {
    return in(true, schema.id, values);
  }

  /**
   * Adds a {@code id IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation idIn(@NonNull String... values) {
    return idIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code id NOT IN(...)} expression to the WHERE clause
   */
  public final Puzzle_Relation idNotIn(@NonNull String... values) {
    return idNotIn(Arrays.asList(values));
  }

  /**
   * Adds a {@code id < ?} expression to the WHERE clause.
   */
  public Puzzle_Relation idLt(@NonNull String value) {
    return where(schema.id, "<", value);
  }

  /**
   * Adds a {@code id <= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation idLe(@NonNull String value) {
    return where(schema.id, "<=", value);
  }

  /**
   * Adds a {@code id > ?} expression to the WHERE clause.
   */
  public Puzzle_Relation idGt(@NonNull String value) {
    return where(schema.id, ">", value);
  }

  /**
   * Adds a {@code id >= ?} expression to the WHERE clause.
   */
  public Puzzle_Relation idGe(@NonNull String value) {
    return where(schema.id, ">=", value);
  }

  /**
   * Adds a ORDER BY clause to sort columns in ascending order.
   */
  public Puzzle_Relation orderByCategoryAsc() {
    // Sorts by the stored category id, not by any other field of the category.
    return orderBy(schema.category.orderInAscending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in descending order
   */
  public Puzzle_Relation orderByCategoryDesc() {
    return orderBy(schema.category.orderInDescending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in ascending order.
   */
  public Puzzle_Relation orderByNoAsc() {
    return orderBy(schema.no.orderInAscending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in descending order
   */
  public Puzzle_Relation orderByNoDesc() {
    return orderBy(schema.no.orderInDescending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in ascending order.
   */
  public Puzzle_Relation orderByNameAsc() {
    return orderBy(schema.name.orderInAscending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in descending order
   */
  public Puzzle_Relation orderByNameDesc() {
    return orderBy(schema.name.orderInDescending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in ascending order.
   */
  public Puzzle_Relation orderByIsClearAsc() {
    // Ascending order puts false rows, stored as 0, before true rows, stored as 1.
    return orderBy(schema.isClear.orderInAscending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in descending order
   */
  public Puzzle_Relation orderByIsClearDesc() {
    return orderBy(schema.isClear.orderInDescending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in ascending order.
   */
  public Puzzle_Relation orderByIsLockedAsc() {
    return orderBy(schema.isLocked.orderInAscending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in descending order
   */
  public Puzzle_Relation orderByIsLockedDesc() {
    return orderBy(schema.isLocked.orderInDescending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in ascending order.
   */
  public Puzzle_Relation orderByCreatedAtAsc() {
    return orderBy(schema.createdAt.orderInAscending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in descending order
   */
  public Puzzle_Relation orderByCreatedAtDesc() {
    return orderBy(schema.createdAt.orderInDescending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in ascending order.
   */
  public Puzzle_Relation orderByUpdatedAtAsc() {
    return orderBy(schema.updatedAt.orderInAscending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in descending order
   */
  public Puzzle_Relation orderByUpdatedAtDesc() {
    return orderBy(schema.updatedAt.orderInDescending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in ascending order.
   */
  public Puzzle_Relation orderByIdAsc() {
    return orderBy(schema.id.orderInAscending());
  }

  /**
   * Adds a ORDER BY clause to sort columns in descending order
   */
  public Puzzle_Relation orderByIdDesc() {
    return orderBy(schema.id.orderInDescending());
  }
}
