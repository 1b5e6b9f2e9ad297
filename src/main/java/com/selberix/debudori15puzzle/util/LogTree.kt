/*
 * Debug tree whose tag adds the calling method and line, as in "Settings#init(10)".
 */
package com.selberix.debudori15puzzle.util

import timber.log.Timber

class LogTree : Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String? {
        return super.createStackElementTag(element) + "#" + element.methodName + "(" + element.lineNumber + ")"
    }
}
