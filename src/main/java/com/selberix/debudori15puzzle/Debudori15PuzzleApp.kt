package com.selberix.debudori15puzzle

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

import com.github.gfx.android.orma.AccessThreadConstraint
import com.selberix.debudori15puzzle.db.OrmaDatabase

class Debudori15PuzzleApp : Application() {

    companion object {
        const val DATABASE_NAME: String = "debudori15puzzle"

        private var orma: OrmaDatabase? = null

        /**
         * Throws until onCreate has run setupOrma, because orma starts out null.
         */
        val Orma: OrmaDatabase
            get() = orma!!
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must run before any class outside the primary dex is loaded.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        setupTimber()
        setupOrma()
    }

    private fun setupOrma() {
        // NONE allows reads and writes on the main thread; trace logs SQL.
        orma = OrmaDatabase.builder(this)
                .name(DATABASE_NAME)
                .readOnMainThread(AccessThreadConstraint.NONE)
                .writeOnMainThread(AccessThreadConstraint.NONE)
                .trace(true)
                .build()
    }

    private fun setupTimber() {
    }
}
