/*
 * Application entry point. It installs MultiDex, plants the Timber log tree, then builds the Orma
 * database and exposes it through the companion's orma property.
 */
package com.selberix.debudori15puzzle

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

import com.github.gfx.android.orma.AccessThreadConstraint
import com.selberix.debudori15puzzle.db.OrmaDatabase
import com.selberix.debudori15puzzle.util.LogTree

import timber.log.Timber

class Debudori15PuzzleApp : Application() {

    companion object {
        const val DATABASE_NAME: String = "debudori15puzzle"

        private var database: OrmaDatabase? = null

        /**
         * Throws until onCreate has run setupOrma, because database starts out null.
         */
        val orma: OrmaDatabase
            get() = database!!
    }

    /**
     * MultiDex has to be installed here, before onCreate runs, so that classes in secondary dex
     * files can load.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        setupTimber()
        setupOrma()
    }

    /**
     * Access-thread checks are off, so reads and writes may run on the main thread, and trace
     * turns on SQL logging.
     */
    private fun setupOrma() {
        database = OrmaDatabase.builder(this)
                .name(DATABASE_NAME)
                .readOnMainThread(AccessThreadConstraint.NONE)
                .writeOnMainThread(AccessThreadConstraint.NONE)
                .trace(true)
                .build()
    }

    private fun setupTimber() {
        Timber.plant(LogTree())
    }
}
