/*
 * NFC card-read outcomes, each carrying a message string; Default and ReadCompleted carry an empty
 * one.
 */
package com.zalsavel.user_app.models.ui_states

import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R

enum class ReadNfcResult(
    val value: String,
) {
    Default(""),
    /**
     * Each message is resolved once, when the enum class is first initialised, so
     * MainActivity.instance must already be set by then and the text keeps that moment's locale.
     */
    Unavailable(MainActivity.instance.getString(R.string.read_unavailable)),
    DataNotFound(MainActivity.instance.getString(R.string.data_card_not_found)),
    CardCodeEmpty(MainActivity.instance.getString(R.string.card_code_empty)),
    ReadCompleted(""),
    ReadFailed(MainActivity.instance.getString(R.string.read_card_fail)),
}
