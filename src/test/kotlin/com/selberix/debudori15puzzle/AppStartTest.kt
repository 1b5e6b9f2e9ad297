package com.selberix.debudori15puzzle

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.selberix.debudori15puzzle.view.CategoryListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun registerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @Test
    fun launcherListsEachCategoryWithOnlyTheFirstOpen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Debudori15PuzzleApp)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(CategoryListActivity::class.java.name, launcher)

        val activity = org.robolectric.Robolectric.buildActivity(CategoryListActivity::class.java, launch).setup().get()
        val list = activity.findViewById<ListView>(R.id.list)
        assertEquals(3, list.adapter.count)
        val locks = (0 until 3).map {
            val row = list.adapter.getView(it, null, list)
            row.findViewById<View>(R.id.lock).visibility
        }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), locks)
        val first = list.adapter.getView(0, null, list)
        assertEquals("どうぶつ", first.findViewById<TextView>(R.id.name).text.toString())
    }
}
