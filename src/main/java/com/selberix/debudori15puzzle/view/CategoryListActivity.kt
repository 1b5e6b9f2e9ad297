/*
 * Shows the puzzle categories stored in the Orma database. onCreate runs in a fixed order:
 * registCategory copies new categories and puzzles from the JSON asset into the database,
 * openNextStage unlocks categories whose predecessor is cleared, the main music player is created,
 * a rating prompt may appear, and createCategoryList builds the adapter from the stored rows.
 * Tapping an unlocked row opens PuzzleSelectActivity for result, and the list is rebuilt when that
 * screen returns. The scroll position is saved in onPause and restored in onResume.
 */
package com.selberix.debudori15puzzle.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView

import com.selberix.debudori15puzzle.Debudori15PuzzleApp
import com.selberix.debudori15puzzle.R
import com.selberix.debudori15puzzle.db.Category
import com.selberix.debudori15puzzle.db.Puzzle
import com.selberix.debudori15puzzle.define.JsonKeys
import com.selberix.debudori15puzzle.define.RequestCode
import com.selberix.debudori15puzzle.util.BgmManager
import com.selberix.debudori15puzzle.util.Settings
import com.selberix.debudori15puzzle.util.Utilities

import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import timber.log.Timber

class CategoryListActivity : BaseActivity() {

    /**
     * Icons are keyed by category id and held on the activity rather than the adapter, so
     * rebuilding the list does not reread each image from assets.
     */
    @SuppressLint("UseSparseArrays")
    private val imageCache = HashMap<String, Bitmap>()

    /** スクロール位置記憶用. */
    private var firstVisiblePosition: Int = 0
    /**
     * Pixel offset of the first visible row's top edge, so that setSelectionFromTop restores the
     * exact scroll and not just the row.
     */
    private var topPosition: Int = 0

    /**
     * The adapter adds to its own items list as well as to the base adapter's storage, and getView
     * reads from items, so entries must go through add.
     */
    private inner class CategoryListAdapter(context: Context, private val layout: Int) : ArrayAdapter<Category>(context, layout) {

        private val items = ArrayList<Category>()

        private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Rows are recycled, so each branch below sets the lock, tint, clear message and
            // background both ways; skipping one would leave a recycled row showing the previous
            // category's state.
            val row = convertView ?: inflater.inflate(layout, null)

            val category = items[position]

            Utilities.setText(row, R.id.name, category.name)
            Utilities.setText(row, R.id.clear_count, category.clearCount!!.toString())
            Utilities.setText(row, R.id.stage_count, category.puzzleCount!!.toString())

            val icon = row.findViewById(R.id.icon) as ImageView
            var bm: Bitmap? = imageCache[category.id]
            if (bm == null) {
                try {
                    // For category id X, the asset read is image/X/X.png. A failed read is only
                    // logged and nothing is cached, so the next getView tries again.
                    val path = "image/" + category.id + "/" + category.id + ".png"
                    bm = Utilities.readBitmapFromAssets(context, path)
                    imageCache.put(category.id!!, bm)
                } catch (e: IOException) {
                    Timber.e(e)
                }

            }
            Utilities.setBitmap(row, R.id.icon, bm!!)

            if (category.isLocked!!) {
                Utilities.visible(row, R.id.lock)
                icon.setColorFilter(ContextCompat.getColor(context, R.color.alpha_light_gray))
            } else {
                Utilities.gone(row, R.id.lock)
                icon.clearColorFilter()
            }

            // A category with zero puzzles and zero clears also counts as cleared.
            val isCleared = category.clearCount == category.puzzleCount
            Utilities.setVisible(row, R.id.clear_message, isCleared)

            if (category.isLocked!!) {
                row.setBackgroundResource(R.drawable.locked_row)
            } else {
                row.setBackgroundResource(R.drawable.unlocked_row)
            }

            row.setOnClickListener(View.OnClickListener {
                // Locked rows only give a short vibration and open nothing.
                if (category.isLocked!!) {
                    Utilities.vibrate(context, 10)
                    return@OnClickListener
                }
                BgmManager.get().clearCurrentActivity()
                val intent = Intent(this@CategoryListActivity, PuzzleSelectActivity::class.java)
                intent.putExtra(INTENT_PARAM_CATEGORY_ID, category.id)
                // Starting for result with SELECT_STAGE is what makes onActivityResult rebuild the
                // list on return.
                startActivityForResult(intent, RequestCode.SELECT_STAGE.ordinal)
            })

            return row
        }

