/*
 * Lists residence choices: value 0 for InJapan and 1 for OutsideJapan, each with a label resource.
 */
package com.zalsavel.user_app.utils

import androidx.annotation.StringRes
import com.zalsavel.user_app.R

enum class LivingType(val value: Int, @StringRes  val nameRes: Int) {
    InJapan(0, R.string.live_in_japan),
    OutsideJapan(1, R.string.live_outside_japan)
}
