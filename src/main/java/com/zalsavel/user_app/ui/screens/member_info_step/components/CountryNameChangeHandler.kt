/*
 * Writes every new country name string into shared Compose state, overwriting the prior value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class CountryNameChangeHandler(private val countryName: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        this.countryName.value = it
    }
}
