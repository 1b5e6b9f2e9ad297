/*
 * Request codes that tell apart the results returned to started activities.
 */
package com.selberix.debudori15puzzle.define

enum class RequestCode {
    SELECT_STAGE,
    START_PUZZLE,
    SETTINGS,
    GOOGLE_PLAY_SERVICE
}
