/*
 * Holds paired constants for two courses: a numeric badge id and a string id for each.
 */
package com.zalsavel.user_app.utils

class GolfCourse {
    companion object {
        const val PHOENIX_USER_BADGE_ID = 3
        const val PHOENIX = "1"
        const val TOMWATSON_USER_BADGE_ID = 4
        const val TOMWATSON = "2"
    }
}
