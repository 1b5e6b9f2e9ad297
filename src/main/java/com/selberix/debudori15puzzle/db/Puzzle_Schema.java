/*
 * Maps the Puzzle model to a SQLite table named Puzzle for the Orma library, and joins each row to
 * its Category through a foreign key. Each ColumnDef knows how to read its value from a model,
 * turn it into a storable value, and read it back from a Cursor. Query columns come from the
 * default result column array, whose order is the column layout that newModelFromCursor and the
 * category association read by fixed offsets. Writes use getInsertStatement together with
 * convertToArgs or bindArgs; these three list the eight columns in the same order, so that each
 * value lands in its matching placeholder.
 */
package com.selberix.debudori15puzzle.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.gfx.android.orma.AssociationDef;
import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.annotation.OnConflict;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Puzzle_Schema implements Schema<Puzzle> {

    /**
     * Shared instance built with the default alias path and passed to Schemas.register; other code
     * reaches the Puzzle table description through it.
     */
    public static final Puzzle_Schema INSTANCE = Schemas.register(new Puzzle_Schema());

    @Nullable
    private final String $alias;

    /**
     * Filled once in the constructor and returned as is by getDefaultResultColumns; its order
     * fixes the cursor offsets used in newModelFromCursor.
     */
    private final String[] $defaultResultColumns;

    public final ColumnDef<Puzzle, String> id;

    public final AssociationDef<Puzzle, Category, Category_Schema> category;

    public final ColumnDef<Puzzle, Integer> no;

    public final ColumnDef<Puzzle, String> name;

    public final ColumnDef<Puzzle, Boolean> isClear;

    public final ColumnDef<Puzzle, Boolean> isLocked;

    public final ColumnDef<Puzzle, Date> createdAt;

    public final ColumnDef<Puzzle, Date> updatedAt;


    public Puzzle_Schema() {
        // Starts a fresh alias path rooted at the Puzzle table, so the table and its joined
        // Category get their own aliases.
        this(new Aliases().createPath("Puzzle"));
    }

    public Puzzle_Schema(@Nullable Aliases.ColumnPath $path) {
        this.$alias = $path != null ? $path.getAlias() : null;
        this.id = new ColumnDef<Puzzle, String>(this, "id", String.class, "TEXT", ColumnDef.PRIMARY_KEY) {
            @Override
            @NonNull
            public String get(@NonNull Puzzle model) {
                return model.getId();
            }

            @Override
            @NonNull
            public String getSerialized(@NonNull Puzzle model) {
                return model.getId();
            }

            @Override
            @NonNull
            public String getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int columnIndex) {
                return cursor.getString(columnIndex);
            }
        };
        // The category column stores only the Category id as TEXT. The nested Category_Schema gets
        // a child path under "category", so its columns are qualified with a separate alias in the
        // join; with a null path the child has none either.
        this.category = new AssociationDef<Puzzle, Category, Category_Schema>(this, "category", Category.class, "TEXT", ColumnDef.INDEXED, new Category_Schema($path != null ? $path.add("category", "Category") : null)) {
            @Override
            @NonNull
            public Category get(@NonNull Puzzle model) {
                return model.getCategory();
            }

            @Override
            @NonNull
            public String getSerialized(@NonNull Puzzle model) {
                // Stores the associated Category's id, the value the foreign-key column
                // references.
                return model.getCategory().getId();
            }

            @Override
            @NonNull
            public Category getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int columnIndex) {
                // Builds the Category from columnIndex + 1, because the joined Category columns
                // come right after the category key column in the default result columns.
                return Category_Schema.INSTANCE.newModelFromCursor(conn, cursor, columnIndex + 1);
            }
        };
        this.no = new ColumnDef<Puzzle, Integer>(this, "no", int.class, "INTEGER", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Integer get(@NonNull Puzzle model) {
                return model.getNo();
            }

            @Override
            @NonNull
            public Integer getSerialized(@NonNull Puzzle model) {
                return model.getNo();
            }

            @Override
            @NonNull
            public Integer getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int columnIndex) {
                return cursor.getInt(columnIndex);
            }
        };
        this.name = new ColumnDef<Puzzle, String>(this, "name", String.class, "TEXT", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public String get(@NonNull Puzzle model) {
                return model.getName();
            }

            @Override
            @NonNull
            public String getSerialized(@NonNull Puzzle model) {
                return model.getName();
            }

            @Override
            @NonNull
            public String getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int columnIndex) {
                return cursor.getString(columnIndex);
            }
        };
        this.isClear = new ColumnDef<Puzzle, Boolean>(this, "isClear", boolean.class, "BOOLEAN", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Boolean get(@NonNull Puzzle model) {
                return model.isClear();
            }

            @Override
            @NonNull
            public Boolean getSerialized(@NonNull Puzzle model) {
                return model.isClear();
            }

            @Override
            @NonNull
            public Boolean getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int columnIndex) {
                // Booleans are kept as integers, so any non-zero value reads back as true.
                return cursor.getLong(columnIndex) != 0;
            }
        };
        this.isLocked = new ColumnDef<Puzzle, Boolean>(this, "isLocked", boolean.class, "BOOLEAN", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Boolean get(@NonNull Puzzle model) {
                return model.isLocked();
            }

            @Override
            @NonNull
            public Boolean getSerialized(@NonNull Puzzle model) {
                return model.isLocked();
            }

            @Override
            @NonNull
            public Boolean getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int columnIndex) {
                return cursor.getLong(columnIndex) != 0;
            }
        };
        this.createdAt = new ColumnDef<Puzzle, Date>(this, "createdAt", Date.class, "INTEGER", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Date get(@NonNull Puzzle model) {
                return model.getCreatedAt();
            }

            @Override
            @NonNull
            public Long getSerialized(@NonNull Puzzle model) {
                // The Date is turned into a long through BuiltInSerializers so that it fits the
                // INTEGER column; getFromCursor reverses this with deserializeDate.
                return BuiltInSerializers.serializeDate(model.getCreatedAt());
            }

            @Override
            @NonNull
            public Date getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int columnIndex) {
                return BuiltInSerializers.deserializeDate(cursor.getLong(columnIndex));
            }
        };
        this.updatedAt = new ColumnDef<Puzzle, Date>(this, "updatedAt", Date.class, "INTEGER", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Date get(@NonNull Puzzle model) {
                return model.getUpdatedAt();
            }

            @Override
            @NonNull
            public Long getSerialized(@NonNull Puzzle model) {
                return BuiltInSerializers.serializeDate(model.getUpdatedAt());
            }

            @Override
            @NonNull
            public Date getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int columnIndex) {
                return BuiltInSerializers.deserializeDate(cursor.getLong(columnIndex));
            }
        };
        // Fifteen columns in a fixed order: index 0 is the category key, 1 to 7 are the seven
        // joined Category columns ending with its id, then no at 8, name at 9, isClear at 10,
        // isLocked at 11, createdAt at 12, updatedAt at 13 and the Puzzle id at 14. Reordering
        // entries here shifts the offsets in newModelFromCursor.
        this.$defaultResultColumns = new String[] {
            this.category.getQualifiedName(),
            this.category.associationSchema.name.getQualifiedName(),
            this.category.associationSchema.puzzleCount.getQualifiedName(),
            this.category.associationSchema.clearCount.getQualifiedName(),
            this.category.associationSchema.isLocked.getQualifiedName(),
            this.category.associationSchema.createdAt.getQualifiedName(),
            this.category.associationSchema.updatedAt.getQualifiedName(),
            this.category.associationSchema.id.getQualifiedName(),
            this.no.getQualifiedName(),
            this.name.getQualifiedName(),
            this.isClear.getQualifiedName(),
            this.isLocked.getQualifiedName(),
            this.createdAt.getQualifiedName(),
            this.updatedAt.getQualifiedName(),
            this.id.getQualifiedName(),
        };
    }

    @Override
    @NonNull
    public Class<Puzzle> getModelClass() {
        return Puzzle.class;
    }

    @Override
    @Nullable
    public String getTableAlias() {
        return $alias;
    }

    @Override
    @Nullable
    public String getEscapedTableAlias() {
        // Wraps the alias in backticks so SQL treats it as an identifier.
        return $alias != null ? "`" + $alias + "`" : null;
    }

    @Override
    @NonNull
    public String getTableName() {
        return "Puzzle";
    }

    @Override
    @NonNull
    public String getEscapedTableName() {
        return "`Puzzle`";
    }

    @Override
    @NonNull
    public String getSelectFromTableClause() {
        // LEFT OUTER JOIN keeps a Puzzle row even when no Category row matches its key; the
        // Category columns then come back as NULL. The join condition compares the qualified
        // category key with the qualified Category id.
        return "`Puzzle` AS " + getEscapedTableAlias() + " LEFT OUTER JOIN `Category` AS " + this.category.associationSchema.getEscapedTableAlias()+ " ON " + this.category.getQualifiedName() + " = " + this.category.associationSchema.id.getQualifiedName();
    }

    @Override
    @NonNull
    public String getDropTableStatement() {
        return "DROP TABLE IF EXISTS `Puzzle`";
    }

    @Override
    @NonNull
    public String getCreateTableStatement() {
        // The foreign key cascades: deleting a Category deletes its puzzles, and changing its id
        // rewrites their category column. The id is a TEXT primary key and every other column is
        // NOT NULL.
        return "CREATE TABLE `Puzzle` (`category` TEXT NOT NULL REFERENCES `Category`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `no` INTEGER NOT NULL, `name` TEXT NOT NULL, `isClear` BOOLEAN NOT NULL, `isLocked` BOOLEAN NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `id` TEXT PRIMARY KEY)";
    }

    @Override
    @NonNull
    public List<String> getCreateIndexStatements() {
        // One index for each column declared INDEXED; id has none here because it is the primary
        // key.
        return Arrays.asList(
            "CREATE INDEX `index_category_on_Puzzle` ON `Puzzle` (`category`)",
            "CREATE INDEX `index_no_on_Puzzle` ON `Puzzle` (`no`)",
            "CREATE INDEX `index_name_on_Puzzle` ON `Puzzle` (`name`)",
            "CREATE INDEX `index_isClear_on_Puzzle` ON `Puzzle` (`isClear`)",
            "CREATE INDEX `index_isLocked_on_Puzzle` ON `Puzzle` (`isLocked`)",
            "CREATE INDEX `index_createdAt_on_Puzzle` ON `Puzzle` (`createdAt`)",
            "CREATE INDEX `index_updatedAt_on_Puzzle` ON `Puzzle` (`updatedAt`)"
        );
    }

    @Override
    @NonNull
    public List<ColumnDef<Puzzle, ?>> getColumns() {
        // Listed in the same order as the columns in the INSERT statement and in convertToArgs.
        return Arrays.<ColumnDef<Puzzle, ?>>asList(
            this.category,
            this.no,
            this.name,
            this.isClear,
            this.isLocked,
            this.createdAt,
            this.updatedAt,
            this.id
        );
    }

    @Override
    @NonNull
    public ColumnDef<Puzzle, String> getPrimaryKey() {
        return this.id;
    }

    @Override
    @NonNull
    public String getInsertStatement(@OnConflict int onConflict, boolean withRowId) {
        StringBuilder _sql = new StringBuilder();
        _sql.append("INSERT");
        // Maps the OnConflict constant onto SQLite's INSERT OR clause; NONE adds nothing and any
        // other value throws IllegalArgumentException.
        switch (onConflict) {
        case OnConflict.NONE:
            break;
        case OnConflict.ROLLBACK:
            _sql.append(" OR ROLLBACK");
            break;
        case OnConflict.ABORT:
            _sql.append(" OR ABORT");
            break;
        case OnConflict.FAIL:
            _sql.append(" OR FAIL");
            break;
        case OnConflict.IGNORE:
            _sql.append(" OR IGNORE");
            break;
        case OnConflict.REPLACE:
            _sql.append(" OR REPLACE");
            break;
        default:
            throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }
        // The eight placeholders take values in this column order, which convertToArgs and
        // bindArgs both follow.
        _sql.append(" INTO `Puzzle` (`category`,`no`,`name`,`isClear`,`isLocked`,`createdAt`,`updatedAt`,`id`) VALUES (?,?,?,?,?,?,?,?)");
        return _sql.toString();
    }

    @Override
    @NonNull
    public Object[] convertToArgs(@NonNull OrmaConnection conn, @NonNull Puzzle model, boolean withRowId) {
        // Slot i holds the value for placeholder i + 1; for example slot 0 is the category id and
        // slot 7 is the Puzzle id.
        Object[]  _args = new Object[8];
        // Each NOT NULL reference is checked before it is read, so a null model field fails here
        // with a clear message instead of at the database.
        if (model.getCategory() == null) {
            throw new IllegalArgumentException("Puzzle.category must not be null, or use @Nullable to declare it as NULL");
        }
        _args[0] = model.getCategory().getId();

        _args[1] = model.getNo();

        if (model.getName() == null) {
            throw new IllegalArgumentException("Puzzle.name must not be null, or use @Nullable to declare it as NULL");
        }
        _args[2] = model.getName();

        // Booleans are written as 1 or 0 to match how getFromCursor reads them back.
        _args[3] = model.isClear() ? 1 : 0;

        _args[4] = model.isLocked() ? 1 : 0;

        if (model.getCreatedAt() == null) {
            throw new IllegalArgumentException("Puzzle.createdAt must not be null, or use @Nullable to declare it as NULL");
        }
        _args[5] = BuiltInSerializers.serializeDate(model.getCreatedAt());

        if (model.getUpdatedAt() == null) {
            throw new IllegalArgumentException("Puzzle.updatedAt must not be null, or use @Nullable to declare it as NULL");
        }
        _args[6] = BuiltInSerializers.serializeDate(model.getUpdatedAt());

        if (model.getId() == null) {
            throw new IllegalArgumentException("Puzzle.id must not be null, or use @Nullable to declare it as NULL");
        }
        _args[7] = model.getId();

        return _args;
    }

    @Override
    public void bindArgs(@NonNull OrmaConnection conn, @NonNull SQLiteStatement stmt, @NonNull Puzzle model, boolean withRowId) {
        // Binds the same values as convertToArgs straight into a compiled statement, using 1-based
        // indexes; it does no null checks of its own.
        stmt.bindString((1), model.getCategory().getId());

        stmt.bindLong((2), model.getNo());

        stmt.bindString((3), model.getName());

        stmt.bindLong((4), model.isClear() ? 1L : 0L);

        stmt.bindLong((5), model.isLocked() ? 1L : 0L);

        stmt.bindLong((6), BuiltInSerializers.serializeDate(model.getCreatedAt()));

        stmt.bindLong((7), BuiltInSerializers.serializeDate(model.getUpdatedAt()));

        stmt.bindString((8), model.getId());
    }

    @Override
    @NonNull
    public String[] getDefaultResultColumns() {
        return this.$defaultResultColumns;
    }

    @Override
    @NonNull
    public Puzzle newModelFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int _columnIndex) {
        // Offsets are relative to _columnIndex, the start of this table's columns. With
        // _columnIndex 0, the Category is read from index 1, no from 8 and the Puzzle id from 14.
        // Index 0, the raw category key, is skipped because the joined Category row supplies the
        // full object, including its id.
        Category category = Category_Schema.INSTANCE.newModelFromCursor(conn, cursor, _columnIndex + 0 + 1);
        int no = cursor.getInt(_columnIndex + 8);
        String name = cursor.getString(_columnIndex + 9);
        boolean isClear = cursor.getLong(_columnIndex + 10) != 0;
        boolean isLocked = cursor.getLong(_columnIndex + 11) != 0;
        Date createdAt = BuiltInSerializers.deserializeDate(cursor.getLong(_columnIndex + 12));
        Date updatedAt = BuiltInSerializers.deserializeDate(cursor.getLong(_columnIndex + 13));
        String id = cursor.getString(_columnIndex + 14);
        // The constructor takes id first, unlike the column order, so the values are matched to
        // parameters by name here and not by position.
        Puzzle model = new Puzzle(id, category, no, name, isClear, isLocked, createdAt, updatedAt);
        return model;
    }
}
