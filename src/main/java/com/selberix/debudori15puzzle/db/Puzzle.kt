/*
 * Orma table row for one puzzle, linked to its Category and carrying a number, a name, clear and
 * lock flags, and timestamps.
 */
package com.selberix.debudori15puzzle.db

import com.github.gfx.android.orma.annotation.Column
import com.github.gfx.android.orma.annotation.PrimaryKey
import com.github.gfx.android.orma.annotation.Setter
import com.github.gfx.android.orma.annotation.Table

import java.util.Date

@Table
class Puzzle @Setter constructor (
    @PrimaryKey
    var id: String,
    @Column(indexed = true)
    var category: Category,
    @Column(indexed = true)
    var no: Int,
    @Column(indexed = true)
    var name: String,
    @Column(indexed = true)
    var isClear: Boolean,
    @Column(indexed = true)
    var isLocked: Boolean,
    @Column(indexed = true)
    var createdAt: Date,
    @Column(indexed = true)
    var updatedAt: Date
) {
    /**
     * Built from the category id, so every puzzle in category "c1" maps to json_bk/c1.json.
     */
    val jsonFileName get() = "json_bk/${category.id}.json"
}
