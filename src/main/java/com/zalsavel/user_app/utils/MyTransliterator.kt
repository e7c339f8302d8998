/*
 * Holds the ICU transliterator ID for converting between half-width and full-width characters.
 */
package com.zalsavel.user_app.utils

class MyTransliterator {
    companion object {
        const val HALF_WIDTH_FULL_WIDTH = "Halfwidth-Fullwidth"
    }
}
