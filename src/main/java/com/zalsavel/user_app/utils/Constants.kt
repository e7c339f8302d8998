package com.zalsavel.user_app.utils

import androidx.compose.ui.unit.dp
import java.time.LocalDate

/**
 * Digits of a membership number. Text fields show them in groups of four, e.g.
 * "0000 - 0000 - 0000 - 0000".
 */
const val MEMBERSHIP_NUMBER_LENGTH = 16

/**
 * Full-width katakana, with the long vowel mark, as kana name fields take them.
 */
val KATAKANA_REGEX = Regex("[ァ-ヶー]+")

/**
 * Earliest date of birth that can be picked or entered.
 */
val MIN_DATE_ALLOWED: LocalDate = LocalDate.of(1900, 1, 1)

/**
 * Height of one month button; the month selector shows four rows of them.
 */
val SPECIFIABLE_BENEFIT_MONTH_ITEM_HEIGHT = 40.dp
