/*
 * Draws a 4x4 sliding puzzle cut from an asset image and moves its tiles in response to touches.
 * setPuzzle fills puzzleData with values 0..15 in row-major order, shuffles it by walking the
 * blank value 15, loads the bitmap and requests a redraw. onDraw then fits the board into the view
 * and draws each cell from the tile value stored there. onTouch stores the touched tile in
 * selectedImageIndex and the drag origin and pointer in baseX/baseY and mouseX/mouseY, which
 * onDraw reads to show the tile sliding. Depending on the slide setting, a tile swaps with the
 * blank at touch-down or at release, and each release checks for a solved board.
 */
package com.selberix.debudori15puzzle.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.media.SoundPool
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.selberix.debudori15puzzle.R
import com.selberix.debudori15puzzle.db.Puzzle
import com.selberix.debudori15puzzle.util.Settings
import com.selberix.debudori15puzzle.util.Utilities
import org.json.JSONException
import timber.log.Timber
import java.io.IOException
import java.util.Random

class PuzzleView : View , View.OnTouchListener {
  companion object {
    const val TEXT_SIZE_SP = 20.0f
    const val IMAGE_COL = 4
    const val IMAGE_ROW = 4
    /**
     * Value of the blank cell. The board is solved when the blank sits bottom-right and every
     * other value matches its row-major position.
     */
    const val IMAGE_LAST_INDEX : Int = (IMAGE_COL * IMAGE_ROW) - 1
    /**
     * Number of shuffle steps; steps that leave the blank in place still count.
     */
    const val SHUFFLE_COUNT = 1000
  }

  constructor(context: Context?) : super(context) {
    init()
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    init()
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init()
  }

  /**
   * Called by every constructor; registers the view as its own touch listener so onTouch receives
   * its events.
   */
  private fun init() {
    setOnTouchListener(this)
    settings = Settings(context)
    numberColor = ContextCompat.getColor(context, R.color.colorAccent)
    numberBorderColor = Color.WHITE
    numberBgColor = Color.WHITE
  }

  fun setActivity(activity: PuzzleActivity) {
    this.activity = activity
  }

  @Throws(JSONException::class, IOException::class)
  fun setPuzzle(puzzle: Puzzle) {
    // Row-major fill: cell [row][col] holds row*4+col, the solved state, with the blank 15 at the
    // bottom-right.
    puzzleData = Array(IMAGE_COL){ IntArray(IMAGE_ROW) }
    var puzzleIndex = 0
    for (i : Int in 0..IMAGE_ROW-1) {
      for (j : Int in 0..IMAGE_COL-1) {
        puzzleData!![i][j] = puzzleIndex++
      }
    }

    // シャッフルする
    var blankIndexX : Int = IMAGE_COL - 1
    var blankIndexY : Int = IMAGE_ROW - 1
    var i = 0
    // Shuffles by walking the blank: each step swaps it with a neighbour, so the result stays
    // reachable from the solved board by legal moves.
    while (i < SHUFFLE_COUNT) {
      // nextInt(3) gives 0..2, so rand - 1 is an offset of -1, 0 or +1 along the axis picked by
      // dir.
      val rand : Int = RANDOM.nextInt(IMAGE_COL - 1)
      val dir : Int = RANDOM.nextInt(2)
      var tx = blankIndexX
      var ty = blankIndexY
      if (dir == 0) {
        tx += rand - 1 // マイナスを含める
      } else {
        ty += rand - 1 // マイナスを含める
      }
      // Clamping keeps the target on the board. Example: blank at col 3 with offset +1 gives tx 4,
      // clamped to 3, which equals the blank's cell and is skipped below.
      tx = Math.max(Math.min(tx, IMAGE_COL-1), 0)
      ty = Math.max(Math.min(ty, IMAGE_ROW-1), 0)

      // 同じ位置は無視する
      if (blankIndexX == tx && blankIndexY == ty) {
        ++i
        continue
      }

      val temp:Int = puzzleData!![blankIndexY][blankIndexX];
      puzzleData!![blankIndexY][blankIndexX] = puzzleData!![ty][tx]
      puzzleData!![ty][tx] = temp
      blankIndexX = tx
      blankIndexY = ty
      ++i
    }

    val path = "image/${puzzle.category.id}/${puzzle.id}.png"
    bitmap = Utilities.readBitmapFromAssets(context, path)

    //　再描画
    postInvalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Nothing is drawn until setPuzzle has supplied both the layout and the image.
    if (null == puzzleData || null == bitmap) {
      return
    }

    // 書式の更新
    calcCanvasSize(canvas)
    paint.style = Paint.Style.FILL_AND_STROKE
    paint.isAntiAlias = true
    paint.textSize = Utilities.toDrawSizeFromSP(context, TEXT_SIZE_SP)

    // 描画順番 大きい番号から順に描画する
    for (i in IMAGE_LAST_INDEX downTo 0) {
      // The blank is drawn first, so a selected tile slid into the blank cell is painted over it.
      // toColRow cannot return null here because setPuzzle places every value 0..15.
      val point = toColRow(i)!!
      drawImage(canvas, point.x, point.y)
    }
  }

