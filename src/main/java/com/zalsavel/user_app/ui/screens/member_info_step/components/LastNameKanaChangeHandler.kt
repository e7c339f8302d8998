/*
 * Writes every new last name kana string into shared Compose state, overwriting whatever value
 * came before.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class LastNameKanaChangeHandler(private val lastNameKana: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        this.lastNameKana.value = it
    }
}
