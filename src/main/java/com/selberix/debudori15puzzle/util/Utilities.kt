/*
 * Static helpers used across the app, covering several areas: Japanese-locale date formatting and
 * parsing, AlertDialog builders, file and directory helpers, view access by id, canvas text
 * drawing, asset reading, thumbnail creation, SoundPool setup and analytics user properties. Every
 * member lives in the companion object, so callers write Utilities.x without an instance, and no
 * state is kept between calls beyond constants. The view helpers accept either an Activity or a
 * View as the container and dispatch through getView, which throws for any other type. Thumbnail
 * creation chains four steps: readBitmapFromAssets, scaling onto a fixed square canvas,
 * getImagePath (which creates the folder) and save.
 */
package com.selberix.debudori15puzzle.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Vibrator
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.analytics.FirebaseAnalytics
import com.selberix.debudori15puzzle.db.Puzzle

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.json.JSONObject

import timber.log.Timber

class Utilities {
    companion object {
        const val DIR_JSON = "json"
        /**
         * Name of the folder under filesDir that getImagePath creates and returns.
         */
        const val DIR_IMAGE = "image"
        const val USER_PROPERTY_PLAY_COUNT = "play_count"
        const val USER_PROPERTY_CLEARED_STAGE = "cleared_stage"
        /**
         * Pixel size of every bitmap createThumbnail writes, so thumbnails are always square
         * whatever the source's aspect ratio.
         */
        private const val THUMBNAIL_W = 240
        private const val THUMBNAIL_H = 240

        fun toast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Only null or zero length counts as empty, so a whitespace-only string such as " " is
         * non-empty; join and the text-drawing methods rely on this to skip input.
         */
        fun isEmpty(value: String?): Boolean {
            return null == value || 0 == value.length
        }

        /**
         * Null input gives null instead of throwing. A new formatter is built per call, so no
         * SimpleDateFormat is shared between threads, and output uses the device's default time
         * zone.
         */
        fun toDateString(timeMillis: Long?, format: String): String? {
            if (timeMillis == null) {
                return null
            }
            val sdf = SimpleDateFormat(format, Locale.JAPAN)
            return sdf.format(Date(timeMillis))
        }

        /**
         * For example, 0L in a UTC+9 zone formats as "1970/01/01 09:00".
         */
        fun toYYYYMMDDHHMM(timeMillis: Long?): String? {
            return toDateString(timeMillis, "yyyy/MM/dd HH:mm")
        }

        fun toYYYYMMDD(timeMillis: Long?): String? {
            return toDateString(timeMillis, "yyyy/MM/dd")
        }

        /**
         * Unlike the two formatters above, a null argument throws NullPointerException through !!
         * instead of returning null.
         */
        fun toHHMM(date: Long?): String = SimpleDateFormat("HH:mm", Locale.JAPAN).format(
            Date(date!!)
        )


        fun confirmYesNo(
            context: Context,
            title: String,
            message: String,
            yes: DialogInterface.OnClickListener,
            no: DialogInterface.OnClickListener
        ) {
            // Passes the Japanese yes/no labels as the positive and negative buttons.
            confirmSelect(context, title, message, "はい", "いいえ", yes, no)
        }

        /**
         * label1/event1 become the positive button and label2/event2 the negative one. Because the
         * dialog is cancelable, back or an outside touch closes it without calling either
         * listener. show() returns at once, so the result arrives only through the listeners.
         */
        fun confirmSelect(
            context: Context,
            title: String,
            message: String,
            label1: String,
            label2: String,
            event1: DialogInterface.OnClickListener,
            event2: DialogInterface.OnClickListener
        ) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton(label1, event1)
            builder.setNegativeButton(label2, event2)
            builder.create().show()
        }