  /**
   * Fitted board size and top-left offset in view pixels, set by calcCanvasSize and read by
   * setDstRect for both drawing and hit testing.
   */
  private var canvasWidth : Float = 0.0f
  private var canvasHeight : Float = 0.0f
  private var canvasLeft : Float = 0.0f
  private var canvasTop : Float = 0.0f

  private fun calcCanvasSize(canvas: Canvas) {
    // 描画領域に画像をアスペクトを維持したまま収まるようにする
    var imageWidth =  bitmap!!.width.toFloat()
    var imageHeight =  bitmap!!.height.toFloat()
    var canvasWidth = canvas.width.toFloat()
    var canvasHeight = canvas.height.toFloat()

    // The smaller ratio keeps the whole image inside the view. Example: a 400x400 bitmap in a
    // 1080x1500 view gives ratio 2.7, a 1080x1080 board, left 0 and top 210.
    val ratio : Float = Math.min(canvasWidth / imageWidth, canvasHeight / imageHeight)
    canvasWidth = imageWidth * ratio
    canvasHeight = imageHeight * ratio

    // 中央に配置
    this.canvasWidth = canvasWidth
    this.canvasHeight = canvasHeight
    this.canvasLeft = (canvas.width - this.canvasWidth) / 2.0f
    this.canvasTop = (canvas.height - this.canvasHeight) / 2.0f
  }

  /**
   * Reused across draws; dstRect also keeps the last drawn tile's rect, whose size getDX, getDY
   * and changePositionBySlide use as the tile size.
   */
  private val srcRect = Rect()
  private val dstRect = RectF()
  private val dstTextRect = RectF()
  private val textRect = Rect()
  private val paint = Paint()
  private fun drawImage(canvas: Canvas, col: Int, row: Int) {
    val imageIndex = puzzleData!![row][col]
    setSrcRect(srcRect, imageIndex)
    setDstRect(dstRect, dstTextRect, col, row)

    // 選択状態なら移動する
    if (imageIndex == selectedImageIndex) {
      paint.color = Color.DKGRAY
      canvas.drawRect(dstRect, paint)
      addMovedXY(dstRect, imageIndex)
    }

    // タイル間に隙間をあける
    dstRect.right -= 1.0f
    dstRect.bottom -= 1.0f

    if (IMAGE_LAST_INDEX == imageIndex) {
      // 一番後ろは空白（枠だけの表示）
      paint.color = Color.DKGRAY
      canvas.drawRect(dstRect, paint)
    } else {
      paint.color = Color.WHITE
      canvas.drawRect(dstRect, paint)

      // 画像を書く
      canvas.drawBitmap(bitmap!!, srcRect, dstRect, paint)

      // 番号の背景を左上に塗る
      paint.color = numberBgColor
      canvas.drawRect(dstTextRect, paint)

      // 番号を左上に書く
      Utilities.drawText((imageIndex+1).toString(), dstTextRect, context, canvas, paint, numberBorderColor, numberColor, TEXT_SIZE_SP, textRect)

      // 線を引く 上と左を薄く、下と右を濃く
      Utilities.drawLine(canvas, paint, dstRect.left, dstRect.top, dstRect.right, dstRect.top, Color.GRAY)
      Utilities.drawLine(canvas, paint, dstRect.left, dstRect.top, dstRect.left, dstRect.bottom, Color.GRAY)
      Utilities.drawLine(canvas, paint, dstRect.left, dstRect.bottom, dstRect.right, dstRect.bottom, Color.BLACK)
      Utilities.drawLine(canvas, paint, dstRect.right, dstRect.bottom, dstRect.right, dstRect.top, Color.BLACK)
    }
  }

  /**
   * Offsets the tile only along an axis where the blank is its neighbour and only when the drag
   * points that way. Example: tile at col 1, blank at col 2: a +30 px drag shifts it 30 px right,
   * -30 px leaves it in place.
   */
  private fun addMovedXY(rect:RectF, imageIndex: Int) {
    val dx = getDX()
    val dy = getDY()

    val point = toColRow(imageIndex)!!
    val bx = point.x
    val by = point.y
    var x = 0.0f
    var y = 0.0f
    if (isLastIndex(bx+1, by+0) && 0 < dx) x = dx
    if (isLastIndex(bx-1, by+0) && 0 > dx) x = dx
    if (isLastIndex(bx+0, by+1) && 0 < dy) y = dy
    if (isLastIndex(bx+0, by-1) && 0 > dy) y = dy
    rect.offset(x, y)
  }

