/*
 * Checks the database after the category list's first start fills it: three categories, nine
 * puzzles, each puzzle linked to its category, and updates that touch only the matched row. A
 * second start must keep progress, and a transaction that throws must roll back its insert.
 */
package com.selberix.debudori15puzzle

import com.selberix.debudori15puzzle.db.Category
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** The database as the app builds and uses it (Debudori15PuzzleApp, CategoryListActivity). */
class DatabaseTest : AppTestBase() {

    @Test
    fun registeredRowsComeBackWithTheirCategory() {
        startCategoryList()
        assertEquals(listOf("c1", "c2", "c3"), orma.selectFromCategory().orderByIdAsc().toList().map { it.id })
        val puzzle = orma.selectFromPuzzle().idEq("p5").value()
        assertEquals("c2", puzzle.category.id)
        assertEquals("のりもの", puzzle.category.name)
        assertEquals(3, puzzle.category.puzzleCount)
        assertEquals(2, puzzle.no)
        // getPuzzles returns the category's puzzles in the order p4, p5, p6, so p5 is no. 2.
        assertEquals(listOf("p4", "p5", "p6"), puzzle.category.getPuzzles(orma).toList().map { it.id })
    }

    @Test
    fun updateChangesOnlyItsRowAndRegistrationKeepsProgress() {
        startCategoryList()
        // execute() returns the number of rows changed, here exactly one.
        assertEquals(1, orma.updatePuzzle().isClear(true).idEq("p2").execute())
        assertEquals(listOf("p2"), orma.selectFromPuzzle().isClearEq(true).toList().map { it.id })
        val c1 = orma.selectFromCategory().idEq("c1").value()
        // categoryEq accepts the category model here and a bare id on the next line.
        assertEquals(1, orma.selectFromPuzzle().categoryEq(c1).isClearEq(true).count())
        assertEquals(0, orma.selectFromPuzzle().categoryEq("c2").isClearEq(true).count())

        startCategoryList()
        assertEquals(9, orma.selectFromPuzzle().count())
        assertEquals(listOf("p2"), orma.selectFromPuzzle().isClearEq(true).toList().map { it.id })
    }

    @Test
    fun aTransactionThatThrowsLeavesNoRow() {
        startCategoryList()
        assertThrows(IllegalStateException::class.java) {
            orma.transactionSync(Runnable {
                orma.insertIntoCategory(Category("c9", "x", 0, 0, true, Date(), Date()))
                // The exception leaves the block, so the insert is rolled back and the exception
                // reaches assertThrows.
                throw IllegalStateException()
            })
        }
        assertNull(orma.selectFromCategory().idEq("c9").getOrNull(0))
    }
}
