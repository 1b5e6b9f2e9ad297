/*
 * Orma table row for a puzzle category, holding its name, puzzle and clear counts, lock flag and
 * timestamps. Orma builds rows through the @Setter constructor.
 */
package com.selberix.debudori15puzzle.db

import com.github.gfx.android.orma.annotation.Column
import com.github.gfx.android.orma.annotation.PrimaryKey
import com.github.gfx.android.orma.annotation.Setter
import com.github.gfx.android.orma.annotation.Table

import java.util.Date

@Table
class Category @Setter constructor(
    @PrimaryKey
    var id: String,
    @Column(indexed = true)
    var name: String,
    @Column(indexed = true)
    var puzzleCount: Int,
    @Column(indexed = true)
    var clearCount: Int,
    @Column(indexed = true)
    var isLocked: Boolean,
    @Column(indexed = true)
    var createdAt: Date,
    @Column(indexed = true)
    var updatedAt: Date
) {
    /**
     * Returns a lazy relation of the puzzles in this category, sorted by id ascending.
     */
    fun getPuzzles(orma: OrmaDatabase) = orma.relationOfPuzzle().categoryEq(this).orderByIdAsc()
}