        override fun add(`object`: Category?) {
            super.add(`object`)
            // Mirrors the item into items, which is what getView reads.
            items.add(`object`!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.category_list)

        // Order matters: the rows must be registered before openNextStage reads them, and both
        // steps must run before createCategoryList shows them.
        registCategory()

        openNextStage()

        BgmManager.get().createPlayer(applicationContext, BgmManager.BGM_MAIN)

        recommendEvaluation()

        createCategoryList()
    }

    private fun recommendEvaluation() {
        // The prompt appears only once the play count reaches the stored threshold and no rating
        // has been recorded.
        if (settings!!.getInt(Settings.KEY_PLAY_COUNT)!! < settings!!.getInt(Settings.KEY_NEXT_RECOMMEND_COUNT)!!) {
            return // プレイ回数が条件に達していない
        }
        if (settings!!.getBool(Settings.KEY_ALREADY_EVALUATED)!!) {
            return // 評価済み
        }

        val listener = object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // The threshold moves from its stored value, not from the play count: with a
                // threshold of 20 and 25 plays, choosing later sets it to 30, so the prompt
                // returns once the count reaches 30; declining adds 10000 instead.
                if (which == 0) {
                    // 0: 評価する
                    settings!!.set(Settings.KEY_ALREADY_EVALUATED, true)
                    showGooglePlay()
                } else if (which == 1) {
                    // 1: 後日
                    addNextRecommendCount(10)
                } else if (which == 2) {
                    // 2: 評価しない
                    addNextRecommendCount(10000)
                }
            }
        }
        val choices = arrayOf("評価する", "後で評価する", "評価しない")
        Utilities.spinner(this, "よろしければアプリを評価していただけないでしょうか？", choices, listener)
    }

    private fun addNextRecommendCount(addValue: Int) {
        val nextRecommendCount: Int
        // The value is added only when the sum stays below Integer.MAX_VALUE, for example 5 plus
        // 10 gives 15; otherwise the stored threshold is written back unchanged.
        if (settings!!.getInt(Settings.KEY_NEXT_RECOMMEND_COUNT)!! < Integer.MAX_VALUE - addValue) {
            nextRecommendCount = settings!!.getInt(Settings.KEY_NEXT_RECOMMEND_COUNT)!! + addValue
        } else {
            nextRecommendCount = settings!!.getInt(Settings.KEY_NEXT_RECOMMEND_COUNT)!!
        }
        settings!!.set(Settings.KEY_NEXT_RECOMMEND_COUNT, nextRecommendCount)
    }

    private fun registCategory() {
        val orma = Debudori15PuzzleApp.orma
        // Runs as one synchronous transaction, so all inserts from a launch are committed together
        // before openNextStage reads them.
        orma.transactionSync(Runnable {
            val json = Utilities.readJsonFromAssets(this@CategoryListActivity, Utilities.DIR_JSON + "/" + JsonKeys.CATEGORY_JSON)
            val categories = json.getJSONArray(JsonKeys.CATEGORIES)
            val now = Date()

            val count = categories.length()
            for (i in 0..count - 1) {
                val categoryJson = categories.getJSONObject(i)
                val categoryId = categoryJson.getString(JsonKeys.ID)
                val categoryName = categoryJson.getString(JsonKeys.NAME)

                // Existing ids are skipped entirely: puzzles are inserted only together with a new
                // category, so stored rows keep their lock and clear state across launches.
                val storedCategory = orma.selectFromCategory().idEq(categoryId).getOrNull(0)
                if (storedCategory == null) {
                    val puzzles = categoryJson.getJSONArray(JsonKeys.PUZZLES)
                    // New categories start locked, with no clears and puzzleCount taken from the
                    // length of the JSON array.
                    val category = Category(categoryId, categoryName, puzzles.length(), 0, true, now, now)
                    orma.insertIntoCategory(category)
                    val ps = puzzles.length()
                    for (j in 0..ps - 1) {
                        val puzzleJson = puzzles.getJSONObject(j)
                        val puzzleId = puzzleJson.getString(JsonKeys.ID)
                        val puzzleName = puzzleJson.getString(JsonKeys.NAME)
                        // j + 1 gives the puzzle's 1-based position within its JSON array.
                        val puzzle = Puzzle(puzzleId, category, j + 1, puzzleName, false, true, now, now)
                        orma.insertIntoPuzzle(puzzle)
                    }
                }
            }
        })
    }

    /**
     * 前のカテゴリの最後のパズルがクリア済みなら、次のカテゴリをロック解除する.
     */
    private fun openNextStage() {
        val orma = Debudori15PuzzleApp.orma
        // Ascending id defines the unlock chain. Each category opens once the last puzzle of the
        // one before it is clear; a category with no puzzles passes the previous state on.
        val categories = orma.selectFromCategory().orderByIdAsc()
        // Starts false, so openNextStage never unlocks the first category; createCategoryList
        // unlocks it instead.
        var isPreviousClear = false
        // With categories A, B and C in id order, where A's last puzzle is clear and B's is not,
        // only B is unlocked.
        for (category in categories.toList()) {
            if (isPreviousClear && category.isLocked!!) {
                orma.updateCategory().isLocked(false).idEq(category.id).execute()
            }
            val puzzles = category.getPuzzles(orma)
            if (!puzzles.isEmpty()) isPreviousClear = puzzles[puzzles.count() - 1].isClear!!
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()

        // スクロール位置を記憶
        val list = findViewById(R.id.list) as ListView
        // Read back in onResume; on the first resume both values are 0, so the list starts at the
        // top.
        firstVisiblePosition = list.firstVisiblePosition
        // With no visible children, the previous offset is kept.
        if (list.childCount > 0) {
            topPosition = list.getChildAt(0).top
        }
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onResume() {
        super.onResume()
        val list = findViewById(R.id.list) as ListView
        list.setSelectionFromTop(firstVisiblePosition, topPosition)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * 結果が返ってきたら、リストを再更新.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Android delivers this before onResume, so the new adapter is in place when onResume
        // restores the saved scroll. Results for other codes, such as SETTINGS from the menu, are
        // ignored.
        if (requestCode == RequestCode.SELECT_STAGE.ordinal) {
            Timber.i("Came back from select stage.")
            createCategoryList()
        }
    }

    /**
     * 画面にカテゴリリストを生成する.
     */
    private fun createCategoryList() {
        val orma = Debudori15PuzzleApp.orma
        val categories = orma.selectFromCategory().orderByIdAsc().toList()
        if (!categories.isEmpty()) {
            val category = categories[0]
            // The first category is unlocked on every build, both in the database and in the
            // loaded object, so its row shows as unlocked on this pass.
            if (category.isLocked!!) {
                orma.updateCategory().isLocked(false).idEq(category.id).execute()
                category.isLocked = false
            }
        }

        // A fresh adapter replaces the old one each time; the icons still come from imageCache.
        val categoryAdapter = CategoryListAdapter(this, R.layout.category_row)

        for (category in categories) {
            categoryAdapter.add(category)
        }
        val lv = findViewById(R.id.list) as ListView
        lv.adapter = categoryAdapter
    }
}
