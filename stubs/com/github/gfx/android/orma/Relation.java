/*
 * Stand-in for the Orma database library, which no registry reachable here serves: only the
 * members that the app and its generated db/ classes call, running real SQL on Android's SQLite.
 */
package com.github.gfx.android.orma;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Conditions and order on one table, from which selectors, updaters and deleters are made; reads
 * go through a selector of the same conditions and order.
 */
public abstract class Relation<Model, R extends Relation<Model, ?>> extends OrmaConditionBase<Model, R>
        implements Iterable<Model> {
    final List<String> orderings = new ArrayList<>();

    public Relation(OrmaConnection conn) {
        super(conn);
    }

    public Relation(Relation<Model, ?> relation) {
        super(relation);
        orderings.addAll(relation.orderings);
    }

    public abstract Selector<Model, ?> selector();

    public abstract Updater<Model, ?> updater();

    public abstract Deleter<Model, ?> deleter();

    /**
     * Updates the model's row, or inserts it when there is none, and returns it as stored.
     */
    public abstract Model upsertWithoutTransaction(Model model);

    @SuppressWarnings("unchecked")
    public R orderBy(String orderingTerm) {
        orderings.add(orderingTerm);
        return (R) this;
    }

    public Model get(int position) {
        return selector().get(position);
    }

    public Model getOrNull(int position) {
        return selector().getOrNull(position);
    }

    public List<Model> toList() {
        return selector().toList();
    }

    public int count() {
        return selector().count();
    }

    public boolean isEmpty() {
        return selector().isEmpty();
    }

    @Override
    public Iterator<Model> iterator() {
        return selector().iterator();
    }
}
