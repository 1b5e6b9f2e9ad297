/*
 * Tests the clear screen opened by puzzle id. It shows the puzzle's picture, Play restarts the
 * same puzzle and finishes the screen, and Back finishes it. The clear sound plays only when the
 * intent marks a fresh clear.
 */
package com.selberix.debudori15puzzle

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.selberix.debudori15puzzle.view.BaseActivity
import com.selberix.debudori15puzzle.view.PuzzleActivity
import com.selberix.debudori15puzzle.view.PuzzleClearActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PuzzleClearTest : AppTestBase() {

    @Test
    fun playStartsTheSamePuzzleAgainAndBackGoesBack() {
        startCategoryList()
        val activity = start(PuzzleClearActivity::class.java, "p2").get()
        assertTrue(activity.findViewById<ImageView>(R.id.icon).drawable is BitmapDrawable)
        // Without INTENT_PARAM_IS_JUST_CLEAR, no sound pool loads anything.
        assertTrue(soundPools.isEmpty())

        activity.findViewById<View>(R.id.play).performClick()
        val intent = nextIntent(activity)!!
        assertEquals(PuzzleActivity::class.java.name, intent.component!!.className)
        assertEquals("p2", intent.getStringExtra(BaseActivity.INTENT_PARAM_PUZZLE_ID))
        // Play finishes the clear screen as it starts the puzzle, so it is not left beneath the
        // new game.
        assertTrue(activity.isFinishing)

        val again = start(PuzzleClearActivity::class.java, "p2").get()
        again.findViewById<View>(R.id.back).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun aFreshClearPlaysTheClearSound() {
        startCategoryList()
        val intent = Intent(app, PuzzleClearActivity::class.java)
            .putExtra(BaseActivity.INTENT_PARAM_PUZZLE_ID, "p1")
            .putExtra(BaseActivity.INTENT_PARAM_IS_JUST_CLEAR, true)
        Robolectric.buildActivity(PuzzleClearActivity::class.java, intent).setup()
        val pool = soundPools.single()
        // notifyResourceLoaded calls the pool's load-complete listener for this resource, after
        // which the test expects the sound to have been played.
        pool.notifyResourceLoaded(R.raw.nc189907, true)
        assertTrue(pool.wasResourcePlayed(R.raw.nc189907))
    }
}
