/*
 * Text-change callback that writes each new country name string straight into the held Compose
 * state, without validation.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class CountryNameChanged(
    private val countryNameState: MutableState<String>
): (String) -> Unit {
    override fun invoke(countryName: String) {
        countryNameState.value = countryName
    }
}
