/*
 * Asset file name and key names used when reading the category and puzzle JSON.
 */
package com.selberix.debudori15puzzle.define

class JsonKeys {
    companion object {
        const val CATEGORY_JSON = "categories.json"
        const val CATEGORIES = "categories"
        const val PUZZLES = "puzzles"
        const val ID = "id"
        const val NAME = "name"
    }
}
