/*
 * Covers the options menu, which opens the credits, a privacy page and the store listing. Also
 * covers the background music, which keeps playing across screens, stops once no screen of the app
 * is in the foreground, and never starts while the bgm setting is off.
 */
package com.selberix.debudori15puzzle

import android.content.Intent
import android.net.Uri
import com.selberix.debudori15puzzle.view.CreditActivity
import com.selberix.debudori15puzzle.view.PuzzleSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu

class MenuAndMusicTest : AppTestBase() {

    @Test
    fun menuOpensCreditPrivacyAndStore() {
        val activity = startCategoryList().get()
        // Four items are inflated, settings among them; this test clicks three of them.
        assertEquals(4, RoboMenu(activity).also { activity.onCreateOptionsMenu(it) }.size())
        shadowOf(activity).clickMenuItem(R.id.action_credit)
        assertEquals("著作権", startNext(activity, CreditActivity::class.java).get().title)

        shadowOf(activity).clickMenuItem(R.id.action_privacy)
        val privacy = nextIntent(activity)!!
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(Uri.parse("http://app-support.example/privacy.php?id=debudori15puzzle"), privacy.data)

        shadowOf(activity).clickMenuItem(R.id.action_google_play)
        val store = nextIntent(activity)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.selberix.debudori15puzzle"), store.data)
    }

    @Test
    fun musicPlaysOnEveryScreenAndPausesWhenTheAppLeaves() {
        val list = startCategoryList()
        assertTrue(bgmPlayer()!!.isPlaying)

        rows(list.get())[0].performClick()
        val select = startNext(list.get(), PuzzleSelectActivity::class.java)
        // The list stops only after the puzzle list has started, so the music carries over;
        // stopping the last visible screen then pauses it.
        list.pause().stop()
        assertTrue(bgmPlayer()!!.isPlaying)

        select.pause().stop()
        assertFalse(bgmPlayer()!!.isPlaying)
    }

    @Test
    fun musicStaysOffWhileBgmIsOff() {
        settings.init()
        // Written after init() so that the list's start reads false.
        settings["bgm"] = false
        startCategoryList()
        assertFalse(bgmPlayer()!!.isPlaying)
    }
}
