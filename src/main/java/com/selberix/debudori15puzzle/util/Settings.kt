/*
 * Typed wrapper over the default SharedPreferences. init writes default values only for keys that
 * are still absent, so the user's choices survive later launches. Each setter commits
 * synchronously and throws when the commit fails. Ints are stored as strings and parsed back by
 * getInt.
 */
package com.selberix.debudori15puzzle.util

import android.content.Context
import android.support.v7.preference.PreferenceManager

class Settings(private val context: Context) {

    fun init() {
        setBoolIfNull(KEY_BGM, true)
        setBoolIfNull(KEY_SOUND, true)
        setBoolIfNull(KEY_MOVE_SLIDE, false)
        setIntIfNull(KEY_PLAY_COUNT, 0)
        // The play count starts at 0 and the next recommendation threshold at 10; KEY_VERSION gets
        // no default here.
        setIntIfNull(KEY_NEXT_RECOMMEND_COUNT, 10)
        setBoolIfNull(KEY_ALREADY_EVALUATED, false)
    }

    /**
     * getInt reads the key as a string, so this presence check goes through the same string
     * storage that the int setter writes.
     */
    private fun setIntIfNull(key: String, value: Int) {
        if (this.getInt(key) != null) {
            return
        }

        this.set(key, value)
    }

    private fun setBoolIfNull(key: String, value: Boolean) {
        if (this.getBool(key) != null) {
            return
        }

        this.set(key, value)
    }

    operator fun set(key: String, value: String) {
        val editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit()
        editor.putString(key, value)

        if (!editor.commit()) {
            throw RuntimeException("key=[" + key + "]の設定に失敗しました。value=[" + value + "]")
        }
    }

    operator fun set(key: String, value: Boolean) {
        val editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit()
        editor.putBoolean(key, value)

        if (!editor.commit()) {
            throw RuntimeException("key=[" + key + "]の設定に失敗しました。value=[" + value + "]")
        }
    }

    operator fun set(key: String, value: Int) {
        val editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit()
        editor.putString(key, value.toString())

        if (!editor.commit()) {
            throw RuntimeException("key=[" + key + "]の設定に失敗しました。value=[" + value + "]")
        }
    }

    fun getString(key: String): String? {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getString(key, null)
    }

    /**
     * Returns null when the key is absent; a stored string that isn't a decimal integer makes
     * parseInt throw NumberFormatException.
     */
    fun getInt(key: String): Int? {
        val value: String = getString(key) ?: return null

        return java.lang.Integer.parseInt(value)
    }

    /**
     * The contains check separates an absent key (null) from a stored value, so the default true
     * passed to getBoolean is never returned for a missing key.
     */
    fun getBool(key: String): Boolean? {
        val pref = PreferenceManager.getDefaultSharedPreferences(this.context)
        return if (!pref.contains(key)) null else pref.getBoolean(key, true)
    }

    companion object {
        const val KEY_BGM = "bgm"
        const val KEY_SOUND = "sound"
        const val KEY_MOVE_SLIDE = "move_slide"
        const val KEY_VERSION = "version"
        const val KEY_PLAY_COUNT = "play_count"
        const val KEY_NEXT_RECOMMEND_COUNT = "next_recommend_count"
        const val KEY_ALREADY_EVALUATED = "already_evaluated"
    }
}
