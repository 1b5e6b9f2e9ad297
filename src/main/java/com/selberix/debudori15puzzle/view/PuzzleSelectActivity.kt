/*
 * Lists the puzzles of the category whose id arrives in the intent, showing each row's number,
 * clear and lock state, and, once cleared, its name and a stored thumbnail. Building the list also
 * unlocks the category's first puzzle, and the list is rebuilt when a puzzle started from here
 * returns. Scroll position is saved in onPause and restored in onResume, which runs after
 * onActivityResult, so a rebuild keeps the place. Locked rows only vibrate, cleared rows open the
 * clear screen, and the others open the puzzle.
 */
package com.selberix.debudori15puzzle.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import com.selberix.debudori15puzzle.Debudori15PuzzleApp
import com.selberix.debudori15puzzle.R
import com.selberix.debudori15puzzle.db.Puzzle
import com.selberix.debudori15puzzle.define.RequestCode
import com.selberix.debudori15puzzle.util.Utilities
import java.io.IOException
import timber.log.Timber

class PuzzleSelectActivity : BaseActivity() {

    private var firstVisiblePosition = 0
    /**
     * Holds the pixel offset of the first visible row's top, so a partly scrolled row is restored
     * exactly; with no children the previous value is kept.
     */
    private var topPosition = 0
    private var categoryId = ""

    /**
     * Thumbnails are keyed by puzzle number, and the map outlives list rebuilds, so a thumbnail
     * read once is reused.
     */
    @SuppressLint("UseSparseArrays")
    private val imageCache = HashMap<Int, Bitmap>()

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.puzzle_list)

        categoryId = intent.getStringExtra(INTENT_PARAM_CATEGORY_ID)

        createPuzzleList()
    }

    protected override fun onPause() {
        super.onPause()

        val view = findViewById(R.id.list) as ListView
        firstVisiblePosition = view.firstVisiblePosition
        if (view.childCount > 0) {
            topPosition = view.getChildAt(0).top
        }
    }

    protected override fun onResume() {
        super.onResume()

        val view = findViewById(R.id.list) as ListView
        view.setSelectionFromTop(firstVisiblePosition, topPosition)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only launches made through forwardPuzzle carry this code; the rebuild picks up the clear
        // and unlock changes written by PuzzleActivity.
        if (requestCode == RequestCode.START_PUZZLE.ordinal) {
            Timber.i("Came back from puzzle.")
            createPuzzleList()
        }
    }

    private fun createPuzzleList() {

        val orma = Debudori15PuzzleApp.orma

        // 一番最初の問題をアンロックしておく
        val category = orma.selectFromCategory().idEq(categoryId).get(0)
        if (!category.getPuzzles(orma).isEmpty()) {
            val puzzle = category.getPuzzles(orma)[0]
            // Checking isLocked first skips the database write when the first puzzle is already
            // open, and the loaded object is updated to match.
            if (puzzle.isLocked) {
                orma.updatePuzzle().isLocked(false).idEq(puzzle.id).execute()
                puzzle.isLocked = false
            }
        }

        // リストデータ作成
        val adapter = PuzzleListAdapter(this, R.layout.puzzle_row)
        for (puzzle in category.getPuzzles(orma)) {
            adapter.add(puzzle)
        }

        // リストを更新
        val view = findViewById(R.id.list) as ListView
        view.adapter = adapter
    }

    private inner class PuzzleListAdapter internal constructor(context: Context, private val layout: Int) : ArrayAdapter<Puzzle>(context, layout) {

        private val inflater: LayoutInflater

        init {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        /**
         * Rows are recycled, so the name, icon, lock marker and background are set on every call
         * rather than left over from the previous item.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            var row = convertView

            if (null == row) {
                row = inflater.inflate(layout, null)
            }

            val item = getItem(position)

            // 共通
            Utilities.setText(row!!, R.id.no, "No." + item!!.no)
            Utilities.setVisible(row, R.id.clear_message, item.isClear)

            // ロック画像表示
            if (item.isLocked) {
                Utilities.visible(row, R.id.lock)
            } else {
                Utilities.gone(row, R.id.lock)
            }

            // 最初は名前とサムネが出ないようにする
            Utilities.setText(row, R.id.name, "？？？？？？？？？？")
            // The placeholder name and image are set first and are replaced below only for cleared
            // puzzles.
            val icon = row.findViewById(R.id.icon) as ImageView
            icon.setImageResource(R.drawable.hatena)

            // リプレイできる場合
            if (item.isClear) {
                // 名前
                Utilities.setText(row, R.id.name, item.name)
                // ステップサムネール
                val dir = Utilities.getImagePath(applicationContext)
                val filename = dir + "/" + Utilities.createThumbnailFileName(item)
                var bitmap = imageCache[item.no]
                // On a cache miss the thumbnail file is read; if it is absent, it is created and
                // read again. Only a non-null result is cached, so a failed load is retried on the
                // next bind.
                if (null == bitmap) {
                    try {
                        bitmap = Utilities.readBitmap(filename)
                        if (null == bitmap) {
                            Utilities.createThumbnail(context, item)
                            bitmap = Utilities.readBitmap(filename)
                        }
                        if (null != bitmap) imageCache.put(item.no, bitmap)
                    } catch (e: IOException) {
                        Timber.e(e)
                    }

                }
                if (null != bitmap) {
                    Utilities.setBitmap(row, R.id.icon, bitmap)
                }
            }

            // Lock情報背景を表示
            if (item.isLocked) {
                row.setBackgroundResource(R.drawable.locked_row)
            } else {
                row.setBackgroundResource(R.drawable.unlocked_row)
            }

            row.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(v: View?) {
                    // ロックされている場合はreplayできない
                    if (item.isLocked) {
                        Utilities.vibrate(context, 10)
                        return
                    }
                    // Cleared puzzles go to the clear screen without the just-clear flag, so no
                    // sound plays. The rest start PuzzleActivity for a result so that this list is
                    // rebuilt on return.
                    if (item.isClear) {
                        forwardClear(item)
                    } else {
                        forwardPuzzle(item)
                    }
                }
            })

            return row
        }

        internal fun forwardPuzzle(puzzle: Puzzle) {

            val intent = Intent(this@PuzzleSelectActivity, PuzzleActivity::class.java)
            intent.putExtra(INTENT_PARAM_PUZZLE_ID, puzzle.id)
            startActivityForResult(intent, RequestCode.START_PUZZLE.ordinal)
        }

        internal fun forwardClear(puzzle: Puzzle) {

            val intent = Intent(this@PuzzleSelectActivity, PuzzleClearActivity::class.java)
            intent.putExtra(INTENT_PARAM_PUZZLE_ID, puzzle.id)
            startActivity(intent)
        }
    }
}
