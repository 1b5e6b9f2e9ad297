/*
 * Checks how the app starts. The launcher intent must resolve to exactly one activity, the
 * category list, whose three rows show only the first one open. The puzzle table must start with
 * nine locked puzzles and none cleared. A Timber line logged in a test must carry a tag naming the
 * test and its method.
 */
package com.selberix.debudori15puzzle

import android.content.Intent
import android.view.View
import com.selberix.debudori15puzzle.view.CategoryListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

class AppStartTest : AppTestBase() {

    @Test
    fun launcherListsEachCategoryWithOnlyTheFirstOpen() {
        assertTrue(app is Debudori15PuzzleApp)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails if the manifest declares no launcher activity or more than one.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(CategoryListActivity::class.java.name, launcher)

        val activity = Robolectric.buildActivity(CategoryListActivity::class.java, launch).setup().get()
        val rows = rows(activity)
        assertEquals(listOf("どうぶつ", "のりもの", "たべもの"), rows.map { text(it, R.id.name) })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.lock).visibility })
        assertEquals(9, orma.selectFromPuzzle().isLockedEq(true).count())
        assertEquals(0, orma.selectFromPuzzle().isClearEq(true).count())
    }

    @Test
    fun timberLinesCarryLogTreesTag() {
        Timber.i("hello")
        val line = ShadowLog.getLogs().last { it.msg == "hello" }
        // The tag must be the class, '#', the method and a decimal number in parentheses.
        assertTrue(line.tag, line.tag.matches(Regex("AppStartTest#timberLinesCarryLogTreesTag\\(\\d+\\)")))
    }
}
