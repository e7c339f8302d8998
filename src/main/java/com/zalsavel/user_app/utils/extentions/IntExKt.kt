/*
 * Formats integers with grouping separators in the default locale, e.g. 12345 → "12,345" or
 * "12,345 pt".
 */
package com.zalsavel.user_app.utils.extentions

fun Int.toPointFormat(): String {
    val numStr = "%,d"
    return String.format(numStr, this)
}

fun Int.toPtPointFormat(): String {
    val numStr = "%,d pt"
    return String.format(numStr, this)
}
