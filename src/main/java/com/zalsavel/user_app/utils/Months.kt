/*
 * Calendar months, each carrying its number from 1 to 12 and the string resource for its displayed
 * name.
 */
package com.zalsavel.user_app.utils

import com.zalsavel.user_app.R

enum class Months(val value: Int, val nameRes: Int) {
    Jan(1, R.string.jan),
    Feb(2, R.string.feb),
    Mar(3, R.string.mar),
    Apr(4, R.string.apr),
    May(5, R.string.may),
    Jun(6, R.string.jun),
    Jul(7, R.string.jul),
    Aug(8, R.string.aug),
    Sept(9, R.string.sept),
    Oct(10, R.string.oct),
    Nov(11, R.string.nov),
    Dec(12, R.string.dec)
}
