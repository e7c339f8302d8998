/*
 * Lists hotel regions, each with a label resource. Only Usa sets isForeignCountry to true.
 */
package com.zalsavel.user_app.utils

import androidx.annotation.StringRes
import com.zalsavel.user_app.R

enum class HotelType(@StringRes val nameRes: Int, val isForeignCountry: Boolean = false) {
    Japan(R.string.japan),
    Usa(R.string.usa, true)
}
