/*
 * Tests the first category's puzzle list: numbered rows whose lock follows each puzzle's isLocked,
 * and a placeholder name and icon until a puzzle is clear. Once a puzzle is clear, its thumbnail
 * file must be saved. Clicks lead to play, to the clear screen, or nowhere when the row is locked.
 * A thumbnail file that reads back empty must leave the placeholder in place.
 */
package com.selberix.debudori15puzzle

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.selberix.debudori15puzzle.util.Utilities
import com.selberix.debudori15puzzle.view.BaseActivity
import com.selberix.debudori15puzzle.view.PuzzleActivity
import com.selberix.debudori15puzzle.view.PuzzleClearActivity
import com.selberix.debudori15puzzle.view.PuzzleSelectActivity
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory

class PuzzleListTest : AppTestBase() {

    /**
     * Goes through the category list's first row, as the app does, so the intent carries category
     * c1.
     */
    private fun openFirstCategory(): PuzzleSelectActivity {
        val categories = startCategoryList().get()
        rows(categories)[0].performClick()
        return startNext(categories, PuzzleSelectActivity::class.java).get()
    }

    @Test
    fun listsTheCategorysPuzzlesAndOpensPlayOnlyWhenOpen() {
        val activity = openFirstCategory()
        val rows = rows(activity)
        assertEquals(listOf("No.1", "No.2", "No.3"), rows.map { text(it, R.id.no) })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.lock).visibility })
        // The puzzle is not yet clear, so its name is hidden behind the placeholder text.
        assertEquals("？？？？？？？？？？", text(rows[0], R.id.name))
        val icon = rows[0].findViewById<ImageView>(R.id.icon).drawable
        assertEquals(R.drawable.hatena, shadowOf(icon).createdFromResId)

        rows[1].performClick()
        assertNull(nextIntent(activity))
        rows[0].performClick()
        val intent = nextIntent(activity)!!
        assertEquals(PuzzleActivity::class.java.name, intent.component!!.className)
        assertEquals("p1", intent.getStringExtra(BaseActivity.INTENT_PARAM_PUZZLE_ID))

        orma.updatePuzzle().isLocked(false).idEq("p2").execute()
        // Coming back rebuilds the rows, so the unlock made meanwhile in the database shows.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
        assertEquals(View.GONE, rows(activity)[1].findViewById<View>(R.id.lock).visibility)
    }

    @Test
    fun aClearedRowShowsItsNameAndThumbnailAndOpensTheClearScreen() {
        startCategoryList()
        orma.updatePuzzle().isClear(true).idEq("p1").execute()
        val activity = openFirstCategory()
        val row = rows(activity)[0]
        assertEquals("いぬ", text(row, R.id.name))
        assertTrue(row.findViewById<ImageView>(R.id.icon).drawable is BitmapDrawable)
        // The thumbnail is saved in the image directory under the category id, an underscore and
        // the puzzle id.
        assertTrue(File(Utilities.getImagePath(app), "c1_p1").exists())

        row.performClick()
        val intent = nextIntent(activity)!!
        assertEquals(PuzzleClearActivity::class.java.name, intent.component!!.className)
        assertEquals("p1", intent.getStringExtra(BaseActivity.INTENT_PARAM_PUZZLE_ID))
    }

    @Test
    fun aClearedRowWhoseThumbnailReadsBackNothingKeepsThePlaceholder() {
        startCategoryList()
        orma.updatePuzzle().isClear(true).idEq("p1").execute()
        // The thumbnail's file takes what is written and gives nothing back, as a device reads it.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // A link to /dev/null accepts writes and reads back zero bytes, so whatever the app saves,
        // the decode gets nothing.
        Files.createSymbolicLink(File(Utilities.getImagePath(app), "c1_p1").toPath(), Paths.get("/dev/null"))
        val icon = rows(openFirstCategory())[0].findViewById<ImageView>(R.id.icon).drawable
        assertEquals(R.drawable.hatena, shadowOf(icon).createdFromResId)
    }
}