  /**
   * Horizontal drag distance clamped to one tile width; returns 0 once a release has set base and
   * mouse to the same -1.
   */
  private fun getDX(): Float {
    var dx = mouseX - baseX
    if (0.0f < dx) dx = Math.min(dx, dstRect.width())
    if (0.0f > dx) dx = Math.max(dx, -1.0f * dstRect.width())
    return dx
  }

  private fun getDY(): Float {
    var dy = mouseY - baseY
    if (0.0f < dy) dy = Math.min(dy, dstRect.height())
    if (0.0f > dy) dy = Math.max(dy, -1.0f * dstRect.height())
    return dy
  }

  /**
   * Off-board coordinates return false, so callers can test all four sides of an edge tile without
   * their own bounds checks.
   */
  private fun isLastIndex(x: Int, y: Int) : Boolean {
    if (x < 0 || IMAGE_COL <= x) return false
    if (y < 0 || IMAGE_ROW <= y) return false
    if (IMAGE_LAST_INDEX == puzzleData!![y][x]) return true
    return false
  }

  /**
   * Example: value 6 on a 400x400 image gives column 2, row 1 and rect (200, 100, 300, 200).
   */
  private fun setSrcRect(rect: Rect, imageIndex: Int) {
    val w = bitmap!!.width.toFloat() / IMAGE_COL
    val h = bitmap!!.height.toFloat() / IMAGE_ROW
    val x = toImageX(imageIndex) * w
    val y = toImageY(imageIndex) * h
    rect.set(x.toInt(), y.toInt(), (x + w).toInt(), (y + h).toInt())
  }

  private fun setDstRect(rect: RectF, dstNumberRect:RectF, col: Int, row: Int) {
    // 0基準で描画 左上のパディングだけ先に足すようにする
    val w = this.canvasWidth / IMAGE_COL
    val h = this.canvasHeight / IMAGE_ROW
    val x = col * w + this.canvasLeft
    val y = row * h + this.canvasTop
    rect.set(x, y, x + w, y + h)
    // The number box covers the top-left third of the cell in each direction.
    dstNumberRect.set(x, y, x + w / 3.0f, y + h / 3.0f)
  }

  private fun toImageX(imageIndex : Int): Int {
    return imageIndex % IMAGE_COL
  }

  private fun toImageY(imageIndex : Int): Int {
    return imageIndex / IMAGE_COL
  }

  private val RANDOM = Random()
  private var activity: PuzzleActivity? = null
  private var puzzleData: Array<IntArray>? = null
  private var bitmap: Bitmap? = null;
  private var settings: Settings? = null
  private var effectSound: SoundPool? = null
  private var effectSoundId: Int = 0
  private var numberColor : Int = Color.DKGRAY
  private var numberBorderColor : Int = Color.DKGRAY
  private var numberBgColor : Int = Color.WHITE
  private var selectedImageIndex = -1

  // ドラッグ中の画像移動の仕様で使う
  private var baseX = -1.0f
  private var baseY = -1.0f
  private var mouseX = -1.0f
  private var mouseY = -1.0f

  fun isPuzzleClear(): Boolean {
    var count = 0
    for (i : Int in 0..IMAGE_ROW-1) {
      for (j : Int in 0..IMAGE_COL-1) {
        if (puzzleData!![i][j] != count++) return false
      }
    }
    return true
  }

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    val x = event.x
    val y = event.y
    // Touches on a tile not next to the blank leave selection at -1, so the release swaps nothing.
    if (event.action == MotionEvent.ACTION_DOWN) {
      Timber.i("onTouch DOWN")
      if (canMove(x,y)) {
        baseX = x
        mouseX = x
        baseY = y
        mouseY = y
        selectedImageIndex = findImageIndex(x, y)

        // KEY_MOVE_SLIDE false means tap mode: the swap happens here at touch-down; in slide mode
        // it waits for release.
        val moveMethod = settings!!.getBool(Settings.KEY_MOVE_SLIDE)!!
        if (!moveMethod) {
          changePositionByTap()
        }

        postInvalidate()
      }
    } else if (event.action == MotionEvent.ACTION_MOVE) {
      val moveMethod = settings!!.getBool(Settings.KEY_MOVE_SLIDE)!!
      if(!moveMethod) return true

      mouseX = x
      mouseY = y
      postInvalidate()
    } else if (event.action == MotionEvent.ACTION_UP) {
      Timber.i("onTouch UP")
      if (-1 != selectedImageIndex) {
        changePositionBySlide()
      }
      // Base and mouse made equal so getDX and getDY return 0 and no tile is drawn offset.
      selectedImageIndex = -1
      mouseX = -1.0f
      baseX = mouseX
      mouseY = -1.0f
      baseY = mouseY
      invalidate()

      // Checked on every release, even when nothing moved; setActivity must have been called
      // before.
      if (isPuzzleClear()) {
        activity!!.doClear()
      }
    }

