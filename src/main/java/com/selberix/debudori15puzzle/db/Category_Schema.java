/*
 * Maps the Category model to a SQLite table for the Orma library. Each column definition reads a
 * value from a model, gives its storable form, and reads it back from a cursor. One column order
 * is used by the result columns, getColumns, CREATE TABLE, INSERT, convertToArgs, bindArgs and
 * newModelFromCursor, so these must change together: name, puzzleCount, clearCount, isLocked,
 * createdAt, updatedAt, id. Dates are stored as INTEGER through BuiltInSerializers and booleans as
 * 1 or 0. An optional alias from a column path changes only the escaped alias and the FROM clause
 * built here.
 */
package com.selberix.debudori15puzzle.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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

public class Category_Schema implements Schema<Category> {
    /**
     * The shared instance is built through the no-argument constructor, so it has no alias and its
     * FROM clause is plain `Category`.
     */
    public static final Category_Schema INSTANCE = Schemas.register(new Category_Schema());

    /**
     * Null when no column path was given; getEscapedTableAlias and getSelectFromTableClause test
     * this field to decide whether to add an alias.
     */
    @Nullable
    private final String alias;

    public final ColumnDef<Category, String> id;

    public final ColumnDef<Category, String> name;

    public final ColumnDef<Category, Integer> puzzleCount;

    public final ColumnDef<Category, Integer> clearCount;

    public final ColumnDef<Category, Boolean> isLocked;

    public final ColumnDef<Category, Date> createdAt;

    public final ColumnDef<Category, Date> updatedAt;

    /**
     * Built once in the constructor, after every column definition exists, because it calls
     * getQualifiedName on each; its order matches the cursor offsets read in newModelFromCursor.
     */
    private final String[] defaultResultColumns;

    public Category_Schema() {
        this(null);
    }

