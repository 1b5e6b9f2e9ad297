/*
 * Plays the 4x4 board through PuzzleView. The shuffled board must be a solvable permutation of
 * 0..15, and a tap beside the blank swaps that tile in with a sound, while other taps do nothing.
 * In slide mode, a tile moves only on a drag past half a tile. Solving, staged by writing the
 * board through reflection, marks the puzzle clear, unlocks what comes next and opens the clear
 * screen.
 */
package com.selberix.debudori15puzzle

import android.view.MotionEvent
import android.widget.TextView
import com.selberix.debudori15puzzle.view.BaseActivity
import com.selberix.debudori15puzzle.view.PuzzleActivity
import com.selberix.debudori15puzzle.view.PuzzleClearActivity
import com.selberix.debudori15puzzle.view.PuzzleView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PuzzleTest : AppTestBase() {

    /** The number of inversions plus the blank's row from the bottom is even on a solvable board. */
    private fun isSolvable(tiles: List<Int>): Boolean {
        // The blank is left out of the inversion count.
        val numbers = tiles.filter { it != PuzzleView.IMAGE_LAST_INDEX }
        val inversions = numbers.indices.sumOf { i -> (i + 1 until numbers.size).count { numbers[it] < numbers[i] } }
        // 3 - blankIndex / 4 is the blank's row counted from the bottom, 0 for the last row. On
        // the solved board there are no inversions and the blank is at index 15: 0 + 3 - 15/4 = 0,
        // which is even.
        return (inversions + 3 - tiles.indexOf(PuzzleView.IMAGE_LAST_INDEX) / 4) % 2 == 0
    }

    /**
     * Picks the tile left of the blank, or the tile at column 1 when the blank is in column 0;
     * either way it shares the blank's row.
     */
    private fun neighbour(blank: Pair<Int, Int>) = if (blank.first > 0) Pair(blank.first - 1, blank.second) else Pair(1, blank.second)

    @Test
    fun playShowsAShuffledSolvableBoardAndATapMovesATileNextToTheBlank() {
        val activity = openFirstPuzzle().get()
        assertEquals("どうぶつ", activity.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("No.1", activity.findViewById<TextView>(R.id.no).text.toString())
        assertEquals(1, settings.getInt("play_count"))
        val view = activity.findViewById<PuzzleView>(R.id.canvas)
        val tiles = board(view).flatMap { it.toList() }
        assertEquals((0..15).toList(), tiles.sorted())
        assertTrue(isSolvable(tiles))

        // Drawing lays the tiles out; without it, touches would not map to cells.
        draw(view)
        val blank = blank(board(view))
        val tile = neighbour(blank)
        val moved = board(view)[tile.second][tile.first]
        tap(view, tile.first, tile.second)
        assertEquals(moved, board(view)[blank.second][blank.first])
        assertTrue(soundPools.single().wasResourcePlayed(R.raw.motion_pop08_1))
        assertEquals(tile, blank(board(view)))
    }

    @Test
    fun aTapOnATileAwayFromTheBlankMovesNothing() {
        val view = openFirstPuzzle().get().findViewById<PuzzleView>(R.id.canvas)
        draw(view)
        val blank = blank(board(view))
        val before = board(view).map { it.clone() }
        // Moving two steps on each axis modulo 4 never lands beside the blank: blank (1, 3) gives
        // (3, 1).
        tap(view, (blank.first + 2) % 4, (blank.second + 2) % 4)
        assertEquals(before.map { it.toList() }, board(view).map { it.toList() })
    }

    @Test
    fun inSlideModeOnlyADragPastHalfATileMovesItSoundOffSilently() {
        startCategoryList()
        settings["move_slide"] = true
        settings["sound"] = false
        val view = start(PuzzleActivity::class.java, "p1").get().findViewById<PuzzleView>(R.id.canvas)
        draw(view)
        val blank = blank(board(view))
        val tile = neighbour(blank)
        // The direction is +1 when the tile is left of the blank, and -1 when the blank is in
        // column 0 and the tile is at column 1.
        val direction = if (tile.first < blank.first) 1 else -1
        val x = tile.first * 100f + 50f
        val y = tile.second * 100f + 50f
        val before = board(view).map { it.toList() }

        touch(view, MotionEvent.ACTION_DOWN, x, y)
        assertEquals(before, board(view).map { it.toList() })
        // 30 px is less than half of a 100 px tile, so nothing moves.
        touch(view, MotionEvent.ACTION_MOVE, x + direction * 30f, y)
        touch(view, MotionEvent.ACTION_UP, x + direction * 30f, y)
        assertEquals(before, board(view).map { it.toList() })

        touch(view, MotionEvent.ACTION_DOWN, x, y)
        // 60 px is more than half a tile, so the tile slides into the blank.
        touch(view, MotionEvent.ACTION_MOVE, x + direction * 60f, y)
        touch(view, MotionEvent.ACTION_UP, x + direction * 60f, y)
        assertEquals(tile, blank(board(view)))
        // The sound setting is off, so no pop is played even though the pool loaded it.
        assertFalse(soundPools.single().wasResourcePlayed(R.raw.motion_pop08_1))
    }

    /** Leaves one move to do: tile 14 (index) beside the blank, which is last but one. */
    private fun almostSolve(view: PuzzleView) {
        val board = board(view)
        // Writes the solved order into the view's own array, then puts the blank at (2, 3) and
        // tile 14 at (3, 3), so tapping (3, 3) slides 14 left and solves the board.
        for (i in 0..15) board[i / 4][i % 4] = i
        board[3][2] = PuzzleView.IMAGE_LAST_INDEX
        board[3][3] = 14
        draw(view)
        tap(view, 3, 3)
    }

    @Test
    fun solvingMarksTheClearUnlocksTheNextPuzzleAndOpensTheClearScreen() {
        val activity = openFirstPuzzle().get()
        almostSolve(activity.findViewById(R.id.canvas))

        assertTrue(orma.selectFromPuzzle().idEq("p1").value().isClear)
        assertEquals(1, orma.selectFromCategory().idEq("c1").value().clearCount)
        assertFalse(orma.selectFromPuzzle().idEq("p2").value().isLocked)
        assertTrue(orma.selectFromPuzzle().idEq("p3").value().isLocked)
        assertTrue(File(app.filesDir, "image/c1_p1").exists())
        val intent = nextIntent(activity)!!
        assertEquals(PuzzleClearActivity::class.java.name, intent.component!!.className)
        assertEquals("p1", intent.getStringExtra(BaseActivity.INTENT_PARAM_PUZZLE_ID))
        assertTrue(intent.getBooleanExtra(BaseActivity.INTENT_PARAM_IS_JUST_CLEAR, false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun solvingACategorysLastPuzzleUnlocksTheNextCategory() {
        startCategoryList()
        // p1 and p2 are marked clear, so solving p3 completes the category and gives clearCount 3.
        orma.updatePuzzle().isClear(true).idIn("p1", "p2").execute()
        almostSolve(start(PuzzleActivity::class.java, "p3").get().findViewById(R.id.canvas))

        assertEquals(3, orma.selectFromCategory().idEq("c1").value().clearCount)
        assertFalse(orma.selectFromCategory().idEq("c2").value().isLocked)
        assertTrue(orma.selectFromCategory().idEq("c3").value().isLocked)
        assertTrue(orma.selectFromPuzzle().idEq("p4").value().isLocked)
    }
}
