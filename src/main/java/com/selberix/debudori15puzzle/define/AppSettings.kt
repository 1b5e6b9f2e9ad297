/*
 * Compile-time flags and the interstitial ad unit id used across the app.
 */
package com.selberix.debudori15puzzle.define

class AppSettings {
    companion object {
        const val IS_DEBUG = false
        const val IS_SKIP_PLAY = false
        const val GOOGLE_INTERSTITIAL_PID = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    }
}