    /**
     * Sets the alias first, then creates the seven column definitions, then the result column
     * array that depends on them.
     */
    public Category_Schema(@Nullable Aliases.ColumnPath columnPath) {
        this.alias = (columnPath != null) ? columnPath.getAlias() : null;
        // The primary key column; get and getSerialized both return the raw string, since TEXT
        // needs no conversion.
        id = new ColumnDef<Category, String>(this, "id", String.class, "TEXT", ColumnDef.PRIMARY_KEY) {
            @Override
            @NonNull
            public String get(@NonNull Category m) {
                return m.getId();
            }
            @Override
            @NonNull
            public String getSerialized(@NonNull Category m) {
                return m.getId();
            }
            @Override
            @NonNull
            public String getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int index) {
                return cursor.getString(index);
            }
        };
        name = new ColumnDef<Category, String>(this, "name", String.class, "TEXT", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public String get(@NonNull Category m) {
                return m.getName();
            }
            @Override
            @NonNull
            public String getSerialized(@NonNull Category m) {
                return m.getName();
            }
            @Override
            @NonNull
            public String getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int index) {
                return cursor.getString(index);
            }
        };
        // Declared with int.class but typed as Integer, so the primitive getter value is boxed;
        // the cursor value is read with getInt.
        puzzleCount = new ColumnDef<Category, Integer>(this, "puzzleCount", int.class, "INTEGER", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Integer get(@NonNull Category m) {
                return m.getPuzzleCount();
            }
            @Override
            @NonNull
            public Integer getSerialized(@NonNull Category m) {
                return m.getPuzzleCount();
            }
            @Override
            @NonNull
            public Integer getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int index) {
                return cursor.getInt(index);
            }
        };
        clearCount = new ColumnDef<Category, Integer>(this, "clearCount", int.class, "INTEGER", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Integer get(@NonNull Category m) {
                return m.getClearCount();
            }
            @Override
            @NonNull
            public Integer getSerialized(@NonNull Category m) {
                return m.getClearCount();
            }
            @Override
            @NonNull
            public Integer getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int index) {
                return cursor.getInt(index);
            }
        };
        // Any nonzero stored value reads as true and zero as false, matching the 1 or 0 written by
        // convertToArgs and bindArgs.
        isLocked = new ColumnDef<Category, Boolean>(this, "isLocked", boolean.class, "BOOLEAN", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Boolean get(@NonNull Category m) {
                return m.isLocked();
            }
            @Override
            @NonNull
            public Boolean getSerialized(@NonNull Category m) {
                return m.isLocked();
            }
            @Override
            @NonNull
            public Boolean getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int index) {
                return cursor.getLong(index) != 0;
            }
        };
        // get returns the Date, while getSerialized returns the Long from serializeDate so the
        // value fits the INTEGER column; getFromCursor turns that long back into a Date.
        createdAt = new ColumnDef<Category, Date>(this, "createdAt", Date.class, "INTEGER", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Date get(@NonNull Category m) {
                return m.getCreatedAt();
            }
            @Override
            @NonNull
            public Long getSerialized(@NonNull Category m) {
                return BuiltInSerializers.serializeDate(m.getCreatedAt());
            }
            @Override
            @NonNull
            public Date getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int index) {
                return BuiltInSerializers.deserializeDate(cursor.getLong(index));
            }
        };
        // Same Date-to-INTEGER handling as createdAt, applied to the update time.
        updatedAt = new ColumnDef<Category, Date>(this, "updatedAt", Date.class, "INTEGER", ColumnDef.INDEXED) {
            @Override
            @NonNull
            public Date get(@NonNull Category m) {
                return m.getUpdatedAt();
            }
            @Override
            @NonNull
            public Long getSerialized(@NonNull Category m) {
                return BuiltInSerializers.serializeDate(m.getUpdatedAt());
            }
            @Override
            @NonNull
            public Date getFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int index) {
                return BuiltInSerializers.deserializeDate(cursor.getLong(index));
            }
        };
        // Primary key last, the same order as getColumns and the INSERT column list, so a row from
        // a default select lines up with offsets 0 to 6.
        defaultResultColumns = new String[]{
        name.getQualifiedName(),
        puzzleCount.getQualifiedName(),
        clearCount.getQualifiedName(),
        isLocked.getQualifiedName(),
        createdAt.getQualifiedName(),
        updatedAt.getQualifiedName(),
        id.getQualifiedName()
        };
    }

    @Override
    @NonNull
    public Class<Category> getModelClass() {
        return Category.class;
    }

    @Override
    @Nullable
    public String getTableAlias() {
        return this.alias;
    }

    @Nullable
    @Override
    public String getEscapedTableAlias() {
        // Wraps the alias in backticks, for example alias c gives `c`; gives null when there is no
        // alias.
        return this.alias != null ? "`" + this.alias + "`" : null;
    }

    @Override
    @NonNull
    public String getSelectFromTableClause() {
        // For example, alias c gives `Category` AS `c`, and no alias gives just `Category`.
        return "`Category`" + (this.alias != null ? " AS `" + this.alias + "`": "");
    }

    @Override
    @NonNull
    public ColumnDef<Category, String> getPrimaryKey() {
        return id;
    }

    @Override
    @NonNull
    public List<ColumnDef<Category, ?>> getColumns() {
        // Same order as defaultResultColumns and the INSERT statement.
        return Arrays.<ColumnDef<Category, ?>>asList(
        name,
        puzzleCount,
        clearCount,
        isLocked,
        createdAt,
        updatedAt,
        id
        );
    }

    @Override
    @NonNull
    public String getTableName() {
        return "Category";
    }

    @Override
    @NonNull
    public String getEscapedTableName() {
        return "`Category`";
    }

    @Override
    @NonNull
    public String getCreateTableStatement() {
        // Every column except id is declared NOT NULL, which the null checks in convertToArgs
        // mirror; id is the primary key.
        return "CREATE TABLE `Category` (`name` TEXT NOT NULL, `puzzleCount` INTEGER NOT NULL, `clearCount` INTEGER NOT NULL, `isLocked` BOOLEAN NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `id` TEXT PRIMARY KEY)";
    }

    @Override
    @NonNull
    public String getDropTableStatement() {
        return "DROP TABLE IF EXISTS `Category`";
    }

    @Override
    @NonNull
    public List<String> getCreateIndexStatements() {
        // One index per non-key column; id gets none in this list since it is the primary key.
        return Arrays.asList("CREATE INDEX `index_name_on_Category` ON `Category` (`name`)",
        "CREATE INDEX `index_puzzleCount_on_Category` ON `Category` (`puzzleCount`)",
        "CREATE INDEX `index_clearCount_on_Category` ON `Category` (`clearCount`)",
        "CREATE INDEX `index_isLocked_on_Category` ON `Category` (`isLocked`)",
        "CREATE INDEX `index_createdAt_on_Category` ON `Category` (`createdAt`)",
        "CREATE INDEX `index_updatedAt_on_Category` ON `Category` (`updatedAt`)");
    }

    @Override
    @NonNull
    public String getInsertStatement(@OnConflict int onConflict, boolean replaceOnConflict) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT");
        // Maps the conflict code to an SQLite clause, for example 5 gives INSERT OR REPLACE INTO
        // and 0 gives plain INSERT INTO; any code outside 0 to 5 throws IllegalArgumentException.
        switch (onConflict) {
            case 0:
                break;
            case 1:
                sb.append(" OR ROLLBACK");
                break;
            case 2:
                sb.append(" OR ABORT");
                break;
            case 3:
                sb.append(" OR FAIL");
                break;
            case 4:
                sb.append(" OR IGNORE");
                break;
            case 5:
                sb.append(" OR REPLACE");
                break;
            default:
                throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }
        // Seven placeholders in column order; placeholder n takes convertToArgs index n-1 and
        // bindArgs position n.
        sb.append(" INTO `Category` (`name`,`puzzleCount`,`clearCount`,`isLocked`,`createdAt`,`updatedAt`,`id`) VALUES (?,?,?,?,?,?,?)");
        return sb.toString();
    }

    @Override
    @NonNull
    public String[] getDefaultResultColumns() {
        return defaultResultColumns;
    }

    @Override
    @NonNull
    public Object[] convertToArgs(@NonNull OrmaConnection conn, @NonNull Category model, boolean replaceOnConflict) {
        // Index i holds the value for placeholder i+1 of the INSERT statement.
        Object[] columns = new Object[7];

        // Object fields are checked before use, in the order name, createdAt, updatedAt, id, so
        // the first null among them throws; int and boolean fields cannot be null and need no
        // check.
        if(model.getName() == null) {
            throw new IllegalArgumentException("Category.name must not be null, or use @Nullable to declare it as NULL");
        }
        columns[0] = model.getName();
        columns[1] = model.getPuzzleCount();
        columns[2] = model.getClearCount();
        // Stored as 1 or 0, the form the isLocked column reads back as nonzero or zero.
        columns[3] = model.isLocked() ? 1 : 0;

        if(model.getCreatedAt() == null) {
            throw new IllegalArgumentException("Category.createdAt must not be null, or use @Nullable to declare it as NULL");
        }
        // serializeDate turns the Date into a long for the INTEGER column.
        columns[4] = BuiltInSerializers.serializeDate(model.getCreatedAt());

        if(model.getUpdatedAt() == null) {
            throw new IllegalArgumentException("Category.updatedAt must not be null, or use @Nullable to declare it as NULL");
        }
        columns[5] = BuiltInSerializers.serializeDate(model.getUpdatedAt());

        if(model.getId() == null) {
            throw new IllegalArgumentException("Category.id must not be null, or use @Nullable to declare it as NULL");
        }
        columns[6] = model.getId();
        return columns;
    }

    @Override
    public void bindArgs(@NonNull OrmaConnection conn, @NonNull SQLiteStatement stmt, @NonNull Category model, boolean replaceOnConflict) {
        // Binds the same values as convertToArgs at 1-based positions, with no null checks of its
        // own.
        stmt.bindString(1, model.getName());
        stmt.bindLong(2, model.getPuzzleCount());
        stmt.bindLong(3, model.getClearCount());
        stmt.bindLong(4, model.isLocked() ? 1L : 0L);
        stmt.bindLong(5, BuiltInSerializers.serializeDate(model.getCreatedAt()));
        stmt.bindLong(6, BuiltInSerializers.serializeDate(model.getUpdatedAt()));
        stmt.bindString(7, model.getId());
    }

    @Override
    @NonNull
    public Category newModelFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int offset) {
        String name;
        int puzzleCount;
        int clearCount;
        boolean isLocked;
        Date createdAt;
        Date updatedAt;
        String id;
        // The offset lets the Category columns start later in a wider row, for example with offset
        // 3 name is read from column 3 and id from column 9.
        name = cursor.getString(offset + 0);
        puzzleCount = cursor.getInt(offset + 1);
        clearCount = cursor.getInt(offset + 2);
        isLocked = cursor.getLong(offset + 3) != 0;
        createdAt = BuiltInSerializers.deserializeDate(cursor.getLong(offset + 4));
        updatedAt = BuiltInSerializers.deserializeDate(cursor.getLong(offset + 5));
        id = cursor.getString(offset + 6);
        // The Category constructor takes id first, unlike the column order, so the arguments are
        // reordered here.
        return new Category(id,name,puzzleCount,clearCount,isLocked,createdAt,updatedAt);
    }
}
