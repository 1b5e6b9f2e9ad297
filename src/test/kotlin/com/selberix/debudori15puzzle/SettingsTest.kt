/*
 * Goes from the menu to the settings screen and flips two switches on its fragment. On a newly
 * opened puzzle, it then checks that the music stays off and that a tap no longer moves a tile,
 * since slide mode needs a drag.
 */
package com.selberix.debudori15puzzle

import android.support.v7.preference.PreferenceFragmentCompat
import com.selberix.debudori15puzzle.view.PuzzleActivity
import com.selberix.debudori15puzzle.view.PuzzleView
import com.selberix.debudori15puzzle.view.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTest : AppTestBase() {

    @Test
    fun switchesFromTheMenuTakeEffectOnTheNextScreen() {
        val list = startCategoryList().get()
        shadowOf(list).clickMenuItem(R.id.action_settings)
        val controller = startNext(list, SettingsActivity::class.java)
        val fragment = controller.get().supportFragmentManager.fragments.single() as PreferenceFragmentCompat
        // performClick on a switch preference toggles it and stores the value, so move_slide
        // becomes true and bgm false, while sound keeps its default.
        fragment.findPreference("move_slide").performClick()
        fragment.findPreference("bgm").performClick()
        assertTrue(settings.getBool("move_slide")!!)
        assertFalse(settings.getBool("bgm")!!)
        assertTrue(settings.getBool("sound")!!)
        controller.pause().stop().destroy()

        val view = start(PuzzleActivity::class.java, "p1").get().findViewById<PuzzleView>(R.id.canvas)
        // bgmPlayer() may be null here, which also counts as not playing.
        assertFalse(bgmPlayer()?.isPlaying == true)
        draw(view)
        val blank = blank(board(view))
        val before = board(view).map { it.toList() }
        tap(view, if (blank.first > 0) blank.first - 1 else 1, blank.second)
        assertEquals(before, board(view).map { it.toList() })
    }
}
