/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

/**
 * A column that refers to a row of another table; associationSchema is that table's schema, under
 * its own alias in a join.
 */
public abstract class AssociationDef<Model, AssociatedModel, AssociatedSchema extends Schema<AssociatedModel>>
        extends ColumnDef<Model, AssociatedModel> {
    public final AssociatedSchema associationSchema;

    public AssociationDef(Schema<Model> schema, String name, Class<AssociatedModel> type, String storageType,
            int flags, AssociatedSchema associationSchema) {
        super(schema, name, type, storageType, flags);
        this.associationSchema = associationSchema;
    }
}
