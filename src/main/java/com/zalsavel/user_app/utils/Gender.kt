/*
 * Lists gender choices, each with a numeric value from 1 to 4 and a string resource for its label.
 */
package com.zalsavel.user_app.utils

import androidx.annotation.StringRes
import com.zalsavel.user_app.R

enum class Gender(val value: Int, @StringRes  val nameRes: Int) {
    Male(1, R.string.male_gender),
    Female(2, R.string.female_gender),
    Other(3, R.string.other_gender),
    UnAnswer(4, R.string.un_answer_gender),
}
