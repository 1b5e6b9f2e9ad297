/*
 * Runs one puzzle. It loads the Puzzle row named by the intent's id extra from the Orma database,
 * hands it and a pop sound to PuzzleView, and counts the play in settings. When doClear is
 * invoked, it records the clear, refreshes the category's clear count, unlocks the next puzzle or
 * category, makes a thumbnail, and then opens PuzzleClearActivity. Both ways of leaving, back
 * press and clear, wait for the ad's close callback when an interstitial is shown, and otherwise
 * proceed at once.
 */
package com.selberix.debudori15puzzle.view

import android.content.Intent
import android.media.SoundPool
import android.os.Bundle
import com.google.android.gms.ads.AdListener
import com.selberix.debudori15puzzle.Debudori15PuzzleApp
import com.selberix.debudori15puzzle.R
import com.selberix.debudori15puzzle.db.Puzzle
import com.selberix.debudori15puzzle.util.Settings
import com.selberix.debudori15puzzle.util.Utilities
import java.io.IOException
import timber.log.Timber

class PuzzleActivity : BaseActivity() {

    private var puzzle : Puzzle? = null
    private var puzzleView : PuzzleView? = null
    private var effectSound : SoundPool? = null

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        try {

            setContentView(R.layout.puzzle)

            val id = intent.getStringExtra(INTENT_PARAM_PUZZLE_ID)
            // Any failure from here on, including an id with no matching row, is caught below,
            // shown as a toast and logged, leaving the screen partly set up.
            puzzle = Debudori15PuzzleApp.orma.selectFromPuzzle().idEq(id).get(0)

            Utilities.setText(this, R.id.name, puzzle!!.category.name)
            Utilities.setText(this, R.id.no, "No." + puzzle!!.no)

            puzzleView = findViewById(R.id.canvas) as PuzzleView?
            puzzleView!!.setActivity(this)
            puzzleView!!.setPuzzle(puzzle!!)

            effectSound = Utilities.createSoundPool(10)
            val effectSoundId = effectSound!!.load(this, R.raw.motion_pop08_1, 1)
            puzzleView!!.setEffect(effectSound!!, effectSoundId)

            // The count stops at Integer.MAX_VALUE - 1 so the increment cannot overflow: a stored
            // MAX_VALUE - 2 becomes MAX_VALUE - 1, which then stays unchanged.
            var playCount = settings!!.getInt(Settings.KEY_PLAY_COUNT)!!
            if (playCount < Integer.MAX_VALUE - 1) playCount++
            settings!!.set(Settings.KEY_PLAY_COUNT, playCount)
            Utilities.setUserProperty(applicationContext, Utilities.USER_PROPERTY_PLAY_COUNT, playCount.toString())

        } catch (e : Exception) {
            Utilities.toast(this, e.message!!)
            Timber.e(e)
        }
    }

    override fun onBackPressed() {

        // showInterstitialAds is only called when the timing check passes; if it reports an ad
        // shown, finish is deferred to onAdClosed, otherwise the activity finishes now.
        if (isAdsShowingTiming() &&
            showInterstitialAds(object : AdListener() {
                override fun onAdClosed() {
                    finish()
                }
            })) {
        }
        else {
            finish()
        }

    }

    public override fun onResume() {
        Timber.i(javaClass.simpleName + " [onResume]")
        super.onResume()
    }

    public override fun onPause() {
        Timber.i(javaClass.simpleName + " [onPause]")
        super.onPause()
    }

    public override fun onDestroy() {
        Timber.i(javaClass.simpleName + " [onDestroy]")
        // The safe call covers an onCreate that failed before the SoundPool was created.
        effectSound?.release()
        super.onDestroy()
    }

    public fun doClear() {

        // The puzzle is marked clear before counting, so the category's count includes it: two
        // earlier clears plus this one store 3, while replaying an already cleared puzzle leaves
        // the count unchanged.
        val orma = Debudori15PuzzleApp.orma

        // クリア
        orma.updatePuzzle().isClear(true).idEq(puzzle!!.id).execute()

        // カテゴリーのクリア総数を更新しておく
        val clearCount = orma.selectFromPuzzle().categoryEq(puzzle!!.category).isClearEq(true).count().toInt()
        orma.updateCategory().clearCount(clearCount).idEq(puzzle!!.category.id).execute()

        // 次の問題を解除
        unlockNextPuzzle()

        // サムネイルを生成する
        try {
            Utilities.createThumbnail(this, puzzle!!)
        } catch (e: IOException) {
            Timber.e(e)
        }

        // クリアしたステージをユーザープロパティに設定
        Utilities.setUserProperty(applicationContext, Utilities.USER_PROPERTY_CLEARED_STAGE, puzzle!!.id)

        if (isAdsShowingTiming() &&
            showInterstitialAds(object : AdListener() {
                override fun onAdClosed() {
                    forwardClearScreen()
                }
            })) {
        }
        else {
            forwardClearScreen()
        }
    }

    private fun forwardClearScreen() {

        // The just-clear flag makes PuzzleClearActivity play its clear sound, and finish keeps
        // this solved board off the back stack.
        val intent = Intent(this, PuzzleClearActivity::class.java)
        intent.putExtra(INTENT_PARAM_PUZZLE_ID, puzzle!!.id)
        intent.putExtra(INTENT_PARAM_IS_JUST_CLEAR, true)
        startActivity(intent)
        finish()
    }

    private fun unlockNextPuzzle() {

        val orma = Debudori15PuzzleApp.orma

        // 次の問題を解除
        var nextFlag = false
        // Walks the category's puzzles in the order getPuzzles returns them; the item right after
        // the current one is unlocked and the method ends.
        for (item in puzzle!!.category.getPuzzles(orma)) {
            if (item.id == puzzle!!.id) {
                nextFlag = true
            } else if (nextFlag) {
                orma.updatePuzzle().isLocked(false).idEq(item.id).execute()
                return
            }
        }

        // 次の問題がなければ次のカテゴリを解除
        nextFlag = false
        // Reached only when the current puzzle is last in its category or not found; the category
        // after the current one by ascending id is unlocked, and after the last category nothing
        // changes.
        for (item in orma.selectFromCategory().orderByIdAsc().toList()) {
            if (item.id == puzzle!!.category.id) {
                nextFlag = true
            } else if (nextFlag) {
                orma.updateCategory().isLocked(false).idEq(item.id).execute()
                return
            }
        }
    }
}
