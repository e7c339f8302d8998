/*
 * Writes every new first name kana string into shared Compose state, overwriting whatever value
 * came before.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class FirstNameKanaChangeHandler(private val firstNameKana: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        this.firstNameKana.value = it
    }
}
