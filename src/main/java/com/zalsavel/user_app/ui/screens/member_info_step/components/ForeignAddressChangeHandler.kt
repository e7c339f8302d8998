/*
 * Writes every new foreign address string into shared Compose state, overwriting whatever value
 * came before.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class ForeignAddressChangeHandler(private val foreignAddress: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        this.foreignAddress.value = it
    }
}
