/*
 * Process-wide singleton, reached through get(), that plays one looping background track and
 * follows activity lifecycle calls. onResume makes the resuming activity current, creates the
 * player on first use and starts playback. onStop pauses and onDestroy releases only when called
 * for the current activity, and activities in the ignore set are skipped entirely. A newly shown
 * activity resumes before the old one stops, so the old one's onStop no longer matches and the
 * music keeps playing across screens.
 */
package com.selberix.debudori15puzzle.util

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer

import com.selberix.debudori15puzzle.R

import timber.log.Timber

class BgmManager {
    private var mediaPlayer: MediaPlayer? = null
    private val ignoreSet = HashSet<String>()
    private var currentActivityName: String? = null

    companion object {
        val BGM_MAIN = R.raw.nc190481
        private val INSTANCE = BgmManager()
        fun get(): BgmManager {
            return INSTANCE
        }
    }

    /**
     * Releases any previous player first, so only one player exists at a time.
     */
    fun createPlayer(context: Context, resId: Int) {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
        }

        mediaPlayer = MediaPlayer.create(context, resId).also{
            it.isLooping = true
        }

        Timber.i("MediaPlayer created.")
    }

    fun addIgnore(activityClass: Class<*>) {
        ignoreSet.add(activityClass.simpleName)
    }

    fun setCurrentActivityName(activityClass: Class<*>) {
        currentActivityName = activityClass.simpleName
    }

    fun setCurrentActivityName(activity: Activity) {
        currentActivityName = getName(activity)
    }

    private fun getName(activity: Activity): String {
        return activity.javaClass.simpleName
    }

    /**
     * Pauses no matter which activity is current; the next onResume starts playback again.
     */
    fun stop() {
        if (mediaPlayer == null) {
            return
        }
        mediaPlayer!!.pause()
        Timber.i("MediaPlayer stopped.")
    }

    fun onStop(activity: Activity) {
        val name = getName(activity)

        if (this.mediaPlayer == null || ignoreSet.contains(name)) {
            return
        }

        if (name == currentActivityName) {
            this.mediaPlayer!!.pause()
            Timber.i("MediaPlayer paused.")
        }
    }

    fun onResume(activity: Activity) {
        val name = getName(activity)

        if (ignoreSet.contains(name)) {
            return
        }

        setCurrentActivityName(activity)

        if (name == currentActivityName) {
            if (mediaPlayer == null) {
                createPlayer(activity.applicationContext, BGM_MAIN)
            }

            this.mediaPlayer!!.start()

            Timber.i("MediaPlayer started.")
        }
    }

    fun onDestroy(activity: Activity) {
        val name = getName(activity)

        if (this.mediaPlayer == null || ignoreSet.contains(name)) {
            return
        }

        if (name == currentActivityName) {
            this.mediaPlayer!!.release()
            this.mediaPlayer = null
            Timber.i("MediaPlayer released.")
        }
    }

    /**
     * With no current name, onStop and onDestroy do nothing until some activity resumes.
     */
    fun clearCurrentActivity() {
        currentActivityName = null
    }
}
