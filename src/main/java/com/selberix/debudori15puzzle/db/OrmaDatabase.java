/*
 * Central handle for the app's Orma database covering the Category and Puzzle tables. A Builder
 * fills in default settings and opens an OrmaConnection over the shared SCHEMAS list. The
 * resulting object hands out selectors, updaters, deleters, relations and inserters per table,
 * each built on that one connection with the table's schema instance. Transactions run either
 * synchronously on the calling thread or as deferred RxJava Completables. The Single-returning
 * insert methods likewise build their Inserter only on subscription.
 */
package com.selberix.debudori15puzzle.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.github.gfx.android.orma.DatabaseHandle;
import com.github.gfx.android.orma.Inserter;
import com.github.gfx.android.orma.ModelFactory;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.OrmaDatabaseBuilderBase;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.annotation.OnConflict;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class OrmaDatabase implements DatabaseHandle {
    /**
     * Handed to the builder base class through Builder.getSchemaHash.
     */
    public static String SCHEMA_HASH = "D40954180599B0EC57DB54588A987BC49807C51244255BD9043B11B4D2DC45B5";

    /**
     * Shared by getSchemas and Builder.build; Arrays.asList gives a fixed-size list, so add or
     * remove calls on it throw UnsupportedOperationException.
     */
    public final static List<Schema<?>> SCHEMAS = Arrays.asList(
            Category_Schema.INSTANCE,
            Puzzle_Schema.INSTANCE
    );

    /**
     * The one connection behind every selector, updater, deleter, relation and inserter this class
     * creates.
     */
    private final OrmaConnection connection;

    public OrmaDatabase(@NonNull OrmaConnection connection) {
        this.connection = connection;
    }

    public static @NonNull Builder builder(@NonNull Context context) {
        return new Builder(context);
    }

    @NonNull
    public List<Schema<?>> getSchemas() {
        return SCHEMAS;
    }

    public void migrate() throws SQLiteConstraintException {
        // The returned database is discarded; the call is made only for the side effect of opening
        // the writable database, and the signature allows SQLiteConstraintException.
        connection.getWritableDatabase();
    }

    @NonNull
    public OrmaConnection getConnection() {
        return connection;
    }

    @WorkerThread
    public void transactionSync(@NonNull final Runnable task) {
        // Blocks the calling thread until the task finishes inside the connection's transaction,
        // hence the WorkerThread mark.
        connection.transactionSync(task);
    }

    @CheckResult
    public Completable transactionAsCompletable(@NonNull final Runnable task) {
        // fromRunnable defers the work: nothing runs until subscription, the transaction then runs
        // on the subscriber's thread or scheduler, and a thrown exception reaches the subscriber
        // as onError.
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                transactionSync(task);
            }
        });
    }

    public void transactionNonExclusiveSync(@NonNull final Runnable task) {
        // Uses the connection's non-exclusive transaction instead of the one transactionSync uses.
        connection.transactionNonExclusiveSync(task);
    }

    @CheckResult
    public Completable transactionNonExclusiveAsCompletable(@NonNull final Runnable task) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                transactionNonExclusiveSync(task);
            }
        });
    }

    public void deleteAll() {
        // Delegates entirely to the connection.
        connection.deleteAll();
    }

    /**
     * The database builder class. This is the entry point of configuration process.
     */
    public static class Builder extends OrmaDatabaseBuilderBase<Builder> {
        public Builder(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        protected String getSchemaHash() {
            return SCHEMA_HASH;
        }

        public OrmaDatabase build() {
            // fillDefaults completes the settings before the connection opens over SCHEMAS; each
            // build call creates a new connection and database object.
            return new OrmaDatabase(new OrmaConnection(fillDefaults(), SCHEMAS));
        }
    }

    // Models API

    @NonNull
    public Category newCategoryFromCursor(@NonNull Cursor cursor) {
        // Reads a Category starting at cursor column 0, so the cursor must sit on a row whose
        // leading columns are Category's.
        return Category_Schema.INSTANCE.newModelFromCursor(connection, cursor, 0);
    }

    /**
     * Creates a Category through the given factory.
     */
    @NonNull
    @WorkerThread
    public Category createCategory(@NonNull ModelFactory<Category> factory) {
        return connection.createModel(Category_Schema.INSTANCE, factory);
    }

    /**
     * Creates a ModelRelation for Category.
     */
    @NonNull
    public Category_Relation relationOfCategory() {
        return new Category_Relation(connection, Category_Schema.INSTANCE);
    }

    @NonNull
    public Category_Selector selectFromCategory() {
        return new Category_Selector(connection, Category_Schema.INSTANCE);
    }

    @NonNull
    @WorkerThread
    public Category_Updater updateCategory() {
        return new Category_Updater(connection, Category_Schema.INSTANCE);
    }

    @NonNull
    @WorkerThread
    public Category_Deleter deleteFromCategory() {
        return new Category_Deleter(connection, Category_Schema.INSTANCE);
    }

    @WorkerThread
    public long insertIntoCategory(@NonNull Category model) {
        // Builds a fresh Inserter on each call, with 0 as the conflict algorithm and withoutAutoId
        // true, and returns the long from execute; for many rows, one prepared Inserter avoids
        // rebuilding it every time.
        return prepareInsertIntoCategory().execute(model);
    }

    @WorkerThread
    public Inserter<Category> prepareInsertIntoCategory() {
        return prepareInsertIntoCategory(0, true);
    }

    @WorkerThread
    public Inserter<Category> prepareInsertIntoCategory(@OnConflict int onConflictAlgorithm) {
        return prepareInsertIntoCategory(onConflictAlgorithm, true);
    }

    @WorkerThread
    public Inserter<Category> prepareInsertIntoCategory(@OnConflict int onConflictAlgorithm, boolean withoutAutoId) {
        // The shorter overloads end here, supplying 0 and true for the omitted arguments.
        return new Inserter<>(connection, Category_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    @CheckResult
    public Single<Inserter<Category>> prepareInsertIntoCategoryAsSingle() {
        return prepareInsertIntoCategoryAsSingle(0, true);
    }

    @CheckResult
    public Single<Inserter<Category>> prepareInsertIntoCategoryAsSingle(@OnConflict final int onConflictAlgorithm) {
        return prepareInsertIntoCategoryAsSingle(onConflictAlgorithm, true);
    }

    @CheckResult
    public Single<Inserter<Category>> prepareInsertIntoCategoryAsSingle(@OnConflict final int onConflictAlgorithm, final boolean withoutAutoId) {
        // fromCallable defers creating the Inserter until subscription, using the same arguments
        // as the synchronous overload.
        return Single.fromCallable(new Callable<Inserter<Category>>() {
            @Override
            public Inserter<Category> call() throws Exception {
                return new Inserter<>(connection, Category_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
            }
        });
    }

    @NonNull
    public Puzzle newPuzzleFromCursor(@NonNull Cursor cursor) {
        // Same column-0 rule as newCategoryFromCursor.
        return Puzzle_Schema.INSTANCE.newModelFromCursor(connection, cursor, 0);
    }

    /**
     * Creates a Puzzle through the given factory.
     */
    @NonNull
    @WorkerThread
    public Puzzle createPuzzle(@NonNull ModelFactory<Puzzle> factory) {
        return connection.createModel(Puzzle_Schema.INSTANCE, factory);
    }

    /**
     * Creates a ModelRelation for Puzzle.
     */
    @NonNull
    public Puzzle_Relation relationOfPuzzle() {
        return new Puzzle_Relation(connection, Puzzle_Schema.INSTANCE);
    }

    @NonNull
    public Puzzle_Selector selectFromPuzzle() {
        return new Puzzle_Selector(connection, Puzzle_Schema.INSTANCE);
    }

    @NonNull
    @WorkerThread
    public Puzzle_Updater updatePuzzle() {
        return new Puzzle_Updater(connection, Puzzle_Schema.INSTANCE);
    }

    @NonNull
    @WorkerThread
    public Puzzle_Deleter deleteFromPuzzle() {
        return new Puzzle_Deleter(connection, Puzzle_Schema.INSTANCE);
    }

    @WorkerThread
    public long insertIntoPuzzle(@NonNull Puzzle model) {
        // Same defaults and per-call Inserter as insertIntoCategory, on the Puzzle schema.
        return prepareInsertIntoPuzzle().execute(model);
    }

    @WorkerThread
    public Inserter<Puzzle> prepareInsertIntoPuzzle() {
        return prepareInsertIntoPuzzle(0, true);
    }

    @WorkerThread
    public Inserter<Puzzle> prepareInsertIntoPuzzle(@OnConflict int onConflictAlgorithm) {
        return prepareInsertIntoPuzzle(onConflictAlgorithm, true);
    }

    @WorkerThread
    public Inserter<Puzzle> prepareInsertIntoPuzzle(@OnConflict int onConflictAlgorithm, boolean withoutAutoId) {
        return new Inserter<>(connection, Puzzle_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    @CheckResult
    public Single<Inserter<Puzzle>> prepareInsertIntoPuzzleAsSingle() {
        return prepareInsertIntoPuzzleAsSingle(0, true);
    }

    @CheckResult
    public Single<Inserter<Puzzle>> prepareInsertIntoPuzzleAsSingle(@OnConflict final int onConflictAlgorithm) {
        return prepareInsertIntoPuzzleAsSingle(onConflictAlgorithm, true);
    }

    @CheckResult
    public Single<Inserter<Puzzle>> prepareInsertIntoPuzzleAsSingle(@OnConflict final int onConflictAlgorithm, final boolean withoutAutoId) {
        // Deferred until subscription, like the Category version.
        return Single.fromCallable(new Callable<Inserter<Puzzle>>() {
            @Override
            public Inserter<Puzzle> call() throws Exception {
                return new Inserter<>(connection, Puzzle_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
            }
        });
    }
}
