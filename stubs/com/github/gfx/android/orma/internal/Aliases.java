/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma.internal;

/**
 * Gives each table of one query its own alias, so that a joined table can be told apart: the
 * table name's first letter and a running number, such as "p1" and then "c2".
 */
public class Aliases {
    private int count = 0;

    public ColumnPath createPath(String tableName) {
        return new ColumnPath(this, tableName);
    }

    public static class ColumnPath {
        private final Aliases aliases;
        private final String alias;

        ColumnPath(Aliases aliases, String tableName) {
            this.aliases = aliases;
            this.alias = tableName.substring(0, 1).toLowerCase() + (++aliases.count);
        }

        public String getAlias() {
            return alias;
        }

        /**
         * The path of the table that columnName refers to.
         */
        public ColumnPath add(String columnName, String tableName) {
            return new ColumnPath(aliases, tableName);
        }
    }
}