    return true;
  }

  private fun canMove(x: Float, y: Float): Boolean {
    val selectedIndex = findImageIndex(x, y)
    if (-1 == selectedIndex) return false

    val point = toColRow(selectedIndex)
    val bx = point!!.x
    val by = point.y
    if (isLastIndex(bx+1, by+0)) return true
    if (isLastIndex(bx-1, by+0)) return true
    if (isLastIndex(bx+0, by+1)) return true
    if (isLastIndex(bx+0, by-1)) return true
    return false
  }

  /**
   * Linear search for the cell holding a tile value; null only if the value is absent.
   */
  private fun toColRow(imageIndex: Int) : Point? {
    for (i : Int in 0..IMAGE_ROW-1) {
      for (j : Int in 0..IMAGE_COL-1) {
        if (puzzleData!![i][j] == imageIndex) {
          return Point(j, i)
        }
      }
    }
    return null
  }

  private fun findImageIndex(x: Float, y: Float) : Int {
    // 単純に画像の座標からヒットテストさせる
    var rect = RectF()
    for (i : Int in 0..IMAGE_ROW-1) {
      for (j : Int in 0..IMAGE_COL-1) {
        setDstRect(rect, dstTextRect, j, i)
        // Bounds are inclusive, so a point on a shared edge hits the first cell in row-major
        // order.
        if (rect.left <= x && x <= rect.right) {
          if (rect.top <= y && y <= rect.bottom) {
            return puzzleData!![i][j]
          }
        }
      }
    }
    return -1
  }

  private fun changePositionBySlide() {
    val moveMethod = settings!!.getBool(Settings.KEY_MOVE_SLIDE)!!
    if(!moveMethod) return

    var dx = getDX()
    var dy = getDY()
    val point = toColRow(selectedImageIndex)!!
    var bx = point.x
    var by = point.y
    // 空白へ向かう方向の移動量だけを残す
    var movedX = 0.0f
    var movedY = 0.0f
    // Keeps dx or dy only when it points at the blank next to the tile. Otherwise it falls back to
    // 0 and bx/by stay on the tile itself, so nothing moves and no sound plays.
    if (isLastIndex(point.x+1, point.y+0) && 0 < dx) {
      bx++
      movedX = dx
    }
    if (isLastIndex(point.x-1, point.y+0) && 0 > dx) bx--
    else dx = movedX
    if (isLastIndex(point.x+0, point.y+1) && 0 < dy) {
      by++
      movedY = dy
    }
    if (isLastIndex(point.x+0, point.y-1) && 0 > dy) by--
    else dy = movedY

    // 移動範囲でないなら動かさない
    if (0.0f < Math.abs(dx) && Math.abs(dx) < dstRect.width() / 2) return
    if (0.0f < Math.abs(dy) && Math.abs(dy) < dstRect.height() / 2) return
    if (bx == point.x && by == point.y) return

    // 音を鳴らす
    val soundEffect = settings!!.getBool(Settings.KEY_SOUND)!!
    if (soundEffect) {
      // setEffect must have been called before any move with sound on.
      effectSound!!.play(effectSoundId, 0.5f, 0.5f, 0, 0, 1.0f);
    }
    val temp = puzzleData!![by][bx]
    puzzleData!![by][bx] = puzzleData!![point.y][point.x]
    puzzleData!![point.y][point.x] = temp
  }

  /**
   * Tap mode: moves the selected tile into the blank, which canMove confirmed is next to it at
   * touch-down.
   */
  private fun changePositionByTap() {
    val point = toColRow(selectedImageIndex)
    var bx = point!!.x
    var by = point.y
    if (isLastIndex(bx+1, by+0)) bx++
    if (isLastIndex(bx-1, by+0)) bx--
    if (isLastIndex(bx+0, by+1)) by++
    if (isLastIndex(bx+0, by-1)) by--

    // 音を鳴らす
    val soundEffect = settings!!.getBool(Settings.KEY_SOUND)!!
    if (soundEffect) {
      effectSound!!.play(effectSoundId, 0.5f, 0.5f, 0, 0, 1.0f);
    }
    val temp = puzzleData!![by][bx]
    puzzleData!![by][bx] = puzzleData!![point.y][point.x]
    puzzleData!![point.y][point.x] = temp
  }

  /**
   * Sound pool and sample id played on each move when the sound setting is on.
   */
  fun setEffect(effect:SoundPool, effectSoundId:Int) {
    effectSound = effect
    this.effectSoundId = effectSoundId
  }
}
