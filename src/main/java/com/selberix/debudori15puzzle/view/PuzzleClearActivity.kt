/*
 * Shows a cleared puzzle's asset image with play-again and back buttons, reading the puzzle by the
 * intent's id extra. A clear sound plays only when the just-clear extra is true, which
 * PuzzleActivity sets after a solve.
 */
package com.selberix.debudori15puzzle.view

import android.content.Intent
import android.media.SoundPool
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.selberix.debudori15puzzle.Debudori15PuzzleApp
import com.selberix.debudori15puzzle.R
import com.selberix.debudori15puzzle.db.Puzzle
import com.selberix.debudori15puzzle.util.Utilities
import timber.log.Timber

class PuzzleClearActivity : BaseActivity(), View.OnClickListener {

    private var puzzle : Puzzle? = null
    private var clearSound : SoundPool? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {

            setContentView(R.layout.puzzle_clear)

            // パズルの画像をセット
            val id = intent.getStringExtra(INTENT_PARAM_PUZZLE_ID)
            puzzle = Debudori15PuzzleApp.orma.selectFromPuzzle().idEq(id).get(0)
            // The asset path is built from the category and puzzle ids: category c1 and puzzle p3
            // give image/c1/p3.png.
            val image = "image/" + puzzle!!.category.id + "/" + puzzle!!.id + ".png"
            val bitmap = Utilities.readBitmapFromAssets(this, image)
            val icon = findViewById(R.id.icon) as ImageView
            icon.setImageBitmap(bitmap)

            // ボタンのリスナをセット
            Utilities.setOnClickListener(this, R.id.play, this)
            Utilities.setOnClickListener(this, R.id.back, this)

            Timber.i("isJustClear=" + intent.getBooleanExtra(INTENT_PARAM_IS_JUST_CLEAR, false))
            // The flag defaults to false, so opening this screen from the puzzle list stays
            // silent.
            if (intent.getBooleanExtra(INTENT_PARAM_IS_JUST_CLEAR, false)) playClearSound()

        } catch (e : Exception) {
            Utilities.toast(this, e.message!!)
            Timber.e(e)
        }
    }

    private fun playClearSound() {

        Timber.i("[playClearSound]")

        val soundPool = Utilities.createSoundPool(1)
        clearSound = soundPool
        // SoundPool loads asynchronously, so playback starts in this listener, registered before
        // load is called, once the sample is ready. Keeping the pool in clearSound lets onDestroy
        // release it.
        soundPool.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
            override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
                Timber.i("setOnLoadCompleteListener status=" + status)
                soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f)
            }
        })

        // 効果音をロード
        soundPool.load(this, R.raw.nc189907, 1)
    }

    public override fun onDestroy() {
        clearSound?.release()
        super.onDestroy()
    }

    public override fun onClick(v: View) {
        when (v.id) {
            R.id.play -> forwardPuzzle(puzzle!!)
            R.id.back -> {
                // Sending a down and up KEYCODE_BACK pair routes through the normal back-key
                // handling, as a hardware back press would.
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
        }
    }

    private fun forwardPuzzle(puzzle: Puzzle) {

        val intent = Intent(this, PuzzleActivity::class.java)
        intent.putExtra(INTENT_PARAM_PUZZLE_ID, puzzle.id)
        startActivity(intent)
        // Finishing swaps this screen for the new puzzle so that back does not return here.
        finish()
    }
}