        /**
         * The listener receives the index of the tapped entry in items, and the list dialog closes
         * after a tap.
         */
        fun spinner(
            context: Context,
            title: String,
            items: Array<String>,
            event: DialogInterface.OnClickListener
        ) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setItems(items, event)
            builder.setCancelable(true)
            builder.create().show()
        }

        /**
         * Same as the array version, except that the listener's index is a position in the
         * adapter.
         */
        fun spinner(
            context: Context,
            title: String,
            adapter: ListAdapter,
            event: DialogInterface.OnClickListener
        ) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setAdapter(adapter, event)
            builder.setCancelable(true)
            builder.create().show()
        }

        /**
         * Returns null for null input or a ParseException. SimpleDateFormat is lenient by default
         * and parses from the start of the string, so "2020/13/01" with "yyyy/MM/dd" rolls over to
         * January 2021.
         */
        fun toDate(dateString: String?, format: String): Date? {
            if (dateString == null) {
                return null
            }
            val sdf = SimpleDateFormat(format, Locale.JAPAN)
            try {
                return sdf.parse(dateString)
            } catch (e: ParseException) {
                return null
            }
        }

        /**
         * Missing parent folders are created too, but a failed mkdirs is ignored; mkdirs below
         * reports the result instead.
         */
        fun mkdir(path: String) {
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }

        /**
         * The folder is created on every call if missing, and the path has no trailing slash, so
         * callers append "/name".
         */
        fun getImagePath(c: Context): String {
            val path = "${c.filesDir.absolutePath}/$DIR_IMAGE"
            mkdir(path)
            return path
        }

        /**
         * Any existing file is overwritten (no append mode) using the platform default charset.
         * The parent folder must exist, or FileOutputStream throws. use closes the writer even
         * when write throws.
         */
        fun save(path: String, str: String) {
            val file = File(path)
            BufferedWriter(OutputStreamWriter(FileOutputStream(file))).use { bw ->
                bw.write(str)
            }
        }

        /**
         * Always JPEG at quality 100, whatever extension the path has, so any alpha is dropped.
         * The file is overwritten and the return value of compress is ignored.
         */
        fun save(path: String, bitmap: Bitmap) {
            val file = File(path)
            FileOutputStream(file).use { out ->
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    out
                )
            }
        }

        /**
         * 指定したパスの画像を読み込みます。
         * 画像が無い場合はnullを返します。
         *
         * @param path 画像ファイルの絶対パス
         */
        fun readBitmap(path: String): Bitmap? {
            // The existence check avoids decoding a missing file, but decodeFile can still return
            // null for data it cannot decode.
            return when (File(path).exists()) {
                true -> BitmapFactory.decodeFile(path)
                else -> null
            }
        }

        fun mkdirs(path: String): Boolean {
            val file = File(path)
            // Returns true whenever something exists at path, even if it is a regular file rather
            // than a folder.
            return when (file.exists()) {
                true -> true
                else -> file.mkdirs()
            }
        }

        fun hideKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was explicitly forced open.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        /**
         * 空でない要素をセパレータ区切りで連結した文字列を返します。
         *
         * Array<String>.join(",")のようなものです。
         *
         * @param delimiter セパレータ
         * @param strings 連結する文字列
         * @return 空でない要素をセパレータ区切りで連結した文字列
         */
        fun join(delimiter: String, vararg strings: String): String {
            // For example, join(",", "a", "", "b") gives "a,b"; if every element is empty the
            // result is "".
            if (strings.isEmpty()) return ""
            val nonEmptyStrings: MutableList<String> = ArrayList()
            strings.forEach { a: String -> if (!isEmpty(a)) nonEmptyStrings.add(a) }
            val sb = StringBuilder()
            val iterator = nonEmptyStrings.iterator()
            while (iterator.hasNext()) {
                val row = iterator.next()
                sb.append(row)
                // The delimiter goes only between kept elements, never after the last one.
                if (iterator.hasNext()) sb.append(delimiter)
            }
            return sb.toString()
        }

        fun removeDir(path: String) {
            val files = File(path).listFiles()
            // Subfolders are emptied recursively before delete, because File.delete removes only
            // empty folders. The folder at path itself is kept.
            for (file in files) {
                if (file.isDirectory) {
                    removeDir(file.absolutePath)
                    file.delete()
                } else {
                    file.delete()
                }
            }
        }

        /**
         * Does the same container dispatch as getView, but inline; GONE also removes the view's
         * layout space.
         */
        fun gone(container: Any, viewId: Int) {
            if (container is Activity) {
                val view = container.findViewById<View>(viewId)
                view.visibility = View.GONE
            } else if (container is View) {
                val view = container.findViewById<View>(viewId)
                view.visibility = View.GONE
            } else {
                throw RuntimeException(
                    "未対応のViewコンテナが指定されました。" +
                            container.javaClass
                )
            }
        }

        fun visible(container: Any, viewId: Int) {
            val view = getView(container, viewId)
            view.visibility = View.VISIBLE
        }

        fun isCheckOn(container: Any, viewId: Int): Boolean {
            val view = getView(container, viewId)
            // Throws ClassCastException if the id is not a CheckBox.
            return (view as CheckBox).isChecked
        }

        fun getText(container: Any, viewId: Int): String {
            return getText(getView(container, viewId))
        }

        /**
         * The EditText test comes first, but both branches act the same. trim drops every
         * character up to ' ' (controls and ASCII space) at each end, so "  12 " becomes "12",
         * while full-width spaces stay. Other view types throw.
         */
        private fun getText(view: View): String {
            if (view is EditText) {
                val value = view.text
                return value.toString().trim { it <= ' ' }
            } else if (view is TextView) {
                val value = view.text
                return value.toString().trim { it <= ' ' }
            }
            throw RuntimeException(
                "未対応のViewが指定されました。" +
                        view.javaClass
            )
        }

        fun setText(container: Any, viewId: Int, text: String) {
            setText(getView(container, viewId), text)
        }

        fun setTextColor(container: Any, viewId: Int, color: Int) {
            val view = getView(container, viewId)
            (view as TextView).setTextColor(color)
        }

        private fun setText(view: View, text: String) {
            // In Kotlin, EditText.text is typed Editable, so a String goes through setText instead
            // of property assignment.
            if (view is EditText) {
                view.setText(text)
            } else if (view is TextView) {
                view.text = text
            } else {
                throw RuntimeException(
                    "未対応のViewが指定されました。" +
                            view.javaClass
                )
            }
        }

        fun getVersionName(context: Context): String {
            val packageManager = context.packageManager
            // If the package lookup fails, the exception is logged and "" is returned.
            try {
                val packageInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
                return packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.e(e)
            }
            return ""
        }

        /**
         * false hides with GONE, not INVISIBLE.
         */
        fun setVisible(container: Any, viewId: Int, isVisible: Boolean) {
            if (isVisible) {
                visible(container, viewId)
            } else {
                gone(container, viewId)
            }
        }

        /**
         * Central lookup for the helpers above. findViewById searches an Activity's content or a
         * View's own subtree, so the id must exist in that container.
         */
        private fun getView(container: Any, viewId: Int): View {
            return when (container) {
                is Activity -> container.findViewById(viewId)
                is View -> container.findViewById(viewId)
                else -> {
                    throw RuntimeException(
                        "未対応のViewコンテナが指定されました。" +
                                container.javaClass
                    )
                }
            }
        }

        fun setOnClickListener(container: Any, viewId: Int, listener: View.OnClickListener) {
            val view = getView(container, viewId)
            view.setOnClickListener(listener)
        }

        fun setOnItemClickListener(
            container: Any,
            viewId: Int,
            listener: AdapterView.OnItemClickListener
        ) {
            // Only AbsListView subclasses such as ListView or GridView are accepted; others fail
            // the cast.
            val view = getView(container, viewId)
            (view as AbsListView).onItemClickListener = listener
        }

        fun createUUID(): String {
            // A random version-4 UUID in its 36-character hyphenated form.
            return UUID.randomUUID().toString()
        }

        /**
         * The OK button only dismisses; no result is returned to the caller.
         */
        fun alert(context: Context, title: String, message: String) {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    "OK"
                ) { di, _ -> di.dismiss() }
                .create()
                .show()
        }

        /**
         * Null is a no-op, and an IOException is logged, not rethrown, so it can be called from
         * finally blocks as readJsonFromAssets does.
         */
        fun close(input: InputStream?) {
            if (null == input) {
                return
            }
            try {
                input.close()
            } catch (e: IOException) {
                Timber.e(e)
            }
        }

        fun close(output: OutputStream?) {
            if (null == output) {
                return
            }
            try {
                output.close()
            } catch (e: IOException) {
                Timber.e(e)
            }
        }


        /**
         * path is relative to the assets root; open throws IOException if the asset is missing,
         * and use closes the stream after decoding.
         */
        fun readBitmapFromAssets(context: Context, path: String): Bitmap {
            val resources = context.resources
            val assetManager = resources.assets
            val `is` = assetManager.open(path)
            return `is`.use { BitmapFactory.decodeStream(it) }
        }

        fun getAssetsList(context: Context, path: String): Array<String> {
            val resources = context.resources
            val assetManager = resources.assets
            // Returns entry names directly under path, not full paths; !! throws if list returns
            // null.
            return assetManager.list(path)!!
        }

        fun setBitmap(container: Any, viewId: Int, bitmap: Bitmap) {
            val view = getView(container, viewId)
            // Views that are not ImageViews are silently ignored, unlike setTextColor, which
            // throws.
            if (view is ImageView) {
                view.setImageBitmap(bitmap)
            }
        }

        /**
         * 指定したsp値をDisplayMetricsに基づいてPx値に変換します。
         * @param c Context
         * @param size 変換したいsp値
         */
        fun toDrawSizeFromSP(c: Context, size: Float): Float {
            // sp is scaled by the display density and the user's font scale; at density 2 and font
            // scale 1, 12sp becomes 24px.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                size,
                c.resources.displayMetrics
            )
        }

        /**
         * At density 3, 10dp becomes 30px, kept as a Float.
         */
        fun toDrawSizeFromDIP(c: Context, size: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size,
                c.resources.displayMetrics
            )
        }

        fun drawTextCenter(
            str: String,
            c: Context,
            canvas: Canvas,
            paint: Paint,
            color: Int,
            textSizeSp: Float,
            rect: Rect,
            textRect: Rect
        ) {
            if (isEmpty(str)) {
                return
            }
            // paint's textSize and color stay changed for the caller, and textRect is caller-owned
            // scratch that gets overwritten.
            paint.textSize = toDrawSizeFromSP(c, textSizeSp)
            val w = paint.measureText(str)
            paint.getTextBounds(str, 0, str.length, textRect)
            paint.color = color
            // x equals rect.left + (width - w)/2, centring by advance width. y is the baseline,
            // and the Int division runs before toFloat. For a 100x50 rect at the origin with w=40
            // and a bounds height of 20, x = 100 - 140/2 = 30 and y = 50 - 30/2 = 35.
            canvas.drawText(
                str,
                rect.right - (rect.width() + w) / 2,
                (rect.bottom - (rect.height() - textRect.height()) / 2).toFloat(),
                paint
            )
        }

        fun drawText(
            str: String,
            dstTextRect: RectF,
            c: Context,
            canvas: Canvas,
            paint: Paint,
            borderColor: Int,
            color: Int,
            textSizeSp: Float,
            textRect: Rect
        ) {
            val x = dstTextRect.left
            val y = dstTextRect.top
            if (isEmpty(str)) {
                return
            }
            // Draws outlined text: a 10px stroke in borderColor, then a fill on top, so only the
            // outer half of the stroke stays visible; reversing the order would cover the fill.
            // Style and stroke width are reset, but color and textSize stay changed.
            paint.textSize = toDrawSizeFromSP(c, textSizeSp)
            paint.getTextBounds(str, 0, str.length, textRect)
            val drawX = x + (dstTextRect.width() - textRect.width()) / 2
            // The baseline sits at the bottom of the vertically centred bounds box. For a 200x100
            // box at the origin and 80x30 bounds, drawX = 60 and drawY = 35 + 30 = 65.
            val drawY = y + (dstTextRect.height() - textRect.height()) / 2 + textRect.height()
            paint.strokeWidth = 10f
            paint.style = Paint.Style.STROKE
            paint.color = borderColor
            canvas.drawText(str, drawX, drawY, paint)
            paint.strokeWidth = 0f
            paint.style = Paint.Style.FILL
            paint.color = color
            canvas.drawText(str, drawX, drawY, paint)
        }

        fun calcTextColor(bgColor: Int): Int {
            val color = FloatArray(3)
            Color.colorToHSV(bgColor, color)
            // Only the HSV value (brightest RGB channel / 255) is checked. 0xFF404040 has V ≈ 0.25
            // and gets white, and pure red has V = 1 and gets black.
            return if (color[2] < .5) Color.WHITE else Color.BLACK
        }

        fun drawLine(
            canvas: Canvas,
            paint: Paint,
            startX: Float,
            startY: Float,
            stopX: Float,
            stopY: Float,
            color: Int
        ) {
            // The paint's color stays changed after the call.
            paint.color = color
            canvas.drawLine(startX, startY, stopX, stopY, paint)
        }

        fun vibrate(context: Context, mSec: Int) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Duration is in milliseconds.
            vibrator.vibrate(mSec.toLong())
        }

        fun sleep(msec: Int) {
            try {
                // Blocks the calling thread. Any exception, interruption included, ends the wait
                // early and is only logged.
                Thread.sleep(msec.toLong())
            } catch (e: Exception) {
                Timber.e(e)
            }
        }


        fun DPtoPX(context: Context, dp: Int): Int {
            val scale = context.resources.displayMetrics.density
            // Truncates toward zero: at density 1.5, 3dp gives 4.5, which becomes 4.
            // toDrawSizeFromDIP keeps the fraction.
            return (dp * scale).toInt()
        }

        fun readJsonFromAssets(context: Context, path: String): JSONObject {
            val resources = context.resources
            val assetManager = resources.assets
            val `is` = assetManager.open(path)
            try {
                // The buffer size comes from available(), and the bytes are decoded with the
                // platform default charset. Malformed JSON throws JSONException, while finally
                // still closes the stream.
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                return JSONObject(String(buffer, Charset.defaultCharset()))
            } finally {
                close(`is`)
            }
        }

        /**
         * サムネイルのファイル名を作成します。
         *
         * @param puzzle 問題データ
         * @return 作成したサムネイルのファイル名
         */
        fun createThumbnailFileName(puzzle: Puzzle): String {
            // Gives "<category id>_<puzzle id>" with no extension, e.g. "3_12". createThumbnail
            // saves a JPEG under this name, so any reader must build the same name.
            return "${puzzle.category.id}_${puzzle.id}"
        }

        /**
         * 問題画像のサムネイルを作成して保存します。
         */
        fun createThumbnail(context: Context, puzzle: Puzzle) {
            // Thumbnails are built from the bundled asset image/<category id>/<puzzle id>.png.
            // Opening it throws IOException when it is absent.
            val imagePath = "image/${puzzle.category.id}/${puzzle.id}.png"
            val bitmap: Bitmap = readBitmapFromAssets(context, imagePath)
            val w = THUMBNAIL_W.toFloat()
            val h = THUMBNAIL_H.toFloat()
            // The smaller of the two scales is used, so the whole image fits. A 480x360 source
            // gives 0.5 and 0.667, so 0.5 is used and the result is 240x180.
            var scaleX: Float = w / bitmap.width
            val scaleY: Float = h / bitmap.height
            if (scaleX > scaleY) {
                scaleX = scaleY
            }
            val scaledWidth = (bitmap.width * scaleX).toInt()
            val scaledHeight = (bitmap.height * scaleX).toInt()
            val dstBitmap = Bitmap.createBitmap(THUMBNAIL_W, THUMBNAIL_H, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(dstBitmap)
            val paint = Paint()
            // White fills the area the scaled image does not cover.
            paint.color = Color.WHITE
            canvas.drawRect(0f, 0f, w, h, paint)
            val srcRect = Rect(0, 0, bitmap.width, bitmap.height)
            // 横は中央、縦は下端に寄せて描画する
            val dstRect = Rect(
                (THUMBNAIL_W - scaledWidth) / 2,
                (THUMBNAIL_H - scaledHeight),
                scaledWidth + (THUMBNAIL_W - scaledWidth) / 2,
                scaledHeight + (THUMBNAIL_H - scaledHeight)
            )
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
            // getImagePath creates the folder first, which save needs because it does not create
            // parents.
            val path = "${getImagePath(context)}/${createThumbnailFileName(puzzle)}"
            save(path, dstBitmap)
            // Neither bitmap leaves this method, so both are recycled right after saving to free
            // their pixel memory.
            bitmap.recycle()
            dstBitmap.recycle()
        }

        /**
         * SoundPoolを生成します。
         */
        @SuppressLint("NewApi")
        fun createSoundPool(maxStreams: Int): SoundPool {
            // Below API 21 the older constructor with STREAM_MUSIC is used. From 21 the Builder is
            // used with media usage and music content type; the runtime check is what makes the
            // NewApi suppression hold.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0)
            } else {
                val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                return SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(maxStreams)
                    .build()
            }
        }

        fun setUserProperty(context: Context, key: String, value: String) {
            // getInstance is called on each use and sets the property for the current app user.
            FirebaseAnalytics.getInstance(context).setUserProperty(key, value)
        }
    }

}
