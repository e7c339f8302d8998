/*
 * Stores each received country name in the shared Compose state, replacing the previous value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class CountryNameChange(
    private val countryNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(countryName: String) {
        countryNameState.value = countryName
    }
}
