/*
 * Tests the category list screen: its per-row counts, locks and clear message, and how a category
 * opens from the progress stored in the database. It also checks that rows are rebuilt after
 * returning from the puzzle list, and covers the rating prompt driven by the play count kept in
 * Settings. Tests edit rows through orma between starts of the list, then start it again to read
 * the new state.
 */
package com.selberix.debudori15puzzle

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.view.View
import com.selberix.debudori15puzzle.view.BaseActivity
import com.selberix.debudori15puzzle.view.PuzzleSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class CategoryListTest : AppTestBase() {

    @Test
    fun rowsShowCountsAndOnlyOpenRowsOpenTheirPuzzles() {
        val activity = startCategoryList().get()
        val rows = rows(activity)
        assertEquals(listOf("0", "0", "0"), rows.map { text(it, R.id.clear_count) })
        assertEquals(listOf("3", "3", "3"), rows.map { text(it, R.id.stage_count) })
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.clear_message).visibility)

        rows[1].performClick()
        // A locked row starts nothing and vibrates instead.
        assertNull(nextIntent(activity))
        assertTrue(shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).isVibrating)

        rows[0].performClick()
        val intent = nextIntent(activity)!!
        assertEquals(PuzzleSelectActivity::class.java.name, intent.component!!.className)
        assertEquals("c1", intent.getStringExtra(BaseActivity.INTENT_PARAM_CATEGORY_ID))
    }

    @Test
    fun aCategoryOpensOnceThePreviousOnesLastPuzzleIsClear() {
        startCategoryList()
        // Clearing p2 alone is not enough: the second category stays locked while the first
        // category's last puzzle, p3, is not clear.
        orma.updatePuzzle().isClear(true).idEq("p2").execute()
        assertEquals(View.VISIBLE, rows(startCategoryList().get())[1].findViewById<View>(R.id.lock).visibility)

        orma.updatePuzzle().isClear(true).idEq("p3").execute()
        // clearCount 3 matches the first category's three puzzles, and the first row then shows
        // its clear message.
        orma.updateCategory().clearCount(3).idEq("c1").execute()
        val rows = rows(startCategoryList().get())
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.lock).visibility })
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.clear_message).visibility)
    }

    @Test
    fun anEmptyCategoryIsPassedOnTheWayToTheNextOne() {
        startCategoryList()
        // With c2's puzzles deleted, clearing p3 opens both c2 and c3, since an empty c2 has no
        // last puzzle to wait for.
        orma.deleteFromPuzzle().categoryEq("c2").execute()
        orma.updatePuzzle().isClear(true).idEq("p3").execute()
        val rows = rows(startCategoryList().get())
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.lock).visibility })
    }

    @Test
    fun returningFromThePuzzleListRebuildsTheRows() {
        val activity = startCategoryList().get()
        rows(activity)[0].performClick()
        orma.updateCategory().clearCount(2).idEq("c1").execute()
        // Delivering the puzzle list's result returns the activity through onActivityResult. After
        // that, the first row shows the clearCount changed meanwhile.
        shadowOf(activity).receiveResult(nextIntent(activity)!!, Activity.RESULT_CANCELED, null)
        assertEquals("2", text(rows(activity)[0], R.id.clear_count))
    }

    /**
     * A fresh install prompts at 10 plays. 'Later' moves the threshold to 20 and 'never' moves it
     * to 10020. Once the app is rated, even 100 plays bring no prompt.
     */
    private fun promptAfterPlays(plays: Int): AlertDialog? {
        settings.init()
        settings["play_count"] = plays
        startCategoryList()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun ratingPromptRateOpensTheStore() {
        val dialog = promptAfterPlays(10)!!
        assertEquals(3, shadowOf(dialog).items.size)
        shadowOf(dialog).clickOnItem(0)
        assertTrue(settings.getBool("already_evaluated")!!)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("market://details?id=com.selberix.debudori15puzzle"), intent.data)

        // reset() drops the shown dialog, so the null below means that no new prompt appeared.
        ShadowAlertDialog.reset()
        assertNull(promptAfterPlays(100))
    }

    @Test
    fun ratingPromptLaterAndNeverPostpone() {
        shadowOf(promptAfterPlays(10)!!).clickOnItem(1)
        assertEquals(20, settings.getInt("next_recommend_count"))
        assertFalse(settings.getBool("already_evaluated")!!)

        ShadowAlertDialog.reset()
        assertNull(promptAfterPlays(19))
        shadowOf(promptAfterPlays(20)!!).clickOnItem(2)
        // 'Never' adds 10000 to 20: 20 + 10000 = 10020.
        assertEquals(10020, settings.getInt("next_recommend_count"))
    }
}
