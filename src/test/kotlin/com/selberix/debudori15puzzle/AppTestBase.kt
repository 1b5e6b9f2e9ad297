/*
 * Gives every test the same Robolectric host: a SoundPool shadow that records each pool loading a
 * sound, a media info for any MediaPlayer source, and a clean slate before and after each test.
 * Helpers start screens by intent, follow the intent an activity started last, and read list rows
 * and PuzzleView's private board by reflection. Other helpers drive the board with touches on a
 * 400x400 canvas of 100 px tiles. Board helpers use (column, row) pairs, while the array is
 * indexed [row][column].
 */
package com.selberix.debudori15puzzle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.media.SoundPool
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.selberix.debudori15puzzle.util.BgmManager
import com.selberix.debudori15puzzle.util.Settings
import com.selberix.debudori15puzzle.view.BaseActivity
import com.selberix.debudori15puzzle.view.CategoryListActivity
import com.selberix.debudori15puzzle.view.PuzzleActivity
import com.selberix.debudori15puzzle.view.PuzzleSelectActivity
import com.selberix.debudori15puzzle.view.PuzzleView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSoundPool
import timber.log.Timber

/**
 * The host's part of every test: Robolectric's media players need media info for the raw
 * resources, and PuzzleView lays its tiles out when it is drawn. The screens are started as the
 * app starts them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppTestBase.RecordingSoundPool::class])
abstract class AppTestBase {
    /** Robolectric's SoundPool shadow, keeping each pool that loads a sound. */
    @Implements(SoundPool::class)
    class RecordingSoundPool : ShadowSoundPool() {
        /**
         * The pool is added before the real load and once per call, so soundPools.single() also
         * checks that exactly one sound was loaded.
         */
        @Implementation
        override fun load(context: Context, resId: Int, priority: Int): Int {
            soundPools.add(this)
            return super.load(context, resId, priority)
        }
    }

    companion object {
        /**
         * Static so that shadows created by Robolectric can reach it; it outlives a single test,
         * hence the clear before each one.
         */
        val soundPools = ArrayList<ShadowSoundPool>()
    }

    @Before
    fun registerMedia() {
        // Every data source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        soundPools.clear()
    }

    /** Each test's Application plants its own LogTree. */
    @After
    fun uproot() = Timber.uprootAll()

    protected val app get() = RuntimeEnvironment.getApplication()
    protected val orma get() = Debudori15PuzzleApp.orma
    protected val settings get() = Settings(app)

    /**
     * The cast allows null, so callers use !! or a safe call.
     */
    protected fun bgmPlayer() =
        BgmManager::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(BgmManager.get()) as MediaPlayer?

    protected fun startCategoryList(): ActivityController<CategoryListActivity> =
        Robolectric.buildActivity(CategoryListActivity::class.java).setup()

    /** Starts the screen that `from` asked for last, checking that it is of class `cls`. */
    protected fun <T : Activity> startNext(from: Activity, cls: Class<T>): ActivityController<T> {
        // nextStartedActivity removes the intent it returns, so a second call for the same start
        // fails here.
        val intent = nextIntent(from)!!
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    protected fun nextIntent(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    protected fun <T : BaseActivity> start(cls: Class<T>, puzzleId: String): ActivityController<T> =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtra(BaseActivity.INTENT_PARAM_PUZZLE_ID, puzzleId)).setup()

    /** The category list's first row, then the puzzle list's first row. */
    protected fun openFirstPuzzle(): ActivityController<PuzzleActivity> {
        val categories = startCategoryList().get()
        rows(categories)[0].performClick()
        val select = startNext(categories, PuzzleSelectActivity::class.java).get()
        rows(select)[0].performClick()
        return startNext(select, PuzzleActivity::class.java)
    }

    protected fun rows(activity: Activity): List<View> {
        val list = activity.findViewById<ListView>(R.id.list)
        // A null convertView makes the adapter build a new row for every position, so the rows
        // show the data as it is at call time.
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
    }

    protected fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Suppress("UNCHECKED_CAST")
    protected fun board(view: PuzzleView): Array<IntArray> =
        PuzzleView::class.java.getDeclaredField("puzzleData").apply { isAccessible = true }.get(view) as Array<IntArray>

    /** Draws the view on a 400x400 canvas: the square pictures fill it, 100 px a tile. */
    protected fun draw(view: PuzzleView) = view.draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))

    protected fun touch(view: PuzzleView, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    protected fun tap(view: PuzzleView, col: Int, row: Int) {
        // Touches the centre of the cell: column 1, row 2 lands at (150, 250).
        touch(view, MotionEvent.ACTION_DOWN, col * 100f + 50f, row * 100f + 50f)
        touch(view, MotionEvent.ACTION_UP, col * 100f + 50f, row * 100f + 50f)
    }

    protected fun blank(board: Array<IntArray>): Pair<Int, Int> {
        // Converts the row-major index to (column, row): index 14 gives (2, 3). If no cell holds
        // the blank, indexOf gives -1 and the pair is (-1, 0).
        val index = board.flatMap { it.toList() }.indexOf(PuzzleView.IMAGE_LAST_INDEX)
        return Pair(index % 4, index / 4)
    }
}
